// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * As Bukkit does, an executor that returns false gets the plugin.yml usage ("/name" when it
     * gives none) sent, with {@literal <command>} replaced by the label; an empty usage sends none.
     */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        final boolean success = executor.onCommand(sender, this, label, args);
        if (!success && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return success;
    }
}
