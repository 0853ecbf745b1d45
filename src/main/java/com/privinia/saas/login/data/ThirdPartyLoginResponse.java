package com.privinia.saas.login.data;

/**
 * Reply of a login with a third-party (WeChat) account; the same data as a login reply.
 */
public class ThirdPartyLoginResponse extends QuickLoginBean {
}
