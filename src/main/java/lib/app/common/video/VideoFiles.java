package lib.app.common.video;

import java.io.File;

import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FileUtils;

/**
 * The files of a lyrical video's effect pass: the chosen template's clip as downloaded, and that clip once the pass
 * has laid it over itself, whose picture (its black keyed out) and sound go over the photos' video.
 */
public final class VideoFiles {
    public static final File effectInputFile = new File(FileUtils.APP_DIRECTORY, "lyrical_template.mp4");
    public static final File effectOutputFile = new File(FileUtils.APP_DIRECTORY, "lyrical_effect.mp4");

    private VideoFiles() {
    }
}
