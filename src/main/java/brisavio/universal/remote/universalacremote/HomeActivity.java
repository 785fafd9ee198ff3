/*
 * Shows the remote's name on one button and, when it is pressed, opens RemoteActivity for a result
 * under request code 1001. Any name that comes back is copied into the static remoteName and onto
 * the button. Because remoteName is static, it outlives this activity.
 */
package brisavio.universal.remote.universalacremote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

/**
 * Launcher screen. Shows the remote under its name and opens it for a result.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The remote's name, read by RemoteActivity for its title.
     */
    public static String remoteName = "AC Remote";
    /**
     * Kept as a field so onActivityResult can relabel the button after a rename.
     */
    private Button remoteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        remoteButton = findViewById(R.id.remoteBtn);
        remoteButton.setText(remoteName);
        remoteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        startActivityForResult(new Intent(this, RemoteActivity.class), 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The remote hands back a new name with RESULT_OK, or with 1005 when Settings closed it.
        if (requestCode == 1001 && data != null && !TextUtils.isEmpty(data.getStringExtra("finalname"))) {
            remoteName = data.getStringExtra("finalname");
            remoteButton.setText(remoteName);
        }
    }
}
