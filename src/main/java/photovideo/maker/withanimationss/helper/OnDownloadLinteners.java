/*
 * Callback telling the caller whether a download finished successfully.
 */
package photovideo.maker.withanimationss.helper;

public interface OnDownloadLinteners {
    void ondownloadComplate(boolean status);
}
