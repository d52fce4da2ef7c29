// Stand-in for a scoreboard on the stand-in server (stubs/): objectives and their scores by entry.
// Only what GBoard calls.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class CraftScoreboard implements Scoreboard {

    private final Map<String, CraftObjective> objectives = new LinkedHashMap<>();

    private final class CraftObjective implements Objective {
        private final String name;
        private final Map<String, Integer> scores = new LinkedHashMap<>();
        private String displayName;
        private DisplaySlot slot;

        private CraftObjective(String name) {
            this.name = name;
            this.displayName = name;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public void setDisplaySlot(DisplaySlot slot) {
            objectives.values().forEach(other -> {
                if (other.slot == slot) other.slot = null;
            });
            this.slot = slot;
        }

        @Override
        public Score getScore(String entry) {
            return new Score() {
                public int getScore() {
                    return scores.getOrDefault(entry, 0);
                }

                public void setScore(int score) {
                    scores.put(entry, score);
                }
            };
        }

        @Override
        public void unregister() {
            // This only removes the name, so the objective still answers calls afterwards, whereas
            // Bukkit throws IllegalStateException on an unregistered objective.
            objectives.remove(name);
        }
    }

    /**
     * The sidebar's title, then its entries from the highest score down.
     */
    Optional<List<String>> sidebar() {
        return objectives.values().stream().filter(objective -> objective.slot == DisplaySlot.SIDEBAR).findFirst()
                .map(objective -> {
                    final List<String> lines = new ArrayList<>(List.of(objective.displayName));
                    // Every entry is listed, with no cap at the 15 lines that the game's sidebar
                    // shows.
                    objective.scores.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                            .forEach(score -> lines.add(score.getKey()));
                    return lines;
                });
    }

    @Override
    public Objective registerNewObjective(String name, String criteria) {
        // The criteria argument is ignored here, whereas Bukkit sets the new objective's criterion
        // from it.
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        final CraftObjective objective = new CraftObjective(name);
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public Set<String> getEntries() {
        final Set<String> entries = new HashSet<>();
        objectives.values().forEach(objective -> entries.addAll(objective.scores.keySet()));
        return entries;
    }

    @Override
    public void resetScores(String entry) {
        objectives.values().forEach(objective -> objective.scores.remove(entry));
    }
}
