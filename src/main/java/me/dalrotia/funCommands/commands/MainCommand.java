/*
 * Handles the plugin's main command. With no argument, help or any unknown word it prints a fixed
 * help list; with reload it rereads the config file after a permission check. The other commands
 * and the tab-list listener read the config each time they run, so a reload takes effect on their
 * next use without re-registering anything.
 */
package me.dalrotia.funCommands.commands;

import me.dalrotia.funCommands.FunCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MainCommand implements CommandExecutor {

    private final FunCommands plugin;

    public MainCommand(FunCommands plugin) {
        this.plugin = plugin;
    }

    private String colorize(String message) {
        return message.replace('&', '§');
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Help needs no permission, and the first-argument check ignores case.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sendHelp(sender);
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            // The permission name comes from the config loaded before this reload, so a changed
            // value takes effect from the next reload.
            String permission = plugin.getConfig().getString("funcommands.permission-reload", "funcommands.reload");
            if (!sender.hasPermission(permission)) {
                sender.sendMessage("§cYou don't have permission to reload the plugin!");
                return true;
            }

            // Rereads the file from disk, so saved edits apply on the next command that reads
            // them.
            plugin.reloadConfig();
            sender.sendMessage(colorize("&aFunCommands config reloaded successfully!"));
            return true;
        }

        // Unknown subcommand
        sendHelp(sender);
        return true;
    }

    private void sendHelp(CommandSender sender) {
        // This text is fixed rather than read from the config, so it must be edited here when
        // commands or their syntax change.
        sender.sendMessage(colorize("&8&m------------------------------"));
        sender.sendMessage(colorize("&6&lFunCommands &eHelp"));
        sender.sendMessage(colorize("&8&m------------------------------"));
        sender.sendMessage(colorize("&e/slap <player> &7- Slap a player"));
        sender.sendMessage(colorize("&e/fly [player] &7- Toggle flight"));
        sender.sendMessage(colorize("&e/ping [player] &7- Check ping"));
        sender.sendMessage(colorize("&e/announce <message> &7- Broadcast announcement"));
        sender.sendMessage(colorize("&e/firework &7- Launch a firework"));
        sender.sendMessage(colorize("&e/kaboom &7- KABOOM!"));
        sender.sendMessage(colorize("&e/speed <1-5> [player] &7- Set walk speed"));
        sender.sendMessage(colorize("&e/speed fly <1-5> [player] &7- Set fly speed"));
        sender.sendMessage(colorize("&8&m------------------------------"));
        sender.sendMessage(colorize("&e/fc reload &7- Reload config"));
        sender.sendMessage(colorize("&8&m------------------------------"));
    }
}
