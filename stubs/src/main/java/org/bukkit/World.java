// Stand-in for Bukkit's World: only its time of day, in ticks from 0 to 23999.
package org.bukkit;

public class World {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
