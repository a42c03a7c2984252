/*
 * Bukkit entry point that wires the swearing filter together on enable. It builds fresh
 * filter-config and warnings file objects, loads the filter config, starts metrics, then creates
 * one SwearingFilterEnforcer from the loaded rules, the warnings file and the max-warnings
 * settings. That single enforcer is shared by the chat listener, the login listener and the yasf
 * command executor. The enforcer must be built only after the filters file is loaded, because its
 * rules and limits are read from it. resetYasf rebuilds everything by disabling and re-enabling
 * the plugin.
 */
package com.raltarex.yasf;

import com.raltarex.filters.DexSwearingListener;
import com.raltarex.filters.SwearingFilterEnforcer;
import com.raltarex.yasf.config.FiltersConfigFile;
import com.raltarex.yasf.config.IMinimalPlugin;
import com.raltarex.yasf.config.WarningsFile;

import java.io.IOException;

import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

/**
 * The entry-point of the plugin.
 *
 */
public class YASFPlugin extends JavaPlugin implements IMinimalPlugin
{
    private FiltersConfigFile filtersFile;

    private WarningsFile warningsFile;

    /**
     * Created only while null, so a later onEnable on the same instance reuses it and just calls
     * start again.
     */
    private Metrics metrics = null;

    //Fired when plugin is disabled
    @Override
    public void onDisable() {
        // Removes every listener registered under this plugin, so the next onEnable can register
        // new ones without duplicates.
        HandlerList.unregisterAll(this);
        getLogger().info( "YASF (Yet-Another-Swearing-Filter) Plugin is now Disabled." );
    }

    //Fired when plugin is first enabled
    @Override
    public void onEnable() {
        initializeConfigFiles();
        enableMetrics();

        SwearingFilterEnforcer filterEnforcer =
            new SwearingFilterEnforcer( this, filtersFile.getRulesList(),
                                        warningsFile, filtersFile.getMaxWarnings() );
        initializeEventListeners( filterEnforcer );
        initializeCommandExecutors( filterEnforcer );

        getLogger().info( "YASF (Yet-Another-Swearing-Filter) Plugin is now Enabled." );
    }

    private void initializeConfigFiles() {
        filtersFile = new FiltersConfigFile( this );
        warningsFile = new WarningsFile( this );

        resetConfigFiles();
    }

    private void resetConfigFiles() {

        if ( filtersFile != null )
        {
            filtersFile.initialize();
            filtersFile.load();
        }

        if ( warningsFile != null )
            warningsFile.initialize();
    }

    public void resetYasf() {
        PluginManager pluginManager = getServer().getPluginManager();

        // unhook listeners/executers etc...
        pluginManager.disablePlugin( this );

        // Runs between disable and enable; enablePlugin then calls onEnable, which replaces both
        // file objects and the enforcer.
        reloadConfig(); // reload the config.yml

        pluginManager.enablePlugin( this );
    }

    private void enableMetrics()
    {
        try {
            if ( metrics == null ) // first time
                metrics = new Metrics( this );

        } catch (IOException e) {
            // metrics could not be created; YASF continues to operate without them
        }

        // An IOException above leaves metrics null, so nothing is started.
        if ( metrics != null )
            metrics.start();
    }

    private void initializeEventListeners( SwearingFilterEnforcer filterEnforcer ) {
        PluginManager pluginManager = getServer().getPluginManager();

        assert(filtersFile != null);

        pluginManager.registerEvents(
            new DexSwearingListener( this, filterEnforcer ), this);

        // The login listener also receives the filter config's settings for inappropriately named
        // players.
        pluginManager.registerEvents(
            new YASFLoginListener( this
                                   , filterEnforcer
                                   , filtersFile.getInappropriateNamedPlayersBlock() )
            , this);
    }

    private void initializeCommandExecutors( SwearingFilterEnforcer filterEnforcer ) {
        assert(filtersFile != null);
        assert(warningsFile != null);

        getCommand( "yasf" ).setExecutor(
            new YASFCommandExecutor( this,
                                     filterEnforcer,
                                     warningsFile,
                                     filtersFile.getMaxWarnings() ) );
    }
}
