/*
 * Sends article rating actions to the user service and watches the replies for a forced logout.
 * FileRequest.createService turns the form-encoded POST declarations in ActionService into a
 * client under the user base URL. rateWorth and rateLike both call worthAction and differ only in
 * the wtype sent, "3" or "4". Each reply is handled on the IO scheduler by the shared
 * LogoutObserver.
 */
package app.data.api;

import com.privinia.zzkit.bean.BaseBean;

import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

import app.net.file.FileRequest;
import app.ui.base.ViewState;

public class UserActionApi implements ViewState {

    public io.reactivex.Observer<BaseBean> actionObserver = new LogoutObserver(this);

    /**
     * Both subscription and observation happen on IO, so LogoutObserver's logout call runs on a
     * background thread.
     */
    public static io.reactivex.ObservableSource applySchedulers(io.reactivex.Observable observable) {
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public void rateWorth(String articleId, String channelId) {
        // The method reference is cast to an ObservableTransformer so compose can apply
        // applySchedulers to the request.
        service.worthAction(articleId, channelId, "3").compose((io.reactivex.ObservableTransformer<BaseBean, BaseBean>) UserActionApi::applySchedulers).subscribe(actionObserver);
    }

    public void rateLike(String articleId, String channelId) {
        service.worthAction(articleId, channelId, "4").compose((io.reactivex.ObservableTransformer<BaseBean, BaseBean>) UserActionApi::applySchedulers).subscribe(actionObserver);
    }

    public interface ActionService {

        @FormUrlEncoded
        @POST("rating/like_action")
        io.reactivex.Observable<BaseBean> likeAction(@Field("id") String id, @Field("channel_id") String channelId, @Field("wtype") String wtype);

        @FormUrlEncoded
        @POST("rating/worth_action")
        io.reactivex.Observable<BaseBean> worthAction(@Field("id") String id, @Field("channel_id") String channelId, @Field("wtype") String worth);

        @FormUrlEncoded
        @POST("favorites/create")
        io.reactivex.Observable<BaseBean> createFavorite(@Field("id") String id, @Field("channel_id") String channelId);

        @FormUrlEncoded
        @POST("favorites/destroy")
        io.reactivex.Observable<BaseBean> destroyFavorite(@Field("id") String id, @Field("channel_id") String channelId);
    }

    /**
     * Built by a field initializer at construction, so each UserActionApi creates its own service
     * client.
     */
    public ActionService service = FileRequest.createService(ActionService.class, "https://union-api.deals.example/v1/user/");

}
