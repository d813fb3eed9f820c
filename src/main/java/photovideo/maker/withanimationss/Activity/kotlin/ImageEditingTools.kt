/*
 * Glue for the Kotlin photo editor. Every class here casts the given Activity to
 * ImageEditingKotActivity, so each works only on that screen. The tool buttons dispatch by number
 * to the shared Java button listeners. FilterFetcher lists the lookup pictures off the main
 * thread, then fills the editor's assetPaths and its effect list. A tap on an effect starts the
 * editor's FilterTask with the tapped position, the same index as the sorted paths the list shows.
 */
package photovideo.maker.withanimationss.Activity.kotlin

import android.app.Activity
import android.graphics.Color
import android.os.AsyncTask
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.videomaker.core.listener.BackClickListener
import com.videomaker.core.listener.CropClickListener
import com.videomaker.core.listener.RotateClickListener
import com.videomaker.core.listener.TextClickListener
import com.videomaker.core.listener.TickClickListener
import photovideo.maker.withanimationss.util.ItemClickSupport

/** The editor's buttons by number: 0 save, 1 rotate, 2 crop, 3 text, 4 show or hide the effects, 5 back. */
class ToolClickListener(val tool: Int, val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        val editor = activity as ImageEditingKotActivity
        when (tool) {
            0 -> TickClickListener(activity).onClick(v)
            1 -> {
                editor.originalBitmap = RotateClickListener.rotate(editor.originalBitmap)
                RotateClickListener(activity).onClick(v)
            }
            2 -> CropClickListener(activity).onClick(v)
            3 -> TextClickListener(activity).onClick(v)
            // A toggle: a visible container is hidden, and one in any other state (GONE or
            // INVISIBLE) becomes visible.
            4 -> editor.effectContainer!!.visibility =
                    if (editor.effectContainer!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            5 -> BackClickListener(activity).onClick(v)
        }
    }
}

/**
 * Lists the effects' lookup pictures (assets/lut, by name; the first, original.png, leaves the photo as it is) into the
 * editor's assetPaths and shows their names in its effect list.
 */
class FilterFetcher(val activity: Activity) : AsyncTask<Void, Void, List<String>>() {
    override fun doInBackground(vararg params: Void?): List<String> =
            activity.assets.list("lut")!!.sorted().map { "lut/$it" }

    override fun onPostExecute(paths: List<String>) {
        val editor = activity as ImageEditingKotActivity
        editor.assetPaths.addAll(paths)
        editor.effectRecycler!!.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        editor.effectRecycler!!.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(activity).apply {
                        setPadding(32, 24, 32, 24)
                        setTextColor(Color.WHITE)
                    }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = paths[position].substringAfter('/').substringBefore('.')
            }

            override fun getItemCount() = paths.size
        }
    }
}

/** A tap on an effect shows the photo through that effect's lookup picture. */
class EffectItemClickListener(val activity: Activity) : ItemClickSupport.OnItemClickListener {
    override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
        (activity as ImageEditingKotActivity).FilterTask(position).execute()
    }
}
