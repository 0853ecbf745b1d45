/*
 * Checks HeaderInterceptor.serverFor. It redirects a request URL only when the server property is
 * set and the host is one of the app's .example hosts, and it keeps the path and query. The
 * property is process-wide, so its earlier value is saved and put back in finally.
 */
package com.app.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.HttpUrl;

import org.junit.Test;

/** The one setting that points the app's *.example hosts at the stand-in server. */
public class HeaderInterceptorTest {

    @Test
    public void exampleHostsGoToTheServerOnlyWithTheSetting() {
        HttpUrl url = HttpUrl.get("https://api.example/v1/a?b=1");
        String before = System.getProperty(HeaderInterceptor.SERVER_PROPERTY);
        try {
            System.clearProperty(HeaderInterceptor.SERVER_PROPERTY);
            assertNull(HeaderInterceptor.serverFor(url));
            System.setProperty(HeaderInterceptor.SERVER_PROPERTY, "http://127.0.0.1:8080");
            // Scheme, host and port come from the property, while the path /v1/a and the query b=1
            // are kept.
            assertEquals("http://127.0.0.1:8080/v1/a?b=1", HeaderInterceptor.serverFor(url).toString());
            assertNull(HeaderInterceptor.serverFor(HttpUrl.get("https://www.example.com/x")));
        } finally {
            if (before == null) {
                System.clearProperty(HeaderInterceptor.SERVER_PROPERTY);
            } else {
                System.setProperty(HeaderInterceptor.SERVER_PROPERTY, before);
            }
        }
    }
}
