package allaro.allaro

import allaro.allaro.callback.VillagerInteractCallback
import allaro.allaro.listener.VillagerTradeUpdateListener
import net.fabricmc.api.ModInitializer

/** The mod's main entrypoint. */
class Allaro : ModInitializer {
    override fun onInitialize() {
        VillagerInteractCallback.EVENT.register(VillagerTradeUpdateListener())
    }
}
