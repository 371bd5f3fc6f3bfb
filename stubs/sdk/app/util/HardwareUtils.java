// Stand-in for the SDK's hardware helpers (outside code, not served): values are read from
// /proc and /sys; a missing file gives "" or 0.
package sdk.app.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class HardwareUtils {

    public static String getCpuName() {
        String name = findValue("/proc/cpuinfo", "Hardware");
        return name.isEmpty() ? findValue("/proc/cpuinfo", "model name") : name;
    }

    public static String getRam() {
        return findValue("/proc/meminfo", "MemTotal");
    }

    /**
     * The max frequency in kHz.
     */
    public static long getCpuFrequency() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    // The value of the first "key : value" line with that key, or "".
    private static String findValue(String path, String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equals(key)) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (IOException e) {
            // a missing file gives ""
        }
        return "";
    }
}
