// Stand-in for Bukkit's EntityType: players and a few mobs, with the names config keys are made from;
// a player's type has no name.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(null), ZOMBIE("Zombie"), SKELETON("Skeleton"), CREEPER("Creeper"), COW("Cow"),
    SNOWMAN("SnowMan"), MAGMA_CUBE("LavaSlime"), IRON_GOLEM("VillagerGolem");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
