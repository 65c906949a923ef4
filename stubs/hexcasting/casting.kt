// Stand-in for Hex Casting: spells, particle sprays, registry entries, argument getters.
package at.petrak.hexcasting.api.casting

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage
import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import at.petrak.hexcasting.api.casting.mishaps.MishapNotEnoughArgs
import net.minecraft.world.phys.Vec3

data class ParticleSpray(val pos: Vec3, val vel: Vec3, val fuzziness: Double, val spread: Double) {
    companion object {
        fun cloud(pos: Vec3, size: Double) = ParticleSpray(pos, Vec3(0.0, 0.001, 0.0), size, 0.0)
    }
}

interface RenderedSpell {
    fun cast(env: CastingEnvironment)

    fun cast(env: CastingEnvironment, image: CastingImage): CastingImage {
        cast(env)
        return image
    }
}

data class ActionRegistryEntry(val prototype: HexPattern, val action: Action)

fun List<Iota>.getVec3(idx: Int, argc: Int = 0) = getTyped<Vec3Iota>(idx, argc, "vector").vec3

fun List<Iota>.getDouble(idx: Int, argc: Int = 0) = getTyped<DoubleIota>(idx, argc, "double").double

private inline fun <reified T : Iota> List<Iota>.getTyped(idx: Int, argc: Int, type: String): T {
    val iota = getOrElse(idx) { throw MishapNotEnoughArgs(idx + 1, size) }
    return iota as? T ?: throw MishapInvalidIota.ofType(iota, if (argc == 0) idx else argc - (idx + 1), type)
}
