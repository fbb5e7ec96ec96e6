/*
 * Turns text into a barcode image with ZXing. encode produces a BitMatrix of set and unset
 * modules, createBitmap paints that matrix into an ARGB bitmap, and encodeBitmap chains the two.
 * Set modules take contrastLow and unset ones take contrastHigh, falling back to opaque black and
 * opaque white.
 */
package io.mimi.sdk.core.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

object BarcodeEncoder {

    /**
     * These are ARGB ints: -0x1000000 is 0xFF000000, opaque black, and -0x1 is 0xFFFFFFFF, opaque
     * white.
     */
    private const val BLACK = -0x1000000
    private const val WHITE = -0x1

    fun createBitmap(
        matrix: BitMatrix,
        contrastLow: Int? = null,
        contrastHigh: Int? = null
    ): Bitmap {
        val width = matrix.width
        val height = matrix.height
        // The buffer is row-major, so pixel (x, y) sits at y * width + x. For example, (3, 2) in a
        // 10-wide matrix lands at index 23, which matches the stride of width passed to setPixels.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) contrastLow ?: BLACK else contrastHigh ?: WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    @Throws(WriterException::class)
    fun encode(
        contents: String?,
        format: BarcodeFormat?,
        width: Int,
        height: Int,
        hintMap: Map<EncodeHintType, Any>? = null
    ): BitMatrix {
        try {
            @Suppress("UNCHECKED_CAST")
            return MultiFormatWriter().encode(contents, format, width, height, hintMap)
        } catch (e: WriterException) {
            throw e
        } catch (e: Exception) {
            // Any other exception from the writer is wrapped, so callers only need to catch
            // WriterException.
            throw WriterException(e)
        }
    }

    @Throws(WriterException::class)
    fun encodeBitmap(
        contents: String?,
        format: BarcodeFormat?,
        width: Int,
        height: Int,
        contrastLow: Int? = null,
        contrastHigh: Int? = null,
        hintMap: Map<EncodeHintType, Any>? = null
    ): Bitmap {
        return createBitmap(
            encode(contents, format, width, height, hintMap),
            contrastLow,
            contrastHigh
        )
    }

}
