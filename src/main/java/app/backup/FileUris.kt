package app.backup

import android.net.Uri
import my.fav.sort.CardApplication
import java.io.File

/**
 * The app's FileProvider content URI of one of its own files (FileOperations.getFileUri), not a
 * file:// URI: the card screens delete copied images through the ContentResolver, which only
 * resolves content URIs.
 */
fun File.toUri(): Uri = FileOperations.instance.getFileUri(CardApplication.Companion.getInstance(), this)
