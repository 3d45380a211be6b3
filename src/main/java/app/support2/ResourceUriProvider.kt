/*
 * Builds android.resource URIs with the package name as authority and the numeric resource id as
 * path.
 */
package app.support2

import android.content.Context
import android.net.Uri

class ResourceUriProvider(private val context: Context) : UriProvider {
    override fun getResourceUri(res: Int): Uri {
        return Uri.Builder().scheme("android.resource").authority(context.packageName).path(res.toString()).build()
    }
}
