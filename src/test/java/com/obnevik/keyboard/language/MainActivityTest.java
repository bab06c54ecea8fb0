/*
 * Robolectric tests for an activity whose help text and button change with whether the keyboard
 * package is installed, and whose card tap opens either the store page or the keyboard's launcher.
 * Each test builds a fresh activity, changes the shadow package manager, and reads the next intent
 * the activity started.
 */
package com.obnevik.keyboard.language;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.obnevik.keyboard.language.ru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String KEYBOARD = "com.obnevik.keyboard";
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    /**
     * The instance exists before any lifecycle call, so views are only found after
     * controller.setup().
     */
    private final MainActivity activity = controller.get();

    private void assertTexts(int text, int btnText) {
        assertEquals(activity.getText(text), activity.<TextView>findViewById(R.id.textHelp).getText());
        assertEquals(activity.getText(btnText), activity.<TextView>findViewById(R.id.btnText).getText());
    }

    /**
     * Returns null when the click started no activity.
     */
    private Intent tapCard() {
        activity.findViewById(R.id.btn).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsWhetherTheKeyboardIsInstalledEachTimeItStarts() {
        controller.setup();
        assertTexts(R.string.textNotInstalled, R.string.btnNotInstalled);
        shadowOf(activity.getPackageManager()).addPackage(KEYBOARD);
        // The check must run again on restart, not only in onCreate, for the new package to show.
        controller.pause().stop().restart();
        assertTexts(R.string.textInstalled, R.string.btnInstalled);
    }

    @Test
    public void tapWithoutTheKeyboardOpensItsStorePage() {
        controller.setup();
        Intent started = tapCard();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + KEYBOARD, started.getDataString());
        // With activity checking on, an intent that no activity resolves is not recorded, so null
        // shows nothing was started.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(tapCard());
    }

    @Test
    public void tapWithTheKeyboardOpensItsLauncherActivityOnly() {
        ComponentName launcher = new ComponentName(KEYBOARD, KEYBOARD + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        controller.setup();
        // A component without a MAIN/LAUNCHER filter is not enough to start anything.
        assertNull(tapCard());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertEquals(launcher, tapCard().getComponent());
    }
}
