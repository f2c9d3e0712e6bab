/*
 * Enables the plug-in: it takes the Economy from the services manager, writes the default
 * config.yml, copies and loads message.yml when the jar carries one, and registers a killmob
 * listener.
 */
package io.github.solvero.mobmakemoney;

import java.io.File;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class mobmakemoney extends JavaPlugin
{
	public static Economy econ = null;
	public FileConfiguration message;

	@Override
	public void onEnable()
	{
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null)
		{
			getLogger().severe("No economy found through Vault, disabling mobmakemoney");
			getServer().getPluginManager().disablePlugin(this);
			// Returning here leaves config.yml unwritten and no listener registered.
			return;
		}
		econ = rsp.getProvider();

		saveDefaultConfig();

		// Part 004 ships no message.yml: its messages are written in its code.
		if (getResource("message.yml") != null)
		{
			File messageFile = new File(getDataFolder(), "message.yml");
			// An existing message.yml is kept, so an admin's edits survive.
			if (!messageFile.exists()) saveResource("message.yml", false);
			// When the jar has no message.yml, message stays null.
			message = YamlConfiguration.loadConfiguration(messageFile);
		}

		getServer().getPluginManager().registerEvents(new killmob(this), this);
	}

	public static Economy getEcon()
	{
		return econ;
	}
}
