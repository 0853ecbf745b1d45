package com.privinia.saas.login.data;

/**
 * Reply of the server's one-click login check; the same data as a login reply.
 */
public class OneLoginResponse extends QuickLoginBean {
}
