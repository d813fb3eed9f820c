// Stand-in for ffmpeg4android: commands run the machine's ffmpeg program instead of the native library.
package com.netcompss.ffmpeg4android;

/** Thrown when a command cannot be run: it is empty, or the ffmpeg program cannot be started. */
public class CommandValidationException extends Exception {

    public CommandValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
