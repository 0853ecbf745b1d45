/*
 * Gson type token for a List of SearchFilterSortBean.FilterBean, built from the filter bar; its
 * constructor argument is ignored.
 */
package app.filter.drawer;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.SearchFilterSortBean;

import java.util.List;

public class FilterSortListTypeToken extends TypeToken<List<SearchFilterSortBean.FilterBean>>{
    public FilterSortListTypeToken(FilterBarFragment searchFilterHelper) {
    }

}
