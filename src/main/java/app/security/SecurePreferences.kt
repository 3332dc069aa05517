/*
 * Wraps another SharedPreferences. Each put turns the value into text, encrypts it with AES-CBC
 * under a fresh random IV and stores it Base64-encoded. Each get reads that text back, decrypts it
 * and parses it to the asked type, falling back to the default when the key is absent, does not
 * decrypt or does not parse. Removal, clearing, committing, change listeners and contains go
 * straight to the wrapped preferences.
 */
package app.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Preferences whose values are stored encrypted (AES) in the wrapped preferences; the key is made
 * from the package name and the device's Android id, so the stored tokens are unreadable elsewhere.
 * Every value is kept as its string form; a value that does not decrypt reads as missing.
 */
class SecurePreferences(context: Context, private val prefs: SharedPreferences) : SharedPreferences {

    /**
     * The SHA-256 digest of the package name and Android id gives 32 bytes, used as an AES-256
     * key; if the Android id differs, earlier values no longer decrypt.
     */
    @SuppressLint("HardwareIds")
    private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(
        (context.packageName + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)).toByteArray()), "AES")

    private fun encrypt(value: String): String {
        // The stored form is Base64 of the 16-byte IV followed by the ciphertext, so the same
        // value encrypts differently on each write.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    private fun decrypt(value: String?): String? {
        if (value == null) return null
        return try {
            // Bad Base64, input shorter than the IV, or a wrong key or padding all throw and end
            // up as null.
            val bytes = Base64.decode(value, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
            String(cipher.doFinal(bytes, 16, bytes.size - 16))
        } catch (e: Exception) {
            null
        }
    }

    override fun getAll(): Map<String, *> = prefs.all.mapValues { decrypt(it.value as? String) }

    override fun getString(key: String, defValue: String?): String? = decrypt(prefs.getString(key, null)) ?: defValue

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? =
        getString(key, null)?.let { if (it.isEmpty()) emptySet() else it.split("\u0000").toSet() } ?: defValues

    override fun getInt(key: String, defValue: Int): Int = getString(key, null)?.toIntOrNull() ?: defValue

    override fun getLong(key: String, defValue: Long): Long = getString(key, null)?.toLongOrNull() ?: defValue

    override fun getFloat(key: String, defValue: Float): Float = getString(key, null)?.toFloatOrNull() ?: defValue

    /**
     * Any text but "true" (in any case) reads as false.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean = getString(key, null)?.toBoolean() ?: defValue

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun edit(): SharedPreferences.Editor = Editor(prefs.edit())

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)

    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {

        private fun put(key: String, value: Any?): SharedPreferences.Editor {
            // A null value, as from putString(key, null), removes the key instead of storing
            // anything.
            if (value == null) editor.remove(key) else editor.putString(key, encrypt(value.toString()))
            return this
        }

        override fun putString(key: String, value: String?) = put(key, value)

        override fun putStringSet(key: String, values: Set<String>?) = put(key, values?.joinToString("\u0000"))

        override fun putInt(key: String, value: Int) = put(key, value)

        override fun putLong(key: String, value: Long) = put(key, value)

        override fun putFloat(key: String, value: Float) = put(key, value)

        override fun putBoolean(key: String, value: Boolean) = put(key, value)

        override fun remove(key: String): SharedPreferences.Editor = apply { editor.remove(key) }

        override fun clear(): SharedPreferences.Editor = apply { editor.clear() }

        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()
    }
}
