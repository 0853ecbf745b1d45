/*
 * Formats a cache size in bytes as a two-decimal string in the largest unit that stays below 1024.
 * It then shows that text as the subtitle of the settings activity's clear-cache item. As an
 * RxJava Consumer, accept runs once for each emitted value.
 */
package app.mine.view

import com.privinia.client.android.module_user.ui.SettingsActivity
import java.math.BigDecimal
import io.reactivex.functions.Consumer

class CacheSizeConsumer<T>(private val activity: SettingsActivity) : Consumer<T> {
    override fun accept(data: T) {
        // The emitted value must be a Long or null, and any other type throws ClassCastException.
        val mCache = data as Long?
        var cacheSize: String? = null
        if (mCache != null) {
            val formatSize: Double = mCache.toDouble()
            val kiloByte = formatSize / 1024
            val megaByte = kiloByte / 1024
            val gigaByte = megaByte / 1024
            val teraBytes = gigaByte / 1024
            // Units are checked smallest first. For example, 1536 bytes is 1.5 KB, which is under
            // 1 MB, so the text is 1.50KB.
            if (kiloByte < 1) {
                // < 1KB
                cacheSize = "${formatSize}Byte"
            } else if (megaByte < 1) {
                // >1KB && < 1M
                val result = BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                cacheSize = "${result.toPlainString()}KB"
            } else if (gigaByte < 1) {
                // > 1M && <1G
                val result = BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                cacheSize = "${result.toPlainString()}MB"
            } else if (teraBytes < 1) {
                // >1G && < 1T
                val result = BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                cacheSize = "${result.toPlainString()}GB"
            } else {
                val result =
                    BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP)
                cacheSize = "${result.toPlainString()}TB"
            }
        }
        // A 0-byte cache formats as 0.0Byte, so in that case the subtitle is left unchanged.
        if (("0.0Byte" != cacheSize)) {
            activity.clearCacheItem.setSubTitle(cacheSize)
        }
    }
}
