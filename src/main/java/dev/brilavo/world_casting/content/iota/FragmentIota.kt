/*
 * Looks the UUID up in the level's sub-level container on each call, so a fragment whose sub-level
 * was removed, or a level without a container, gives MishapInvalidIota at index 0.
 */
package dev.brilavo.world_casting.content.iota

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer
import dev.ryanhcode.sable.sublevel.SubLevel

import net.minecraft.world.level.Level

import java.util.UUID

// A fragment names a sub-level by its UUID.
data class FragmentIota(val uuid: UUID) : Iota() {
    fun getSubLevel(world: Level): SubLevel =
        SubLevelContainer.getContainer(world)?.getSubLevel(uuid) ?: throw MishapInvalidIota.ofType(this, 0, "fragment")
}
