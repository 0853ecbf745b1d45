/*
 * Sends activity requests through a single headless RouterFragment attached under a fixed tag, so
 * that results come back to a listener instead of the activity's own onActivityResult. The
 * constructor finds or adds that fragment, and route() wraps the caller's tag and listener into a
 * request for it.
 */
package app.ui.router;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ActivityResultHelper {
    //调度器
    public RouterFragment dispatcher;

    private String tag = "tag_fragment_dispatcher_router";

    //判断Tag， 然后生成一个fragment
    public ActivityResultHelper(FragmentActivity activity) {
        FragmentManager manager =
                activity.getSupportFragmentManager();
        // 检查fragment是否就绪
        RouterFragment fragment =
                (RouterFragment) manager.
                        findFragmentByTag(tag);
        if (fragment == null) {
            fragment=new RouterFragment();
            FragmentTransaction transaction=
                    manager.beginTransaction();
            transaction.add(fragment,tag);
            transaction.commit();
            // Runs the add at once, so the dispatcher is attached before route is called and a
            // later helper finds it by tag instead of adding another; this must run on the main
            // thread.
            manager.executePendingTransactions();
        }
        dispatcher = fragment;
    }


    //活动跳转后的回调
    public interface ActivityResultListener {
        void onResult(String tag, int resultCode, Intent data);
    }

    //功能调用者
    public void route(Intent intent, ActivityResultListener listener, String tag) {
        dispatcher.startRequest(intent, new ActivityResultRequest(tag, listener));
    }

    //用来封装请求的
    public static class ActivityResultRequest {
        public String tag; //唯一标识
        public ActivityResultListener callback; //回调

        public ActivityResultRequest(String tag, ActivityResultListener callback) {
            this.tag = tag;
            this.callback = callback;
        }
    }
}
