/*
 * Declares the Retrofit endpoints the file package calls. Each takes a full URL through @Url plus
 * a header map, and each returns the raw ResponseBody, so callers such as JsonResponseCallback or
 * FileDownloadCallback decide how to decode it. The variants differ only in how parameters travel:
 * as a query, a form, multipart parts or a raw body.
 */
package app.net.file;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Streaming;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    retrofit2.Call<ResponseBody> fetchGet(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

    @POST
    @FormUrlEncoded
    retrofit2.Call<ResponseBody> fetchForm(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, String> params);

    @GET
    @Streaming
    retrofit2.Call<ResponseBody> deleteResource(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

    @Multipart
    @POST
    retrofit2.Call<ResponseBody> uploadFiles(@HeaderMap Map<String, String> headers, @Url String uploadUrl, @PartMap Map<String, RequestBody> partMap, @Part List<MultipartBody.Part> partList);

    @POST
    retrofit2.Call<ResponseBody> postBody(@HeaderMap Map<String, String> headers, @Body RequestBody body, @Url String url);
}
