/*
 * Pays a player for each kill: on an entity death it reads a reward under "Mob.<type>" from the
 * plugin config, picks an amount in the configured range and rounds it to cents. It then formats a
 * message from the plugin's message file and moves the money through the economy returned by
 * mobmakemoney.getEcon(). A player victim gets a server-wide broadcast and loses what the killer
 * gains, while any other victim only messages the killer and deposits the reward. The static
 * helpers round the amount and turn %-codes into chat colors.
 */
package io.github.solvero.mobmakemoney;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class killmob implements Listener
{
	private mobmakemoney plugin;

	//Constructor
	public killmob(mobmakemoney main)
	{
		this.plugin = main;
	}

	@EventHandler
	public void killmob(EntityDeathEvent event)
	{			
		Player killer = event.getEntity().getKiller();

		// A death with no player killer gives a null killer, which fails instanceof, so it pays
		// nothing.
		if (!(killer instanceof Player))  return;

		//get mob type
		Entity victim = event.getEntity();
		String configmonsters = "Mob." + (victim.getType() == EntityType.PLAYER ? "Player" : victim.getType().getName());

		//get value from config
		String config = plugin.getConfig().getString(configmonsters);
		// A type with no config key pays nothing. A value with no colon is a fixed amount; only
		// the first two parts are ever read.
		if (config == null) return;
		String[] all = config.split(":");		//Random Number (min : max)

		//pick a random amount between min and max
		double min = Double.valueOf(all[0]);
		double money = min;

		if(all.length == 2)
		{
			double max = Double.valueOf(all[1]);		
			// The result lies in [min, max); with min 2, max 4 and a random value of 0.5 the
			// amount is 3.0.
			money = min + (Math.random() * (max - min));
		}

		//round money to 2 decimal places
		money = round(money,2);

		// With min 5 and a rolled 5.73, (int)5.73 equals 5, so the amount falls back to 5.
		if((int)money == min){money = min;}

		//get tool name
		String weapon = "hand";

		if(killer.getItemInHand().getType() != Material.AIR){weapon = killer.getItemInHand().getType().name();}

		weapon = weapon.toLowerCase().replace("_", " ").toString();
		// For DIAMOND_SWORD this gives "D", and the next line leaves "iamond sword".
		String W = weapon.substring(0, 1).toUpperCase();
		weapon = weapon.substring(1);

		//victim is a player
		if(victim.getType() == EntityType.PLAYER)
		{
			Player pvictim = (Player) victim;
			// The player message uses $victim, $weapon and $money, while the mob message uses
			// %-prefixed names; only $killer is shared.
			String messageout = plugin.message.getString("Message.Killplayer");

			messageout = messageout.replace("$killer", killer.getDisplayName());
			messageout = messageout.replace("$victim", pvictim.getDisplayName());
			messageout = messageout.replace("$weapon", (W+weapon));
			messageout = messageout.replace("$money", (money+" "+mobmakemoney.getEcon().currencyNamePlural()));
			// Color codes are converted after substitution, so %-codes inside the inserted names
			// also become colors.
			messageout = Inputmessage(messageout);

			plugin.getServer().broadcastMessage(messageout);		
			mobmakemoney.getEcon().depositPlayer(killer.getName(), money);			
			// The victim loses exactly the amount the killer received.
			mobmakemoney.getEcon().withdrawPlayer(pvictim.getName(), money);
		}
		else		//monsters/animals
		{
			String messageout = plugin.message.getString("Message.Killmon");

			messageout = messageout.replace("$killer", killer.getDisplayName());
			messageout = messageout.replace("%weapon", (W+weapon));
			messageout = messageout.replace("%victim", victim.getType().getName());
			messageout = messageout.replace("%money", (money+" "+mobmakemoney.getEcon().currencyNamePlural()));
			messageout = Inputmessage(messageout);

			killer.sendMessage(messageout);
			mobmakemoney.getEcon().depositPlayer(killer.getName(), money);
		}		
	}

	/**
	 * Negative places throw; for 3.456 with places 2 it scales to 345.6, rounds to 346 and returns
	 * 3.46.
	 */
	public static double round(double value, int places) {
		if (places < 0) throw new IllegalArgumentException();

		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (double) tmp / factor;
	}

	public static String Inputmessage(String in)
	{
		String out = in.replace("%0", ChatColor.BLACK + "");
		out = out.replace("%1", ChatColor.DARK_BLUE + "");
		out = out.replace("%2", ChatColor.DARK_GREEN + "");
		out = out.replace("%3", ChatColor.DARK_AQUA + "");
		out = out.replace("%4", ChatColor.DARK_RED + "");
		out = out.replace("%5", ChatColor.DARK_PURPLE + "");
		out = out.replace("%6", ChatColor.GOLD + "");
		out = out.replace("%7", ChatColor.GRAY + "");
		out = out.replace("%8", ChatColor.DARK_GRAY + "");
		out = out.replace("%9", ChatColor.BLUE + "");
		out = out.replace("%a", ChatColor.GREEN + "");
		out = out.replace("%b", ChatColor.AQUA + "");
		out = out.replace("%c", ChatColor.RED + "");
		out = out.replace("%d", ChatColor.LIGHT_PURPLE + "");
		out = out.replace("%e", ChatColor.YELLOW + "");
		out = out.replace("%f", ChatColor.WHITE + "");
		out = out.replace("%r", ChatColor.RESET + "");

		return out;
	}
}
