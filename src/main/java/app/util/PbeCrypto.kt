/*
 * Encrypts and decrypts strings with PBEWithMD5AndDES, deriving the key from a fixed password in
 * the object and a salt the caller supplies. encrypt returns Base64 text without line breaks and
 * decrypt reverses it, so both sides must use the same salt.
 */
package app.util

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

object PbeCrypto {

    private const val charsetName = "utf-8"
    private val password = charArrayOf('P', 'A', 'S', 'S', 'W', 'O', 'R', 'D')

    /**
     * A null input is encrypted as zero bytes. The salt is used as its UTF-8 bytes with 20
     * iterations. Any failure, including a salt the cipher rejects, is rethrown as a
     * RuntimeException.
     */
    fun encrypt(
        data: String?,
        salt: String
    ): String {
        try {
            val origBytes = data?.toByteArray(Charset.forName(charsetName)) ?: ByteArray(0)
            val factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val pbeSpec = PBEKeySpec(password)
            val key = factory.generateSecret(pbeSpec)
            val paramSpec =
                PBEParameterSpec(salt.toByteArray(Charset.forName(charsetName)), 20)
            val cipher = Cipher.getInstance("PBEWithMD5AndDES")
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec)
            val encryptedBytes = cipher.doFinal(origBytes)
            return String(Base64.encode(encryptedBytes, Base64.NO_WRAP), Charset.forName(charsetName))
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    fun decrypt(
        data: String?,
        salt: String
    ): String {
        try {
            // Base64.DEFAULT decoding also accepts the NO_WRAP output of encrypt.
            val origBytes = data?.let {
                Base64.decode(it, Base64.DEFAULT)
            } ?: ByteArray(0)
            val factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val pbeSpec = PBEKeySpec(password)
            val key = factory.generateSecret(pbeSpec)
            val cipher = Cipher.getInstance("PBEWithMD5AndDES")
            val paramSpec =
                PBEParameterSpec(salt.toByteArray(Charset.forName(charsetName)), 20)
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec)
            val decryptedBytes = cipher.doFinal(origBytes)
            return String(decryptedBytes, Charset.forName(charsetName))
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

}
