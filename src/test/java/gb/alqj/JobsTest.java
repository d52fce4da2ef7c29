/*
 * Drives the one shared server through console lines, with one test for each job: start and stop,
 * joining, the board's content, the /scoreboard and /gboard commands, reloading, the hotbar toggle
 * item, world changes and leaving. All tests share the server and plugin built in StandIn, so a
 * test that edits scoreboard.yml puts the text back and reloads in a finally block, or later tests
 * would read the edited file. Each test joins players under names that no other test uses, so no
 * board or cooldown carries over between them. The check has passes when any printed line contains
 * the text, so the order of lines is not checked.
 */
package gb.alqj;

import static gb.alqj.StandIn.FOLDER;
import static gb.alqj.StandIn.PLUGIN;
import static gb.alqj.StandIn.SERVER;
import static gb.alqj.StandIn.START;
import static gb.alqj.StandIn.edit;
import static gb.alqj.StandIn.has;
import static gb.alqj.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gb.alqj.util.TextUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.Test;

/**
 * One test a job of ../shared/JOBS.md, driven by console lines as a player or the console would.
 */
class JobsTest {

    @Test
    void startAndStop() {
        // START holds what StandIn's static block printed while it enabled the plugin, so these
        // lines check that first startup and not a later enable.
        has(START, "Are you using: §eSpigot");
        has(START, "Author: §aalqj");
        has(START, "Version: §a1.0.0");
        has(START, "Server: §b1.16");
        has(START, "Enabled in");
        assertTrue(Files.exists(FOLDER.resolve("scoreboard.yml")));
        assertTrue(TextUtil.papi);
        // Disabling must cancel every task the plugin scheduled, and the plugin is enabled again
        // at the end because every later test runs on it.
        assertTrue(SERVER.taskCount(PLUGIN) > 0);
        SERVER.disablePlugin(PLUGIN);
        assertEquals(0, SERVER.taskCount(PLUGIN));
        SERVER.enablePlugin(PLUGIN);
    }

    @Test
    void joinGivesBoardAndItem() {
        // run returns only what these two lines printed; show prints the sidebar, then the filled
        // inventory slots.
        final List<String> shown = run("join Ann", "show Ann");
        has(shown, "Ann's sidebar:");
        has(shown, "8: 1 x PLAYER_HEAD \"§aScoreboard: on\" lore [§7Right-click to toggle, §7your scoreboard.] head of Ann");
    }

    @Test
    void boardContent() {
        // Reloading before the join makes the new player's board use scoreboard.yml as it stands
        // on disk.
        run("gboard reload scoreboard", "join Bob");
        // Twenty ticks give the board's update a chance to run before it is read.
        SERVER.tick(20);
        final List<String> shown = run("show Bob");
        has(shown, "Bob's sidebar:\n  §3§lGBoard\n  §7");
        has(shown, "\n  §fName: §aBob");
        // The online count includes players joined by earlier tests, so it is read from the server
        // rather than written as a number.
        has(shown, "\n  §fOnline: §a" + SERVER.getOnlinePlayers().size() + "§7/§a20");
    }

    @Test
    void scoreboardCommandToggles() {
        run("join Cid", "op Cid");
        // Joining turns the board on, so the first toggle turns it off and the second turns it
        // back on.
        final List<String> off = run("as Cid scoreboard", "show Cid");
        has(off, "[Cid] §8[§bGBoard§8] §cScoreboard off.");
        has(off, "[Cid] (title) §cScoreboard (subtitle) §foff");
        has(off, "[Cid] (sound) UI_BUTTON_CLICK");
        // PluginCommand sends the usage lines whenever the executor returns false, so a toggle
        // must return true.
        assertFalse(off.contains("[Cid] /scoreboard"), "no usage text after a toggle");
        has(off, "Cid has no sidebar");
        has(off, "8: 1 x SKELETON_SKULL \"§cScoreboard: off\"");
        final List<String> on = run("as Cid scoreboard", "show Cid");
        has(on, "[Cid] §8[§bGBoard§8] §aScoreboard on.");
        has(on, "[Cid] (title) §aScoreboard (subtitle) §fon");
        has(on, "Cid's sidebar:");
        has(on, "8: 1 x PLAYER_HEAD \"§aScoreboard: on\"");
    }

    @Test
    void gboardVersionAndHelp() {
        run("join Dee", "op Dee");
        // The bare command and help are sent from the console and from a player, who get different
        // lines, as the next checks show.
        final List<String> out = run("gboard", "as Dee gboard", "gboard help", "as Dee gboard help", "gboard what");
        has(out, "§8[§bGBoard§8]§f Running on: §b1.16.5-R0.1-SNAPSHOT§8 - §fBy §aalqj");
        has(out, "[Dee] §8[§bGBoard§8]§f Version: §d1.0.0");
        has(out, "§f/scoreboard §7- toggle your scoreboard.");
        has(out, "[Dee] §f/gboard help §7- this list.");
        has(out, "§8[§bGBoard§8] §cUnknown subcommand.");
    }

    @Test
    void gboardReload() throws IOException {
        run("join Eli", "op Eli");
        // The label is changed before the try, and the finally block restores it so later tests
        // still find "Name: ".
        edit("scoreboard.yml", "&fName: ", "&fPlayer: ");
        try {
            final List<String> out = run("gboard reload", "as Eli gboard reload config", "gboard reload scoreboard", "show Eli");
            has(out, "§8[§bGBoard§8] §fUse §b/gboard reload <config|scoreboard>§f.");
            has(out, "[Eli] (sound) ENTITY_PLAYER_LEVELUP");
            // The reload time varies, so this line is matched by pattern rather than by text.
            assertTrue(out.stream().anyMatch(line -> line.matches("\\[Eli] .*config\\.yml reloaded in §f\\d+ms§a\\.")), out.toString());
            has(out, "§8[§bGBoard§8] §ascoreboard.yml reloaded in §f");
            assertFalse(out.stream().anyMatch(line -> line.startsWith("  8: ")), "the item slot is cleared");
            // The new label only shows after ticks have let the board refresh.
            SERVER.tick(20);
            has(run("show Eli"), "\n  §fPlayer: §aEli");
        } finally {
            edit("scoreboard.yml", "&fPlayer: ", "&fName: ");
            run("gboard reload scoreboard");
        }
    }

    @Test
    void hotbarItemToggles() {
        run("join Fin", "op Fin");
        // Using and clicking slot 8 both toggle the board; dropping the item afterwards leaves the
        // head in slot 8.
        final List<String> off = run("use Fin 8", "show Fin");
        has(off, "[Fin] §8[§bGBoard§8] §cScoreboard off.");
        has(off, "Fin has no sidebar");
        final List<String> on = run("click Fin 8", "show Fin");
        has(on, "[Fin] §8[§bGBoard§8] §aScoreboard on.");
        has(on, "Fin's sidebar:");
        has(run("drop Fin 8", "show Fin"), "8: 1 x PLAYER_HEAD");
        // Uma's inventory stands for a chest that Fin has open: its slot 8 is not Fin's item.
        run("join Uma");
        // The clicked inventory is another player's, so its slot 8 is not this player's toggle
        // item, and the click must stay uncancelled and leave the board on.
        final InventoryClickEvent chestClick = new InventoryClickEvent(SERVER.player("Fin"), SERVER.player("Uma"), 8, SERVER.player("Uma").getItem(8));
        SERVER.callEvent(chestClick);
        assertFalse(chestClick.isCancelled());
        has(run("show Fin"), "Fin's sidebar:");
    }

    @Test
    void worldChange() {
        run("join Gus", "op Gus");
        // The nether takes the sidebar away and the end gives it back; after the command turns it
        // off, moving to another world does not bring it back.
        has(run("world Gus world_nether", "show Gus"), "Gus has no sidebar");
        has(run("world Gus world_the_end", "show Gus"), "Gus's sidebar:");
        has(run("as Gus scoreboard", "world Gus world", "show Gus"), "Gus has no sidebar");
    }

    @Test
    void quitAndKick() {
        run("join Hal", "join Ivy");
        // The players are held before they leave, then checked afterwards.
        final List<CraftPlayer> players = List.of(SERVER.player("Hal"), SERVER.player("Ivy"));
        run("quit Hal", "kick Ivy");
        for (CraftPlayer player : players) {
            // Quitting and kicking must both drop the board entry, give back the main scoreboard
            // and empty slot 8.
            assertFalse(PLUGIN.getGBoardManager().getBoards().containsKey(player.getUniqueId()));
            assertSame(SERVER.getMainScoreboard(), player.getScoreboard());
            assertNull(player.getItem(8));
        }
    }
}
