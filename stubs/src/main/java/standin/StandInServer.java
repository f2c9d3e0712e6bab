// Stand-in for the Minecraft server: it loads one plug-in, gives it a world, players and the
// economy behind Vault, and plays the game's side from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final PrintStream out;
    private final Server server;
    private final Economy economy;
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<>();

    /** A server whose chat goes to out; with a null economy, Vault finds none. */
    public StandInServer(PrintStream out, Economy economy) {
        this.out = out;
        this.server = new Server(out);
        this.economy = economy;
        if (economy != null) server.getServicesManager().register(Economy.class, economy);
    }

    /** Starts the plug-in jar named by the argument, then runs console lines until their end. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        StandInServer game = new StandInServer(out, new MemoryEconomy());
        URL jar = new File(args[0]).toURI().toURL();
        game.load(new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()), new File("plugins"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            try {
                game.run(line);
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
        }
    }

    /** Makes the main class that the loader's plugin.yml names and enables it, with plugins/<name>/ as its data folder. */
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, new File(pluginsFolder, (String) description.get("name")));
        plugin.setEnabled(true);
        return plugin;
    }

    /** Runs one console line: perm, money, time, kill or balance. */
    public void run(String line) {
        String[] word = line.trim().split("\\s+");
        switch (word[0]) {
            case "perm" -> player(word[1]).addPermission(word[2]);
            case "money" -> economy.depositPlayer(word[1], Double.parseDouble(word[2]));
            case "time" -> world.setTime(Long.parseLong(word[1]));
            case "kill" -> kill(word);
            case "balance" -> out.println(word[1] + ": " + economy.getBalance(word[1]));
            default -> out.println("commands: perm <player> <permission>, money <player> <amount>, time <ticks>, "
                    + "kill <killer|-> <victim> [item], balance <player>");
        }
    }

    private void kill(String[] word) {
        Player killer = word[1].equals("-") ? null : player(word[1]);
        if (killer != null) killer.setItemInHand(new ItemStack(word.length > 3 ? Material.valueOf(word[3]) : Material.AIR));
        boolean mob = Arrays.stream(EntityType.values()).anyMatch(type -> type != EntityType.PLAYER && type.name().equals(word[2]));
        LivingEntity victim = mob ? new LivingEntity(EntityType.valueOf(word[2])) : player(word[2]);
        victim.setKiller(killer);
        server.getPluginManager().callEvent(new EntityDeathEvent(victim));
    }

    /** A player exists from its first mention. */
    private Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, world, out));
    }
}
