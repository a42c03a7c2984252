// Stand-in for the Bukkit API's Command: a command's usage.
package org.bukkit.command;

public class Command
{
    private final String usage;

    protected Command( String usage )
    {
        this.usage = usage;
    }

    public String getUsage() { return usage; }
}
