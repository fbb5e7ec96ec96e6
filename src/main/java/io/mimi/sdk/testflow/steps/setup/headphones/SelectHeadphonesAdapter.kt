/*
 * Lists the headphones a user can pick in a RecyclerView and shows one error row that reloads when
 * the list is missing. The owner passes a null or non-null list through setHeadphonesList, along
 * with the shared last-selected LiveData and two callbacks. Binding marks the row whose id matches
 * the last selection. A tap is sent to onItemClick with the row position, or to reloadHeadphones
 * while the list is null.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.extension.loadImage

// A RecyclerView adapter for each available headphones
internal class SelectHeadphonesAdapter(
        private val lastSelectedHeadphone: MutableLiveData<Headphone?>,
        private val reloadHeadphones: () -> Unit,
        private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<SelectHeadphonesAdapter.SelectHeadphoneVH>() {

    // The list of available headphones which would be filled with items in the RecyclerView
    private var headphonesList: List<Headphone>? = emptyList()

    // Holds the views of a single headphone item; a null headphone shows the error/reload row
    class SelectHeadphoneVH(val view: View) : RecyclerView.ViewHolder(view) {
        private var headphoneManufacturer = view.findViewById<TextView>(R.id.headphoneManufacturerName)
        private var headphoneModel = view.findViewById<TextView>(R.id.headphoneModelName)
        private var headphoneIc = view.findViewById<ImageView>(R.id.headphoneImg)
        private var headphoneRB = view.findViewById<RadioButton>(R.id.headphoneRB)

        // With a null headphone, the error title and subtitle strings, the failed-load image
        // fallback and a reload icon in place of the radio button's circle turn the row into the
        // retry row.
        internal fun fill(headphone: Headphone?) {
            headphoneManufacturer.text = (headphone?.manufacturer ?: view.context.getString(R.string.flow_setup_headphone_selection_item_error_title))
            headphoneModel.text = (headphone?.displayName ?: view.context.getString(R.string.flow_setup_headphone_selection_item_error_subtitle))
            headphoneIc.loadImage(headphone?.displayIcon, R.drawable.ic_failed_load_headphones)
            headphoneRB.setButtonDrawable(view.context.getDrawable(if (headphone == null) R.drawable.ic_reload else R.drawable.circular_checkbox))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectHeadphoneVH {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(R.layout.select_headphone_item_view, parent, false)
        return SelectHeadphoneVH(listItem)
    }

    override fun getItemCount(): Int {
        // A null list still yields one row so the error/reload row can be shown, while an empty
        // list yields zero rows.
        return headphonesList?.size ?: 1
    }

    override fun onBindViewHolder(holder: SelectHeadphoneVH, position: Int) {
        // Compares ids, not objects, so a row stays checked after a reload gives new Headphone
        // instances with the same id.
        val isSelected = lastSelectedHeadphone.value?.id == headphonesList?.get(position)?.id
        holder.view.findViewById<ConstraintLayout>(R.id.headphoneItemView).isSelected = isSelected
        holder.view.findViewById<RadioButton>(R.id.headphoneRB).isChecked = isSelected

        holder.fill(headphonesList?.get(position))
        // The listener is set again on each bind, so a recycled row never keeps the position of an
        // earlier item.
        holder.view.findViewById<ConstraintLayout>(R.id.headphoneItemView).setOnClickListener {
            // The row is marked checked at once for feedback; the other rows change only when they
            // are bound again.
            holder.view.findViewById<ConstraintLayout>(R.id.headphoneItemView).isSelected = true
            holder.view.findViewById<RadioButton>(R.id.headphoneRB).isChecked = true
            // The null check happens at click time, so a row bound before the list was replaced
            // follows the current state.
            if (headphonesList != null) {
                onItemClick.invoke(position)
            } else {
                reloadHeadphones.invoke()
            }
        }
    }

    /**
     * Passing null switches the adapter to the single error row; passing a list shows one row per
     * headphone.
     */
    fun setHeadphonesList(headphonesList: List<Headphone>?) {
        this.headphonesList = headphonesList
    }

}
