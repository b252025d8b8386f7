// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit.command;

/** A command declared in plugin.yml; its aliases share this object. */
public class Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
