/* Stand-in for Minecraft's player (intermediary class_1657): its pitch, facing, held stack, hotbar slot and what it looks at. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1297 {
    public float pitch;
    public class_2350 facing = class_2350.field_11043;
    public class_1799 held = new class_1799(null, 0);
    public class_239 target = new class_3965(class_239.class_240.field_1333, null, null);
    public int selectedSlot;

    public class_1799 method_6047() {
        return held;
    }

    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        return target;
    }

    public float method_36455() {
        return pitch;
    }

    public class_2350 method_5735() {
        return facing;
    }

    /** True unless the block needs a tool and the held item is not the one for it. */
    public boolean method_7305(class_2680 state) {
        return !state.method_26204().requiresTool
                || state.method_26164(class_3481.field_33715) && held.method_31573(class_3489.field_42614)
                || state.method_26164(class_3481.field_33713) && held.method_31573(class_3489.field_42612)
                || state.method_26164(class_3481.field_33716) && held.method_31573(class_3489.field_42615)
                || state.method_26164(class_3481.field_33714) && held.method_31573(class_3489.field_42613);
    }

    /** Messages sent to the player, kept until the host prints them. */
    public final List<String> messages = new ArrayList<>();

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "action bar: " : "chat: ") + message);
    }
}
