/*
 * Listens for entity deaths and pays the killing player, if they hold the reward permission. The
 * payout comes from the config key for the victim's type, as a fixed amount or a "min:max" range,
 * and is then rounded and scaled by a time-of-day multiplier. A player victim is charged from
 * their own balance, depending on their permissions, and the kill is broadcast to the server. A
 * mob kill only messages the killer. Message templates fill in placeholders and then turn colour
 * codes into chat colours through Inputmessage.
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
	 * Supplies both the main config (rewards and multipliers) and the message file that fills the
	 * templates.
	 */
	private mobmakemoney plugin;
	public killmob(mobmakemoney main)
	{
		plugin = main;
	}
	
	
	@EventHandler
		public void killmob(EntityDeathEvent event)
		{
			Player killer = event.getEntity().getKiller();
			// getKiller is only a Player when a player made the kill, so environmental or mob
			// kills pay nothing.
			if(killer instanceof Player){
				if(killer.hasPermission("mobmakemoney.getreward")){
					
						String node;
						Entity victim = event.getEntity();
						
						if(victim.getType() == EntityType.PLAYER){node = "Mob.Player";}
						else{
							// config key uses "Wither Skeleton" for the "WitherSkull" type name
							 node = "Mob."+victim.getType().getName().replace("WitherSkull", "Wither Skeleton");}
							
						
						
						
						String config = plugin.getConfig().getString(node);
						// A type with no config key pays nothing.
						if(config == null) return;
						String[] all = config.split(":");
						// The first part is the minimum, or the fixed reward when there is no
						// colon.
						double money = Double.valueOf(all[0]);
						if(all.length == 2){
							double max = Double.valueOf(all[1]);
							// A value of "2:5" gives 2 plus random times 3, so a reward anywhere
							// from 2 up to just under 5.
							money = Double.valueOf(all[0]) + (Math.random() * (max - Double.valueOf(all[0])));
						}
						
						money = round(money, 2);
					
						if (((int) money) == Double.valueOf(all[0])){money = Double.valueOf(all[0]);}
							
						// World time runs in ticks, and each 6000-tick quarter picks one
						// multiplier key. For example, a time of 13000 uses multiply.even.
						if(killer.hasPermission("mobmakemoney.multiply")){
							double multiply = 1.0;
							long time = killer.getWorld().getTime();
							
							if (time < 6000){
								multiply = plugin.getConfig().getDouble("multiply.morning");
								}
								else if(time < 12000){multiply = plugin.getConfig().getDouble("multiply.noon");}
								else if(time < 18000){multiply = plugin.getConfig().getDouble("multiply.even");}
								else{multiply = plugin.getConfig().getDouble("multiply.night");}
							
							money = money * multiply;
						}
						
						// DIAMOND_SWORD becomes "diamond sword", and the two lines after that
						// capitalise it to "Diamond sword". An empty hand becomes "hand".
						String weapon = killer.getItemInHand().getType().name().toLowerCase().replace("_", " ").toString(); 
						if (killer.getItemInHand().getType() == Material.AIR){
							weapon = "hand";
						}
						String first = weapon.substring(0, 1).toUpperCase();
						String others = weapon.substring(1);
						if(victim.getType() == EntityType.PLAYER){

						Player player = (Player) victim;
							
						player.sendMessage(player.hasPermission("mobmakemoney.free")+" "+ player.hasPermission("mobmakemoney.halfpay"));
						// The victim's permissions decide how much is taken from them. The final
						// amount is also what the killer is credited and what the messages show.
						if(player.hasPermission("mobmakemoney.free")){
							money = 0;
							player.sendMessage("You have to pay notthing");
							player.sendMessage("case free");
						}else if(player.hasPermission("mobmakemoney.halfpay")){
							player.sendMessage("case halfpay");
							// Halfpay victims lose half, at most their balance, and the killer
							// also receives only that.
							money = Math.min(money/2, mobmakemoney.getEcon().getBalance(player.getName()));
							mobmakemoney.getEcon().withdrawPlayer(player.getName(), money);
							}else{
								// A victim who cannot cover the full amount loses their whole
								// balance instead. For example, a balance of 10 against a reward
								// of 15 withdraws 10 and pays the killer 10.
								if((mobmakemoney.getEcon().getBalance(player.getName()) - money)  < 0)
							{money = mobmakemoney.getEcon().getBalance(player.getName());
								mobmakemoney.getEcon().withdrawPlayer(player.getName(), money);
							}else{
								mobmakemoney.getEcon().withdrawPlayer(player.getName(), money);
							}
								
								player.sendMessage("case else");
							}
						
						String messageout = plugin.message.getString("Message.Killplayer")
								.replace("%killer", killer.getDisplayName()).replace("%weapon", 
								""+first+others).replace("%victim", player.getDisplayName())
								.replace("%money", ""+money+" "+mobmakemoney.getEcon().currencyNamePlural());
						
						messageout = Inputmessage(messageout);

						
							plugin.getServer().broadcastMessage(messageout);
						
						
							// A deposit of 0 is made when the victim holds the free permission,
							// since money was set to 0 above.
							mobmakemoney.getEcon().depositPlayer(killer.getName(), money);
							
							if(plugin.message.getBoolean("Message.sendmessagetokiller.enable")){
								String sendmsstokiller = plugin.message.getString("Message.sendmessagetokiller.message")
										.replace("%money", ""+money+" "+mobmakemoney.getEcon().currencyNamePlural());
								
								String sendmsstokillerreplace = Inputmessage(sendmsstokiller);
								
								killer.sendMessage(sendmsstokillerreplace);
								
							}
							// Free victims are not told they paid, because nothing was withdrawn.
							if((plugin.message.getBoolean("Message.sendmessagetovictim.enable")) 
									&& !(player.hasPermission("mobmakemoney.free"))){
								String sendmessagetovictim = plugin.message.getString("Message.sendmessagetovictim.message")
										.replace("%money", ""+money+" "+mobmakemoney.getEcon().currencyNamePlural());
								
								String sendmessagetovictimreplace = Inputmessage(sendmessagetovictim);
								
								player.sendMessage(sendmessagetovictimreplace);
								}
							
						}else{
							
							String messageout = plugin.message.getString("Message.Killmon")
									.replace("%killer", killer.getDisplayName()).replace("%weapon", 
									""+first+others).replace("%victim", victim.getType().getName())
									.replace("%money", ""+money+" "+mobmakemoney.getEcon().currencyNamePlural());
							
							messageout = Inputmessage(messageout);
							
							killer.sendMessage(messageout);
							
							// Mob kills cost no one anything; the reward is simply created for the
							// killer.
							mobmakemoney.getEcon().depositPlayer(killer.getName(), money);
						}
					
					
				}
			}
			
		}
	
	
	
			/**
			 * Scales by 10^places, rounds to the nearest long and scales back. For example,
			 * 3.14159 with 2 places becomes 314.159, then 314, then 3.14. A negative place count
			 * throws before any work is done.
			 */
			public static double round(double value, int places) {
			    if (places < 0) throw new IllegalArgumentException();

			    long factor = (long) Math.pow(10, places);
			    value = value * factor;
			    long tmp = Math.round(value);
			    return (double) tmp / factor;
			}
			
			 /**
			  * Replaces each two-character code from %0 to %f, and %r, with the matching chat
			  * colour code. For example, "%cHi" shows "Hi" in red.
			  */
			 public static String Inputmessage(String in) {
	            return  
	            in.replace("%0", ChatColor.BLACK.toString())
	            .replace("%1", ChatColor.DARK_BLUE.toString())
	            .replace("%2", ChatColor.DARK_GREEN.toString())
	            .replace("%3", ChatColor.DARK_AQUA.toString())
	            .replace("%4", ChatColor.DARK_RED.toString())
	            .replace("%5", ChatColor.DARK_PURPLE.toString())
	            .replace("%6", ChatColor.GOLD.toString())
	            .replace("%7", ChatColor.GRAY.toString())
	            .replace("%8", ChatColor.DARK_GRAY.toString())
	            .replace("%9", ChatColor.BLUE.toString())
	            .replace("%a", ChatColor.GREEN.toString())
	            .replace("%b", ChatColor.AQUA.toString())
	            .replace("%c", ChatColor.RED.toString())
	            .replace("%d", ChatColor.LIGHT_PURPLE.toString())
	            .replace("%e", ChatColor.YELLOW.toString())
	            .replace("%f", ChatColor.WHITE.toString())
	            .replace("%r", ChatColor.RESET.toString());
	        }
		}
