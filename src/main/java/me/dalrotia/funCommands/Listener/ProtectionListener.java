package me.dalrotia.funCommands.Listener;

import me.dalrotia.funCommands.FunCommands;

import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Keeps the fireworks that /firework launches from hurting players. Any other damage, such as a
 * slap, is left alone.
 */
public class ProtectionListener implements Listener {

    private final FunCommands plugin;

    public ProtectionListener(FunCommands plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onFireworkDamage(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Firework && event.getEntity() instanceof Player) {
            event.setCancelled(true);
        }
    }
}
