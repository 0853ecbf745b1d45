/*
 * Gson type token that keeps the List of FilterBean element type at runtime; the constructor
 * argument is ignored.
 */
package app.filter.drawer;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.SearchFilterSortBean;

import java.util.List;

public class FilterBeanListType extends TypeToken<List<SearchFilterSortBean.FilterBean>> {
    public FilterBeanListType(FilterBarFragment owner) {
    }
}
