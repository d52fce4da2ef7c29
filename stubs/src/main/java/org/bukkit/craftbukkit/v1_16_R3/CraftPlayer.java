// Stand-in for a player on the stand-in server (stubs/): what the player is sent is printed as
// "[name] …". Only what GBoard calls.
package org.bukkit.craftbukkit.v1_16_R3;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player and their inventory of 36 slots. An op has every permission, others none.
 */
public class CraftPlayer implements Player, PlayerInventory {

    private final CraftServer server;
    private final String name;
    private final ItemStack[] slots = new ItemStack[36];
    private Scoreboard scoreboard;
    String world;
    int held;
    boolean op;

    CraftPlayer(CraftServer server, String name, String world) {
        this.server = server;
        this.name = name;
        this.world = world;
        this.scoreboard = server.getMainScoreboard();
    }

    /**
     * Prints the sidebar's title and lines, top first, and the filled inventory slots.
     */
    void show() {
        server.print(((CraftScoreboard) scoreboard).sidebar().map(lines -> name + "'s sidebar:\n  " + String.join("\n  ", lines))
                .orElse(name + " has no sidebar"));
        server.print(name + "'s inventory:");
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) server.print("  " + i + ": " + slots[i]);
        }
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only op decides here, unlike Bukkit, where permission defaults and attachments also
        // count.
        return op;
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.print("[" + name + "] (title) " + title + " (subtitle) " + subtitle);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + name + "] (sound) " + sound);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    /**
     * The offline-mode UUID of the name.
     */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public World getWorld() {
        final String current = world;
        return () -> current;
    }

    @Override
    public Location getLocation() {
        // A fixed spot in the current world, unlike Bukkit, which gives where the player stands.
        return new Location(getWorld(), 0, 64, 0);
    }

    @Override
    public int getTotalExperience() {
        // Fixed at 0, unlike Bukkit, which gives the player's actual experience; getLevel below is
        // fixed at 0 the same way.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public PlayerInventory getInventory() {
        return this;
    }

    @Override
    public ItemStack getItemInHand() {
        return slots[held] != null ? slots[held] : new ItemStack(Material.AIR, 0, (short) 0);
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    @Override
    public void clear(int index) {
        slots[index] = null;
    }
}
