package app.bask.photo;

import com.privinia.zzkit.bean.QRGetInfoBean;

import u3660.u3794_2;
import u3660.u18bd.u13e1_2;
import u3660.u18bd.u18bd_2;

public interface UrlService {

    /**
     * Resolves a scanned URL into a QRGetInfoBean used for routing.
     */
    @u13e1_2("https://app-api.example/urls")
    u3794_2<QRGetInfoBean> resolveUrl(@u18bd_2("url") String url);
}
