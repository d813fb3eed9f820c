package photovideo.maker.withanimationss.PhotoVideoUi.activity

import android.annotation.SuppressLint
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

import e.i.b.b.q0.e_2
import e.i.b.c.a.s
import e.i.b.c.a.u.k_2
import e.i.b.c.b.l_2
import e.i.b.c.e.a.bl2
import e.i.b.c.e.a.cm2
import e.i.b.c.e.a.fb
import e.i.b.c.e.a.gm2
import e.i.b.c.e.a.hl2
import e.i.b.c.e.a.oo2
import e.i.b.c.e.a.rm2
import e.i.b.c.e.a.ro2
import e.i.b.c.e.a.s5
import e.i.b.c.e.a.y2

import java.util.Objects

import lib.app.core.listener.ProgressReceiver
import lib.app.core.ui.ads.NativeAdListener
import lib.app.core.ui.ads.NativeAdLoadedListener

import photovideo.maker.withanimationss.Mycreation.Activity.MycreationActivity
import photovideo.maker.withanimationss.PhotoVideoUi.service.CreateVideoService
import photovideo.maker.withanimationss.R
import photovideo.maker.withanimationss.videores.MyApplication

@SuppressLint("WrongConstant")
class ProgressActivity : AppCompatActivity() , ProgressReceiver {


    private lateinit var tvprogress: TextView
    private lateinit var removeBorderLayout: RelativeLayout
    private var messageText: TextView? = null
    private var application: MyApplication? = null
    private var clickHereText: TextView? = null
    private var nativeAd: k_2? = null
    var videoPath: String? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        application = MyApplication.instance
        val frameLayout: LinearLayout = findViewById(R.id.native_ad_container)



         this.removeBorderLayout = findViewById<View>(R.id.rl_remove_border) as RelativeLayout
        this.tvprogress = findViewById(R.id.tvprogress)
        this.clickHereText = findViewById(R.id.tv_click_here)
        this.messageText = findViewById(R.id.tvMsg)
        val adUnitId: String = getString(R.string.google_native_adavance)
        e_2.l(this, "context cannot be null")
        val adClient = gm2.j.b
        val adapterCreator: fb = fb()
        Objects.requireNonNull(adClient)
        val adLoaderBuilder: rm2 = cm2(adClient, this, adUnitId, adapterCreator).b(this, false) as rm2
        val adLoadedListener = NativeAdLoadedListener(this)
        try {
            adLoaderBuilder.t6(s5(adLoadedListener))
        } catch (ex: RemoteException) {
            l_2.v2("Failed to add google native ad listener", ex)
        }
        val nativeAdOptions = s.a()
        nativeAdOptions.a = true
        val nativeAdOptions1 = e.i.b.c.a.u.d_2.a()
        nativeAdOptions1.e = s(nativeAdOptions, null)
        val nativeAdOptions2: e.i.b.c.a.u.d_2 = nativeAdOptions1.a()
        try {
            adLoaderBuilder.X1(y2(nativeAdOptions2))
        } catch (ex: RemoteException) {
            l_2.v2("Failed to specify native ad options", ex)
        }
        val adListener = NativeAdListener(this)
        try {
            adLoaderBuilder.Y5(bl2(adListener))
        } catch (ex: RemoteException) {
            l_2.v2("Failed to set AdListener.", ex)
        }
        var adLoader: e.i.b.c.a.d_2 ?= null
        try {
            adLoader = e.i.b.c.a.d_2(this, adLoaderBuilder.J1())
        } catch (ex: RemoteException) {
            l_2.p2("Failed to build AdLoader.", ex)
        }

        val requestBuilder = ro2()
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
        val build: oo2 = oo2(requestBuilder)
        try {
            adLoader!!.b.y1(hl2.a(adLoader.a, build))
        } catch (ex: RemoteException) {
            l_2.p2("Failed to load ad.", ex)
        }


        val decorView = window.decorView
        val uiOptions = 4098
        decorView.systemUiVisibility = uiOptions
    }

    override fun onCreateView(view: View?, str: String, context: Context, attributeSet: AttributeSet): View? {
        return super.onCreateView(view, str, context, attributeSet)
    }

    override fun onCreateView(str: String, context: Context, attributeSet: AttributeSet): View? {
        return super.onCreateView(str, context, attributeSet)
    }

    override fun onResume() {
        super.onResume()
        this.application!!.progressReceiver = this

    }

    override fun onStop() {
        super.onStop()
        this.application!!.progressReceiver = null
        MyApplication.checkService(this, CreateVideoService::class.java)

    }

    override fun onPreparingProgress(progress: Float) {
        this.runOnUiThread(Runnable {
            val p = progress * 25f / 100f;


            this.tvprogress.setText((p.toInt()).toString() + " %")
        })
    }

    override fun onRenderingProgress(progress: Float) {
        this.runOnUiThread(Runnable {
            val p = progress * 75f / 100f;
            tvprogress.setText("" + (p + 25f).toInt() + " %")
        })
    }

    override fun onVideoReady(videoPath: String) {

        this.videoPath = videoPath
        this.clickHereText!!.setVisibility(View.VISIBLE)
        Get_Folder_Photo_to_Video_Activity.get_Folder_Photo_to_Video_Activity.finish()
        ShowPhotosPhotoActivity.showPhotoactivty.finish()
        ImageEditActivity.imageEditActivity.finish()


            val shareVideo: Intent = Intent(this, MycreationActivity::class.java)
            shareVideo.putExtra("android.intent.extra.TEXT", this.videoPath)
            shareVideo.putExtra("VideoPath", this.videoPath)


                startActivity(shareVideo)
        this.finish()

        this.messageText!!.setVisibility(View.GONE)
    }
    override fun onBackPressed() {
        finish()

    }
}
