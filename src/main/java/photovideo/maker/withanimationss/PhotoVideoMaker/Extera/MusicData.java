package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

/**
 * The music chosen for a video: the (trimmed) audio file and the start position picked on the range bar in
 * milliseconds. The video pass reads track_duration as the track length, but nothing sets it, so it stays 0.
 */
public class MusicData {
    public String track_data;
    public long selectedstartValue;
    public long track_duration;

    public MusicData() {
    }
}
