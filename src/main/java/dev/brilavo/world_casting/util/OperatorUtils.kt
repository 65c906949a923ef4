/*
 * Reads a fragment or a quaternion at an index of an argument list: a missing index gives
 * MishapNotEnoughArgs, a wrong kind MishapInvalidIota.
 */
package dev.brilavo.world_casting.util

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import at.petrak.hexcasting.api.casting.mishaps.MishapNotEnoughArgs

import dev.brilavo.world_casting.content.iota.FragmentIota
import dev.brilavo.world_casting.util.quaternions.ListQuaternionProvider
import dev.brilavo.world_casting.util.quaternions.QuaternionProvider

import org.joml.Quaterniondc

val QUATERNION_PROVIDERS: List<QuaternionProvider> = listOf(ListQuaternionProvider)

fun List<Iota>.getFragment(idx: Int, argc: Int = 0): FragmentIota {
    val iota = getOrElse(idx) { throw MishapNotEnoughArgs(idx + 1, size) }
    // With argc, the reported index counts from the top: argc 3 and idx 0 give 2; with argc 0 it
    // is idx itself.
    return iota as? FragmentIota ?: throw MishapInvalidIota.ofType(iota, if (argc == 0) idx else argc - (idx + 1), "fragment")
}

fun List<Iota>.getQuaternion(idx: Int, argc: Int = 0): Quaterniondc {
    val iota = getOrElse(idx) { throw MishapNotEnoughArgs(idx + 1, size) }
    // Providers are tried in order, and the first that accepts the iota reads it.
    return QUATERNION_PROVIDERS.firstOrNull { it.isQuaternion(iota) }?.getQuaternion(iota)
        ?: throw MishapInvalidIota.ofType(iota, if (argc == 0) idx else argc - (idx + 1), "quaternion")
}
