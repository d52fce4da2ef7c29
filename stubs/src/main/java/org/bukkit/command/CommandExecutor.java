// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
