// Stand-in for the Bukkit API's PluginManager: enables plugins and hands events to their
// listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    private final Map< Listener, Plugin > listeners = new LinkedHashMap<>();

    /** Each registered listener with the plugin that registered it. */
    public Map< Listener, Plugin > getListeners() { return listeners; }

    public void registerEvents( Listener listener, Plugin plugin )
    {
        listeners.put( listener, plugin );
    }

    /** Calls each @EventHandler method whose parameter takes the event, in registration order. */
    public void callEvent( Object event )
    {
        for ( Listener listener : new ArrayList<>( listeners.keySet() ) )
            for ( Method method : listener.getClass().getMethods() )
                if ( method.isAnnotationPresent( EventHandler.class )
                     && method.getParameterTypes()[0].isInstance( event ) )
                {
                    try {
                        method.invoke( listener, event );
                    } catch ( ReflectiveOperationException e ) {
                        throw new IllegalStateException( "event handler failed: " + method, e );
                    }
                }
    }

    public void enablePlugin( Plugin plugin )
    {
        ( (JavaPlugin) plugin ).setEnabled( true );
    }

    public void disablePlugin( Plugin plugin )
    {
        ( (JavaPlugin) plugin ).setEnabled( false );
    }
}
