package io.mimi.sdk.testflow.shared

import com.airbnb.lottie.LottieAnimationView

/** Plain-call form of [HearingGrade.colorImage]. */
@JvmName("colorImageOf")
internal fun colorImage(grade: HearingGrade?, iv: LottieAnimationView, path: String) = grade.colorImage(iv, path)

/** Form with the animation view as receiver. */
@JvmName("colorImageOn")
internal fun LottieAnimationView.colorImage(grade: HearingGrade?, path: String) = grade.colorImage(this, path)
