package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

/**
 * The music chosen for a video: the (trimmed) audio file, the start position picked on the range bar
 * and the track length, both in milliseconds.
 */
public class MusicData {
    public String track_data;
    public long selectedstartValue;
    public long track_duration;

    public MusicData() {
    }
}
