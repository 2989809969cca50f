// Stand-in for Minecraft's LootableContainerBlockEntity, a chest.
package net.minecraft;

public class class_2621 extends class_2586 implements class_1263 {
    private final class_2371<class_1799> stacks = class_2371.of(27, class_1799.field_8037);

    @Override public class_2371<class_1799> stacks() { return stacks; }
}
