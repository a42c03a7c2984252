// Stand-in for the Bukkit API's YamlConfiguration: reads and writes a .yml file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    /** Reads the file; a file that is missing or can't be read gives an empty configuration. */
    public static YamlConfiguration loadConfiguration( File file )
    {
        YamlConfiguration config = new YamlConfiguration();
        try ( Reader reader = Files.newBufferedReader( file.toPath() ) ) {
            Map< String, Object > map = new Yaml().load( reader );
            if ( map != null )
                config.values.putAll( map );
        } catch ( IOException | RuntimeException e ) {
            Logger.getLogger( "" ).severe( "Cannot load " + file + ": " + e.getMessage() );
        }
        return config;
    }

    public void save( File file ) throws IOException
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle( DumperOptions.FlowStyle.BLOCK );
        try ( Writer writer = Files.newBufferedWriter( file.toPath() ) ) {
            new Yaml( options ).dump( values, writer );
        }
    }
}
