package app.web.jsbridge;

import u3660.u18bd.u13e1_2;
import u3660.u18bd.u183d_2;
import u3660.u18bd.u18bd_2;
import u3660.u1b2c;

public interface UrlsApi {
    @u13e1_2("v1/common_api/urls/app_urls_handle")
    @u183d_2
    u3464.u3794.u3464_2<u1b2c<String>> fetchUrls(@u18bd_2("url") String url);
}
