/*
 * Holds the Mimi SDK processing parameters for a headset and forwards changes to it through
 * VBLManager. The SDK reads values with getParameter and writes with setParameter. setParameter
 * stores each value in map and then, when BLManager reports a product id, turns Preset, IsEnabled
 * and Intensity into command bytes via tobyte/toid, toIsEnable and toIntensity. Those helpers send
 * only when the product id equals ZEN_2_233621, and preset data is also kept in Constants and
 * SPUtils. The invalidate methods report changes back through the listener given to setListener,
 * while saveBytes and saveWrong append debug dumps to a file on external storage.
 */
package com.garvolin.contect233621.mimi

import android.os.Environment
import android.util.Base64

import com.garvolin.contect233621.util.Constants
import com.garvolin.contect233621.util.SPUtils
import com.garvolin.library.APPLibrary
import com.garvolin.library.util.DateUtils
import com.garvolin.library.util.StringUtil
import com.midetor.spplibrary.BLManager
import com.midetor.spplibrary.ProductId
import com.midetor.spplibrary.VBLManager

import io.mimi.sdk.core.controller.processing.ProcessingHandler
import io.mimi.sdk.core.model.processing.ProcessingParameter
import io.mimi.sdk.core.model.processing.ReadableProcessingParameter
import io.mimi.sdk.core.model.processing.WritableProcessingParameter

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

/**
 * A processing handler that keeps the processing parameters and sends them to the headset via [VBLManager].
 *
 */
class VBLProcessingHandler()
    : ProcessingHandler {

    var processingListener: ProcessingHandler.Listener? = null

    /**
     * Seven 29-byte packets: byte 0 is the packet number and bytes 1 to 28 carry payload, so at
     * most 196 decoded preset bytes fit.
     */
    private var byteTest: Array<ByteArray> = arrayOf(
            ByteArray(29), ByteArray(29), ByteArray(29), ByteArray(29),
            ByteArray(29), ByteArray(29), ByteArray(29)
    );
    /**
     * Keyed by parameter class and seeded with defaults for the five classes the SDK asks for, so
     * getParameter has a value before any setParameter call.
     */
    val map: MutableMap<Class<out ProcessingParameter>,
            ProcessingParameter> = mutableMapOf<Class<out ProcessingParameter>,
            ProcessingParameter>(
            ProcessingParameter.CanEnable::class.java to ProcessingParameter.CanEnable(true),
            ProcessingParameter.Preset::class.java to ProcessingParameter.Preset(null),
            ProcessingParameter.Intensity::class.java to ProcessingParameter.Intensity.DEFAULT,
            ProcessingParameter.IsEnabled::class.java to ProcessingParameter.IsEnabled(false),
            ProcessingParameter.Fitting::class.java to ProcessingParameter.Fitting(3)
    )

    override fun setListener(listener: ProcessingHandler.Listener?) {
        processingListener = listener
    }

    override fun <T> getParameter(param: Class<T>): T
            where T : ProcessingParameter, T : ReadableProcessingParameter {
        // Unchecked cast of whatever is stored under that class; a class never put in map yields
        // null despite the non-null return type.
        return map[param] as T
    }

    @Throws(EmptyPresetException::class)
    override fun <T> setParameter(param: T)
            where T : ProcessingParameter, T : WritableProcessingParameter {
        // Stored under its runtime class before any check, so a negative Intensity stays in map
        // even though the call then throws.
        map[param::class.java] = param


        when (param) {
            is ProcessingParameter.Preset -> {
                // Commands go out only once a product id is known; tobyte throws on a missing
                // payload, so toid runs only for presets that carry one.
                if (!StringUtil.isEmpty(BLManager.getInstance().productId)) {
                    tobyte(param)
                    toid(param)
                }
            }
            is ProcessingParameter.IsEnabled -> {
                if (!StringUtil.isEmpty(BLManager.getInstance().productId)) {
                    toIsEnable(param)
                }
            }
            is ProcessingParameter.Intensity -> {
                // Only negatives are rejected here; NaN passes this test and is caught in
                // toIntensity instead.
                if (param.value < 0) {
                    throw EmptyPresetException("Preset is null or invalid base64")
                }
                if (!StringUtil.isEmpty(BLManager.getInstance().productId)) {
                    toIntensity(param)
                }
            }
            else -> {}
        }
    }

    /**
     * Command 0x03 with a single byte, 1 for enabled and 0 for disabled; the result is true
     * whether or not anything was sent.
     */
    fun toIsEnable(param: ProcessingParameter.IsEnabled): Boolean {
        if (BLManager.getInstance().productId.equals(ProductId.ZEN_2_233621.id)) {
            VBLManager.getInstance().sendMimiCommand(APPLibrary.getInstance().context, 0x03, if (param.value) byteArrayOf(1) else byteArrayOf(0))
        }
        return true
    }


    @Throws(EmptyPresetException::class)
    fun toIntensity(param: ProcessingParameter.Intensity) {

        // Byte 0 stays zero; byte 1 receives the intensity as a percentage.
        var bytes: ByteArray? = byteArrayOf(0x00, 0x00)
        val df = DecimalFormat("#,##0.###", DecimalFormatSymbols(Locale.US))
        df.maximumFractionDigits = 2
        // NaN fails both comparisons and ends in the else branch.
        if (param.value > 0.0 || param.value == 0.0) {
            val result = df.format(param.value);
            // Example: 0.756 formats to "0.76", and times 100 rounds to 76. That number goes
            // through intTohex and is parsed with radix 16 into byte 1. Byte.valueOf accepts at
            // most 0x7F, so a result above 127 throws NumberFormatException.
            val intensity = StringUtil.intTohex((result.toDouble() * 100).roundToInt())
            bytes!![1] = java.lang.Byte.valueOf(intensity, 16).toByte()

        } else {

            throw EmptyPresetException("Intensity is less than zero")
        }
        if (BLManager.getInstance().productId.equals(ProductId.ZEN_2_233621.id)) {
            VBLManager.getInstance().sendMimiCommand(APPLibrary.getInstance().context, 0x05, bytes)
        }
    }

    //将preset数据按每28字节分包，每包首字节为包序号
    @Throws(EmptyPresetException::class)
    fun tobyte(value: ProcessingParameter.Preset): ByteArray {
        // Flag 0 is Base64.DEFAULT.
        var mimiBytes: ByteArray? = value.value?.payload?.let { Base64.decode(it, 0) }
        if (mimiBytes == null) {
            throw EmptyPresetException("Preset is null or invalid base64")
        }

        // Example: a 60-byte payload fills packet 0 from positions 0 to 27 and packet 1 from 28 to
        // 55, and positions 56 to 59 become bytes 1 to 4 of packet 2.
        var index = 0
        mimiBytes.indices.forEach { position ->
            if (position == 0) {
                //第一个分包序号为0
                byteTest.get(index)[0] = index.toByte()
            } else if (position % 28 == 0) {
                //每28字节开始一个新分包
                byteTest.get(++index)[0] = index.toByte()
            }
            // Rows are never cleared, so bytes left by a longer earlier preset stay in the unused
            // slots.
            byteTest[index][position % 28 + 1] = mimiBytes[position]
        }

        // Shared global copy of the decoded preset for code outside this class.
        Constants.MIMI_BYTES = mimiBytes
        if (BLManager.getInstance().productId.equals(ProductId.ZEN_2_233621.id)) {

        }

        return mimiBytes
    }

    //命令id：0x08，preset id 按16进制每两位转为一个字节
    fun toid(value: ProcessingParameter.Preset): ByteArray {
        var idkey: ByteArray = ByteArray(16)
        val splitString = arrayOfNulls<String>(16)
        if (value.value == null) {
            idkey = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)

        } else {
            // The id must have at least 32 hex characters; each pass takes the first two and drops
            // them, and a shorter id throws in substring.
            var s = value.value!!.id;
            for (i in 0..15) {
                splitString[i] = s.substring(0, 2)
                s = s.substring(2)
                // Example: "7f" gives 0x7F, and "80" gives 128, which toByte wraps to -128.
                idkey[i] = (splitString[i]!!.toInt(16).toByte())
            }
        }
        Constants.PRESET_ID_VALUE = idkey
        // Persisted as a hex string so the last preset id survives restarts.
        SPUtils(APPLibrary.getInstance().context).setPresetId(StringUtil.bytesToHex(idkey))

        if (BLManager.getInstance().productId.equals(ProductId.ZEN_2_233621.id)) {
            // Command 0x08 carries all 16 id bytes.
            VBLManager.getInstance().sendMimiCommand(APPLibrary.getInstance().context, 0x08, idkey)
        }
        return idkey
    }

    /**
     * Tells the listener only IsEnabled changed; without a listener nothing happens.
     */
    fun invalidateIsEnable(reason: String = "") {
        processingListener?.didInvalidate(ProcessingParameter.IsEnabled::class.java, reason)
    }

    /**
     * Returns null when no listener is set; the reason text is the class's simple name followed by
     * " invalidated.".
     */
    fun invalidateAll() = processingListener?.didInvalidate("${this::class.java.simpleName} invalidated.")

    /**
     * Saves the payload hex to SPUtils and then appends a timestamped record of the raw preset and
     * each byte to mimiBytes.txt.
     */
    fun saveBytes(value: ProcessingParameter.Preset, bytes: ByteArray) {
        SPUtils(APPLibrary.getInstance().context).setPresetPayload(StringUtil.bytesToHex(bytes))

        val sb = StringBuilder()
        sb.append("测量时间：" + DateUtils.timesNew(System.currentTimeMillis().toString()) + "\n")
        sb.append("初始数据：\n" + value.value)

        var h = 6
        var hex: Any = ""
        var mArrho = ""
        sb.append("\n测量数据解析后（Base64.decode(it.payload, Base64.DEFAULT)）是：\n")
        for (item in bytes) {

            hex = StringUtil.hex10To16(item.toInt()?.toByte())
            // When hex10To16 returns more than six characters, only the text from index 6 on is
            // kept.
            if (hex.toString().length > h) {
                mArrho = hex.toString().substring(6)
            } else {
                mArrho = hex.toString()
            }

            sb.append(mArrho + ",")
        }

        val sdcard = "/Garvolin"
        // Uses the top-level external storage directory, so writes there depend on the app's
        // storage access.
        val targetFile = File(Environment.getExternalStorageDirectory().absolutePath + sdcard)

        if (!targetFile.exists()) {
            targetFile.mkdirs()
        }
        val path = targetFile.absolutePath + "/mimiBytes.txt"
        val file = File(path)
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {

            // Append mode: every call adds a record and never overwrites earlier ones.
            val fileWriter = FileWriter(file, true)
            val bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.write(sb.toString())
            bufferedWriter.newLine()
            bufferedWriter.close()
            fileWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }


    }

    /**
     * Appends one line of 29 zero-valued entries, formatted like saveBytes, with no timestamp or
     * preset text.
     */
    fun saveWrong() {
        val sb = StringBuilder()
        var h = 6
        var hex: Any = ""
        var mArrho = ""
        val wrongBytes = ByteArray(29)
        for (i in wrongBytes.indices) {

            // Same six-character trimming rule as in saveBytes.
            hex = StringUtil.hex10To16(wrongBytes[i])
            if (hex.toString().length > h) {
                mArrho = hex.toString().substring(6)
            } else {
                mArrho = hex.toString()
            }

            sb.append(mArrho + ",")
        }

        val sdcard = "/Garvolin"
        val targetFile = File(Environment.getExternalStorageDirectory().absolutePath + sdcard)

        if (!targetFile.exists()) {
            targetFile.mkdirs()
        }
        val path = targetFile.absolutePath + "/mimiBytes.txt"
        val file = File(path)
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {

            val fileWriter = FileWriter(file, true)
            val bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.write(sb.toString())
            bufferedWriter.newLine()
            bufferedWriter.close()
            fileWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


}
