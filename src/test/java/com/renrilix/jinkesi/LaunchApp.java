package com.renrilix.jinkesi;

import static com.obmebex.sdkall.sdk.SdkTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.lanbevex.jyjh.CommonSplashActivity;
import com.obmebex.sdkall.sdk.ui.RegistLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import platform.PlatformServer;

/**
 * Starts the app from its launcher activity under Robolectric, with the platform server's
 * stand-in, and plays what the Unity game does at start: Init, then Login with a one-tap
 * registration. Prints each message the game receives. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		PlatformServer server = startServer();
		try {
			CommonSplashActivity splash = Robolectric.buildActivity(CommonSplashActivity.class).setup().get();
			// Four seconds of main-looper time covers the splash's delayed start. QianYouGameTest
			// sees nothing after 2 s and the game after 4 s.
			ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
			Intent next = shadowOf(splash).getNextStartedActivity();
			System.out.println("launcher started " + next.getComponent().getClassName());
			// The game is built from the splash's own intent, as the launcher would start it.
			MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();

			game.Init();
			game.Login();
			idle();
			Dialog login = ShadowDialog.getLatestDialog();
			// The login dialog's button with this text starts the one-tap registration.
			withText(login.getWindow().getDecorView(), "一键注册").performClick();
			// Registering must wait until the form has been given an account name.
			await(() -> find(login.getWindow().getDecorView(), RegistLayout.class).get(0).getUserAccount().length() > 0);
			login.findViewById(RegistLayout.ID_REGIST).performClick();
			// Waits until the game has received ON_LOGIN before printing.
			await(() -> GameTestSupport.logs("Unity").stream().anyMatch(m -> m.contains("ON_LOGIN")));

			for (String msg : GameTestSupport.logs("Unity")) {
				System.out.println("Unity <- " + msg);
			}
		} finally {
			// Stops the server even when a step fails.
			server.stop();
		}
	}
}
