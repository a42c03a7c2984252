// Stand-in for the Bukkit API's ChatColor: only what the plug-in calls.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor
{
    public static final char COLOR_CHAR = '\u00a7';

    private static final Pattern COLOR_CODE = Pattern.compile( "(?i)" + COLOR_CHAR + "[0-9a-fk-or]" );

    /** Returns the text without its color and format codes, or null for null. */
    public static String stripColor( String input )
    {
        return input == null ? null : COLOR_CODE.matcher( input ).replaceAll( "" );
    }
}
