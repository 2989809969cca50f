/*
 * Counts down each marked position once per tick, passing 1 to field_1769.method_8569 while its
 * count lasts, then -1 before dropping the entry.
 */
package cl.norsano.ord3n;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_310;

public final class ChestMarkerManager {
    private static final int MARK_TICKS = 60;
    /**
     * Keyed by the long from method_10063, which method_10092 turns back into a position; marking
     * a position again restarts its 60 ticks.
     */
    private static final Map<Long, Integer> MARKS = new HashMap<>();

    private ChestMarkerManager() {
    }

    public static void mark(class_2338 pos) {
        if (pos != null) {
            MARKS.put(pos.method_10063(), MARK_TICKS);
        }
    }

    public static void tick(class_310 client) {
        if (MARKS.isEmpty()) {
            return;
        }

        if (client == null || client.field_1769 == null || client.field_1687 == null) {
            MARKS.clear();
            return;
        }

        Iterator<Map.Entry<Long, Integer>> iterator = MARKS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Integer> entry = iterator.next();
            long longPos = entry.getKey();
            class_2338 pos = class_2338.method_10092(longPos);
            // The id depends only on the key, so a position reuses the same id every tick.
            int breakId = 0x6D300000 ^ Long.hashCode(longPos);
            int remaining = entry.getValue();

            // Starting from 60, ticks pass 1 while the count falls to 0, and the 61st tick passes
            // -1 and removes the entry.
            if (remaining <= 0) {
                client.field_1769.method_8569(breakId, pos, -1);
                iterator.remove();
            } else {
                client.field_1769.method_8569(breakId, pos, 1);
                entry.setValue(remaining - 1);
            }
        }
    }
}
