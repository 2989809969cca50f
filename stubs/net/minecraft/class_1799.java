// Stand-in for Minecraft's ItemStack.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799("air", 0);
    public final String item;
    private int count;

    public class_1799(String item, int count) { this.item = item; this.count = count; }
    /**
     * Only count decides; Minecraft also treats air as empty.
     */
    public boolean method_7960() { return count <= 0; }
    public int method_7947() { return count; }
    public void method_7939(int count) { this.count = count; }
    public static boolean method_31577(class_1799 a, class_1799 b) { return a.item.equals(b.item); }
    @Override public String toString() { return method_7960() ? "empty" : count + " " + item; }
}
