package com.lanbevex.jyjh;

import android.content.Intent;
import android.graphics.Color;

import com.renrilix.jinkesi.MainActivity;

/**
 * Splash screen with a black background that hands off to the game's activity.
 */
public class CommonSplashActivity extends BaseSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    public void onSplashStop() {
        startActivity(new Intent(CommonSplashActivity.this,
                MainActivity.class));
        // The splash is finished so that Back does not return to it.
        this.finish();
    }
}
