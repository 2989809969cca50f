// Stand-in for Minecraft's Slot.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    public final int field_7873, field_7872, field_7874;
    private final int index;

    /**
     * Id passed in; Minecraft's Slot constructor lacks it, and addSlot sets it.
     */
    public class_1735(class_1263 inventory, int index, int x, int y, int id) { field_7871 = inventory; this.index = index; field_7873 = x; field_7872 = y; field_7874 = id; }
    public int method_34266() { return index; }
    public class_1799 method_7677() { return field_7871.method_5438(index); }
    public void set(class_1799 stack) { field_7871.method_5447(index, stack); }
    public boolean method_7682() { return true; }
    public boolean method_7680(class_1799 stack) { return true; }
    public boolean method_7674(class_1657 player) { return true; }
}
