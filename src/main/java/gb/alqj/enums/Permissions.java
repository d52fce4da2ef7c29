package gb.alqj.enums;

/**
 * The permission nodes that the commands and the hotbar item check. Each is declared in
 * plugin.yml.
 */
public enum Permissions {

    COMMAND_HELP("gboard.command.help"),
    COMMAND_RELOAD("gboard.command.reload"),
    COMMAND_SCOREBOARD("gboard.command.scoreboard");

    private final String permission;

    Permissions(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
