// Stand-in for Minecraft: item stack components.
package net.minecraft.core.component

import net.minecraft.network.chat.Component

class DataComponentType<T>

object DataComponents {
    val CUSTOM_NAME = DataComponentType<Component>()
}
