/* Stand-in for Minecraft's block state (intermediary class_2680): one state per block, answering from its block. */
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return block.tags.contains(tag);
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public float method_26214(class_1937 world, class_2338 pos) {
        return block.hardness;
    }

    public boolean method_26212(class_1937 world, class_2338 pos) {
        return block.solid;
    }

    @Override
    public String toString() {
        return block.name;
    }
}
