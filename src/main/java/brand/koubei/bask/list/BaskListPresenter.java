package brand.koubei.bask.list;

import app.detail.base.presenter.Initializable;

/**
 * Combines the initialization contract with the marker type and declares no methods of its own.
 */
public interface BaskListPresenter extends Initializable<ArticleModel, BrandModule>, BaskListMarker {
}
