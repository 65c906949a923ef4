// Stand-in for Minecraft: block state properties; the first value is the default.
package net.minecraft.world.level.block.state.properties

open class Property<T : Any>(val name: String, val defaultValue: T)

class BooleanProperty private constructor(name: String) : Property<Boolean>(name, true) {
    companion object {
        @JvmStatic fun create(name: String) = BooleanProperty(name)
    }
}
