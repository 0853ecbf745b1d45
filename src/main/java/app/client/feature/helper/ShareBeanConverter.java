/*
 * Holds no state; the conversion itself is done in FilterRepository.toShareBean.
 */
package app.client.feature.helper;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;

import share.util.FilterRepository;

/**
 * Turns a page's share data into the share the social SDK sends.
 */
public class ShareBeanConverter {

    /**
     * Returns whatever FilterRepository.toShareBean gives for the bean.
     */
    public static ContentShareBaseBean convert(ShareOnLineBean bean) {
        return FilterRepository.toShareBean(bean);
    }
}
