/*
 * Cancels method_1507 at its head when the new screen is a class_465 and
 * NearbyDepositClient.shouldKeepGameView agrees, so the current view stays. Any other screen
 * passes through, null included, since instanceof fails on null.
 */
package cl.welvonor.nearbydeposit.mixin;

import cl.welvonor.nearbydeposit.client.NearbyDepositClient;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
    @Inject(method = "method_1507", at = @At("HEAD"), cancellable = true)
    private void nearby_deposit$keepGameView(class_437 screen, CallbackInfo ci) {
        if (screen instanceof class_465<?> handled && NearbyDepositClient.shouldKeepGameView(handled)) {
            ci.cancel();
        }
    }
}
