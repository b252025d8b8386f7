// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
