/* Stand-in for Minecraft's item stack (intermediary class_1799): one item and its damage; a stack worn out becomes empty. */
package net.minecraft;

public class class_1799 {
    private class_1792 item;
    private int damage;

    public class_1799(class_1792 item, int damage) {
        this.item = item;
        this.damage = damage;
    }

    public boolean method_7960() {
        return item == null;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return item != null && item.tags.contains(tag);
    }

    public int method_7919() {
        return damage;
    }

    public int method_7936() {
        return item == null ? 0 : item.maxDamage;
    }

    /**
     * Ignores user and slot: unlike Minecraft, creative players still wear tools and Unbreaking is
     * never applied.
     */
    public void method_7970(int amount, class_1657 user, class_1304 slot) {
        if (method_7936() <= 0) {
            return;
        }
        damage += amount;
        if (damage >= method_7936()) {
            item = null;
            damage = 0;
        }
    }

    @Override
    public String toString() {
        if (item == null) {
            return "empty hand";
        }
        return item.maxDamage > 0 ? item.name + " damage " + damage + "/" + item.maxDamage : item.name;
    }
}
