/*
 * Maps string image ids to drawable resources and applies them to views. A null or unknown id
 * clears an ImageView, but an unknown id set as a background throws.
 */
package kz.renneza.app

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import dev.icerock.moko.mvvm.livedata.LiveData
import dev.icerock.moko.mvvm.utils.bindNotNull

object Image {
    const val check = "check"
    const val exclamation = "exclamation"

    const val orangeDay = "orangeDay"
    const val purpleDay = "purpleDay"
}

/**
 * An unknown id gives null, so each caller decides between clearing and failing.
 */
fun getImage(id: String): Int? = when (id) {
    Image.check -> R.drawable.ic_check
    Image.exclamation -> R.drawable.ic_exclamation

    Image.orangeDay -> R.drawable.day_orange
    Image.purpleDay -> R.drawable.day_purple
    else -> null
}

fun ImageView.setImage(id: String?) {
    if (id == null) {
        setImageDrawable(null)
        return
    }
    val im = getImage(id)
    if (im != null) {
        setImageResource(im)
    } else {
        setImageDrawable(null)
    }
}

fun View.setBackgroundImage(id: String?) {
    if (id == null) {
        background = null
        return
    }
    // Unlike setImage, an id missing from getImage raises IllegalStateException here.
    val im = getImage(id) ?: error("Image not found: $id")
    setBackgroundResource(im)
}

fun ImageView.bindImage(lifecycleOwner: LifecycleOwner, liveData: LiveData<String?>) {
    // Null values are not passed on, so the view keeps its last image when the data becomes null.
    liveData.bindNotNull(lifecycleOwner) { image ->
        setImage(image)
    }
}
