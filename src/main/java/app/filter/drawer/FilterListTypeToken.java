/*
 * Gson type token for a List of SearchFilterSortBean.FilterBean; the constructor ignores its
 * argument.
 */
package app.filter.drawer;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.SearchFilterSortBean;

import java.util.List;

public class FilterListTypeToken extends TypeToken<List<SearchFilterSortBean.FilterBean>>{


    public FilterListTypeToken(FilterDrawerFragment helper) {
    }

}
