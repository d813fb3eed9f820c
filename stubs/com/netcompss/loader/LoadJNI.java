// Stand-in for ffmpeg4android: commands run the machine's ffmpeg program instead of the native library.
package com.netcompss.loader;

import android.content.Context;

import com.netcompss.ffmpeg4android.CommandValidationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LoadJNI {

    private volatile Process process;

    /**
     * Runs ffmpeg with the given arguments (a leading "ffmpeg" is allowed) and waits for it to end.
     * Everything ffmpeg prints goes to workFolder/vk.log.
     */
    public void run(String[] args, String workFolder, Context context) throws CommandValidationException {
        int first = args.length > 0 && "ffmpeg".equals(args[0]) ? 1 : 0;
        if (args.length == first) {
            throw new CommandValidationException("The ffmpeg command is empty", null);
        }
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(args).subList(first, args.length));
        try {
            process = new ProcessBuilder(command)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectErrorStream(true)
                    .redirectOutput(new File(workFolder, "vk.log"))
                    .start();
            process.waitFor();
        } catch (IOException e) {
            throw new CommandValidationException("Could not start ffmpeg", e);
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
        }
    }

    /** Stops the command this object is running, if any. */
    public void fExit(Context context) {
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    /** Unpacks the files of an asset zip (e.g. "64/libvideokit.zip") into destDir. */
    public static void copyFileFFmpeg(Context context, String assetZip, File destDir) {
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetZip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                File file = new File(destDir, new File(entry.getName()).getName());
                try (OutputStream out = new FileOutputStream(file)) {
                    int count;
                    while ((count = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
