/*
 * A fragment that shows the trade utility bar with share, comment, favourite, worth and trade
 * controls. onAttach finds a SelteLixHost and builds the SelteLixPresenter from it. onViewCreated
 * wires the views only when that succeeded. onResume asks the presenter to load, which calls back
 * into the setters at the bottom. Clicks, favourite changes and worth state reach the owner
 * fragment through the action handler cast to WorthStateListener.
 */
package app.trade.seltelix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.utilebar.R;
import com.privinia.core.utilebar.items.FavoriteItem;
import com.privinia.core.utilebar.items.WorthItem;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.detail.fentarel.ArticleContract;
import app.detail.fentarel.ArticlePresenter;
import app.detail.haojia.BaseDetailFragment;
import app.detail.haojia.WorthStateListener;
import app.ui.base.BaseFragment;
import app.ui.base.ViewContract;

public class GestureDetector2 extends BaseFragment<SelteLixPresenter> implements SelteLixView {
    /**
     * Action handler taken from the host in onAttach; the click and favourite handlers cast it to
     * WorthStateListener.
     */
    public SelteLixState model;

    public ViewSwitcher switcher;
    public View unworthLayout;
    public TextView tradeButton;

    public View worthLayout;
    public TextView worthCount;
    public TextView unworthCount;
    public FavoriteItem favItem;
    public WorthItem worthItem;


    public SelteLixItemView shareView;
    public SelteLixItemView commentView;
    public SelteLixHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment wins over the activity when both implement SelteLixHost.
        if (getParentFragment() instanceof SelteLixHost) {
            host = (SelteLixHost) getParentFragment();
        } else if (context instanceof SelteLixHost) {
            host = ((SelteLixHost) context);
        }

        // Without a host, model and presenter are not set, and onViewCreated returns before wiring
        // any listener.
        if (host != null) {
            model = host.getActionHandler();
            presenter = new SelteLixPresenter(this, host);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        int id = view.getId();
        // Dispatches on the clicked view id. Any exception from the casts or owner calls is
        // logged, so the tracking call below still runs.
        try {
            //分享
            if (id == R.id.share) {
                ((WorthStateListener) model).owner.onShareUrl("底部");
            }
            //评论
            else if (id == R.id.comment) {
                ((WorthStateListener) model).owner.onTitleReady();
            }
            //购买
            else if (id == R.id.btnTrade) {
                // The trade button hands the owner's article JSON to its presenter's
                // handleLinkLimit.
                WorthStateListener worthStateListener = (WorthStateListener) model;
                ArticleContract articleContract = worthStateListener.owner.presenter;//presenter
                JsonObject articleData = worthStateListener.owner.articleData;//articleData
                ((ArticlePresenter) articleContract).handleLinkLimit(articleData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_util_bar_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the bar reloads its counts and states each time the
            // fragment comes back; exceptions are logged.
            presenter.onLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Tracking runs before the guard, so it happens even when the bar is left unwired.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        // Returning here leaves every view field null; the setters below assume this method got
        // past this point.
        if (presenter == null || host == null || model == null) {
            return;
        }


        shareView = view.findViewById(R.id.share);
        if (shareView != null) {
            shareView.setOnClickListener(this);
        }

        commentView = view.findViewById(R.id.comment);
        if (commentView != null) {
            commentView.setOnClickListener(this);
        }

        favItem = view.findViewById(R.id.fav);
        if (favItem != null) {
            favItem.setClickInterceptor(host.getDataSource());
            // The favourite item gets the host's data source as its click interceptor, and each
            // check change goes to onFavChecked.
            favItem.setOnCheckChangedListener((button, checked) -> onFavChecked(button));
        }

        tradeButton = view.findViewById(R.id.btnTrade);
        if (tradeButton != null) {
            tradeButton.setOnClickListener(this);
        }

        worthItem = view.findViewById(R.id.worth);
        if (worthItem != null) {
            // switcher is read only when the item is clicked, and by then the assignment further
            // down has run.
            worthItem.setOnClickListener(v -> {
                switcher.showNext();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        worthLayout = view.findViewById(R.id.llWorth);
        unworthLayout = view.findViewById(R.id.llUnWorth);
        worthCount = view.findViewById(R.id.tvWorth);
        unworthCount = view.findViewById(R.id.tvUnWorth);

        switcher = view.findViewById(R.id.vs);
        // These two calls have no null check, so the layout must contain llWorth and llUnWorth.
        worthLayout.setOnClickListener(this::onWorthClick);
        unworthLayout.setOnClickListener(this::onUnworthClick);
    }

    /**
     * Lets other code tap the favourite item; it needs favItem to have been set by onViewCreated.
     */
    public void clickFavorite() {
        favItem.performClick();
    }

    @SensorsDataInstrumented
    public void onWorthClick(View view) {
        // Steps the switcher back first, then turns the worth action for this title and subtitle
        // into a state that onWorthSelected toasts, applies and reloads.
        this.switcher.showPrevious();
        WorthItem.WorthPresenter worthPresenter = this.presenter.worth;
        if (worthPresenter != null) {
            try {
                SelteLixPresenter selteLixPresenter = this.presenter;
                selteLixPresenter.onWorthSelected(worthPresenter.getWorthAction(selteLixPresenter.getTitle(), this.presenter.getSubtitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void collapseSwitcher() {
        switcher.getLayoutParams().width = 0;
    }

    @SensorsDataInstrumented
    public void onUnworthClick(View view) {
        // Same flow as onWorthClick, but it asks for the unworth action.
        this.switcher.showPrevious();
        WorthItem.WorthPresenter worthPresenter = this.presenter.worth;
        if (worthPresenter != null) {

            try {
                SelteLixPresenter selteLixPresenter = this.presenter;
                selteLixPresenter.onWorthSelected(worthPresenter.getUnworthAction(selteLixPresenter.getTitle(), this.presenter.getSubtitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void onFavChecked(SelteLixItemView button) {
        try {
            // The button text is passed as the current count string, and the presenter's title and
            // subtitle become the favourite id and source.
            presenter.onFavoriteChanged(button.isChecked(), button.getText(), presenter.getTitle(), presenter.getSubtitle());
            int fav = button.isChecked() ? 1 : 0;

            // isLoadDone makes only the first change after it is set true call setBottomTab; later
            // changes call setBottomBarEnabled instead. Example: with isLoadDone true, checking
            // stores favState 1, calls setBottomTab(1) and clears the flag. Unchecking next calls
            // setBottomBarEnabled(false) and stores 0.
            WorthStateListener worthStateListener = (WorthStateListener) model;
            if (!worthStateListener.owner.isLoadDone) {
                worthStateListener.owner.setBottomBarEnabled(fav != 0);
            }
            BaseDetailFragment owner = worthStateListener.owner;
            owner.favState = fav;
            if (owner.isLoadDone) {
                BaseDetailFragment current = worthStateListener.owner;
                current.setBottomTab(current.favState);
            }
            worthStateListener.owner.isLoadDone = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setCommentText(String count) {
        commentView.setText(count);
    }

    @Override
    public void setWorthState(WorthItem.WorthState state) {
        // Worth state is not drawn here; it is handed to the host's action handler.
        WorthStateListener worthStateListener = (WorthStateListener) model;

        worthStateListener.onWorthStateChanged(state);
    }

    @Override
    public void setFavState(boolean fav, String text) {
        favItem.setChecked(fav);
        // String.valueOf turns a null text into the string "null" rather than passing null.
        favItem.setText(String.valueOf(text));
    }

    @Override
    public void setWorthCounts(int worthStatus, String worthCount, String unworthCount,
                               String worthRate) {
        // The status goes to the worth item, the two counts go to their text views, and the rate
        // becomes the worth item's own text.
        worthItem.setWorthStatus(worthStatus);
        this.worthCount.setText(worthCount);
        this.unworthCount.setText(unworthCount);
        worthItem.setText(worthRate);
    }

    /**
     * Contract the parent fragment or activity implements to supply the SelteLixData bean and a
     * SelteLixState action handler.
     */
    public interface SelteLixHost extends ViewContract<SelteLixView.SelteLixData, SelteLixState> {

    }

}
