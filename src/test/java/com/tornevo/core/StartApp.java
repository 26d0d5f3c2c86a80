/*
 * Starts the app on a chosen screen under Robolectric and prints each shown screen's visible
 * views, with their ids and texts, following the chain of screens each one starts. System
 * properties choose the first screen, an optional phone sign-in done through the verify screen
 * first, String, int and boolean extras, and a link to open. The stub backend runs meanwhile, so
 * the screens load its data. The chain stops after ten screens or once a screen starts nothing
 * with a component.
 */
package com.tornevo.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornevo.core.activity.SplashActivity;
import com.tornevo.core.activity.VerifyPhoneNumberActivity;

import com.tornevo.achievers_academy.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;

/**
 * Starts the app under Robolectric and prints what each screen shows: not one of the tests (its name
 * keeps it out of the test run); README gives the command. -Dactivity=class (SplashActivity when
 * left out), -Dphone=number to sign that user in first, -Dextra.name=value for a String extra,
 * -Dextra.name:int=1 and -Dextra.name:boolean=true, -Dlink=uri for a link the screen is opened on.
 * Each activity that a screen starts is started in turn. The stub backend runs meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starts the stub backend before any screen is created, so the first requests find it.
        StubBackend.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        // -Dphone=<10 digits>: that user signs in first, through the phone check with the code the
        // stub backend keeps, so the start goes on to the home screen
        String phone = System.getProperty("phone");
        if (phone != null) {
            VerifyPhoneNumberActivity verify = Robolectric.setupActivity(VerifyPhoneNumberActivity.class);
            verify.phoneInput.setText(phone);
            verify.findViewById(R.id.send_otp_button).performClick();
            // The code entry appears only after the backend answers the send request.
            AppTestSupport.waitFor(() -> verify.findViewById(R.id.otp_layout).isShown());
            // The stub backend keeps the code it issued for each phone, so it can be typed
            // straight in.
            verify.otpInput.setText(StubBackend.otps.get(phone));
            verify.findViewById(R.id.verify_button).performClick();
            // The verify screen finishes once sign-in succeeds.
            AppTestSupport.waitFor(verify::isFinishing);
        }
        Intent intent = new Intent();
        // Uses SplashActivity when no activity property is given.
        intent.setClassName("com.tornevo.achievers_academy", System.getProperty("activity", SplashActivity.class.getName()));
        if (System.getProperty("link") != null) {
            // A link turns the start into a VIEW intent with that URI as its data.
            intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(System.getProperty("link")));
        }
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            String key = property.getKey().toString();
            if (!key.startsWith("extra.")) {
                continue;
            }
            // For example, -Dextra.count:int=3 gives the key "extra.count:int", split into "count"
            // and "int", so putExtra("count", 3) runs. A value that is not a number throws and
            // ends the run.
            String[] nameType = key.substring("extra.".length()).split(":");
            String value = property.getValue().toString();
            // A name without a colon is taken as a String extra.
            String type = nameType.length > 1 ? nameType[1] : "string";
            if (type.equals("int")) {
                intent.putExtra(nameType[0], Integer.parseInt(value));
            } else if (type.equals("boolean")) {
                intent.putExtra(nameType[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(nameType[0], value);
            }
        }
        // Stops after ten screens, when nothing was started, or when the intent has no component
        // set.
        for (int screens = 0; screens < 10 && intent != null && intent.getComponent() != null; screens++) {
            // asSubclass throws when the named class is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Two seconds of looper time let the screen load and draw before it is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // A screen that finishes at once, such as one that moves straight on, is marked
            // "(finished)".
            System.out.println("== " + screen.getName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "");
            // The next loop turn opens whatever this screen started.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // Skips a hidden view along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Prints the id's resource name when it has one.
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // Falls back to the number for ids that have no resource entry.
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Views with neither id nor text are not printed, but their children still are, two spaces
        // deeper per level.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
