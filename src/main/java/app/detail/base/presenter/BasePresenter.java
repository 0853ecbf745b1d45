/*
 * Base for presenters that own a host view, a Handler and a set of RxJava subscriptions. The
 * constructor sets context, host and handler first, then asks the subclass for an optional
 * lifecycle component and initializes it. Subscriptions registered through addDisposable are
 * tracked in one CompositeDisposable, and dispose cancels only those it tracks.
 */
package app.detail.base.presenter;

import android.content.Context;
import android.os.Handler;

import app.detail.base.lifecycle.LifecycleComponent;
import app.detail.base.view.ViewCallback;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<T extends ViewCallback, B extends LifecycleComponent> {

    public Context context;
    public T host;
    public Handler handler;

    public final CompositeDisposable disposables = new CompositeDisposable();

    public B component;

    @SuppressWarnings("unchecked")
    public BasePresenter(Context context, T host) {
        super();

        this.context = context;
        this.host = host;
        handler = new WeakHandler(context);

        // createComponent runs inside the superclass constructor, so a subclass's own field
        // initializers have not run yet; only context, host and handler are set at that point.
        this.component = createComponent();
        B component = this.component;

        if (component != null) {
            component.initialize();
        }
    }

    /**
     * 创建组件
     *
     * @return 返回null表示无对应组件
     */
    public abstract B createComponent();

    public abstract void onStart();


    /**
     * 取消某个异步任务
     *
     * @param disposable 异步任务
     */
    public void dispose(Disposable disposable) {
        // delete returns true only when the disposable was in the container, so one never passed
        // to addDisposable is neither removed nor cancelled.
        if (disposable != null && disposables.delete(disposable)) {
            disposable.dispose();
        }
    }

    /**
     * 为某个异步任务是否已经被取消
     *
     * @param disposable 异步任务
     * @return true表示已为cancel状态
     */
    public boolean isDisposed(Disposable disposable) {
        // A null reference counts as disposed.
        return disposable == null || disposable.isDisposed();
    }

    /**
     * 将某个异步任务加入清理容器
     *
     * @param disposable 异步任务
     */
    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void onClear() {
    }

}
