// Stand-in for Hex Casting: the UseOnContext wrapper.
package at.petrak.hexcasting.ktxt

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult

fun UseOnContext(level: Level, player: ServerPlayer?, hand: InteractionHand, stack: ItemStack, hit: BlockHitResult) =
    net.minecraft.world.item.context.UseOnContext(level, player, hand, stack, hit)
