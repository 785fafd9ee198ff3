package brisavio.universal.remote.universalacremote;

import android.support.v7.app.AppCompatActivity;

/**
 * Settings screen. "1" switches a kind of feedback off and "0" keeps it on.
 */
public class SettingsActivity extends AppCompatActivity {

    public static String vibrationOff = "0", soundOff = "0";
}
