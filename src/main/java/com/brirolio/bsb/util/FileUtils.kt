package com.brirolio.bsb.util

import java.io.File

/** Facts about downloaded files. */
object FileUtils {
    /** Whether the file is a GIF picture, by the signature its first bytes carry. */
    @JvmStatic
    fun isGif(file: File): Boolean {
        val head = ByteArray(4)
        val read = file.inputStream().use { it.read(head) }
        // A file under four bytes is never a GIF; both GIF87a and GIF89a start with GIF8.
        return read == 4 && String(head, Charsets.US_ASCII) == "GIF8"
    }
}
