/*
 * Reads the server's craftbukkit package name once, when the object is built, to find its NMS
 * version tag and print a matching "Server:" line to the console. Tags with no case below, and
 * package names too short to hold a tag, both lead to this plugin's scheduled tasks being
 * cancelled and the plugin being disabled.
 */
package gb.alqj.reflection.support;

import gb.alqj.GBoard;
import gb.alqj.util.TextUtil;

import org.bukkit.Bukkit;

public class Versions {

    private final GBoard gBoard;

    /**
     * The check runs inside the constructor, so building this object may disable the plugin before
     * the caller goes on.
     */
    public Versions(GBoard gBoard) {
        this.gBoard = gBoard;
        initializeCheck();
    }

    private void initializeCheck() {
        try {
            // Splits a name such as "org.bukkit.craftbukkit.v1_8_R3" on dots by first turning them
            // into commas, then takes segment 3, here "v1_8_R3"; a name with fewer than four
            // segments throws ArrayIndexOutOfBoundsException, which the catch below handles.
            final String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
            // Several revision tags of one release share a case, so "v1_16_R1" to "v1_16_R3" all
            // print "1.16".
            switch (version) {
                case "v1_8_R1":
                case "v1_8_R2":
                case "v1_8_R3": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.8"));
                    break;
                }
                case "v1_9_R1":
                case "v1_9_R2": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.9"));
                    break;
                }
                case "v1_10_R1": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.10"));
                    break;
                }
                case "v1_11_R1": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.11"));
                    break;
                }
                case "v1_12_R1": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.12"));
                    break;
                }
                case "v1_13_R1":
                case "v1_13_R2": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.13"));
                    break;
                }
                case "v1_14_R1": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.14"));
                    break;
                }
                case "v1_15_R1": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.15"));
                    break;
                }
                case "v1_16_R1":
                case "v1_16_R2":
                case "v1_16_R3": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.16"));
                    break;
                }
                case "v1_17_R1": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.17"));
                    break;
                }
                case "v1_18_R1": {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &b1.18"));
                    break;
                }
                // Any tag not listed, including releases newer than 1.18, lands here.
                default: {
                    this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &cAre you using an unsupported version."));
                    // Tasks are cancelled before disabling so none of this plugin's repeating work
                    // is left scheduled.
                    Bukkit.getScheduler().cancelTasks(this.gBoard);
                    Bukkit.getPluginManager().disablePlugin(this.gBoard);
                }
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            this.gBoard.getConsole().sendMessage(TextUtil.color("&f Server: &cAn occurred a error to check the version."));
            Bukkit.getScheduler().cancelTasks(this.gBoard);
            Bukkit.getPluginManager().disablePlugin(this.gBoard);
        }
    }
}
