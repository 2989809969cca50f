/*
 * Wires two client packet handlers into the deposit pass. After method_11153 finishes, the
 * packet's method_11440 id goes to NearbyDepositClient.onContainerContents. method_11158 is
 * cancelled before it runs when NearbyDepositClient.shouldSuppressContainerVisual accepts the
 * packet's position.
 */
package cl.welvonor.nearbydeposit.mixin;

import cl.welvonor.nearbydeposit.client.NearbyDepositClient;
import net.minecraft.class_2623;
import net.minecraft.class_2649;
import net.minecraft.class_634;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {
    @Inject(method = "method_11153", at = @At("TAIL"))
    private void nearby_deposit$onInventory(class_2649 packet, CallbackInfo ci) {
        NearbyDepositClient.onContainerContents(packet.method_11440());
    }

    @Inject(method = "method_11158", at = @At("HEAD"), cancellable = true)
    private void nearby_deposit$onBlockEvent(class_2623 packet, CallbackInfo ci) {
        if (NearbyDepositClient.shouldSuppressContainerVisual(packet.method_11298())) {
            ci.cancel();
        }
    }
}
