/*
 * Carries the generic list type that Gson needs to parse brand groups.
 */
package app.filter.drawer;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.FilterBrandBean;

import java.util.List;

class FilterBrandTypeToken extends TypeToken<List<FilterBrandBean>> {
}
