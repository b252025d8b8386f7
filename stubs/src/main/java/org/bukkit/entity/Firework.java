// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

/** Flies (power + 1) × 10 ticks, then explodes where it was launched and hurts players within 5 blocks. */
public class Firework extends Entity {

    private FireworkMeta meta = new FireworkMeta();

    public Firework(Location location) {
        super("Firework", location);
    }

    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
    }

    public void launch() {
        Bukkit.getServer().print("firework launched at " + location + " power " + meta.getPower() + " effects " + meta.getEffects());
        Bukkit.getScheduler().runTaskLater(null, this::explode, (meta.getPower() + 1) * 10L - 1);
    }

    private void explode() {
        Bukkit.getServer().print("firework exploded at " + location + " effects " + meta.getEffects());
        double damage = 5 + 2 * meta.getEffects().size();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == getWorld() && player.getLocation().distance(location) <= 5) {
                player.damage(damage, this);
            }
        }
    }
}
