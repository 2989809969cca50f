// Stand-in for Minecraft's ScreenHandler.
package net.minecraft;

public class class_1703 {
    public final int field_7763;
    public final class_2371<class_1735> field_7761 = new class_2371<>();
    private class_1799 cursor = class_1799.field_8037;

    public class_1703(int syncId, class_1661 player, class_1263 container) {
        field_7763 = syncId;
        int rows = container == null ? 0 : container.method_5439() / 9;
        for (int i = 0; i < rows * 9; i++) add(container, i, 18 + 18 * (i / 9));
        for (int i = 9; i < 36; i++) add(player, i, 13 + 18 * (rows + i / 9));
        for (int i = 0; i < 9; i++) add(player, i, 89 + 18 * rows);
    }

    private void add(class_1263 inventory, int index, int y) { field_7761.add(new class_1735(inventory, index, 8 + 18 * (index % 9), y, field_7761.size())); }
    public class_1735 method_7611(int id) { return field_7761.get(id); }

    public void method_7593(int id, int button, class_1713 action, class_1657 player) {
        class_1735 slot = field_7761.get(id);
        class_1799 stack = slot.method_7677();
        // Always swaps slot and cursor and ignores button; Minecraft's pickup click merges equal
        // items and splits on right click.
        if (action == class_1713.field_7790) { slot.set(cursor); cursor = stack; return; }
        for (int pass = 0; pass < 2; pass++) {
            for (class_1735 target : field_7761) {
                class_1799 held = target.method_7677();
                if (target.field_7871 == slot.field_7871 || stack.method_7960() || held.method_7960() != (pass == 1) || !held.method_7960() && !class_1799.method_31577(held, stack)) continue;
                // Every item stacks to 64 here, not to its own limit.
                int moved = Math.min(stack.method_7947(), 64 - held.method_7947());
                target.set(new class_1799(stack.item, held.method_7947() + moved));
                stack.method_7939(stack.method_7947() - moved);
            }
        }
        if (stack.method_7960()) slot.set(class_1799.field_8037);
    }
}
