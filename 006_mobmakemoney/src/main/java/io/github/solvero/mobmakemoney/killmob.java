/*
 * Pays a player who kills an entity, if the killer has the reward permission, with an amount read
 * from the plugin's config by entity type. The amount is fixed or random within a range and
 * rounded to two places. A killer with the multiply permission also gets a multiplier chosen by
 * the world's time of day. When the victim is a player, the amount is first taken from the victim,
 * as limited by permissions and balance, and then paid to the killer. Each chat message is built
 * in the shared messagein field and coloured by Colormessageout, so that field must be set before
 * each call.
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

public class killmob implements Listener {
    /**
     * Supplies both the reward settings, through getConfig, and the message settings, through its
     * message field.
     */
    private mobmakemoney plugin;
    /**
     * Holds the raw text of the message being built, because Colormessageout reads it instead of
     * taking a parameter; every message branch writes it just before that call.
     */
    private String messagein;
    public killmob(mobmakemoney main) {
        plugin = main;
    }
    /**
     * Runs on every entity death. A null killer fails the instanceof test, so deaths without a
     * player killer pay nothing, as do kills by players without the reward permission.
     */
    @EventHandler
    public void killmob(EntityDeathEvent event) {
        Player killer = event.getEntity().getKiller();
        String key;
        if (killer instanceof Player && killer.hasPermission("mobmakemoney.getreward")) {
            Entity victim = event.getEntity();
            if(victim.getType() == EntityType.PLAYER)
            {
                key = "Mob.Player";
            }
            else
            {

                // Bukkit's older type names are mapped to the names used in the config; for
                // example, a snow golem's "SnowMan" becomes the key "Mob.SnowGolem".
                key = "Mob." + victim.getType().getName().replace("SnowMan", "SnowGolem").replace("LavaSlime", "MagmaCube").replace("WitherSkull", "WitherSkeleton").replace("VillagerGolem", "IronGolem");
            }
            String config = plugin.getConfig().getString(key);
            // A type with no key pays nothing; a key holds either "min" or "min:max". For example,
            // "5:10" gives a random amount from 5 up to just under 10.
            if (config == null) return;
            String[] all = config.split(":");
            double money;
                // A value that is not a number makes Double.valueOf throw, and the handler stops
                // before anything is paid.
                double min = Double.valueOf(all[0]);
                if(all.length == 2) {
                    double max = Double.valueOf(all[1]);
                    // With "5:10" and a Math.random() result of 0.5, this gives 5 + 0.5 * 5 = 7.5.
                    money = min + (Math.random() * (max - min));
                }
                else {
                    money = min;
                }
                // Rounding happens before the time multiplier, so a multiplied amount can carry
                // more than two decimal places, such as 7.25 * 1.1 = 7.975.
                money = round(money, 2);
                // When the whole-number part equals min, the amount falls back to min; for
                // example, with min 5 a rolled 5.37 pays exactly 5.
                if((int)money == min)
                {
                    money = min;
                }
            if(killer.hasPermission("mobmakemoney.multiply"))
            {
                double multiply = 1.0;
                // World time runs in ticks and is split into four bands of 6000. For example, a
                // time of 7000 is in the second band and uses "multiply.noon".
                long time = killer.getWorld().getTime();
                if (time < 6000) {
                    multiply = plugin.getConfig().getDouble("multiply.morning");
                }else if (time < 12000) {
                    multiply = plugin.getConfig().getDouble("multiply.noon");
                }else if (time < 18000) {
                    multiply = plugin.getConfig().getDouble("multiply.even");
                }else{
                    multiply = plugin.getConfig().getDouble("multiply.night");
                }
                money *= multiply;
            }
            // The held item's material becomes a readable name, and an empty hand reads "Hand". For
            // example, DIAMOND_SWORD becomes "Diamond sword".
            String text = killer.getItemInHand().getType().name().toLowerCase();
            if(killer.getItemInHand().getType() == Material.AIR)
            {
                text = "hand";

            }
            text = text.replace("_", " ").toString();
            // The text is never empty, since it is either a material name or "hand", so
            // substring(0, 1) cannot fail.
            String first = text.substring(0, 1).toUpperCase();
            String others = text.substring(1);
            if (victim.getType() == EntityType.PLAYER) {
                Player slain = (Player) victim;
                // Free is checked before halfpay, so a victim with both permissions pays nothing
                // and the killer gets 0.
                if (slain.hasPermission("mobmakemoney.free"))
                {
                    money = 0;
                    slain.sendMessage("You have to pay notthing");
                }
                else if (slain.hasPermission("mobmakemoney.halfpay"))
                {
                    // The halved amount, at most the victim's balance, is both taken from the victim
                    // and paid to the killer.
                    money = Math.min(money / 2, mobmakemoney.getEcon().getBalance(slain.getName()));
                    mobmakemoney.getEcon().withdrawPlayer(slain.getName(), money );
                }
                else if (mobmakemoney.getEcon().getBalance(slain.getName()) - money < 0)
                {
                    money = mobmakemoney.getEcon().getBalance(slain.getName());
                    mobmakemoney.getEcon().withdrawPlayer(slain.getName(), money );
                }else{
                    mobmakemoney.getEcon().withdrawPlayer(slain.getName(), money );
                }

                killer.sendMessage("Enable ? : " + plugin.message.getBoolean("Message.Killplayer.enable"));
                    if (plugin.message.getBoolean("Message.Killplayer.enable")) {
                        messagein = plugin.message.getString("Message.Killplayer.message")
                        .replace("%killer", killer.getDisplayName())
                        .replace("%weapon", first + others)
                        .replace("%victim", slain.getDisplayName())
                        .replace("%money", money + " " + mobmakemoney.getEcon().currencyNamePlural());
                        String messageout = Colormessageout();
                    plugin.getServer().broadcastMessage(messageout);
                    }
                // The deposit comes after the withdrawal branches, so the killer gets the amount
                // those branches settled on, which is 0 for a free victim.
                mobmakemoney.getEcon().depositPlayer(killer.getName(), money);
                if (plugin.message.getBoolean("Message.sendmessagetokiller.enable")) {
                    messagein = plugin.message.getString("Message.sendmessagetokiller.message")
                            .replace("%money", money + " " + mobmakemoney.getEcon().currencyNamePlural());
                    String messageout = Colormessageout();
                    killer.sendMessage(messageout);
                }
                // Free victims are skipped here because they were already told they pay nothing.
                if (plugin.message.getBoolean("Message.sendmessagetovictim.enable") && !slain.hasPermission("mobmakemoney.free")) {
                    messagein = plugin.message.getString("Message.sendmessagetovictim.message")
                            .replace("%money", money + " " + mobmakemoney.getEcon().currencyNamePlural());
                    String messageout = Colormessageout();
                    slain.sendMessage(messageout);
                }


            }else{

                // Checked before Killmon, so an amount of zero or less shows the no-reward text
                // instead. The deposit below still runs in both cases.
                if(plugin.message.getBoolean("Message.Noreward.enable") && money <= 0)
                {
                    messagein = plugin.message.getString("Message.Noreward.message")
                            .replace("%killer", killer.getDisplayName())
                            .replace("%weapon", first + others)
                            .replace("%victim", victim.getType().getName())
                            .replace("%money", money + " " + mobmakemoney.getEcon().currencyNamePlural());
                    String messageout = Colormessageout();
                    killer.sendMessage(messageout);
                }
                else if(plugin.message.getBoolean("Message.Killmon.enable")) {
                    messagein = plugin.message.getString("Message.Killmon.message")
                            .replace("%killer", killer.getDisplayName())
                            .replace("%weapon", first + others)
                            .replace("%victim", victim.getType().getName())
                            .replace("%money", money + " " + mobmakemoney.getEcon().currencyNamePlural());
                            String messageout = Colormessageout();
                            killer.sendMessage(messageout);

                }
              mobmakemoney.getEcon().depositPlayer(killer.getName(), money);

            }
        }
    }
        /**
         * Rounds half up at the given number of decimal places; for example, round(3.14159, 2)
         * scales to 314.159, rounds to 314 and returns 3.14. A negative places value throws.
         */
        public static double round ( double value,
                                     int places){
            if (places < 0) throw new IllegalArgumentException();

            // Casting to long keeps the factor an integer, so places 2 gives 100. A large places
            // value can overflow the scaled value.
            long factor = (long) Math.pow(10, places);
            value = value * factor;
            long tmp = Math.round(value);
            return (double) tmp / factor;
        }
        // Turns the &-colour codes in messagein into chat colours.
        public String Colormessageout(){
            // Only lowercase letter codes are replaced, so "&A" stays in the text unchanged.
            String messageout = messagein.replace("&0", "" + ChatColor.BLACK)
            .replace("&1", "" + ChatColor.DARK_BLUE)
            .replace("&2", "" + ChatColor.DARK_GREEN)
            .replace("&3", "" + ChatColor.DARK_AQUA)
            .replace("&4", "" + ChatColor.DARK_RED)
            .replace("&5", "" + ChatColor.DARK_PURPLE)
            .replace("&6", "" + ChatColor.GOLD)
            .replace("&7", "" + ChatColor.GRAY)
            .replace("&8", "" + ChatColor.DARK_GRAY)
            .replace("&9", "" + ChatColor.BLUE)
            .replace("&a", "" + ChatColor.GREEN)
            .replace("&b", "" + ChatColor.AQUA)
            .replace("&c", "" + ChatColor.RED)
            .replace("&d", "" + ChatColor.LIGHT_PURPLE)
            .replace("&e", "" + ChatColor.YELLOW)
            .replace("&f", "" + ChatColor.WHITE)
            .replace("&r", "" + ChatColor.RESET);
            return messageout;
        }
}
