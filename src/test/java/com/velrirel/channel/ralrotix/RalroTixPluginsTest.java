package com.velrirel.channel.ralrotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.example.myapplication.MainActivityTest;
import com.ralrotix.core.Sdk;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.plugins.core.ErrorCodeCommponent;
import com.velrirel.GameListener;
import com.velrirel.VelriRelData;
import com.velrirel.user.VelriRelUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.SdkServer;

/** The game's calls through velrirel, after consent, against the stand-in server sdkconfig names. */
@RunWith(RobolectricTestRunner.class)
public class RalroTixPluginsTest {

    private SdkServer server;
    private GameListener game;

    @Before
    public void start() {
        server = SdkServer.start(8090);
        game = GameListener.register();
        MainActivityTest.consent();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String await(String prefix) {
        Sdk.await(() -> game.last() != null && game.last().startsWith(prefix));
        return game.last();
    }

    private void loginAs(String account, String password) {
        Sdk.Cb<LoginDetails> cb = new Sdk.Cb<>();
        CoreComponent.getInstance().registerAccountUser(account, password, cb);
        cb.await();
        assertNull(cb.fail);
    }

    @Test
    public void consentStartsTheChannelSdkAgainstTheServer() {
        assertTrue(game.answers.contains("init 0 初始化成功"));
        Sdk.await(() -> !ErrorCodeCommponent.getInstance().getErrorWithCode(SdkServer.WRONG_PASSWORD).startsWith("Unkown"));
    }

    @Test
    public void aMigrationCodeLogsInAsItsOwnerOnlyWithItsPassword() {
        loginAs("player11", "secret11");
        VelriRelUserManager.getInstance().genCitationCode("pw1");
        String code = await("code ").split(" ")[2];
        assertTrue(game.last(), game.last().startsWith("code 0 "));

        VelriRelUserManager.getInstance().logout();
        assertEquals("logout 0 注销成功", game.last());
        assertNull(VelriRelData.getInstance().getSdkUserName());

        VelriRelUserManager.getInstance().loginWithCitationCode(code, "wrong");
        assertNotEquals("login 0", await("login ").substring(0, 7));
        VelriRelUserManager.getInstance().loginWithCitationCode(code, "pw1");
        Sdk.await(() -> game.last().startsWith("login 0"));
        assertEquals("player11", VelriRelData.getInstance().getSdkUserName());
    }
}
