/*
 * Tests the checker screen by laying out a fresh fake phone for each case and starting the app on
 * it through Launcher.start. phone() wipes the DEVICE folder and copies in only the chosen stub
 * files, so each presence or absence of a file drives one check. Each test then reads row texts,
 * the verdict animation and title, or the visibility of the driver section.
 */
package com.lantenor.pchecker;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Paths relative to the phone root, found under the same names in stubs/device.
     */
    private static final String MON = "sys/module/wlan/parameters/con_mode", CONFIG = "proc/config.gz",
            MODULES = "proc/modules", USB_HOST = "system/etc/permissions/android.hardware.usb.host.xml",
            DRIVERS = "sys/bus/usb/drivers";

    /** Lays out a phone with these files of stubs/device (none: no phone, so su refuses root) and starts the app. */
    private static MainActivity phone(String... files) throws IOException {
        Path device = Paths.get(System.getenv("DEVICE"));
        // Reverse order lists deeper paths before their parents, so every folder is already empty
        // when it is deleted.
        if (Files.exists(device))
            Files.walk(device).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        for (String file : files) {
            // Nested entries such as sys/bus/usb/drivers/usb need their parent folders before the
            // copy.
            Files.createDirectories(device.resolve(file).getParent());
            Files.copy(Paths.get("stubs/device", file), device.resolve(file));
        }
        return Launcher.start();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The verdict is the first layer name of the animation together with the title text.
     */
    private static void assertVerdict(MainActivity activity, String animation, int title) {
        LottieAnimationView anim = activity.findViewById(R.id.animIcon);
        assertEquals(animation, anim.getComposition().getLayers().get(0).getName());
        assertEquals(activity.getString(title), text(activity, R.id.title));
    }

    @Test
    public void checkRowsKeepTheirTextOrShowACross() throws IOException {
        // With only MON and CONFIG, the first four rows keep their label, while the modules and
        // USB OTG rows, whose files are missing, show a cross.
        MainActivity activity = phone(MON, CONFIG);
        assertEquals(activity.getString(R.string.android_version), text(activity, R.id.isAndroidOk));
        assertEquals(activity.getString(R.string.root_access), text(activity, R.id.isRootOk));
        assertEquals(activity.getString(R.string.wlan0_monitor_mode), text(activity, R.id.isMonitModeOk));
        assertEquals(activity.getString(R.string.force_modules_load), text(activity, R.id.isForceModulesOk));
        assertEquals("❌", text(activity, R.id.isModulesOk));
        assertEquals("❌", text(activity, R.id.isUsbOtgOk));
        Thread.currentThread().interrupt(); // su's answer is cut off: root is not shown as granted
        assertEquals("❌", text(phone(MON), R.id.isRootOk));
    }

    @Test
    public void verdictFollowsTheStatusRule() throws IOException {
        // All four files give comp. Each tested pair of files (MODULES and USB_HOST, MON and
        // MODULES, MON and USB_HOST) gives warns. MODULES alone or an empty phone gives notcomp.
        assertVerdict(phone(MON, CONFIG, MODULES, USB_HOST), "comp", R.string.your_device_is_fully_compatible);
        assertVerdict(phone(MODULES, USB_HOST), "warns", R.string.warn);
        assertVerdict(phone(MON, MODULES), "warns", R.string.warn);
        assertVerdict(phone(MON, USB_HOST), "warns", R.string.warn);
        assertVerdict(phone(MODULES), "notcomp", R.string.not);
        assertVerdict(phone(), "notcomp", R.string.not);
        // SDK_INT is saved before being set to 22, LOLLIPOP_MR1, so the Android version check
        // fails and even a full phone is notcomp. The finally block puts the real value back, so
        // later tests are not affected.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            assertVerdict(phone(MON, CONFIG, MODULES, USB_HOST), "notcomp", R.string.not);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void driversShowOnlyWithModulesAndDrivers() throws IOException {
        // Each driver folder name is listed on its own line, ending with a newline, in the order
        // rtl8187 then usb.
        MainActivity activity = phone(MODULES, DRIVERS + "/rtl8187", DRIVERS + "/usb");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title2).getVisibility());
        assertEquals("rtl8187\nusb\n", text(activity, R.id.driverList));
        // An empty drivers folder with MODULES, or a driver without MODULES, both hide the heading
        // and the list.
        for (MainActivity hidden : new MainActivity[] {phone(MODULES, DRIVERS), phone(DRIVERS + "/usb")}) {
            assertEquals(View.GONE, hidden.findViewById(R.id.title2).getVisibility());
            assertEquals(View.GONE, hidden.findViewById(R.id.driverList).getVisibility());
        }
    }
}
