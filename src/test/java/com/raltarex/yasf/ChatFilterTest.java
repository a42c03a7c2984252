/*
 * Chats and writes signs through the test Server, using YASF's shipped filters.yml or one written
 * inline. It checks masking, stored warnings, messages, console commands, and delayed kicks, bans
 * and deaths. Actions run as scheduled tasks, so each test ticks the server before checking them.
 */
package com.raltarex.yasf;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ChatFilterTest extends ServerTestBase
{
    @Test
    void chatIsMaskedAndTheDefaultActionsApply() throws Exception {
        Server server = start( null );
        Player bob = server.join( "bob" );

        assertEquals( "what the ****", server.chat( "bob", "what the darn" ) );
        // The masked text comes back at once, but the player's message is sent by a task, so one
        // tick must pass first.
        server.tick( 1 );

        assertEquals( List.of( "Please keep the chat clean." ), bob.getMessages() );
        assertEquals( 1.0, warnings( "bob" ) );
        assertEquals( "hello", server.chat( "bob", "hello" ) );
        assertEquals( 1.0, warnings( "bob" ) );
    }

    @Test
    void ruleActionsRunCommandsAndKickLater() throws Exception {
        Server server = start( null );
        Player carol = server.join( "carol" );

        assertEquals( "oh ****", server.chat( "carol", "oh h3ck" ) );
        server.tick( 1 );

        assertTrue( console().contains( "console: say carol was kicked for swearing" ) );
        assertEquals( List.of( "Swearing and/or Inappropriate Language: (2.0 of 3 warnings before getting banned)" ),
                      carol.getMessages() );
        // The kick falls on the 80th tick after the chat: after 79 ticks the player is still
        // online, and one more tick removes them.
        server.tick( 78 );
        assertTrue( carol.isOnline() );
        server.tick( 1 );
        assertFalse( carol.isOnline() );
    }

    @Test
    void reachingMaxWarningsAppliesOnlyTheMaxWarningsActions() throws Exception {
        Server server = start( null );
        Player bob = server.join( "bob" );
        // darn adds 1.0 and h3ck adds 2.0, bringing bob to 3.0, the shipped limit of 3. So the
        // max-warnings actions run and the h3ck rule's commands are skipped.
        server.chat( "bob", "darn" );
        server.chat( "bob", "h3ck" );
        server.tick( 1 );

        assertTrue( bob.getMessages().contains( "You reached the maximum number of warnings." ) );
        assertFalse( console().contains( "console: say bob" ), "the rule's own commands are skipped" );
        assertEquals( 0.0, warnings( "bob" ), "resetwarnings" );
        server.tick( 80 );
        assertFalse( bob.isOnline() );
        assertNull( server.join( "bob" ) );
    }

    @Test
    void signsAreMaskedWithoutWarnings() throws Exception {
        Server server = start( null );
        Player alice = server.join( "alice" );

        assertArrayEquals( new String[] { "****", "fine", "" }, server.sign( "alice", "d\u00e1rn", "fine", "" ) );
        server.tick( 1 );

        assertEquals( 0.0, warnings( "alice" ) );
        assertTrue( alice.getMessages().isEmpty() );
    }

    @Test
    void matchedRulesTakeTheHighestBumpAndAllCommandsInRuleOrder() throws Exception {
        // maxwarnings 0 turns the limit off, so the ban here comes from the second rule's own
        // actions.
        Server server = start( "maxwarnings: 0\n"
                               + "rules:\n"
                               + "  - regex: one\n"
                               + "    actions: [bumpcount 1, 'cmd first %player%']\n"
                               + "  - regex: two\n"
                               + "    actions: [bumpcount 3, 'cmd second %player%', ban]\n" );
        Player bob = server.join( "bob" );

        assertEquals( "**** ****", server.chat( "bob", "two one" ) );
        server.tick( 1 );

        // Both rules match, and the total grows by the larger bumpcount, 3, not by the sum 4.
        assertEquals( 3.0, warnings( "bob" ) );
        // Commands follow the rules' order in the file, not the order of the words in the message.
        assertTrue( console().contains( "console: first bob" + System.lineSeparator() + "console: second bob" ) );
        server.tick( 80 );
        assertFalse( bob.isOnline() );
        assertTrue( server.getBanList( null ).isBanned( "bob" ) );
    }

    @Test
    void deopBurnAndKillActions() throws Exception {
        Server server = start( "rules:\n  - regex: darn\n    actions: [bumpcount 1, deop, burn, kill]\n" );
        Player bob = server.join( "bob" );
        bob.setOp( true );

        server.chat( "bob", "darn" );
        server.tick( 1 );

        assertFalse( bob.isOp() );
        assertTrue( bob.getFireTicks() > 0 );
        // Health is unchanged after one tick because the kill is delayed; it falls to 0 only after
        // 80 more ticks.
        assertEquals( 20.0, bob.getHealth() );
        server.tick( 80 );
        assertEquals( 0.0, bob.getHealth() );
    }
}
