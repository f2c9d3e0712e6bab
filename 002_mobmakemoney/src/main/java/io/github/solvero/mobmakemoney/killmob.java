/*
 * Pays players for kills through the economy that mobmakemoney.getEcon() returns. For each entity
 * death with a permitted killing player, the handler finds a reward in the plugin config, keyed by
 * the victim's type. It picks and rounds the amount, and can scale it by a world-time multiplier.
 * For a slain player it broadcasts a message, credits the killer and debits the victim according
 * to the victim's permissions. For a mob it messages the killer and credits them. round and
 * Inputmessage are static helpers for the amount and for chat colours.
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

	/**
	 * Supplies both getConfig() for rewards and multipliers and the message file read at each
	 * kill.
	 */
	private mobmakemoney plugin;
	
	public killmob(mobmakemoney main) {
		
		plugin=main;
		
	}
	/**
	 * Suppresses the deprecation warnings from getItemInHand and EntityType.getName used below.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void killmob(EntityDeathEvent event){
	
		Player killer = event.getEntity().getKiller();
		// getKiller is null when no player made the kill; instanceof rejects null before
		// hasPermission is reached.
		if(killer instanceof Player && killer.hasPermission("permissions.mobmakemoney.getreward")){
		Entity victim = event.getEntity();
		    String key;
		    // Slain players share one key; every other type uses its type name, with "WitherSkull"
		    // swapped as shown.
		    if(victim.getType()==EntityType.PLAYER){
		    	key = "Mob.Player";
		    }else
		    	key = "Mob."+victim.getType().getName().replace("WitherSkull", "Wither Skeleton");
		    String config = plugin.getConfig().getString(key);
		    // A type with no config key pays nothing.
		    if(config==null) return;
		    String[] all=config.split(":");
		    // A config value is "min" or "min:max"; a non-numeric part throws
		    // NumberFormatException.
		    double min=Double.valueOf(all[0]);
		    double money;
		    if(all.length==2){
		    	double max=Double.valueOf(all[1]);
		    	// For "5:10", min is 5 and Math.random() adds somewhere from 0 up to just under 5,
		    	// so the pay runs from 5 to below 10.
		    	money=min+(Math.random()*((max-min)));		    	
		    }else{
		    	money=min;
		    }
		    // Trims to two decimals, e.g. 7.456 becomes 7.46.
		    money=round(money,2);
		    // Compares only the whole part: with min 5, a draw of 5.73 truncates to 5 and pays
		    // exactly 5.
		    if((int)money==min)
		    	money=min;
		   
		   if(killer.hasPermission("permissions.mobmakemoney.multiply")){
			   long time = killer.getWorld().getTime();   
			   double multiply = 1.0;
			   // Splits world time into quarters at 6000, 12000 and 18000, each with its own
			   // config multiplier.
			   if(time<6000){
				   multiply = plugin.getConfig().getDouble("multiply.morning");
			   }else if(time<12000){
				   multiply = plugin.getConfig().getDouble("multiply.noon");
			   }else if(time<18000){
				   multiply = plugin.getConfig().getDouble("multiply.even");
			   }else{
				   multiply = plugin.getConfig().getDouble("multiply.night");
			   }
			   money=money*multiply;
		   }
			String weapon;
		   if(killer.getItemInHand().getType()==Material.AIR){
			   weapon = "hand";
		   }else{
			   weapon=killer.getItemInHand().getType().name().toLowerCase().replace("_", " ").toString();
		   }
		   // weapon is never empty ("hand" or a material name), so substring(0, 1) is safe, e.g.
		   // DIAMOND_SWORD gives "Diamond sword".
		   String first=weapon.substring(0, 1).toUpperCase();
		   String trim=weapon.substring(1);
		   if(victim.getType()==EntityType.PLAYER){
			   Player slain = (Player) victim;
			   String messageout=plugin.message.getString("Message.Killplayer");
			   messageout=messageout.replace("%killer", killer.getDisplayName())
					   				.replace("%weapon",  first+trim)
					   				.replace("%victim", slain.getDisplayName())
					   				.replace("%money",money+" "+mobmakemoney.getEcon().currencyNamePlural());
			   messageout=Inputmessage(messageout);
			   plugin.getServer().broadcastMessage(messageout);
			   // The killer receives the full amount before the victim's share is settled.
			   mobmakemoney.getEcon().depositPlayer(killer.getName(), money);
			   if(slain.hasPermission("permissions.mobmakemoney.free")){
				   slain.sendMessage("You have to pay notthing");
			   }else if(slain.hasPermission("permissions.mobmakemoney.halfpay")){
				   mobmakemoney.getEcon().withdrawPlayer(slain.getName(), money/2);
				   // money is halved after the withdrawal, so both following messages show the
				   // halved figure.
				   money=money/2;
			   }else
				   mobmakemoney.getEcon().withdrawPlayer(slain.getName(),money);
			   if(plugin.message.getBoolean("Message.sendmessagetokiller.enable")){
				   String sendmsstokiller=plugin.message.getString("Message.sendmessagetokiller.message").replace("%money", money+" "+mobmakemoney.getEcon().currencyNamePlural());
				   String sendmsstokillerreplace=Inputmessage(sendmsstokiller);
				    killer.sendMessage(sendmsstokillerreplace);
			   }
			   // Victims with the free permission paid nothing and get no message.
			   if(plugin.message.getBoolean("Message.sendmessagetovictim.enable")&&(!slain.hasPermission("permissions.mobmakemoney.free"))){
				   String sendmessagetovictim=plugin.message.getString("Message.sendmessagetovictim.message").replace("%money", money+" "+mobmakemoney.getEcon().currencyNamePlural());
				   String sendmessagetovictimreplace=Inputmessage(sendmessagetovictim);
				    slain.sendMessage(sendmessagetovictimreplace);
			   }
			   //End player
		   }else{
			   //mob
			   String messageout=plugin.message.getString("Message.Killmon");
			   messageout=messageout.replace("%killer", killer.getDisplayName())
		   				.replace("%weapon",  first+trim)
		   				.replace("%victim", victim.getType().getName())
		   				.replace("%money",money+" "+mobmakemoney.getEcon().currencyNamePlural());
			   messageout=Inputmessage(messageout);
			   killer.sendMessage(messageout);
			   mobmakemoney.getEcon().depositPlayer(killer.getName(), money);
		   }
		}
		
	}
	public static double round(double value, int places) {
		   
		// Negative places would make the factor below 1, so they are rejected.
		if (places < 0) throw new IllegalArgumentException();
		
		   // With places 2 the factor is 100: 7.456 becomes 745.6, rounds to 746, and divides back
		   // to 7.46.
		   long factor = (long) Math.pow(10, places);
		   value = value * factor;
		   long tmp = Math.round(value);
		   return (double) tmp / factor;
		    }
	/**
	 * Turns %0 to %9, %a to %f and %r into the matching chat colour codes, one pass per code.
	 */
	public static String Inputmessage(String in) {
		return in.replace("%0", ChatColor.BLACK+"")
						 .replace("%1", ChatColor.DARK_BLUE+"")
						 .replace("%2", ChatColor.DARK_GREEN+"")
						 .replace("%3", ChatColor.DARK_AQUA+"")
						 .replace("%4", ChatColor.DARK_RED+"")
						 .replace("%5", ChatColor.DARK_PURPLE+"")
						 .replace("%6", ChatColor.GOLD+"")
						 .replace("%7", ChatColor.GRAY+"")
						 .replace("%8", ChatColor.DARK_GRAY+"")
						 .replace("%9", ChatColor.BLUE+"")
						 .replace("%a", ChatColor.GREEN+"")
						 .replace("%b", ChatColor.AQUA+"")
						 .replace("%c", ChatColor.RED+"")
						 .replace("%d", ChatColor.LIGHT_PURPLE+"")
						 .replace("%e", ChatColor.YELLOW+"")
						 .replace("%f", ChatColor.WHITE+"")
						 .replace("%r", ChatColor.RESET+"");
	}
}
