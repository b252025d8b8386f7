// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;

/** A world holds no blocks: explosions are printed, and only fireworks can be spawned. */
public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        Bukkit.getServer().print("explosion at " + new Location(this, x, y, z) + " power " + power
                + " fire " + setFire + " break-blocks " + breakBlocks);
        return true;
    }

    /** The firework's flight is set on its first tick, from the meta given to it by then. */
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        Firework firework = new Firework(location.clone());
        Bukkit.getScheduler().runTaskLater(null, firework::launch, 1);
        return type.cast(firework);
    }
}
