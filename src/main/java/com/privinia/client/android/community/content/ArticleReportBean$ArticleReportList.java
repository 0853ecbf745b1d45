/*
 * Bean type that adds no fields or methods of its own to BaseBean.
 */
package com.privinia.client.android.community.content;

import com.privinia.core.compat.common.bean.BaseBean;

public class ArticleReportBean$ArticleReportList extends BaseBean {
}
