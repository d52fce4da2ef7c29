/*
 * Checks the rules and error paths under the jobs: the config.yml written before start being kept,
 * the toggle cooldown, permissions, a blacklisted world and the enable switch, command mistakes,
 * the title animation, colours and placeholders, and how the hotbar item treats other items. These
 * tests run on the same server as JobsTest, so each test that edits config.yml or scoreboard.yml
 * undoes the edit in a finally block and reloads, leaving the file as the next test expects. Each
 * test joins players under names that no other test uses.
 */
package gb.alqj;

import static gb.alqj.StandIn.FOLDER;
import static gb.alqj.StandIn.PLUGIN;
import static gb.alqj.StandIn.SERVER;
import static gb.alqj.StandIn.edit;
import static gb.alqj.StandIn.has;
import static gb.alqj.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;
import org.junit.jupiter.api.Test;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
class RulesTest {

    @Test
    void configKeptWhenPresent() throws IOException {
        // StandIn wrote cooldown 0 over the default 3 before start; the file and the loaded value
        // must both still say 0, so start kept the file that was there.
        assertTrue(Files.readString(FOLDER.resolve("config.yml")).contains("cooldown: 0"));
        assertEquals(0, PLUGIN.getSettings().getConfig().getInt("cooldown"));
    }

    @Test
    void cooldownWarnsWithTimeLeftUntilQuit() throws IOException {
        // The edit only takes effect after the reload config in the try.
        edit("config.yml", "cooldown: 0", "cooldown: 60");
        try {
            run("gboard reload config", "join Jo", "op Jo");
            // The first toggle passes; the second command and the item use both fall in the 60s
            // cooldown, hence a count of 2.
            final List<String> out = run("as Jo scoreboard", "as Jo scoreboard", "use Jo 8");
            // A second may pass between the toggle and the check, so both 59s and 60s are
            // accepted.
            assertEquals(2, out.stream().filter(line -> line.matches("\\[Jo] .*Wait §f(59|60)s §cbefore toggling again\\.")).count(), out.toString());
            has(out, "[Jo] (sound) BLOCK_NOTE_BLOCK_BASS");
            final String uuid = SERVER.player("Jo").getUniqueId().toString();
            run("quit Jo");
            // The cooldown map is keyed by the UUID as a string, and quitting must remove the
            // entry.
            assertFalse(PLUGIN.getCooldown().getCooldowns().containsKey(uuid));
        } finally {
            edit("config.yml", "cooldown: 60", "cooldown: 0");
            run("gboard reload config");
        }
    }

    @Test
    void noPermission() {
        run("join Kim");
        // Of these five lines, the two commands, the reload and the item use are refused, each
        // with a message and a sound; show proves that the refused toggle left the board on.
        final List<String> out = run("as Kim scoreboard", "as Kim gboard help", "as Kim gboard reload config", "use Kim 8", "show Kim");
        assertEquals(4, out.stream().filter(line -> line.equals("[Kim] §8[§bGBoard§8] §cYou don't have permission to do that.")).count(), out.toString());
        assertEquals(4, out.stream().filter(line -> line.equals("[Kim] (sound) ENTITY_VILLAGER_NO")).count());
        has(out, "Kim's sidebar:");
    }

    @Test
    void blacklistedWorldAndDisabledScoreboard() throws IOException {
        final String warning = "§8[§bGBoard§8] §cThe scoreboard is disabled here.";
        // The player joins straight into the nether, so there is no sidebar and the toggle gets
        // the warning.
        final List<String> nether = run("join Lee world_nether", "op Lee", "show Lee", "as Lee scoreboard");
        has(nether, "Lee has no sidebar");
        has(nether, "[Lee] " + warning);
        // With enable set to false, a player in a normal world gets the same result as in the
        // blacklisted one.
        edit("scoreboard.yml", "enable: true", "enable: false");
        try {
            final List<String> disabled = run("gboard reload scoreboard", "join Max", "op Max", "show Max", "as Max scoreboard");
            has(disabled, "Max has no sidebar");
            has(disabled, "[Max] " + warning);
        } finally {
            edit("scoreboard.yml", "enable: false", "enable: true");
            run("gboard reload scoreboard");
        }
    }

    @Test
    void commandMistakes() {
        run("join Ned", "op Ned");
        // The console gets the long unknown-file message; an unknown subcommand returns false, so
        // PluginCommand sends the usage line; the console cannot toggle.
        final List<String> out = run("gboard reload yaml", "as Ned gboard reload yaml", "as Ned gboard what", "scoreboard");
        has(out, "§8[§bGBoard§8] §cUnknown file. Use §fconfig §cor §fscoreboard§c.");
        has(out, "[Ned] §8[§bGBoard§8] §cUnknown file.");
        has(out, "[Ned] §8[§bGBoard§8] §cUnknown subcommand.");
        has(out, "[Ned] /gboard [help | reload <config | scoreboard>]");
        has(out, "§8[§bGBoard§8] §cOnly players can toggle a scoreboard.");
    }

    @Test
    void animatedTitleWrapsAndStaticTitleStays() throws IOException {
        run("gboard reload scoreboard", "join Oli");
        // A frame every 10 ticks: the fourth title equals the first, so the animation wraps after
        // three frames.
        final String[] titles = {"§b§lGBoard", "§3§lGBoard", "§x§5§5§f§f§f§f§lGBoard", "§b§lGBoard"};
        for (String title : titles) {
            SERVER.tick(10);
            has(run("show Oli"), "Oli's sidebar:\n  " + title);
        }
        edit("scoreboard.yml", "animated-title: true", "animated-title: false");
        try {
            run("gboard reload scoreboard");
            SERVER.tick(20);
            // With animation off the title stays on the hex-coloured one, titles[2], even after 20
            // ticks.
            has(run("show Oli"), "Oli's sidebar:\n  " + titles[2]);
        } finally {
            edit("scoreboard.yml", "animated-title: false", "animated-title: true");
            run("gboard reload scoreboard");
        }
    }

    @Test
    void coloursAndPlaceholders() throws IOException {
        // Adds a line of placeholders and a line with a hex colour below the Name line.
        edit("scoreboard.yml", "&fName: &a%user_name%",
                "&fName: &a%user_name%\n      %user_display% %user_exp% %user_level% %max_online% %player_name%\n      #ff8800Hex");
        try {
            run("gboard reload scoreboard", "join Pat");
            SERVER.tick(20);
            final List<String> shown = run("show Pat");
            has(shown, "\n  §7" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            has(shown, "\n  §fName: §aPat");
            // Worked example: display name Pat, experience 0 and level 0 from CraftPlayer, max
            // players 20, and %player_name% replaced by PlaceholderAPI with Pat.
            has(shown, "\n  Pat 0 0 20 Pat");
            // The hex colour #ff8800 becomes §x followed by each of its six digits prefixed with
            // §.
            has(shown, "\n  §x§f§f§8§8§0§0Hex");
            has(shown, "\n  §fOnline: §a" + SERVER.getOnlinePlayers().size() + "§7/§a20");
        } finally {
            // Replacing the inserted text with nothing leaves the Name line as it was.
            edit("scoreboard.yml", "\n      %user_display% %user_exp% %user_level% %max_online% %player_name%\n      #ff8800Hex", "");
            run("gboard reload scoreboard");
        }
    }

    @Test
    void plainItemOfToggleMaterialLeftAlone() {
        // A plain player_head has the toggle item's material but not its name, so using it must
        // send the player nothing and leave the board on.
        run("join Quin", "op Quin", "give Quin 3 player_head");
        final List<String> out = run("use Quin 3", "drop Quin 3", "show Quin");
        assertFalse(out.stream().anyMatch(line -> line.startsWith("[Quin]")), out.toString());
        has(out, "Quin's sidebar:");
        // Dropping the plain item must remove it, unlike the toggle item, which stays.
        assertFalse(out.stream().anyMatch(line -> line.startsWith("  3: ")), "the plain item is dropped");
    }

    @Test
    void hotbarDisabledLeavesSlotAlone() throws IOException {
        run("join Ray");
        final CraftPlayer ray = SERVER.player("Ray");
        // With the hotbar item disabled, slot 8 is no longer filled, so the old item can be
        // dropped.
        edit("config.yml", "enabled: true", "enabled: false");
        try {
            run("gboard reload config", "drop Ray 8");
            assertNull(ray.getItem(8), "the old toggle item is dropped");
            // A stone put in slot 8 must survive a scoreboard reload and a quit, unlike the toggle
            // item, which quitAndKick expects to be cleared.
            run("give Ray 8 stone", "gboard reload scoreboard", "quit Ray");
            assertNotNull(ray.getItem(8), "the stone is kept");
        } finally {
            edit("config.yml", "enabled: false", "enabled: true");
            run("gboard reload config");
        }
    }
}
