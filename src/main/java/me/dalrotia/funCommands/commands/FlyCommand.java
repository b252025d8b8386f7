/*
 * Toggles whether a player may fly, either for the sender when no argument is given or for another
 * online player named in the first argument. onCommand picks the case and checks the matching
 * permission, then toggleFlight flips the state and sends the configured messages to one or both
 * players. Only players can run it, even when a target name is given.
 */
package me.dalrotia.funCommands.commands;

import me.dalrotia.funCommands.FunCommands;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand implements CommandExecutor {

    private final FunCommands plugin;

    public FlyCommand(FunCommands plugin) {
        this.plugin = plugin;
    }

    private String colorize(String message) {
        return message.replace('&', '§');
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {

            if (args.length == 0) {
                // Toggle for themselves
                String permission = plugin.getConfig().getString("fly.permission", "funcommands.fly");
                if (!player.hasPermission(permission)) {
                    player.sendMessage("§cYou don't have permission to use this command!");
                    return true;
                }
                toggleFlight(player, player);
                return true;
            }

            // Toggle for another player
            String permissionOthers = plugin.getConfig().getString("fly.permission-others", "funcommands.fly.others");
            if (!player.hasPermission(permissionOthers)) {
                player.sendMessage("§cYou don't have permission to toggle flight for other players!");
                return true;
            }

            // Needs the exact name of an online player, so a partial name gives Player not found.
            Player target = Bukkit.getPlayerExact(args[0]);

            if (target == null) {
                player.sendMessage("§cPlayer not found!");
                return true;
            }

            // Naming yourself is refused, so the others-permission path never toggles the sender.
            if (target.equals(player)) {
                player.sendMessage("§cUse /fly to toggle your own flight!");
                return true;
            }

            toggleFlight(player, target);
            return true;
        }

        sender.sendMessage("Only players can use this command!");
        return true;
    }

    private void toggleFlight(Player sender, Player target) {
        // Self is true only on the no-argument path, because the target path has already rejected
        // the sender as a target.
        boolean self = sender.equals(target);
        // The new state is the opposite of whether flight is currently allowed.
        boolean enable = !target.getAllowFlight();

        if (enable) {
            target.setAllowFlight(true);
        } else {
            // Creative and spectator keep flight allowed, so for them only flying is stopped.
            // Because allowFlight stays true, the next toggle takes this disable branch again.
            if (target.getGameMode() != GameMode.CREATIVE && target.getGameMode() != GameMode.SPECTATOR) {
                target.setAllowFlight(false);
            }
            // Clears active flight in every disable case, so a player who is airborne at that
            // moment starts to fall.
            target.setFlying(false);
        }

        // Send messages
        if (self) {
            String msg = enable ?
                    plugin.getConfig().getString("fly.message-enabled", "&aFlight mode enabled!") :
                    plugin.getConfig().getString("fly.message-disabled", "&cFlight mode disabled!");
            target.sendMessage(colorize(msg));
        } else {
            // Message to sender
            String senderMsg = enable ?
                    plugin.getConfig().getString("fly.message-enabled-other", "&aEnabled flight for {target}!") :
                    plugin.getConfig().getString("fly.message-disabled-other", "&cDisabled flight for {target}!");
            // Placeholders are filled after colorizing, so the inserted name is sent without &
            // conversion.
            sender.sendMessage(colorize(senderMsg).replace("{target}", target.getName()));

            // Message to target
            String targetMsg = enable ?
                    plugin.getConfig().getString("fly.message-enabled-target", "&aYour flight has been enabled by {sender}!") :
                    plugin.getConfig().getString("fly.message-disabled-target", "&cYour flight has been disabled by {sender}!");
            target.sendMessage(colorize(targetMsg).replace("{sender}", sender.getName()));
        }
    }
}
