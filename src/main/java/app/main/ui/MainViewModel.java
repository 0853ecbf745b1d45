/*
 * Holds the main screen's index state as LiveData and a Disposable that is released when the
 * ViewModel is cleared. setIndex publishes the same index object to both indexData and detailData,
 * and MainViewModelFactory builds the model with a config wrapping a network service.
 */
package app.main.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.base.BaseViewModel;
import io.reactivex.disposables.Disposable;
import app.net.retrofit.ApiClient;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MainViewModel extends BaseViewModel {
    public Disposable disposable;
    public final MutableLiveData<JSONObject> indexData;
    public final MutableLiveData<JSONObject> detailData;

    public MainViewModel(ViewModelConfig config) {
        new MutableLiveData<>();
        indexData = new MutableLiveData<>();
        detailData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    public void setIndex(Context context, String str, int i) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", Integer.valueOf(i));
        // Each LiveData gets its own JSONObject with equal content, e.g. i = 2 gives {"index":2};
        // setValue must run on the main thread.
        indexData.setValue(new JSONObject(map));
        detailData.setValue(new JSONObject(map));
    }

    public static class MainViewModelFactory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            // The requested class is ignored, so this factory only fits MainViewModel; any other
            // class fails the unchecked cast where the result is used.
            return (T) new MainViewModel(new ViewModelConfig(
                    ApiClient.createService(ViewModelDependencies.class)
            ));
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Disposable d = this.disposable;
        // The null check covers a model cleared before any subscription was stored, and the
        // isDisposed check skips a second dispose.
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }
}
