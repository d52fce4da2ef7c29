package gb.alqj;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;

/**
 * The one stand-in server of the tests, which loads GBoard from target/classes as it loads the
 * jar. config.yml is there before the start, with cooldown 0, so the start has to keep it.
 */
final class StandIn {

    static final Path FOLDER = Path.of("target/test-server/plugins/GBoard");
    static final CraftServer SERVER;
    static final GBoard PLUGIN;
    static final List<String> START;

    static {
        try {
            if (Files.exists(FOLDER)) {
                try (Stream<Path> files = Files.walk(FOLDER)) {
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            Files.createDirectories(FOLDER);
            Files.writeString(FOLDER.resolve("config.yml"),
                    Files.readString(Path.of("src/main/resources/config.yml")).replace("cooldown: 3", "cooldown: 0"));
            SERVER = new CraftServer(FOLDER.getParent().toFile());
            PLUGIN = (GBoard) SERVER.loadPlugin(new File("target/classes"));
            SERVER.enablePlugin(PLUGIN);
            START = List.copyOf(SERVER.printed);
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    private StandIn() {
    }

    /**
     * Runs console lines and returns what they printed.
     */
    static List<String> run(String... lines) {
        final int from = SERVER.printed.size();
        for (String line : lines) SERVER.handle(line);
        return List.copyOf(SERVER.printed.subList(from, SERVER.printed.size()));
    }

    /**
     * Asserts that some printed line holds the text.
     */
    static void has(List<String> printed, String text) {
        assertTrue(printed.stream().anyMatch(line -> line.contains(text)), "no \"" + text + "\" in " + printed);
    }

    /**
     * Replaces text in a file of the data folder.
     */
    static void edit(String file, String from, String to) throws IOException {
        final Path path = FOLDER.resolve(file);
        final String text = Files.readString(path);
        assertTrue(text.contains(from), from);
        Files.writeString(path, text.replace(from, to));
    }
}
