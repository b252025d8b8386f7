/*
 * Handles the firework command. A player sender is first checked against the permission named in
 * the config, then a firework entity is spawned at the player's location with one red ball effect
 * and the configured power, and finally the player gets a configured message with its colour codes
 * turned into section signs. Any other sender is refused. Every branch returns true, so Bukkit
 * never adds the command's usage text.
 */
package me.dalrotia.funCommands.commands;

import me.dalrotia.funCommands.FunCommands;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Launches a firework rocket from the player's location. ProtectionListener cancels the damage it
 * deals to players.
 */
public class FireworkCommand implements CommandExecutor {

    private final FunCommands plugin;

    public FireworkCommand(FunCommands plugin) {
        this.plugin = plugin;
    }

    private String colorize(String message) {
        // Swaps every '&' for the section sign that Minecraft reads as a colour code, so the
        // default "&aFirework launched!" arrives as "§aFirework launched!". A literal '&' in the
        // message is converted too.
        return message.replace('&', '§');
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {

            // Check permission
            String permission = plugin.getConfig().getString("firework.permission", "funcommands.firework");
            if (!player.hasPermission(permission)) {
                player.sendMessage("§cYou don't have permission to use this command!");
                return true;
            }

            Firework firework = player.getWorld().spawn(player.getLocation(), Firework.class);
            FireworkMeta meta = firework.getFireworkMeta();
            meta.addEffect(FireworkEffect.builder().with(FireworkEffect.Type.BALL).withColor(Color.RED).build());
            // Each power level adds about half a second of flight before the rocket explodes.
            meta.setPower(plugin.getConfig().getInt("firework.power", 1));
            firework.setFireworkMeta(meta);

            String msg = plugin.getConfig().getString("firework.message", "&aFirework launched!");
            player.sendMessage(colorize(msg));
            return true;
        }

        sender.sendMessage("Only players can use this command!");
        return true;
    }
}
