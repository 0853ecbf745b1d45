/*
 * Gson type token for parsing brand JSON into a typed list; the constructor argument is ignored.
 */
package app.filter.drawer;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.FilterBrandBean;

import java.util.List;

public class FilterBrandListType extends TypeToken<List<FilterBrandBean>> {
    public FilterBrandListType(FilterDrawerFragment owner) {
    }
}
