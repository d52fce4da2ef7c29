// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A plugin's plugin.yml: name, main class, version, authors and commands.
 */
public final class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream) {
        this.yaml = new Yaml().load(stream);
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    /**
     * The author, then the list of authors, as Bukkit joins them.
     */
    public List<String> getAuthors() {
        final List<String> authors = new ArrayList<>();
        if (yaml.get("author") != null) authors.add(yaml.get("author").toString());
        if (yaml.get("authors") instanceof List<?> list) list.forEach(author -> authors.add(author.toString()));
        return authors;
    }

    /**
     * Each command's name with its settings (usage among them).
     */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
        if (yaml.get("commands") instanceof Map<?, ?> map) {
            map.forEach((name, settings) -> commands.put(name.toString(), settings instanceof Map ? (Map<String, Object>) settings : Map.of()));
        }
        return commands;
    }
}
