// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit.boss;

public enum BarColor {
    PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
}
