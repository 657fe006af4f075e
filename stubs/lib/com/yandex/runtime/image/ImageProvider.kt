// Stand-in for MapKit's image provider (see MapKitFactory.kt): it loads the drawable it names.
package com.yandex.runtime.image

import android.content.Context
import android.graphics.drawable.Drawable

class ImageProvider(val image: Drawable) {
    companion object {
        fun fromResource(context: Context, resourceId: Int) =
            ImageProvider(checkNotNull(context.getDrawable(resourceId)) { "No drawable $resourceId" })
    }
}
