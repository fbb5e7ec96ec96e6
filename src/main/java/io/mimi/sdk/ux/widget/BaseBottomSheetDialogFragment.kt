package io.mimi.sdk.ux.widget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.mimi.sdk.ux.R

/**
 * Bottom sheet of the SDK. Its view is a container (id frameContainer) that subclasses fill. A back
 * press goes to the handler set with [setBackPressHandler] first; the sheet closes only when the
 * handler did not consume it (returned false) or there is none.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /** Open the sheet over the whole screen height. */
    open val fullHeight = false

    /** Let dragging the sheet up expand it (else it keeps its height). */
    open val expandOnDrag = true

    private var backPressHandler: (() -> Boolean)? = null

    fun setBackPressHandler(handler: () -> Boolean) {
        backPressHandler = handler
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : BottomSheetDialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                if (backPressHandler?.invoke() != true) super.onBackPressed()
            }
        }.apply {
            setOnShowListener {
                findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)
                    if (fullHeight) {
                        sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.skipCollapsed = true
                    }
                    behavior.isDraggable = expandOnDrag
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_base_bottom_sheet, container, false)
}
