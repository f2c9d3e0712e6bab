// Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class, with its server, its data
// folder, and the config.yml in that folder, copied from the plug-in's jar when missing.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    /** Called by the server that loads the plug-in, before it is enabled. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /** Enabling calls onEnable, which may disable the plug-in again. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) onEnable();
        }
    }

    public final Server getServer() {
        return server;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Logger getLogger() {
        return Logger.getLogger(dataFolder.getName());
    }

    public FileConfiguration getConfig() {
        // Unlike Bukkit, the jar's config.yml gives no defaults for keys the file lacks.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    /** A file of the plug-in's jar, or null when the jar has none of that name. */
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    /** Copies a file of the plug-in's jar into the data folder; an existing copy is kept unless replace. */
    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(dataFolder, resourcePath);
        // Bukkit also logs a warning here.
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The plug-in's jar has no " + resourcePath);
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
