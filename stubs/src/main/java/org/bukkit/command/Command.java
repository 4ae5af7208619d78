// Stand-in for the Bukkit API: a command declared in a plugin.yml.
package org.bukkit.command;

public class Command {
}
