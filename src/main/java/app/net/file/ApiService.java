package app.net.file;

import java.util.List;
import java.util.Map;

import u13e1.u1b0c;
import u13e1.u31b3;
import u13e1.uc8f;

import u3660.u18bd.u3a58_2;
import u3660.u18bd.u11a2;
import u3660.u18bd.u384e_2;
import u3660.u18bd.u183d_2;
import u3660.u18bd.u11d4_2;
import u3660.u18bd.u3464_2;
import u3660.u18bd.u2d8d_2;
import u3660.u18bd.u1496_2;
import u3660.u18bd.u3660_2;
import u3660.u18bd.u13e1_2;
import u3660.u18bd.u3829;
import u3660.u18bd.u3153;

/**
 * Every method takes a full URL plus a header map, so no base path is assumed. Each returns a raw
 * body call for the callbacks in this package to decode.
 */
public interface ApiService {
    @u11d4_2
    u3660.u3794_2<uc8f> fetchGet(@u3464_2 Map<String, String> headers, @u3153 String url, @u3829 Map<String, String> params);

    @u13e1_2
    @u183d_2
    u3660.u3794_2<uc8f> fetchForm(@u3464_2 Map<String, String> headers, @u3153 String url, @u384e_2 Map<String, String> params);

    @u11d4_2
    @u11a2
    u3660.u3794_2<uc8f> deleteResource(@u3464_2 Map<String, String> headers, @u3153 String url, @u3829 Map<String, String> params);

    /**
     * Upload accepts both a map of named parts and a list of prebuilt parts in one request.
     */
    @u2d8d_2
    @u13e1_2
    u3660.u3794_2<uc8f> uploadFiles(@u3464_2 Map<String, String> headers, @u3153 String uploadUrl, @u3660_2 Map<String, u1b0c> partMap, @u1496_2 List<u31b3.u3794_2> partList);

    @u13e1_2
    u3660.u3794_2<uc8f> postBody(@u3464_2 Map<String, String> headers, @u3a58_2 u1b0c body, @u3153 String url);
}
