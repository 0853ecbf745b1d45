/*
 * Abstract fragment that fills its collaborator fields from four subclass factory methods during
 * onCreate and declines every touch it listens to.
 */
package app.detail.longarticle;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import app.data.api.ApiClient;
import app.data.api.RedirectRouter;
import app.detail.Contracts;
import app.ui.base.ViewState;

/**
 * Base of the long-article detail fragment: in onCreate it asks the subclass for its
 * collaborators (the like/favourite cache, the request client, the user-action API and the
 * redirect router) and keeps them, together with the article JSON once it is loaded.
 */
public abstract class BaskDetailPresenterContract extends Fragment implements View.OnTouchListener {
    public Contracts contracts;
    public ApiClient apiClient;
    public ViewState viewState;
    public RedirectRouter navigator;
    public JsonObject articleData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four factories run once, in this order, after super.onCreate; before that every
        // field is null, and articleData is never assigned here.
        contracts = createCommentModel();
        apiClient = createPresenter();
        viewState = getViewState();
        navigator = createRouter();
    }

    public abstract Contracts createCommentModel();

    public abstract ApiClient createPresenter();

    public abstract ViewState getViewState();

    public abstract RedirectRouter createRouter();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
