/*
 * Shows one screen whose help text and button label depend on whether the package in Keyboard is
 * installed. Each time the activity starts, onStart checks the package through the package
 * manager, sets both texts, and wires the card so a tap either launches that package or opens its
 * store page through a market URI. Both launch paths catch and log any exception, so a failed
 * launch leaves the screen unchanged.
 */
package com.obnevik.keyboard.language;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obnevik.keyboard.language.ru.R;

public class MainActivity extends AppCompatActivity {
    private static final String Keyboard = "com.obnevik.keyboard";
    private static final String TAG = "main";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView text = findViewById(R.id.textHelp);
        TextView btnText = findViewById(R.id.btnText);
        // The check runs in onStart rather than onCreate, so returning here after installing the
        // keyboard refreshes the texts.
        boolean isInstalled = isPackageInstalled(Keyboard, getPackageManager());
        if(!isInstalled) {
            text.setText(R.string.textNotInstalled);
            btnText.setText(R.string.btnNotInstalled);
        } else {
            text.setText(R.string.textInstalled);
            btnText.setText(R.string.btnInstalled);
        }
        CardView card = findViewById(R.id.btn);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the result captured at the last onStart, not a fresh check at tap time.
                if(isInstalled) {
                    tryOpenActivity(Keyboard);
                } else {
                    callRateGame("market://details?id=" + Keyboard);
                }
            }
        });
    }

    public void callRateGame(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "callRateGame exception: ", e);
        }
    }

    private void tryOpenActivity(String packageName) {
        try {
            PackageManager pm = getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);

            // A null launch intent is turned into an exception so it reaches the same log as other
            // launch failures.
            if (null == intent) {
                throw new PackageManager.NameNotFoundException();
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Failed2 openActivity: " + packageName, e);
        }
    }

    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {

        // Stays true unless getPackageInfo throws NameNotFoundException.
        boolean found = true;
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

        } catch (PackageManager.NameNotFoundException e) {

            found = false;
        }

        return found;
    }
}
