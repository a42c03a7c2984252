package com.raltarex.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions a rule, the default actions or the max-warnings actions apply, as filters.yml
 * gives them.
 */
public class RuleActions
{
    public String message;
    public double bumpcount;
    public boolean deop;
    public boolean burn;
    public boolean kill;
    public boolean kick;
    public boolean ban;
    public boolean resetWarnings;

    /** Console commands, %player% standing for the player's name. */
    public final List< String > cmds = new ArrayList<>();

    public boolean hasCommands() { return !cmds.isEmpty(); }
}
