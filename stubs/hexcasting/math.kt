// Stand-in for Hex Casting: patterns.
package at.petrak.hexcasting.api.casting.math

enum class HexDir { EAST }

data class HexPattern(val startDir: HexDir, val angles: String) {
    companion object {
        /**
         * Keeps the angles unparsed; Hex Casting parses them and throws on invalid letters.
         */
        @JvmStatic fun fromAngles(angles: String, startDir: HexDir) = HexPattern(startDir, angles)
    }
}
