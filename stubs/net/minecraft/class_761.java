// Stand-in for Minecraft's WorldRenderer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_761 {
    public final Map<class_2338, Integer> stages = new HashMap<>();

    /**
     * Keeps any stage, -1 too; Minecraft drops out-of-range ones.
     */
    public void method_8569(int entityId, class_2338 pos, int stage) { stages.put(pos, stage); }
}
