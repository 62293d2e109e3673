/*
 * Checks the WelbeDexUSDK singleton and the CXUUser, CXUPay and CXUSplash facades inside a
 * Robolectric sandbox. Each test first has TestApp start the shared backend and clear singletons
 * left by earlier tests, then builds a fresh Activity for the init calls. The facade tests depend
 * on PluginFactory.supportedPlugins. With the listed entries, init yields working plugins. Once
 * the map is cleared, or an entry cannot be built, each facade falls back to a default whose
 * isSupport answers false.
 */
package com.welbedex.usdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.welbedex.usdk.exception.CXNotInitException;
import com.welbedex.usdk.impl.SimpleDefaultPay;
import com.welbedex.usdk.impl.SimpleDefaultUser;
import com.welbedex.usdk.internal.PluginFactory;
import com.welbedex.usdk.plugin.CXUPay;
import com.welbedex.usdk.plugin.CXUSplash;
import com.welbedex.usdk.plugin.CXUUser;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestApp;

/** WelbeDexUSDK's settings, diy-param rules and lifecycle forwarding; the plugin facades with and without plugins. */
@RunWith(RobolectricTestRunner.class)
public class USDKFacadeTest {

    Activity act;
    WelbeDexUSDK sdk;

    @Before
    public void setUp() {
        // start runs the backend only once per sandbox, so calling it in every setUp is cheap.
        // reset then drops the plugin and SDK singletons so that each test's init calls build them
        // anew.
        TestApp.start();
        TestApp.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // reset only nulls fields on this singleton and does not replace it, so sdk is the same
        // object the facades and the app use.
        sdk = WelbeDexUSDK.getInstance();
    }

    @Test
    public void settingsComeFromShippedConfigAndDiyParamNeedsKeyAndInit() throws Exception {
        // These values come from the settings CXUApplication loaded, which reset leaves in place.
        assertEquals("ahzc1001", sdk.getAppKey());
        assertEquals(9, sdk.getChannel());
        assertEquals(100, sdk.getPayRatio());
        // An empty key gives null without any init check. A non-empty key throws
        // CXNotInitException, since this test never initialises the SDK.
        assertNull(sdk.getGameDiyParam(""));
        assertThrows(CXNotInitException.class, () -> sdk.getGameDiyParam("channel"));
    }

    @Test
    public void facadesUseListedJiuYouPluginsAndTheirSupportedMethods() {
        // Each init looks up its plugin in PluginFactory's list, which here still holds the
        // entries the app loaded.
        CXUUser.getInstance().init(act);
        CXUPay.getInstance().init(act);
        CXUSplash.getInstance().init(act);
        assertTrue(CXUUser.getInstance().isSupport("login"));
        assertTrue(CXUUser.getInstance().isSupport("submitExtraData"));
        // isSupport answers per method name, so a method the plugin does not list, such as
        // switchLogin, is false even though a plugin is present.
        assertFalse(CXUUser.getInstance().isSupport("switchLogin"));
        assertTrue(CXUPay.getInstance().isSupport("pay"));
        assertFalse(CXUPay.getInstance().isSupport("login"));
        assertTrue(CXUSplash.getInstance().isSupport("canEnterGame"));
        assertFalse(CXUSplash.getInstance().isSupport("showPrivacyPolicy"));
    }

    @Test
    public void facadesFallBackWhenNoPluginIsListedOrMade() {
        PluginFactory factory = PluginFactory.getInstance();
        factory.supportedPlugins.put(3, "java.lang.String"); // no (Activity) constructor
        // initPlugin returns null instead of throwing when the listed class cannot be built from
        // the Activity.
        assertNull(factory.initPlugin(act, 3));
        // Type 4 has no entry in the map at all, which also yields null.
        assertNull(factory.initPlugin(act, 4));

        // With the map empty, every facade init below finds no plugin and installs its default.
        factory.supportedPlugins.clear();
        CXUUser.getInstance().init(act);
        CXUPay.getInstance().init(act);
        CXUSplash.getInstance().init(act);
        assertTrue(CXUUser.getInstance().userPlugin instanceof SimpleDefaultUser);
        assertFalse(CXUUser.getInstance().isSupport("login"));
        assertTrue(CXUPay.getInstance().payPlugin instanceof SimpleDefaultPay);
        assertFalse(CXUPay.getInstance().isSupport("pay"));
        assertFalse(CXUSplash.getInstance().isSupport("canEnterGame"));
        // The default splash reports the privacy policy as agreed and entry as allowed, so the
        // game can be entered without a splash plugin.
        assertTrue(CXUSplash.getInstance().isAgreePrivacyPolicy());
        assertTrue(CXUSplash.getInstance().canEnterGame());
    }

    @Test
    public void lifecycleCallsReachTheRegisteredActivityCallbackOnly() {
        sdk.onStart(act); // nothing registered: skipped
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each IActivityCallback call by method name, so one list captures
        // both which calls arrived and in what order. Returning null is fine only while the called
        // methods are void.
        sdk.setActivityCallback((IActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IActivityCallback.class}, (proxy, m, args) -> {
                    // args[1] is the first argument after the Activity. For example, request code
                    // 5 gives "onRequestPermissionsResult 5", while calls with only the Activity
                    // record the bare name.
                    calls.add(m.getName() + (args.length > 1 ? " " + args[1] : ""));
                    return null;
                }));
        Intent intent = new Intent();
        Configuration config = new Configuration();
        sdk.onCreate(act);
        sdk.onNewIntent(act, intent);
        sdk.onStart(act);
        sdk.onRestart(act);
        sdk.onResume(act);
        sdk.onPause(act);
        sdk.onStop(act);
        sdk.onDestroy(act);
        sdk.onRequestPermissionsResult(act, 5, new String[0], new int[0]);
        sdk.onActivityResult(act, 6, 0, intent);
        sdk.onBackPressed(act);
        sdk.onConfigurationChanged(act, config);
        sdk.onWindowFocusChanged(act, true);
        // Each call is expected to be forwarded exactly once and in call order, and the onStart
        // made before registration must leave no entry.
        assertEquals(List.of("onCreate", "onNewIntent " + intent, "onStart", "onRestart", "onResume", "onPause",
                "onStop", "onDestroy", "onRequestPermissionsResult 5", "onActivityResult 6", "onBackPressed",
                "onConfigurationChanged " + config, "onWindowFocusChanged true"), calls);
    }
}
