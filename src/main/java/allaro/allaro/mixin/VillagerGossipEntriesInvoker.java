package allaro.allaro.mixin;

import java.util.stream.Stream;

import net.minecraft.class_4136;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Calls the gossip's private method that streams every entry.
 */
@Mixin(class_4136.class)
public interface VillagerGossipEntriesInvoker {
    @Invoker("method_19077")
    Stream<class_4136.class_4138> invokeEntries();
}
