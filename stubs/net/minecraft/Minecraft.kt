// Stand-in for Minecraft: the game's classes and members that the mod uses, by intermediary name.
package net.minecraft

import java.util.UUID
import java.util.stream.Stream

/** A player. */
class class_1657 {
    private val uuid = UUID.randomUUID()
    fun method_5667(): UUID = uuid
}

/** A villager profession; `field_17051` is none, `field_17062` the nitwit. */
data class class_3852(val name: String) {
    companion object {
        @JvmField val field_17051 = class_3852("none")
        @JvmField val field_17062 = class_3852("nitwit")
    }
}

class class_3850(private val profession: class_3852) {
    fun comp_3521() = profession
}

/** A gossip type and its weight: `field_18427` is major positive. */
enum class class_4139(@JvmField val field_18431: Int) { field_18427(5), field_18426(1) }

/** An interaction result: `field_5811` passes. */
enum class class_1269 { field_5811, field_5812 }

enum class class_1268 { field_5808 }

/** A villager's gossip: each player's value of each type. */
class class_4136 {
    internal val values = mutableMapOf<UUID, MutableMap<class_4139, Int>>()

    fun method_19072(uuid: UUID, type: class_4139, value: Int) {
        values.getOrPut(uuid, ::mutableMapOf).merge(type, value, Int::plus)
    }

    fun method_19073(uuid: UUID, predicate: (class_4139) -> Boolean): Int =
        values[uuid].orEmpty().filterKeys(predicate).entries.sumOf { it.value * it.key.field_18431 }

    private fun method_19077(): Stream<class_4138> =
        values.values.flatMap { it.map { (type, value) -> class_4138(type, value) } }.stream()

    class class_4138(private val type: class_4139, private val value: Int) {
        fun comp_1181() = type
        fun method_19083() = value * type.field_18431
    }
}

/** A villager. */
class class_1646(private val data: class_3850) {
    private val gossip = class_4136()
    fun method_7231() = data
    fun method_21651() = gossip

    /** Takes in [gossip]'s values; the rest stays. */
    fun method_21650(gossip: class_4136) {
        gossip.values.forEach { (uuid, types) -> this.gossip.values.getOrPut(uuid, ::mutableMapOf).putAll(types) }
    }

    fun method_5992(player: class_1657, hand: class_1268) = class_1269.field_5812
}
