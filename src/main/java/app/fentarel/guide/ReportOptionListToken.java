package app.fentarel.guide;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.ReportOtion;

import java.util.List;

/**
 * ReportOption 列表类型标记
 * 职责：标记 Gson 解析的类型信息
 */
public class ReportOptionListToken extends TypeToken<List<ReportOtion>> {
    // 仅作类型标记，用于 Gson 解析 List<ReportOtion>
    public ReportOptionListToken(FentarelDetailFragment fragment) {
    }
}
