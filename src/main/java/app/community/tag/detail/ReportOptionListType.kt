/*
 * Captures the generic type List<ReportOtion> so Gson can deserialize a JSON array into that list
 * type.
 */
package app.community.tag.detail

import com.google.gson.reflect.TypeToken
import com.privinia.zzkit.bean.ReportOtion

class ReportOptionListType : TypeToken<List<ReportOtion>>()
