/*
 * Plugin entry point. On enable it reads plugin and server details and prints them to the console.
 * It then builds the shared settings, cooldown, scoreboard manager and item builder, starts the
 * scoreboards, and registers the join, quit, world-change and scoreboard-item listeners and the
 * gboard and scoreboard commands. On disable it cancels its scheduled tasks. Other classes receive
 * this instance and reach the shared objects through its getters, so those getters return null
 * until onEnable has assigned them.
 */
package gb.alqj;

import gb.alqj.commands.MainCommand;
import gb.alqj.commands.ScoreboardCommand;
import gb.alqj.config.Settings;
import gb.alqj.items.ScoreboardItem;
import gb.alqj.items.builder.ItemBuilder;
import gb.alqj.listeners.ToPlayerJoin;
import gb.alqj.listeners.ToPlayerQuit;
import gb.alqj.listeners.ToPlayerWorldChange;
import gb.alqj.reflection.support.Versions;
import gb.alqj.scoreboard.BoardInitializer;
import gb.alqj.scoreboard.GBoardManager;
import gb.alqj.util.Cooldown;
import gb.alqj.util.TextUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class GBoard extends JavaPlugin {

    // Plugin and server info: developer, version, software and version number.
    final PluginDescriptionFile PDF = this.getDescription();
    /**
     * These field initializers run when the plugin instance is constructed, before onEnable, so
     * the values are fixed for the plugin's lifetime and the config reload commands do not refresh
     * them.
     */
    private final ConsoleCommandSender CONSOLE = Bukkit.getConsoleSender();
    /**
     * Authors are joined with no separator, so authors A and B display as AB.
     */
    private final String DEVELOPER = String.join("", PDF.getAuthors());
    private final String VERSION = PDF.getVersion();
    /**
     * Takes the second dash-separated part of the server version string; for a string shaped like
     * git-Spigot-abc this yields Spigot, which onEnable tests with startsWith. A version string
     * with no dash throws ArrayIndexOutOfBoundsException during construction.
     */
    private final String SOFTWARE_TYPE = Bukkit.getVersion().split("-")[1];
    /**
     * Minor version number: keep the part before the first dash, turn dots into # and split, then
     * parse element 1. For example, 1.8.8-R0.1-SNAPSHOT becomes 1.8.8, then 1#8#8, then 8.
     */
    private final int VERSION_NUMBER = Integer
            .parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    /*
     * Declare variables.
     */
    private Settings settings;
    private GBoardManager gBoardManager;
    private Cooldown cooldown;
    private ItemBuilder builder;
    private ScoreboardItem scoreboardItem;

    @Override
    public void onEnable() {

        // Record start time to check speed load.
        final long START_TIME = System.currentTimeMillis();

        // Recommend PaperSpigot when running on Spigot.
        if (SOFTWARE_TYPE.startsWith("Spigot")) {
            CONSOLE.sendMessage(TextUtil.color("&8[&bGBoard&8] &fAre you using: &eSpigot"));
            CONSOLE.sendMessage(TextUtil.color("&8[&bGBoard&8] &fIt is recommended use &bPaperSpigot&f."));
        }

        // Send some info to console.
        CONSOLE.sendMessage(TextUtil.color(""));
        CONSOLE.sendMessage(TextUtil.color("&b    GBoard"));
        CONSOLE.sendMessage(TextUtil.color(""));
        CONSOLE.sendMessage(TextUtil.color("&f Author: &a" + DEVELOPER));
        CONSOLE.sendMessage(TextUtil.color("&f Version: &a" + VERSION));
        CONSOLE.sendMessage(TextUtil.color(""));

        /*
         * Set a value to variables.
         */
        settings = new Settings(this);
        cooldown = new Cooldown(this);
        gBoardManager = new GBoardManager(this);
        builder = new ItemBuilder(this);

        // Start the scoreboards.
        BoardInitializer.of(this).run();

        // It will enable PlaceholderAPI support only if it is installed.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // The flag is a static field on TextUtil. It is set only when a plugin named
            // PlaceholderAPI is loaded, and nothing here clears it.
            TextUtil.papi = true;
        }

        /*
        Prepare plugin listeners.
         */
        setupListeners();

        /*
        Prepare plugin commands.
         */
        setupCommands();

        new Versions(this);

        // Print the time it took to fully enable the plugin.
        final long TIME_ELAPSED = (System.currentTimeMillis() - START_TIME);
        CONSOLE.sendMessage(TextUtil.color(""));
        CONSOLE.sendMessage(TextUtil.color("&f Enabled in &a" + TIME_ELAPSED + "ms&f."));
        CONSOLE.sendMessage(TextUtil.color(""));
    }

    @Override
    public void onDisable() {

        // Cancel all tasks scheduled by this plugin.
        Bukkit.getScheduler().cancelTasks(this);
    }

    // Prepare plugin commands.
    private void setupCommands() {
        // getCommand returns null for a name not declared in the plugin description, so both
        // gboard and scoreboard must be declared there for setExecutor to work.
        this.getCommand("gboard").setExecutor(new MainCommand(this));
        this.getCommand("scoreboard").setExecutor(new ScoreboardCommand(this));
    }

    // Prepare plugin listeners.
    private void setupListeners() {
        final PluginManager PLUGIN_MANAGER = Bukkit.getPluginManager();
        PLUGIN_MANAGER.registerEvents(new ToPlayerQuit(this), this);
        PLUGIN_MANAGER.registerEvents(new ToPlayerJoin(this), this);
        PLUGIN_MANAGER.registerEvents(new ToPlayerWorldChange(this), this);
        // The ScoreboardItem listener is also kept in a field so getScoreboardItem can return it.
        // That getter yields null until this line has run.
        PLUGIN_MANAGER.registerEvents(scoreboardItem = new ScoreboardItem(this), this);
    }

    public ConsoleCommandSender getConsole() {
        return this.CONSOLE;
    }

    public String getDeveloper() {
        return this.DEVELOPER;
    }

    public String getVersion() {
        return this.VERSION;
    }

    public String getSoftwareType() {
        return this.SOFTWARE_TYPE;
    }

    public int getVersionNumber() {
        return this.VERSION_NUMBER;
    }

    public Settings getSettings() {
        return this.settings;
    }

    public GBoardManager getGBoardManager() {
        return this.gBoardManager;
    }

    public Cooldown getCooldown() {
        return this.cooldown;
    }

    public ItemBuilder getBuilder() {
        return this.builder;
    }

    public ScoreboardItem getScoreboardItem() {
        return this.scoreboardItem;
    }

}
