package allaro.allaro.listener

import java.util.Comparator
import java.util.Optional
import net.minecraft.class_1269
import net.minecraft.class_1646
import net.minecraft.class_1657
import net.minecraft.class_3852
import net.minecraft.class_4136
import net.minecraft.class_4139
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import allaro.allaro.callback.VillagerInteractCallback
import allaro.allaro.mixin.VillagerGossipEntriesInvoker

/**
 * A listener that updates a villager's gossip about a player when the player interacts with it.
 * <p>
 * Specifically, this listener finds the strongest major positive gossip entry the villager holds about any player. If
 * that entry is stronger than the villager's major positive gossip about the interacting player, the villager's gossip
 * is replaced with a major positive entry for this player at the same level, or else is left unchanged.
 * <p>
 * As a result, a villager will update their price for this player based on the best relationship with any player they
 * remember.
 */
class VillagerTradeUpdateListener : VillagerInteractCallback {
    companion object {
        private val LOG: Logger = LogManager.getLogger(VillagerTradeUpdateListener::class.java)
    }

    override fun interact(player: class_1657, villager: class_1646): class_1269 {
        val data = villager.method_7231()
        val profession = data.comp_3521()
        // Villagers with these professions are left unchanged.
        if (profession == class_3852.field_17051 || profession == class_3852.field_17062) {
            // Returning field_5811 passes the interaction on to any later listener.
            return class_1269.field_5811
        }
        val gossip = villager.method_21651()
        // This cast throws ClassCastException unless the gossip object implements
        // VillagerGossipEntriesInvoker.
        val entries = (gossip as VillagerGossipEntriesInvoker).invokeEntries()
        val majorPositiveEntries = entries.filter { it.comp_1181() == class_4139.field_18427 }
        // The entries cover every remembered player, including this one; if there are none, the
        // Optional is empty and nothing changes.
        val strongestEntry: Optional<class_4136.class_4138> = majorPositiveEntries.max(Comparator.comparingInt<class_4136.class_4138> {
            it.method_19083()
        })
        strongestEntry.ifPresent { maxEntry ->
            val majorPositiveGossipWeighted = maxEntry.method_19083()
            val currentMajorPositiveGossipWeighted = gossip.method_19073(player.method_5667()) { g -> g == class_4139.field_18427 }
            // The comparison is strict, so a tie leaves gossip untouched, as does a maximum that
            // already belongs to this player.
            if (majorPositiveGossipWeighted > currentMajorPositiveGossipWeighted) {
                // Dividing by the type's weight recovers the raw value, e.g. 100 weighted at
                // weight 5 gives 20; integer division drops any remainder.
                val majorPositiveGossipUnweighted = majorPositiveGossipWeighted / maxEntry.comp_1181().field_18431
                val newGossip = class_4136()
                // Set the player's major positive gossip value to the highest recorded gossip by this villager.
                newGossip.method_19072(player.method_5667(), class_4139.field_18427, majorPositiveGossipUnweighted)
                // newGossip holds only this player's entry; no other remembered gossip is copied
                // into it.
                villager.method_21650(newGossip)
            }
        }
        return class_1269.field_5811
    }
}
