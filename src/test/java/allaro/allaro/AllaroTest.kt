package allaro.allaro

import allaro.allaro.callback.VillagerInteractCallback
import net.fabricmc.loader.Knot
import net.minecraft.*
import org.junit.jupiter.api.*
import org.junit.jupiter.api.Assertions.assertEquals

class AllaroTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun start() = Knot.start()
    }

    @Test
    fun `a player below the best major positive gossip is raised to it and the others stay`() {
        assertEquals(listOf(15 to 100, 100 to 100), play("farmer", 3, 20))
    }

    @Test
    fun `nitwits and villagers of no profession are left unchanged`() {
        assertEquals(listOf(100 to 100, 15 to 15), play("nitwit", 20, 3))
        assertEquals(listOf(100 to 100, 15 to 15), play("none", 20, 3))
    }

    @Test
    fun `a tie and a villager with no major positive gossip are left unchanged`() {
        assertEquals(listOf(100 to 100, 100 to 100), play("farmer", 20, 20))
        assertEquals(listOf(0 to 0, 0 to 0), play("farmer", 50, 0, type = class_4139.field_18426))
    }

    @Test
    fun `a result other than pass ends the interaction and later listeners are not called`() {
        var calls = 0
        for (result in listOf(class_1269.field_5812, class_1269.field_5811)) {
            VillagerInteractCallback.EVENT.register(object : VillagerInteractCallback {
                override fun interact(player: class_1657, villager: class_1646) = result.also { calls++ }
            })
        }
        assertEquals(class_1269.field_5812, class_1646(class_3850(class_3852("farmer"))).method_5992(class_1657(), class_1268.field_5808))
        assertEquals(1, calls)
    }
}
