/*
 * Lets a player set off an explosion at their own position with fire and block damage turned off,
 * then pushes them and sends a message. The push is the facing direction reversed at half length,
 * with its vertical part replaced by the configured upward value. A per-player cooldown is kept in
 * memory, checked before the blast and recorded after it.
 */
package me.dalrotia.funCommands.commands;

import java.util.HashMap;
import java.util.UUID;

import me.dalrotia.funCommands.FunCommands;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KaboomCommand implements CommandExecutor {

    private final FunCommands plugin;
    /**
     * Maps each player's UUID to the time in milliseconds of their last use. It lives only in this
     * one executor instance, so it is shared by all players and kept only in memory.
     */
    private final HashMap<UUID, Long> cooldowns = new HashMap<>();

    public KaboomCommand(FunCommands plugin) {
        this.plugin = plugin;
    }

    private String colorize(String message) {
        return message.replace('&', '§');
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {

            // Check permission
            String permission = plugin.getConfig().getString("kaboom.permission", "funcommands.kaboom");
            if (!player.hasPermission(permission)) {
                player.sendMessage("§cYou don't have permission to use this command!");
                return true;
            }

            // Check cooldown (unless player has bypass permission)
            String bypassPermission = plugin.getConfig().getString("kaboom.permission-bypass", "funcommands.kaboom.bypass");
            // Bypass only skips this check; the time of use is still stored below for every
            // player.
            if (!player.hasPermission(bypassPermission)) {
                int cooldownSeconds = plugin.getConfig().getInt("kaboom.cooldown", 10);

                if (cooldowns.containsKey(player.getUniqueId())) {
                    long lastUsed = cooldowns.get(player.getUniqueId());
                    // Elapsed time is cut to whole seconds before subtracting. With a 10-second
                    // cooldown, a use 3.7 seconds ago gives 10 - 3 = 7 seconds left, and at
                    // exactly 10 seconds it gives 0, so the command runs.
                    long secondsLeft = cooldownSeconds - (System.currentTimeMillis() - lastUsed) / 1000L;

                    if (secondsLeft > 0) {
                        player.sendMessage("§cYou must wait §e" + secondsLeft + " §cseconds before using /kaboom again!");
                        return true;
                    }
                }
            }

            // The position is taken once, so the blast is centered where the player stood when the
            // command ran.
            Location location = player.getLocation();

            // Set before the explosion is created, so the window is already running when the blast
            // happens.
            player.setNoDamageTicks(40); // 2 seconds invincibility after explosion

            // Create explosion (no block damage, no fire)
            player.getWorld().createExplosion(
                    location.getX(),
                    location.getY(),
                    location.getZ(),
                    (float) plugin.getConfig().getDouble("kaboom.power", 2.0), // default power
                    false,  // setFire = false (no fire)
                    false   // breakBlocks = false (no block damage)
            );

            // Knockback for more "kaboom" feeling
            player.setVelocity(player.getLocation().getDirection().multiply(-0.5).setY(plugin.getConfig().getDouble("kaboom.knockback-up", 0.5)));

            String msg = plugin.getConfig().getString("kaboom.message", "&c KABOOM!");
            player.sendMessage(colorize(msg));

            // Add cooldown
            cooldowns.put(player.getUniqueId(), System.currentTimeMillis());

            return true;
        }

        sender.sendMessage("Only players can use this command!");
        return true;
    }
}
