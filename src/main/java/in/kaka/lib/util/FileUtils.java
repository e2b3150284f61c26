package in.kaka.lib.util;

import android.content.Context;

import in.kaka.lib.BaseApplication;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names and folders for files the app writes, such as cropped thumbnails.
 */
public class FileUtils {

    /**
     * A folder of that name in the app's external files folder (internal storage when there is
     * none); it is created when missing.
     */
    public static String getDirPath(String dirName) {
        Context context = BaseApplication.getInstance();
        // Null when external storage is unavailable, hence the internal folder.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, dirName);
        // The result is not checked here; getFilePath checks that the folder exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The path of the file in that folder, or null when the folder could not be created.
     */
    public static String getFilePath(String fileName, String dirName) {
        File dir = new File(getDirPath(dirName));
        if (!dir.isDirectory()) {
            return null;
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * A name taken from the current time, down to the millisecond.
     */
    public static String createFileName() {
        // Two calls in the same millisecond give the same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /**
     * The MD5 of the name in hex, safe to use as a file name.
     */
    public static String encodeFileName(String fileName) {
        try {
            // Any name gives 32 lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(fileName.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask reads each byte as 0 to 255, so each byte gives exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Used if MD5 or UTF-8 is unavailable: a decimal hash code, possibly with a minus
            // sign.
            return String.valueOf(fileName.hashCode());
        }
    }

    /**
     * The last part of the path.
     */
    public static String getFileName(String path) {
        // E.g. "/a/b/c.png" gives "c.png"; a trailing separator is dropped, so "/a/b/" gives "b".
        return new File(path).getName();
    }
}
