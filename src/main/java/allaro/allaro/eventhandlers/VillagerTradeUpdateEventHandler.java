/*
 * Handles VillagerInteractEvent by finding the villager's strongest MAJOR_POSITIVE gossip entry
 * and, when its weighted value beats the interacting player's current MAJOR_POSITIVE total,
 * passing the villager a fresh GossipContainer that holds that entry's value for the player.
 * @Mod.EventBusSubscriber registers the static handler with Forge, so no instance is created.
 */
package allaro.allaro.eventhandlers;

import java.util.Comparator;

import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import allaro.allaro.event.VillagerInteractEvent;

@Mod.EventBusSubscriber
public class VillagerTradeUpdateEventHandler {

    private static final Logger LOGGER = LogManager.getLogger();

    @SubscribeEvent
    public static void updateVillagerTrades(VillagerInteractEvent event) {
        Villager villager = event.getVillager();
        Player player = event.getPlayer();

        VillagerData villagerData = villager.m_7141_();
        VillagerProfession villagerProfession = villagerData.f_35553_().get();

        // Villagers with either of these two professions keep their gossip unchanged, because the
        // handler returns before reading it.
        if(villagerProfession.equals(VillagerProfession.f_35585_) || villagerProfession.equals(VillagerProfession.f_35596_)) {
            return;
        }

        // Raise the player's major positive gossip to the strongest one the villager holds
        GossipContainer villagerGossip = villager.m_35517_();
        // Entries are ranked by f_26230_. If the villager holds no MAJOR_POSITIVE entry, ifPresent
        // skips the lambda and nothing changes.
        villagerGossip.m_26203_()
                .filter(entry -> entry.f_26229_().equals(GossipType.MAJOR_POSITIVE))
                .max(Comparator.comparingInt(GossipContainer.GossipEntry::f_26230_))
                .ifPresent(maxEntry -> {
                    int majorPositiveGossipWeighted = maxEntry.m_26235_();
                    int currentMajorPositiveGossipWeighted = villagerGossip.m_26195_(player.m_20148_(), gossipType -> gossipType.equals(GossipType.MAJOR_POSITIVE));
                    // Strictly greater, so a tie such as 20 against 20 writes nothing.
                    if(majorPositiveGossipWeighted > currentMajorPositiveGossipWeighted) {
                        GossipContainer newGossips = new GossipContainer();
                        // The container holds only this single entry, keyed by the player's
                        // m_20148_() value.
                        newGossips.m_26191_(player.m_20148_(), GossipType.MAJOR_POSITIVE, maxEntry.f_26230_());

                        villager.m_35455_(newGossips);
                    }
                });
    }
}
