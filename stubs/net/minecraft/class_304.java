// Stand-in for Minecraft's KeyBinding.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final int key;
    private int presses;

    public class_304(String name, class_3675.class_307 type, int key, String category) { this.key = key; ALL.add(this); }
    public static void press(int key) { for (class_304 binding : ALL) if (binding.key == key) binding.presses++; }
    public boolean method_1436() { return presses > 0 && presses-- > 0; }
    /**
     * Ignores scanCode; Minecraft matches unknown key codes by scan code.
     */
    public boolean method_1417(int keyCode, int scanCode) { return keyCode == key; }
}
