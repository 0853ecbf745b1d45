/*
 * Presenter contract for the list: Initializable over ArticleModel and BrandModule, plus the
 * marker type.
 */
package brand.koubei.bask.list;

import app.detail.base.presenter.Initializable;
import app.client.koubei.bask.list.mvp.ArticleModel;

public interface BaskListPresenter extends Initializable<ArticleModel, BrandModule>, BaskListMarker {
}
