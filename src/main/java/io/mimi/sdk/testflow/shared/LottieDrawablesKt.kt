/*
 * Tints layers of a Lottie animation by registering a color callback on a key path.
 */
package io.mimi.sdk.testflow.shared

import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback
import io.mimi.sdk.testflow.R

internal fun HearingGrade?.colorImage(iv: LottieAnimationView, path: String) {
    // A null grade uses no_grade, and the key path is the given path twice, then Fill 1.
    val color = this?.color ?: R.color.no_grade
    iv.colorPath(color, path, path, "Fill 1")
}

internal fun LottieAnimationView.colorPath(color: Int, vararg path: String) {
    addValueCallback(KeyPath(*path), LottieProperty.COLOR, object: SimpleLottieValueCallback<Int> {
        override fun getValue(info: LottieFrameInfo<Int>) =
                ContextCompat.getColor(context, color)
    })
}
