package allaro.allaro.callback

import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.EventFactory
import net.minecraft.class_1269
import net.minecraft.class_1646
import net.minecraft.class_1657

/**
 * Callback to intercept player interaction with villagers.
 */
interface VillagerInteractCallback {
    /**
     * Called when a player interacts with a villager.
     */
    fun interact(player: class_1657, villager: class_1646): class_1269

    companion object {
        @JvmField
        val EVENT: Event<VillagerInteractCallback> = EventFactory.createArrayBacked(VillagerInteractCallback::class.java
        ) { listeners ->
            object : VillagerInteractCallback {
                /**
                 * Iterate over the callback listeners' responses in order, until one comes back with something other
                 * than [class_1269.field_5811].
                 */
                override fun interact(player: class_1657, villager: class_1646): class_1269 {
                    // Listeners run in registration order, and any listener after the first
                    // non-field_5811 result is never called.
                    for (listener in listeners) {
                        val result = listener.interact(player, villager)
                        if (result != class_1269.field_5811) {
                            return result
                        }
                    }
                    // If there are no listeners, or all return field_5811, the result is
                    // field_5811.
                    return class_1269.field_5811
                }
            }
        }
    }
}
