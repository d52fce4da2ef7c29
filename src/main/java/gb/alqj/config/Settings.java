/*
 * Loads config.yml and scoreboard.yml from the plugin's data folder and keeps one in-memory
 * FileConfiguration for each. The bundled default is copied only when a file is missing. The
 * constructor loads both files right away, so the getters return loaded objects as soon as
 * construction finishes. reload and save act on exactly one of the two files, picked by its exact
 * name.
 */
package gb.alqj.config;

import gb.alqj.GBoard;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nonnull;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {

    private final GBoard gBoard;
    private File cfile, sfile;
    private FileConfiguration config, scoreboard;

    public Settings(GBoard gBoard) {
        this.gBoard = gBoard;
        initializeCreationAndLoad();
    }

    /**
     * This method will create and load the .YML configuration files.
     */
    private void initializeCreationAndLoad() {
        this.cfile = new File(gBoard.getDataFolder(), "config.yml");
        // Passing false to saveResource never overwrites an existing file, so a server owner's
        // edits survive a restart.
        if (!cfile.exists()) gBoard.saveResource("config.yml", false);
        this.config = YamlConfiguration.loadConfiguration(cfile);

        this.sfile = new File(gBoard.getDataFolder(), "scoreboard.yml");
        if(!sfile.exists()) gBoard.saveResource("scoreboard.yml", false);
        this.scoreboard = YamlConfiguration.loadConfiguration(sfile);
    }

    /**
     * Reloads the configuration file matching the fileName.
     * @param fileName the filename of the configuration being reloaded.
     */
    public void reload(@Nonnull String fileName) {
        // The names are matched exactly and by case, and any other name falls through silently
        // with no error.
        switch (fileName) {
            case "config.yml":
                // The field gets a new object. Callers that kept the old FileConfiguration from
                // getConfig still see the old values, which is why the handlers fetch the config
                // again on each event.
                this.config = YamlConfiguration.loadConfiguration(cfile);
                break;
            case "scoreboard.yml":
                this.scoreboard = YamlConfiguration.loadConfiguration(sfile);
                break;
            default:
        }
    }

    /**
     * Saves the configuration file matching the fileName.
     * @param fileName the filename of the configuration being saved.
     */
    public void save(@Nonnull String fileName) {
        // Arrow cases never fall through, so only the matching file is written.
        switch (fileName) {
            case "config.yml" -> {
                try {
                    this.config.save(cfile);
                } catch (IOException ex) {
                    // The failure is printed and swallowed, so the caller cannot tell whether the
                    // save worked.
                    ex.printStackTrace();
                }
            }
            case "scoreboard.yml" -> {
                try {
                    this.scoreboard.save(sfile);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            default -> {
            }
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public FileConfiguration getScoreboard() {
        return scoreboard;
    }
}
