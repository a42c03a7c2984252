package com.raltarex.yasf;

import java.util.logging.Logger;

/**
 * Constants shared by the plugin's classes.
 *
 */
public final class YASFConstants
{
    /** The plugin's log, the one its getLogger() returns, for classes that have no plugin at hand. */
    public static final Logger LOGGER = Logger.getLogger( "YASF" );

    private YASFConstants() {}
}
