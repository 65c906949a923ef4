// Stand-in for Minecraft: text components.
package net.minecraft.network.chat

class Component private constructor(val string: String) {
    override fun toString() = string

    companion object {
        fun literal(text: String) = Component(text)
    }
}
