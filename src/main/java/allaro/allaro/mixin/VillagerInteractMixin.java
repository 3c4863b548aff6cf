package allaro.allaro.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import allaro.allaro.callback.VillagerInteractCallback;

/** Fires {@link VillagerInteractCallback} on a villager interaction; any result but a pass ends it. */
@Mixin(class_1646.class)
public class VillagerInteractMixin {
    @Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
    private void onInteract(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> info) {
        class_1269 result = VillagerInteractCallback.EVENT.invoker().interact(player, (class_1646) (Object) this);
        if (result != class_1269.field_5811) {
            info.setReturnValue(result);
        }
    }
}
