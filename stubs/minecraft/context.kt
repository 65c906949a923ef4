// Stand-in for Minecraft: using an item on a block.
package net.minecraft.world.item.context

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult

open class UseOnContext(
    val level: Level,
    val player: ServerPlayer?,
    val hand: InteractionHand,
    val itemInHand: ItemStack,
    val hitResult: BlockHitResult,
) {
    val clickedPos get() = hitResult.blockPos
    val clickedFace get() = hitResult.direction
}

/**
 * Keeps the hit position; Minecraft's moves past the face unless replaceable.
 */
class BlockPlaceContext(context: UseOnContext) :
    UseOnContext(context.level, context.player, context.hand, context.itemInHand, context.hitResult)
