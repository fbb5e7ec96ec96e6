/*
 * Maps each marker pair to a span factory: asterisks give bold and brackets give a ClickSpan link.
 * spanMakers keeps the same order.
 */
@file:JvmName("StyledTextViewKt")

package io.mimi.sdk.ux.widget

import android.graphics.Typeface
import android.text.style.StyleSpan

internal typealias SpanMaker = (linkColor: Int, clickAction: (() -> Unit)?) -> Any

internal val stylingSpecs = linkedMapOf<Pair<Char, Char>, SpanMaker>(
    ('*' to '*') to { _, _ -> StyleSpan(Typeface.BOLD) },
    ('[' to ']') to { linkColor, clickHandler -> ClickSpan(linkColor, clickHandler) }
)

internal val spanMakers = stylingSpecs.values.toTypedArray()
