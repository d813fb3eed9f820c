/*
 * Lets the user edit one image whose file path arrives in the "img_image" extra: the decoded
 * bitmap is shown and kept as originalBitmap, the base for every filter run. The tool views and
 * the back button share ToolClickListener, each with its own integer code. Effect-list clicks and
 * image touches go to their own listeners, which receive this activity. FilterTask renders a
 * lookup-filtered copy of originalBitmap off the main thread and shows it when done. Results from
 * other screens come back through onActivityResult, which either adds a movable StickerView over
 * the image or replaces the base image.
 */
package photovideo.maker.withanimationss.Activity.kotlin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity

import com.videomaker.core.listener.ImageTouchListener

import java.io.File
import java.io.IOException
import java.util.ArrayList

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

import photovideo.maker.withanimationss.R
import photovideo.maker.withanimationss.sticker.StickerView
import photovideo.maker.withanimationss.util.ItemClickSupport

class ImageEditingKotActivity : AppCompatActivity() {

    /**
     * One lookup filter is reused by every FilterTask, and each run loads a new lookup bitmap into
     * it before applying it.
     */
    var filterGroup: GPUImageLookupFilter? = null
    var effectLayout: LinearLayout? = null
    lateinit var gpuImage: GPUImage
    var tickButton: ImageView? = null
    var backButton: ImageView? = null
    var effectRecycler: RecyclerView? = null
    var imageView: ImageView? = null
    var effectContainer: RelativeLayout? = null
    var rotateLayout: LinearLayout? = null
    var cropLayout: LinearLayout? = null
    var textLayout: LinearLayout? = null
    /**
     * Holds the last bitmap FilterTask produced and is shared across tasks, so a failed run
     * returns whatever an earlier run left here, or null if none finished.
     */
    var resultBitmap: Bitmap? = null
    lateinit var originalBitmap: Bitmap
    var activeSticker: StickerView? = null
    /**
     * Holds each sticker currently added to screenShotLayout: addSticker appends to it, and a
     * sticker's onRemove callback drops it.
     */
    val stickerViews = ArrayList<View>()

    var screenShotLayout: RelativeLayout? = null



    var lastTouchX: Int = 0
    var lastTouchY: Int = 0


    /**
     * FilterTask reads this by position, so it needs an entry at every non-zero index the effect
     * list can pass in.
     */
    val assetPaths = ArrayList<String>()
    val indices = ArrayList<Int>()

    var imagePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_editing_layout)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        cropLayout = findViewById<LinearLayout>(R.id.ll_crop)
        tickButton = findViewById<ImageView>(R.id.img_tick)
        effectLayout = findViewById<LinearLayout>(R.id.ll_effect)
        tickButton!!.setOnClickListener(ToolClickListener(0, this))
        screenShotLayout = findViewById<RelativeLayout>(R.id.rl_screen_shot)
        textLayout = findViewById<LinearLayout>(R.id.ll_text)
        rotateLayout = findViewById<LinearLayout>(R.id.ll_rorate)
        effectRecycler = findViewById<RecyclerView>(R.id.recy_effect)
        effectContainer = findViewById<RelativeLayout>(R.id.rl_effect)

        rotateLayout!!.setOnClickListener(ToolClickListener(1, this))
        cropLayout!!.setOnClickListener(ToolClickListener(2, this))
        textLayout!!.setOnClickListener(ToolClickListener(3, this))
        effectLayout!!.setOnClickListener(ToolClickListener(4, this))

        imagePath = intent.getStringExtra("img_image")
        imageView = findViewById<ImageView>(R.id.img_image)
        backButton = findViewById<ImageView>(R.id.img_back)
        originalBitmap = BitmapFactory.decodeFile(imagePath)
        imageView!!.setImageBitmap(originalBitmap)

        Log.e("Tag", "Bitmap--" + originalBitmap)
        // Both filter objects are created before the effect-list click listener is attached, so a
        // FilterTask started from a click finds them set.
        filterGroup = GPUImageLookupFilter()
        gpuImage = GPUImage(this)
        FilterFetcher(this).execute()
        ItemClickSupport.addTo(effectRecycler).onItemClickListener = EffectItemClickListener(this)
        imageView!!.setOnTouchListener(ImageTouchListener(this))
        backButton!!.setOnClickListener(ToolClickListener(5, this))
    }





    /**
     * Wraps the bitmap in a StickerView that fills screenShotLayout, records it, and makes it the
     * sticker in edit mode. Any exception during setup is swallowed, so the sticker may end up
     * partly attached or not attached at all.
     */
    fun addSticker(bitmap: Bitmap) {
        try {
            val sticker = StickerView(this)
            sticker.setBitmap(bitmap)

            sticker.setOperationListener(object : StickerView.OperationListener {
                // Removal undoes both the list entry and the view, so stickerViews keeps matching
                // the layout's children.
                override fun onRemove() {
                    stickerViews.remove(sticker)
                    screenShotLayout!!.removeView(sticker)
                }

                override fun onSelect(view: StickerView) {
                    // On the first selection activeSticker may be null: the !! throws, the empty
                    // catch ignores it, and the next steps still select the tapped view.
                    try {
                        activeSticker!!.setInEdit(false)
                    } catch (ignored: Exception) {
                    }

                    try {
                        activeSticker = view
                    } catch (ignored: Exception) {
                    }

                    try {
                        activeSticker!!.setInEdit(true)
                    } catch (ignored: Exception) {
                    }

                }
            })

            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            screenShotLayout!!.addView(sticker, params)
            stickerViews.add(sticker)

            // Skips the deselect when no sticker is active yet, for example when the first sticker
            // is added.
            activeSticker?.setInEdit(false)

            activeSticker = sticker
            activeSticker!!.setInEdit(true)
        } catch (e: Exception) {

        }


    }

    companion object {
        var tempFile: File? = null
        var outputFile: File? = null
        /**
         * Built once, when the companion is first used, from the external storage root plus
         * "GalleryApp/". For example, a root of "/storage/emulated/0" gives
         * "/storage/emulated/0/GalleryApp/".
         */
        var galleryDir = (Environment.getExternalStorageDirectory().toString()
                + "/" + "GalleryApp" + "/")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 444 adds the returned image as a sticker, 555 replaces the edited image
            if (requestCode == 444) {
                // Both request codes need a non-empty "text_path" extra. Missing data, missing
                // extras or a missing key leave the screen unchanged.
                if (data != null && data.extras != null && data.extras!!.containsKey("text_path")) {
                    val extraPath = data.getStringExtra("text_path")
                    if (extraPath != null && extraPath.length != 0) {

                        try {
                            // imagePath changes only when the file decodes; a file that fails to
                            // decode adds no sticker.
                            val bitmap = BitmapFactory.decodeFile(extraPath)
                            if (bitmap != null) {
                                Log.d("Tag", "" + "..............". plus(bitmap.height))
                                addSticker(bitmap)
                                imagePath = extraPath
                            }
                        } catch (e: Exception) {
                        }

                    }
                }
            } else if (requestCode == 555) {
                if (data != null && data.extras != null && data.extras!!.containsKey("text_path")) {
                    val extraPath = data.getStringExtra("text_path")
                    if (extraPath != null && extraPath.length != 0) {
                        try {
                            val bitmap = BitmapFactory.decodeFile(extraPath)
                                    ?: return
                            Log.d("Tag", "" + "..............". plus(bitmap.height))
                            imagePath = extraPath
                            // Replacing originalBitmap makes later filter runs start from this
                            // image, and index 0 then restores this image rather than the first
                            // one.
                            originalBitmap = bitmap
                            imageView!!.setImageBitmap(bitmap)
                        } catch (e: Exception) {
                        }

                    }
                }
            }
        }

    }

    // Index 0 shows the original image; other indices apply the filter with the asset image at that index
    internal inner class FilterTask(private val filterIndex: Int) : AsyncTask<Void, Void, Bitmap>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Index 0 returns originalBitmap unchanged. Any other index decodes the asset at that
         * position as the lookup image, loads it into the shared filter, and renders
         * originalBitmap through GPUImage. If the asset cannot be opened, lookupBitmap is null and
         * is still passed to the filter.
         */
        override fun doInBackground(vararg params: Void): Bitmap? {
            return try {
                if (filterIndex == 0) {
                    resultBitmap = originalBitmap
                } else {
                    val lookupBitmap: Bitmap? = try {
                        applicationContext.assets.open(assetPaths[filterIndex]).use { BitmapFactory.decodeStream(it) }
                    } catch (ignored: IOException) {
                        null
                    }

                    filterGroup!!.setBitmap(lookupBitmap)
                    gpuImage.setImage(originalBitmap)
                    gpuImage.setFilter(filterGroup)

                    // Stored in the shared field so the catch branch below can fall back to it.
                    resultBitmap = gpuImage.bitmapWithFilterApplied
                }

                return resultBitmap
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("Tag", "Ex:" + e.message)
                // On an exception, the previous run's result (or null) is returned, so the screen
                // may show an older filtered image.
                resultBitmap
            }

        }

        /**
         * Runs on the main thread, so the view can be updated here. A null result leaves the
         * current image in place.
         */
        override fun onPostExecute(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)
            if (bitmap != null) {
                imageView!!.setImageBitmap(bitmap)
                Log.d("Tads", "" + bitmap)
            }
        }
    }

}
