package io.mimi.sdk.testflow.results.export

import android.os.Parcel
import android.os.Parcelable
import io.mimi.sdk.core.getMoshi
import io.mimi.sdk.core.model.tests.MimiExportSharingIntent
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults

/** Steps of exporting a result: Success shows briefly before Done hands over the share intent. */
internal sealed class ExportState {
    object Idle : ExportState()
    object Loading : ExportState()
    object Success : ExportState()
    /**
     * Carries the share intent. The dialog shares it and closes.
     */
    data class Done(val intent: MimiExportSharingIntent) : ExportState()
    data class Failure(val exception: Exception) : ExportState()
}

/** A test result that can travel in fragment arguments (as its JSON). */
internal class AnyMimiTestResult private constructor(private val pttJson: String) : Parcelable {

    /**
     * Parsed anew on every read, always as a PTT result, since from only accepts PTT results. The
     * read fails if the JSON is the literal null.
     */
    val testResult: MimiTestResult
        get() = getMoshi().adapter(MimiTestResults.MimiPTTTestResult::class.java).fromJson(pttJson)!!

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(pttJson)

    override fun describeContents() = 0

    companion object {
        fun from(result: MimiTestResults.MimiPTTTestResult) =
            AnyMimiTestResult(getMoshi().adapter(MimiTestResults.MimiPTTTestResult::class.java).toJson(result))

        /**
         * Exposed as a static field, where the Parcelable machinery looks for CREATOR.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnyMimiTestResult> {
            // Throws when the parcel holds no string.
            override fun createFromParcel(source: Parcel) = AnyMimiTestResult(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<AnyMimiTestResult>(size)
        }
    }
}
