package app.io

import java.io.FilterInputStream
import java.io.InputStream

/**
 * Passes every read through to the wrapped stream and reports the number of bytes each read
 * returned (-1 at the end of the stream) to onBytesRead, for example to show download progress.
 */
open class CountingInputStream(stream: InputStream) : FilterInputStream(stream) {

    override fun read(): Int {
        val b = super.read()
        onBytesRead(if (b == -1) -1 else 1)
        return b
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val n = super.read(b, off, len)
        onBytesRead(n)
        return n
    }

    protected open fun onBytesRead(bytesRead: Int) {
    }
}
