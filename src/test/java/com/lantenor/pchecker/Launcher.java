/*
 * Runs the app under Robolectric against a phone folder named by the DEVICE environment variable,
 * then prints what the screen shows. start() sets the USB host feature from that folder and makes
 * Lottie load animations on the calling thread, so a created activity is fully drawn. It is also
 * used by MainActivityTest. The run test walks the content view and prints each visible text, or
 * each animation's first layer name.
 */
package com.lantenor.pchecker;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start, under Robolectric: runs the app on the phone in the folder DEVICE names (stubs/su)
 * and prints each visible view. mvn -q test -Dtest=Launcher -Ddevice=stubs/device
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    static MainActivity start() {
        // Android takes its USB host feature from this permissions file.
        File usbHost = new File(System.getenv("DEVICE"), "system/etc/permissions/android.hardware.usb.host.xml");
        // The feature is switched on exactly when the permissions file exists in the phone folder,
        // so a test turns USB host on or off by copying or leaving out that file.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_USB_HOST, usbHost.exists());
        // Lottie tasks then run inline instead of on a background pool, so getComposition()
        // already holds the parsed animation once setup() returns.
        LottieTask.EXECUTOR = Runnable::run;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void run() {
        print(start().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // An invisible or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // A view with id title prints as "title: " plus its content; a view with no id prints only
        // its content.
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
        // ViewGroup is tested first, so containers only recurse and never print themselves.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof LottieAnimationView) {
            System.out.println(name + ((LottieAnimationView) view).getComposition().getLayers().get(0).getName());
        } else if (view instanceof TextView) {
            System.out.println(name + ((TextView) view).getText());
        }
    }
}
