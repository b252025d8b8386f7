// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
