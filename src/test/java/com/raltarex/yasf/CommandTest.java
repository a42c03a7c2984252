/*
 * Runs /yasf through the test Server's console, then reads the console output, YASF's log and
 * warnings.yml.
 */
package com.raltarex.yasf;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTestBase
{
    @Test
    void reloadReadsFiltersAgain() throws Exception {
        Server server = start( null );
        server.join( "bob" );
        // filters.yml changes after startup, so only a working reload lets gosh be masked and darn
        // pass.
        write( "filters.yml", "maxwarnings: 3\nrules:\n  - regex: gosh\n    actions: [bumpcount 1]\n" );

        server.handle( "yasf reload" );

        assertTrue( console().contains( "YASF reloaded." ) );
        assertTrue( log.contains( "YASF loaded 1 filter rules" ) );
        assertEquals( "****", server.chat( "bob", "gosh" ) );
        assertEquals( "darn", server.chat( "bob", "darn" ) );
        // 1.0 after one gosh message with bumpcount 1 shows the message was counted once across
        // the reload.
        assertEquals( 1.0, warnings( "bob" ), "the listeners are registered once" );
    }

    @Test
    void warningsOfAPlayerAndTheUsage() throws Exception {
        Server server = start( null );
        server.join( "bob" );
        server.chat( "bob", "darn" );

        server.handle( "yasf warnings bob" );
        server.handle( "yasf warnings nobody" );
        // A bare yasf makes onCommand return false, so the usage line is printed.
        server.handle( "yasf" );

        String lines = console();
        assertTrue( lines.contains( "bob has 1.0 of 3 warnings." ) );
        assertTrue( lines.contains( "nobody is not online." ) );
        assertTrue( lines.contains( "/yasf reload|rules|warnings <player>" ) );
    }
}
