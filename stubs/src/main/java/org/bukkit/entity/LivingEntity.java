// Stand-in for Bukkit's LivingEntity: an entity that can die, and the player who killed it.
package org.bukkit.entity;

public class LivingEntity extends Entity {
    private Player killer;

    public LivingEntity(EntityType type) {
        super(type);
    }

    /** The player who killed this entity, or null when no player did. */
    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
