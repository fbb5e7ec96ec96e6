/*
 * Renders a small inline markup in a TextView. Any text that is not already Spanned is passed
 * through styleText, which removes the marker characters and adds a bold or clickable span over
 * the text between each pair of markers. Touches reach the clickable spans through the movement
 * method set in init. Every link calls the same onLinkClick handler.
 */
package io.mimi.sdk.ux.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute

class StyledTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TextView(context, attrs, defStyleAttr, defStyleRes) {
    init {
        // This must be set in order for ClickableSpans to work
        movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        // Does not handle nested formats (e.g. `**some *thing***`).
        // That will require an actual parser.
        // Also doesn't actually support the `&gt;`, `&lt;`, and `&amp;` escape characters.
        // Build those (or just use a proper Markdown solution) if you need them.
        fun CharSequence.styleText(
            ctx: Context? = null,
            @AttrRes linkColor: Int = R.attr.mimiPrimaryTintColorNormal,
            linkOnClick: (() -> Unit)? = null
        ): Spanned {
            // Keys are positions in stylingSpecs. Each value lists marker offsets measured in the
            // output text, which has the markers removed.
            val boltIndices = mutableMapOf<Int, MutableList<Int>>()

            var i: Int
            var characterIndex = 0
            var toggleCount = 0

            val unformatted = fold("") { acc, char ->
                i = characterIndex++

                val foundBoltIndex = stylingSpecs.keys.indexOfFirst { char == it.first || char == it.second }
                // A spec matches on either its opening or its closing character, so '[' and ']'
                // are not told apart. Only the order of the markers pairs them up.
                val isFormatChar = foundBoltIndex != -1

                if (isFormatChar) {
                    if (boltIndices[foundBoltIndex] == null) {
                        boltIndices[foundBoltIndex] = mutableListOf()
                    }

                    // Subtracting the markers already removed turns the input index into an output
                    // offset: for "a*bc*d" the offsets are 1 and 3, so the span covers "bc" in
                    // "abcd".
                    boltIndices[foundBoltIndex]!!.add(i - toggleCount)
                    toggleCount++
                }

                if (!isFormatChar) {
                    // Don't include any of the format characters in the output text.
                    acc + char
                } else {
                    acc
                }
            }

            // Without a context, links fall back to Color.BLUE. From here on, this resolved color
            // hides the attribute parameter that has the same name.
            @ColorInt val linkColor = when {
                ctx != null -> colorForAttribute(ctx, linkColor)
                else -> Color.BLUE
            }

            return SpannableStringBuilder(unformatted).apply {
                boltIndices.forEach {
                    val index = it.key
                    val indices = it.value
                    // Indexing by key position works because spanMakers is built from the same
                    // linked map, in the same order.
                    val spanMaker = spanMakers[index]

                    // Consecutive offsets form start/end pairs. An odd last marker is still
                    // removed from the text but gets no span: "*a*b*" bolds only "a".
                    indices.chunked(2).filter { it.size == 2 }.forEach {
                        setSpan(
                            spanMaker(linkColor, linkOnClick),
                            it[0],
                            it[1],
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
    }

    /**
     * Text that is already Spanned is used as is, so styled text is not parsed a second time. Null
     * passes through as null.
     */
    override fun setText(
        text: CharSequence?,
        type: BufferType?
    ) {
        super.setText(
            when (text) {
                is Spanned -> { text }
                else -> { text?.styleText(context, linkOnClick = { onLinkClick() }) }
            },
            type
        )
    }

    /**
     * The span's lambda reads this property when it is clicked, so assigning a new handler also
     * affects text that was set earlier.
     */
    var onLinkClick: (() -> Unit) = {}
}
