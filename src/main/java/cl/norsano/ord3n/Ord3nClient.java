/*
 * Client entry point: loads the Ord3n flags once, then at the end of every client tick runs
 * ChestMarkerManager.tick followed by TransferProgressHud.tick.
 */
package cl.norsano.ord3n;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class Ord3nClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Ord3nConfig.load();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ChestMarkerManager.tick(client);
            TransferProgressHud.tick(client);
        });
    }
}
