// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

public class class_1657 {
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    public String actionBar;

    public class_1661 method_31548() { return inventory; }
    /**
     * Non-overlay text is dropped here; Minecraft puts it in chat.
     */
    public void method_7353(class_2561 text, boolean overlay) { if (overlay) actionBar = text.getString(); }
    public void method_7346() { field_7512 = field_7498; class_310.method_1551().field_1755 = null; }
}
