/*
 * Gson TypeToken capturing List<DetailPageCatalogBean>, so the element type survives erasure when
 * catalog JSON is parsed.
 */
package app.detail.catalog;

import com.google.gson.reflect.TypeToken;
import com.privinia.core.compat.common.bean.DetailPageCatalogBean;

import java.util.List;

/**
 * 目录列表使用
 */
public class CatalogListType extends TypeToken<List<DetailPageCatalogBean>> {
    public CatalogListType(DetailCatalogFragment parser) {
    }
}
