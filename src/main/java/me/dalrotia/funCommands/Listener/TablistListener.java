/*
 * Sets a player's tab-list name to a config-driven format that shows their ping colored by
 * quality. This happens once on join through the event handler, and again whenever PingCommand
 * calls updateTablist after a ping check.
 */
package me.dalrotia.funCommands.Listener;

import me.dalrotia.funCommands.FunCommands;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class TablistListener implements Listener {

    private final FunCommands plugin;

    public TablistListener(FunCommands plugin) {
        this.plugin = plugin;
    }

    private String colorize(String message) {
        // Turns every & into the section sign used for legacy color codes, so &a becomes §a; a
        // literal & in the text is converted as well.
        return message.replace('&', '§');
    }

    private String getPingColor(int ping) {
        int goodThreshold = plugin.getConfig().getInt("ping.threshold-good", 80);
        int mediumThreshold = plugin.getConfig().getInt("ping.threshold-medium", 150);
        String goodColor = plugin.getConfig().getString("ping.color-good", "&a");
        String mediumColor = plugin.getConfig().getString("ping.color-medium", "&6");
        String badColor = plugin.getConfig().getString("ping.color-bad", "&c");

        // Bounds are exclusive: with the defaults, 79 ms is good, 80 to 149 is medium, and 150 or
        // more is bad.
        if (ping < goodThreshold) {
            return colorize(goodColor);
        } else if (ping < mediumThreshold) {
            return colorize(mediumColor);
        } else {
            return colorize(badColor);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        updateTablist(player);
    }

    // PUBLIC method so PingCommand can call it
    public void updateTablist(Player player) {
        int ping = player.getPing();
        // Example with defaults: a ping of 42 gives §a42ms, and the default format then yields
        // §7[§a42ms§7] followed by two spaces and the name.
        String coloredPing = getPingColor(ping) + ping + "ms";
        String format = plugin.getConfig().getString("ping.tablist-format", "&7[{ping}&7]  {name}");
        format = format.replace("{ping}", coloredPing)
                .replace("{name}", player.getName());
        // The whole string is colorized once more so that & codes in the format itself take
        // effect.
        player.setPlayerListName(colorize(format));
    }
}
