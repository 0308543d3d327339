/*
 * Represents a fixed version, 1.8.10, packed into a single integer with 8 bits per component.
 * Ordering, equality and hashing all use only that packed code.
 */
package app.lazy

/**
 * バージョンを表すクラス。
 *
 * @property [major] メジャーバージョン番号
 * @property [minor] マイナーバージョン番号
 * @property [patch] パッチバージョン番号
 * @property [versionCode] バージョンコード。各成分を8ビットずつ詰めた値。
 */
class Version : Comparable<Version> {
    companion object {
        @JvmField
        val CURRENT: Version = Version()
    }

    val major: Int
    val minor: Int
    val patch: Int
    val versionCode: Int

    init {
        major = 1
        minor = 8
        patch = 10
        require(major in 0..255 && minor in 0..255 && patch in 0..255) { "Version components are out of range: $major.$minor.$patch" }

        // For 1.8.10 this gives 65536 + 2048 + 10 = 67594.
        versionCode = major shl 16 or (minor shl 8) or patch
    }

    /**
     * Components are limited to 0..255, so each code is at most 0xFFFFFF and the subtraction
     * cannot overflow.
     */
    override operator fun compareTo(other: Version): Int =
        versionCode - other.versionCode

    override fun equals(other: Any?): Boolean {
        val otherVersion = other as? Version ?: return false
        return versionCode == otherVersion.versionCode
    }

    override fun hashCode(): Int =
        versionCode

    override fun toString(): String =
        "$major.$minor.$patch"
}
