// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

/** Everything that reaches a player is printed as "name <- ...". An op has every permission. */
public class Player extends Entity implements CommandSender {

    private final UUID uniqueId;
    private final int ping;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private double health = 20;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean allowFlight;
    private boolean flying;
    private GameMode gameMode = GameMode.SURVIVAL;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private String playerListName;
    private int noDamageTicks;

    public Player(String name, int ping, Location location) {
        super(name, location);
        // The UUID is always the offline-mode one derived from the name, whereas an online-mode
        // Bukkit server uses the account's UUID.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.ping = ping;
        this.playerListName = name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(getName() + " <- " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return op || permissions.contains(name);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Stand-in for a permissions plug-in granting one node. */
    public void addPermission(String name) {
        permissions.add(name);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /**
     * Fixed when the player is built, while Bukkit reports the measured latency.
     */
    public int getPing() {
        return ping;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Takes any value, where Bukkit throws IllegalArgumentException outside 0 to the maximum
     * health.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    /** Fires the damage event first; health drops only when no listener cancelled it. */
    public void damage(double amount, Entity source) {
        // Subtracts the raw amount, without the armour or invulnerability ticks Bukkit applies.
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this);
        Bukkit.getServer().getPluginManager().callEvent(event);
        Bukkit.getServer().print("damage " + amount + " to " + getName() + " by " + source.getName()
                + (event.isCancelled() ? " cancelled" : ""));
        if (!event.isCancelled()) {
            health = Math.max(0, health - amount);
        }
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    /**
     * Bukkit throws IllegalArgumentException when asked to fly without getAllowFlight; this stub
     * does not check.
     */
    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    /**
     * Bukkit rejects speeds outside -1 to 1 here and in setFlySpeed; this stub stores any value.
     */
    public void setWalkSpeed(float walkSpeed) {
        this.walkSpeed = walkSpeed;
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    public void setFlySpeed(float flySpeed) {
        this.flySpeed = flySpeed;
    }

    public String getPlayerListName() {
        return playerListName;
    }

    /**
     * A null name is kept as null, whereas Bukkit resets the list name to the player's name.
     */
    public void setPlayerListName(String playerListName) {
        this.playerListName = playerListName;
    }

    /** Only shown: nothing in the stand-in counts the ticks down, and its explosions hurt nobody. */
    public void setNoDamageTicks(int ticks) {
        this.noDamageTicks = ticks;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Bukkit.getServer().print(getName() + " <- title: " + title + " / " + subtitle + " (" + fadeIn + ", " + stay + ", " + fadeOut + ")");
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            Bukkit.getServer().print(getName() + " <- " + position + ": " + BaseComponent.toLegacyText(components));
        }
    }

    @Override
    public String toString() {
        return getName() + ": " + location + " health " + health + " velocity " + velocity + " allow-flight " + allowFlight
                + " flying " + flying + " " + gameMode + " walk " + walkSpeed + " fly " + flySpeed + " list-name " + playerListName
                + " no-damage-ticks " + noDamageTicks;
    }
}
