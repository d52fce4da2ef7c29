// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private static final Map<Class<?>, JavaPlugin> LOADED = new HashMap<>();

    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final URLClassLoader loader;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /**
     * Takes what JavaPluginLoader read, so the subclass's field initialisers already see it.
     */
    public JavaPlugin() {
        this.description = JavaPluginLoader.description;
        this.dataFolder = JavaPluginLoader.dataFolder;
        this.loader = JavaPluginLoader.loader;
        description.getCommands().forEach((name, settings) ->
                commands.put(name.toLowerCase(), new PluginCommand(name, Objects.toString(settings.get("usage"), "/" + name))));
        LOADED.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(LOADED.get(clazz));
    }

    @Override
    public String getName() {
        return description.getName();
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    /**
     * The command of that name in plugin.yml, null when it declares none.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * Copies a file from the plugin's jar into its data folder. An existing file is kept unless
     * replace is true.
     */
    public void saveResource(String resourcePath, boolean replace) {
        final URL url = loader.findResource(resourcePath);
        if (url == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        final File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) {
            Bukkit.getConsoleSender().sendMessage("Could not save " + out + ": it already exists.");
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = url.openStream()) {
            Files.write(out.toPath(), in.readAllBytes());
        } catch (IOException ex) {
            Bukkit.getConsoleSender().sendMessage("Could not save " + out + ": " + ex);
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
