/*
 * Keeps a queue of dialog presenters for each host activity and records at most one shown
 * presenter per activity, driven by activity lifecycle callbacks. onActivityResumed and enqueue
 * take the next presenter for the current activity when none is recorded as shown; closePresenter
 * takes the next one after the shown presenter closes. The single instance shares the current
 * activity, the queues, the shown presenters and the callbacks run when a poll finds a queue
 * empty. onActivityDestroyed drops an activity's entries.
 */
package app.dialog.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import base.ui.activity.HostActivity;

/**
 * Shows queued dialog presenters one at a time for the current host activity.
 */
public class DialogQueueManager extends ActivityLifecycleAdapter implements DialogListeners {

    public static final String TAG = "\u3751.\u2d8d.\u384e.\u1496.\u18bd.\u384e";
    /**
     * Gates only the lifecycle debug logs; closePresenter logs whether or not it is set.
     */
    public static boolean logEnabled;

    private DialogQueueManager() {
    }

    /**
     * The holder class is loaded, and the instance built, on the first call.
     */
    public static DialogQueueManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Last HostActivity created or resumed; it is not cleared on pause, only when that activity is
     * destroyed.
     */
    public HostActivity currentActivity;
    public final Map<HostActivity, PresenterQueue> queuesByActivity = new HashMap<>();
    /**
     * A null value, stored when a poll found nothing, counts as nothing shown, so the next resume
     * or enqueue polls again.
     */
    public final Map<HostActivity, DialogPresenter> presentersByActivity = new HashMap<>();

    public final List<Callback> dismissCallbacks = new LinkedList<>();

    /**
     * Returns the manager's own list, not a copy, so callers register callbacks through it.
     */
    public static List getDismissCallbacks(DialogQueueManager manager) {
        return manager.dismissCallbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof HostActivity) {
            currentActivity = (HostActivity) activity;
            if (logEnabled)
                Log.d(TAG, activity.getComponentName() + " onActivityCreated");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (logEnabled)
            Log.d(TAG, activity.getComponentName() + " onActivityDestroyed");
        // Dropping both entries keeps the singleton from holding the destroyed activity through
        // its maps.
        queuesByActivity.remove(activity);
        presentersByActivity.remove(activity);
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!(activity instanceof HostActivity)) {
            return;
        }
        currentActivity = (HostActivity) activity;
        if (logEnabled)
            Log.d(TAG, activity.getComponentName() + " onActivityResumed");
        DialogPresenter dialogPresenter = presentersByActivity.get(currentActivity);
        if (dialogPresenter != null) {
            // 当前 Activity 已经处理 dialog 显示，不需要再处理
            return;
        }
        // The result is stored even when null, so the map entry records that this resume was
        // handled.
        dialogPresenter = pollPresenter();
        presentersByActivity.put(currentActivity, dialogPresenter);
        if (dialogPresenter != null) {
            // A failing attach is printed and swallowed; the presenter stays recorded as shown for
            // this activity.
            try {
                dialogPresenter.attach(currentActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the head of the current activity's queue, or null when no activity is current, it
     * has no queue, or the queue is empty. For a queue [A, B] it returns A and leaves [B]. A null
     * element, which add(int, Object) can insert, is skipped by polling again.
     */
    public final DialogPresenter pollPresenter() {
        if (currentActivity == null) {
            return null;
        }
        PresenterQueue queue = queuesByActivity.get(currentActivity);
        if (queue == null) {
            return null;
        }
        if (queue.size() > 0) {
            DialogPresenter presenter = queue.remove(0);
            if (presenter == null) {
                presenter = pollPresenter();
            }
            return presenter;
        } else {
            // Runs only when the queue exists but is empty, including after a skipped null; a
            // throwing callback does not stop the rest.
            for (Callback callback : dismissCallbacks) {
                try {
                    callback.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Queues a presenter for the activity. It is shown at once when the activity is the current,
     * resumed one and none of its presenters is showing; otherwise on its next resume, or when the
     * presenter showing is closed.
     */
    public void enqueue(HostActivity activity, DialogPresenter presenter) {
        PresenterQueue queue = queuesByActivity.get(activity);
        if (queue == null) {
            queue = new PresenterQueue();
            queuesByActivity.put(activity, queue);
        }
        queue.add(presenter);
        // currentActivity is already set at onActivityCreated, so the RESUMED check keeps a
        // presenter from attaching before the activity resumes; in that case onActivityResumed
        // shows it.
        if (activity == currentActivity && presentersByActivity.get(activity) == null
                && activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            DialogPresenter next = pollPresenter();
            presentersByActivity.put(activity, next);
            if (next != null) {
                try {
                    next.attach(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The argument is used only for its name in the log. The next presenter comes from the current
     * activity's queue, whichever activity owned the closed one, and replaces its shown entry; an
     * empty queue stores null and runs the dismiss callbacks.
     */
    public void closePresenter(DialogPresenter presenter) {
        Log.d(TAG, presenter.getName() + " 正在关闭");
        DialogPresenter dialogPresenter = pollPresenter();
        presentersByActivity.put(currentActivity, dialogPresenter);
        if (dialogPresenter != null) {
            try {
                dialogPresenter.attach(currentActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Queue that keeps presenters unique by name; a newer presenter replaces the queued one in place.
    private static class PresenterQueue extends LinkedList {

        /**
         * Maps each queued name to its presenter. A presenter whose name is null is queued but
         * never mapped, so it is never replaced.
         */
        public final Map<String, DialogPresenter> presenterByName = new LinkedHashMap<>();

        public PresenterQueue() {
        }

        /**
         * A name already queued is routed to add(DialogPresenter), which replaces in place and
         * ignores the index.
         */
        @Override
        public void add(int index, Object element) {
            DialogPresenter presenter = (DialogPresenter) element;
            String name = getName(presenter);
            if (presenterByName.get(name) == null) {
                super.add(index, presenter);
                if (name != null) {
                    presenterByName.put(name, presenter);
                }
            } else {
                add(presenter);
            }
        }

        public final String getName(DialogPresenter presenter) {
            return presenter != null ? presenter.getName() : null;
        }

        /**
         * Null presenters are rejected. For a queue [A named x, B named y], adding C named x gives
         * [C, B]. If the mapped presenter is no longer in the list, the new one is appended
         * instead.
         */
        public boolean add(DialogPresenter presenter) {
            if (presenter == null) {
                return false;
            }
            String name = getName(presenter);
            DialogPresenter oldPresenter = presenterByName.get(name);
            if (oldPresenter == null) {
                super.add(presenter);
                if (name != null) {
                    presenterByName.put(name, presenter);
                }
            } else {
                int index = indexOf(oldPresenter);
                if (index >= 0 && index < size()) {
                    // Replacing keeps the old queue position, and the map is updated to point at
                    // the new presenter.
                    super.set(index, presenter);
                    presenterByName.put(name, presenter);
                } else {
                    super.addLast(presenter);
                    presenterByName.put(name, presenter);
                }
            }
            return true;
        }

        @Override
        public boolean add(Object element) {
            return add((DialogPresenter) element);
        }

        @Override
        public boolean remove(Object o) {
            if (o instanceof DialogPresenter) {
                String name = getName((DialogPresenter) o);
                presenterByName.remove(name);
            }
            return super.remove(o);
        }

        @Override
        public DialogPresenter remove(int index) {
            DialogPresenter presenter = (DialogPresenter) super.remove(index);
            String name = getName(presenter);
            presenterByName.remove(name);
            return presenter;
        }

    }

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final DialogQueueManager INSTANCE = new DialogQueueManager();
    }

}
