package app.util

import java.math.BigInteger
import java.security.MessageDigest

object Md5Hasher {

    fun md5(str: String): String {
        // Create MessageDigest object for MD5
        val digest = MessageDigest.getInstance("MD5")

        // Update input string in message digest
        digest.update(str.toByteArray())

        // Converts message digest value in base 16 (hex)
        val hash =  BigInteger(1, digest.digest())
        var md5 = hash.toString(16)
        while (md5.length < 32) {
            md5 = "0$md5"
        }
        return md5
    }

}
