/*
 * Provides a client-side initialization hook; its init method currently performs no work.
 */
package dev.brilavo.world_casting;

public class WorldCastingClient {
    public static void init() {
    }
}
