/*
 * Callbacks through which rendering code reports image and video progress, per-frame timing and
 * the finished output file path.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

public interface OnProgressReceiver {
    void onImageProgressUpdate(int perProgress);
    void onImageProgressUpdate(int perProgress,boolean canFrameUpdate);
    void onImageProgressFrameUpdate(float vtFrameTime);
    void onProgressFinish(String path);
    void onVideoProgressFrameUpdate(Float frameProgress);
}
