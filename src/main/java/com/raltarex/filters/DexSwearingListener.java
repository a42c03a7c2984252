/*
 * Passes each chat message and each sign line to the shared SwearingFilterEnforcer, chat through
 * enforceFilters and signs through filterMessage. The enforcer returns its result by calling the
 * given setter, which writes it back into the event.
 */
package com.raltarex.filters;

import com.raltarex.yasf.YASFPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Masks swearing in chat, with warnings and the rules' actions, and on signs, where it is only
 * masked.
 */
public class DexSwearingListener implements Listener
{
    private final SwearingFilterEnforcer enforcer;

    public DexSwearingListener( YASFPlugin plugin, SwearingFilterEnforcer enforcer )
    {
        this.enforcer = enforcer;
    }

    @EventHandler
    public void onPlayerChat( final AsyncPlayerChatEvent event )
    {
        enforcer.enforceFilters( event.getPlayer(), event.getMessage(), event::setMessage );
    }

    @EventHandler
    public void onSignChange( final SignChangeEvent event )
    {
        for ( int i = 0; i < event.getLines().length; i++ )
        {
            // A final copy of i, which the lambda needs because i changes on each pass.
            final int line = i;
            enforcer.filterMessage( event.getPlayer(), event.getLine( line ),
                                    message -> event.setLine( line, message ) );
        }
    }
}
