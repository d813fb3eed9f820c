// Stand-in for ffmpeg4android: commands run the machine's ffmpeg program instead of the native library.
package com.netcompss.ffmpeg4android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GeneralUtils {

    private GeneralUtils() {
    }

    /** Copies the file into the folder under the same name, replacing an older copy. */
    public static void copyFileToFolder(String filePath, String folderPath) {
        File source = new File(filePath);
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(folderPath, source.getName()))) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
