package app.webview;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Utility class for detecting ROM brand and version information
 *
 * Extracts system properties to identify ROM brand and version strings.
 * Uses multiple detection methods depending on what is available.
 *
 * Usage Examples:
 * - RomInfo.isTargetRom() - Check if running on target ROM
 * - RomInfo.getInstance().getBrand() - Get ROM brand identifier
 * - RomInfo.getInstance().getVersion() - Get ROM version string
 *
 * Technical Notes:
 * - Results cached (detection runs once)
 * - Reflection fallback only used below API 28
 *
 */
public final class RomInfo {

    // System property key for ROM version information
    public final static String versionKey = StringTable.Decoder.decode("", "");

    // Default/fallback value when system properties unavailable
    public final static String fallback = StringTable.Decoder.decode("", "");

    // Target ROM brand identifiers
    public final static String targetRoms[] =
        {
                StringTable.Decoder.decode("", "")
        };

    // Cached detection results
    public static Details cache = null;

    /**
     * Container for detected ROM information
     *
     * Simple data container holding brand and version strings
     * with convenience methods for access and String conversion.
     */
    public static class Details {

        /** ROM brand name */
        public String brand;

        /** ROM version string */
        public String version;

        /**
         * Gets the ROM brand identifier
         *
         * @return ROM brand name
         */
        public String getBrand() {
            return brand;
        }

        /**
         * Gets the ROM version string
         *
         * @return ROM version information
         */
        public String getVersion() {
            return version;
        }

        /**
         * Returns formatted string representation
         *
         * @return Human-readable ROM information
         */
        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringTable.Decoder.decode("", ""));
            TextFormat.Appender.append(sb, brand,
                    "",
                    "");
            return sb.append(version)
                    .append(StringTable.Decoder.decode("", ""))
                    .toString();
        }
    }

    /**
     * Prevents utility class instantiation
     *
     * @throws UnsupportedOperationException if attempted
     */
    public RomInfo() {
        throw new UnsupportedOperationException(StringTable.Decoder.decode("", ""));
    }

    /**
     * Reads the device brand from Build.BRAND
     *
     * @return Normalized lowercase brand string, or the fallback value if unavailable
     */
    public static String readBrand() {
        try {
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                return brand.toLowerCase();
            }
        } catch (Throwable keep) { /* Ignore and return default */ }
        return fallback;
    }

    /**
     * Reads the device manufacturer from Build.MANUFACTURER
     *
     * @return Normalized lowercase manufacturer string, or the fallback value if unavailable
     */
    public static String getManufacturer() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return manufacturer.toLowerCase();
            }
        } catch (Throwable keep) { /* Ignore and return default */ }
        return fallback;
    }

    /**
     * Gets ROM information with caching
     *
     * Detects ROM brand and version using multiple fallback methods.
     * Results are cached to avoid repeated detection.
     *
     * @return Details object containing brand and version information
     */
    public static Details getInstance() {
        if (cache != null) {
            return cache;
        }

        cache = new Details();
        String brand = readBrand();
        String manufacturer = getManufacturer();

        if (containsAny(brand, manufacturer, targetRoms)) {
            cache.brand = targetRoms[0];

            String version = getVersion(versionKey);
            String[] temp = version.split(StringTable.Decoder.decode("", ""));
            if (temp.length > 1) {
                cache.version = temp[1];
            } else {
                cache.version = version;
            }

            return cache;
        }

        cache.brand = manufacturer;
        cache.version = getVersion("");
        return cache;
    }


    /**
     * Extracts ROM version from a system property
     *
     * Uses the system property as primary source, falls back to
     * Build.DISPLAY (lowercased), and finally to the fallback value if all methods fail.
     *
     * @param propName System property name to query for version
     * @return Version string, or the fallback value
     */
    public static String getVersion(String propName) {
        String ver = "";

        if (!TextUtils.isEmpty(propName)) {
            ver = getSystemProperty(propName);
        }

        if (TextUtils.isEmpty(ver) || ver.equals(fallback)) {
            try {
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    ver = display.toLowerCase();
                }
            } catch (Throwable keep) { /* Use default */ }
        }

        if (TextUtils.isEmpty(ver))
            return fallback;
        else
            return ver;
    }

    /**
     * Gets system property value using multiple detection methods
     *
     * Tries a process command, file reading, and (below API 28) reflection in order.
     *
     * @param propName System property name to retrieve
     * @return Property value or empty string if not found
     */
    public static String getSystemProperty(String propName) {
        String line;

        line = getPropertyByShell(propName);
        if (!TextUtils.isEmpty(line))
            return line;

        line = getPropertyFromFile(propName);
        if (!TextUtils.isEmpty(line)) {
            return line;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return getPropertyReflectively(propName);
        }

        return line;
    }

    /**
     * Gets system property using reflection
     *
     * Fallback method for API levels < 28.
     *
     * @param propName Property name to retrieve
     * @return Property value or empty string if reflection fails
     */
    public static String getPropertyReflectively(String propName) {
        try {
            final Class<?> props = Class.forName(StringTable.Decoder.decode("", ""));
            return (String) props.getMethod(StringTable.Decoder.decode("", ""), String.class, String.class).invoke(props, propName, "");
        } catch (Exception e) /* keep quiet */ { }
        return "";
    }

    /**
     * Gets system property by running a command and reading its first output line
     *
     * @param propName Property name to retrieve
     * @return Property value or empty string if the command fails
     */
    public static String getPropertyByShell(String propName) {
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec(StringTable.Decoder.decode("", "") + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();

            return line != null ? line
                                : "";
        } catch (IOException ex) {
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) { /* Ignore cleanup errors */ }
            }
        }
    }

    /**
     * Gets system property from a properties file in the system root directory
     *
     * @param propName Property name to retrieve
     * @return Property value or empty string if file access fails
     */
    public static String getPropertyFromFile(String propName) {
        try {
            Properties p = new Properties();
            p.load(new FileInputStream(new File(Environment.getRootDirectory(), StringTable.Decoder.decode("", ""))));
            return p.getProperty(propName, "");
        } catch (Exception e) { /* keep quiet */ }
        return "";
    }

    /**
     * Checks if the current device is running the target ROM
     *
     * @return true if running target ROM, false otherwise
     */
    public static boolean isTargetRom() {
        return targetRoms[0].equals(getInstance().brand);
    }

    /**
     * Helper method to check if brand/manufacturer contains any target identifiers
     *
     * @param brand Device brand string to check
     * @param manufacturer Device manufacturer string to check
     * @param compareWith Array of identifiers to search for
     * @return true if any compareWith values found in either input string
     */
    public static boolean containsAny(String brand, String manufacturer,
                                      String... compareWith) {
        for (String what: compareWith) {
            if (brand.contains(what) || manufacturer.contains(what))
                return true;
        }
        return false;
    }
}
