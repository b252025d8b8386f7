/*
 * Shows a player their own ping or, given a name argument, another online player's ping, colored
 * by the thresholds in the config. onCommand checks the matching permission and resolves the
 * target. sendPingMessage builds the text, then asks the TablistListener held by the plugin to
 * refresh the target's tab-list name. Only players can run it.
 */
package me.dalrotia.funCommands.commands;

import me.dalrotia.funCommands.FunCommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PingCommand implements CommandExecutor {

    private final FunCommands plugin;

    public PingCommand(FunCommands plugin) {
        this.plugin = plugin;
    }

    private String colorize(String message) {
        return message.replace('&', '§');
    }

    /**
     * Uses the same keys, defaults and exclusive bounds as the listener's copy, so chat and the
     * tab list color a reading alike; a change to one should be made to the other. With the
     * defaults, 120 ms is medium and 150 ms is bad.
     */
    private String getPingColor(int ping) {
        int goodThreshold = plugin.getConfig().getInt("ping.threshold-good", 80);
        int mediumThreshold = plugin.getConfig().getInt("ping.threshold-medium", 150);
        String goodColor = plugin.getConfig().getString("ping.color-good", "&a");
        String mediumColor = plugin.getConfig().getString("ping.color-medium", "&6");
        String badColor = plugin.getConfig().getString("ping.color-bad", "&c");

        if (ping < goodThreshold) {
            return colorize(goodColor);
        } else if (ping < mediumThreshold) {
            return colorize(mediumColor);
        } else {
            return colorize(badColor);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {

            if (args.length == 0) {
                // Checking their own ping
                String permission = plugin.getConfig().getString("ping.permission", "funcommands.ping");
                if (!player.hasPermission(permission)) {
                    player.sendMessage("§cYou don't have permission to use this command!");
                    return true;
                }
                sendPingMessage(player, player);
                return true;
            }

            // Checking another player's ping
            String permissionOthers = plugin.getConfig().getString("ping.permission-others", "funcommands.ping.others");
            if (!player.hasPermission(permissionOthers)) {
                player.sendMessage("§cYou don't have permission to check other players' ping!");
                return true;
            }

            // Unlike fly, naming yourself is allowed here, and sendPingMessage then treats it as a
            // self check.
            Player target = Bukkit.getPlayerExact(args[0]);
            if (target == null) {
                player.sendMessage("§cPlayer not found!");
                return true;
            }

            sendPingMessage(player, target);
            return true;
        }

        sender.sendMessage("Only players can use this command!");
        return true;
    }

    private void sendPingMessage(Player sender, Player target) {
        boolean self = sender.equals(target);
        // Read once for the chat line; the tab-list refresh below reads the ping again on its own.
        int ping = target.getPing();
        String coloredPing = getPingColor(ping) + ping + "ms";

        if (self) {
            // {ping} is replaced with already-colored text, then the whole line is colorized so
            // that & codes from the config apply. For example, 42 ms with the defaults shows
            // §7Ping §8» §a42ms.
            String msg = plugin.getConfig().getString("ping.message-self", "&7Ping &8» {ping}")
                    .replace("{ping}", coloredPing);
            sender.sendMessage(colorize(msg));
        } else {
            String msg = plugin.getConfig().getString("ping.message-other", "&7{target}'s Ping &8» {ping}")
                    .replace("{target}", target.getName())
                    .replace("{ping}", coloredPing);
            sender.sendMessage(colorize(msg));
        }
        // Relies on registerListeners having set the listener during onEnable; this keeps the tab
        // list current without waiting for the next join.
        plugin.getTablistListener().updateTablist(target);
    }
}
