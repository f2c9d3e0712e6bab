// Stand-in for Bukkit's PluginManager: registers listeners and hands each event to every
// @EventHandler method of an enabled plug-in's listeners that takes it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Bukkit also calls onDisable and unregisters listeners here.
        plugin.setEnabled(false);
    }

    public void callEvent(Object event) {
        listeners.forEach((listener, plugin) -> {
            if (!plugin.isEnabled()) return;
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    // A handler's exception is rethrown here; Bukkit logs it and calls the
                    // remaining handlers.
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), e.getCause() == null ? e : e.getCause());
                    }
                }
            }
        });
    }
}
