// Stand-in for the Bukkit API.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    /**
     * A null executor is kept; Bukkit substitutes the owning plugin.
     */
    public void setExecutor (final CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor () {
        return this.executor;
    }

    public void setTabCompleter (final TabCompleter completer) {
        this.completer = completer;
    }

    public TabCompleter getTabCompleter () {
        return this.completer;
    }
}
