/* Stand-in for Minecraft's world (intermediary class_1937): a map of block states, air where nothing is set, that counts the blocks broken in it. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public int brokenCount;
    private final boolean client;

    public class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        if (blocks.remove(pos) == null) {
            return false;
        }
        brokenCount++;
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }
}
