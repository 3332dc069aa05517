package storage

import java.io.File

object FileHelper {

    /**
     * Deletes the directory with everything in it; returns false when something could not be
     * deleted.
     */
    fun deleteDir(dir: File): Boolean {
        return dir.deleteRecursively()
    }
}
