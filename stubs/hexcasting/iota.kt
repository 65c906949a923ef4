// Stand-in for Hex Casting: the iotas that the project uses.
package at.petrak.hexcasting.api.casting.iota

import net.minecraft.world.phys.Vec3

abstract class Iota

data class BooleanIota(val bool: Boolean) : Iota()

data class DoubleIota(val double: Double) : Iota()

data class Vec3Iota(val vec3: Vec3) : Iota()

data class ListIota(val list: List<Iota>) : Iota()
