// Stand-in for the Bukkit API's BanList: the server's list of banned names.
package org.bukkit;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class BanList
{
    public enum Type { NAME }

    private final Set< String > banned = new HashSet<>();

    public void addBan( String target, String reason, Date expires, String source )
    {
        banned.add( target.toLowerCase() );
        System.out.println( target + " is banned: " + reason );
    }

    public boolean isBanned( String target )
    {
        return banned.contains( target.toLowerCase() );
    }
}
