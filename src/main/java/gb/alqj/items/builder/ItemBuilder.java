package gb.alqj.items.builder;

import gb.alqj.GBoard;
import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds hotbar items with a name, a lore and hidden tooltip flags.
 */
public class ItemBuilder {

    private final GBoard gBoard;

    public ItemBuilder(GBoard gBoard) {
        this.gBoard = gBoard;
    }

    /**
     * Builds an ItemStack item. (Without skull)
     *
     * @param material    the material of the item.
     * @param amount      quantity of the item in the hot bar.
     * @param displayName the name of the item.
     * @param lore        strings that will be the item's description.
     * @return Returns the item.
     */
    @Nullable
    public ItemStack item(@NotNull XMaterial material, @NotNull int amount, @NotNull String displayName, @NotNull String lore) {
        // Asserts run only with -ea. Without it, a material that fails to parse is passed on to
        // the ItemStack constructor unchecked.
        assert material.parseMaterial() != null;
        // The material's data value becomes the short damage argument of the stack.
        ItemStack itemStack = new ItemStack(material.parseMaterial(), amount, material.getData());
        ItemMeta itemMeta = itemStack.getItemMeta();
        assert itemMeta != null;
        itemMeta.setDisplayName(displayName);
        // Lore splits on newline characters, so "A\nB" gives two lines. An empty string gives no
        // lore instead of one blank line.
        itemMeta.setLore(lore.isEmpty() ? new ArrayList<>() : Arrays.asList(lore.split("\\n")));
        addItemFlags(itemMeta);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * Builds an ItemStack item. (With skull)
     *
     * @param material the material of the item.
     * @param amount quantity of the item in the hot bar.
     * @param displayName the name of the item.
     * @param owner the owner of the skull.
     * @param lore strings that will be the item's description.
     * @return Returns the item.
     */
    @Nullable
    public ItemStack item(@NotNull XMaterial material, @NotNull int amount, @NotNull String displayName, @NotNull String lore, @NotNull String owner) {
        assert material != null;
        ItemStack itemStack = new ItemStack(material.parseMaterial(), amount, material.getData());
        // Skull meta is used only when the constant name contains PLAYER_HEAD. Other materials
        // ignore the owner.
        if (material.name().contains("PLAYER_HEAD")) {
            SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
            assert skullMeta != null;
            skullMeta.setOwner(owner);
            skullMeta.setDisplayName(displayName);
            skullMeta.setLore(lore.isEmpty() ? new ArrayList<>() : Arrays.asList(lore.split("\\n")));
            addItemFlags(skullMeta);
            itemStack.setItemMeta(skullMeta);
            return itemStack;
        } else {
            ItemMeta itemMeta = itemStack.getItemMeta();
            assert itemMeta != null;
            itemMeta.setDisplayName(displayName);
            itemMeta.setLore(lore.isEmpty() ? new ArrayList<>() : Arrays.asList(lore.split("\\n")));
            addItemFlags(itemMeta);
            itemStack.setItemMeta(itemMeta);
            return itemStack;
        }
    }

    /**
     * Sets and adds the hidden flag to the item.
     *
     * @param itemMeta the meta of the item.
     */
    @NotNull
    private void addItemFlags(@NotNull ItemMeta itemMeta) {
        // Hides attribute, destroy, enchant, placed-on, potion and unbreakable tooltip lines.
        itemMeta.addItemFlags(
        ItemFlag.HIDE_ATTRIBUTES,
        ItemFlag.HIDE_DESTROYS,
        ItemFlag.HIDE_ENCHANTS,
        ItemFlag.HIDE_PLACED_ON,
        ItemFlag.HIDE_POTION_EFFECTS,
        ItemFlag.HIDE_UNBREAKABLE);
    }

}
