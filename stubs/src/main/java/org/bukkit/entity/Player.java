// Stand-in for Bukkit's Player: a named player with the permissions the server gave, an item in
// hand and a world; messages to the player are printed to the server's chat.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity {
    private final String name;
    private final World world;
    private final PrintStream chat;
    private final Set<String> permissions = new HashSet<>();
    private ItemStack itemInHand = new ItemStack(Material.AIR);

    public Player(String name, World world, PrintStream chat) {
        super(EntityType.PLAYER);
        this.name = name;
        this.world = world;
        this.chat = chat;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * Only added permissions count here; Bukkit also applies permission defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void sendMessage(String message) {
        chat.println("[to " + name + "] " + message);
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }

    public World getWorld() {
        return world;
    }
}
