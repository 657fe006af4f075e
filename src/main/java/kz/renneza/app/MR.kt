/*
 * Hand-written moko-resources container that gives shared code typed handles to Android string
 * resources. Only the strings container has entries. Each entry wraps an id from the
 * kz.renneza.app.lib R class, so the text is resolved from Android resources when it is shown.
 */
package kz.renneza.app

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

object MR {
  /**
   * Each property holds a resource id, not text. Callers have to resolve it through moko-resources
   * with a context to get the localized string.
   */
  object strings : ResourceContainer<StringResource> {
    val fill_server_address: StringResource = StringResource(resourceId = kz.renneza.app.lib.R.string.fill_server_address)
    val fill_itn: StringResource = StringResource(resourceId = kz.renneza.app.lib.R.string.fill_itn)
    val data_transfer_error: StringResource = StringResource(resourceId = kz.renneza.app.lib.R.string.data_transfer_error)
    val code_check_complete: StringResource = StringResource(resourceId = kz.renneza.app.lib.R.string.code_check_complete)
    val saved: StringResource = StringResource(resourceId = kz.renneza.app.lib.R.string.saved)
    val privacy_policy_link: StringResource = StringResource(resourceId = kz.renneza.app.lib.R.string.privacy_policy_link)
    val privacy_policy: StringResource = StringResource(resourceId = kz.renneza.app.lib.R.string.privacy_policy)
  }

  /**
   * The remaining containers have no entries; they exist only to fill out the moko-resources
   * structure.
   */
  object plurals : ResourceContainer<PluralsResource>

  object images : ResourceContainer<ImageResource>

  object colors : ResourceContainer<ColorResource>

  object fonts : ResourceContainer<FontResource>

  object files : ResourceContainer<FileResource>

  object assets : ResourceContainer<AssetResource>
}
