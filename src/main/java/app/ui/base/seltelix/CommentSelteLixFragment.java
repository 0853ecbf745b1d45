/*
 * Hosts the comment util bar: thumb-up, favorite, share and comment items plus a comment button.
 * On attach it finds a FragmentHost, checking the parent fragment first and then the activity. It
 * takes the host's action handler and builds a CommentSelteLixPresenter with the host as model.
 * onViewCreated binds the items: checked changes go through the presenter and then the host's
 * actions, while clicks go straight to the actions. onResume reloads through the presenter, which
 * calls back the setters here. Host, actions and presenter must all exist before any item is
 * bound.
 */
package app.ui.base.seltelix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.utilebar.R;
import com.privinia.core.utilebar.items.FavoriteItem;
import com.privinia.core.utilebar.items.ThumbUpItem;
import com.privinia.core.utilebar.items.WorthItem;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.ui.base.BaseFragment;
import app.ui.base.ViewContract;

public class CommentSelteLixFragment extends BaseFragment<CommentSelteLixPresenter> implements SelteLixContract {
    /**
     * Found in onAttach; it stays null if neither the parent fragment nor the activity is a
     * FragmentHost.
     */
    public FragmentHost host;
    public SelteLixActions actions;
    public ThumbUpItem thumbUpView;
    public FavoriteItem fav;
    public SelteLixItemView share;
    public SelteLixItemView comment;
    public TextView btnComment;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the activity, so a hosting fragment wins over a
        // hosting activity.
        if (getParentFragment() instanceof FragmentHost) {
            this.host = (FragmentHost) getParentFragment();
        } else if (context instanceof FragmentHost) {
            this.host = (FragmentHost) context;
        }
        if (this.host != null) {
            this.actions = host.getActionHandler();
            // The presenter is created only when a host exists; the host serves as its model,
            // supplying bean, view state and data source.
            presenter = new CommentSelteLixPresenter(this, host);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The cast assumes the share and comment ids belong to SelteLixItemView; failures are only
        // logged.
        try {
            if (id == R.id.share) {
                actions.onShareClick((SelteLixItemView) v);
            } else if (id == R.id.comment) {
                actions.onCommentClick((SelteLixItemView) v);
            } else if (id == R.id.btnComment) {
                actions.onCommentButtonClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tracking runs after the action, even when the action threw.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comment_util_bar_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads on every resume; any failure, including a missing presenter, is logged
            // rather than thrown.
            presenter.onLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Tracking is reported before the guards, so it happens even when the bar is left unbound.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        // Without host, actions or presenter, no item is bound and the item fields stay null,
        // while the setters below need them bound.
        if (host == null) return;
        if (actions == null) return;
        if (presenter == null) return;

        thumbUpView = view.findViewById(R.id.thumbUp);
        if (thumbUpView != null) {
            //点赞数据
            thumbUpView.setClickInterceptor(host.getDataSource());
            // The second callback argument is ignored; the handler reads the checked state from
            // the item itself.
            thumbUpView.setOnCheckChangedListener((t, into) -> onThumbUpChecked(t));
        }

        fav = view.findViewById(R.id.fav);
        if (fav != null) {
            //收藏数据
            fav.setClickInterceptor(host.getDataSource());
            fav.setOnCheckChangedListener((t, into) -> onFavoriteChecked(t));
        }

        share = view.findViewById(R.id.share);
        if (share != null) {
            // Share, comment and the comment button all go through onClick, which dispatches by
            // view id.
            share.setOnClickListener(this);
        }

        //评论数据
        comment = view.findViewById(R.id.comment);
        if (comment != null) {
            comment.setOnClickListener(this);
        }

        btnComment = view.findViewById(R.id.btnComment);
        if (btnComment != null) {
            btnComment.setOnClickListener(this);
        }
    }

    public void clickFavorite() {
        // Simulates a tap on the favorite item; fav is set only if onViewCreated found it.
        fav.performClick();
    }

    public void onFavoriteChecked(SelteLixItemView t) {
        try {
            // The presenter reports the favorite change first and the host is told second; if the
            // presenter throws, the host is not notified.
            presenter.onFavoriteResult(t.isChecked(), t.getText());
            actions.onFavoriteChanged(t.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickThumbUp() {
        thumbUpView.performClick();
    }

    public void onThumbUpChecked(SelteLixItemView t) {
        try {
            // Passes the bean's base count text, not the item's shown text. updateCount then adds
            // the user's like on top of the original number rather than on an already incremented
            // or formatted one such as 1.2万.
            presenter.onThumbUpResult(t.isChecked(), host.getBean().thumbUpBean.text);
            actions.onThumbUpChanged(t.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCommentText(String val) {
        // Called back by the presenters; needs the item bound in onViewCreated.
        comment.setText(val);
    }

    @Override
    public void setThumbUp(boolean into, String val) {
        thumbUpView.setChecked(into);
        thumbUpView.setText(val);
    }

    @Override
    public void setFavState(boolean into, String val) {
        fav.setChecked(into);
        fav.setText(String.valueOf(val));
    }

    @Override
    public void setWorthCounts(int rate, String total, String like, String unlike) {
        // Worth display is delegated to SelteLixHelper, with the arguments passed through in
        // order.
        SelteLixHelper.bindWorth(this, rate, total, like, unlike);
    }

    @Override
    public void setWorthState(WorthItem.WorthState state) {
        SelteLixHelper.bindWorthItem(this, state);
    }

    /**
     * The type a parent fragment or activity must implement for onAttach to pick it up as the
     * host.
     */
    public interface FragmentHost extends ViewContract<SelteLixContract.SelteLixBean, SelteLixActions> {
    }
}
