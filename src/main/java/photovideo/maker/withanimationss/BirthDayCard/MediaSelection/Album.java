package photovideo.maker.withanimationss.BirthDayCard.MediaSelection;

/** A folder of images (from AlbumQueryImages.get) or one image of a folder (from getFolderItems). */
public class Album {
    public String buckedId;
    public String bucketName;
    public String bucketPath;
    public String itempath;
    public int count;
    public long date;
}
