/*
 * On each join, the enforcer checks the name unless name blocking is off or the player is on the
 * exceptions list. Then, in every case, the enforcer applies the max-warnings actions if the
 * stored total has reached the limit.
 */
package com.raltarex.yasf;

import com.raltarex.filters.SwearingFilterEnforcer;
import com.raltarex.yasf.config.InappropriateNamedPlayersBlock;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Checks a joining player's name, and applies the max-warnings actions to a player who joins with
 * the maximum warnings already stored.
 */
public class YASFLoginListener implements Listener
{
    private final SwearingFilterEnforcer enforcer;

    private final InappropriateNamedPlayersBlock namedPlayersBlock;

    public YASFLoginListener( YASFPlugin plugin, SwearingFilterEnforcer enforcer,
                              InappropriateNamedPlayersBlock namedPlayersBlock ) {
        this.enforcer = enforcer;
        this.namedPlayersBlock = namedPlayersBlock;
    }

    @EventHandler
    public void onPlayerJoin( PlayerJoinEvent event ) {
        Player player = event.getPlayer();

        if ( namedPlayersBlock.shouldBlockPlayersWithInappropriateNames()
             && ! namedPlayersBlock.isPlayerOnExceptionsList( player ) )
            enforcer.banIfNameIsNotAppropriate( player );

        // Runs even after the name check, so it catches a total stored in warnings.yml before this
        // join.
        enforcer.applyActionsIfMaxWarningsReached( player );
    }
}
