/*
 * Edits two static feedback flags and the remote's name for the screen that opened it. Each
 * checkbox click writes its flag at once, so a flag changes even if the user leaves without
 * saving. onCreate sets each box from its flag, so a box shows checked while that feedback is off.
 * Save and Home both finish the screen and differ only in the result they set.
 */
package brisavio.universal.remote.universalacremote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Settings screen. "1" switches a kind of feedback off and "0" keeps it on. Saving a name answers
 * RESULT_OK with the extra "finalname"; Home answers 1005, which closes the remote too.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are static, so they outlive this screen and other screens can read them. This class
     * only ever stores "1" or "0" in them.
     */
    public static String vibrationOff = "0", soundOff = "0";
    private CheckBox vibrationBox, soundBox;
    private EditText nameEdit;
    private Button saveButton, homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        vibrationBox = findViewById(R.id.cb_vibration);
        vibrationBox.setChecked(vibrationOff.equals("1"));
        vibrationBox.setOnClickListener(this);

        soundBox = findViewById(R.id.cb_sound);
        soundBox.setChecked(soundOff.equals("1"));
        soundBox.setOnClickListener(this);

        nameEdit = findViewById(R.id.et_name);

        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        homeButton = findViewById(R.id.btn_home);
        homeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cb_vibration:
                // By the time onClick runs the box has already toggled, so isChecked gives the new
                // state: a checked box writes "1", meaning off.
                vibrationOff = vibrationBox.isChecked() ? "1" : "0";
                break;

            case R.id.cb_sound:
                soundOff = soundBox.isChecked() ? "1" : "0";
                break;

            case R.id.btn_save:
                // The text is trimmed, so a name of only spaces counts as empty and gets the toast
                // instead of a result.
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(SettingsActivity.this, "Enter a name", Toast.LENGTH_SHORT).show();
                    // This break leaves before setResult and finish, so the screen stays open with
                    // no result set.
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("finalname", name);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.btn_home:
                // No intent goes with 1005, so the opener gets only the code.
                setResult(1005);
                finish();
                break;
        }
    }
}
