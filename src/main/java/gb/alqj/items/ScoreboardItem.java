/*
 * Gives each joining player a toggle item in a configured inventory slot, when the hotbar is
 * enabled. It recognises that item when the player clicks it in their inventory or right-clicks
 * with it, and stops it from being dropped. Every activation goes through onInteract, which checks
 * permission, cooldown, world blacklist and the scoreboard switch, in that order, before asking
 * the manager to toggle the board. Each handler reads the config again through
 * gBoard.getSettings(), so a reload takes effect on the next event.
 */
package gb.alqj.items;

import gb.alqj.GBoard;
import gb.alqj.enums.Permissions;
import gb.alqj.util.TextUtil;
import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class ScoreboardItem implements Listener {

    private final GBoard gBoard;
    /**
     * Replaced by the item built for the most recent join, so it is shared across players rather
     * than kept per player.
     */
    private ItemStack item;

    public ScoreboardItem(GBoard gBoard) {
        this.gBoard = gBoard;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // getWhoClicked returns a HumanEntity, and this cast assumes the clicker is a Player.
        Player player = (Player) event.getWhoClicked();
        FileConfiguration config = gBoard.getSettings().getConfig();
        // Only a click in the player's own inventory counts. Any item with meta at the slot index
        // cancels the click and toggles.
        if (config.getBoolean("hotbar.enabled") && player.getInventory().equals(event.getClickedInventory()) && event.getSlot() == config.getInt("hotbar.scoreboard.slot") && event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta()) {
            event.setCancelled(true);
            onInteract(player);
        }
    }

    @EventHandler
    public void onHotbarInteract(PlayerInteractEvent event) {
        FileConfiguration config = gBoard.getSettings().getConfig();
        if (config.getBoolean("hotbar.enabled")) {
            if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
            // Above version 8 the interact event can fire once for each hand. Ignoring everything
            // but the main hand keeps one right-click from toggling twice. Versions of 8 and below
            // skip this check.
            if(gBoard.getVersionNumber() > 8 && event.getHand() != EquipmentSlot.HAND) return;
            Player player = event.getPlayer();
            ItemStack item = player.getItemInHand();
            // An empty hand returns early, before any material lookup runs.
            if (item.getType() == Material.AIR) return;
            // Only an item of either material that has meta matches, so a plain item of the same
            // material is left alone. An unknown material name makes get() throw.
            if((item.getType() == XMaterial.matchXMaterial(config.getString("hotbar.scoreboard.material_on")).get().parseMaterial() ||
                    item.getType() == XMaterial.matchXMaterial(config.getString("hotbar.scoreboard.material_off")).get().parseMaterial()) &&
                            item.hasItemMeta()) {
                // Cancelling stops the normal use or placement of the item, so it only toggles the
                // board.
                event.setCancelled(true);
                onInteract(player);
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = gBoard.getSettings().getConfig();
        if (config.getBoolean("hotbar.enabled")) {
            // requireNonNull throws if either key is missing from config.yml, which ends the
            // handler before any item is given.
            String name = TextUtil.color(Objects.requireNonNull(config.getString("hotbar.scoreboard.display_name_on")));
            String lore = TextUtil.color(Objects.requireNonNull(config.getString("hotbar.scoreboard.lore")));
            // As in the handlers that match items, matchXMaterial takes the name leniently, and get()
            // throws on an unknown one.
            XMaterial m = XMaterial.matchXMaterial(config.getString("hotbar.scoreboard.material_on")).get();
            int amount = 1;
            // The player's name is passed as the skull owner, so a PLAYER_HEAD material shows the
            // joining player's head. Other materials ignore it.
            this.item = gBoard.getBuilder().item(m, amount, name, lore, player.getName());
            // setItem replaces whatever the player already had in that slot.
            player.getInventory().setItem(config.getInt("hotbar.scoreboard.slot"), this.item);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = gBoard.getSettings().getConfig();
        // The slot is cleared whatever it holds, but only when the hotbar is enabled.
        int itemSlot = config.getInt("hotbar.scoreboard.slot");
        if (config.getBoolean("hotbar.enabled") && player.getInventory().getItem(itemSlot) != null) {
            player.getInventory().clear(itemSlot);
        }
    }

    @EventHandler
    public void onKick(PlayerKickEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = gBoard.getSettings().getConfig();
        // Does the same cleanup as onQuit, so a kicked player does not keep the item either.
        int itemSlot = config.getInt("hotbar.scoreboard.slot");
        if (config.getBoolean("hotbar.enabled") && player.getInventory().getItem(itemSlot) != null) {
            player.getInventory().clear(itemSlot);
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        FileConfiguration config = gBoard.getSettings().getConfig();
        ItemStack droppedItem = event.getItemDrop().getItemStack();
        // As with interaction, only an item of either material that has meta matches, and only
        // when the hotbar is enabled.
        if (config.getBoolean("hotbar.enabled") && (droppedItem.getType()
                .equals(XMaterial.matchXMaterial(config.getString("hotbar.scoreboard.material_on")).get().parseMaterial()) ||
                droppedItem.getType()
                .equals(XMaterial.matchXMaterial(config.getString("hotbar.scoreboard.material_off")).get().parseMaterial())) &&
                        event.getItemDrop().getItemStack().hasItemMeta()) {
            // Cancelling keeps the item in the player's inventory.
            event.setCancelled(true);
        }
    }

    /**
     * This method handles what will happen when the player toggles the scoreboard through the scoreboard item.
     *
     * @param player the player interacting.
     */

    private void onInteract(@NotNull Player player) {
        // The annotation does not enforce anything at runtime, so a null player fails here with
        // the message "player".
        Objects.requireNonNull(player, "player");
        FileConfiguration config = gBoard.getSettings().getConfig();
        String prefix = TextUtil.color(Objects.requireNonNull(config.getString("messages.prefix")));
        if (player.hasPermission(Permissions.COMMAND_SCOREBOARD.getPermission())) {
            // A true result means the player is still cooling down, so they get the warning and
            // the board is not toggled.
            if (gBoard.getCooldown().checkPlayerCooldown(player.getUniqueId().toString())) {
                player.playSound(
                player.getLocation(),
                        XSound.matchXSound(config.getString("sounds.cooldown")).get().parseSound(),
                        config.getInt("sounds.volume"),
                        config.getInt("sounds.pitch")
                );
                // %time% takes the remaining cooldown value, turned into text by adding "".
                player.sendMessage(TextUtil.color(config.getString("messages.cooldown_warning"))
                        .replace("$Prefix", prefix)
                        .replace("%time%", gBoard.getCooldown().getPlayerCooldown(player.getUniqueId().toString()) + "")
                );
            } else {
                // The cooldown starts before the world and enable checks, so a refused toggle also
                // starts a cooldown.
                gBoard.getCooldown().setPlayerCooldown(player.getUniqueId().toString());
                // The blacklist and the enable flag come from scoreboard.yml, while messages and
                // sounds come from config.yml.
                List<String> worlds = this.gBoard.getSettings().getScoreboard().getStringList("scoreboard.blacklisted-worlds");
                if (!worlds.contains(player.getWorld().getName()) &&
                        this.gBoard.getSettings().getScoreboard().getBoolean("scoreboard.enable")) {
                    // Volume and pitch are read with getInt, so they can only be whole numbers.
                    player.playSound(
                    player.getLocation(),
                            XSound.matchXSound(config.getString("sounds.scoreboard")).get().parseSound(),
                            config.getInt("sounds.volume"),
                            config.getInt("sounds.pitch")
                    );
                    // Toggling happens only when the player's current world is not blacklisted and
                    // scoreboard.enable is true.
                    this.gBoard.getGBoardManager().toggle(player);
                } else {
                    player.sendMessage(TextUtil.color(config.getString("messages.scoreboard_warning"))
                            .replace("$Prefix", prefix)
                    );
                }
            }
        } else {
            // A player without the permission hears the permission sound and gets the message, and
            // no cooldown is started.
            player.playSound(
            player.getLocation(),
                    XSound.matchXSound(config.getString("sounds.permission")).get().parseSound(),
                    config.getInt("sounds.volume"),
                    config.getInt("sounds.pitch")
            );
            player.sendMessage(TextUtil.color(config.getString("messages.permission"))
                    .replace("$Prefix", prefix)
            );
        }
    }

}
