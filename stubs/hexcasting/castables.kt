// Stand-in for Hex Casting: actions that pop their arguments, run and push.
package at.petrak.hexcasting.api.casting.castables

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapNotEnoughArgs

interface Action {
    fun operate(env: CastingEnvironment, image: CastingImage): CastingImage
}

interface ConstMediaAction : Action {
    val argc: Int
    val mediaCost: Long get() = 0L

    fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota>

    override fun operate(env: CastingEnvironment, image: CastingImage): CastingImage {
        val args = image.topArgs(argc)
        return CastingImage(image.stack.dropLast(argc) + execute(args, env))
    }
}

interface SpellAction : Action {
    val argc: Int

    fun execute(args: List<Iota>, env: CastingEnvironment): Result

    override fun operate(env: CastingEnvironment, image: CastingImage): CastingImage {
        val result = execute(image.topArgs(argc), env)
        // The effect is cast at once and cost and particles are ignored, unlike Hex Casting, which
        // charges the cost and sprays the particles.
        return result.effect.cast(env, CastingImage(image.stack.dropLast(argc)))
    }

    data class Result(val effect: RenderedSpell, val cost: Long, val particles: List<ParticleSpray>)
}

private fun CastingImage.topArgs(argc: Int): List<Iota> {
    if (stack.size < argc) throw MishapNotEnoughArgs(argc, stack.size)
    return stack.takeLast(argc)
}
