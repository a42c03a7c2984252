// Stand-in for the Bukkit API's FileConfiguration: the top-level keys of a configuration file.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration
{
    protected final Map< String, Object > values = new LinkedHashMap<>();

    public void set( String path, Object value )
    {
        values.put( path, value );
    }

    public boolean getBoolean( String path, boolean def )
    {
        return values.get( path ) instanceof Boolean value ? value : def;
    }

    public double getDouble( String path, double def )
    {
        return values.get( path ) instanceof Number value ? value.doubleValue() : def;
    }

    /** Returns the list at path, or null when there is none. */
    public List< ? > getList( String path )
    {
        return values.get( path ) instanceof List< ? > value ? value : null;
    }

    /** Returns the list at path with each entry as text, or an empty list when there is none. */
    public List< String > getStringList( String path )
    {
        List< ? > list = getList( path );
        return list == null ? new ArrayList<>() : list.stream().map( String::valueOf ).toList();
    }
}
