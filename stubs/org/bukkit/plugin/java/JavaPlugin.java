// Stand-in for the Bukkit API's JavaPlugin: the base of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
    private Server server;
    private File dataFolder;
    private Logger logger;
    private boolean enabled;

    /** Called by the server that loads the plugin, before it enables it. */
    public final void init( Server server, String name, File dataFolder )
    {
        this.server = server;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger( name );
    }

    public void onEnable() {}

    public void onDisable() {}

    public final void setEnabled( boolean enabled )
    {
        if ( this.enabled == enabled )
            return;
        this.enabled = enabled;
        if ( enabled )
            onEnable();
        else
            onDisable();
    }

    public final Server getServer() { return server; }

    public final Logger getLogger() { return logger; }

    public final File getDataFolder() { return dataFolder; }

    public PluginCommand getCommand( String name ) { return server.getPluginCommand( name ); }

    /** The resource of that name in the plugin's jar, or null. */
    public InputStream getResource( String filename )
    {
        return getClass().getClassLoader().getResourceAsStream( filename );
    }

    /** Copies the jar's resource into the data folder, unless it is there and replace is false. */
    public void saveResource( String resourcePath, boolean replace )
    {
        File out = new File( dataFolder, resourcePath );
        if ( out.exists() && !replace )
            return;
        try ( InputStream in = getResource( resourcePath ) ) {
            if ( in == null )
                throw new IllegalArgumentException( "No resource " + resourcePath );
            out.getParentFile().mkdirs();
            Files.copy( in, out.toPath(), StandardCopyOption.REPLACE_EXISTING );
        } catch ( IOException e ) {
            logger.severe( "Cannot save " + out + ": " + e.getMessage() );
        }
    }

    /** Nothing to do: the stand-in keeps no config.yml, and nothing reads one. */
    public void reloadConfig() {}
}
