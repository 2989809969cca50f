// Stand-in for Minecraft's ClientPlayerInteractionManager, playing the server's part.
package net.minecraft;

public class class_636 {
    private final class_310 client;
    private int syncId;

    public class_636(class_310 client) { this.client = client; }

    /**
     * Opens the handler at once; Minecraft only sends a packet.
     */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        if (!(client.field_1687.method_8321(hit.method_17777()) instanceof class_2621 container)) return class_1269.field_5811;
        player.field_7512 = new class_1703(++syncId, player.method_31548(), container);
        return class_1269.field_5812;
    }

    public void method_2906(int syncId, int slot, int button, class_1713 action, class_1657 player) {
        if (player.field_7512.field_7763 == syncId) player.field_7512.method_7593(slot, button, action, player);
    }
}
