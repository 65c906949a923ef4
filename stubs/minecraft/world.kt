// Stand-in for Minecraft: hands and interaction results.
package net.minecraft.world

enum class InteractionHand { MAIN_HAND, OFF_HAND }

enum class InteractionResult { SUCCESS, PASS, FAIL }
