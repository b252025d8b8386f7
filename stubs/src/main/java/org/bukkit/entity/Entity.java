// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {

    private final String name;
    protected Location location;

    protected Entity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** A copy, so the caller's changes do not move the entity. */
    public Location getLocation() {
        return location.clone();
    }
}
