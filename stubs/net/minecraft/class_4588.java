/* Stand-in for Minecraft's vertex consumer (intermediary class_4588): counts the vertices given to it, by colour. */
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public class class_4588 {
    public final Map<Integer, Integer> verticesByColor = new TreeMap<>();

    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        return this;
    }

    public class_4588 method_39415(int argb) {
        verticesByColor.merge(argb, 1, Integer::sum);
        return this;
    }

    public class_4588 method_60803(int light) {
        return this;
    }
}
