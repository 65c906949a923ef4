// Stand-in for Sable: removal reasons.
package dev.ryanhcode.sable.sublevel.storage

enum class SubLevelRemovalReason { REMOVED }
