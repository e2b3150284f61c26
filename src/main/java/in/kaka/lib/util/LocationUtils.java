package in.kaka.lib.util;

public class LocationUtils {

    /**
     * Baidu location result types that carry a usable position: 61 (GPS), 161 (network) and 66
     * (offline).
     */
    public static boolean isLocationValid(int locType) {
        // Every other type, failure codes included, counts as no position.
        return locType == 61 || locType == 161 || locType == 66;
    }
}
