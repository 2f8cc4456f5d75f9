/*
 * Copies, deletes and opens files on the device. Each method stands alone; the only link is that
 * deleteFileByPath hands its path to deleteFile. copyFile streams bytes from one file to another
 * through a small buffer and reports success as a Boolean. openFile wraps a file in a Uri, chooses
 * a data type by testing the path string, and asks the system to start an activity for it. No
 * state is kept between calls.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.logging.Logger
import app.strings.StringDecoder
import app.detect.TextMatcher
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object FileUtils {

    @JvmStatic
    fun copyFile(src: File, dest: File, overWrite: Boolean): Boolean {
        try {
            // The copy runs only for an existing, readable regular file. A directory or a missing
            // source skips to return false without logging anything.
            if (src.exists() && src.canRead() && src.isFile) {
                // mkdir creates only the immediate parent folder, not a deeper chain of missing
                // folders.
                if (!dest.getParentFile().exists()) {
                    dest.getParentFile().mkdir()
                }
                // An existing destination is deleted first only when overWrite is true.
                if (dest.exists() && overWrite) {
                    dest.delete()
                }
                val inputStream = FileInputStream(src)
                val outputStream = FileOutputStream(dest)

                // The buffer holds 1024 bytes per pass. For example, a 2500-byte file is written
                // as 1024, 1024 and then 452 bytes, and the next read returns -1, which ends the
                // loop.
                val buffer = ByteArray(1024)

                var byteRead: Int
                while ((inputStream.read(buffer).also { byteRead = it }) > 0) {
                    outputStream.write(buffer, 0, byteRead)
                }
                // Both streams are closed only on this success path, and true is returned only
                // after every chunk has been written.
                outputStream.close()
                inputStream.close()
                return true
            }
        } catch (exception: Exception) {
            // Any exception thrown while opening, reading or writing is logged with the source and
            // destination absolute paths, and the method then returns false.
            Logger.instance.logError(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + src.absolutePath + StringDecoder.decode("", "") + dest.absolutePath + StringDecoder.decode("", ""),
                exception
            )
        }
        return false
    }

    /**
     * A null file gives false. A path that does not exist gives true, since there is nothing to
     * delete. A directory gives false. A regular file gives the result of delete().
     */
    fun deleteFile(file: File?): Boolean {
        return file != null && (!file.exists() || file.isFile && file.delete())
    }

    fun deleteFileByPath(path: String?): Boolean {
        // A null, empty or whitespace-only path returns false without touching the file system.
        if (path.isNullOrBlank()) return false
        return deleteFile(File(path))
    }

    fun openFile(context: Context, url: File) {
        // Uri.fromFile builds a file-scheme Uri directly from the file's path.
        val uri = Uri.fromFile(url)
        // The intent action comes from a decoded string, so it is not visible here.
        val intent = Intent(StringDecoder.decode("", ""))

        // Picks the MIME type from the first matching file name pattern
        if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            // Every test checks url.toString(), the path text, with the same argument layout.
            // Branch order matters: a path that would pass several tests gets the type of the
            // first one only.
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (TextMatcher.containsText("", "", url.toString(), "", "", url.toString(), false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else {
            // This default type is used when no earlier test matched the path.
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        }
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity; without it,
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Failures here, such as no app handling the intent, are caught and ignored, so the caller
        // gets no signal that nothing opened.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

}
