// Stand-in for the Bukkit API's Player: keeps what it was sent and its state, and prints what
// happens to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Keeps messages and state in memory and prints events to standard output, reaching no client.
 */
public class Player implements CommandSender
{
    private final String name;
    private final List< String > messages = new ArrayList<>();
    private boolean op;
    private int fireTicks;
    private double health = 20;
    private boolean online = true;

    public Player( String name )
    {
        this.name = name;
    }

    public String getName() { return name; }

    public void sendMessage( String message )
    {
        messages.add( message );
        System.out.println( "[to " + name + "] " + message );
    }

    /** The messages this player received, oldest first. */
    public List< String > getMessages() { return messages; }

    public boolean isOp() { return op; }

    public void setOp( boolean value )
    {
        if ( op && !value )
            System.out.println( name + " is deopped" );
        op = value;
    }

    public int getFireTicks() { return fireTicks; }

    public void setFireTicks( int ticks )
    {
        fireTicks = ticks;
        System.out.println( name + " is on fire for " + ticks + " ticks" );
    }

    public double getHealth() { return health; }

    /**
     * Accepts any value; Bukkit throws outside zero to maximum health.
     */
    public void setHealth( double health )
    {
        this.health = health;
        if ( health <= 0 )
            System.out.println( name + " died" );
    }

    public boolean isOnline() { return online; }

    public void kickPlayer( String reason )
    {
        if ( !online )
            return;
        online = false;
        System.out.println( name + " is kicked: " + reason );
    }
}
