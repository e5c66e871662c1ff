/* Stand-in for Minecraft's block position (intermediary class_2338): an immutable x, y, z with value equality. */
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10062() {
        return this;
    }

    /**
     * A zero offset still gives a new, equal position here, where the game returns the same
     * object.
     */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10079(class_2350 dir, int distance) {
        return method_10069(dir.dx * distance, dir.dy * distance, dir.dz * distance);
    }

    public class_2338 method_10093(class_2350 dir) {
        return method_10079(dir, 1);
    }

    public class_2338 method_10074() {
        return method_10093(class_2350.field_11033);
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }
}
