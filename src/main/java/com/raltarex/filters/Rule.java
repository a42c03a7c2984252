package com.raltarex.filters;

import com.raltarex.yasf.YASFConstants;

import java.text.Normalizer;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

/**
 * Contains the logic to filter out swearing and other inappropriate words
 *
 */

public class Rule
{
    private static final String REPLACE_WITH = "****";
    private static final Logger LOGGER = YASFConstants.LOGGER;

    private final Pattern regExPattern;
    private final RuleActions ruleActions;

    /**
     * A null actions argument is replaced by a default RuleActions, so getRuleActions never
     * returns null.
     */
    public Rule( String regexString, RuleActions actions )
    {
        if ( actions == null )
            ruleActions = new RuleActions();
        else
            ruleActions = actions;

        // The pattern is de-accented the same way as the input, so a pattern written with "é"
        // still matches input "é", since both become "e".
        String normalizedRegexString = deAccent( regexString );

        regExPattern = compilePattern( normalizedRegexString );
    }

    /** Returns true if the inputString matches the bad words configured in this rule,
     * or false otherwise.
     *
     * @param inputString - The input string.
     *
     * @return true if the inputString matches the bad words configured, or false
     * otherwise.
     *
     * */
    public boolean isMatch( String inputString )
    {
        if ( regExPattern == null )
            return false; // nothing to match, so it cannot be a match

        // Color codes are stripped before de-accenting, so a code placed inside a word cannot keep
        // the pattern from matching it.
        String normalizedInputString = deAccent( ChatColor.stripColor( inputString ) );
        Matcher  matcher = regExPattern.matcher( normalizedInputString );
        return matcher.find();
    }

    /** Compiled pattern */
    public String getFilterString() { return String.valueOf( regExPattern ); }

    public RuleActions getRuleActions() { return ruleActions; }

    /**
     * Creates a replacement message, essentially utilizing the
     * regex expression to determine the bad word substrings in inputString.
     *
     * @param inputString - The input string.
     *
     * @return A copy of the inputString but with any of the bad words in the inputString
     * replaced by the string defined in "REPLACE_WITH" constant field.
     *
     * */
    public String createReplacementMessage( String inputString )
    {
        // A rule whose regex failed to compile leaves the text unchanged.
        if ( regExPattern == null )
            return inputString;

        // remove accents, as well as any color codes in our message
        String replacedMessage = ChatColor.stripColor( deAccent( inputString )
                                                 .replaceAll( "\\$([[0-9a-fk-or]])", FORMATTING_CODE_REPLACEMENT ) );

        // mask every match on the de-accented, color-stripped message
        Matcher  matcher = regExPattern.matcher( replacedMessage );
        // Every match becomes exactly four asterisks, whatever its length.
        replacedMessage = matcher.replaceAll( REPLACE_WITH );

        // finally, turn '&' color codes into formatting codes
        replacedMessage = replacedMessage.replaceAll( "&([0-9a-fk-or])", FORMATTING_CODE_REPLACEMENT );

        return replacedMessage;
    }

    // replacement that turns a captured color code into a formatting code
    private static final String FORMATTING_CODE_REPLACEMENT = "\u00a7$1";

    /**
     * NFD splits an accented letter into its base letter plus combining marks, which this pattern
     * removes: "café" becomes "cafe".
     */
    private static final Pattern DIACRITICAL_MARKS = Pattern.compile( "\\p{InCombiningDiacriticalMarks}+" );
    /**
     * A null text makes Normalizer throw, so callers must pass non-null strings.
     */
    public static String deAccent( String text )
    {
        String nfdNormalizedString = Normalizer.normalize( text, Normalizer.Form.NFD );
        return DIACRITICAL_MARKS.matcher( nfdNormalizedString ).replaceAll( "" );
    }

    /**
     * Any compile failure is logged with the regex and its error message, and the rule then never
     * matches.
     */
    private static Pattern compilePattern( String re )
    {
        // an invalid regex is logged and yields null
        try {
            // CASE_INSENSITIVE alone folds only ASCII letters; de-accenting brings most accented
            // Latin letters into that range first.
            return Pattern.compile( re, Pattern.CASE_INSENSITIVE );
        } catch ( Exception e ) {
            LOGGER.warning ( "failed to compile regex: " + re );
            LOGGER.warning ( " ==> " + e.getMessage() );
            return null;
        }
    }
}
