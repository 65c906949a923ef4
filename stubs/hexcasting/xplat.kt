// Stand-in for Hex Casting: the placing check (allows all) and the action registry.
package at.petrak.hexcasting.xplat

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import net.minecraft.core.BlockPos
import net.minecraft.core.Registry
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class IXplatAbstractions private constructor() {
    val actionRegistry = Registry<ActionRegistryEntry>()

    fun isPlacingAllowed(level: Level, pos: BlockPos, stack: ItemStack, player: ServerPlayer?) = true

    companion object {
        @JvmField val INSTANCE = IXplatAbstractions()
    }
}
