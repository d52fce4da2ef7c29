// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Loads a plugin jar, or a folder of classes, as a server does.
 */
public final class JavaPluginLoader {

    // What the plugin being built takes in JavaPlugin's constructor.
    static PluginDescriptionFile description;
    static File dataFolder;
    static URLClassLoader loader;

    private JavaPluginLoader() {
    }

    /**
     * Reads the file's plugin.yml and builds its main class, with the data folder
     * pluginsFolder/name.
     */
    public static synchronized JavaPlugin loadPlugin(File file, File pluginsFolder) throws Exception {
        loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        final URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException(file + " holds no plugin.yml");
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        dataFolder = new File(pluginsFolder, description.getName());
        return Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
    }
}
