/*
 * Copies the context into ContextHolder when Android creates this provider, which happens before
 * Application.onCreate, so the holder is filled early. Every data operation does nothing and
 * returns null or zero.
 */
package app.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class ChannelProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // The !! throws if no context is attached, because the lateinit holder only accepts a
        // non-null value.
        ContextHolder.instance.context = context!!
        return true
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

}
