/*
 * Fills the tag detail header from a TagInfoBean: the name in both titles, the total as subtitle,
 * the description, and the content and background images. Nothing changes unless the result
 * succeeded and both data and tagInfo are present.
 */
package app.community.tag.detail

import lib.common.base.image.ImageLoader
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.TagDetailActivity
import com.privinia.client.android.community.detail.bean.TagInfoBean
import io.reactivex.functions.Consumer

class TagInfoConsumer<T>(
    private val activity: TagDetailActivity
) : Consumer<T> {

    override fun accept(it: T) {
        val bean = it as TagInfoBean
        if (bean.isSuccess && bean.data != null && bean.data.tagInfo != null) {
            activity.tvTitle.text = bean.data.tagInfo.name
            activity.tvBigTitle.text = bean.data.tagInfo.name
            activity.tvBigSubtitle.text = bean.data.tagInfo.total
            ImageLoader.loadImage(activity.ivContent, bean.data.tagInfo.image)
            activity.tvDescription.text = bean.data.tagInfo.description
            // The same default header drawable is given for both fallback slots of the background
            // image.
            ImageLoader.loadImage(
                activity.ivBackground,
                bean.data.tagInfo.bg_img,
                R.drawable.label_page_header_bg_default,
                R.drawable.label_page_header_bg_default,
            )
        }
    }

}
