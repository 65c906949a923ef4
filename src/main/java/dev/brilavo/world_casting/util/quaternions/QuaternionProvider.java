/*
 * Declares two-way conversion between Hexcasting iotas and read-only JOML quaternions, plus a test
 * for whether an iota holds one.
 */
package dev.brilavo.world_casting.util.quaternions;

import at.petrak.hexcasting.api.casting.iota.Iota;

import org.joml.Quaterniondc;

public interface QuaternionProvider {
    public boolean isQuaternion(Iota iota);
    public Quaterniondc getQuaternion(Iota iota);
    public Iota createIota(Quaterniondc quat);
}
