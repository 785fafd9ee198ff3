/*
 * Draws an air conditioner remote on screen and keeps its settings only as string state codes held
 * in fields. onCreate binds the views and routes every button tap into the single onClick switch,
 * where each press advances one code and redraws the matching icons and labels. Most cases end
 * with the same feedback block, which vibrates and plays a sound only when the matching setting is
 * on and powerState is "0". onResume copies the vibration and sound choices from static fields of
 * SettingsActivity. The settings screen's result either renames the remote, which onBackPressed
 * later hands back to the caller, or closes this screen and forwards that result upward.
 */
package brisavio.universal.remote.universalacremote;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Serves as the click listener for every button registered in onCreate; the rows of the
 * more-functions dialog get their own anonymous listeners instead.
 */
public class RemoteActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * View references filled once in onCreate and kept for the whole life of the screen.
     */
    private ImageView backButton, settingButton, modeIcon, speedIcon, directionIcon, swingIcon, powerButton, modeButton,
            speedButton, directionButton, swingButton, tempDownButton, tempUpButton, timerButton, sleepButton, moreButton, autoIcon, cIcon;
    private TextView topAcText, tempButton, onOffText, modeText, speedText, tempText, directionText, swingText;
    /**
     * displayView is hidden while powerState is "1". The five option fields, and dialogTop below,
     * are reassigned on every press of the more button, so they only point at the rows of the
     * latest dialog.
     */
    private RelativeLayout displayView, turboOption, echoOption, windModeOption, comfortOption, cleaningOption;
    /**
     * Each state is a string code compared with equals. A code that matches none of a case's
     * branches leaves that button's display unchanged, as happens with the speedState "5" set by
     * the mode button.
     */
    private String powerState="0", modeState="0", speedState="0", swingState="0";
    private String sleepState="0", directionState="0", timerState="0";
    /**
     * The temperature buttons do not trust this value: they reread tempText first. Only the
     * Cooling step of the mode button shows it directly.
     */
    private int currentTemp;
    /**
     * Feedback flags, reset by onResume from the settings; the feedback blocks act only when a
     * flag is exactly "1".
     */
    private String vibrateEnabled = "1", soundEnabled = "1";
    private Vibrator vibrator;
    private LinearLayout sleepLayout, dialogTop;
    /**
     * Name returned by the settings screen; a non-empty value is handed back to the caller when
     * leaving.
     */
    private String finalName;
    /**
     * One player shared by every button's feedback, created in onCreate and released in onDestroy.
     */
    MediaPlayer soundPlayer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_romate);

        // MediaPlayer.create returns an already prepared player, so the feedback blocks can call
        // start directly without a separate prepare step.
        soundPlayer = MediaPlayer.create(this, R.raw.remotescner);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        settingButton = findViewById(R.id.settingBtn);
        settingButton.setOnClickListener(this);

        topAcText=findViewById(R.id.topAcText);
        // The title comes from a static field of HomeActivity, so that field must be filled before
        // this screen starts; a name from the settings screen replaces the title later.
        topAcText.setText(HomeActivity.remoteName);

        tempText=findViewById(R.id.tempText);
        // Seeds currentTemp from the layout's starting text, which must be a plain integer or
        // parseInt throws and the screen fails to open.
        currentTemp=Integer.parseInt(tempText.getText().toString());

        modeIcon=findViewById(R.id.modeImg);

        modeText=findViewById(R.id.modeText);

        speedIcon=findViewById(R.id.speedImg);

        speedText=findViewById(R.id.speedText);

        directionIcon=findViewById(R.id.directionImg);

        directionText=findViewById(R.id.directionText);

        swingIcon=findViewById(R.id.swingImg);

        swingText=findViewById(R.id.swingText);

        onOffText=findViewById(R.id.onoff);

        powerButton=findViewById(R.id.off_btn);
        powerButton.setOnClickListener(this);

        modeButton=findViewById(R.id.mode_btn);
        modeButton.setOnClickListener(this);

        speedButton=findViewById(R.id.speed_btn);
        speedButton.setOnClickListener(this);

        directionButton=findViewById(R.id.direction_btn);
        directionButton.setOnClickListener(this);

        swingButton=findViewById(R.id.swing_btn);
        swingButton.setOnClickListener(this);

        tempDownButton=findViewById(R.id.tempDown_btn);
        tempDownButton.setOnClickListener(this);

        tempButton=findViewById(R.id.temp_btn);
        tempButton.setOnClickListener(this);

        tempUpButton=findViewById(R.id.tempUp_btn);
        tempUpButton.setOnClickListener(this);

        timerButton=findViewById(R.id.timer_btn);
        timerButton.setOnClickListener(this);

        sleepButton=findViewById(R.id.sleep_btn);
        sleepButton.setOnClickListener(this);

        moreButton=findViewById(R.id.more_btn);
        moreButton.setOnClickListener(this);

        displayView=findViewById(R.id.rl_displayView);

        autoIcon=findViewById(R.id.auto_icon);

        cIcon=findViewById(R.id.c_icon);

        sleepLayout=findViewById(R.id.ll_sleep);

        // Fetched once and kept for the 100 ms pulses in the feedback blocks.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);



    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Each case updates its own state and views, then runs the shared feedback block; the
        // settings, back and more cases skip that block.
        switch (id) {

            case R.id.off_btn:

                // "0" hides the display panel, shows the power-on image and the label "On", and
                // moves to "1"; "1" reverses all of it.
                if (powerState.equals("0")){

                       displayView.setVisibility(View.GONE);
                       powerButton.setImageDrawable(ContextCompat.getDrawable(RemoteActivity.this, R.drawable.power_on));
                       onOffText.setText("On");
                       powerState="1";

               }
               else  if (powerState.equals("1")){

                       displayView.setVisibility(View.VISIBLE);
                       powerButton.setImageDrawable(ContextCompat.getDrawable(RemoteActivity.this, R.drawable.power_off));
                       onOffText.setText("Off");
                       powerState="0";

               }

               // Feedback runs after the toggle, so it follows the new state: the press that
               // returns powerState to "0" vibrates and plays the sound, while the press that
               // hides the display is silent. Because every other case uses the same test, nothing
               // is felt or heard while powerState is "1".
               if (!vibrateEnabled.equals("0")) {
                   if (vibrateEnabled.equals("1")) {
                       if (powerState.equals("0")) {
                           vibrator.vibrate(100);
                       }}}

                if (!soundEnabled.equals("0")){
                    if (soundEnabled.equals("1")){
                        if (powerState.equals("0")){
                            soundPlayer.start();
                        }
                    }
                }


                break;

            case R.id.tempDown_btn:

                    // Rereads the shown text so that values written by the mode button, such as 20
                    // for Heating, are the starting point rather than an older currentTemp.
                    currentTemp=Integer.parseInt(tempText.getText().toString());

                    // Values above 30 start from 30, so a shown 35 steps down to 29.
                    if (currentTemp>30){

                        currentTemp=30;
                    }
                    currentTemp--;
                    // Logs the new value at error level under the tag min on each press.
                    Log.e("min", "" +currentTemp);
                    if (currentTemp>15){
                       tempText.setText(Integer.toString(currentTemp));
                    }
                    // The shown value never goes below 16: 16 gives 15 here, and both currentTemp
                    // and the display are put back to 16.
                    if (currentTemp<16){
                        currentTemp=16;
                        tempText.setText("16");
                    }



                // Same feedback block as the power case; powerState is not changed here, so it
                // fires on each press made while powerState is "0".
                if (!vibrateEnabled.equals("0")) {
                    if (vibrateEnabled.equals("1")) {
                        if (powerState.equals("0")) {
                            vibrator.vibrate(100);
                        }}}

                if (!soundEnabled.equals("0")){
                    if (soundEnabled.equals("1")){
                        if (powerState.equals("0")){
                            soundPlayer.start();
                        }
                    }
                }



                break;
            case R.id.tempUp_btn:

                // Rereads the display like the down button. While the auto or dehumidifying step
                // hides tempText, the text still holds the last value and both temperature buttons
                // keep changing it.
                currentTemp=Integer.parseInt(tempText.getText().toString());

                // Mirror of the down button. Values below 16 start from 16, so 10 shows 17. 30
                // gives 31, and both currentTemp and the display are put back to 30.
                if (currentTemp<16){

                    currentTemp=16;
                }
                currentTemp++;
                Log.e("min", "" +currentTemp);
                if (currentTemp>30){
                    currentTemp=30;
                    tempText.setText("30");
                }
                // After the cap above, currentTemp is at most 30, so this write always runs; at
                // the cap it writes 30 a second time.
                if (currentTemp<31){
                    tempText.setText(Integer.toString(currentTemp));
                }

                if (!vibrateEnabled.equals("0")) {
                    if (vibrateEnabled.equals("1")) {
                        if (powerState.equals("0")) {
                            vibrator.vibrate(100);
                        }}}

                if (!soundEnabled.equals("0")){
                    if (soundEnabled.equals("1")){
                        if (powerState.equals("0")){
                            soundPlayer.start();
                        }
                    }
                }


                break;

            case R.id.settingBtn:

                Intent intent = new Intent(this, SettingsActivity.class);
                // Opens settings with request code 1005; onActivityResult tells its two outcomes
                // apart by result code.
                startActivityForResult(intent, 1005);
                break;

            case R.id.iv_back:

                // Goes through the override below so that a renamed remote is still returned to
                // the caller.
                onBackPressed();
                break;


            case R.id.mode_btn:

                // Each press advances one step: from "0" to Heating ("1"), to the auto image
                // ("2"), to Fan ("3"), to the dehumidifying image ("4"), then back to Cooling
                // ("0").
                if (modeState.equals("0")){
                    autoIcon.setVisibility(View.GONE);
                    tempText.setVisibility(View.VISIBLE);
                    cIcon.setVisibility(View.VISIBLE);
                    modeIcon.setVisibility(View.VISIBLE);
                    modeText.setVisibility(View.VISIBLE);
                    modeIcon.setImageResource(R.drawable.hrating_btn);
                    modeText.setText("Heating");
                    // Writes 20 to the display only; currentTemp keeps its old value until a
                    // temperature button rereads the text.
                    tempText.setText("20");
                    modeState="1";
                }
                else if (modeState.equals("1")){
                    // The auto step hides the temperature and mode views, shows the auto image and
                    // forces the speed display to Auto.
                    autoIcon.setVisibility(View.VISIBLE);
                    autoIcon.setImageResource(R.drawable.auto_icon);
                    speedIcon.setImageResource(R.drawable.auto_text);
                    speedText.setText("Speed\nAuto");
                    tempText.setVisibility(View.GONE);
                    cIcon.setVisibility(View.GONE);
                    modeIcon.setVisibility(View.GONE);
                    modeText.setVisibility(View.GONE);
                    modeState="2";
                    // speedState "5" matches no branch of the speed case, so speed presses change
                    // nothing on screen during this step, though they still give feedback.
                    speedState="5";
                }
                else if (modeState.equals("2")){
                    // Leaving the auto step sets speedState back to "0" but keeps the Auto speed
                    // image and text, which fits the speed case, where "0" is the state shown as
                    // Auto; the next speed press moves to Low.
                    speedState="0";
                    autoIcon.setVisibility(View.GONE);
                    tempText.setVisibility(View.VISIBLE);
                    cIcon.setVisibility(View.VISIBLE);
                    modeIcon.setVisibility(View.VISIBLE);
                    modeText.setVisibility(View.VISIBLE);
                    modeIcon.setImageResource(R.drawable.fan_icon);
                    modeText.setText("Fan");
                    // 24 is shown for Fan, again without updating currentTemp.
                    tempText.setText("24");
                    modeState="3";
                }
                else if (modeState.equals("3")){
                    // Reuses the auto step's layout with a different image and leaves speedState
                    // untouched, so the speed button keeps working here.
                    autoIcon.setVisibility(View.VISIBLE);
                    autoIcon.setImageResource(R.drawable.dehumidifying);
                    tempText.setVisibility(View.GONE);
                    cIcon.setVisibility(View.GONE);
                    modeIcon.setVisibility(View.GONE);
                    modeText.setVisibility(View.GONE);
                    modeState="4";
                }
                else if (modeState.equals("4")){
                    autoIcon.setVisibility(View.GONE);
                    tempText.setVisibility(View.VISIBLE);
                    cIcon.setVisibility(View.VISIBLE);
                    modeIcon.setVisibility(View.VISIBLE);
                    modeText.setVisibility(View.VISIBLE);
                    modeIcon.setImageResource(R.drawable.cooling_btn);
                    modeText.setText("Cooling");
                    // Cooling shows currentTemp, the last value computed by a temperature button,
                    // or the layout's starting temperature. It is not reread from tempText.
                    tempText.setText(Integer.toString(currentTemp));
                    modeState="0";
                }



                if (!vibrateEnabled.equals("0")) {
                    if (vibrateEnabled.equals("1")) {
                        if (powerState.equals("0")) {
                            vibrator.vibrate(100);
                        }}}

                if (!soundEnabled.equals("0")){
                    if (soundEnabled.equals("1")){
                        if (powerState.equals("0")){
                            soundPlayer.start();
                        }
                    }
                }



                break;
            case R.id.speed_btn:

                // Cycle: "0" to Low ("1"), to Normal ("2"), to High ("3"), then Auto and back to
                // "0". State "0" is therefore the one displayed as Auto.
                if (speedState.equals("0")){

                    speedState="1";
                    speedIcon.setImageResource(R.drawable.speed1);
                    speedText.setText("Speed\nLow");
                }
                else if (speedState.equals("1")){

                    speedState="2";
                    speedIcon.setImageResource(R.drawable.spped2);
                    speedText.setText("Speed\nNormal");
                }
                else if (speedState.equals("2")){

                    speedState="3";
                    speedIcon.setImageResource(R.drawable.speed3);
                    speedText.setText("Speed\nHigh");
                }
                else if (speedState.equals("3")){

                    speedState="0";
                    speedIcon.setImageResource(R.drawable.auto_text);
                    speedText.setText("Speed\nAuto");
                }


                if (!vibrateEnabled.equals("0")) {
                    if (vibrateEnabled.equals("1")) {
                        if (powerState.equals("0")) {
                            vibrator.vibrate(100);
                        }}}

                if (!soundEnabled.equals("0")){
                    if (soundEnabled.equals("1")){
                        if (powerState.equals("0")){
                            soundPlayer.start();
                        }
                    }
                }



                break;
            case R.id.direction_btn:


                // Cycle: "0" to Middle ("1"), to Down ("2"), to Up ("0"); the image names do not
                // follow the text order, with direction3 showing Down and direction2 showing Up.
                if (directionState.equals("0")){
                    directionIcon.setImageResource(R.drawable.direction1);
                    directionText.setText("Direction\nMiddle");
                    directionState="1";
                }
                else if (directionState.equals("1")){
                    directionIcon.setImageResource(R.drawable.direction3);
                    directionText.setText("Direction\nDown");
                    directionState="2";
                }
                else if (directionState.equals("2")){
                    directionIcon.setImageResource(R.drawable.direction2);
                    directionText.setText("Direction\nUp");
                    directionState="0";
                }


                if (!vibrateEnabled.equals("0")) {
                    if (vibrateEnabled.equals("1")) {
                        if (powerState.equals("0")) {
                            vibrator.vibrate(100);
                        }}}

                if (!soundEnabled.equals("0")){
                    if (soundEnabled.equals("1")){
                        if (powerState.equals("0")){
                            soundPlayer.start();
                        }
                    }
                }


                break;
            case R.id.swing_btn:

                // Fixed shows the direction views and Swinging hides them; the direction button
                // still cycles directionState while they are hidden.
                if (swingState.equals("0")){
                    swingState="1";
                    swingIcon.setImageResource(R.drawable.fixed);
                    directionIcon.setVisibility(View.VISIBLE);
                    directionText.setVisibility(View.VISIBLE);
                    swingText.setText("Fixed");
                }
                else if (swingState.equals("1")){
                    swingIcon.setImageResource(R.drawable.swining);
                    directionIcon.setVisibility(View.GONE);
                    directionText.setVisibility(View.GONE);
                    swingText.setText("Swinging");
                    swingState="0";
                }

                if (!vibrateEnabled.equals("0")) {
                    if (vibrateEnabled.equals("1")) {
                        if (powerState.equals("0")) {
                            vibrator.vibrate(100);
                        }}}

                if (!soundEnabled.equals("0")){
                    if (soundEnabled.equals("1")){
                        if (powerState.equals("0")){
                            soundPlayer.start();
                        }
                    }
                }


                break;
            case R.id.sleep_btn:

                // Only shows or hides the sleep layout; nothing else in this screen reads
                // sleepState.
                if (sleepState.equals("0")){
                    sleepState="1";
                    sleepLayout.setVisibility(View.VISIBLE);
                }
                else if (sleepState.equals("1")){
                    sleepState="0";
                    sleepLayout.setVisibility(View.GONE);
                }

                if (!vibrateEnabled.equals("0")) {
                    if (vibrateEnabled.equals("1")) {
                        if (powerState.equals("0")) {
                            vibrator.vibrate(100);
                        }}}

                if (!soundEnabled.equals("0")){
                    if (soundEnabled.equals("1")){
                        if (powerState.equals("0")){
                            soundPlayer.start();
                        }
                    }
                }


                break;


            case R.id.timer_btn:

                // Only flips the flag and shows a toast; nothing else in this screen reads
                // timerState.
                if (timerState.equals("0")){
                    Toast.makeText(RemoteActivity.this, "Timer On", Toast.LENGTH_SHORT).show();
                    timerState="1";
                }
                else  if (timerState.equals("1")){
                    Toast.makeText(RemoteActivity.this, "Timer Off", Toast.LENGTH_SHORT).show();
                    timerState="0";
                }

                if (!vibrateEnabled.equals("0")) {
                    if (vibrateEnabled.equals("1")) {
                        if (powerState.equals("0")) {
                            vibrator.vibrate(100);
                        }}}

                if (!soundEnabled.equals("0")){
                    if (soundEnabled.equals("1")){
                        if (powerState.equals("0")){
                            soundPlayer.start();
                        }
                    }
                }


                break;
            case R.id.more_btn:


                // A new dialog is built on each press, so its listeners are attached afresh every
                // time. The variable is final so the anonymous listeners below can dismiss it.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_more_functions);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                // These lookups run on the dialog after its content view is set, which is what
                // lets them find the rows of the inflated layout.
                dialogTop = dialog.findViewById(R.id.ll_dialogTop);
                turboOption = dialog.findViewById(R.id.textView1);
                echoOption = dialog.findViewById(R.id.textView2);
                windModeOption = dialog.findViewById(R.id.textView3);
                comfortOption = dialog.findViewById(R.id.textView4);
                cleaningOption = dialog.findViewById(R.id.textView5);






                Window window = dialog.getWindow();
                // Stretches the dialog window to the full width and height of the screen, with
                // dimming cleared here as well as above.
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // A transparent background leaves only the inflated layout visible over the
                // full-window size set above.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                // Tapping the top area closes the dialog; the option rows leave it open.
                dialogTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        dialog.dismiss();
                    }
                });

                // Each option only shows a toast and gives feedback. The listener reads
                // vibrateEnabled and powerState from the activity's fields at tap time, so it uses
                // their current values.
                turboOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Toast.makeText(RemoteActivity.this, "Turbo on", Toast.LENGTH_SHORT).show();

                        if (!vibrateEnabled.equals("0")) {
                            if (vibrateEnabled.equals("1")) {
                                if (powerState.equals("0")) {
                                    vibrator.vibrate(100);
                                }}}

                        if (!soundEnabled.equals("0")){
                            if (soundEnabled.equals("1")){
                                if (powerState.equals("0")){
                                    soundPlayer.start();
                                }
                            }
                        }
                    }
                });

                echoOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Toast.makeText(RemoteActivity.this, "Echo on", Toast.LENGTH_SHORT).show();

                        if (!vibrateEnabled.equals("0")) {
                            if (vibrateEnabled.equals("1")) {
                                if (powerState.equals("0")) {
                                    vibrator.vibrate(100);
                                }}}

                        if (!soundEnabled.equals("0")){
                            if (soundEnabled.equals("1")){
                                if (powerState.equals("0")){
                                    soundPlayer.start();
                                }
                            }
                        }
                    }
                });

                windModeOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Toast.makeText(RemoteActivity.this, "Lr_Wind_mode on", Toast.LENGTH_SHORT).show();

                        if (!vibrateEnabled.equals("0")) {
                            if (vibrateEnabled.equals("1")) {
                                if (powerState.equals("0")) {
                                    vibrator.vibrate(100);
                                }}}

                        if (!soundEnabled.equals("0")){
                            if (soundEnabled.equals("1")){
                                if (powerState.equals("0")){
                                    soundPlayer.start();
                                }
                            }
                        }
                    }
                });

                comfortOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Toast.makeText(RemoteActivity.this, "comfort on", Toast.LENGTH_SHORT).show();

                        if (!vibrateEnabled.equals("0")) {
                            if (vibrateEnabled.equals("1")) {
                                if (powerState.equals("0")) {
                                    vibrator.vibrate(100);
                                }}}

                        if (!soundEnabled.equals("0")){
                            if (soundEnabled.equals("1")){
                                if (powerState.equals("0")){
                                    soundPlayer.start();
                                }
                            }
                        }
                    }
                });

                cleaningOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Toast.makeText(RemoteActivity.this, "cleaning on", Toast.LENGTH_SHORT).show();

                        if (!vibrateEnabled.equals("0")) {
                            if (vibrateEnabled.equals("1")) {
                                if (powerState.equals("0")) {
                                    vibrator.vibrate(100);
                                }}}

                        if (!soundEnabled.equals("0")){
                            if (soundEnabled.equals("1")){
                                if (powerState.equals("0")){
                                    soundPlayer.start();
                                }
                            }
                        }
                    }
                });

             // show runs last, after every listener is attached.
             dialog.show();




                break;



        }
    }

    /**
     * Runs on first start and again on return from settings, after onActivityResult, so the
     * feedback flags follow the latest settings. A static value other than "0" or "1" leaves the
     * previous flag in place.
     */
    @Override
    protected void onResume() {


        // vibrationOff uses "1" for off, so it is inverted into the enabled flag; soundOff below
        // works the same way.
        if (SettingsActivity.vibrationOff.equals("1")){

            vibrateEnabled="0";

        }
        else if (SettingsActivity.vibrationOff.equals("0")){

            vibrateEnabled="1";

        }


        if (SettingsActivity.soundOff.equals("1")){

            soundEnabled="0";

        }
        else if (SettingsActivity.soundOff.equals("0")){

            soundEnabled="1";

        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The shared player holds native resources until it is released with the screen.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1005 from the settings screen closes this screen too, passing the same code, with
        // the intent if there is one, up to whoever started it.
        if (resultCode == 1005 && requestCode == 1005) {



            if (data!=null){
                setResult(1005, data);
            }else {
                setResult(1005);
            }



            // The result is set before finish so that the caller receives it.
            finish();

        }

        else if (resultCode == RESULT_OK && requestCode == 1005) {

            // A RESULT_OK from settings carries the new name under "finalname". It replaces the
            // title and is kept for onBackPressed.
            if (data != null) {
                finalName = data.getStringExtra("finalname");
                topAcText.setText("" + finalName);

            }
        }


    }

    @Override
    public void onBackPressed() {

        // A name is returned only when settings supplied a non-empty one; otherwise no result is
        // set and the caller sees the default RESULT_CANCELED.
        if (!TextUtils.isEmpty(finalName)){

            Intent intent = new Intent();

            intent.putExtra("finalname", finalName);
            setResult(RESULT_OK, intent);

        }

        // finish is called in place of the superclass method and closes the screen with whatever
        // result was set above.
        finish();
    }


}
