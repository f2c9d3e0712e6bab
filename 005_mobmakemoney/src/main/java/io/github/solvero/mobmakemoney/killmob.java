/*
 * Pays money for kills: when a permitted player kills a mob or another player, the reward is read
 * from the plugin config as a fixed amount or a min:max range and rounded to two places. With the
 * multiply permission, the reward is then scaled by a factor chosen from the world's time of day.
 * Mob kills deposit the reward to the killer, while player kills first withdraw it from the
 * victim, capped by balance or cut by permissions, and pay the killer what was taken. Message
 * texts come from the plugin's message config, with placeholders and %-colour codes replaced
 * before they are sent.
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

public class killmob
  implements Listener
{
  /**
   * Gives access to the reward config, the message config and, through the static getter, the
   * economy.
   */
  private mobmakemoney plugin;
  
  public killmob(mobmakemoney main)
  {
    this.plugin = main;
  }
  
  @EventHandler
  public void killmob(EntityDeathEvent event){
	    Player killer = event.getEntity().getKiller();
	    // instanceof is false for null, so deaths without a player killer stop here.
	    if(!(killer instanceof Player)) { return; }   //เช็คว่าฆ่าเป็น player ?
	    if (!killer.hasPermission("mobmakemoney.getreward")) return; //เช็คการอนุญาต
	    
	    //ตั้วแปร
	    String key;
	    String config;
	    String[] all;
	    String messageout;
    	double min;
    	double max;
    	double result;
	    
	    //เลือก path Mob.%type
	    Entity victim = event.getEntity();
	    // Player victims use the fixed key Mob.Player, not their entity type name.
	    if(victim.getType() == EntityType.PLAYER){
	      key = "Mob.Player";
	    }
	    else{
	      // Entity type names are mapped to the config key spelling; a type with no config entry
	      // pays nothing.
	      key = "Mob." + victim.getType().getName().replace("SnowMan", "SnowGolem").replace("LavaSlime", "MagmaCube").replace("WitherSkull", "WitherSkeleton").replace("VillagerGolem","IronGolem");
	    }
	    //getValue จากConfig
	    config = plugin.getConfig().getString(key);
	    // No message is sent either when the key is missing.
	    if (config == null) return;
	    //แบ่ง min max
	    all = config.split(":");
	    // The entry is "min" or "min:max", e.g. "2:6"; a non-numeric part makes Double.valueOf
	    // throw NumberFormatException.
	    min = Double.valueOf(all[0]);
	    //เช็ค ด้วย config ที่ไม่ใส่ค่า max
	    if (all.length == 2) {
	    	// Only exactly two parts form a range; one part, or three or more, pays min.
	    	max = Double.valueOf(all[1]);
	    	// Math.random() is in [0,1), so the reward lies in [min, max); with 2:6 and 0.5 it is
	    	// 4.0.
	    	result = min + Math.random() * (max - min);
	    } else result = min;
        // E.g. 4.567 becomes 4.57.
        result = round(result, 2);
        //ตรวจสอบว่าเงินรางวัลไม่ทศนิยม
        if((int)result == min) result = min;
        //ตรวจสอบ permission สำหรับผู้ที่ต้องการคูณเงินรางวัล
        if (killer.hasPermission("mobmakemoney.multiply")) {
        	double multiply = 1.0;
        	// World time runs in ticks from 0 to 23999, and each 6000-tick quarter picks its own
        	// config factor.
        	long time = killer.getWorld().getTime();
        	if (time < 6000L) {
        		// getDouble returns 0.0 for a missing key, which would make the reward 0.
        		multiply = this.plugin.getConfig().getDouble("multiply.morning");
        	}
        	else if(time < 12000L) {
        		multiply = this.plugin.getConfig().getDouble("multiply.noon");
        	}
        	else if(time < 18000L) {
        		multiply = this.plugin.getConfig().getDouble("multiply.even"); 
        	}
        	else {
        		multiply = this.plugin.getConfig().getDouble("multiply.night");
        	}
        	result *= multiply;
        }
        //ตรวจสอบว่าผู้ที่ฆ่าถือไอเทมหรือไม่
        String w;
        // An empty hand is shown as "hand" in messages.
        if ((killer.getItemInHand().getType() == Material.AIR) ) { 
        	w = "hand";
		} else {
        // E.g. DIAMOND_SWORD becomes "diamond sword".
        w = killer.getItemInHand().getType().name().toLowerCase()
        		.replace("_", " ").toString();
		}
        // The first letter of the weapon text is upper-cased and joined back as first+others, so
        // "diamond sword" shows as "Diamond sword"; w is never empty here.
        String first = w.substring(0, 1).toUpperCase();
        String others = w.substring(1);
        //ตรวจสอบว่า victim เป็นมนุษย์หรือไม่ ?
        if (victim.getType() == EntityType.PLAYER) {
	        Player victim2 = (Player)victim;
        	// Free victims lose nothing, so the killer is paid 0 and the victim message below is
        	// skipped.
        	if (victim2.hasPermission("mobmakemoney.free")){
        		result = 0.0;
        		victim2.sendMessage("You have to pay notthing");
        		
        	} else if (victim2.hasPermission("mobmakemoney.halfpay")) {
        		// Half-pay victims lose half, at most their balance, and the killer is paid the same
        		// amount below.
        		result = Math.min(result / 2, mobmakemoney.getEcon().getBalance(victim2.getName()));
        		mobmakemoney.getEcon().withdrawPlayer(victim2.getName(), result);
        	} else if (mobmakemoney.getEcon().getBalance(victim2.getName()) - result < 0.0) {
        		// When the balance is below the reward, the victim loses the whole balance, e.g.
        		// reward 10 and balance 4 pays 4.
        		result = mobmakemoney.getEcon().getBalance(victim2.getName());
        		mobmakemoney.getEcon().withdrawPlayer(victim2.getName(), result);
        	} else {
        		mobmakemoney.getEcon().withdrawPlayer(victim2.getName(), result);
        	}
        	killer.sendMessage("Enable ? : "+this.plugin.message.getBoolean("Message.Killplayer.enable"));
        	if(this.plugin.message.getBoolean("Message.Killplayer.enable")){
        		messageout = this.plugin.message.getString("Message.Killplayer.message");
    	        		// Placeholders are filled before colour codes are applied, so a %-code
    	        		// inside a display name is coloured as well.
    	        		messageout = messageout.replace("%killer", killer.getDisplayName())
    	        				.replace("%weapon", first+others)
    	        				.replace("%victim", victim2.getDisplayName())
    	        				.replace("%money", result + " " + mobmakemoney.getEcon().currencyNamePlural());
    	        messageout = Inputmessage(messageout);
    	        this.plugin.getServer().broadcastMessage(messageout);
        	}
        	// The killer receives exactly the amount withdrawn above, or 0 for free victims.
        	mobmakemoney.getEcon().depositPlayer(killer.getName(), result);
        	if(this.plugin.message.getBoolean("Message.sendmessagetokiller.enable")){
        		String sendmsstokiller = this.plugin.message.getString("Message.sendmessagetokiller.message").replace("%money", result + " " + mobmakemoney.getEcon().currencyNamePlural());
        		String sendmsstokillerreplace = Inputmessage(sendmsstokiller);
            	killer.sendMessage(sendmsstokillerreplace);
        	}
        	if((this.plugin.message.getBoolean("Message.sendmessagetovictim.enable")) && !victim2.hasPermission("mobmakemoney.free")){
        		String sendmessagetovictim = this.plugin.message.getString("Message.sendmessagetovictim.message").replace("%money", result + " " + mobmakemoney.getEcon().currencyNamePlural());
        		String sendmessagetovictimreplace = Inputmessage(sendmessagetovictim);
            	victim2.sendMessage(sendmessagetovictimreplace);
        	}
  	} else { //ตรวจสอบ mob
          // A reward of 0 or less, e.g. from a config value of 0, takes the no-reward message when
          // it is enabled; otherwise the kill message is used.
          if (this.plugin.message.getBoolean("Message.Noreward.enable") && result <= 0.0){
        	  messageout = this.plugin.message.getString("Message.Noreward.message");
        	  // Here colours are applied before the placeholders, so names are inserted unchanged.
        	  messageout = Inputmessage(messageout).replace("%killer", killer.getDisplayName())
        			  .replace("%weapon", first+others)
        			  .replace("%victim", victim.getType().getName())
        			  .replace("%money", result + " " + mobmakemoney.getEcon().currencyNamePlural());
	          killer.sendMessage(messageout);
  	     }else if(this.plugin.message.getBoolean("Message.Killmon.enable")){
  	        	 messageout = this.plugin.message.getString("Message.Killmon.message");
  	        	 messageout = messageout.replace("%killer", killer.getDisplayName())
  	        			 .replace("%weapon", first+others)
  	        			 .replace("%victim", victim.getType().getName())
  	        			 .replace("%money", result + " " + mobmakemoney.getEcon().currencyNamePlural());
  	        	 messageout = Inputmessage(messageout);
  	        	 killer.sendMessage(messageout);
  	     }
      //ให้เงินคนฆ่า
      mobmakemoney.getEcon().depositPlayer(killer.getName(), result);
      }
	}
  /**
   * Scales by 10^places, rounds half up with Math.round and scales back: round(4.567, 2) gives
   * 456.7, then 457, then 4.57; negative places throw.
   */
  public static double round(double value, int places) {
      if (places < 0) throw new IllegalArgumentException();
      long factor = (long) Math.pow(10, places);
      value = value * factor;
      long tmp = Math.round(value);
      return (double) tmp / factor;
  }
//this function will input the color instance in the message
  public static String Inputmessage(String in){
	  in = in.replace("%0", ChatColor.BLACK+"")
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
	  // Only %0-%9, %a-%f and %r are replaced; %killer, %weapon, %victim and %money start with
	  // other letters, so they survive when this runs first.
	  return in;
  }
  
}
