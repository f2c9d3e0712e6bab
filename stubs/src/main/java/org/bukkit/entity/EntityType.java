// Stand-in for Bukkit's EntityType: players and a few mobs, with the names config keys are made from.
package org.bukkit.entity;

public enum EntityType {
    PLAYER("Player"), ZOMBIE("Zombie"), CREEPER("Creeper"), COW("Cow"),
    SNOWMAN("SnowMan"), MAGMA_CUBE("LavaSlime"), IRON_GOLEM("VillagerGolem");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
