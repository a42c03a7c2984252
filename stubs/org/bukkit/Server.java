// Stand-in for a Minecraft server running Bukkit: it loads the one plugin that plugin.yml on the
// classpath names, and its console makes players join, chat and write signs, and runs commands.
// It prints what players see and what happens to them. It is not a game server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private static final long MS_PER_TICK = 50;

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final BanList nameBans = new BanList();
    private final Map< String, Player > players = new HashMap<>();
    private final Map< String, PluginCommand > commands = new HashMap<>();
    private final JavaPlugin plugin;
    private volatile boolean running = true;

    private final CommandSender console = new CommandSender() {
        public void sendMessage( String message ) { System.out.println( message ); }
    };

    /** Loads the plugin that plugin.yml names, with its data folder in pluginsFolder, and enables it. */
    @SuppressWarnings( "unchecked" )
    public Server( File pluginsFolder ) throws ReflectiveOperationException, IOException
    {
        Map< String, Object > description;
        try ( InputStream in = getClass().getClassLoader().getResourceAsStream( "plugin.yml" ) ) {
            description = new Yaml().load( in );
        }
        Map< String, Map< String, Object > > declared =
            (Map< String, Map< String, Object > >) description.getOrDefault( "commands", Map.of() );
        declared.forEach( ( name, cmd ) -> commands.put( name, new PluginCommand( (String) cmd.get( "usage" ) ) ) );

        String name = (String) description.get( "name" );
        plugin = (JavaPlugin) Class.forName( (String) description.get( "main" ) ).getDeclaredConstructor().newInstance();
        plugin.init( this, name, new File( pluginsFolder, name ) );
        pluginManager.enablePlugin( plugin );
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public BanList getBanList( BanList.Type type ) { return nameBans; }

    public CommandSender getConsoleSender() { return console; }

    public PluginCommand getPluginCommand( String name ) { return commands.get( name ); }

    /** The online player of that name, in any case, or null. */
    public Player getPlayerExact( String name )
    {
        Player player = players.get( name.toLowerCase() );
        return player != null && player.isOnline() ? player : null;
    }

    /** Runs a command line as the sender; one that no plugin owns is only printed. */
    public boolean dispatchCommand( CommandSender sender, String commandLine )
    {
        String[] words = commandLine.trim().split( "\\s+" );
        PluginCommand command = commands.get( words[0].toLowerCase() );
        if ( command == null )
        {
            System.out.println( "console: " + commandLine );
            return false;
        }
        return command.execute( sender, words[0], Arrays.copyOfRange( words, 1, words.length ) );
    }

    /** A player joins, unless the name is banned; returns the player, or null when refused. */
    public Player join( String name )
    {
        if ( nameBans.isBanned( name ) )
        {
            System.out.println( name + " is refused: the name is banned" );
            return null;
        }
        Player player = new Player( name );
        players.put( name.toLowerCase(), player );
        System.out.println( name + " joined" );
        pluginManager.callEvent( new PlayerJoinEvent( player ) );
        return player;
    }

    /** The player chats; returns the message as the listeners left it, or null when not online. */
    public String chat( String name, String message )
    {
        Player player = getOnline( name );
        if ( player == null )
            return null;
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent( player, message );
        pluginManager.callEvent( event );
        System.out.println( "<" + player.getName() + "> " + event.getMessage() );
        return event.getMessage();
    }

    /** The player writes a sign; returns its lines as the listeners left them, or null when not online. */
    public String[] sign( String name, String... lines )
    {
        Player player = getOnline( name );
        if ( player == null )
            return null;
        SignChangeEvent event = new SignChangeEvent( player, lines );
        pluginManager.callEvent( event );
        System.out.println( "sign of " + player.getName() + ": " + String.join( "|", event.getLines() ) );
        return event.getLines();
    }

    private Player getOnline( String name )
    {
        Player player = getPlayerExact( name );
        if ( player == null )
            System.out.println( name + " is not online" );
        return player;
    }

    /** Runs the given number of ticks at once. */
    public void tick( int ticks )
    {
        for ( int i = 0; i < ticks; i++ )
            scheduler.tick();
    }

    public void stop()
    {
        running = false;
        pluginManager.disablePlugin( plugin );
    }

    /** Runs one console line: join NAME, chat NAME TEXT, sign NAME LINE|LINE..., or a command. */
    public void handle( String line )
    {
        String[] words = line.trim().split( " ", 3 );
        switch ( words[0] )
        {
            case "join" -> join( words[1] );
            case "chat" -> chat( words[1], words[2] );
            case "sign" -> sign( words[1], words[2].split( "\\|" ) );
            case "" -> { }
            default -> dispatchCommand( console, line );
        }
    }

    /** Reads console lines until stop or the end of input, ticking in real time meanwhile. */
    public static void main( String[] args ) throws Exception
    {
        // The log goes to the console in order with the rest, one line a record.
        System.setErr( System.out );
        System.setProperty( "java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n" );
        Server server = new Server( new File( "plugins" ) );
        Thread ticker = new Thread( () -> {
            try {
                while ( server.running )
                {
                    Thread.sleep( MS_PER_TICK );
                    synchronized ( server ) { server.tick( 1 ); }
                }
            } catch ( InterruptedException e ) {
                // the server stops
            }
        } );
        ticker.setDaemon( true );
        ticker.start();

        BufferedReader in = new BufferedReader( new InputStreamReader( System.in ) );
        for ( String line; ( line = in.readLine() ) != null && !line.trim().equals( "stop" ); )
            synchronized ( server ) { server.handle( line ); }
        synchronized ( server ) { server.stop(); }
    }
}
