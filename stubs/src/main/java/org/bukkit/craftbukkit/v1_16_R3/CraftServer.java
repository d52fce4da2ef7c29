// Stand-in for a Minecraft 1.16.5 server (stubs/): it loads plugin jars, runs their tasks at 20
// ticks a second and reads console lines that play the players. Only what GBoard calls.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The server, its console, plugin manager, scheduler and scoreboard manager in one.
 */
public class CraftServer implements Server, ConsoleCommandSender, PluginManager, BukkitScheduler, ScoreboardManager {

    /**
     * Every line the server printed, for tests to read.
     */
    public final List<String> printed = new ArrayList<>();
    private final File pluginsFolder;
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Plugin> enabled = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final CraftScoreboard mainScoreboard = new CraftScoreboard();
    private long currentTick;
    private boolean running = true;

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private static final class Task implements BukkitTask {
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        private Task(Plugin owner, Runnable runnable, long next, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /**
     * Becomes the server that Bukkit hands out. PlaceholderAPI counts as installed, since the
     * stand-in carries it.
     */
    public CraftServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
        plugins.add(new Plugin() {
            public String getName() {
                return "PlaceholderAPI";
            }

            public void onEnable() {
            }

            public void onDisable() {
            }
        });
    }

    /**
     * Starts the server with the plugin jars named on the command line, in the working directory.
     */
    public static void main(String[] args) throws Exception {
        final CraftServer server = new CraftServer(new File("plugins"));
        for (String jar : args) server.enablePlugin(server.loadPlugin(new File(jar)));
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        final Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        while (server.running) {
            Thread.sleep(50);
            server.tick();
            for (String line; server.running && (line = lines.poll()) != null; ) server.handle(line);
        }
    }

    public JavaPlugin loadPlugin(File file) throws Exception {
        final JavaPlugin plugin = JavaPluginLoader.loadPlugin(file, pluginsFolder);
        plugins.add(plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        enabled.add(plugin);
        plugin.onEnable();
    }

    /**
     * Runs one console line: a player's move or, failing that, a console command.
     */
    public void handle(String line) {
        final String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> join(words[1], words.length > 2 ? words[2] : "world");
                case "quit" -> quit(player(words[1]), false);
                case "kick" -> quit(player(words[1]), true);
                case "op" -> player(words[1]).op = true;
                case "world" -> {
                    final World from = player(words[1]).getWorld();
                    player(words[1]).world = words[2];
                    callEvent(new PlayerChangedWorldEvent(player(words[1]), from));
                }
                case "as" -> dispatchCommand(player(words[1]), line.trim().split(" +", 3)[2]);
                case "use" -> {
                    player(words[1]).held = Integer.parseInt(words[2]);
                    callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
                }
                case "click" -> {
                    final int slot = Integer.parseInt(words[2]);
                    callEvent(new InventoryClickEvent(player(words[1]), player(words[1]), slot, player(words[1]).getItem(slot)));
                }
                case "drop" -> drop(player(words[1]), Integer.parseInt(words[2]));
                case "give" -> player(words[1]).setItem(Integer.parseInt(words[2]),
                        new ItemStack(Material.valueOf(words[3].toUpperCase()), 1, (short) 0));
                case "show" -> player(words[1]).show();
                case "stop" -> stop();
                default -> dispatchCommand(this, line.trim());
            }
        } catch (RuntimeException ex) {
            print("Could not run '" + line + "': " + ex);
        }
    }

    public CraftPlayer player(String name) {
        final CraftPlayer player = players.get(name.toLowerCase());
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return player;
    }

    private void join(String name, String world) {
        if (players.containsKey(name.toLowerCase())) throw new IllegalArgumentException(name + " is online already");
        final CraftPlayer player = new CraftPlayer(this, name, world);
        players.put(name.toLowerCase(), player);
        callEvent(new PlayerJoinEvent(player));
    }

    /**
     * A kick fires the kick event, then the quit event, as Bukkit does.
     */
    private void quit(CraftPlayer player, boolean kicked) {
        if (kicked) callEvent(new PlayerKickEvent(player));
        callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
    }

    /**
     * A cancelled drop keeps the item in its slot.
     */
    private void drop(CraftPlayer player, int slot) {
        final ItemStack item = player.getItem(slot);
        if (item == null) throw new IllegalArgumentException("slot " + slot + " is empty");
        final PlayerDropItemEvent event = new PlayerDropItemEvent(player, () -> item);
        callEvent(event);
        if (event.isCancelled()) print(player.getName() + " could not drop " + item);
        else player.clear(slot);
    }

    /**
     * Runs a command line for the sender. Unknown commands and those of disabled plugins are
     * refused.
     */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        final String[] words = commandLine.split(" +");
        for (Plugin plugin : enabled) {
            // Only a command's own plugin.yml name matches here; the aliases and the plugin-name
            // prefix that Bukkit also accepts are not looked up.
            final PluginCommand command = plugin instanceof JavaPlugin java ? java.getCommand(words[0]) : null;
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    /**
     * Calls each listener method whose parameter takes the event, in the order they were
     * registered.
     */
    public void callEvent(Event event) {
        // Handlers run in registration order alone here, whereas Bukkit first orders them by each
        // handler's EventPriority.
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException ex) {
                print("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName());
                (ex.getCause() != null ? ex.getCause() : ex).printStackTrace();
            }
        }
    }

    /**
     * One tick: each task that is due runs, then waits its period.
     */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.next > currentTick) continue;
            task.next += task.period;
            // Only RuntimeException is caught here, while Bukkit's scheduler catches any Throwable
            // from a task, so an Error thrown by a task escapes tick.
            try {
                task.runnable.run();
            } catch (RuntimeException ex) {
                print("Task of " + task.owner.getName() + " generated an exception");
                ex.printStackTrace();
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    public long taskCount(Plugin plugin) {
        return tasks.stream().filter(task -> task.owner == plugin && !task.cancelled).count();
    }

    public void stop() {
        new ArrayList<>(enabled).forEach(this::disablePlugin);
        running = false;
    }

    void print(String line) {
        printed.add(line);
        System.out.println(line);
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    /**
     * The console has every permission.
     */
    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getVersion() {
        // A fixed string here, whereas a real server reports its own build and Minecraft version.
        return "git-Spigot-stub (MC: 1.16.5)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.16.5-R0.1-SNAPSHOT";
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public int getMaxPlayers() {
        // Always 20 here, whereas Bukkit reads the limit from the server's settings.
        return 20;
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here, whereas Bukkit also registers the listener class's
        // own non-public handler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /**
     * Calls onDisable, and drops the plugin's listeners and tasks.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!enabled.remove(plugin)) return;
        plugin.onDisable();
        handlers.removeIf(handler -> handler.plugin == plugin);
        cancelTasks(plugin);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // The plugin is not checked here, unlike Bukkit, which throws IllegalPluginAccessException
        // when the plugin is disabled.
        final Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), Math.max(1, period));
        tasks.add(task);
        return task;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.owner == plugin).forEach(Task::cancel);
    }

    @Override
    public Scoreboard getMainScoreboard() {
        return mainScoreboard;
    }

    @Override
    public Scoreboard getNewScoreboard() {
        return new CraftScoreboard();
    }
}
