/*
 * Shows the device's images grouped into folders in a grid, with a strip of thumbnails for the
 * paths already chosen in SelectedImages.photos, and passes the chosen paths on to
 * ImageEditActivity. onCreate sets up the shared ImageLoader, the views and the listeners, then
 * posts ImageLoadTask to run 200 ms later. ImageLoadTask queries MediaStore and fills the
 * companion folderList that the grid adapter reads. Tapping a folder opens ShowPhotosPhotoActivity
 * with the folder's position, and onResume rebuilds the thumbnail strip each time the screen
 * returns. The continue button copies the selection into the application's videoImages only when
 * at least 8 photos are chosen.
 */
package photovideo.maker.withanimationss.PhotoVideoUi.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.makeramen.roundedimageview.RoundedImageView

import androidx.appcompat.app.AppCompatActivity

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

import photovideo.maker.withanimationss.data.SelectedImages
import photovideo.maker.withanimationss.data.FolderData
import videomaker.app.base.ui.adapter.FolderAdapter
import videomaker.app.base.ui.listener.TrailCloseClickListener

import photovideo.maker.withanimationss.MyApplications
import photovideo.maker.withanimationss.R
import photovideo.maker.withanimationss.helper.GoogleAds

class Get_Folder_Photo_to_Video_Activity : AppCompatActivity() {
    /**
     * Set by the inner search loop in ImageLoadTask for each cursor row: true when that row's
     * bucket name matches an existing folderList entry, and false after a full pass finds no
     * match.
     */
    var bucketFound = false
    lateinit var backButton: ImageView
    lateinit var folderAdapter: FolderAdapter
    lateinit var folderGrid: GridView
    lateinit var addContainer: LinearLayout
    lateinit var clickaLayView: ImageView
    lateinit var listTotalText: TextView
    lateinit var titleText: TextView
    /**
     * Nullable, but ContinueClickListener dereferences it with !!, so it relies on onCreate having
     * assigned it first.
     */
    var appInstance: MyApplications? = null
    lateinit var imageLoader: ImageLoader
    lateinit var fontRegular: Typeface
    lateinit var fontLight: Typeface

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.get_foleder_photo_to_video)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val intent = intent
        if (intent.getStringExtra("overlay_file") != null && intent.getStringExtra("watermarkfile") != null) {
            intent.getStringExtra("overlay_file")
            intent.getStringExtra("watermarkfile")
        }
        // Kept in the companion object, so this reference outlives the code that set it.
        currentActivity = this
        val decorView = window.decorView
        // set UI Flags for immersive mode
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        val ll_ads = findViewById<View>(R.id.ll_ads) as LinearLayout
        val rl_remove_border = findViewById<View>(R.id.rl_remove_border) as RelativeLayout
        appInstance = MyApplications.getInstance()
        imageLoader =
            ImageLoader.getInstance()
        val config = ImageLoaderConfiguration.Builder(this)
        val options = DisplayImageOptions.Builder()
        options.cacheInMemory(true)
        options.cacheOnDisk(true)
        options.considerExifParams(true)
        config.defaultDisplayImageOptions(options.build())
        imageLoader.init(config.build())
        backButton = findViewById<View>(R.id.back) as ImageView
        clickaLayView = findViewById<View>(R.id.clicka_lay) as ImageView
        addContainer = findViewById<View>(R.id.addlay) as LinearLayout
        listTotalText = findViewById<View>(R.id.listtotal) as TextView
        titleText = findViewById<View>(R.id.title) as TextView
        fontRegular = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.otf")
        fontLight = Typeface.createFromAsset(getAssets(), "Montserrat-Light_0.otf")
        titleText.setTypeface(fontRegular)
        titleText.setTextSize(18.0f)
        listTotalText.setTypeface(fontLight)
        folderGrid = findViewById<View>(R.id.gv_folder) as GridView
        folderGrid.onItemClickListener = FolderItemClickListener()
        backButton.setOnClickListener(BackClickListener())
        // A Handler built without a looper binds to the current thread's looper, which is the main
        // thread here. ImageLoadTask therefore runs on the UI thread, where it can set the grid
        // adapter directly, and its MediaStore query runs there too.
        Handler().postDelayed(ImageLoadTask(), 200)
        val allWidth = resources.displayMetrics.widthPixels
        val allHeight = resources.displayMetrics.heightPixels
        // Sizes are scaled from a 1080x1920 reference screen with integer division. On a 720x1280
        // screen the back button is 720*70/1080 = 46 by 1280*70/1920 = 46 pixels, with a left
        // margin of 720*40/1080 = 26.
        val layBack = RelativeLayout.LayoutParams(allWidth * 70 / 1080, allHeight * 70 / 1920)
        layBack.addRule(RelativeLayout.CENTER_VERTICAL)
        layBack.setMargins(allWidth * 40 / 1080, 0, 0, 0)
        backButton.setLayoutParams(layBack)
        val parms = LinearLayout.LayoutParams(allWidth * 75 / 1080, allHeight * 75 / 1920)
        parms.gravity = Gravity.CENTER_HORIZONTAL
    }

    public override fun onResume() {
        // The parts are joined with no space, so three selected photos read "(Images3)". This runs
        // on every resume, so the count follows SelectedImages.photos each time the screen comes
        // to the foreground.
        listTotalText.text = "(" + "Images" + SelectedImages.photos.size + ")"
        titleText.text = "Gallery"
        // Clearing first keeps repeated onResume calls from stacking duplicate thumbnails.
        addContainer.removeAllViews()
        val it: Iterator<*> = SelectedImages.photos.iterator()
        while (true) {
            if (!it.hasNext()) {
                break
            }
            // The cast throws ClassCastException if the list holds anything other than a String.
            var path: String = it.next() as String
            val viewinflate = LayoutInflater.from(
                applicationContext
            ).inflate(R.layout.add_trail_layout, null, false)
            val liimg = viewinflate.findViewById<View>(R.id.imgtrail) as RoundedImageView
            // The radius is 25 px on a 1080-wide screen; a 720-wide screen gives 25*720/1080 = 16.
            liimg.cornerRadius = (25 * resources.displayMetrics.widthPixels / 1080).toFloat()
            liimg.scaleType = ImageView.ScaleType.CENTER_CROP
            val imgdelete = viewinflate.findViewById<View>(R.id.closetrail) as ImageView
            val allWidth = resources.displayMetrics.widthPixels
            val allHeight = resources.displayMetrics.heightPixels
            val layParams = RelativeLayout.LayoutParams(allWidth * 60 / 1080, allHeight * 60 / 1920)
            layParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            imgdelete.layoutParams = layParams
            imageLoader.displayImage("file:///$path", liimg, DisplayImageOptions.Builder().build())
            // Each delete icon gets its own listener, built with this activity and the thumbnail
            // view it belongs to.
            imgdelete.setOnClickListener(TrailCloseClickListener(this, viewinflate))
            addContainer.addView(viewinflate)
        }
        clickaLayView.setOnClickListener(ContinueClickListener())
        super.onResume()
    }

    /**
     * Finishes directly without calling super.
     */
    public override fun onBackPressed() {
        finish()
    }

    inner class FolderItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, v: View, position: Int, id: Long) {
            val intent = Intent(applicationContext, ShowPhotosPhotoActivity::class.java)
            // The position is also the index into folderList, because the adapter is built from
            // that list in the same order.
            intent.putExtra("value", position)
            startActivity(intent)
        }
    }

    inner class BackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            finish()
        }
    }

    inner class ImageLoadTask : Runnable {
        override fun run() {
            // folderList lives in the companion object, so it is cleared first; otherwise a second
            // run would append every folder again.
            folderList.clear()
            // The projection asks for the file path ("_data") and the folder name
            // ("bucket_display_name"), sorted newest first by datetaken. Each folder's path list
            // is therefore newest first, and folders appear in the order of their newest image.
            // The !! throws if the query returns null.
            val cursor = applicationContext.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf("_data", "bucket_display_name"), null, null,
                "datetaken DESC"
            )!!
            val dataColumn = cursor.getColumnIndexOrThrow("_data")
            val bucketColumn = cursor.getColumnIndexOrThrow("bucket_display_name")
            var i = 0
            // group the images by their bucket (folder) name
            while (cursor.moveToNext()) {
                val path = cursor.getString(dataColumn)
                var i2 = 0
                // This is a linear search for the row's bucket; on a match, i keeps that folder's
                // index for the append below.
                while (true) {
                    if (i2 >= folderList.size) {
                        break
                    }
                    if (folderList[i2].folderName == cursor.getString(bucketColumn)) {
                        bucketFound = true
                        i = i2
                        break
                    }
                    bucketFound = false
                    i2++
                }
                if (bucketFound) {
                    // Builds a new list from the folder's current paths plus this one, then
                    // replaces imagePaths with it.
                    val photoList = ArrayList<String>()
                    photoList.addAll(folderList[i].imagePaths)
                    photoList.add(path)
                    folderList[i].imagePaths = photoList
                } else {
                    // An unseen bucket starts a new entry holding this one path. For example, rows
                    // Camera, Camera, Screenshots produce two entries, with 2 paths and 1 path.
                    val photoList2 = ArrayList<String>()
                    photoList2.add(path)
                    val folderVo = FolderData()
                    folderVo.folderName = cursor.getString(bucketColumn)
                    folderVo.imagePaths = photoList2
                    folderList.add(folderVo)
                }
            }
            cursor.close()
            for (i3 in folderList.indices) {
                val size = folderList[i3].imagePaths.size
                for (i4 in 0 until size) {
                }
            }
            // Built with the application context over the shared folderList.
            folderAdapter = FolderAdapter(applicationContext, folderList)
            folderGrid.adapter = folderAdapter
            val size2 = folderList.size
        }
    }

    inner class ContinueClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (SelectedImages.photos.size == 8) {
                val size = SelectedImages.photos.size
                if (0 < size) {
                    var i = 0
                    while (true) {
                        BitmapFactory.decodeFile(SelectedImages.photos.get(i))
                        if (i == size - 1) {
                            break
                        }
                        i++
                    }
                }
            }
            // Eight or more photos go on to editing; fewer show the toast. For example, 7 shows
            // the toast, while 8 or 12 continue.
            if (SelectedImages.photos.size >= 8) {
                var i = 0
                // Clearing before copying leaves videoImages holding exactly the current
                // selection, in the same order.
                appInstance!!.videoImages.clear()
                for (str in SelectedImages.photos) {
                    appInstance!!.videoImages.add(str)
                    i++
                }
                // Hands the ImageEditActivity intent to GoogleAds.callFullScreenIntent, which is
                // given this activity as its context.
                GoogleAds.callFullScreenIntent(
                    this@Get_Folder_Photo_to_Video_Activity,
                    Intent(
                        this@Get_Folder_Photo_to_Video_Activity,
                        ImageEditActivity::class.java
                    ), false
                )
                // Returns early so the toast below is skipped once the selection is accepted.
                return
            }
            Toast.makeText(applicationContext, "Must be select 8 photos", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Shared, process-wide list. ImageLoadTask fills it, FolderAdapter displays it, and
         * FolderItemClickListener refers to its entries by position.
         */
        val folderList: ArrayList<FolderData> = ArrayList()
        var currentActivity: Activity? = null
    }
}
