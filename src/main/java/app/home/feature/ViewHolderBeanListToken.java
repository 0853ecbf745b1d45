/*
 * Gson TypeToken subclass that captures the List<ViewHolderBean> generic type for deserialisation.
 */
package app.home.feature;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.holders.ViewHolderBean;

import java.util.List;

public class ViewHolderBeanListToken extends TypeToken<List<ViewHolderBean>> {
    public ViewHolderBeanListToken(FilterRepository repository) {
    }
}
