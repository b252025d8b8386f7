package me.dalrotia.funCommands.commands;

import java.util.HashMap;
import java.util.UUID;

import me.dalrotia.funCommands.FunCommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Slaps a player in the same world and within range. The slap deals damage but never kills, pushes
 * the target away, and is limited by a per-player cooldown.
 */
public class SlapCommand implements CommandExecutor {

    private final FunCommands plugin;
    /**
     * Maps a player's UUID to the millisecond time of their last successful slap. It is only
     * written after a slap lands, and entries are never removed.
     */
    private final HashMap<UUID, Long> cooldowns = new HashMap<>();

    public SlapCommand(FunCommands plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check if sender is a player
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command!");
            return true;
        }

        // Check if player provided arguments
        if (args.length == 0) {
            sender.sendMessage("Usage: /slap <player>");
            return true;
        }

        // Get the player who used the command
        Player slapper = (Player) sender;
        String permission = plugin.getConfig().getString("slap.permission", "funcommands.slap");

        // Check if player has the required permission
        if (!slapper.hasPermission(permission)) {
            slapper.sendMessage("§cYou don't have permission to use this command!");
            return true;
        }

        int cooldownSeconds = plugin.getConfig().getInt("slap.cooldown", 10);

        if (cooldowns.containsKey(slapper.getUniqueId())) {
            long lastUsed = cooldowns.get(slapper.getUniqueId());
            // Integer division truncates, so with a 10 s cooldown and 3500 ms elapsed this is 10 -
            // 3 = 7.
            long secondsLeft = cooldownSeconds - ((System.currentTimeMillis() - lastUsed) / 1000);
            if (secondsLeft > 0) {
                slapper.sendMessage("§cYou must wait §e" + secondsLeft + " §cseconds before slapping again!");
                return true;
            }
        }

        // Find the target player
        Player target = Bukkit.getPlayer(args[0]);

        // Check if target player is online
        if (target == null) {
            sender.sendMessage("§cPlayer not found!");
            return true;
        }

        // Check if target is the same as slapper
        if (slapper.equals(target)) {
            sender.sendMessage("§cYou can't slap yourself!");
            return true;
        }

        // can only slap players in the same world
        if(slapper.getWorld() != target.getWorld()) {
            sender.sendMessage("§cThat player is not in the same world as you!");
            return true;
        }

        // Check if target is within range
        double maxRange = plugin.getConfig().getDouble("slap.range", 2.0);
        double distance = slapper.getLocation().distance(target.getLocation());

        if (distance > maxRange) {
            sender.sendMessage("§cYou are too far away! Get within " + maxRange + " blocks to slap.");
            return true;
        }

        // Read values from config with defaults if not found
        double damage = plugin.getConfig().getDouble("slap.damage", 4.0);
        double knockback = plugin.getConfig().getDouble("slap.knockback", 0.4);
        String message = plugin.getConfig().getString("slap.message", "{slapper} slapped {target}!")
                .replace("{slapper}", slapper.getName())
                .replace("{target}", target.getName());

        // Damage the target safely (no death)
        double newHealth = target.getHealth() - damage;
        // A hit that would reach 0 health sets the target to 0.5 directly instead, so no damage
        // from the slapper is applied.
        if (newHealth <= 0) {
            target.setHealth(0.5); // Set to almost dead but not actually
        } else {
            target.damage(damage, slapper);
        }

        // Apply knockback
        Vector direction = target.getLocation().subtract(slapper.getLocation()).toVector().normalize();
        direction.setY(0.4); // Upward component
        direction.multiply(knockback); // Use the configured knockback value
        target.setVelocity(direction);

        Bukkit.broadcastMessage("§c" + message);

        // add cooldown
        cooldowns.put(slapper.getUniqueId(), System.currentTimeMillis());
        return true;
    }
}
