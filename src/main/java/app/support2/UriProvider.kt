package app.support2

import android.net.Uri

interface UriProvider {
    /** An android.resource URI for the raw resource [res]. */
    fun getResourceUri(res: Int): Uri
}
