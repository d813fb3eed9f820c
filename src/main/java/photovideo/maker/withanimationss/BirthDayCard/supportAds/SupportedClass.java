/*
 * Static helpers for logging bitmap memory and for sizing an ImageView from a "width:height" ratio
 * string. The three sizing methods parse the ratio the same way, then write pixel width and height
 * straight into the view's existing LayoutParams, so the view must already have params attached.
 * They differ only in their dp base sizes, except setImageLayoutParamMore, which uses the full
 * display width instead.
 */
package photovideo.maker.withanimationss.BirthDayCard.supportAds;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ImageUtils;

public class SupportedClass {
    public static int byteSizeOf(Bitmap bitmap) {
        // Reports the memory allocated for the bitmap, which can exceed what its current pixels
        // use when the bitmap has been reused.
        return bitmap.getAllocationByteCount();
    }

    public static void bitmapSizeInKb(Bitmap bitmap, String name) {
        // Logged at error level with the caller's name in the tag, e.g. "BitmapPoster thumb".
        Log.e("BitmapPoster " + name, getSize(byteSizeOf(bitmap)) + "");
    }

    /**
     * Uses binary units of 1024, e.g. 1023 gives "1023 Bytes" and 1536 gives "1.50 KB";
     * String.format uses the default locale, so the decimal separator can be a comma.
     */
    public static String getSize(long size) {
        long K = 1024;
        long M = K * K;
        long G = M * K;
        long T = G * K;
        if (Long.compare(size, K) < 0) return size + " Bytes";
        if (size < M) return String.format("%.2f", (double) size / K) + " KB";
        if (size < G) return String.format("%.2f", (double) size / M) + " MB";
        if (size < T) return String.format("%.2f", (double) size / G) + " GB";
        return String.format("%.2f", (double) size / T) + " TB";
    }

    // ratio is given as "width:height"
    public static void setImageLayoutParam(Activity context, String ratio, ImageView imageView){
        // The ratio must hold two integers around ":", otherwise indexing or parsing throws.
        String[] parts1 = ratio.split(":");
        int ratioWidth = Integer.parseInt(parts1[0]);
        int ratioHeight = Integer.parseInt(parts1[1]);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float part1 = Float.parseFloat(parts1[0]);
        float part2 = Float.parseFloat(parts1[1]);
        // Width divided by height, so values below 1 are portrait and values above 1 are
        // landscape.
        float hw = part1 / part2;


         // Portrait or square: the height is fixed, 150dp for square and 180dp for portrait, and
         // the width follows from the ratio.
         if (ratioHeight >= ratioWidth) {
             int defalutHW;
             if (ratioHeight == ratioWidth) {
                 defalutHW = ImageUtils.dpToPx(context,150);
             }else {
                 defalutHW = ImageUtils.dpToPx(context,180);
             }

            // For "9:16", hw is 0.5625; if 180dp gives 540 px, the width is (int)(0.5625 * 540) =
            // 303.
            int width = (int) (hw * defalutHW);

            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = defalutHW;
        }else {

             int defalutHW;
             int defalutHW2;
             // Very wide ratios of 3:1 or more get a smaller 80dp height, so the width stays at
             // three or more times that height.
             if (hw>=3){
                 defalutHW = (int) (hw * ImageUtils.dpToPx(context, 80));
                 defalutHW2 = ImageUtils.dpToPx(context, 80);

             }
             else {
                 // Other landscape ratios use a 120dp height, e.g. "16:9" makes the width about
                 // 1.78 times it.
                 defalutHW = (int) (hw * ImageUtils.dpToPx(context, 120));
                 defalutHW2 = ImageUtils.dpToPx(context, 120);
             }

            imageView.getLayoutParams().width = defalutHW;
            imageView.getLayoutParams().height = defalutHW2;
        }

    }

    /**
     * Same rules as setImageLayoutParam with larger bases: 200dp square, 300dp portrait, 100dp for
     * 3:1 or wider, 200dp for other landscape.
     */
    public static void setImageLayoutParam1(Activity context, String ratio, ImageView imageView){
        String[] parts1 = ratio.split(":");
        int ratioWidth = Integer.parseInt(parts1[0]);
        int ratioHeight = Integer.parseInt(parts1[1]);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float part1 = Float.parseFloat(parts1[0]);
        float part2 = Float.parseFloat(parts1[1]);
        float hw = part1 / part2;



         if (ratioHeight >= ratioWidth) {
             int defalutHW;
             if (ratioHeight == ratioWidth) {
                 defalutHW = ImageUtils.dpToPx(context,200);
             }else {
                 defalutHW = ImageUtils.dpToPx(context,300);
             }

            int height = defalutHW;
            int width = (int) (hw * height);

            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;}
        else {

             int defalutHW;
             int defalutHW2;
             if (hw>=3){
                 defalutHW = (int) (hw * ImageUtils.dpToPx(context, 100));
                 defalutHW2 = ImageUtils.dpToPx(context, 100);

             }
             else {
                 defalutHW = (int) (hw * ImageUtils.dpToPx(context, 200));
                 defalutHW2 = ImageUtils.dpToPx(context, 200);
             }

            imageView.getLayoutParams().width = defalutHW;
            imageView.getLayoutParams().height = defalutHW2;
        }

    }

    // fills the screen width and derives the height from the ratio
    public static void setImageLayoutParamMore(Activity context, String ratio, ImageView imageView){
        String[] parts1 = ratio.split(":");
        int ratioWidth = Integer.parseInt(parts1[0]);
        int ratioHeight = Integer.parseInt(parts1[1]);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);



        float part1 = Float.parseFloat(parts1[0]);
        float part2 = Float.parseFloat(parts1[1]);
        float hw = part1 / part2;


        // Raw pixel width of the default display, not the width of the view's parent.
        int width = displayMetrics.widthPixels;

            imageView.getLayoutParams().width = width;
            // Truncated to int, e.g. width 1080 and "4:5" (hw 0.8) give a height of 1350.
            imageView.getLayoutParams().height = (int) (width / hw);
    }
}
