package app.data.api;

import com.privinia.zzkit.bean.BaseBean;

import u3660.u18bd.u13e1_2;
import u3660.u18bd.u183d_2;
import u3660.u18bd.u18bd_2;

import app.net.file.FileRequest;
import app.ui.base.ViewState;

public class UserActionApi implements ViewState {

    /**
     * One shared observer handles every action result; it only reacts to the logout flag and
     * ignores errors and completion.
     */
    public u3464.u3794.u13e1_2<BaseBean> actionObserver = new LogoutObserver(this);

    /**
     * Applies the same scheduler to both subscribe and observe steps on the given observable.
     */
    public static u3464.u3794.u143b_2 applySchedulers(u3464.u3794.u3464_2 observable) {
        return observable.㞔(u3464.u3794.u17a1.u3794_2.㞔()).㩘(u3464.u3794.u17a1.u3794_2.㞔());
    }

    /**
     * Worth and like both call worthAction, differing only by wtype: "3" for worth, "4" for like.
     */
    public void rateWorth(String articleId, String channelId) {
        service.worthAction(articleId, channelId, "3").㩘((u3464.u3794.u3db4_2<BaseBean, BaseBean>) UserActionApi::applySchedulers).㩘(actionObserver);
    }

    public void rateLike(String articleId, String channelId) {
        service.worthAction(articleId, channelId, "4").㩘((u3464.u3794.u3db4_2<BaseBean, BaseBean>) UserActionApi::applySchedulers).㩘(actionObserver);
    }

    public interface ActionService {

        @u183d_2
        @u13e1_2("rating/like_action")
        u3464.u3794.u3464_2<BaseBean> likeAction(@u18bd_2("id") String id, @u18bd_2("channel_id") String channelId, @u18bd_2("wtype") String wtype);

        @u183d_2
        @u13e1_2("rating/worth_action")
        u3464.u3794.u3464_2<BaseBean> worthAction(@u18bd_2("id") String id, @u18bd_2("channel_id") String channelId, @u18bd_2("wtype") String worth);

        @u183d_2
        @u13e1_2("favorites/create")
        u3464.u3794.u3464_2<BaseBean> createFavorite(@u18bd_2("id") String id, @u18bd_2("channel_id") String channelId);

        @u183d_2
        @u13e1_2("favorites/destroy")
        u3464.u3794.u3464_2<BaseBean> destroyFavorite(@u18bd_2("id") String id, @u18bd_2("channel_id") String channelId);
    }

    /**
     * Service paths in ActionService are resolved against this base URL, so its trailing slash
     * matters.
     */
    public ActionService service = FileRequest.createService(ActionService.class, "https://union-api.deals.example/v1/user/");

}
