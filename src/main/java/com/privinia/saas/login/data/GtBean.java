package com.privinia.saas.login.data;

/**
 * Reply of the Geetest captcha start request.
 */
public class GtBean extends SaaSLoginBaseBean {
}
