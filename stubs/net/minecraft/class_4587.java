/* Stand-in for Minecraft's matrix stack (intermediary class_4587) with its entry (class_4665); the stand-in has only the identity. */
package net.minecraft;

public class class_4587 {
    public static class class_4665 {
    }

    private final class_4665 entry = new class_4665();

    public class_4665 method_23760() {
        return entry;
    }
}
