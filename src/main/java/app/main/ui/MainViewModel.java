package app.main.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.base.BaseViewModel;
import app.base.disposable.Disposable;
import app.net.retrofit.RetrofitClient;
import app.viewmodel.LoginManager;
import app.viewmodel.MutableValue;
import app.viewmodel.ObservableValue;
import app.viewmodel.ViewModel;

/**
 * Holds index and detail values for the main screen.
 */
public class MainViewModel extends BaseViewModel {
    public Disposable disposable;
    public final ObservableValue<JSONObject> indexData;
    public final ObservableValue<JSONObject> detailData;

    /**
     * The unassigned values are created and dropped. Only indexData and detailData are kept.
     */
    public MainViewModel(ViewModelConfig config) {
        new MutableValue<>();
        indexData = new MutableValue<>();
        detailData = new MutableValue<>();
        new ObservableValue<>();
        new ObservableValue<>();
    }

    /**
     * Both values get JSON objects built from the same map, e.g. {"index":2} for i = 2.
     */
    public void setIndex(Context context, String str, int i) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", Integer.valueOf(i));
        indexData.setValue(new JSONObject(map));
        detailData.setValue(new JSONObject(map));
    }

    public static class MainViewModelFactory implements LoginManager.Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            return (T) new MainViewModel(new ViewModelConfig(
                    RetrofitClient.createService(ViewModelDependencies.class)
            ));
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Disposable d = this.disposable;
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }
}
