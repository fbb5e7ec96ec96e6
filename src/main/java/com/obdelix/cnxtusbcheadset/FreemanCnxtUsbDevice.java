/*
 * Drives a USB headset's audio DSP. It reads firmware identity and feature flags, programs and
 * reads back parametric EQ bands, and turns HID button reports into key events for registered
 * listeners. mDeviceName picks one of two EQ paths. For older names, 11-byte coefficient blocks
 * are written straight into per-sample-rate register tables with HID class requests, and canUpdate
 * first polls the DSP status register. For the name ending in 3, coefficient commands go through
 * CafCmdHelper instead. Both paths use Eq2Coeff to convert between frequency, Q and gain and
 * fixed-point filter coefficients, with Q and gain in Q8. State shared across calls includes the
 * cached EQ enable flags, the sample rate last read from the device, the first-connection flag
 * that resets all bands once, and the listener list that releaseUsbDevice clears.
 */
package com.obdelix.cnxtusbcheadset;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.util.Log;

import com.obdelix.genericfeature.BandEQCoefficient;
import com.obdelix.genericfeature.EQParam;
import com.obdelix.genericfeature.FeatureConfigFM3;
import com.obdelix.genericfeature.IEqualizer;
import com.obdelix.genericfeature.IFreeman;
import com.obdelix.genericfeature.IUsbKeyEvent;
import com.obdelix.genericfeature.IUsbKeyEventListener;
import com.obdelix.universalfunction.CnxtUsbCommand;
import com.obdelix.universalfunction.CnxtUsbConstants;
import com.obdelix.universalfunction.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import static com.obdelix.universalfunction.CommonUtil.formatByteToInt;
import static com.obdelix.universalfunction.CommonUtil.from2ByteToInt;

/**
 * Extends the shared USB base, from which mConnection, mDeviceName, mCurFwVersion and
 * prepareUsbDevice are inherited and used throughout.
 */
public class FreemanCnxtUsbDevice extends CnxtUsbDeviceBase implements IEqualizer, IUsbKeyEvent, IFreeman
{
	private static final String TAG = FreemanCnxtUsbDevice.class.getSimpleName();

	public FreemanCnxtUsbDevice(Context context, UsbDevice usbDevice)
	{
		super(context, usbDevice);
	}

	/* HID COMMAND */
	private static final short EQ_BAND_MEM_SIZE = 11;
	
	/**
	 * Start address of band 0 in each sample rate's coefficient table. The 8 kHz to 48 kHz starts
	 * lie 0x37 = 55 bytes apart. That is room for five bands of EQ_BAND_MEM_SIZE (11) bytes each:
	 * five 16-bit coefficients plus a gain byte. This matches the 0 to 4 band range that
	 * setEQParam and getEQParam accept.
	 */
	private static final short EQ_BAND1_8K_COEFF_B0_LOW = 0x1018;
	private static final short EQ_BAND1_16K_COEFF_B0_LOW = 0x104F;
	private static final short EQ_BAND1_32K_COEFF_B0_LOW = 0x1086;
	private static final short EQ_BAND1_44_1K_COEFF_B0_LOW = 0x10BD;
	private static final short EQ_BAND1_48K_COEFF_B0_LOW = 0x10F4;
	private static final short EQ_BAND1_96K_COEFF_B0_LOW = 0x11CA;

	/**
	 * Status register read by getEQEnabled and canUpdate and written by setEQEnabled; bit 0 is the
	 * NewC flag and bit 1 the EQ enable flag.
	 */
	private static final short REG_DSP_PROCESSING_ENABLED = 0x11C8;
	private static final short REG_DSP_PROCESSING_NEWC_SHIFT = 0; /* NewC*/
    private static final short REG_DSP_PROCESSING_5_BAND_EQ_SHIFT = 1; /* 5 band Eq*/

	/**
	 * Input report IDs accepted by getHidBtnValue; both lead to the same button decoding.
	 */
	private static final int HID_KEY_REPORT_ID = 0x01;
	private static final int HID_KEY_REPORT_ID_F3 = 0x02;
	private static final int HID_CMD_REPORT_ID_F3 = 0x01;

	private static final short FREEMAN2_HID_CMD_DATA_LENGTH = 39;
	private static final short FREEMAN3_HID_CMD_DATA_LENGTH = 62;

	/**
	 * Cached EQ state: getEQEnabled refreshes it only when the device can be prepared, and
	 * setEQEnabled updates it only after a full-length write.
	 */
	private boolean mEQEnabled = false;
    /**
     * Set once setFreeman3EQEnabled succeeds, so the enable and bypass commands are resent only
     * until one enable succeeds.
     */
    private boolean mFreeman3EQEnabled = false;
	/**
	 * Makes the first getEQParam on a name-3 device rewrite all ten bands with defaults before
	 * reading.
	 */
	private boolean mIsFirstConnectFreeman3 = true;
	/**
	 * Sample rate for name-3 coefficient math; starts at 48000 and is replaced by
	 * getFreeman3EQConfig when the device reports a known rate index.
	 */
	private int DEFAULT_FREEMAN3_SAMPLERATE = 48000;
	/**
	 * Maximum status polls in canUpdate, 50 ms apart.
	 */
	private int mDspRetryCount = 3;
	private Eq2Coeff eq2Coeff = new Eq2Coeff();
	/**
	 * Last coefficients computed by either set path; null until one runs or when a conversion
	 * fails.
	 */
	private CX2070xBandEQCoeffs eqCoeff = null;

	/* Key event */
	private HidInterruptReader mHidReader = null;
	protected UsbEndpoint mHidEndpoint = null;
	protected UsbInterface mHidInterface = null;

	/**
	 * Listeners notified by onKeyEvent in insertion order; duplicates are kept and each copy is
	 * called.
	 */
	protected List<IUsbKeyEventListener> mKeyEventListeners = new ArrayList<>();

    private static final String CTRL = "CTRL";

    private static final short CONTROL_APP_SET_AHB = 0xa7;
	private static final short CONTROL_APP_GET_AHB = 0x1a7; // MSB is used to indicate Get

    private static final String FMRX = "FMRX";

	public static final int FMRX_SET_REG = 1;
	public static final int FMRX_SET_POWER = 2;
	public static final int FMRX_SET_TUNE = 3;
	public static final int FMRX_SET_SEEK = 4;
	public static final int FMRX_GET_REG = 0x101;
	public static final int FMRX_GET_POWER = 0x102;
	public static final int FMRX_GET_TUNE = 0x103;
	public static final int FMRX_GET_SEEK = 0x104;

	private static final short IO_CMD_SET_KODIAK_CODEC_DAC_CFG =  0xba;
	private static final short IO_CMD_SET_KODIAK_CODEC_DAC_EQ_CFG =  0xbb;
	private static final short IO_CMD_SET_KODIAK_CODEC_DAC_EQ_ENABLE =  0xbc;
	private static final short IO_CMD_SET_KODIAK_CODEC_DAC_COEF =  0xbe;

	/**
	 * Each get code is its set code plus 0x100, e.g. 0xbe and 0x1be, the same high-bit convention
	 * as CONTROL_APP_GET_AHB.
	 */
	private static final short IO_CMD_GET_KODIAK_CODEC_DAC_CFG =  0x1ba;
	private static final short IO_CMD_GET_KODIAK_CODEC_DAC_EQ_ENABLE = 0x1bc;
	private static final short IO_CMD_GET_KODIAK_CODEC_DAC_COEF =  0x1be;

	@Override
	protected void getHidBtnValue(byte[] value)
	{
		// value[0] and value[1] are read without a length check, so the report must hold at least
		// two bytes.
		Log.d(TAG, "byte0: " + value[0] + " byte1: " + value[1]);
		// Report IDs other than the two key IDs produce no event.
		byte reportId = value[0];
		if(HID_KEY_REPORT_ID == reportId)
		{
			handleHidBtnState(value[1]);
		}
		else if(HID_KEY_REPORT_ID_F3 == reportId)
		{
			Log.d(TAG, "getHidBtnValue: Freeman3 Hid key reprot id");
			handleHidBtnState(value[1]);
		}
	}

	@Override
	protected void getFwVersion()
	{
		// Command 259 with all-zero parameters. The reply holds four integers 4 bytes apart from
		// offset 10, joined with dots into a string such as 1.2.3.4. On failure mCurFwVersion
		// keeps its previous value.
		int sendCnt = 1;
		long param[] = new long[4];
		byte[] resultStr = CafCmdHelper.getMsgByCmd(259,
				CafCmdHelper.getCafId(CTRL), param, mConnection, sendCnt);

		if (!CafCmdHelper.isExecuteSuccess(resultStr))
		{
			Log.e(TAG, "getFwVersion: execute failure");
			return;
		}
		Log.d(TAG, "getFwVersion: resStr: " + resultStr.toString());
		mCurFwVersion = formatByteToInt(resultStr,10) + "." + formatByteToInt(resultStr,14) + "."
				+ formatByteToInt(resultStr,18) + "." + formatByteToInt(resultStr,22);
		Log.d(TAG, "getFwVersion: mCurFwVersion = "+mCurFwVersion);
	}

	@Override
	public int getDeviceChipCode()
	{
		int sendCnt = 1;
		long param[] = new long[4];
		// Same command as getFwVersion but with param[0] = 1. The chip code is the integer at
		// offset 10, and -1001 signals a failed exchange.
		param[0] = 1;
		byte[] resultStr = CafCmdHelper.getMsgByCmd(259, CafCmdHelper.getCafId(CTRL), param,
				mConnection, sendCnt);

		if (!CafCmdHelper.isExecuteSuccess(resultStr))
		{
			Log.e(TAG, "getDeviceChipCode: execute failure");
			return -1001;
		}
		int deviceNumber = formatByteToInt(resultStr, 10);
		Log.d(TAG, "getDeviceChipCode: deviceNumber = " + deviceNumber);
		return deviceNumber;
	}

	@Override
	public int getFeatureConfigFM3(FeatureConfigFM3 featureConfigFM3)
	{
		/* Get feature's available status. 1: Available, 0: unAvailable */
		int sendCnt = 1;
		// Command 346 is sent twice, with selector 84 for availability and 64 for enable state. In
		// each reply the flags sit in byte 14, one bit per feature.
		long paramNum0[] = new long[13];
		paramNum0[0] = 84;
		byte[] resultAvailableStatus = CafCmdHelper.getMsgByCmd(346, CafCmdHelper.getCafId(CTRL), paramNum0,
				mConnection, sendCnt);
		if (!CafCmdHelper.isExecuteSuccess(resultAvailableStatus))
		{
			Log.e(TAG, "getFeatureConfigFM3: get feature's available status execute failure");
			return -1001;
		}
		// Bit n of byte 14 maps to one flag. For example, a byte of 0x21 has bits 0 and 5 set, so
		// feature control and EQ-in-firmware read true and the rest false.
		featureConfigFM3.mIsFeatureCtrlEnabled = (((resultAvailableStatus[14] >> 0) & 1) == 1);
		featureConfigFM3.mIsDiagnoseAvailable = (((resultAvailableStatus[14] >> 1) & 1) == 1);
		featureConfigFM3.mIsHiFiFMAvailable = (((resultAvailableStatus[14] >> 2) & 1) == 1);
		featureConfigFM3.mIsDongleLRDetectAvailable = (((resultAvailableStatus[14] >> 3) & 1) == 1);
		featureConfigFM3.mIsLPMAvailable = (((resultAvailableStatus[14] >> 4) & 1) == 1);
		featureConfigFM3.mIsEQInFWAvailable = (((resultAvailableStatus[14] >> 5) & 1) == 1);
		Log.d(TAG, "getFWFeatureConfiguration: mIsFeatureCtrlEnabled:" + featureConfigFM3.mIsFeatureCtrlEnabled + " & mIsDiagnoseEnabled: "
				+ featureConfigFM3.mIsDiagnoseAvailable + " & mIsHiFiFMEnabled: " + featureConfigFM3.mIsHiFiFMAvailable + " & mIsDongleLRDetectEnabled: " + featureConfigFM3.mIsDongleLRDetectAvailable + " & mIsLPMEnabled: "
				+ featureConfigFM3.mIsLPMAvailable + " & mIsEQInFWAvailable: " + featureConfigFM3.mIsEQInFWAvailable);

		/* Get feature's enable/disable status. 1: enable, 0: disable */
		sendCnt = 1;
		long paramNum1[] = new long[13];
		paramNum1[0] = 64;
		byte[] resultFeatureControlStatus = CafCmdHelper.getMsgByCmd(346, CafCmdHelper.getCafId(CTRL), paramNum1,
				mConnection, sendCnt);
		// If this second exchange fails, the availability flags already written above stay set
		// while -1001 is returned.
		if (!CafCmdHelper.isExecuteSuccess(resultFeatureControlStatus))
		{
			Log.e(TAG, "getFeatureConfigFM3: get feature's enable/disable status execute failure");
			return -1001;
		}
		// Bit 0 of the enable reply is not read; only bits 1 to 5 map to enable flags.
		featureConfigFM3.mIsDiagnoseEnabled = (((resultFeatureControlStatus[14] >> 1) & 1) == 1);
		featureConfigFM3.mIsHiFiFMEnabled = (((resultFeatureControlStatus[14] >> 2) & 1) == 1);
		featureConfigFM3.mIsDongleLRDetectEnabled = (((resultFeatureControlStatus[14] >> 3) & 1) == 1);
		featureConfigFM3.mIsLPMEnabled = (((resultFeatureControlStatus[14] >> 4) & 1) == 1);
		featureConfigFM3.mIsEQInFWEnabled = (((resultFeatureControlStatus[14] >> 5) & 1) == 1);
		Log.d(TAG, "getFWFeatureConfiguration: mIsDiagnoseEnabled: " + featureConfigFM3.mIsDiagnoseEnabled + " & mIsHiFiFMEnabled: "
				+ featureConfigFM3.mIsHiFiFMEnabled + " & mIsDongleLRDetectEnabled: " + featureConfigFM3.mIsDongleLRDetectEnabled + " & mIsLPMEnabled: "
				+ featureConfigFM3.mIsLPMEnabled + " & mIsEQInFWEnabled: " + featureConfigFM3.mIsEQInFWEnabled);
		return 0;
	}

	/**
	 * Bits are tested from bit 0 upward and only the first set bit produces an event. So 0x06
	 * (bits 1 and 2) yields only KEY_VOLUME_DOWN, and a zero byte, or one with only bits 5 to 7
	 * set, yields none. Every event is reported as a short press.
	 */
	private void handleHidBtnState(byte hidBtn)
	{
		/**
		 * HidBtn:
		 * BIT0: KEY_VOLUME_UP
		 * BIT1: KEY_VOLUME_DOWN
		 * BIT2: Play/pause
		 * BIT3: Reject/next song
		 * BIT4: Previous song
		 */
		if(1 == ((hidBtn >> 0) & 0x01))
		{
			Log.d(TAG, "handleHidBtnState: KEY_VOLUME_UP");
			onKeyEvent(KEY_VOLUME_UP, false);
		}
		else if(1 == ((hidBtn >> 1) & 0x01))
		{
			Log.d(TAG, "handleHidBtnState: KEY_VOLUME_DOWN");
			onKeyEvent(KEY_VOLUME_DOWN, false);
		}
		else if(1 == ((hidBtn >> 2) & 0x01))
		{
			Log.d(TAG, "handleHidBtnState: One Clicked");
			onKeyEvent(KEY_HOOK_ANSWER_AND_PLAY_OR_PAUSE, false);
		}
		else if(1 == ((hidBtn >> 3) & 0x01))
		{
			Log.d(TAG, "handleHidBtnState: Double Clicked");
			onKeyEvent(KEY_HOOK_REJECT_AND_NEXT_SONG, false);
		}
		else if(1 == ((hidBtn >> 4) & 0x01))
		{
			Log.d(TAG, "handleHidBtnState: Triple Clicked");
			onKeyEvent(KEY_HOOK_PREVIOUS_SONG, false);
		}
	}

	public boolean getEQEnabled()
	{
		// If the device cannot be prepared, no read happens and the cached mEQEnabled is returned
		// unchanged.
		if(prepareUsbDevice())
		{
			byte val[] = new byte[6];
			// Read request: val[1] is 0x00 on every register read in this file and 0x40 on every
			// write. val[2] is the byte count and val[3..4] the big-endian address. The reply's
			// byte 1 holds the register value.
			val[0] = 4;
			val[1] = 0x00;
			val[2] = 0x01;
			val[3] = (byte) ((REG_DSP_PROCESSING_ENABLED >> 8) & 0xFF);
			val[4] = (byte) (REG_DSP_PROCESSING_ENABLED & 0xFF);
			byte[] r = UsbHelper.receiveHIDReport(mConnection, UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_IN | 1,
					1, 261, 3, val);
			// A null reply counts as disabled and overwrites the cache with false.
			if (r != null && 0 != (r[1] & (1 << REG_DSP_PROCESSING_5_BAND_EQ_SHIFT)))
			{
				mEQEnabled = true;
			}
			else
			{
				mEQEnabled = false;
			}
		}
		return mEQEnabled;
	}

	public void setEQEnabled(boolean enabled)
	{
		// canUpdate first waits for the NewC bit to clear. If it stays set through every retry,
		// nothing is written and the cache stays unchanged.
		if(canUpdate())
		{
			byte[] val = new byte[6];
			val[0] = 4;
			val[1] = 0x40;
			val[2] = 0x01;
			val[3] = (byte) ((REG_DSP_PROCESSING_ENABLED >> 8) & 0xFF);
			val[4] = (byte) (REG_DSP_PROCESSING_ENABLED & 0xFF);

			// Bit 1 carries the enable and bit 0 (NewC) is always set, so the byte is 0x03 to
			// enable and 0x01 to disable. That set NewC bit is what canUpdate waits to see cleared
			// before the next write.
			val[5] = (byte) ((enabled ? 0x02 : 0) | (1 << REG_DSP_PROCESSING_NEWC_SHIFT));
			int result = UsbHelper.sendHIDReport(mConnection, UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_OUT | 1, 9, 516, 3,
					val);
			// Only a transfer of all 6 bytes updates the cache.
			if(result == val.length)
			{
				mEQEnabled = enabled;
			}
		}
	}

    private void testRead(){
        byte val[] = new byte[39];
        val[0] = 4;
        val[1] = 0x00;
        val[2] = 0x01;
        val[3] = (byte) ((0x04C7 >> 8) & 0xFF);
        val[4] = (byte) (0x04C7 & 0xFF);
        byte resultTest[] = UsbHelper.receiveHIDReport(mConnection, UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_IN | 1,
                1, 261, 3, val);
        Log.d(TAG, "testRead: resultTest[0] = " + resultTest[0] + " resultTest[1] = "+resultTest[1]);
    }

	@Override
	public int setEQParam(EQParam eqParam)
	{
		Log.d(TAG, "setEQParam: ");
		// Bands 0 to 4 are accepted for every device type; a null or out-of-range request returns
		// -1005.
		if (null == eqParam || eqParam.bandNum < 0 || eqParam.bandNum > 4)
		{
			Log.d(TAG, "setEQParam: RC_INVALID_PARAMETER");
			return -1005;
		}
		boolean result = false;

        // The plain name writes only the table for eqParam.sampleRate. The name ending in 2 writes
        // the 96 kHz, 44.1 kHz and 48 kHz tables and ignores eqParam.sampleRate. The name ending
        // in 3 uses the command path. Any other name leaves result false.
        if (mDeviceName.equals("Freeman"))
		{
			result = setFreemanEQ(eqParam.sampleRate, eqParam.bandNum, eqParam.frequency,
					eqParam.qFactor, eqParam.gain, eqParam.filterType);
		}
		else if (mDeviceName.equals("Freeman2"))
		{
			// All three writes run even if an earlier one fails, since each is its own statement;
			// success needs all three.
			boolean result96 = setFreemanEQ(96000, eqParam.bandNum, eqParam.frequency,
					eqParam.qFactor, eqParam.gain, eqParam.filterType);
			boolean result441 = setFreemanEQ(44100, eqParam.bandNum, eqParam.frequency,
					eqParam.qFactor, eqParam.gain, eqParam.filterType);
			boolean result48 = setFreemanEQ(48000, eqParam.bandNum, eqParam.frequency,
					eqParam.qFactor, eqParam.gain, eqParam.filterType);
			if(result96 && result441 && result48)
			{
				result = true;
			}
		}
		else if (mDeviceName.equals("Freeman3"))
		{
			Log.d(TAG, "setEQParam: mFreeman3EQEnabled = " + mFreeman3EQEnabled);
			// The enable and bypass-config commands are resent before every write until an enable
			// succeeds once; their return codes are not checked here.
			if (false == mFreeman3EQEnabled)
			{
				setFreeman3EQEnabled();
				setEQCFGIsBypass();
			}
			result = setFreeman3EQ(eqParam);
		}

		// The DSP EQ bit is turned on for every name except the one ending in 3, whether or not
		// the coefficient write succeeded.
		if(!mEQEnabled && !mDeviceName.equals("Freeman3"))
		{
			setEQEnabled(true);
		}
		return result ? 0 : -1001;
	}

	/**
	 * Sends the EQ config command with a single zero parameter; returns 0 or -1001.
	 */
	private int setEQCFGIsBypass()
	{
		int sendCnt = 1;
		long param[] = new long[1];
		param[0] = 0;
		CnxtUsbCommand cmd = CafCmdHelper.getCmd(IO_CMD_SET_KODIAK_CODEC_DAC_EQ_CFG,
				CafCmdHelper.getCafId(CTRL), param);
		boolean isSuccess = CafCmdHelper.sendCmd(mConnection, cmd, sendCnt);
		if (!isSuccess)
		{
			return -1001;
		}
		return 0;
	}

	/**
	 * Sends the EQ enable command with param[0] = 1 and caches the outcome in mFreeman3EQEnabled,
	 * so after a failure setEQParam tries again on the next call.
	 */
	private int setFreeman3EQEnabled()
	{
		int sendCnt = 1;
		long param[] = new long[13];
		param[0] = 1;
		CnxtUsbCommand cmd = CafCmdHelper.getCmd(IO_CMD_SET_KODIAK_CODEC_DAC_EQ_ENABLE,
				CafCmdHelper.getCafId(CTRL),param);
		boolean isSuccess = CafCmdHelper.sendCmd(mConnection, cmd,sendCnt);
		mFreeman3EQEnabled = isSuccess;
		Log.d(TAG, "setFreeman3EQEnabled: mFreeman3EQEnabled = " + mFreeman3EQEnabled);

		if (!isSuccess)
		{
			return -1001;
		}
		return 0;
	}

	/**
	 * Converts one band to coefficients at the last read sample rate and sends them twice, with
	 * param[0] 0 and then 1; setDefaultAvailable labels those two values playback and record.
	 * Returns true only if both sends succeed. When mConnection is null the second send is skipped
	 * and counts as success.
	 */
	private boolean setFreeman3EQ(EQParam eqParam)
	{
		boolean result1 = false;
		boolean result2 = true;
		EQBandParam eqBandParamIn = new EQBandParam();

		eqBandParamIn.flags = eqParam.filterType;
		eqBandParamIn.Freq_Hz = eqParam.frequency;
		// Gain and Q become Q8 fixed point by truncation: 3.5 dB becomes 896, and Q 0.707 becomes
		// 180 (180.99 truncated).
		eqBandParamIn.Gain_dB = (int)(eqParam.gain * 256);
		eqBandParamIn.Qfactor = (int)(eqParam.qFactor * 256);

		Eq2Coeff eq2Coeff = new Eq2Coeff();
		eqCoeff = new CX2070xBandEQCoeffs();
		// Passes 24 where the register path passes 16. getFreeman3EQParam reads back with 24 too,
		// so both directions must use the same value.
		eqCoeff = eq2Coeff.CxAudioConvertEqParams2Coeffs(DEFAULT_FREEMAN3_SAMPLERATE, eqBandParamIn, 24);
		if(null == eqCoeff)
		{
			Log.e(TAG, "setFreeman3EQ: eqCoeff == null");
			return false;
		}

		int sendCnt = 1;
		long param1[] = new long[13];
		param1[0] = 0;
		// The user band 0..4 is remapped by CommonUtil.shiftEQBandForFreeman3 before sending.
		// setDefaultAvailable and getF3EQCoefficientList address raw indices 0..9 instead.
		param1[1] = CommonUtil.shiftEQBandForFreeman3(eqParam.bandNum);
		// Parameter order after path and band: gain, B0, B1, B2, A0, A1.
		param1[2] = eqCoeff.Gain;
		param1[3] = eqCoeff.B0;
		param1[4] = eqCoeff.B1;
		param1[5] = eqCoeff.B2;
		param1[6] = eqCoeff.A0;
		param1[7] = eqCoeff.A1;
		CnxtUsbCommand cmd = CafCmdHelper.getCmd(IO_CMD_SET_KODIAK_CODEC_DAC_COEF,
				CafCmdHelper.getCafId(CTRL), param1);
		result1 = CafCmdHelper.sendCmd(mConnection, cmd, sendCnt);

		int sendCnt2 = 1;
		long param2[] = new long[13];
		param2[0] = 1;
		param2[1] = CommonUtil.shiftEQBandForFreeman3(eqParam.bandNum);
		param2[2] = eqCoeff.Gain;
		param2[3] = eqCoeff.B0;
		param2[4] = eqCoeff.B1;
		param2[5] = eqCoeff.B2;
		param2[6] = eqCoeff.A0;
		param2[7] = eqCoeff.A1;
		CnxtUsbCommand cmd2 = CafCmdHelper.getCmd(IO_CMD_SET_KODIAK_CODEC_DAC_COEF,
				CafCmdHelper.getCafId(CTRL), param2);
		if (null != mConnection)
		{
			result2  = CafCmdHelper.sendCmd(mConnection, cmd2, sendCnt2);
		}
		return result1 && result2;
	}

	private boolean setFreemanEQ(int sampleRate, int bandNum, int Freq_Hz, double q, float gain, int filterType)
	{
		boolean result = false;
		// Nothing is computed or written unless canUpdate sees the DSP ready; otherwise false is
		// returned.
		if(canUpdate())
		{
			EQBandParam eqBandParamIn = new EQBandParam();

			eqBandParamIn.flags = filterType;
			eqBandParamIn.Freq_Hz = Freq_Hz;
			eqBandParamIn.Gain_dB = (int)(gain * 256);
			eqBandParamIn.Qfactor = (int)(q * 256);

			// Uses the shared eq2Coeff field and stores the result in this.eqCoeff even when it is
			// null.
			CX2070xBandEQCoeffs eqCoeff = eq2Coeff.CxAudioConvertEqParams2Coeffs(sampleRate, eqBandParamIn, 16);
			this.eqCoeff = eqCoeff;
			if(null == eqCoeff)
			{
				return false;
			}

			byte[] val = new byte[16];
			val[0] = 4;
			val[1] = 0x40;
			val[2] = EQ_BAND_MEM_SIZE;
			short regOffset;
			// Band address = table start + bandNum * 11. For 48 kHz band 2 that is 0x10F4 + 22 =
			// 0x110A, sent as 0x11 then 0x0A. An unlisted rate falls back to the 8 kHz table start
			// and ignores bandNum.
			switch (sampleRate)
			{
			case 8000:
				regOffset = (short)(EQ_BAND1_8K_COEFF_B0_LOW + (bandNum * EQ_BAND_MEM_SIZE));
				break;
			case 16000:
				regOffset = (short)(EQ_BAND1_16K_COEFF_B0_LOW + (bandNum * EQ_BAND_MEM_SIZE));
				break;
			case 32000:
				regOffset = (short)(EQ_BAND1_32K_COEFF_B0_LOW + (bandNum * EQ_BAND_MEM_SIZE));
				break;
			case 44100:
				regOffset = (short)(EQ_BAND1_44_1K_COEFF_B0_LOW + (bandNum * EQ_BAND_MEM_SIZE));
				break;
			case 48000:
				regOffset = (short)(EQ_BAND1_48K_COEFF_B0_LOW + (bandNum * EQ_BAND_MEM_SIZE));
				break;
			case 96000:
				regOffset = (short)(EQ_BAND1_96K_COEFF_B0_LOW + (bandNum * EQ_BAND_MEM_SIZE));
				break;
			default:
				regOffset = EQ_BAND1_8K_COEFF_B0_LOW;
				break;
			}

			val[3] = (byte)(regOffset >> 8);
			val[4] = (byte) (regOffset & 0xFF);

			// Coefficients go low byte first, and the byte casts keep only bits 0..15 of each. For
			// B0 = 0x1234, val[5] = 0x34 and val[6] = 0x12.
			val[5] = (byte) (eqCoeff.B0 & 0xFF);
			val[6] = (byte) (eqCoeff.B0 >> 8);

			val[7] = (byte) (eqCoeff.B1 & 0xFF);
			val[8] = (byte) (eqCoeff.B1 >> 8);

			val[9] = (byte) (eqCoeff.B2 & 0xFF);
			val[10] = (byte) (eqCoeff.B2 >> 8);

			val[11] = (byte) (eqCoeff.A0 & 0xFF);
			val[12] = (byte) (eqCoeff.A0 >> 8);

			val[13] = (byte) (eqCoeff.A1 & 0xFF);
			val[14] = (byte) (eqCoeff.A1 >> 8);

			// The gain byte ends the 11-byte block that val[2] announces, val[5] through val[15].
			val[15] = (byte) eqCoeff.Gain;

			int r = UsbHelper.sendHIDReport(mConnection, UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_OUT | 1, 9, 516, 3,
					val);
			// Success means the whole 16-byte report was accepted.
			if(r == val.length)
			{
				result = true;
			}
		}
		return result;
	}
	/**
	 * Polls the status register up to mDspRetryCount times and returns true as soon as bit 0
	 * (NewC) reads clear. A null reply or a set bit sleeps 50 ms and retries, so a busy DSP costs
	 * about 150 ms before false. Returns false without polling when prepareUsbDevice fails. An
	 * interrupt during the sleep is printed and polling continues.
	 */
	private boolean canUpdate()
	{
		boolean result = false;
		int count = mDspRetryCount;
		if(prepareUsbDevice())
		{
			while(count-- > 0)
			{
				byte val[] = new byte[6];
				val[0] = 4;
				val[1] = 0x00;
				val[2] = 0x01;
				val[3] = (byte) ((REG_DSP_PROCESSING_ENABLED >> 8) & 0xFF);
				val[4] = (byte) (REG_DSP_PROCESSING_ENABLED & 0xFF);
				byte r[] = UsbHelper.receiveHIDReport(mConnection, UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_IN | 1,
						1, 261, 3, val);
				if(r != null)
				{
					if(1 != (r[1] & (1 << REG_DSP_PROCESSING_NEWC_SHIFT)))
					{
						result = true;
						break;
					}
				}

				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	public int getEQParam(EQParam eqParam)
	{
		if (null == eqParam || eqParam.bandNum < 0 || eqParam.bandNum > 4)
		{
			Log.d(TAG, "getEQParam: INVALID_PARAMETER");
			return -1005;
		}
		// For the name ending in 3, the sample rate is refreshed first so coefficients are decoded
		// at the device's current rate. On the first such call all bands are reset to defaults
		// before reading, so if those writes succeeded the value read reflects the defaults.
		if (mDeviceName.equals("Freeman3"))
		{
			getFreeman3EQConfig();
			if (mIsFirstConnectFreeman3)
			{
				setDefaultAvailable();
				mIsFirstConnectFreeman3 = false;
			}
			return getFreeman3EQParam(eqParam);
		}
		else
		{
			int bandNum = eqParam.bandNum;

			// Other devices are always read from the 48 kHz table, whatever rate was used to write
			// it, and 48000 is reported as the sample rate.
			int sampleRate = 48000;
			byte[] val = new byte[16];
			int regOffset = EQ_BAND1_48K_COEFF_B0_LOW + bandNum * EQ_BAND_MEM_SIZE;

			val[0] = 4;
			val[1] = 0;
			val[2] = EQ_BAND_MEM_SIZE;
			val[3] = (byte) (regOffset >> 8);
			val[4] = (byte) (regOffset & 0xFF);

			// The address is sent first as a write-less request (val[1] = 0). The following input
			// report then carries the band's 11 bytes starting at offset 1. If either transfer
			// fails, -1001 is returned.
			int sent = UsbHelper.sendHIDReport(mConnection, UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_OUT | 1, 9,
					516, 3, val);
			if(sent != val.length)
			{
				Log.e(TAG, "getEQParam: send report failure");
				return -1001;
			}

			val = new byte[16];
			byte[] received = UsbHelper.receiveHIDReport(mConnection, UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_IN | 1,
					1, 261, 3, val);
			if(received == null)
			{
				Log.e(TAG, "getEQParam: receive report failure");
				return -1001;
			}

			CX2070xBandEQCoeffs eqCoeffs = new CX2070xBandEQCoeffs();
			// Coefficients are taken as 16-bit values at offsets 1, 3, 5, 7 and 9 with the gain
			// byte at 11, in the same field order setFreemanEQ writes.
			eqCoeffs.B0 = from2ByteToInt(val, 1);
			eqCoeffs.B1 = from2ByteToInt(val, 3);
			eqCoeffs.B2 = from2ByteToInt(val, 5);
			eqCoeffs.A0 = from2ByteToInt(val, 7);
			eqCoeffs.A1 = from2ByteToInt(val, 9);
			eqCoeffs.Gain = val[11];

			Eq2Coeff eq2Coeff = new Eq2Coeff();
			EQBandParam eqParam1 = eq2Coeff.CxAudioConvertCoeffs2EqParams(sampleRate, eqCoeffs, 16);
			if(eqParam1 == null)
			{
				Log.e(TAG, "getEQParam: eqParam is null");
				return -1001;
			}
			eqParam.bandNum = bandNum;
			eqParam.filterType = eqParam1.flags;
			eqParam.frequency = eqParam1.Freq_Hz;
			// Q 180 gives 180/256 = 0.703 before CommonUtil.formatDecimal. Gain 896 gives 896/256
			// = 3.5, which the int cast truncates to 3, so fractional gains read back whole.
			eqParam.qFactor = CommonUtil.formatDecimal((float)eqParam1.Qfactor/256);
			eqParam.gain = (int)((float)eqParam1.Gain_dB/256);
			eqParam.sampleRate = 48000;

			Log.d(TAG, "getEQParam: band = " + eqParam.bandNum + " & filterType = " + eqParam.filterType + " & frequency = " + eqParam.frequency + " & qFactor = " + eqParam.qFactor + " & gain = " + eqParam.gain);
			return 0;
		}
	}

	/**
	 * Sends the DAC config command with param[0] = 0 and param[1] = 1 and ignores the outcome.
	 */
	public void setEQConfig()
	{
		int sendCnt = 1;
		long param[] = new long[6];
		param[0] = 5;
		param[1] = 0x80000000;

		param[0] = 0L;
		param[1] = 0L;

		param[0] = 0L;
		param[1] = 1L;
		CnxtUsbCommand cmd = CafCmdHelper.getCmd(IO_CMD_SET_KODIAK_CODEC_DAC_CFG,
				CafCmdHelper.getCafId(CTRL), param);
		CafCmdHelper.sendCmd(mConnection, cmd, sendCnt);
	}

	/**
	 * Reads the DAC config and looks up the rate index at offset 10 in the {index, rate} rows of
	 * CnxtUsbConstants.SAMPLE_RATE_ARRAY. With no matching row DEFAULT_FREEMAN3_SAMPLERATE keeps
	 * its previous value, and with several the last wins. Returns 0 or -1001.
	 */
	public int getFreeman3EQConfig()
	{
		int sendCnt = 1;
		long param[] = new long[13];
		byte[] resultStr = CafCmdHelper.getMsgByCmd(IO_CMD_GET_KODIAK_CODEC_DAC_CFG,
				CafCmdHelper.getCafId(CTRL), param, mConnection, sendCnt);

		if (!CafCmdHelper.isExecuteSuccess(resultStr))
		{
			Log.e(TAG, "getFreeman3EQConfig: execute failure");
			return -1001;
		}
		int index = formatByteToInt(resultStr,10);
		for(int i = 0; i < CnxtUsbConstants.SAMPLE_RATE_ARRAY.length; i++)
		{
			if(index == CnxtUsbConstants.SAMPLE_RATE_ARRAY[i][0])
			{
				DEFAULT_FREEMAN3_SAMPLERATE = CnxtUsbConstants.SAMPLE_RATE_ARRAY[i][1];
			}
		}
		Log.d(TAG, "getFreeman3EQConfig: index= " + index + " & sampleRate = " + DEFAULT_FREEMAN3_SAMPLERATE);
		return 0;
	}

	/**
	 * Returns null for other device names. Otherwise it refreshes mCurFwVersion, then reads bands
	 * 0..9 on path 0. A band whose read fails is logged and left out, so the list can hold fewer
	 * than ten entries, in band order.
	 */
	@Override
	public List<BandEQCoefficient> getF3EQCoefficientList()
	{
		Log.d(TAG, "getF3EQCoefficientList: CnxtUsbConstants.MAX_BAND_INDEX_FREEMAN3 = 9");
		if (!mDeviceName.equals("Freeman3"))
		{
			Log.e(TAG, "getF3EQCoefficientList: not Freeman3 device");
			return null;
		}
		getFwVersion();
		BandEQCoefficient tempEQCoefficient = null;
		List<BandEQCoefficient> EQCoefficientList = new ArrayList<>();
		for(int bandIndex = 0; bandIndex <= 9; bandIndex++)
		{
			int sendCnt = 1;
			long param[] = new long[13];
			param[0] = 0;
			param[1] = bandIndex;
			byte[] resultStr = CafCmdHelper.getMsgByCmd(IO_CMD_GET_KODIAK_CODEC_DAC_COEF,
					CafCmdHelper.getCafId(CTRL), param, mConnection, sendCnt);
			if (!CafCmdHelper.isExecuteSuccess(resultStr))
			{
				Log.e(TAG, "getF3EQCoefficientList: execute failure, band index is: "+ bandIndex);
			}
			else
			{
				tempEQCoefficient = new BandEQCoefficient();

				tempEQCoefficient.B0 = 0;
				tempEQCoefficient.B1 = bandIndex;
				// Reply layout: the gain byte sits at 18, then B0, B1, B2, A0 and A1 as integers 4
				// bytes apart from offset 22.
				tempEQCoefficient.B0 = formatByteToInt(resultStr, 22);
				tempEQCoefficient.B1 = formatByteToInt(resultStr, 26);
				tempEQCoefficient.B2 = formatByteToInt(resultStr, 30);
				tempEQCoefficient.A0 = formatByteToInt(resultStr, 34);
				tempEQCoefficient.A1 = formatByteToInt(resultStr, 38);
				tempEQCoefficient.Gain = resultStr[18];

				/* Sign-extend the 24-bit coefficients */
				tempEQCoefficient.B0 <<= 8;
				tempEQCoefficient.B0 >>= 8;
				tempEQCoefficient.B1 <<= 8;
				tempEQCoefficient.B1 >>= 8;
				tempEQCoefficient.B2 <<= 8;
				tempEQCoefficient.B2 >>= 8;
				tempEQCoefficient.A0 <<= 8;
				tempEQCoefficient.A0 >>= 8;
				tempEQCoefficient.A1 <<= 8;
				tempEQCoefficient.A1 >>= 8;
				tempEQCoefficient.Gain = resultStr[18];
				Log.d(TAG, "yyyyyyyylist: band = " + bandIndex +
						" & B0 = " + tempEQCoefficient.B0 + " & B1= " + tempEQCoefficient.B1 + " & B2= " + tempEQCoefficient.B2 +
						" & A0= " + tempEQCoefficient.A0 + " & A1= " + tempEQCoefficient.A1 + " & gain= " + tempEQCoefficient.Gain);
				EQCoefficientList.add(tempEQCoefficient);
			}
		}
		Log.d(TAG, "getF3EQCoefficientList: size = " + EQCoefficientList.size());
		return EQCoefficientList;
	}

	/**
	 * Sends command 90 with 90 repeated in param[0] and the mode index, unchecked, in param[1].
	 * Returns 0 or -1001.
	 */
	@Override
	public int switchEQMode(int index)
	{
		Log.d(TAG, "switchEQMode: set index: " + index);
		int sendCnt = 1;
		long param[] = new long[13];
		param[0] = 90;
		param[1] = index;
		CnxtUsbCommand cmd = CafCmdHelper.getCmd(90,
				CafCmdHelper.getCafId(CTRL), param);
		boolean isSuccess = CafCmdHelper.sendCmd(mConnection, cmd, sendCnt);

		int ret;
		if (!isSuccess)
		{
			ret = -1001;
		}
		else
		{
			ret = 0;
		}
		Log.d(TAG, "switchEQMode: sendcmd reg: "  + ret);
		return ret;
	}

	/**
	 * Reads one band on path 0 with the same band remap as setFreeman3EQ, so it returns what that
	 * method wrote to path 0. It does not refresh the sample rate itself; getEQParam calls
	 * getFreeman3EQConfig first.
	 */
	public int getFreeman3EQParam(EQParam eqParam)
	{
		int sendCnt = 1;
		long param[] = new long[13];
		param[0] = 0;
		param[1] = CommonUtil.shiftEQBandForFreeman3(eqParam.bandNum);
		byte[] resultStr = CafCmdHelper.getMsgByCmd(IO_CMD_GET_KODIAK_CODEC_DAC_COEF,
				CafCmdHelper.getCafId(CTRL), param, mConnection, sendCnt);
		if (!CafCmdHelper.isExecuteSuccess(resultStr))
		{
			Log.e(TAG, "getFreeman3EQParam: execute failure");
			return -1001;
		}

		CX2070xBandEQCoeffs eqCoeffs = new CX2070xBandEQCoeffs();
		eqCoeffs.B0 = formatByteToInt(resultStr, 22);
		eqCoeffs.B1 = formatByteToInt(resultStr, 26);
		eqCoeffs.B2 = formatByteToInt(resultStr, 30);
		eqCoeffs.A0 = formatByteToInt(resultStr, 34);
		eqCoeffs.A1 = formatByteToInt(resultStr, 38);
		eqCoeffs.Gain = resultStr[18];

		// Shifting left then arithmetically right by 8 sign-extends from bit 23 when the fields
		// are 32-bit ints. 0xC00000 becomes 0xFFC00000 (-4194304), while 0x400000 stays 4194304.
		eqCoeffs.B0 <<= 8;
		eqCoeffs.B0 >>= 8;
		eqCoeffs.B1 <<= 8;
		eqCoeffs.B1 >>= 8;
		eqCoeffs.B2 <<= 8;
		eqCoeffs.B2 >>= 8;
		eqCoeffs.A0 <<= 8;
		eqCoeffs.A0 >>= 8;
		eqCoeffs.A1 <<= 8;
		eqCoeffs.A1 >>= 8;
		eqCoeffs.Gain = resultStr[18];
		Log.d(TAG, "getFreeman3EQParam: band = " + eqParam.bandNum +
				" & B0 = " + eqCoeffs.B0 + " & B1= " + eqCoeffs.B1 + " & B2= " + eqCoeffs.B2 +
				" & A0= " + eqCoeffs.A0 + " & A1= " + eqCoeffs.A1 + " & gain= " + eqCoeffs.Gain);

		Eq2Coeff eq2Coeff = new Eq2Coeff();
		EQBandParam eqParam1 = eq2Coeff.CxAudioConvertCoeffs2EqParams(DEFAULT_FREEMAN3_SAMPLERATE, eqCoeffs, 24);
		if(eqParam1 == null)
		{
			Log.e(TAG, "getFreeman3EQParam: eqParam is null");
			return -1001;
		}
		// Only the low four bits of flags are returned as the filter type, while the 16-bit path
		// copies flags whole.
		eqParam.filterType = eqParam1.flags & 0xf;
		eqParam.frequency = eqParam1.Freq_Hz;
		eqParam.qFactor = CommonUtil.formatDecimal((float)eqParam1.Qfactor/256);
		eqParam.gain = (int)((float)eqParam1.Gain_dB/256);
		// Reports the rate the coefficients were decoded at.
		eqParam.sampleRate = DEFAULT_FREEMAN3_SAMPLERATE;

		Log.d(TAG, "getFreeman3EQParam: band = " + eqParam.bandNum + " & filterType = " + eqParam.filterType + " & frequency = " 
				+ eqParam.frequency + " & qFactor = " + eqParam.qFactor + " & gain = " + eqParam.gain);
		return 0;
	}

	/**
	 * For the name ending in 3, refreshes the sample rate and writes default coefficients to every
	 * band on both paths. Returns null for every device.
	 */
	@Override
	public List<EQParam> getEQParamList()
	{
		Log.d(TAG, "getEQParamList: CnxtUsbConstants.MAX_BAND_INDEX_FREEMAN3 = 9");
		if (!mDeviceName.equals("Freeman3"))
		{
			Log.e(TAG, "getEQParamList: not Freeman3 device");
			return null;
		}
		/* Get EQ config first */
		getFreeman3EQConfig();
		setDefaultAvailable();
		return null;
	}

	/**
	 * The firmware version test compares strings with String.compareTo and only decides whether a
	 * log line is written; the bands are written either way.
	 */
	private void setDefaultAvailable()
	{
		/* Fill xband eq coeff*/
		if (mCurFwVersion.compareTo(CnxtUsbConstants.FREEMAN3_FW_VERSION[0]) >= 0)
		{
			Log.d(TAG, "setDefaultAvailable: mCurFwVersion lager than 7.49.0.0");
		}

		int sendCnt;
		// Each of bands 0..9 gets gain 3, B0 = 0x400000 and zero B1, B2, A0 and A1 on paths 0 and
		// 1. Send results are ignored, so a failed band is skipped without notice.
		for(int bandIndex = 0; bandIndex <= 9; bandIndex++)
		{ /* Freeman3 bands range is from 0 to 9 */
			sendCnt = 1;
			long paramPlayback[] = new long[13];
			paramPlayback[0] = 0;
			paramPlayback[1] = bandIndex;
			paramPlayback[2] = 3;
			paramPlayback[3] = 0x400000;
			paramPlayback[4] = 0x0;
			paramPlayback[5] = 0x0;
			paramPlayback[6] = 0x0;
			paramPlayback[7] = 0x0;
			CnxtUsbCommand cmdPlayback = CafCmdHelper.getCmd(IO_CMD_SET_KODIAK_CODEC_DAC_COEF,
					CafCmdHelper.getCafId(CTRL), paramPlayback);
			CafCmdHelper.sendCmd(mConnection, cmdPlayback, sendCnt);
			long paramRecord[] = new long[13];
			paramRecord[0] = 1;
			paramRecord[1] = bandIndex;
			paramRecord[2] = 3;
			paramRecord[3] = 0x400000;
			paramRecord[4] = 0x0;
			paramRecord[5] = 0x0;
			paramRecord[6] = 0x0;
			paramRecord[7] = 0x0;
			CnxtUsbCommand cmdRecord = CafCmdHelper.getCmd(IO_CMD_SET_KODIAK_CODEC_DAC_COEF,
					CafCmdHelper.getCafId(CTRL), paramRecord);
			CafCmdHelper.sendCmd(mConnection, cmdRecord, sendCnt);
		}
	}

	/**
	 * Key codes handed to listeners by handleHidBtnState.
	 */
	public static final int KEY_VOLUME_UP = 0x01;
	public static final int KEY_VOLUME_DOWN = 0x02;
	public static final int KEY_HOOK_ANSWER_AND_PLAY_OR_PAUSE = 0x05;
	public static final int KEY_HOOK_REJECT_AND_NEXT_SONG = 0x06;
	public static final int KEY_HOOK_PREVIOUS_SONG = 0x07;

	/**
	 * Delivers the key on the caller's thread to each listener in order; a listener that throws
	 * stops delivery to the rest.
	 */
	protected void onKeyEvent(int key, boolean isLongClick)
	{
		for (IUsbKeyEventListener listener : mKeyEventListeners)
		{
			listener.onKeyEvent(key, isLongClick);
		}
	}

	/**
	 * Stops the HID reader before dropping its endpoint and interface, and clears the listeners so
	 * none of them gets further events. The base release runs last.
	 */
	@Override
	public void releaseUsbDevice()
	{
		Log.d(TAG, "release");

		if(null != mHidReader)
		{
			mHidReader.release();
			mHidReader = null;
		}

		mHidEndpoint = null;
		mHidInterface = null;
		mKeyEventListeners.clear();
		super.releaseUsbDevice();
	}

	/**
	 * Has no null or duplicate check: the same listener added twice is called twice per key.
	 */
	@Override
	public void addUsbKeyEventListener(IUsbKeyEventListener listener)
	{
		mKeyEventListeners.add(listener);
	}

}
