// Stand-in for the Bukkit API's HandlerList.
package org.bukkit.event;

import org.bukkit.plugin.Plugin;

public class HandlerList
{
    /** Drops every listener that the plugin registered. */
    public static void unregisterAll( Plugin plugin )
    {
        plugin.getServer().getPluginManager().getListeners().values().removeIf( plugin::equals );
    }
}
