package photovideo.maker.withanimationss.Activity.kotlin

import android.app.Activity
import android.os.AsyncTask
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import photovideo.maker.withanimationss.util.ItemClickSupport

// TODO(#22): the editor's tools; until then they only let the screen compile.
class ToolClickListener(val tool: Int, val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}

// TODO(#22)
class FilterFetcher(val activity: Activity) : AsyncTask<Void, Void, Void>() {
    override fun doInBackground(vararg params: Void?): Void? = null
}

// TODO(#22)
class EffectItemClickListener(val activity: Activity) : ItemClickSupport.OnItemClickListener {
    override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
    }
}

// TODO(#22)
class ImageTouchListener(val activity: Activity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = false
}
