// Stand-in for the Bukkit API's PluginCommand: a command that plugin.yml declares.
package org.bukkit.command;

public class PluginCommand extends Command
{
    private CommandExecutor executor;

    public PluginCommand( String usage )
    {
        super( usage );
    }

    public void setExecutor( CommandExecutor executor ) { this.executor = executor; }

    /** Runs the executor, and shows the sender the usage when it returns false. */
    public boolean execute( CommandSender sender, String label, String[] args )
    {
        boolean success = executor.onCommand( sender, this, label, args );
        if ( !success )
            sender.sendMessage( getUsage().replace( "<command>", label ) );
        return success;
    }
}
