/*
 * Boots the app under Robolectric and prints what it shows, so screens can be inspected without a
 * device. It seeds one contact and a SimCamera with the same id and password, then chooses a start
 * activity or a hosted fragment from the "screen" system property. It launches that screen and
 * walks every activity that each shown screen starts. Each screen is printed as its class name
 * followed by the visible non-empty texts and image sizes of its view tree. The static field shown
 * carries the last printed screen from follow back to start, which prints it once more after a
 * second wait so late background results appear.
 */
package com.landalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.landalia.activity.AlarmWithPictrueActivity;
import com.landalia.activity.LogoYYP2PActivity;
import com.landalia.activity.ModifyRTSPPasswordActivity;
import com.landalia.activity.SmartDefenceAreaControlActivity;
import com.landalia.data.Contact;
import com.landalia.fragment.DefenceAreaControlFrag_new;
import com.landalia.fragment.WXBindFragment;
import com.landalia.global.FList;
import com.libhttp.AccountServer;
import com.libhttp.entity.WeChatInfo;
import com.p2p.core.SimCamera;
import com.valtano.push.PopupPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * The app's start under Robolectric (not a test; see README): launches the splash (or the screen named by
 * -Dscreen=, with a simulated camera "3001"/"123"), follows the screens it opens and prints each one with its
 * visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // An empty or unknown name falls through to the default branch, which changes nothing, so
        // the splash screen opens.
        String screen = System.getProperty("screen", "");
        // The discover page's fixed hosts can't be reached here: without a proxy given (-Dhttp.proxyHost,
        // -Dhttp.proxyPort) its fetch goes to a closed local port and the page shows the JSON cached in its
        // preferences.
        if (System.getProperty("http.proxyHost") == null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "9");
        }
        // The contact goes into FList and a SimCamera is added under its id and password, so
        // screens that look up the contact and then connect with its password find both.
        Contact contact = new Contact("3001", "123", "Hall");
        SimCamera camera = SimCamera.add(contact.contactId, contact.contactPassword);
        FList.getInstance().put(contact);
        // One intent serves every activity case: the cases only add extras, and the class is set
        // on it at launch.
        Intent intent = new Intent().putExtra("contact", contact);
        Class<? extends Activity> cls = LogoYYP2PActivity.class;
        Bundle args = new Bundle();
        Fragment fragment = null;
        switch (screen) {
            case "playback":
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Recordings one and two hours old fall within the last day, so the playback list
                // opens with entries instead of empty.
                camera.recordings.add(format.format(new Date(System.currentTimeMillis() - 3600000L)));
                camera.recordings.add(format.format(new Date(System.currentTimeMillis() - 7200000L)));
                cls = PlaybackListActivity.class;
                break;
            case "rtsp":
                camera.rtspMode = 2;
                intent.putExtra("rtspState", -1).putExtra("isMonitor", false);
                cls = ModifyRTSPPasswordActivity.class;
                break;
            case "sensors":
                camera.addSmartSensor(5, 0x010203, true, "Lamp");
                camera.addSpecialAlarm(0, 0x0405, true, 0);
                intent.putExtra("mContact", contact);
                cls = SmartDefenceAreaControlActivity.class;
                break;
            case "panorama":
                cls = PanoramaActivity.class;
                break;
            case "alarm":
                // The alarm id 3001 matches the registered contact, whose name the alarm screen
                // shows next to the id; the time is passed as a millisecond string.
                intent.putExtra("alarm_id", 3001).putExtra("alarm_type", 13)
                        .putExtra("alarmTime", String.valueOf(System.currentTimeMillis()));
                cls = AlarmWithPictrueActivity.class;
                break;
            case "popup":
                HashMap<String, String> extras = new HashMap<>();
                // Type "12" is the alarm type that PushMessageHandler sends to openAlarm, and
                // deviceId names the registered contact.
                extras.put("pushInfoType", "12");
                extras.put("deviceId", contact.contactId);
                intent.putExtra("extras", extras);
                cls = PopupPushActivity.class;
                break;
            case "defence":
                // Setting one entry of the first group gives the defence area fragment a non-zero
                // code to draw.
                camera.defenceCodes[0][0] = 1;
                args.putSerializable("contact", contact);
                fragment = new DefenceAreaControlFrag_new();
                break;
            case "bind":
                // The account is seeded on AccountServer before the bind fragment opens, with the
                // user info passed as its argument.
                AccountServer.add("+86-13800138000", "pass1234", "0810001");
                args.putSerializable("wxUserInfo", new WeChatInfo("wx-user-1"));
                fragment = new WXBindFragment();
                break;
            default:
        }
        Activity activity;
        // Fragments run inside a plain FragmentActivity that is set up first, so its content view
        // exists to add them to.
        if (fragment != null) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            fragment.setArguments(args);
            // commitNow adds the fragment synchronously, so its views exist before print walks the
            // tree.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            activity = host;
        } else {
            // setClass fills in the intent's component, so buildActivity launches cls with the
            // extras the chosen case added.
            activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        }
        print(activity);
        // This is a real sleep, not a looper idle: background threads get wall-clock time to post
        // their results, and the idle in follow then runs them.
        Thread.sleep(2000);
        follow(activity);
        // once more after the wait, with the discover page's fetched list
        Thread.sleep(2000);
        // shown is the last screen follow opened, or the first screen if it started none, printed
        // again with whatever arrived during the second wait.
        print(shown);
    }

    /** The screen printed last. */
    static Activity shown;

    /** Opens and prints each screen the activity started, and the ones those start. */
    static void follow(Activity activity) {
        // Idling first runs posted work such as delayed start tasks, so any activities they start
        // are queued before the loop reads them.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // getNextStartedActivity removes the intent it returns, so the loop ends once every start
        // has been taken; each started screen is followed depth-first before its next sibling.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity started = Robolectric.buildActivity(cls, next).setup().get();
                print(started);
                follow(started);
            } catch (ClassNotFoundException e) {
                // A class that is not on the classpath can't be built, so its intent is printed
                // and the walk goes on with the next one.
                System.out.println("started " + next);
            }
        }
    }

    static void print(Activity activity) {
        // shown is set before idling, so it names this screen even if the idle starts further
        // screens.
        shown = activity;
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView(), "   ");
    }

    static void printTexts(View view, String indent) {
        // A hidden group hides all of its children, so returning here skips the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // Only the drawable's intrinsic size is printed; a drawable without an intrinsic size
        // reports -1.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            System.out.println(indent + "ImageView: " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent, so the output is a flat list in tree order.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
