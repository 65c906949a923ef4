/*
 * Lets a spell act and also leave iotas: the image form of cast runs the plain cast first and only
 * then appends getReturnValue's list to the stack's end, so the values are taken after the effect.
 */
package dev.brilavo.world_casting.content.action

import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage
import at.petrak.hexcasting.api.casting.iota.Iota

// A spell that, once cast, pushes its return value on the stack.
interface RenderedSpellThatReturnsSomething : RenderedSpell {
    fun getReturnValue(env: CastingEnvironment, image: CastingImage): List<Iota>

    override fun cast(env: CastingEnvironment, image: CastingImage): CastingImage {
        cast(env)
        return image.copy(stack = image.stack + getReturnValue(env, image))
    }
}
