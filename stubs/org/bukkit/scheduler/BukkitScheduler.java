// Stand-in for the Bukkit API's BukkitScheduler: runs tasks on the server's thread at a later
// tick, as tick() counts them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
    private record Task( long tick, Runnable runnable ) {}

    private final List< Task > tasks = new ArrayList<>();
    private long currentTick;

    /** Runs the task once the given number of ticks has passed, at the next tick at the earliest. */
    public void runTaskLater( Plugin plugin, Runnable task, long delay )
    {
        tasks.add( new Task( currentTick + Math.max( delay, 1 ), task ) );
    }

    /** Advances one tick and runs the tasks that are due, in the order they were scheduled. */
    public void tick()
    {
        currentTick++;
        List< Task > due = new ArrayList<>();
        for ( Task task : tasks )
            if ( task.tick() <= currentTick )
                due.add( task );
        tasks.removeAll( due );
        for ( Task task : due )
            task.runnable().run();
    }
}
