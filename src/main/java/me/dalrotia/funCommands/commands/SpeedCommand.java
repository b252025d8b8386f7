/*
 * Lets a player set their own or another online player's walk or fly speed to a level from 1 to 5.
 * onCommand branches first on whether the first argument is "fly", then on the argument count: a
 * trailing player name needs the configured "others" permission, and otherwise the self permission
 * applies. Every branch parses the level with parseLevel, applies it through setWalkSpeed or
 * setFlySpeed, and sends config-driven messages. In those messages the {target} and {speed}
 * placeholders are filled and ampersand codes are converted by colorize.
 */
package me.dalrotia.funCommands.commands;

import me.dalrotia.funCommands.FunCommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpeedCommand implements CommandExecutor {

    private final FunCommands plugin;

    public SpeedCommand(FunCommands plugin) {
        this.plugin = plugin;
    }

    /**
     * Replaces every ampersand with a section sign, so the default "&aFly speed set to
     * &e{speed}&a!" reaches the player with section-sign colour codes; a literal ampersand in a
     * configured message is converted too.
     */
    private String colorize(String message) {
        return message.replace('&', '§');
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The pattern binds the sender as player, so the branches below can message and check
        // permissions on it; console and other non-player senders stop here.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command!");
            return true;
        }

        // No arguments
        if (args.length == 0) {
            player.sendMessage("§cUsage: /speed <1-5>");
            player.sendMessage("§cUsage: /speed fly <1-5>");
            player.sendMessage("§cUsage: /speed <1-5> <player>");
            player.sendMessage("§cUsage: /speed fly <1-5> <player>");
            return true;
        }

        // Flight only
        if (args[0].equalsIgnoreCase("fly")) {
            // Read up front but only checked in the self branch; the others branch uses its own
            // permission key instead.
            String permission = plugin.getConfig().getString("speed.permission-fly", "funcommands.speed.fly");

            if (args.length < 2) {
                player.sendMessage("§cUsage: /speed fly <1-5>");
                return true;
            }

            // /speed fly <speed> <player>
            if (args.length >= 3) {
                String permissionOthers = plugin.getConfig().getString("speed.permission-fly-others", "funcommands.speed.fly.others");
                if (!player.hasPermission(permissionOthers)) {
                    player.sendMessage("§cYou don't have permission to change other players fly speed!");
                    return true;
                }

                // Needs the full name, ignoring case, rather than a name prefix; an offline or
                // mistyped name returns null.
                Player target = Bukkit.getPlayerExact(args[2]);
                if (target == null) {
                    player.sendMessage("§cPlayer not found!");
                    return true;
                }

                // The level is parsed only after the permission and target checks, so a missing
                // player is reported before an invalid level.
                int level = parseLevel(args[1]);
                if (level == -1) {
                    player.sendMessage("§cSpeed must be between 1 and 5!");
                    return true;
                }

                setFlySpeed(target, level);
                String msg = plugin.getConfig().getString(
                                "speed.message-fly-others",
                                "&aSet &e{target}&a's fly speed to &e{speed}&a!"
                        )
                        .replace("{target}", target.getName())
                        .replace("{speed}", String.valueOf(level));
                player.sendMessage(colorize(msg));

                String targetMsg = plugin.getConfig().getString(
                                "speed.message-fly-target",
                                "&aYour fly speed has been set to &e{speed}&a!"
                        )
                        .replace("{speed}", String.valueOf(level));
                target.sendMessage(colorize(targetMsg));

                return true;
            } else {
                // Self-targeting needs only the fly permission, not the others permission.
                if (!player.hasPermission(permission)) {
                    player.sendMessage("§cYou don't have permission to change your fly speed!");
                    return true;
                }

                int level = parseLevel(args[1]);
                if (level == -1) {
                    player.sendMessage("§cSpeed must be between 1 and 5!");
                    return true;
                }

                setFlySpeed(player, level);
                String msg = plugin.getConfig().getString(
                                "speed.message-fly",
                                "&aFly speed set to &e{speed}&a!"
                        )
                        .replace("{speed}", String.valueOf(level));
                player.sendMessage(colorize(msg));
                return true;
            }
        }

        // Walking only
        String permission = plugin.getConfig().getString("speed.permission", "funcommands.speed");

        // /speed <speed> <player>
        if (args.length >= 2) {
            String permissionOthers = plugin.getConfig().getString("speed.permission-others", "funcommands.speed.others");
            if (!player.hasPermission(permissionOthers)) {
                player.sendMessage("§cYou don't have permission to change other players speed!");
                return true;
            }

            Player target = Bukkit.getPlayerExact(args[1]);
            if (target == null) {
                player.sendMessage("§cPlayer not found!");
                return true;
            }

            // Unlike the fly branch, the level comes from args[0] here, since no "fly" keyword
            // precedes it.
            int level = parseLevel(args[0]);
            if (level == -1) {
                player.sendMessage("§cSpeed must be between 1 and 5!");
                return true;
            }

            setWalkSpeed(target, level);
            String msg = plugin.getConfig().getString(
                            "speed.message-walk-others",
                            "&aSet &e{target}&a's walk speed to &e{speed}&a!"
                    )
                    .replace("{target}", target.getName())
                    .replace("{speed}", String.valueOf(level));
            player.sendMessage(colorize(msg));

            String targetMsg = plugin.getConfig().getString(
                            "speed.message-walk-target",
                            "&aYour walk speed has been set to &e{speed}&a!"
                    )
                    .replace("{speed}", String.valueOf(level));
            target.sendMessage(colorize(targetMsg));

            return true;
        } else {
            // Reached with exactly one argument, for example "/speed 2", which changes only the
            // sender's own walk speed.
            if (!player.hasPermission(permission)) {
                player.sendMessage("§cYou don't have permission to change your speed!");
                return true;
            }

            int level = parseLevel(args[0]);
            if (level == -1) {
                player.sendMessage("§cSpeed must be between 1 and 5!");
                return true;
            }

            setWalkSpeed(player, level);
            String msg = plugin.getConfig().getString(
                            "speed.message-walk",
                            "&aWalk speed set to &e{speed}&a!"
                    )
                    .replace("{speed}", String.valueOf(level));
            player.sendMessage(colorize(msg));
            return true;
        }
    }

    /**
     * Uses -1 as the failure value for both non-numeric and out-of-range input: "3" gives 3, "7"
     * gives -1, and "abc" or "" throw NumberFormatException and give -1.
     */
    private int parseLevel(String arg) {
        try {
            int level = Integer.parseInt(arg);
            if (level < 1 || level > 5) return -1;
            return level;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void setWalkSpeed(Player player, int level) {
        // Maps levels 1 to 5 linearly onto 0.08 to 0.40, for example level 3 becomes about 0.24f;
        // this stays inside the -1 to 1 range that Bukkit accepts for walk speed.
        float speed = 0.08f * level; // 1–5 scale
        player.setWalkSpeed(speed);
    }

    private void setFlySpeed(Player player, int level) {
        // Uses the same scale as walking, so a given level sets the same numeric value for fly
        // speed as for walk speed.
        float speed = 0.08f * level; // 1–5 scale
        player.setFlySpeed(speed);
    }
}
