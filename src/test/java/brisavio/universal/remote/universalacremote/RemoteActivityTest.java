/*
 * Drives RemoteActivity under Robolectric the way a user would. Each test starts from
 * HomeActivity, clicks its button, and builds the remote from the very intent Home started, so
 * results can later be routed back along that path. Helpers find views by id, press buttons, and
 * report which feedback a press produced. openSettings and answer replay the start-for-result and
 * result delivery between Home, the remote and Settings. Many tests press a button more times than
 * a range or cycle has steps, to show clamping and wrap-around.
 */
package brisavio.universal.remote.universalacremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Jobs 1-10 and 15 of the remote screen, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class RemoteActivityTest {

    HomeActivity home;
    ActivityController<RemoteActivity> remoteController;
    RemoteActivity remote;
    /**
     * Holds the intent and request code Home used, so answer can route the remote's result back to
     * Home.
     */
    IntentForResult remoteStart;
    /**
     * Replaced on every openSettings call with the latest Settings start.
     */
    IntentForResult settingsStart;

    @Before
    public void openRemote() {
        // The flags are static and survive from test to test, so each test resets them and starts
        // with both kinds of feedback on.
        SettingsActivity.vibrationOff = "0";
        SettingsActivity.soundOff = "0";
        Context context = RuntimeEnvironment.getApplication();
        // Registers the raw sound's resource URI with the shadow player so the remote's
        // MediaPlayer can load that source under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + context.getPackageName() + "/" + R.raw.remotescner), new ShadowMediaPlayer.MediaInfo(100, 0));
        home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.remoteBtn).performClick();
        // Robolectric records the start rather than launching it, so the remote is built by hand
        // from the recorded intent and set up through resume.
        remoteStart = shadowOf(home).getNextStartedActivityForResult();
        remoteController = Robolectric.buildActivity(RemoteActivity.class, remoteStart.intent).setup();
        remote = remoteController.get();
    }

    View view(int id) {
        return remote.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int icon(int id) {
        // Compares resource ids, not images: the shadow drawable remembers the id it was created
        // from.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    void press(int id, int times) {
        for (int i = 0; i < times; i++) {
            // Each press is a real click, so it goes through the remote's listeners and triggers
            // feedback every time.
            view(id).performClick();
        }
    }

    /** What the last press gave: "vibration sound", either alone, or "". */
    String feedback() {
        boolean vibrating = shadowOf((Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
        // Both states are read before the looper moves, so they reflect what the last press
        // started.
        boolean playing = shadowOf(remote.soundPlayer).getState() == ShadowMediaPlayer.State.STARTED;
        // Advancing the main looper one second lets work the press scheduled on the main thread
        // run, so vibration or playback it started can end before the next check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // For example, vibrating and playing gives "vibration sound", playing alone gives "sound",
        // and vibrating alone gives "vibration " trimmed to "vibration".
        return ((vibrating ? "vibration " : "") + (playing ? "sound" : "")).trim();
    }

    /** Opens Settings from the remote's icon, as the remote pauses behind it. */
    SettingsActivity openSettings() {
        press(R.id.settingBtn, 1);
        // Read right after the click, before any other start can take its place as the next one.
        settingsStart = shadowOf(remote).getNextStartedActivityForResult();
        // Pausing mirrors Settings coming to the front. The tests call resume themselves before
        // pressing on the remote again.
        remoteController.pause();
        return Robolectric.buildActivity(SettingsActivity.class, settingsStart.intent).setup().get();
    }

    /** Hands what a finished screen answered to the one that started it. */
    void answer(Activity caller, Intent started, Activity callee) {
        // A result only counts once the callee finishes, so a callee that has not finished fails
        // here.
        assertTrue(callee.isFinishing());
        // receiveResult matches the started intent to its recorded request code, then calls the
        // caller's onActivityResult with the callee's code and intent.
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @Test
    public void launcherOpensRemoteForResultWithHomeName() {
        assertEquals(HomeActivity.remoteName, ((TextView) home.findViewById(R.id.remoteBtn)).getText().toString());
        assertEquals(RemoteActivity.class.getName(), remoteStart.intent.getComponent().getClassName());
        assertEquals(HomeActivity.remoteName, text(R.id.topAcText));
    }

    @Test
    public void powerHidesAndShowsDisplay() {
        // While the remote is off, the display hides, the label offers "On", and presses such as
        // sleep give no feedback.
        press(R.id.off_btn, 1);
        assertEquals(View.GONE, view(R.id.rl_displayView).getVisibility());
        assertEquals("On", text(R.id.onoff));
        assertEquals(R.drawable.power_on, icon(R.id.off_btn));
        assertEquals("", feedback());
        press(R.id.sleep_btn, 1);
        assertEquals("", feedback());

        // Turning the remote back on restores the display and is itself a press with both
        // feedbacks.
        press(R.id.off_btn, 1);
        assertEquals(View.VISIBLE, view(R.id.rl_displayView).getVisibility());
        assertEquals("Off", text(R.id.onoff));
        assertEquals(R.drawable.power_off, icon(R.id.off_btn));
        assertEquals("vibration sound", feedback());
    }

    @Test
    public void temperatureStepsByOneInsideRange() {
        // The start value is read rather than assumed, so the test holds whatever temperature the
        // remote begins at.
        int start = Integer.parseInt(text(R.id.tempText));
        press(R.id.tempUp_btn, 1);
        assertEquals(Integer.toString(start + 1), text(R.id.tempText));
        assertEquals("vibration sound", feedback());
        press(R.id.tempDown_btn, 1);
        assertEquals(Integer.toString(start), text(R.id.tempText));
        // Twenty presses are more than the 14 steps between 16 and 30, so these lines show both
        // ends are clamped.
        press(R.id.tempDown_btn, 20);
        assertEquals("16", text(R.id.tempText));
        press(R.id.tempUp_btn, 20);
        assertEquals("30", text(R.id.tempText));
    }

    @Test
    public void modeCyclesAndAutoLocksSpeed() {
        press(R.id.mode_btn, 1);
        assertEquals("Heating", text(R.id.modeText));
        assertEquals(R.drawable.hrating_btn, icon(R.id.modeImg));
        assertEquals("20", text(R.id.tempText));
        assertEquals("vibration sound", feedback());

        // The second mode shows an auto icon instead of the temperature. A single speed press here
        // gives Auto, where outside it the first press gives Low.
        press(R.id.mode_btn, 1);
        assertEquals(R.drawable.auto_icon, icon(R.id.auto_icon));
        assertEquals(View.VISIBLE, view(R.id.auto_icon).getVisibility());
        assertEquals(View.GONE, view(R.id.tempText).getVisibility());
        press(R.id.speed_btn, 1);
        assertEquals("Speed\nAuto", text(R.id.speedText));

        press(R.id.mode_btn, 1);
        assertEquals("Fan", text(R.id.modeText));
        assertEquals("24", text(R.id.tempText));
        assertEquals(View.GONE, view(R.id.auto_icon).getVisibility());

        // The fourth mode reuses the auto icon view for its dehumidifying image and hides the mode
        // text.
        press(R.id.mode_btn, 1);
        assertEquals(R.drawable.dehumidifying, icon(R.id.auto_icon));
        assertEquals(View.GONE, view(R.id.modeText).getVisibility());

        // The fifth press gives Cooling and the sixth Heating again, so the cycle has five modes
        // and the remote starts in Cooling.
        press(R.id.mode_btn, 1);
        assertEquals("Cooling", text(R.id.modeText));
        assertEquals(View.VISIBLE, view(R.id.tempText).getVisibility());
        press(R.id.mode_btn, 1);
        assertEquals("Heating", text(R.id.modeText));
    }

    @Test
    public void coolingShowsLastTemperatureInsideRange() {
        String start = text(R.id.tempText);
        // Five presses go all the way round back to Cooling, which must show the temperature it
        // had before.
        press(R.id.mode_btn, 5);
        assertEquals(start, text(R.id.tempText));

        // After the temperature is driven to 16, a full mode cycle still shows 16, and the same
        // then holds for 30.
        press(R.id.tempDown_btn, 20);
        press(R.id.mode_btn, 5);
        assertEquals("16", text(R.id.tempText));

        press(R.id.tempUp_btn, 20);
        press(R.id.mode_btn, 5);
        assertEquals("30", text(R.id.tempText));
    }

    @Test
    public void speedCyclesTextAndIcon() {
        press(R.id.speed_btn, 1);
        assertEquals("Speed\nLow", text(R.id.speedText));
        assertEquals(R.drawable.speed1, icon(R.id.speedImg));
        assertEquals("vibration sound", feedback());
        press(R.id.speed_btn, 1);
        assertEquals("Speed\nNormal", text(R.id.speedText));
        assertEquals(R.drawable.spped2, icon(R.id.speedImg));
        press(R.id.speed_btn, 1);
        assertEquals("Speed\nHigh", text(R.id.speedText));
        assertEquals(R.drawable.speed3, icon(R.id.speedImg));
        press(R.id.speed_btn, 1);
        assertEquals("Speed\nAuto", text(R.id.speedText));
        assertEquals(R.drawable.auto_text, icon(R.id.speedImg));
    }

    @Test
    public void swingTogglesDirectionControls() {
        press(R.id.swing_btn, 1);
        assertEquals("Fixed", text(R.id.swingText));
        assertEquals(R.drawable.fixed, icon(R.id.swingImg));
        assertEquals(View.VISIBLE, view(R.id.directionImg).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.directionText).getVisibility());
        assertEquals("vibration sound", feedback());
        press(R.id.swing_btn, 1);
        assertEquals("Swinging", text(R.id.swingText));
        assertEquals(R.drawable.swining, icon(R.id.swingImg));
        assertEquals(View.GONE, view(R.id.directionImg).getVisibility());
    }

    @Test
    public void directionCyclesMiddleDownUp() {
        // Down uses direction3 and Up uses direction2, so the icon numbers don't follow the text
        // order.
        press(R.id.direction_btn, 1);
        assertEquals("Direction\nMiddle", text(R.id.directionText));
        assertEquals(R.drawable.direction1, icon(R.id.directionImg));
        assertEquals("vibration sound", feedback());
        press(R.id.direction_btn, 1);
        assertEquals("Direction\nDown", text(R.id.directionText));
        assertEquals(R.drawable.direction3, icon(R.id.directionImg));
        press(R.id.direction_btn, 1);
        assertEquals("Direction\nUp", text(R.id.directionText));
        assertEquals(R.drawable.direction2, icon(R.id.directionImg));
    }

    @Test
    public void sleepTogglesIndicator() {
        press(R.id.sleep_btn, 1);
        assertEquals(View.VISIBLE, view(R.id.ll_sleep).getVisibility());
        assertEquals("vibration sound", feedback());
        press(R.id.sleep_btn, 1);
        assertEquals(View.GONE, view(R.id.ll_sleep).getVisibility());
    }

    @Test
    public void timerToastsOnAndOff() {
        press(R.id.timer_btn, 1);
        assertEquals("Timer On", ShadowToast.getTextOfLatestToast());
        assertEquals("vibration sound", feedback());
        press(R.id.timer_btn, 1);
        assertEquals("Timer Off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreFunctionsToastAndCloseFromTop() {
        press(R.id.more_btn, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Options and their expected toasts pair by index.
        int[] options = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
        String[] toasts = {"Turbo on", "Echo on", "Lr_Wind_mode on", "comfort on", "cleaning on"};
        for (int i = 0; i < options.length; i++) {
            dialog.findViewById(options[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals("vibration sound", feedback());
        }
        // The options leave the dialog open; only a click on its top area closes it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_dialogTop).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backFinishesWithoutResult() {
        // The back icon finishes without setting a result, so the code stays RESULT_CANCELED with
        // no intent.
        press(R.id.iv_back, 1);
        assertTrue(remote.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(remote).getResultCode());
        assertNull(shadowOf(remote).getResultIntent());
        remoteController.pause().stop().destroy();
        // END is the state a released player reaches, so the remote must let go of its player by
        // the time it is destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(remote.soundPlayer).getState());

        // A fresh remote is opened to check that the hardware back key ends the same way.
        openRemote();
        remote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        remote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(remote.isFinishing());
        assertNull(shadowOf(remote).getResultIntent());
    }

    @Test
    public void settingsSwitchFeedbackOffAndOnAgain() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.cb_vibration).performClick();
        remoteController.resume();
        press(R.id.sleep_btn, 1);
        // With vibration off, a sleep press gives sound alone.
        assertEquals("sound", feedback());

        settings = openSettings();
        // The reopened box shows checked because the static flag still reads "1".
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_vibration)).isChecked());
        settings.findViewById(R.id.cb_vibration).performClick();
        settings.findViewById(R.id.cb_sound).performClick();
        remoteController.resume();
        press(R.id.sleep_btn, 1);
        // Vibration is back on and sound is now off, so only vibration remains.
        assertEquals("vibration", feedback());

        openSettings().findViewById(R.id.cb_sound).performClick();
        remoteController.resume();
        press(R.id.sleep_btn, 1);
        // Both feedbacks are back, which is the state every test starts in.
        assertEquals("vibration sound", feedback());
    }

    @Test
    public void settingsOpensForRequest1005() {
        openSettings();
        assertEquals(SettingsActivity.class.getName(), settingsStart.intent.getComponent().getClassName());
        // Settings is started under 1005, the same number Settings answers with from its Home
        // button.
        assertEquals(1005, settingsStart.requestCode);
    }

    @Test
    public void renameShowsInTitleThenInHome() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        // An empty save only toasts, so Settings stays open with nothing to deliver.
        assertFalse(settings.isFinishing());

        ((EditText) settings.findViewById(R.id.et_name)).setText("Bedroom");
        settings.findViewById(R.id.btn_save).performClick();
        answer(remote, settingsStart.intent, settings);
        remoteController.resume();
        // The saved name reaches the remote's title once the remote resumes.
        assertEquals("Bedroom", text(R.id.topAcText));

        press(R.id.iv_back, 1);
        // Leaving by back after a rename must carry the name on to Home, which updates both the
        // static name and its button.
        answer(home, remoteStart.intent, remote);
        assertEquals("Bedroom", HomeActivity.remoteName);
        assertEquals("Bedroom", ((TextView) home.findViewById(R.id.remoteBtn)).getText().toString());
    }

    @Test
    public void settingsHomeClosesRemoteToHome() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.btn_home).performClick();
        answer(remote, settingsStart.intent, settings);
        assertTrue(remote.isFinishing());
        // Home in Settings answers 1005 with no data, and the remote finishes passing that same
        // code on. Home keeps its name because no data came.
        assertEquals(1005, shadowOf(remote).getResultCode());
        answer(home, remoteStart.intent, remote);
        assertEquals(HomeActivity.remoteName, ((TextView) home.findViewById(R.id.remoteBtn)).getText().toString());

        openRemote();
        press(R.id.settingBtn, 1);
        Intent named = new Intent().putExtra("finalname", "Office");
        // getNextStartedActivity returns the Settings start, which receiveResult matches to
        // request 1005. This 1005 answer carries a name that the closing remote must pass on to
        // Home.
        shadowOf(remote).receiveResult(shadowOf(remote).getNextStartedActivity(), 1005, named);
        assertTrue(remote.isFinishing());
        answer(home, remoteStart.intent, remote);
        assertEquals("Office", ((TextView) home.findViewById(R.id.remoteBtn)).getText().toString());
    }
}
