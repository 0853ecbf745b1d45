/*
 * Stateless PresenterView whose onResult ignores every result, null included.
 */
package app.mine.view

import avatar.upload.AvatarPickerPresenter.PresenterView

object NoOpStringCallback : PresenterView {

    override fun onResult(result: String?) {}
}
