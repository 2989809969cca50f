// Stand-in for Minecraft's Inventory, over a list of stacks.
package net.minecraft;

public interface class_1263 {
    class_2371<class_1799> stacks();
    default int method_5439() { return stacks().size(); }
    default class_1799 method_5438(int slot) { return stacks().get(slot); }
    default void method_5447(int slot, class_1799 stack) { stacks().set(slot, stack); }
}
