/*
 * Answers /yasf according to the lower-cased first argument and an exact argument count. reload
 * has the plugin reset YASF, rules has the enforcer write its rule list to the log, and warnings
 * reports an online player's stored total against the limit. Each handled branch replies to the
 * sender and returns true; any other shape returns false.
 */
package com.raltarex.yasf;

import com.raltarex.filters.MaxWarnings;
import com.raltarex.filters.SwearingFilterEnforcer;
import com.raltarex.yasf.config.WarningsFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The /yasf command: reload, rules, and warnings with a player's name.
 */
public class YASFCommandExecutor implements CommandExecutor
{
    private final YASFPlugin plugin;
    private final SwearingFilterEnforcer enforcer;
    private final WarningsFile warningsFile;
    private final MaxWarnings maxWarnings;

    public YASFCommandExecutor( YASFPlugin plugin, SwearingFilterEnforcer enforcer,
                                WarningsFile warningsFile, MaxWarnings maxWarnings ) {
        this.plugin = plugin;
        this.enforcer = enforcer;
        this.warningsFile = warningsFile;
        this.maxWarnings = maxWarnings;
    }

    /** Returns false for an unknown subcommand, or warnings without a name, so the usage shows. */
    @Override
    public boolean onCommand( CommandSender sender, Command command, String label, String[] args ) {
        // With no arguments the subcommand is empty and matches no branch, so a bare /yasf returns
        // false and the usage shows.
        String subcommand = args.length > 0 ? args[0].toLowerCase() : "";

        if ( subcommand.equals( "reload" ) && args.length == 1 ) {
            plugin.resetYasf();
            sender.sendMessage( "YASF reloaded." );
        }
        else if ( subcommand.equals( "rules" ) && args.length == 1 ) {
            enforcer.printRuleListToLogFile();
            sender.sendMessage( "The YASF rules are in the server log." );
        }
        else if ( subcommand.equals( "warnings" ) && args.length == 2 ) {
            // getPlayerExact finds only online players, so an offline name gets the not-online
            // reply. The total prints as a double, giving "bob has 1.0 of 3 warnings."
            Player player = plugin.getServer().getPlayerExact( args[1] );
            if ( player == null )
                sender.sendMessage( args[1] + " is not online." );
            else
                sender.sendMessage( player.getName() + " has " + warningsFile.getPlayerWarnings( player )
                                    + " of " + maxWarnings.valueAsString() + " warnings." );
        }
        else
            return false;

        return true;
    }
}
