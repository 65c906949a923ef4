// Stand-in for Minecraft: sounds (never played).
package net.minecraft.sounds

class SoundEvent

enum class SoundSource { BLOCKS }
