// Stand-in for Bukkit's Material: an empty hand and a few items a killer may hold.
package org.bukkit;

public enum Material {
    AIR, DIAMOND_SWORD, IRON_AXE, BOW
}
