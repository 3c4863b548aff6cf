// Example: plays the game's part for the mod, as in `farmer alice=20 bob=3`.
package net.minecraft

import net.fabricmc.loader.Knot

/** Gives a villager each player's gossip, then has each interact; returns their reputations before and after. */
fun play(profession: String, vararg values: Int, type: class_4139 = class_4139.field_18427): List<Pair<Int, Int>> {
    val villager = class_1646(class_3850(class_3852(profession)))
    val gossip = villager.method_21651()
    val players = values.map { value -> class_1657().also { gossip.method_19072(it.method_5667(), type, value) } }
    return players.map { player ->
        val reputation = { gossip.method_19073(player.method_5667()) { it == class_4139.field_18427 } }
        reputation() to villager.method_5992(player, class_1268.field_5808).let { reputation() }
    }
}

fun main(args: Array<String>) {
    Knot.start()
    val (names, values) = args.drop(1).map { it.split('=') }.map { (name, value) -> name to value.toInt() }.unzip()
    names.zip(play(args[0], *values.toIntArray())).forEach { (name, reputation) ->
        println("$name: ${reputation.first} -> ${reputation.second}")
    }
}
