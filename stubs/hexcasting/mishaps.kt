// Stand-in for Hex Casting: mishaps, as exceptions.
package at.petrak.hexcasting.api.casting.mishaps

import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3

abstract class Mishap(message: String) : Throwable(message)

class MishapBadBlock(pos: BlockPos, expected: Component) : Mishap("expected $expected at $pos") {
    companion object {
        /**
         * Uses the given string as literal text, unlike Hex Casting, which builds a translation
         * key from it.
         */
        fun of(pos: BlockPos, stub: String) = MishapBadBlock(pos, Component.literal(stub))
    }
}

class MishapBadOffhandItem(item: ItemStack?, wanted: Component) : Mishap("expected $wanted in hand") {
    companion object {
        fun of(item: ItemStack?, stub: String) = MishapBadOffhandItem(item, Component.literal(stub))
    }
}

class MishapInvalidIota(perpetrator: Iota, reverseIdx: Int, expected: Component) :
    Mishap("expected $expected at $reverseIdx, got $perpetrator") {
    companion object {
        fun ofType(perpetrator: Iota, reverseIdx: Int, name: String) = MishapInvalidIota(perpetrator, reverseIdx, Component.literal(name))
    }
}

class MishapNotEnoughArgs(expected: Int, got: Int) : Mishap("expected $expected arguments, got $got")

class MishapLocationTooFarAway(location: Vec3) : Mishap("$location is too far away")
