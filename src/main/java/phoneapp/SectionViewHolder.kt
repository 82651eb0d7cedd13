package phoneapp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyriria.mutil.R

/** A group title or letter header of the add-apps list. */
class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.start_section_title)!!

    fun bind(item: AppItem) {
        titleView.text = item.title
    }
}
