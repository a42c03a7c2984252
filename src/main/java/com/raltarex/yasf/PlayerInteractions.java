package com.raltarex.yasf;

import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * Acts on players through the Bukkit API. Chat events come on another thread, so each action
 * runs on the server's main thread through the scheduler.
 */
public class PlayerInteractions
{
    private static final long MS_PER_TICK = 50;

    private static final int BURN_TICKS = 100; // 5 sec

    private final YASFPlugin plugin;

    public PlayerInteractions( YASFPlugin plugin ) {
        this.plugin = plugin;
    }

    public void sendMessage( final Player player, final String msg ) {
        runLater( () -> player.sendMessage( msg ), 0 );
    }

    public void deop( final Player player, final String msg ) {
        sendMessage( player, msg );
        runLater( () -> player.setOp( false ), 0 );
    }

    public void burn( final Player player, final String msg ) {
        sendMessage( player, msg );
        runLater( () -> player.setFireTicks( BURN_TICKS ), 0 );
    }

    /** The player gets msg at once and dies after delayMs. */
    public void kill( final Player player, final String msg, long delayMs ) {
        sendMessage( player, msg );
        runLater( () -> player.setHealth( 0 ), delayMs );
    }

    /** The player gets msg at once and is kicked, with msg as the reason, after delayMs. */
    public void kick( final Player player, final String msg, long delayMs ) {
        sendMessage( player, msg );
        runLater( () -> player.kickPlayer( msg ), delayMs );
    }

    /** The player gets msg at once; after delayMs the name is banned, with msg as the reason, and kicked. */
    public void ban( final Player player, final String msg, long delayMs ) {
        sendMessage( player, msg );
        runLater( () -> {
            getServer().getBanList( BanList.Type.NAME ).addBan( player.getName(), msg, null, null );
            player.kickPlayer( msg );
        }, delayMs );
    }

    /** Runs each command as the console, %player% replaced by the player's name. */
    public void applyCustomCommands( final Player player, final List< String > cmds ) {
        runLater( () -> {
            for ( String cmd : cmds )
                getServer().dispatchCommand( getServer().getConsoleSender(),
                                             cmd.replace( "%player%", player.getName() ) );
        }, 0 );
    }

    private void runLater( Runnable task, long delayMs ) {
        getServer().getScheduler().runTaskLater( plugin, task, delayMs / MS_PER_TICK );
    }

    private Server getServer() { return plugin.getServer(); }
}
