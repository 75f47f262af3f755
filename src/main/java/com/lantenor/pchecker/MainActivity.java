/*
 * Checks at startup whether the device meets a set of requirements and shows the result: Android
 * 6.0 (API 23) or later, USB host support, and several shell checks run through su. startCheck
 * fills the public flags and dList, and onCreate then reads them, so it must run before any row is
 * updated. Each shell check starts its own su -mm process and sends commands on its standard
 * input. onCreate marks each failed row, sets an overall status, and lists the entries under
 * /sys/bus/usb/drivers.
 */
package com.lantenor.pchecker;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public boolean isAndroidOk, isRootOk, isMonModeAvailable, isForceModulesAvailable, isModulesAvailable, isOtgOk;
    public ArrayList<String> dList;
    /**
     * Overall result: 0 leaves the layout as it is, 1 shows the warning animation and title, 2
     * shows the incompatible ones.
     */
    public int status = 0;
    public String not = "❌";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the rows are read below, because the flags stay false and dList stays null
        // until this call.
        startCheck();
        setContentView(R.layout.activity_main);
        LottieAnimationView anim = findViewById(R.id.animIcon);
        TextView title = findViewById(R.id.title);
        TextView title2 = findViewById(R.id.title2);
        TextView androidRow = findViewById(R.id.isAndroidOk);
        TextView rootRow = findViewById(R.id.isRootOk);
        TextView monModeRow = findViewById(R.id.isMonitModeOk);
        TextView forceModulesRow = findViewById(R.id.isForceModulesOk);
        TextView modulesRow = findViewById(R.id.isModulesOk);
        TextView dl = findViewById(R.id.driverList);
        TextView otg = findViewById(R.id.isUsbOtgOk);
        setChecked(androidRow, isAndroidOk);
        setChecked(rootRow,isRootOk);
        setChecked(monModeRow,isMonModeAvailable);
        setChecked(forceModulesRow,isForceModulesAvailable);
        setChecked(modulesRow,isModulesAvailable);
        setChecked(otg,isOtgOk);
        // Example: with Android and root passing, no monitor mode and no USB host, status is 2;
        // with monitor mode present and no USB host, status is 1; with monitor mode missing but
        // USB host and modules present, the earlier check sets 1 and it stays 1.
        if (isAndroidOk) {
            if (isRootOk) {
                if (!isMonModeAvailable) {
                    status = 1;
                }
                if (isOtgOk) {
                    if (!isModulesAvailable) {
                        status = 1;
                    }
                } else if (!isMonModeAvailable) {
                    status = 2;
                } else {
                    status = 1;
                }
            } else {
                status = 2;
            }
        } else status = 2;
        if (status == 1) {
            anim.setAnimation(R.raw.warns);
            title.setText(R.string.warn);
        }
        if (status == 2) {
            anim.setAnimation(R.raw.notcomp);
            title.setText(R.string.not);
        }
        // The driver list shows only when /proc/modules is readable and at least one driver was
        // listed; otherwise the list and its heading are hidden.
        if (isModulesAvailable && !dList.isEmpty()) {
            StringBuilder s = new StringBuilder();
            for (String a : dList)
                s.append(a).append("\n");
            dl.setText(s.toString());
        } else {
            title2.setVisibility(View.GONE);
            dl.setVisibility(View.GONE);
        }

    }

    /**
     * Only a failed check changes the row, replacing its text with the cross mark; a passing row
     * keeps the text from the layout.
     */
    public void setChecked(TextView textView, boolean passed){
        if (!passed)
            textView.setText(not);
    }
    public boolean startCheck(){
        // USB host support is read from the package manager, with no shell involved.
        isOtgOk = getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
        isAndroidOk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        isRootOk = execCmdBoolean("");
        isMonModeAvailable = execCmdBoolean("ls /sys/module/wlan/parameters/con_mode");
        isForceModulesAvailable = execCmdBoolean("zcat /proc/config.gz|grep CONFIG_MODULE_FORCE_LOAD=y");
        isModulesAvailable = execCmdBoolean("ls /proc/modules");
        dList = getDriverList();
        return true;
    }

    private ArrayList<String> getDriverList() {
        ArrayList<String> out = new ArrayList<>();
        try {
            // Reads all su output lines until end of stream, then waits for exit. If an exception
            // occurs, the method returns whatever lines were read, which may be none, so dList is
            // never null after startCheck.
            Process process = Runtime.getRuntime().exec("su -mm");
            String line;
            OutputStream os = process.getOutputStream();
            InputStream in  = process.getInputStream();
            os.write(("ls /sys/bus/usb/drivers" + "\n").getBytes());
            os.write(("exit" + "\n").getBytes());
            os.flush();
            // Closing standard input ends su's input, so the shell runs the queued lines and exits
            // instead of waiting for more.
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            while(true) {
                line = reader.readLine();
                if (line == null) break;
                out.add(line);
            }
            reader.close();
            process.waitFor();
            process.destroy();
            return out;
        }catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return out;
    }

    private boolean execCmdBoolean(String cmd){
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su -mm");
            OutputStream os = process.getOutputStream();
            os.write((cmd + "\n").getBytes());
            os.write(("exit" + "\n").getBytes());
            os.flush();
            os.close();
            // waitFor must return before exitValue is read below, because exitValue throws if the
            // process is still running.
            process.waitFor();
            process.destroy();
        }catch (IOException | InterruptedException e) {
            e.printStackTrace();
            process = null;
        }
        // True only when su started and exited with code 0. If su cannot be started or the exchange
        // with it fails, process is null and the result is false.
        return (process != null) && (process.exitValue() == 0);
    }
}
