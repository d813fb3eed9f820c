/*
 * Shows progress while a video is built, then opens the result in MyCreationActivity. The activity
 * registers itself as the shared MyApplications progress receiver in onResume and unregisters in
 * onStop, so reports only reach it in between. Image preparation fills 0–25 % of the shown value
 * and video rendering fills 25–100 %, each posted through runOnUiThread so the text view is
 * touched on the main thread. On finish, onVideoReady closes the earlier screens of the flow,
 * hands the path on and finishes itself.
 */
package photovideo.maker.withanimationss.PhotoVideoUi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import photovideo.maker.withanimationss.MyApplications
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.OnProgressReceiver
import photovideo.maker.withanimationss.R
import photovideo.maker.withanimationss.activity.MyCreationActivity
import photovideo.maker.withanimationss.helper.GoogleAds

class ProgressActivity : AppCompatActivity() , OnProgressReceiver {


    private lateinit var tvprogress: TextView
    private lateinit var removeBorderLayout: RelativeLayout
    private var messageText: TextView? = null
    private var application: MyApplications? = null
    private var clickHereText: TextView? = null
    /**
     * Set in onVideoReady from the finished path.
     */
    var videoPath: String? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Keeps the screen awake while rendering runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        application = MyApplications.getInstance()
        val adContainer: LinearLayout = findViewById<View>(R.id.native_ad_container) as LinearLayout



         this.removeBorderLayout = findViewById<View>(R.id.rl_remove_border) as RelativeLayout
        this.tvprogress = findViewById<View>(R.id.tvprogress) as TextView
        this.clickHereText = findViewById(R.id.tv_click_here)
        this.messageText = findViewById(R.id.tvMsg)
        GoogleAds.showGoogleNativeAds(this, adContainer, false)


        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        decorView.systemUiVisibility = uiOptions
    }

    override fun onCreateView(view: View?, name: String, context: Context, attributeSet: AttributeSet): View? {
        return super.onCreateView(view, name, context, attributeSet)
    }

    override fun onCreateView(name: String, context: Context, attributeSet: AttributeSet): View? {
        return super.onCreateView(name, context, attributeSet)
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume because onStop clears it.
        this.application!!.onProgressReceiver = this

    }

    override fun onStop() {
        super.onStop()
        this.application!!.onProgressReceiver = null

    }

    override fun onImageProgressUpdate(perProgress: Int) {
        onPreparingProgress(perProgress.toFloat())
    }

    /**
     * canFrameUpdate is ignored; both overloads feed the same preparing stage.
     */
    override fun onImageProgressUpdate(perProgress: Int, canFrameUpdate: Boolean) {
        onPreparingProgress(perProgress.toFloat())
    }

    /**
     * Left empty; no display change for this callback.
     */
    override fun onImageProgressFrameUpdate(vtFrameTime: Float) {
    }

    override fun onVideoProgressFrameUpdate(frameProgress: Float) {
        onRenderingProgress(frameProgress)
    }

    override fun onProgressFinish(path: String) {
        onVideoReady(path)
    }

    fun onPreparingProgress(progress: Float) {
        this.runOnUiThread(Runnable {
            // For example, 60 maps to 15, shown as "15 %"; the int conversion truncates.
            val p = progress * 25f / 100f;


            this.tvprogress.setText((p.toInt()).toString() + " %")
        })
    }

    fun onRenderingProgress(progress: Float) {
        this.runOnUiThread(Runnable {
            // For example, a frame progress of 40 becomes 30, plus 25 gives "55 %"; 100 gives "100
            // %".
            val p = progress * 75f / 100f;
            tvprogress.setText("" + (p + 25f).toInt() + " %")
        })
    }

    fun onVideoReady(videoPath: String) {

        this.videoPath = videoPath
        this.clickHereText!!.setVisibility(View.VISIBLE)
        // The first two screens are reached null-safely, but ImageEditActivity is reached through
        // its lateinit field, which must already be assigned.
        Get_Folder_Photo_to_Video_Activity.currentActivity?.finish()
        ShowPhotosPhotoActivity.instance?.finish()
        ImageEditActivity.imageEditActivity.finish()


            val shareVideo: Intent = Intent(this, MyCreationActivity::class.java)
            // The same path goes out under two keys, one of them the standard share-text extra
            // name.
            shareVideo.putExtra("android.intent.extra.TEXT", this.videoPath)
            shareVideo.putExtra("VideoPath", this.videoPath)


                startActivity(shareVideo)
        this.finish()

        // Still runs after finish() because finish only schedules the close.
        this.messageText!!.setVisibility(View.GONE)
    }
    override fun onBackPressed() {
        finish()

    }
}
