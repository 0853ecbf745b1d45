/*
 * Combines a lifecycle ViewModel with the data binding Observable contract by keeping binding
 * callbacks in a PropertyChangeRegistry. The static featureStyle LiveData is one value for the
 * whole process, not one per view model.
 */
package app.base;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.privinia.core.zzuifeature.library.Feature;

/**
 * Base of the app's view models: an androidx ViewModel that data bindings can observe, plus the
 * app-wide Feature style that the feature screens apply.
 */
public class BaseViewModel extends ViewModel implements Observable {
    /**
     * The style shared by all features; bindings and activities apply its current value.
     */
    public static final MutableLiveData<Feature.Style> featureStyle = new MutableLiveData<>();

    /**
     * Holds the callbacks that bindings register through the two methods below.
     */
    public final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Runs a request on the io scheduler and delivers its result on the main thread.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // Use with compose: subscribeOn puts the upstream work on io, and observeOn moves results
        // and errors to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
