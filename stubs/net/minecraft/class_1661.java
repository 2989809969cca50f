// Stand-in for Minecraft's PlayerInventory.
package net.minecraft;

public class class_1661 implements class_1263 {
    public int field_7545;
    public final class_2371<class_1799> field_7547 = class_2371.of(36, class_1799.field_8037);

    /**
     * Main slots only; Minecraft also counts armor and offhand.
     */
    @Override public class_2371<class_1799> stacks() { return field_7547; }
}
