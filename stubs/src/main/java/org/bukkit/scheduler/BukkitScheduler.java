// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the caller's thread while runTicks lets the server run, 20 ticks a second. */
public class BukkitScheduler {

    private record Task(long due, Runnable task) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(tick + Math.max(1, delay), task));
    }

    public void runTicks(long ticks) throws InterruptedException {
        for (long end = tick + ticks; tick < end; ) {
            Thread.sleep(50);
            tick++;
            List<Task> due = tasks.stream().filter(task -> task.due <= tick).toList();
            tasks.removeAll(due);
            due.forEach(task -> task.task.run());
        }
    }
}
