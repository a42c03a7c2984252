package com.raltarex.filters;

/**
 * The warnings limit and the actions applied when a player reaches it.
 */
public class MaxWarnings
{
    private final double value;
    private final RuleActions onMaxWarningsActions;

    public MaxWarnings( double value, RuleActions onMaxWarningsActions )
    {
        this.value = value;
        this.onMaxWarningsActions = onMaxWarningsActions;
    }

    /** A limit of 0 or less turns it off. */
    public boolean isEnabled() { return value > 0; }

    public boolean limitReached( double totalWarnings )
    {
        return isEnabled() && totalWarnings >= value;
    }

    /** The limit without a decimal point when it is whole: "3" for 3.0, "2.5" for 2.5. */
    public String valueAsString()
    {
        return value == Math.rint( value ) ? String.valueOf( (long) value ) : String.valueOf( value );
    }

    /** null when none are configured. */
    public RuleActions getOnMaxWarningsActions() { return onMaxWarningsActions; }
}
