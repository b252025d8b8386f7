/*
 * Handles /announce by broadcasting a message to online players in one of four ways: chat, title,
 * action bar or a timed boss bar. onCommand checks the base permission, picks a mode from the
 * first argument and checks that mode's own permission. It then builds the message from the
 * remaining arguments and hands it to the matching broadcast method. Permission names, texts and
 * timings are read from the config on each call, so a reload applies to the next use.
 */
package me.dalrotia.funCommands.commands;

import java.util.Arrays;

import me.dalrotia.funCommands.FunCommands;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AnnounceCommand implements CommandExecutor {

    private final FunCommands plugin;

    public AnnounceCommand(FunCommands plugin) {
        this.plugin = plugin;
    }

    private String colorize(String message) {
        // Converts every & to §, so color codes typed in the command text apply as well as those
        // from the config.
        return message.replace('&', '§');
    }

    private void broadcastChat(String message) {
        // The prefix is joined to the message before colorizing, so codes in the prefix carry on
        // into the message. When enabled, the border is sent once above and once below.
        String prefix = plugin.getConfig().getString("announce.prefix", "&c[ANNOUNCEMENT] &f");
        String border = plugin.getConfig().getString("announce.border", "&8&m------------------------------");
        boolean showBorder = plugin.getConfig().getBoolean("announce.show-border", true);

        if (showBorder) {
            Bukkit.broadcastMessage(colorize(border));
        }
        Bukkit.broadcastMessage(colorize(prefix + message));
        if (showBorder) {
            Bukkit.broadcastMessage(colorize(border));
        }
    }

    private void broadcastTitle(String message) {
        String subtitle = plugin.getConfig().getString("announce.title-subtitle", "");
        // sendTitle takes these values in ticks; the defaults mean half a second of fade-in, three
        // and a half seconds shown and one second of fade-out.
        int fadeIn = plugin.getConfig().getInt("announce.title-fade-in", 10);
        int stay = plugin.getConfig().getInt("announce.title-stay", 70);
        int fadeOut = plugin.getConfig().getInt("announce.title-fade-out", 20);

        // Only players online at this moment receive it.
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendTitle(colorize(message), colorize(subtitle), fadeIn, stay, fadeOut);
        }
    }

    private void broadcastActionBar(String message) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                    TextComponent.fromLegacyText(colorize(message)));
        }
    }

    private void broadcastBossBar(String message, int durationSeconds) {
        String colorStr = plugin.getConfig().getString("announce.bossbar-color", "RED");
        String styleStr = plugin.getConfig().getString("announce.bossbar-style", "SOLID");

        BarColor color;
        try {
            // Config names are upper-cased to match the enum constants, so red works as well as
            // RED. An unknown name falls back to RED or SOLID instead of failing the command.
            color = BarColor.valueOf(colorStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            color = BarColor.RED;
        }

        BarStyle style;
        try {
            style = BarStyle.valueOf(styleStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            style = BarStyle.SOLID;
        }

        BossBar bossBar = Bukkit.createBossBar(colorize(message), color, style);

        // Players who join after this point are not added, so they never see this bar.
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }

        bossBar.setVisible(true);

        // The delay is in ticks at 20 per second, and multiplying by a long keeps the product in
        // long range; for example, 30 seconds becomes 600 ticks. When the task runs, the bar is
        // removed from everyone and hidden.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            bossBar.removeAll();
            bossBar.setVisible(false);
        }, durationSeconds * 20L);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check permission
        String permission = plugin.getConfig().getString("announce.permission", "funcommands.announce");
        // The base permission gates every mode, including the plain chat form; the other modes
        // need their own permission on top of it.
        if (!sender.hasPermission(permission)) {
            sender.sendMessage("§cYou don't have permission to use this command!");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage("§cUsage:");
            sender.sendMessage("§c/announce <message>");
            sender.sendMessage("§c/announce title <message>");
            sender.sendMessage("§c/announce actionbar <message>");
            sender.sendMessage("§c/announce bossbar <message> delay <seconds>");
            return true;
        }

        // Check subcommands
        if (args[0].equalsIgnoreCase("title")) {
            String titlePermission = plugin.getConfig().getString("announce.permission-title", "funcommands.announce.title");
            if (!sender.hasPermission(titlePermission)) {
                sender.sendMessage("§cYou don't have permission to send title announcements!");
                return true;
            }
            if (args.length < 2) {
                sender.sendMessage("§cUsage: /announce title <message>");
                return true;
            }
            // Drops the mode word and rejoins the rest with single spaces.
            String message = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
            broadcastTitle(message);
            sender.sendMessage(colorize(plugin.getConfig().getString("announce.sent-title", "&aSent title announcement!")));
            return true;
        }

        if (args[0].equalsIgnoreCase("actionbar")) {
            String actionbarPermission = plugin.getConfig().getString("announce.permission-actionbar", "funcommands.announce.actionbar");
            if (!sender.hasPermission(actionbarPermission)) {
                sender.sendMessage("§cYou don't have permission to send actionbar announcements!");
                return true;
            }
            if (args.length < 2) {
                sender.sendMessage("§cUsage: /announce actionbar <message>");
                return true;
            }
            String message = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
            broadcastActionBar(message);
            sender.sendMessage(colorize(plugin.getConfig().getString("announce.sent-actionbar", "&aSent actionbar announcement!")));
            return true;
        }

        if (args[0].equalsIgnoreCase("bossbar")) {
            String bossbarPermission = plugin.getConfig().getString("announce.permission-bossbar", "funcommands.announce.bossbar");
            if (!sender.hasPermission(bossbarPermission)) {
                sender.sendMessage("§cYou don't have permission to send bossbar announcements!");
                return true;
            }
            // Four is the fewest arguments that can hold the mode word, one message word, delay
            // and the seconds value.
            if (args.length < 4) {
                sender.sendMessage("§cUsage: /announce bossbar <message> delay <seconds>");
                return true;
            }
            int delayIndex = -1;
            // Takes the first delay word after the mode word, and anything after the seconds value
            // is ignored. If delay comes right after bossbar, the message is empty.
            for (int i = 1; i < args.length; i++) {
                if (args[i].equalsIgnoreCase("delay")) {
                    delayIndex = i;
                    break;
                }
            }
            if (delayIndex == -1 || delayIndex + 1 >= args.length) {
                sender.sendMessage("§cUsage: /announce bossbar <message> delay <seconds>");
                return true;
            }
            int duration;
            try {
                duration = Integer.parseInt(args[delayIndex + 1]);
                // Zero and negative values are rejected, so a bar always stays for at least one
                // second.
                if (duration <= 0) {
                    sender.sendMessage("§cDelay must be a positive number!");
                    return true;
                }
            } catch (NumberFormatException e) {
                sender.sendMessage("§cDelay must be a number!");
                return true;
            }
            // Example: /announce bossbar Server restart delay 30 gives the args bossbar, Server,
            // restart, delay, 30, so delayIndex is 3, the message is Server restart and the
            // duration is 30.
            String message = String.join(" ", Arrays.copyOfRange(args, 1, delayIndex));
            broadcastBossBar(message, duration);
            sender.sendMessage(colorize(plugin.getConfig().getString("announce.sent-bossbar", "&aSent bossbar announcement for &e{duration}&a seconds!")
                    .replace("{duration}", String.valueOf(duration))));
            return true;
        }

        // Default: normal chat announcement
        String message = String.join(" ", args);
        broadcastChat(message);
        sender.sendMessage(colorize(plugin.getConfig().getString("announce.sent-chat", "&aSent announcement!")));
        return true;
    }
}
