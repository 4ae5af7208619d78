// Stand-in for the Bukkit API: marks the methods that PluginManager.registerEvents hooks up.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
