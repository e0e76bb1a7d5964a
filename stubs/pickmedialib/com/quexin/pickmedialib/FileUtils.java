/* Stand-in for pickmedialib's FileUtils: makes a folder and says what happened. */
package com.quexin.pickmedialib;

import java.io.File;

public class FileUtils {

    public static String createFolder(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) return "exists";
        return dir.mkdirs() ? "created" : "not created";
    }
}
