/*
 * Checks what the Application sets up when Robolectric creates it: registered features, the
 * generic bridge module and the navigator. It also checks that device information stays empty
 * until privacy consent is recorded in LoginHelper.store.
 */
package com.privinia.client.bjxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.user.login.LoginHelper;
import app.jsbridge.registry.Module;
import app.jsbridge.registry.ModuleRegistry;
import app.web.jsbridge.JsBridgeFactory;
import rennotor.RennoTor;
import rennotor.navigator.impl.NavigatorProvider;
import u3751.u2d8d.u384e.ua39.registry.FeatureRegistry;

/** S1: the Application's start. */
@RunWith(RobolectricTestRunner.class)
public class SaasApplicationTest {

    @Test
    public void startRegistersFeaturesBridgeModulesAndRoutes() {
        // Robolectric creates the application class named in the manifest, and the test relies on
        // that class being SaasApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SaasApplication);
        assertTrue(FeatureRegistry.RegistryHolder.INSTANCE.features.keySet()
                .containsAll(List.of("HomeFeature", "tabbar", "list", "navigation")));
        assertTrue(ModuleRegistry.getModule(Module.GenericModule.class) instanceof JsBridgeFactory);
        assertTrue(RennoTor.getNavigator() instanceof NavigatorProvider);
    }

    @Test
    public void deviceInfoIsEmptyUntilPrivacyConsent() throws Exception {
        SaasApplication app = (SaasApplication) RuntimeEnvironment.getApplication();
        // For a JSONObject, length() is the number of keys, so 0 means nothing at all is reported
        // before consent.
        assertEquals(0, app.getDeviceInfo().length());

        LoginHelper.store.putBoolean("privacy_agreed", true);
        JSONObject info = app.getDeviceInfo();
        // deviceid_md5 must equal LoginHelper.md5 of the reported deviceid, and device_model is
        // the brand and model joined with no separator.
        assertEquals(LoginHelper.md5(info.getString("deviceid")), info.getString("deviceid_md5"));
        assertEquals(Build.BRAND + Build.MODEL, info.getString("device_model"));
    }
}
