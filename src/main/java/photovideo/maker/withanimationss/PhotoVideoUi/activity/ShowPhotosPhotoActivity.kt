/*
 * Lets the user pick photos from one folder of the shared folder list, keeping the picks in
 * SelectedImages.photos and showing them as a strip of thumbnails in addLayout. onCreate sets up
 * the grid, the image loader, the fonts and the listeners. A grid tap toggles a photo, each
 * thumbnail's close button removes its own entry, and onResume rebuilds the strip from the list.
 * Both the list and the strip insert at index 0, so the same index refers to the same photo in
 * each, and removals depend on that. Next copies the picks into the application's videoImages and
 * opens ImageEditActivity once at least eight are chosen.
 */
package photovideo.maker.withanimationss.PhotoVideoUi.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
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

import lib.app.core.ui.adapter.PhotoGridAdapter
import photovideo.maker.withanimationss.data.FolderData
import photovideo.maker.withanimationss.data.SelectedImages

import photovideo.maker.withanimationss.MyApplications
import photovideo.maker.withanimationss.R

class ShowPhotosPhotoActivity : AppCompatActivity() {
    /**
     * Index into Get_Folder_Photo_to_Video_Activity.folderList, taken from the "value" intent
     * extra in onCreate.
     */
    var folderPosition = 0
    private lateinit var backButton: ImageView
    private lateinit var nextButton: ImageView
    private lateinit var title: TextView
    private var photoCount = 0
    private var application: MyApplications? = null
    private lateinit var listTotal: TextView
    private lateinit var titleFont: Typeface
    private lateinit var listFont: Typeface
    private lateinit var photoGrid: GridView
    lateinit var adapter: PhotoGridAdapter
    private lateinit var imageLoader: ImageLoader
    lateinit var addLayout: LinearLayout

    companion object {

        /**
         * Set to the newest instance each time onCreate runs.
         */
        var instance: Activity? = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.get_foleder_photo_to_video)
        addLayout = findViewById<View>(R.id.addlay) as LinearLayout
        // The strip starts empty here because onResume, which runs after onCreate, fills it from
        // SelectedImages.photos.
        addLayout.removeAllViews()
        val decorView: View = window.decorView
        val uiOptions: Int = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = uiOptions
        instance = this
        val rl: LinearLayout = findViewById<View>(R.id.ll_ads) as LinearLayout
        val rl_remove_border: RelativeLayout = findViewById<View>(R.id.rl_remove_border) as RelativeLayout
        this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        application = MyApplications.getInstance()
        imageLoader = ImageLoader.getInstance()
        // Images are cached in memory and on disk and rotated by their EXIF data by default; the
        // loader is initialised on every onCreate.
        val config = ImageLoaderConfiguration.Builder(this)

        val options = DisplayImageOptions.Builder()
        options.cacheInMemory(true)
        options.cacheOnDisk(true)
        options.considerExifParams(true)
        config.defaultDisplayImageOptions(options.build())
        val configuration: ImageLoaderConfiguration = config.build()
        imageLoader.init(configuration)
        backButton = findViewById<View>(R.id.back) as ImageView
        nextButton = findViewById<View>(R.id.clicka_lay) as ImageView
        photoGrid = findViewById<View>(R.id.gv_folder) as GridView

        // With no extra, position 0 (the first folder) is used.
        folderPosition = getIntent().getIntExtra("value", 0)

        // When folderList is empty, the grid gets no adapter.
        if (Get_Folder_Photo_to_Video_Activity.folderList.size > 0) {
            adapter = PhotoGridAdapter(this, Get_Folder_Photo_to_Video_Activity.folderList, folderPosition)
            photoGrid.adapter = adapter
        }

        photoGrid.numColumns = 3
        listTotal = findViewById<View>(R.id.listtotal) as TextView
        title = findViewById<View>(R.id.title) as TextView
        titleFont = Typeface.createFromAsset(assets, "Montserrat-Regular_0.otf")
        listFont = Typeface.createFromAsset(assets, "Montserrat-Light_0.otf")
        title.setTypeface(titleFont)
        title.setTextSize(18f)
        listTotal.setTypeface(listFont)

        photoGrid.onItemClickListener = PhotoItemClickListener()

        nextButton.setOnClickListener(NextClickListener())
        backButton.setOnClickListener(BackClickListener())
        val ll: LinearLayout.LayoutParams
        val lp: RelativeLayout.LayoutParams
        // Sizes are scaled from a 1080x1920 reference layout
        val widht: Int = getResources().getDisplayMetrics().widthPixels
        val height: Int = getResources().getDisplayMetrics().heightPixels
        // Integer division scales the reference sizes; on a 720x1280 screen, 720*70/1080 gives 46
        // and 1280*70/1920 gives 46, so the back button is 46x46 with a left margin of 26.
        lp = RelativeLayout.LayoutParams(widht * 70 / 1080, height * 70 / 1920)
        ll = LinearLayout.LayoutParams(widht * 75 / 1080, height * 75 / 1920)
        ll.gravity = Gravity.CENTER_HORIZONTAL
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        lp.setMargins(widht * 40 / 1080, 0, 0, 0)
        backButton.layoutParams = lp
    }

    public inner class PhotoItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
            // Tapping a photo deselects it if already selected, otherwise selects it (up to 10)
            if (Get_Folder_Photo_to_Video_Activity.folderList[folderPosition].imagePaths.size > position) {

                val folderData: FolderData = Get_Folder_Photo_to_Video_Activity.folderList[folderPosition]
                val currentPath = folderData.imagePaths[position] as String

                var isAdded = false
                // The index range is fixed before the loop, so after a removal photos[i] can go
                // past the shrunken list; the empty catch absorbs that. removeViewAt(i) is correct
                // only while strip order matches list order.
                for (i in SelectedImages.photos.indices) {
                    try {
                        if (SelectedImages.photos[i] == Get_Folder_Photo_to_Video_Activity.folderList[folderPosition].imagePaths[position] as String) {
                            SelectedImages.photos.removeAt(i)
                            addLayout.removeViewAt(i)

                            // Produces text such as "(Images3)".
                            listTotal.text = "(Images" + SelectedImages.photos.size + ")"
                            isAdded = true
                        }
                    } catch (e: Exception) {
                    }
                }

                if (!isAdded) {
                    // The removal check runs first, so with 10 picks a selected photo can still be
                    // deselected, while an eleventh only shows the toast.
                    if (SelectedImages.photos.size < 10) {
                        // Inserting at the front matches addTrailView, which also inserts its
                        // thumbnail at index 0.
                        SelectedImages.photos.add(0, currentPath)
                        photoCount++
                        addTrailView(currentPath)

                    } else {
                        Toast.makeText(this@ShowPhotosPhotoActivity, "Max 10 Images", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Runs on every tap, including out-of-range positions, so the grid redraws against the
            // updated selection.
            adapter.notifyDataSetChanged()
        }
    }

    fun addTrailView(path: String) {
        val trail = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_trail_layout, null, false)
        val imgTrail: RoundedImageView = trail.findViewById<View>(R.id.imgtrail) as RoundedImageView
        val imgCloseBtn: ImageView = trail.findViewById<View>(R.id.closetrail) as ImageView
        // Paths are turned into file URIs for the image loader.
        ImageLoader.getInstance().displayImage("file:///$path", imgTrail, DisplayImageOptions.Builder().build())
        val ll1: RelativeLayout.LayoutParams
        val widht: Int = getResources().getDisplayMetrics().widthPixels
        val height: Int = getResources().getDisplayMetrics().heightPixels
        // Corner radius scales with width, for example 25 px at 1080 wide and 16 px at 720 wide.
        val radius: Int = widht * 25 / 1080
        imgTrail.setCornerRadius(radius.toFloat())
        imgTrail.setScaleType(ImageView.ScaleType.CENTER_CROP)
        ll1 = RelativeLayout.LayoutParams(widht * 60 / 1080, height * 60 / 1920)
        ll1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        imgCloseBtn.layoutParams = ll1

        // Trail views are kept in the same order as SelectedImages.photos
        imgCloseBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The index is looked up at click time, not captured when the view is made,
                // because later inserts and removals shift it; after adding A then B, A sits at 1,
                // and it moves to 0 once B is removed.
                val pos: Int = addLayout.indexOfChild(trail)
                SelectedImages.photos.removeAt(pos)
                adapter.notifyDataSetChanged()
                listTotal.text = "(Images" + SelectedImages.photos.size + ")"
                addLayout.removeView(trail)
            }
        })
        // Added in front, in step with SelectedImages.photos.add(0, ...).
        addLayout.addView(trail, 0)
        listTotal.text = "(Images" + SelectedImages.photos.size + ")"
    }

    public override fun onResume() {
        // Rebuild the strip of selected photos
        addLayout.removeAllViews()
        listTotal.text = "(Images" + SelectedImages.photos.size + ")"
        if (SelectedImages.photos.size > 0) {
            // Walks from last to first because each addTrailView inserts at 0; photos [C, B, A]
            // add A, then B before it, then C, leaving the strip as C, B, A.
            var i: Int = SelectedImages.photos.size - 1
            while (i >= 0) {
                val path: String = SelectedImages.photos[i]
                addTrailView(path)
                i--
            }
        }

        super.onResume()
    }

    inner class NextClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // From 8 to 10 photos can pass, since grid taps cap the list at 10.
            if (SelectedImages.photos.size >= 8) {
                // Clearing first means only the current picks reach ImageEditActivity, in list
                // order with the most recent first.
                application!!.videoImages.clear()
                for (path in SelectedImages.photos) {
                    application!!.videoImages.add(path)
                }
                startActivity(Intent(this@ShowPhotosPhotoActivity, ImageEditActivity::class.java))
            } else {
                Toast.makeText(applicationContext, "Must be select 8 photos", Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class BackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // SelectedImages.photos is not cleared here, so the picks stay in that list after this
            // screen closes.
            finish()
        }
    }
}
