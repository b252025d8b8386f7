/*
 * Plugin entry point that the server calls on enable and disable. On enable it writes the default
 * config if none exists, binds an executor to each named command, and registers the event
 * listeners. Each executor and listener receives this plugin so it can read the live config
 * whenever it runs. The TablistListener instance is kept in a field and exposed so PingCommand can
 * refresh a player's tab-list name.
 */
package me.dalrotia.funCommands;

import me.dalrotia.funCommands.Listener.ProtectionListener;
import me.dalrotia.funCommands.Listener.TablistListener;
import me.dalrotia.funCommands.commands.AnnounceCommand;
import me.dalrotia.funCommands.commands.FireworkCommand;
import me.dalrotia.funCommands.commands.FlyCommand;
import me.dalrotia.funCommands.commands.KaboomCommand;
import me.dalrotia.funCommands.commands.MainCommand;
import me.dalrotia.funCommands.commands.PingCommand;
import me.dalrotia.funCommands.commands.SlapCommand;
import me.dalrotia.funCommands.commands.SpeedCommand;

import org.bukkit.plugin.java.JavaPlugin;

public final class FunCommands extends JavaPlugin {

    private TablistListener tablistListener;

    @Override
    public void onEnable() {
        this.getLogger().info("FunCommands has been enabled successfully!");
        this.getLogger().info("News: Added new commands!");
        this.getLogger().info("Fixed some bugs");

        // Runs before anything reads the config, so the bundled defaults exist on disk on first
        // start; an existing config file is left as it is.
        saveDefaultConfig();
        registerCommands();
        registerListeners();
    }

    private void registerCommands() {
        // Each name must match a command declared for this plugin, since executors are looked up
        // by name. One executor instance serves every use of its command, so any state it keeps is
        // shared across players.
        getCommand("slap").setExecutor(new SlapCommand(this));
        getCommand("fly").setExecutor(new FlyCommand(this));
        getCommand("ping").setExecutor(new PingCommand(this));
        getCommand("announce").setExecutor(new AnnounceCommand(this));
        getCommand("firework").setExecutor(new FireworkCommand(this));
        getCommand("kaboom").setExecutor(new KaboomCommand(this));
        getCommand("speed").setExecutor(new SpeedCommand(this));
        getCommand("funcommands").setExecutor(new MainCommand(this));
    }

    private void registerListeners() {
        // Stored in the field before registration, so getTablistListener returns the same instance
        // that receives join events.
        tablistListener = new TablistListener(this);
        getServer().getPluginManager().registerEvents(tablistListener, this);
        getServer().getPluginManager().registerEvents(tablistListener, this);
        getServer().getPluginManager().registerEvents(new ProtectionListener(this), this);
    }

    /**
     * Returns null until registerListeners has run during onEnable.
     */
    public TablistListener getTablistListener() {
        return tablistListener;
    }

    @Override
    public void onDisable() {
        this.getLogger().info("FunCommands has been disabled!");
    }
}
