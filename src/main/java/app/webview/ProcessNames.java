package app.webview;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessNames {

    /**
     * Retrieve the process name of the Android application.
     *
     * Tries the pid file first, then ActivityManager, then reflection on the application.
     *
     * @param context to query for process name
     *
     * @return process name
     */
    public static String getProcessName(Context context) {
        String processName;
        if (!TextUtils.isEmpty(processName = getProcessNameFromPidFile())
                || !TextUtils.isEmpty(processName = getProcessNameFromActivityManager(context)))
            return processName;
        else
            return getProcessNameFromApplication(context);
    }

    /**
     * Retrieve the process name of the Android application, using ActivityManager API
     *
     * @param context to query for process name
     *
     * @return process name
     */
    public static String getProcessNameFromActivityManager(Context context) {

        ActivityManager am = ((ActivityManager) context.getSystemService(
                StringTable.Decoder.decode("", "")));

        if (am == null)
            return "";

        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null || processInfoList.size() == 0)
            return "";

        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pid)
                if (processInfo.processName != null)
                    return processInfo.processName;
        }

        return "";
    }

    /**
     * Retrieve the process name of the Android application from a file built from the pid
     *
     * @return process name
     */
    public static String getProcessNameFromPidFile() {
        try {
            File file = new File(StringTable.Decoder.decode("", "") + android.os.Process.myPid() + StringTable.Decoder.decode("", ""));
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String name = bufferedReader.readLine().trim();
            bufferedReader.close();
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Retrieve the process name of the Android application through reflection
     * on the application object.
     *
     * @param context to query for process name
     *
     * @return process name
     */
    public static String getProcessNameFromApplication(Context context) {
        String processName = "";
        try {
            Application application = (Application) context.getApplicationContext();
            Field outerField = application.getClass().getField(StringTable.Decoder.decode("", ""));
            outerField.setAccessible(true);
            Object outer = outerField.get(application);
            Field innerField = outer.getClass().getDeclaredField(
                    StringTable.Decoder.decode("", ""));
            innerField.setAccessible(true);
            Object inner = innerField.get(outer);
            Method nameMethod = inner.getClass().getDeclaredMethod(
                    StringTable.Decoder.decode("", ""));
            processName = (String) nameMethod.invoke(inner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }
}
