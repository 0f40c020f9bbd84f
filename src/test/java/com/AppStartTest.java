/*
 * Robolectric test that starts the app against a local AccountServer. It checks that the
 * application object is an AppApplication and that LoginActivity shows its seven login controls.
 * It then walks the visible view tree and prints each non-empty text, expecting a "Log in" label
 * among them.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.anycam.techahd.R;
import com.pritevo.def.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AccountServer;
import unnamed.AppConfig2;

/**
 * The app starts: the start chain runs and the launcher screen shows. Also the README's start
 * command, which prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsOnTheLoginScreen() throws Exception {
        AccountServer server = new AccountServer(0);
        // The login, general and push addresses all point at the local server, so the start chain
        // talks to no other host.
        AppConfig2.loginServer = AppConfig2.serverHost = AppConfig2.pushServer = "127.0.0.1:" + server.getPort();
        System.out.println("Account server replacement on " + AppConfig2.loginServer);
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);

        // setup drives the activity through create, start and resume, so its views exist and
        // report their real visibility.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[] { R.id.et_account, R.id.et_password, R.id.cb_remember, R.id.btn_login,
                R.id.btn_local_login, R.id.btn_reg, R.id.tv_forget_password }) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        StringBuilder shown = new StringBuilder();
        print(activity.getWindow().getDecorView(), shown);
        System.out.println("Launcher screen " + activity.getClass().getSimpleName() + " shows:\n" + shown);
        // Checked on the printed text rather than by id, so the label must actually appear in a
        // visible TextView.
        assertTrue(shown.toString().contains("Log in"));
        server.stop();
    }

    /**
     * Depth-first walk that returns at any view that is not visible, so the children of a hidden
     * group are skipped too.
     */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text is shown as is. An empty EditText shows its hint in brackets, so an
            // empty account field prints "[hint]". An empty TextView that is not an EditText gives
            // "" and is dropped below.
            String value = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString()
                    : "[" + text.getHint() + "]";
            if (value.length() > 0) {
                out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(value).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
