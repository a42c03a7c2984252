/*
 * Checks how filters.yml becomes rules, actions and limits: the action grammar, defaults for
 * missing keys, regexes that fail to compile, and warnings kept across a restart. Some tests read
 * the file through FiltersConfigFile with a plugin that has no server; others start the whole test
 * Server and chat.
 */
package com.raltarex.yasf;

import static org.junit.jupiter.api.Assertions.*;

import com.raltarex.filters.MaxWarnings;
import com.raltarex.filters.RuleActions;
import com.raltarex.yasf.config.FiltersConfigFile;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ConfigTest extends ServerTestBase
{
    /**
     * Points a plugin with a null server at the YASF data folder under the temp folder, so the
     * written file is found and the jar's copy does not replace it.
     */
    private FiltersConfigFile load( String filtersYml ) throws Exception {
        write( "filters.yml", filtersYml );
        YASFPlugin plugin = new YASFPlugin();
        plugin.init( null, "YASF", new File( pluginsFolder, "YASF" ) );
        FiltersConfigFile filtersFile = new FiltersConfigFile( plugin );
        filtersFile.initialize();
        filtersFile.load();
        return filtersFile;
    }

    @Test
    void actionGrammar() throws Exception {
        // plain has no actions and takes default_actions. full's own list replaces the defaults,
        // and bogus is logged and skipped.
        FiltersConfigFile filtersFile = load(
            "maxwarnings: 2.5\n"
            + "maxwarnings_actions: [resetwarnings, message Too many., 'cmd warn %player%']\n"
            + "default_actions: [bumpcount 1]\n"
            + "rules:\n"
            + "  - regex: plain\n"
            + "  - regex: full\n"
            + "    actions: [bumpcount 2.5, message Stop that now., 'cmd a %player%', cmd b, deop, burn, kill, kick, ban, bogus]\n" );

        RuleActions plain = filtersFile.getRulesList().get( 0 ).getRuleActions();
        assertEquals( 1.0, plain.bumpcount );
        assertNull( plain.message );

        RuleActions full = filtersFile.getRulesList().get( 1 ).getRuleActions();
        assertEquals( 2.5, full.bumpcount );
        assertEquals( "Stop that now.", full.message );
        assertEquals( List.of( "a %player%", "b" ), full.cmds );
        assertTrue( full.deop && full.burn && full.kill && full.kick && full.ban );
        assertFalse( full.resetWarnings );
        assertTrue( log.contains( "unknown action skipped: bogus" ) );

        MaxWarnings maxWarnings = filtersFile.getMaxWarnings();
        // 2.5 is not whole, so valueAsString keeps the decimal point.
        assertEquals( "2.5", maxWarnings.valueAsString() );
        RuleActions onMax = maxWarnings.getOnMaxWarningsActions();
        assertTrue( onMax.resetWarnings );
        assertEquals( "Too many.", onMax.message );
        assertEquals( List.of( "warn %player%" ), onMax.cmds );
    }

    @Test
    void missingKeysTakeTheDefaults() throws Exception {
        FiltersConfigFile filtersFile = load( "rules:\n  - regex: darn\n" );

        // Without maxwarnings the limit is 5, printed without a point. With no
        // maxwarnings_actions, the getter returns null.
        assertEquals( "5", filtersFile.getMaxWarnings().valueAsString() );
        assertNull( filtersFile.getMaxWarnings().getOnMaxWarningsActions() );
        assertTrue( filtersFile.getInappropriateNamedPlayersBlock().shouldBlockPlayersWithInappropriateNames() );
        RuleActions actions = filtersFile.getRulesList().get( 0 ).getRuleActions();
        // With no actions and no default_actions, the rule gets an empty RuleActions: bumpcount
        // 0.0 and no commands.
        assertEquals( 0.0, actions.bumpcount );
        assertFalse( actions.hasCommands() );
        assertTrue( log.contains( "YASF loaded 1 filter rules" ) );

        assertTrue( load( "maxwarnings: 0\n" ).getRulesList().isEmpty() );
    }

    @Test
    void withoutMaxWarningsActionsThePlayerIsBanned() throws Exception {
        // Limit 2 and bumpcount 2 mean one darn reaches the limit. With no max-warnings actions
        // configured, the player is messaged and then banned after the delay.
        Server server = start( "maxwarnings: 2\nrules:\n  - regex: darn\n    actions: [bumpcount 2]\n" );
        Player bob = server.join( "bob" );

        server.chat( "bob", "darn" );
        server.tick( 81 );

        assertTrue( bob.getMessages().get( 0 ).startsWith( "Swearing and/or Inappropriate Language: (maximum number of warnings reached: 2.0 of 2). " ) );
        assertTrue( server.getBanList( null ).isBanned( "bob" ) );
    }

    @Test
    void aRuleWhoseRegexDoesNotCompileNeverMatches() throws Exception {
        Server server = start( "rules:\n  - regex: 'da(rn'\n  - regex: gosh\n" );
        server.join( "bob" );

        // The regex that fails to compile is logged and never matches, but it is still counted:
        // yasf rules reports 2 rules.
        assertTrue( log.contains( "failed to compile regex: da(rn" ) );
        assertEquals( "da(rn", server.chat( "bob", "da(rn" ) );
        assertEquals( "****", server.chat( "bob", "gosh" ) );

        server.dispatchCommand( server.getConsoleSender(), "yasf rules" );
        assertTrue( log.containsAll( List.of( "There are 2 filter rules loaded:", " ==> gosh" ) ) );
    }

    @Test
    void warningsStandAcrossARestart() throws Exception {
        start( null ).join( "bob" );
        // warnings.yml stays in the temp folder across stop and start, so the second darn adds to
        // the first: 1.0 + 1.0 = 2.0.
        server.chat( "bob", "darn" );
        server.stop();

        start( null ).join( "bob" );
        server.chat( "bob", "darn" );
        assertEquals( 2.0, warnings( "bob" ) );
    }
}
