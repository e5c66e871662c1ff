/* Stand-in for Minecraft's block (intermediary class_2248): a name, a hardness (below 0 for unbreakable), whether it is solid, whether it needs a tool to drop, and its tags. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 {
    /** Every block made, by name, for the host's commands. */
    public static final Map<String, class_2248> BY_NAME = new LinkedHashMap<>();

    public final String name;
    final float hardness;
    final boolean solid;
    final boolean requiresTool;
    final List<class_6862<class_2248>> tags;
    private final class_2680 defaultState = new class_2680(this);

    @SafeVarargs
    public class_2248(String name, float hardness, boolean solid, boolean requiresTool, class_6862<class_2248>... tags) {
        this.name = name;
        this.hardness = hardness;
        this.solid = solid;
        this.requiresTool = requiresTool;
        this.tags = List.of(tags);
        BY_NAME.put(name, this);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
