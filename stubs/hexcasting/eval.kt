// Stand-in for Hex Casting: the environment of a player's cast.
package at.petrak.hexcasting.api.casting.eval

import at.petrak.hexcasting.api.casting.mishaps.MishapLocationTooFarAway
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3

open class CastingEnvironment(val world: ServerLevel, val castingEntity: ServerPlayer?) {
    val castingHand = InteractionHand.MAIN_HAND
    val otherHand = InteractionHand.OFF_HAND

    private val usableStacks
        get() = castingEntity?.let { listOf(it.getItemInHand(castingHand), it.getItemInHand(otherHand)) + it.inventory }
            .orEmpty().filter { !it.isEmpty }

    fun queryForMatchingStack(predicate: (ItemStack) -> Boolean) = usableStacks.firstOrNull(predicate)

    fun withdrawItem(predicate: (ItemStack) -> Boolean, count: Int, actuallyRemove: Boolean): Boolean {
        val matches = usableStacks.filter(predicate)
        if (matches.sumOf { it.count } < count) return false
        var left = count
        if (actuallyRemove) for (stack in matches) {
            val taken = minOf(left, stack.count)
            stack.count -= taken
            left -= taken
        }
        return true
    }

    fun assertPosInRange(pos: BlockPos) {
        val target = Vec3.atCenterOf(pos)
        if (castingEntity != null && castingEntity.position().distanceTo(target) > AMBIT) throw MishapLocationTooFarAway(target)
    }

    /**
     * This checks only range, unlike Hex Casting, which also checks whether the caster may edit
     * the block.
     */
    fun assertPosInRangeForEditing(pos: BlockPos) = assertPosInRange(pos)

    companion object {
        const val AMBIT = 32.0
    }
}
