/* Stand-in for Minecraft's item (intermediary class_1792): a name, a durability (0 for an item that does not wear) and its tags. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1792 {
    /** Every item made, by name, for the host's commands. */
    public static final Map<String, class_1792> BY_NAME = new LinkedHashMap<>();

    public final String name;
    final int maxDamage;
    final List<class_6862<class_1792>> tags;

    @SafeVarargs
    public class_1792(String name, int maxDamage, class_6862<class_1792>... tags) {
        this.name = name;
        this.maxDamage = maxDamage;
        this.tags = List.of(tags);
        BY_NAME.put(name, this);
    }
}
