package com.brirolio.bsb.util

import java.io.File

/** Facts about downloaded files. */
object FileUtils {
    /** Whether the file's key, the signature its first bytes carry, is that of a GIF picture. */
    @JvmStatic
    fun getFileKey(file: File): Boolean {
        val head = ByteArray(4)
        val read = file.inputStream().use { it.read(head) }
        return read == 4 && String(head, Charsets.US_ASCII) == "GIF8"
    }
}
