// Stand-in for the JD Kepler SDK (not served; it needs the JD app and its native login): extra data sent along with a JD page.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
    public String customerInfo;

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }
}
