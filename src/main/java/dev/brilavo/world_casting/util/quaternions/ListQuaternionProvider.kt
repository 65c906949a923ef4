/*
 * Reads and writes quaternions as four-number lists; isQuaternion checks length and element kinds
 * so the casts in getQuaternion hold for any iota it accepts, and createIota writes x, y, z, w in
 * the order getQuaternion reads them, unnormalized.
 */
package dev.brilavo.world_casting.util.quaternions

import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.ListIota

import org.joml.Quaterniond
import org.joml.Quaterniondc

// A list of four numbers x, y, z, w is a quaternion.
object ListQuaternionProvider : QuaternionProvider {
    override fun isQuaternion(iota: Iota) = iota is ListIota && iota.list.size == 4 && iota.list.all { it is DoubleIota }

    override fun getQuaternion(iota: Iota): Quaterniondc {
        val (x, y, z, w) = (iota as ListIota).list.map { (it as DoubleIota).double }
        return Quaterniond(x, y, z, w)
    }

    override fun createIota(quat: Quaterniondc): Iota = ListIota(listOf(quat.x(), quat.y(), quat.z(), quat.w()).map(::DoubleIota))
}
