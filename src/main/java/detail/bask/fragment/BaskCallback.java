/*
 * Receives a detail load's result: its data on success, else the whole response.
 */
package detail.bask.fragment;

import com.privinia.core.detail_dianping.bean.BaskDetailBean;

public interface BaskCallback {
    void showDetail(BaskDetailBean.DataBean dataBean);
    void showResult(BaskDetailBean baskDetailBean);
}
