package com.here.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.here.business.backend.BackendServer;
import com.here.business.bean.User;
import com.here.business.component.UserService;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The application the manifest names starts, and keeps a login across a restart. */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty("app.api.base");
    }

    @Test
    public void onCreateSetsUpTheApp() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.getInstance());
        assertSame(app, UIUtils.getContext());
        assertNotNull(app.getDeviceInfo().mIMEI);
        assertTrue(ImageLoadHelper.isLoaderInited());
        assertEquals(ConfigStore.DEFAULT_SAVE_IMAGE_PATH, app.getPref("save_image_path"));
        assertFalse(shadowOf(app.getContentResolver())
                .getContentObservers(Uri.parse("content://com.demai.dbmsgfailmark")).isEmpty());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Test
    public void loginIsReadBackAfterARestartAndClearedByLogout() throws Exception {
        server = new BackendServer();
        System.setProperty("app.api.base", server.start(0));
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUid("1042");
        user.setToken("t-1042");
        user.setName("王明");
        app.saveLoginUser(user);

        // a restart: the store is read again from the prefs
        User restored = new UserService(app).getLoginInfo(app);
        assertEquals("1042", restored.getUid());
        assertEquals("t-1042", restored.getToken());
        assertEquals("王明", restored.getName());
        app.initLoginState();
        assertTrue(app.isLogin());
        assertEquals("1042", StringUtils.getUid(app));

        app.logout();
        assertFalse(app.isLogin());
        for (int i = 0; i < 100 && !"0".equals(StringUtils.getUid(app)); i++) {
            Thread.sleep(50);
        }
        assertEquals("0", app.getLoginInfo().getUid());
        assertEquals("", app.getLoginInfo().getToken());
    }

    @Test
    public void aUidThatIsNoNumberIsNoLogin() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        new com.here.business.utils.SharedPrefsHelper(app).putString("user.uid", "abc");
        app.initLoginState();
        assertFalse(app.isLogin());
    }

    @Test
    public void anOperationLogIsTakenFromTheQueueWhenItArrives() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        AppContext.initTaskQueue();
        Thread.sleep(200);
        app.getWriteLogTask().offer("login");
        for (int i = 0; i < 100 && !app.getWriteLogTask().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(app.getWriteLogTask().isEmpty());
    }
}
