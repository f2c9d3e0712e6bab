/*
 * Pays a player through the economy when they kill a mob or another player, with the amount for
 * each entity type read from the plugin config. The death handler looks up that config value,
 * draws and rounds an amount, then messages the killer, or broadcasts for player kills, and moves
 * money through the static economy field on the main plugin class.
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

public class killmob implements Listener{
	private mobmakemoney plugin;
	public killmob(mobmakemoney main){
		this.plugin = main;
	}
	@EventHandler
	public void killmob(EntityDeathEvent event){
		Player killerPlayer = event.getEntity().getKiller();
		// A death with no killing player gives null here, which fails instanceof and ends the
		// handler.
		if(!(killerPlayer instanceof Player)) return;
		
		Entity deadEntity = event.getEntity();
		// Keys look like Mob.Player for players, or Mob. followed by the entity type's name for
		// anything else.
		String key = "Mob."+(deadEntity.getType() == EntityType.PLAYER ? "Player" : deadEntity.getType().getName());
		// Config value is either "min" or "min:max"; a type with no value pays nothing.
		String config = this.plugin.getConfig().getString(key);
		if(config == null) return;
		String[] all = config.split(":");
		
		double money;
		
		double startMoney = Double.valueOf(all[0]);
		if(all.length == 2){
			double endMoney = Double.valueOf(all[1]);
			// A uniform draw in [min, max): for 2:6 it is 2 plus a random fraction of 4.
			money = startMoney+(Math.random()*(endMoney-startMoney));
		}else{
			money = startMoney;
		}
		money = round(money, 2);
		if((int)money==startMoney){money = startMoney;}
		
		if(deadEntity.getType() == EntityType.PLAYER){
			
			// Turns the held material into readable text, so DIAMOND_SWORD becomes Diamond sword
			// and an empty hand becomes Hand.
			String weapon = killerPlayer.getItemInHand().getType().name().toLowerCase().replace("_", " ").toString();
			if(killerPlayer.getItemInHand().getType()==Material.AIR){weapon = "hand";}
			weapon = weapon.substring(0,1).toUpperCase() + weapon.substring(1);
			
			String victimName = ((Player) deadEntity).getDisplayName();
			plugin.getServer().broadcastMessage(
					ChatColor.DARK_RED+killerPlayer.getDisplayName()+ChatColor.AQUA+"Have slain "+ChatColor.RED+victimName+"'s head by "+ChatColor.RED+weapon
					+ChatColor.BLUE+" reward "+ChatColor.RESET+": "+ChatColor.GOLD+money+" "+ChatColor.DARK_GREEN+mobmakemoney.econ.currencyNamePlural());
			
			mobmakemoney.econ.depositPlayer(killerPlayer.getName(), money);
			// The amount paid to the killer is also taken from the victim.
			mobmakemoney.econ.withdrawPlayer(((Player) deadEntity).getName(), money);
		}else{
			
			killerPlayer.sendMessage(
					ChatColor.BLUE+"You have kill "+ChatColor.RED+deadEntity.getType().getName()
					+ChatColor.BLUE+" This is you reward "+ChatColor.RESET+": "+ChatColor.GOLD+money+" "+ChatColor.DARK_GREEN+mobmakemoney.econ.currencyNamePlural()
			);
			mobmakemoney.econ.depositPlayer(killerPlayer.getName(), money);
		}
		
	}
	/**
	 * Scales by 10^places, rounds to a long and scales back, so 3.14159 at 2 places gives 314.159,
	 * then 314, then 3.14.
	 */
	public static double round(double value, int places){
		if (places< 0) throw new IllegalArgumentException();

		long factor = (long) Math.pow(10, places);
		value = value*factor;
		long tmp = Math.round(value);
		return (double) tmp/factor;
		}
}
