/*
 * Shows the selected images in a two-column grid where the user reorders them by dragging, then
 * leaves for the preview screen. onCreate turns on edit mode in the shared MyApplications
 * instance, wires the back and done buttons to exitEditor, and attaches ReorderCallback through an
 * ItemTouchHelper. Each drag step swaps two entries of the videoImages list reached through the
 * adapter, moves the rows and lowers min_pos; a full rebind follows when the drag is released.
 * exitEditor clears edit mode and then either returns RESULT_OK to the caller or starts
 * PreviewActivity with the image list.
 */
package photovideo.maker.withanimationss.PhotoVideoUi.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import lib.app.core.ui.adapter.ImageEditAdapter

import photovideo.maker.withanimationss.MyApplications
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.PreviewActivity
import photovideo.maker.withanimationss.PhotoVideoUi.view.EmptyRecyclerView
import photovideo.maker.withanimationss.R

class ImageEditActivity : AppCompatActivity() {
    companion object {
        /**
         * Assigned at the end of onCreate so other screens can finish this one; ProgressActivity
         * reads it directly, and reading a lateinit before it is assigned throws.
         */
        lateinit var imageEditActivity: Activity
    }
    private var recyclerView: EmptyRecyclerView? = null
    private var backButton: ImageView? = null
    private var doneButton: ImageView? = null
    private var application: MyApplications? = null
    /**
     * Chooses how exitEditor and the back button leave this screen: return a result, or open
     * PreviewActivity.
     */
    private var fromPreview = false
    private var toolbar: Toolbar? = null
    private var adapter: ImageEditAdapter? = null
    /**
     * Inner class, so the callback reaches this instance's adapter and application fields.
     */
    private var touchCallback: ItemTouchHelper.Callback = ReorderCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_album)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)



        // Only the presence of the key is checked; its value is never read.
        fromPreview = intent.hasExtra("extra_from_preview")

        val application = MyApplications.getInstance()
        this.application = application
        // Cleared again only in exitEditor.
        application!!.isEditModeEnable = true


        this.backButton = this.findViewById(R.id.img_back)
        var removeBorderLayout = findViewById<RelativeLayout>(R.id.rl_remove_border)
        this.backButton!!.setOnClickListener {
            exitEditor()

        }
        this.recyclerView = this.findViewById(R.id.rvVideoAlbum)
        this.doneButton = this.findViewById(R.id.menu_done)
        this.toolbar = this.findViewById(R.id.toolbar)

        this.doneButton!!.setOnClickListener {
            exitEditor()
        }


        // Two columns, vertical scrolling, not reversed.
        val recyclerManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL,false)
        adapter = ImageEditAdapter(this)

        this.recyclerView!!.layoutManager = recyclerManager
        this.recyclerView!!.itemAnimator = DefaultItemAnimator()
        this.recyclerView!!.setEmptyView(this.findViewById(R.id.list_empty))
        this.recyclerView!!.adapter = this.adapter

        //Initialise ItemTouchHelper
        ItemTouchHelper(this.touchCallback).attachToRecyclerView(this.recyclerView)

        // The toolbar must be installed before supportActionBar is read below, otherwise
        // supportActionBar is null and the !! throws.
        this.setSupportActionBar(this.toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (this.toolbar!!.findViewById<View>(R.id.toolbar_title) as TextView).text = getString(R.string.arrange_images)

        this.supportActionBar!!.setDisplayShowTitleEnabled(false)
        imageEditActivity = this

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
        // Rebinds every row on each resume so the grid matches the current image list.
        if (this.adapter != null) {
            this.adapter!!.
            notifyDataSetChanged()
        }
    }



    fun exitEditor() {
        application!!.isEditModeEnable = false
        if (this.fromPreview) {
            setResult(RESULT_OK)
            finish()
        } else {
            // This branch does not finish the editor, so it stays on the back stack beneath the
            // new PreviewActivity.
            startActivity(Intent(this, PreviewActivity::class.java).putExtra("getSelectedImages", application!!.videoImages))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        // When opened from preview, back acts like done and returns RESULT_OK; otherwise the
        // screen just closes without clearing edit mode.
        if (fromPreview) { exitEditor() } else { finish() }
    }

    inner class ReorderCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // drag up, down, start and end; no swipe
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Returning true lets ItemTouchHelper call onMoved each time the dragged row passes
            // over another; the list is changed only there.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Once the drag is released, one full rebind follows the series of notifyItemMoved
            // calls made while dragging.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE){
                adapter!!.notifyDataSetChanged()
            }
        }

        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            val adapter = adapter!!
            // Each step swaps neighbours, so dragging the item at 0 to 2 swaps (0,1) then (1,2):
            // the item ends at 2 and the two it passed shift up by one.
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            synchronized (adapter) {
                Collections.swap(adapter.application.videoImages, fromPosition, toPosition)
                adapter.notifyItemMoved(fromPosition, toPosition)
            }
            val application = application!!
            // min_pos only ever decreases: with min_pos 5, a move from 3 to 2 sets it to 2.
            application.min_pos = Math.min(application.min_pos, Math.min(fromPos, toPos))
        }
    }

}
