package com.raltarex.filters;

import com.raltarex.yasf.PlayerInteractions;
import com.raltarex.yasf.YASFPlugin;
import com.raltarex.yasf.config.WarningsFile;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

/**
 * SwearingFilterEnforcer
 * Responsible for enforcing the swearing filter rules and
 * calling the appropriate actions from PlayerInteractions
 * service based on the rules' configured actions.
 */
public class SwearingFilterEnforcer
{
    private static final long ACTION_DELAY = 4000L; // 4000ms == 4sec

    private static final String BASE_SWEARFOUND_MESSAGE = "Swearing and/or Inappropriate Language";

    private final YASFPlugin plugin;
    private final PlayerInteractions playerInteractions;
    private final WarningsFile warningsFile;
    private final MaxWarnings maxWarnings;
    private final List< Rule > rules;


    public SwearingFilterEnforcer( YASFPlugin plugin, List< Rule > rules,
                                   WarningsFile warnFile, MaxWarnings maxWarnings )
    {
        this.plugin = plugin;
        this.rules = rules;
        this.warningsFile = warnFile;
        this.maxWarnings = maxWarnings;
        this.playerInteractions = new PlayerInteractions( plugin );
    }

    /** Prints the ruleset to the plugin log */
    public void printRuleListToLogFile()
    {
        plugin.getLogger().info( "There are " + rules.size() + " filter rules loaded:" );
        for( Rule rule : rules )
            plugin.getLogger().info( " ==> " + rule.getFilterString() );
    }

    /**
     * Check total warnings.  If any of the configured max warnings have been reached by the player,
     * apply the actions.  These may be configured in the max_warnings section of the yml file.
     * If no actions are configured, the defaults are applied:  ban with message was set.
     * @param player - player to apply the actions to
     */
    public void applyActionsIfMaxWarningsReached( final Player player )
    {
        // Looks only at the stored total; no bump is added here.
        if ( maxWarnings.limitReached( warningsFile.getPlayerWarnings( player )) )
        {
            String msg = "Maximum number of warnings reached ("
                       + BASE_SWEARFOUND_MESSAGE.toLowerCase() + ").";
            applyOnMaxWarningsActions( player, msg );
        }
    }

    /**
     * Without configured actions the player is banned, with msgPrefix placed before the fixed
     * text.
     */
    private void applyOnMaxWarningsActions( Player player, String msgPrefix )
    {
        String msg = "Maximum number of warnings reached.";

        RuleActions actions = maxWarnings.getOnMaxWarningsActions();
        // Configured actions run with applyingMaxWarningActions set, which keeps them from
        // re-entering this method even while the limit is still reached.
        if ( actions == null )
            playerInteractions.ban( player, msgPrefix + msg, ACTION_DELAY );
        else
            applyAggregatedSwearActions( player, actions, msg, true );
    }

    /**
     * Ban if name is not appropriate, with message back to player.
     *
     * @param player - The player for which to enforce this ban.
     */
    public void banIfNameIsNotAppropriate( final Player player )
    {
        // The player is told the reason first, then the delayed ban follows.
        if ( containsBadLanguage( player.getName() ) )
        {
            playerInteractions.sendMessage( player, "Your user name appears to contain inappropriate language." );
            playerInteractions.ban( player, "Potentially inappropriate language in user name (verification pending).", ACTION_DELAY );
        }
    }

    /** Returns true if the rule set matches the test name; false otherwise. */
    public boolean containsBadLanguage( String testName )
    {
        // Stops at the first matching rule; an empty rule list never matches.
        for ( Rule rule : rules )
            if ( rule.isMatch( testName ) )
                return true;

        return false; // no rule matched
    }

    /**
     * Masks the message with every matching rule but changes no warnings and applies no actions,
     * unlike enforceFilters.
     */
    public boolean filterMessage( Player player, String message, ICustomMessageAction customMessageAction )
    {

        if (( message == null ) || ( message.isEmpty() ))
            return false;

        boolean swearFound = false;

        for ( Rule rule : rules )
            if ( rule.isMatch( message ) )
            {
                swearFound = true;
                // mask the matched text; each matching rule masks the already masked message further
                message = rule.createReplacementMessage( message );
            }

        // The callback runs only when at least one rule matched.
        if (( swearFound ) && ( customMessageAction != null ))
            customMessageAction.doAction( message );

        return swearFound;
    }

    public interface ICustomMessageAction
    {
        /**
         * Callback to perform the custom action on a successful match.
         * @param message - the matched message with its bad words masked
         *                ( Rule.createReplacementMessage( < Original Matched message > ) ).
         */
        void doAction( String message );
    }

    /**
     * Enforce Swear filters
     *
     * @param player - The player to check for swearing and for which perform a potential action if swearing found.
     * @param message - The raw message to test; return false if null or empty
     * @param customMessageAction - A custom action to be performed on the message before sending it it.
     *                              Allows the caller to verify if swear is found and formulate a proper message
     *                              (replacement) to send via a messaging API.
     * @returns true if swearing found; false otherwise.
     */
    public boolean enforceFilters( Player player, String message, ICustomMessageAction customMessageAction )
    {
        if (( message == null ) || ( message.isEmpty() ))
            return false;

        // The aggregate starts with the raw message so that each matching rule can mask it in
        // turn.
        RuleActions aggregatedActionsToApply = new RuleActions();
        aggregatedActionsToApply.message = message;
        boolean swearFound = applyFilters( player, message, aggregatedActionsToApply );

        if (swearFound)
        {
            // The masked message is handed to the caller before any punishment runs.
            applyCustomAction( customMessageAction, aggregatedActionsToApply );
            applyAggregatedSwearActions( player, aggregatedActionsToApply, BASE_SWEARFOUND_MESSAGE );
        }

        return swearFound;
    }

    private void applyCustomAction( ICustomMessageAction customMessageAction,
                                    RuleActions aggregatedActionsToApply )
    {
        if ( customMessageAction != null )
            customMessageAction.doAction( aggregatedActionsToApply.message );
    }

    private boolean applyFilters( Player player,
                                  String message,
                                  RuleActions aggregatedActionsToApply )
    {
        boolean swearFound = false;

        for ( Rule rule : rules )
        {
            if ( rule.isMatch( message ) )
            {
                swearFound = true;

                updateAggregatedActions( aggregatedActionsToApply, rule );

                // Each matching rule sends its own message at once, so a message hitting three
                // rules can send three notices.
                sendCustomRuleMessageToPlayer( player, rule );
            }
        }

        return swearFound;
    }

    private void sendCustomRuleMessageToPlayer( Player player, Rule rule )
    {
        // send the rule's custom message, if one is configured
        RuleActions ruleActions = rule.getRuleActions();
        if (( ruleActions.message != null ) && (! ruleActions.message.trim().isEmpty() ))
            playerInteractions.sendMessage( player, ruleActions.message );
    }

    /**
     * Aggregates into single-ruleactions the actions to apply based on successful matches of the user input
     * by the various 'matching rule sets'
     *
     * @param aggregatedActionsToApply - aggregated set of actions
     * @param rule - rule that was matched
     */
    private void updateAggregatedActions( RuleActions aggregatedActionsToApply,  Rule rule )
    {
        RuleActions ruleActions = rule.getRuleActions();

        // Bump counts are not summed: matched rules bumping 1 and 3 give a bump of 3.
        aggregatedActionsToApply.bumpcount = Math.max( aggregatedActionsToApply.bumpcount,
                                                       ruleActions.bumpcount );

        aggregatedActionsToApply.message = rule.createReplacementMessage( aggregatedActionsToApply.message );

        // deop, kill, kick, burn and ban are merged by OR; a flag set by any matched rule stays set.
        if ( ruleActions.deop )
            aggregatedActionsToApply.deop = true;

        if ( ruleActions.kill )
            aggregatedActionsToApply.kill = true;

        if ( ruleActions.kick )
            aggregatedActionsToApply.kick = true;

        if ( ruleActions.burn )
            aggregatedActionsToApply.burn = true;

        if ( ruleActions.ban )
            aggregatedActionsToApply.ban = true;

        addToCommands( ruleActions, aggregatedActionsToApply );
    }

    private void addToCommands ( RuleActions sourceRules, RuleActions aggregatedRules )
    {
        if (! sourceRules.hasCommands() )
            return;

        // Commands are appended in rule order, and the same command from two rules is kept twice.
        aggregatedRules.cmds.addAll( sourceRules.cmds );
    }

    /**
     * Applies the aggregate / super-set of all rules by the processing sequence of filter enforcement.
     *
     * Each action, if defined by any matched rule, is performed only once overall.
     *
     * The bump count is the highest bump count of all matched rules.
     *
     * @param player - player, on which to apply actions
     * @param actionsToApply - rules aggregated into a single command set
     * @param baseMessage - the base message to construct from
     */
    private void applyAggregatedSwearActions( Player player, RuleActions actionsToApply
                                                           , String baseMessage )
    {
        applyAggregatedSwearActions( player, actionsToApply, baseMessage, false );
    }

    private void applyAggregatedSwearActions( Player player, RuleActions actionsToApply
                                                           , String baseMessage
                                                           , boolean applyingMaxWarningActions )
    {
        String msg = baseMessage;

        if ( actionsToApply.resetWarnings )
        {
            // since this is first to get processed, it will empty out any bumps that have been
            // accumulated for it
            warningsFile.setWarnings( player, 0 );
        }

        // update total using the bump count from the latest action set
        double totalWarnings = warningsFile.incrementWarnings( player, actionsToApply.bumpcount );

        // The suffix is added only on the regular path; a total of 2.0 with valueAsString "3"
        // gives ": (2.0 of 3 warnings before getting banned)". The total is a double, so it always
        // prints with a decimal point.
        if ( maxWarnings.isEnabled() && (! applyingMaxWarningActions ) )
        {
            if ( maxWarnings.limitReached( totalWarnings ) )
            {
                msg =  baseMessage + ": (maximum number of warnings reached: "
                       + totalWarnings + " of "
                       + maxWarnings.valueAsString() + ")";
            }
            else if ( actionsToApply.bumpcount > 0 )
            {
                // if there are still more warnings left, add a message suffix to the eventual output
                msg = baseMessage + ": (" + totalWarnings
                      + " of "
                      + maxWarnings.valueAsString()
                      + " warnings before getting banned)";
            }
        }

        // deop is applied whether or not the warnings limit was reached
        if ( actionsToApply.deop )
            playerInteractions.deop( player, msg );

        // Reaching the limit replaces everything below with the max-warnings actions: commands,
        // burn, kill, kick and ban are skipped, while deop above has already run.
        if ( maxWarnings.limitReached( totalWarnings ) && (! applyingMaxWarningActions ) )
        {
            applyOnMaxWarningsActions( player, msg + ". " );
            return;
        }

        // The configured message is sent only in max-warnings mode; on the regular path this field
        // holds the masked chat text.
        if ( applyingMaxWarningActions && isNotNullOrEmpty( actionsToApply.message ))
            playerInteractions.sendMessage( player, actionsToApply.message );

        if ( actionsToApply.hasCommands())
            playerInteractions.applyCustomCommands( player, actionsToApply.cmds );

        // Only the first action applied carries the warnings suffix, since msg reverts to
        // baseMessage after each one.
        if ( actionsToApply.burn )
        {
            playerInteractions.burn( player, msg );
            msg = baseMessage;
        }

        if ( actionsToApply.kill )
        {
            playerInteractions.kill( player, msg, ACTION_DELAY );
            msg = baseMessage;
        }

        if ( actionsToApply.kick )
        {
            playerInteractions.kick( player, msg, ACTION_DELAY );
            msg = baseMessage;
        }

        if ( actionsToApply.ban )
        {
            playerInteractions.ban( player, msg, ACTION_DELAY );
            msg = baseMessage;
        }
    }

    private boolean isNotNullOrEmpty( String text )
    {
        if (( text == null ) || ( text.isEmpty() ))
            return false;
        else
            return true;
    }

    private Logger getLogger() { return plugin.getLogger(); }
}
