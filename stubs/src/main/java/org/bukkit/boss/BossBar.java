// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Visible from its creation on, like the real bar; a hidden bar is shown to nobody it is added to. */
public class BossBar {

    private final String title;
    private final BarColor color;
    private final BarStyle style;
    private final List<Player> players = new ArrayList<>();
    private boolean visible = true;

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public void addPlayer(Player player) {
        players.add(player);
        if (visible) {
            Bukkit.getServer().print(player.getName() + " <- boss bar shown: " + title + " (" + color + ", " + style + ")");
        }
    }

    public void removeAll() {
        for (Player player : players) {
            Bukkit.getServer().print(player.getName() + " <- boss bar removed: " + title);
        }
        players.clear();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
