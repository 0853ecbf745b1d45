/*
 * Rx consumer that only hides the account screen's loading view, whatever value arrives, and shows
 * no message.
 */
package app.mine.view

import android.view.View
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity
import io.reactivex.functions.Consumer

class HideProgressErrorConsumer<T>(private val activity: AccountAndSecurityActivity) : Consumer<T> {
    override fun accept(t: T & Any) {
        activity.loadingView.visibility = View.GONE
    }
}
