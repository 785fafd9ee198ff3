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
import android.widget.ImageView;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    RemoteActivity remote;

    @Before
    public void openRemote() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + context.getPackageName() + "/" + R.raw.remotescner), new ShadowMediaPlayer.MediaInfo(100, 0));
        home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.remoteBtn).performClick();
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        remote = Robolectric.buildActivity(RemoteActivity.class, started.intent).setup().get();
    }

    View view(int id) {
        return remote.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int icon(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    void press(int id, int times) {
        for (int i = 0; i < times; i++) {
            view(id).performClick();
        }
    }

    boolean gaveFeedback() {
        boolean vibrating = shadowOf((Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
        boolean playing = shadowOf(remote.soundPlayer).getState() == ShadowMediaPlayer.State.STARTED;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return vibrating && playing;
    }

    @Test
    public void launcherOpensRemoteForResultWithHomeName() {
        assertEquals(HomeActivity.remoteName, ((TextView) home.findViewById(R.id.remoteBtn)).getText().toString());
        assertEquals(RemoteActivity.class.getName(), remote.getComponentName().getClassName());
        assertEquals(HomeActivity.remoteName, text(R.id.topAcText));
    }

    @Test
    public void powerHidesAndShowsDisplay() {
        press(R.id.off_btn, 1);
        assertEquals(View.GONE, view(R.id.rl_displayView).getVisibility());
        assertEquals("On", text(R.id.onoff));
        assertEquals(R.drawable.power_on, icon(R.id.off_btn));
        assertFalse(gaveFeedback());
        press(R.id.sleep_btn, 1);
        assertFalse(gaveFeedback());

        press(R.id.off_btn, 1);
        assertEquals(View.VISIBLE, view(R.id.rl_displayView).getVisibility());
        assertEquals("Off", text(R.id.onoff));
        assertEquals(R.drawable.power_off, icon(R.id.off_btn));
        assertTrue(gaveFeedback());
    }

    @Test
    public void temperatureStepsByOneInsideRange() {
        int start = Integer.parseInt(text(R.id.tempText));
        press(R.id.tempUp_btn, 1);
        assertEquals(Integer.toString(start + 1), text(R.id.tempText));
        assertTrue(gaveFeedback());
        press(R.id.tempDown_btn, 1);
        assertEquals(Integer.toString(start), text(R.id.tempText));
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
        assertTrue(gaveFeedback());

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

        press(R.id.mode_btn, 1);
        assertEquals(R.drawable.dehumidifying, icon(R.id.auto_icon));
        assertEquals(View.GONE, view(R.id.modeText).getVisibility());

        press(R.id.mode_btn, 1);
        assertEquals("Cooling", text(R.id.modeText));
        assertEquals(View.VISIBLE, view(R.id.tempText).getVisibility());
        press(R.id.mode_btn, 1);
        assertEquals("Heating", text(R.id.modeText));
    }

    @Test
    public void speedCyclesTextAndIcon() {
        press(R.id.speed_btn, 1);
        assertEquals(R.drawable.speed1, icon(R.id.speedImg));
        assertTrue(gaveFeedback());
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
        assertTrue(gaveFeedback());
        press(R.id.swing_btn, 1);
        assertEquals("Swinging", text(R.id.swingText));
        assertEquals(R.drawable.swining, icon(R.id.swingImg));
        assertEquals(View.GONE, view(R.id.directionImg).getVisibility());
    }

    @Test
    public void directionCyclesMiddleDownUp() {
        press(R.id.direction_btn, 1);
        assertEquals("Direction\nMiddle", text(R.id.directionText));
        assertEquals(R.drawable.direction1, icon(R.id.directionImg));
        assertTrue(gaveFeedback());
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
        assertTrue(gaveFeedback());
        press(R.id.sleep_btn, 1);
        assertEquals(View.GONE, view(R.id.ll_sleep).getVisibility());
    }

    @Test
    public void timerToastsOnAndOff() {
        press(R.id.timer_btn, 1);
        assertEquals("Timer On", ShadowToast.getTextOfLatestToast());
        assertTrue(gaveFeedback());
        press(R.id.timer_btn, 1);
        assertEquals("Timer Off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreFunctionsToastAndCloseFromTop() {
        press(R.id.more_btn, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int[] options = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
        String[] toasts = {"Turbo on", "Echo on", "Lr_Wind_mode on", "comfort on", "cleaning on"};
        for (int i = 0; i < options.length; i++) {
            dialog.findViewById(options[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(gaveFeedback());
        }
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_dialogTop).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backFinishesWithoutResult() {
        press(R.id.iv_back, 1);
        assertTrue(remote.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(remote).getResultCode());
        assertNull(shadowOf(remote).getResultIntent());

        openRemote();
        remote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        remote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(remote.isFinishing());
        assertNull(shadowOf(remote).getResultIntent());
    }
}
