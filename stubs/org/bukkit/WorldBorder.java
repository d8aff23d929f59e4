// Stand-in for the Bukkit API, not served here.
// Keeps the border's centre and size; a shrink is printed with its duration, not played out.
package org.bukkit;

public class WorldBorder {
    private final World world;
    private double centerX, centerZ, size = 6.0E7;

    WorldBorder(World world) { this.world = world; }

    public void reset() {
        centerX = centerZ = 0;
        size = 6.0E7;
        world.log(String.format("border reset: centre 0, 0, size %.0f", size));
    }

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
        world.log(String.format("border centre %.0f, %.0f", x, z));
    }

    public void setSize(double newSize) {
        size = newSize;
        world.log(String.format("border size %.0f", size));
    }

    public void setSize(double newSize, long seconds) {
        size = newSize;
        world.log(String.format("border size %.0f over %d s", size, seconds));
    }
}
