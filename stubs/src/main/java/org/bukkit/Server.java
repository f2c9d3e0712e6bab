// Stand-in for Bukkit's Server: its chat, its plug-in manager and its services manager.
package org.bukkit;

import java.io.PrintStream;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {
    private final PrintStream chat;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    public Server(PrintStream chat) {
        this.chat = chat;
    }

    public void broadcastMessage(String message) {
        // Unlike Bukkit's, returns no recipient count and only prints to chat.
        chat.println("[broadcast] " + message);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }
}
