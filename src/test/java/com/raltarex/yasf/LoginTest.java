/*
 * Checks what happens on join. A name matching a rule gets a message, is kicked after the delay
 * and is refused on rejoin. An exception or blockplayers: false lets such a name stay. A stored
 * total at the limit brings the max-warnings actions.
 */
package com.raltarex.yasf;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LoginTest extends ServerTestBase
{
    @Test
    void aPlayerWithABadNameIsBanned() throws Exception {
        Server server = start( null );
        Player player = server.join( "h3ckler" );
        server.tick( 1 );

        assertEquals( "Your user name appears to contain inappropriate language.", player.getMessages().get( 0 ) );
        server.tick( 80 );
        assertFalse( player.isOnline() );
        assertNull( server.join( "h3ckler" ) );
    }

    @Test
    void exceptionsAndTheOffSwitchLetBadNamesStay() throws Exception {
        // A name that YAML reads as a number is an exception like any other.
        Server server = start( "blockplayers_exceptions: [1234, Heckmann]\nrules:\n  - regex: h[e3]ck\n" );
        // The exception Heckmann matches the joining heckmann, so the exceptions list ignores
        // case.
        Player heckmann = server.join( "heckmann" );
        server.tick( 81 );
        assertTrue( heckmann.isOnline() );
        server.stop();

        server = start( "blockplayers: false\nrules:\n  - regex: h[e3]ck\n" );
        Player heckler = server.join( "h3ckler" );
        server.tick( 81 );
        assertTrue( heckler.isOnline() );
        assertTrue( heckler.getMessages().isEmpty() );
    }

    @Test
    void aPlayerJoiningWithMaxWarningsStoredGetsTheMaxWarningsActions() throws Exception {
        // 3.0 equals the shipped limit of 3, so the join alone triggers the actions.
        write( "warnings.yml", "dave: 3.0\n" );
        Server server = start( null );
        Player dave = server.join( "dave" );
        server.tick( 81 );

        assertTrue( dave.getMessages().contains( "You reached the maximum number of warnings." ) );
        assertFalse( dave.isOnline() );
        // Back to 0.0 because the shipped max-warnings actions include resetwarnings.
        assertEquals( 0.0, warnings( "dave" ) );
    }
}
