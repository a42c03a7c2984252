// Stand-in for the MCStats statistics client, whose statistics server can't be reached from
// here: it sends nothing.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics
{
    private final Plugin plugin;

    public Metrics( Plugin plugin ) throws IOException
    {
        this.plugin = plugin;
    }

    public boolean start()
    {
        plugin.getLogger().info( "Metrics: no statistics are sent" );
        return true;
    }
}
