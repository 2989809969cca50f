// Stand-in for Minecraft's HandledScreen.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    /**
     * Stay zero here; Minecraft sets them in init.
     */
    protected int field_2776, field_2800;
    protected final T field_2797;

    public class_465(T handler, class_1661 inventory, class_2561 title) { super(title); field_2797 = handler; }
    public T method_17577() { return field_2797; }
}
