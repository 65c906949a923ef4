// Stand-in for Minecraft: the server level and a player.
package net.minecraft.server.level

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.particles.ParticleOptions
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

class ServerLevel : Level() {
    /**
     * This sends nothing and always returns 0, where Minecraft returns how many players received
     * the particles.
     */
    fun sendParticles(options: ParticleOptions, x: Double, y: Double, z: Double, count: Int, dx: Double, dy: Double, dz: Double, speed: Double) = 0
}

class ServerPlayer(private val position: Vec3, val direction: Direction) {
    val inventory = mutableListOf<ItemStack>()
    private val hands = HashMap<InteractionHand, ItemStack>()

    fun position() = position
    fun blockPosition() = BlockPos.containing(position)
    fun getItemInHand(hand: InteractionHand): ItemStack = hands[hand] ?: ItemStack.EMPTY
    fun setItemInHand(hand: InteractionHand, stack: ItemStack) {
        hands[hand] = stack
    }
}
