/*
 * Controls a USB headset over HID class requests: each feature call packs its arguments into a
 * long array, CafCmdHelper turns that into a command addressed by an opcode and a four-character
 * CAF id, and the outcome maps to 0, to -1001 on failure or to -1005 on rejected input. Replies
 * are decoded as four-byte words from offset 10, some after polling input reports by hand until
 * bit 7 of byte 5 is set. Many getters return values cached by their setters rather than reading
 * the device. Button reports are decoded per device name and passed to key listeners. WNR and MSF
 * parameter blocks are changed by reading the block, replacing one slot and writing it back.
 */
package com.obdelix.cnxtusbcheadset;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.util.Log;

import com.obdelix.genericfeature.ANCTuningParam;
import com.obdelix.genericfeature.Aggressiveness;
import com.obdelix.genericfeature.AvailableMode;
import com.obdelix.genericfeature.BandEQCoefficient;
import com.obdelix.genericfeature.EQParam;
import com.obdelix.genericfeature.FeatureConfigurationWheeler2;
import com.obdelix.genericfeature.Gating;
import com.obdelix.genericfeature.IANC;
import com.obdelix.genericfeature.IEQSetting;
import com.obdelix.genericfeature.IEqualizer;
import com.obdelix.genericfeature.IUsbKeyEvent;
import com.obdelix.genericfeature.IUsbKeyEventListener;
import com.obdelix.genericfeature.Sensitivity;
import com.obdelix.universalfunction.CnxtUsbCommand;
import com.obdelix.universalfunction.CnxtUsbConstants;
import com.obdelix.universalfunction.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Feature behaviour branches on mDeviceName, which is compared with "Wheeler" and "Wheeler2"; any
 * other name takes whichever branch is the fallback in each method, and setCurANCMode skips its
 * mode-list check for such names.
 */
public class WheelerCnxtUsbDevice extends CnxtUsbDeviceBase implements IEqualizer,IANC,IUsbKeyEvent ,IEQSetting {
    //voice trigger and HID button report
    private HidInterruptReader mHidReader = null;
    protected UsbEndpoint mHidEndpoint = null;
    protected UsbInterface mHidInterface = null;
    /**
     * onKeyEvent calls these in insertion order. A listener registered twice is called twice per
     * event, and releaseUsbDevice empties the list.
     */
    protected List<IUsbKeyEventListener> mKeyEventListeners = new ArrayList<IUsbKeyEventListener>();
    //EQ module
    private static final int EQ_CMD_GET_PARAM = 0x141;
    private static final int EQ_CMD_SET_PARAM = 0x41;
    /**
     * These module ids are ORed into the PLBK CAF id to address one EQ module. setEQParam writes
     * both modules; getEQParam reads only the left one.
     */
    private static final int EQ_MODULE_ID_LEFT = 0x2F;
    private static final int EQ_MODULE_ID_Right = 0x30;
    private CX2070xBandEQCoeffs mEQCoeff = null;

    //Whisper mode module
    private static final String CAPT = "CAPT";
    /**
     * Opcodes and module numbers for the capture path. The WNR and MSF module numbers are ORed
     * into the CAPT CAF id, and the stream constants fill the routing blocks built in
     * setNREnabled.
     */
    private static final int WNR_CMD_SET_VAD = 0x40;
    private static final int WNR_CMD_SET_RTF = 0x41;
    private static final int WNR_CMD_GET_VAD = 0x140;
    private static final int WNR_CMD_GET_RTF = 0x141;
    private static final int MSF_CMD_GET_GAIN = 0x147;
    private static final int MSF_CMD_SET_GAIN = 0x47;
    private static final int MODULE_CMD_SET_ACTIVE = 0x07;
    private static final int MODULE_CMD_GET_ACTIVE = 0x107;
    private static final int MODULE_APP_ROUTE_SIGNA = 2;
    private static final int MODULE_CMD_GET_OUTPUT_STREAM = 0x10f;
    private static final int MODULE_CMD_SET_INPUT_STREAM0 = 0x10;
    private static final int MODULE_CMD_SET_INPUT_STREAM1 = 0x11;
    private static final int capt_left_msf = 0x20;
    private static final int capt_left_wnr = 0x1e;
    private static final int cptr_left_amp = 0x24;
    private static final int cptr_left_mic_in = 1;
    private static final int cptr_left_mic_out = 0x27;
    private static final int capt_select_out = 0x2c;
    private static final int capt_delay_aec0 = 0x10;
    private static final int capt_delay_aec1 = 0x11;

    //ANC module
    private static final String ANCO = "ANCO";
    /**
     * CafCmdHelper.getCafId turns these names into ids. Most of them are passed as data[0] of a
     * CONTROL_MGR_EXEC_FILE command sent to the CTRL id, not used as command targets themselves.
     */
    private static final String ANCF = "ANCF";
    private static final String ANC1 = "ANC1";
    private static final String ANC2 = "ANC2";
    private static final String ANC3 = "ANC3";
    private static final String ANC4 = "ANC4";
    private static final String TFXG = "TFXG";
    private static final String TADG = "TADG";
    /**
     * These cached states are returned by the matching getters. Each one is set from the caller's
     * request before the device command is sent, so it changes even when the send fails.
     */
    private boolean mCurANCEnabled = false;
    private boolean mCurSVPEnabled = false;
    private boolean mCurAmbientInclusionEnabled = false;
    private boolean mCurVoiceTriggerEnabled = false;
    private boolean mGoogleAssistantAppEnabled = false;
    /**
     * These ids are given as raw numbers instead of through getCafId. setANCEnabled uses AD00 and
     * AD01 for Wheeler, setAmbientInclusionLevel uses AION and AD03 to AD05, and
     * setAmbientInclusionEnabled uses AION and ANCX.
     */
    private static final int AD00 = 1091117312;
    private static final int AD01 = 1158226176;
    private static final int AD02 = 1225335040;
    private static final int AD03 = 1292443904;
    private static final int AD04 = 1359552768;
    private static final int AD05 = 1426661632;
    private static final int AION = -1157996288;
    private static final int ANCX = -499408640;
    /**
     * Last left and right tuning in dB. Each side is updated only when that side's command
     * succeeded.
     */
    private double mCurLeftCustomANCTuning = 0.0;//db
    private double mCurRightCustomANCTuning = 0.0;//db
    /**
     * Mode cached by setCurANCMode. It stays null until a mode passes that method's validation.
     */
    private AvailableMode mCurANCAvailableMode = null;
    /**
     * Index cached by setANCMode, kept separately from mCurANCAvailableMode.
     */
    private int mCurANCMode = 0;
    /**
     * Besides setAmbientInclusionLevel, getFeatureConfiguration overwrites this with the profile
     * the device reports.
     */
    private int mCurAmbientInclusionLevel = 0;//FeatureConfiguration.AIProfile
    private int mCurANCLevel = 0;//Off:0,Low:1,Medium:2,High:3
    /**
     * Raised by each Wheeler2 voice-trigger report and changed otherwise only through
     * setVoiceTriggerCount.
     */
    private int mVoiceTriggerCount = 0;
    private static final int PER_ADJUSTMENT_DELAY_TIME = 1;

    //sensitivity and aggressiveness
    private Sensitivity mSensitivity = null;
    /**
     * mSensitivity and mGating hold the last blocks read. Each get call replaces the field with a
     * new object before the read is checked.
     */
    private Gating mGating = null;
    private int IO_CMD_NAPLES_WRITE_EQ = 0xa5;
    private int IIR_EQL4_3 = 0x23;
    private int IIR_EQR4_3 = 0xa3;
    private int IIR_EQL1_3 = 0xb;
    private int IIR_EQR1_3 = 0x8b;
    private static final String SVP0 = "SVP0";//Keep SVP function disabled.
    private static final String SVP1 = "SVP1";//Keep SVP function enabled.
    private static final String PLBK = "PLBK";
    private static final String FTA0 = "FTA0";// DISABLE voice trigger
    private static final String FTA1 = "FTA1";// ENABLE voice trigger
    private static final String FTB0 = "FTB0";
    private static final String FTB1 = "FTB1";
    private static final String CTRL = "CTRL";//control manager
    private static final String HIDC = "HIDC";
    /**
     * The code reads a four-part version when data[0] is 0 and a single code word when data[0] is
     * 1.
     */
    private static final int CONTROL_MGR_GET_VERSION = 0x103;
    private static final int CONTROL_MGR_EXEC_FILE = 0x04;
    private static final String TAG = WheelerCnxtUsbDevice.class.getSimpleName();
    /**
     * Report id found in byte 0 of an incoming HID report. Only id 2 is decoded as buttons.
     */
    private static final int HID_CMD_REPORT_ID = 1;
    private static final int HID_KEY_REPORT_ID = 2;
    private static final int CHANNEL_MIXER_CMD_SET_CONFIG = 64;
    private static final int CONTROL_APP_GET_SCRIPT_DATA = 0x154;
    private static final int BASE_CONFIG_SCRIPT_ID = 0;

    //get Current ANC Gain Index
    private static final int IO_CMD_RAMP_NAPLES = 0xb4;
    /**
     * Ramp, read and gain-index commands sent to the CTRL id. The ANC tuning methods use addresses
     * 308/312 for writes and 309/313 for reads.
     */
    private static final int IO_CMD_GET_NAPLES = 0x1a4;
    private static final int IO_CMD_GET_NAPLES_EQ_GAIN_IDX = 0x1cf;
    private static final int IO_CMD_SET_NAPLES_EQ_GAIN_IDX = 0xcf;
    /**
     * Key codes given to listeners. Both button handlers map their bits onto these values.
     */
    public static final int KEY_VOLUME_UP = 0x01;
    public static final int KEY_VOLUME_DOWN = 0x02;
    public static final int KEY_HOOK_ANSWER_AND_PLAY_OR_PAUSE = 0x03;
    public static final int KEY_HOOK_REJECT_AND_NEXT_SONG = 0x04;
    private static final String CPTR = "CPTR";
    private static final String ADTG = "ADTG";
    private static final String FXDG = "FXDG";

    //check if whisper mode available
    private static final long WHISPER_MODE_RETURN_VALUE = -890620160L;

	/*for wheeler2 hid length*/
    public static final int WHEELER2_HID_CMD_DATA_LENGTH = 62;

    /**
     * Logs the first two bytes and sends id-2 reports to the non-Wheeler2 bit layout whatever the
     * device name, whereas getHidBtnValue checks the name. Because it reads msg[1], each report
     * must be at least two bytes.
     */
    HidInterruptReader.hidReaderMsgListener hidMsgListener = new HidInterruptReader.hidReaderMsgListener() {
        @Override
        public void onMsg(byte[] msg) {
            Log.d(TAG, "byte0: " + msg[0] + " byte1: " + msg[1]);
            if (msg[0] == HID_KEY_REPORT_ID) {
                handleHidBtnState(msg[1]);
            }
        }
    };

    /**
     * The base class keeps context and device. The HID reader starts null and the listener list
     * starts empty.
     */
    public WheelerCnxtUsbDevice(Context context, UsbDevice device) {
        super(context, device);
    }

    /**
     * Dispatches key reports (report id 2) to the button handler of the connected device.
     *
     * @param msg
     */
    @Override
    protected void getHidBtnValue(byte[] msg) {
        // Byte 1 holds the button bitmap. The device name picks which of the two bit layouts
        // decodes it.
        if(msg[0] == HID_KEY_REPORT_ID){
            if(mDeviceName.equals("Wheeler2")){
                handleHidBtnStateWheeler2(msg[1]);
            }else{
                handleHidBtnState(msg[1]);
            }
        }
    }

    /**
     * bit0: volume up <br>
     * bit1: volume down <br>
     * bit2: answer and play/pause <br>
     * bit3: voice trigger <br>
     *
     * @param reportValue1
     */
    private void handleHidBtnStateWheeler2(byte reportValue1) {
        // Only the first set bit in this order is handled, so a value of 5 (bits 0 and 2) raises
        // volume up only. isDown is always false here.
        if (1 == (((reportValue1 >> 0)) & 0x01)) {
            onKeyEvent(KEY_VOLUME_UP, false);
        } else if (1 == ((reportValue1 >> 1) & 0x01)) {

            onKeyEvent(KEY_VOLUME_DOWN, false);
        }else if (1 == ((reportValue1 >> 2) & 0x01)) {
            Log.d(TAG, "handleHidBtnState: One Clicked or Long Pressed or Double clicked");
            onKeyEvent(KEY_HOOK_ANSWER_AND_PLAY_OR_PAUSE, false);
        }else if (1 == ((reportValue1 >> 3) & 0x01)) {
            // The count rises before the launch check, so triggers are counted even while
            // launching is disabled.
            Log.d(TAG, "handleHidBtnState WHEELER2 get voice trigger HID report");
            mVoiceTriggerCount++;
            openGoogleAssistantApp();
        }
    }

    @Override
    protected void getFwVersion() {
        long[] data = new long[13];

        byte[] resMsg = CafCmdHelper.getMsgByCmd(CONTROL_MGR_GET_VERSION, CafCmdHelper.getCafId(CTRL), data, mConnection, 1);
        if (!CafCmdHelper.isExecuteSuccess(resMsg)) {
            Log.e(TAG, "getGatingParameters: execute failure");
            return;
        }

        mCurFwVersion = CommonUtil.formatByteToInt(resMsg, 10) + "."
                + CommonUtil.formatByteToInt(resMsg, 14) + "."
                + CommonUtil.formatByteToInt(resMsg, 18) + "."
                + CommonUtil.formatByteToInt(resMsg, 22);

        Log.d(TAG, "getFwVersion: mCurFwVersion = " + mCurFwVersion);
    }

    /**
     * Same query as getFwVersion but with data[0] set to 1. It returns the word at offset 10, or
     * -1001 when the reply check fails.
     */
    @Override
    public int getDeviceChipCode() {
        long[] data = new long[13];
        data[0] = 1;

        byte[] res = CafCmdHelper.getMsgByCmd(CONTROL_MGR_GET_VERSION, CafCmdHelper.getCafId(CTRL), data, mConnection, 1);
        if (!CafCmdHelper.isExecuteSuccess(res)) {
            Log.e(TAG, "getDeviceChipCode: execute failure");
            return -1001;
        }
        int mDeviceChipCode = CommonUtil.formatByteToInt(res, 10);
        Log.d(TAG, "getDeviceChipCode: deviceNumber = " + mDeviceChipCode);

        return mDeviceChipCode;
    }

    /**
     * Starts the platform ACTION_VOICE_COMMAND activity only while the assistant-launch flag is
     * true. The start comes from a plain Context, which the platform requires to carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void openGoogleAssistantApp(){
        Log.d(TAG, "openGoogleAssistantApp: mGoogleAssistantAppEnabled = " + mGoogleAssistantAppEnabled);

        if(mGoogleAssistantAppEnabled){
            Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

    }

    /**
     * Issues a standard GET_DESCRIPTOR control request (type 0x81, meaning device-to-host with an
     * interface recipient, request 6) for descriptor type 0x22, the HID report descriptor, index
     * 0, on interface 3, with a 5 s timeout. It logs all 255 buffer bytes whenever the transfer
     * does not return a negative value, and bytes past the returned length stay zero.
     */
    private void getUSBDescriptor(){
        Log.d(TAG, "getUSBDescriptor: ");
        byte[] buf = new byte[255];
        int result = mConnection.controlTransfer(0x80 | 0x01, 0x06, 0x2200, 3, buf, 255, 5*1000);
        if (result > -1){
            for (int i = 0; i < 255; i++){
                Log.d(TAG, "getUSBDescriptor: descriptor byte = " + buf[i]);
            }
        }
    }

    /**
     * Layout for devices other than Wheeler2: bit 3 is volume up, bit 4 volume down, bit 2
     * play/pause, and bits 0 and 1 both map to reject/next. Checks stop at the first set bit in
     * that order, so 0x18 (bits 3 and 4) yields volume up only.
     */
    private void handleHidBtnState(byte reportValue1) {
        if (1 == ((reportValue1 >> 3) & 0x01)) {
            onKeyEvent(KEY_VOLUME_UP, false);
        } else if (1 == ((reportValue1 >> 4) & 0x01)) {
            onKeyEvent(KEY_VOLUME_DOWN, false);
        } else if (1 == ((reportValue1 >> 2) & 0x01)) {
            Log.d(TAG, "handleHidBtnState: One Clicked or Long Pressed");
            onKeyEvent(KEY_HOOK_ANSWER_AND_PLAY_OR_PAUSE, false);
        } else if (1 == ((reportValue1 >> 0) & 0x01)) {
            Log.d(TAG, "handleHidBtnState: Long Pressed");
            onKeyEvent(KEY_HOOK_REJECT_AND_NEXT_SONG, false);
        } else if (1 == ((reportValue1 >> 1) & 0x01)) {
            Log.d(TAG, "handleHidBtnState: Double Clicked");
            onKeyEvent(KEY_HOOK_REJECT_AND_NEXT_SONG, false);
        }
    }

    /**
     * Calls every listener synchronously on the caller's thread. A listener that throws stops
     * delivery to the listeners after it.
     */
    protected void onKeyEvent(int keyCode, boolean isDown) {
        for (IUsbKeyEventListener listener : mKeyEventListeners) {
            listener.onKeyEvent(keyCode, isDown);
        }
    }

    /**
     * The boolean from sendCmd is discarded and no reply is read, so this method returns and
     * stores nothing.
     */
    public void getVersion() {
        //precomputed CAF id passed directly
        CnxtUsbCommand getVersionCmd = CafCmdHelper.getCmd(CONTROL_MGR_GET_VERSION, -1288887552, new long[13]);
        CafCmdHelper.sendCmd(mConnection, getVersionCmd,1);
    }

    /**
     * query the part number from the device and log it
     */
    public void getPartNumberFromDevice() {
        // Same request as getDeviceChipCode, but sent and polled by hand; the part number is only
        // logged.
        long[] data = new long[13];
        data[0] = 1;
        byte[] msgToDevice = CafCmdHelper.getCmd(CONTROL_MGR_GET_VERSION, CafCmdHelper.getCafId(CTRL), data).getUSBMessage(1);

        // The arguments match the HID class SET_REPORT request (type 0x21, request 9) for output
        // report 1 on interface 3.
        UsbHelper.sendHIDReport(mConnection, 0x21, 9, 0x0201, 3, msgToDevice);
        // The buffer starts zero-filled, so bit 7 of byte 5 is clear at first and the loop always
        // polls at least once.
        byte[] resMsg = new byte[msgToDevice.length];
        Date dBefore = new Date(System.currentTimeMillis());
        long diff = 0;
        //poll the response until the done bit is set or 1 s elapsed
        while (!(1 == ((resMsg[5] & 0x80) >> 7))) {
            if (diff < 1000) {
                // HID class GET_REPORT request (type 0xA1, request 1) for input report 1 on
                // interface 3. Each poll overwrites resMsg.
                UsbHelper.receiveHIDReport(mConnection, 0xA1, 1, 0x0101, 3, resMsg);
            } else {
                break;
            }
            try {
                // A 5 ms pause between polls means the 1 s limit allows roughly 200 polls.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Date dAfter = new Date(System.currentTimeMillis());
            diff = dAfter.getTime() - dBefore.getTime();
        }

        // After a timeout the failure is only logged; the word at offset 10 is still read and
        // logged.
        if (!(1 == ((resMsg[5] & 0x80) >> 7))) {
            Log.e(TAG, "getPartNumberFromDevice: RC_GENERIC_FAILURE");
        }
        int partNumberFromDevice = CommonUtil.formatByteToInt(resMsg, 10);
        Log.d(TAG, "getPartNumberFromDevice: partNumber = " + partNumberFromDevice);
    }

    /**
     * Wheeler uses the raw AD01/AD00 ids, and other devices use the ANCO/ANCF CAF ids, each passed
     * to CONTROL_MGR_EXEC_FILE. When enabling while ambient inclusion is on, the ANC result is
     * only logged. The return value then comes from reapplying mCurAmbientInclusionLevel, so at
     * level 2 AD04 is sent after the ANC command.
     */
    @Override
    public int setANCEnabled(boolean isEnabled) {
        Log.d(TAG, "setANCEnabled: isEnabled: " + isEnabled);
        mCurANCEnabled = isEnabled;

        long[] data = new long[1];
        if (mDeviceName.equals("Wheeler")){
            data[0] = isEnabled? AD01:AD00;
        } else {
            data[0] = isEnabled? CafCmdHelper.getCafId(ANCO) : CafCmdHelper.getCafId(ANCF);
            Log.d(TAG, "setANCEnabled: data: " +data[0]);
        }

        CnxtUsbCommand setANCEnabledCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                CafCmdHelper.getCafId(CTRL), data);
        boolean resultANCEnabled = CafCmdHelper.sendCmd(mConnection, setANCEnabledCommand,1);
        if (isEnabled && mCurAmbientInclusionEnabled) {
            Log.d(TAG, "setANCEnabled: turn on AF and turn on ANC, retANC = " + (resultANCEnabled ? 0 : -1001));
            //restore the ambient inclusion level
            int retAILevel = setAmbientInclusionLevel(mCurAmbientInclusionLevel);
            return retAILevel;
        }
        Log.d(TAG, "setANCEnabled: just ANC");
        return resultANCEnabled ? 0 : -1001;
    }

    /**
     * Returns the last requested state, not a device read. getFeatureConfiguration reports the
     * device's own flag in a separate field.
     */
    @Override
    public boolean getANCEnabled() {
        return mCurANCEnabled;
    }

    /**
     * Set noise reduction enable status, either Whisper (Wheeler2 only) or SVP.
     * For Whisper, the WNR and MSF modules' active status is set and their
     * input streams are routed.
     *
     * @param isEnabled
     * @return
     */
    @Override
    public int setNREnabled(boolean isEnabled, String anctype) {
        Log.d(TAG, "setNREnabled: flag = " + anctype + " & isEnabled is : " +isEnabled);
        // Records the request for either type, even when no command is sent. anctype must not be
        // null, because equals is called on it.
        mCurSVPEnabled = isEnabled;
        // Stays -1001 when neither branch matches, including "Whisper" on a device that is not
        // Wheeler2.
        int whisperOrSVPResult = -1001;
        if(mDeviceName.equals("Wheeler2") && anctype.equals("Whisper")){
            Log.d(TAG, "setNREnabled: set Whispermode: " + (isEnabled ? "on":"off"));

            int ret = -1001;

            // Activates or deactivates the WNR module and then the MSF module, each addressed by
            // ORing its number into the CAPT id.
            long[] data = new long[1];
            data[0] = (isEnabled ? 1 : 0);
            CnxtUsbCommand cmd_wnr_active = CafCmdHelper.getCmd(MODULE_CMD_SET_ACTIVE, CafCmdHelper.getCafId(CAPT)|capt_left_wnr, data);
            boolean cmd_wnr_active_result = CafCmdHelper.sendCmd(mConnection, cmd_wnr_active,1);

            long[] data1 = new long[1];
            data1[0] = (isEnabled ? 1 : 0);
            CnxtUsbCommand cmd_msf_active = CafCmdHelper.getCmd(MODULE_CMD_SET_ACTIVE, CafCmdHelper.getCafId(CAPT)|capt_left_msf, data1);
            boolean cmd_msf_active_result = CafCmdHelper.sendCmd(mConnection, cmd_msf_active,1);

            // The fourth word of each routing block picks capt_delay_aec0 for stream 0 and
            // capt_delay_aec1 for stream 1 when enabling, and the reverse when disabling.
            long[] data2 = new long[4];
            data2[0] = MODULE_CMD_SET_INPUT_STREAM0;
            data2[1] = MODULE_CMD_GET_OUTPUT_STREAM;
            data2[2] = capt_left_wnr;
            data2[3] = (isEnabled ? capt_delay_aec0 : capt_delay_aec1);
            CnxtUsbCommand cmd_route_stream0 = CafCmdHelper.getCmd(MODULE_APP_ROUTE_SIGNA, CafCmdHelper.getCafId(CAPT), data2);
            boolean cmd_route_stream0_result = CafCmdHelper.sendCmd(mConnection, cmd_route_stream0,1);

            long[] data3 = new long[4];
            data3[0] = MODULE_CMD_SET_INPUT_STREAM1;
            data3[1] = MODULE_CMD_GET_OUTPUT_STREAM;
            data3[2] = capt_left_wnr;
            data3[3] = (isEnabled ? capt_delay_aec1 : capt_delay_aec0);
            CnxtUsbCommand cmd_route_stream1 = CafCmdHelper.getCmd(MODULE_APP_ROUTE_SIGNA, CafCmdHelper.getCafId(CAPT), data3);
            boolean cmd_route_stream1_result = CafCmdHelper.sendCmd(mConnection, cmd_route_stream1,1);
            // All four sends happen whatever the earlier results. 0 is returned only if every one
            // succeeded, and mixing & with && gives the same answer because all four operands are
            // already computed.
            ret = (cmd_wnr_active_result && cmd_route_stream1_result) & (cmd_msf_active_result & cmd_route_stream0_result) ? 0 : -1001;
            whisperOrSVPResult = ret;
        } else if(anctype.equals("SVP")) {
            Log.d(TAG, "setNREnabled: flag = " + anctype);
            // The SVP path sends a single CONTROL_MGR_EXEC_FILE command carrying the SVP1 or SVP0
            // id.
            long[] data = new long[13];
            data[0] = CafCmdHelper.getCafId(isEnabled ? SVP1 : SVP0);
            CnxtUsbCommand setNREnabledCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                    CafCmdHelper.getCafId(CTRL), data);
            whisperOrSVPResult = CafCmdHelper.sendCmd(mConnection, setNREnabledCommand,1)? 0 : -1001;
        }

        return whisperOrSVPResult;
    }

    /**
     * Returns the cached request from setNREnabled, whichever type that call named.
     */
    @Override
    public boolean getNREnabled() {
        return mCurSVPEnabled;
    }

    /**
     * check if support whisper mode
     * @return
     */
    @Override
    public boolean getWhisperModeAvailable(){
        // Only Wheeler2 is queried. Other devices get false without any USB traffic.
        if(!mDeviceName.equals("Wheeler2")){
            Log.e(TAG, "getWhisperModeAvailable: only support Wheeler2 device");
            return false;
        }

        long[] data = new long[13];
        data[0] = 1;
        data[1] = 0;

        byte[] ret = CafCmdHelper.getMsgByCmd(CONTROL_APP_GET_SCRIPT_DATA, CafCmdHelper.getCafId(CTRL), data, mConnection,1);
        if(!CafCmdHelper.isExecuteSuccess(ret)){
            Log.e(TAG, "getWhisperModeAvailable: execute failure");
            return false;
        }

        // True only when the word at offset 10 equals WHISPER_MODE_RETURN_VALUE. Any other value,
        // or a failed reply, gives false.
        int whisperModeAvailableIntValue = CommonUtil.formatByteToInt(ret, 10);
        if (whisperModeAvailableIntValue == WHISPER_MODE_RETURN_VALUE){
            Log.d(TAG, "getWhisperModeAvailable: equal");
            return true;
        }else{
            return false;
        }
    }

    /**
     * Maps the index to a mode name through CommonUtil.getModeByIndex and sends that name's id to
     * CONTROL_MGR_EXEC_FILE. An empty name returns -1005 with no change; otherwise mCurANCMode is
     * stored before the send, so it changes even if the send fails.
     */
    @Override
    public int setANCMode(int modeId) {
        String modeName = CommonUtil.getModeByIndex(modeId);
        if(modeName.equals("") || modeName == null){
            Log.e(TAG, "setANCMode: RC_INVALID_PARAMETER");
            return -1005;
        }
        mCurANCMode = modeId;

        long[] data = new long[13];
        data[0] = CafCmdHelper.getCafId(modeName);
        CnxtUsbCommand setANCModeCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                CafCmdHelper.getCafId(CTRL), data);
        boolean result = CafCmdHelper.sendCmd(mConnection, setANCModeCommand,1);
        return result ? 0 : -1001;
    }

    @Override
    public int getANCMode() {
        return mCurANCMode;
    }

    /**
     * Validation depends on the device: Wheeler accepts only ANC_MODE_ARRAY names other than
     * "CAFE", Wheeler2 accepts names from ANC_MODE_ARRAY or the field-test array other than
     * "OFFI", and other device names skip the list check. mode must not be null, because
     * mode.modeId is read first.
     */
    @Override
    public int setCurANCMode(AvailableMode mode) {
        List<String> ANC_MODE_ARRAY_LIST = Arrays.asList(CnxtUsbConstants.ANC_MODE_ARRAY);
        List<String> ANC_FIELD_MODE_ARRAY_LIST = Arrays.asList(CnxtUsbConstants.ANC_MODES_FIELD_TEST_ARRAY);
        if (mDeviceName.equals("Wheeler")){
            if (!ANC_MODE_ARRAY_LIST.contains(mode.modeId) || "CAFE".equals(mode.modeId)) {
                Log.e(TAG, "setCurANCMode: Mode is not supported by Wheeler");
                return -1005;
            }
        } else if (mDeviceName.equals("Wheeler2")) {
            if ((!ANC_MODE_ARRAY_LIST.contains(mode.modeId) && !ANC_FIELD_MODE_ARRAY_LIST.contains(mode.modeId)) || "OFFI".equals(mode.modeId)) {
                Log.e(TAG, "setCurANCMode: Mode is not supported by Wheeler2");
                return -1005;
            }
        }
        String strModeName = mode.modeId;
        if(strModeName.equals("") || strModeName == null){
            Log.e(TAG, "setCurANCMode: RC_INVALID_PARAMETER ModeId is Null String");
            return -1005;
        }

        // Cached before the send, so getCurANCMode reflects the request even when the send fails.
        mCurANCAvailableMode = mode;
        long[] data = new long[13];
        data[0] = CafCmdHelper.getCafId(strModeName);
        CnxtUsbCommand setANCModeCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                CafCmdHelper.getCafId(CTRL), data);
        boolean result = CafCmdHelper.sendCmd(mConnection, setANCModeCommand,1);
        return result ? 0 : -1001;
    }

    /**
     * query the available modes page by page, up to 13 modes per response
     *
     * @return
     */
    @Override
    public List<AvailableMode> getAvailableANCMode() {
        List<AvailableMode> modeList = new ArrayList<AvailableMode>();
        byte[] resMsg = null;
        int numberOfAvailableModesSaved = 0;
        int numAvailableModes = 0;
        // A full page holds 13 modes. Another request is made only when the last page was full,
        // with data[0] set to the number of modes counted so far as the starting offset. With 20
        // modes, page 1 returns 13 and the offset becomes 13, then page 2 returns 7 and the loop
        // ends.
        int maxModeOfChip = 13;
        do {
            long[] data = new long[13];
            data[0] = numberOfAvailableModesSaved;

            // Opcode 341 on the CTRL id returns a page of mode ids. A failed page discards the
            // pages already collected and returns null.
            resMsg = CafCmdHelper.getMsgByCmd(341, CafCmdHelper
                    .getCafId(CTRL), data,mConnection,1);
            if(!CafCmdHelper.isExecuteSuccess(resMsg)){
                Log.e(TAG, "getAvailableANCMode: execute failure");
                return null;
            }
            // The page count is a two-byte value at offset 2. A count of 0, or one above 13, adds
            // nothing and ends the loop because it differs from 13.
            numAvailableModes = CommonUtil.from2ByteToInt(resMsg, 2);
            if ((numAvailableModes > 0) && (numAvailableModes <= maxModeOfChip)) {
                numberOfAvailableModesSaved += numAvailableModes;
                for(int i = 0; i < numAvailableModes; i++){
                    AvailableMode mode = new AvailableMode();
                    // Mode ids are four-byte words at offsets 10, 14, 18 and so on, turned back
                    // into strings by hexToId. Ids not in ANC_MODE_ARRAY are dropped, so the list
                    // can be shorter than the device's count, while the offset still advances by
                    // the full count.
                    String tempModId = CafCmdHelper.hexToId(CommonUtil.formatByteToInt(resMsg, 10 + i * 4));
                    if(Arrays.asList(CnxtUsbConstants.ANC_MODE_ARRAY).contains(tempModId)){
                        mode.modeId = tempModId;
                        mode.modeDisplayName = CommonUtil.getModeDisplayName(mode.modeId);
                        modeList.add(mode);
                    }
                }
            }
        } while (numAvailableModes == maxModeOfChip);

        return modeList;
    }

    @Override
    public AvailableMode getCurANCMode() {
        return mCurANCAvailableMode;
    }

    /**
     * Both gains must lie within -6 to 6 dB inclusive and the device must not be Wheeler2, else
     * -1005 is returned with nothing sent. The two sides are sent independently, so if only the
     * right fails, the new left value is still stored and -1001 is returned.
     */
    @Override
    public int setCustomANCTuning(ANCTuningParam tuning) {
        if((tuning.mLeftGain > 6) ||
                (tuning.mLeftGain < -6) ||
                (tuning.mRightGain > 6) ||
                (tuning.mRightGain < -6) ||
                mDeviceName.equals("Wheeler2")){
            Log.e(TAG, "setCustomANCTuning: RC_INVALID_PARAMETER");
            return -1005;
        }
        boolean result = doSetCustomANCTuning(tuning.mLeftGain, true);
        boolean rightResult = doSetCustomANCTuning(tuning.mRightGain, false);
        if(result){
            mCurLeftCustomANCTuning = tuning.mLeftGain;
        }
        if(rightResult){
            mCurRightCustomANCTuning = tuning.mRightGain;
        }
        return (result && rightResult) ? 0 : -1001;
    }

    /**
     * Converts the dB gain with CommonUtil.formatBandGainValue and sends it through
     * IO_CMD_RAMP_NAPLES on the CTRL id, at address 308 for left or 312 for right.
     */
    private boolean doSetCustomANCTuning(double gain, boolean isLeft){
        int gainDB = CommonUtil.formatBandGainValue(gain);
        long[] data = new long[13];
        data[0] = isLeft ? 308 : 312;
        data[1] = gainDB;
        CnxtUsbCommand setCustomANCTuningCommand = CafCmdHelper.getCmd(IO_CMD_RAMP_NAPLES, CafCmdHelper
                .getCafId(CTRL), data);
        boolean result = CafCmdHelper.sendCmd(mConnection, setCustomANCTuningCommand,1);
        return result;
    }

    /**
     * Fills tuning from the device, not from the cached fields. Both sides are queried even if the
     * left fails, and 0 is returned only when both succeed.
     */
    @Override
    public int getCustomANCTuning(ANCTuningParam tuning) {
        if(null == tuning){
            return -1005;
        }else{
            int left = getLeftAndRightANCTuningValue(true, tuning);
            int right = getLeftAndRightANCTuningValue(false, tuning);
            return ((left == 0) && (right == 0)) ? 0 : -1001;
        }
    }

    /**
     * Reads one word from address 309 (left) or 313 (right), with 1 in data[1], and converts it
     * back with getOriginalGainValue. On failure that side of tuning is left unchanged.
     */
    private int getLeftAndRightANCTuningValue(boolean isLeft, ANCTuningParam tuning){
        long[] data = new long[13];
        data[0] = isLeft ? 309 : 313;
        data[1] = 1;
        CnxtUsbCommand getCustomANCTuningCommand = CafCmdHelper.getCmd(IO_CMD_GET_NAPLES, CafCmdHelper
                .getCafId(CTRL), data);
        int[] result = getMessageByCmd(getCustomANCTuningCommand);
        if(result[0] == -1001 || result.length < 2){
            return -1001;
        }
        int tuningValue = result[1];
        if(isLeft){
            tuning.mLeftGain = CommonUtil.getOriginalGainValue(tuningValue);
        }else{
            tuning.mRightGain = CommonUtil.getOriginalGainValue(tuningValue);
        }
        Log.d(TAG, "getLeftAndRightANCTuningValue: leftGain = " + tuning.mLeftGain + " & rightGain = " + tuning.mRightGain);
        return 0;
    }

    /**
     * Sends the command as a HID output report and polls input report 1 every 5 ms for about 1 s
     * until bit 7 of byte 5 is set. The returned two-element array holds 0 or -1001 at index 0
     * and, at index 1, the word at offset 10, which is read even after a timeout.
     */
    private int[] getMessageByCmd(CnxtUsbCommand command){
        int[] result = new int[2];
        byte[] msgToDevice = command.getUSBMessage(1);
        UsbHelper.sendHIDReport(mConnection, 0x21, 9, 0x0201, 3, msgToDevice);
        byte[] resMsg = new byte[msgToDevice.length];
        // One read happens before the timer starts, so the 1 s limit counts from after that first
        // poll.
        UsbHelper.receiveHIDReport(mConnection, 0xA1, 1, 0x0101, 3, resMsg);
        Date dBefore = new Date(System.currentTimeMillis());
        long diff = 0;
        while(!(1 == ((resMsg[5] & 0x80) >> 7))){
            if(diff < 1000){
                UsbHelper.receiveHIDReport(mConnection, 0xA1, 1, 0x0101, 3, resMsg);
            } else {
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Date dAfter = new Date(System.currentTimeMillis());
            diff = dAfter.getTime() - dBefore.getTime();
        }
        if(!(1 == ((resMsg[5] & 0x80) >> 7))){
            result[0] = -1001;
        }
        int data = CommonUtil.formatByteToInt(resMsg, 10);
        result[1] = data;
        return result;
    }

    /**
     * The flag is stored first. This matters on Wheeler, where disabling calls
     * setANCEnabled(true); that call then sees ambient inclusion off and sends plain ANC instead
     * of restoring the level. Enabling sends AION, and disabling on other devices sends ANCX.
     */
    @Override
    public int setAmbientInclusionEnabled(boolean isEnabled) {
        mCurAmbientInclusionEnabled = isEnabled;
        Log.d(TAG, "setAmbientInclusionEnabled: isEnabled = " + isEnabled);

        int setAIEnableReturnValue = -1001;
        if(mCurAmbientInclusionEnabled == true) {
            long[] data = new long[13];
            data[0] = AION;
            Log.d(TAG, "setAmbientInclusionEnabled: data[0]: " + data[0]);
            CnxtUsbCommand setAIEnabledCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                    CafCmdHelper.getCafId(CTRL), data);
            boolean result2 = CafCmdHelper.sendCmd(mConnection, setAIEnabledCommand,1);
            setAIEnableReturnValue = result2 ? 0 : -1001;
        } else {
            if(mDeviceName.equals("Wheeler")){
                setAIEnableReturnValue = setANCEnabled(true);
            }else{
                long[] data = new long[13];
                data[0] = ANCX;
                CnxtUsbCommand setANCXCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                        CafCmdHelper.getCafId(CTRL), data);
                boolean result2 = CafCmdHelper.sendCmd(mConnection, setANCXCommand,1);
                setAIEnableReturnValue = result2 ? 0 : -1001;
            }
        }

        return setAIEnableReturnValue;
    }

    @Override
    public boolean getAmbientInclusionEnabled() {
        return mCurAmbientInclusionEnabled;
    }

    /**
     * Levels 0 to 3 map to AION, AD03, AD04 and AD05, so level 1 sends AD03. Any other level
     * returns -1005 before the cached level changes.
     */
    @Override
    public int setAmbientInclusionLevel(int level) {
        if((level < 0) || (level > 3)){
            Log.e(TAG, "setAmbientInclusionLevel: RC_INVALID_PARAMETER");
            return -1005;
        }
        mCurAmbientInclusionLevel = level;
        Log.d(TAG, "setAmbientInclusionLevel: level = " + level);

        long[] data = new long[13];
        switch (mCurAmbientInclusionLevel) {
            case 0: {
                data[0] = AION;
                break;
            }
            case 1: {
                data[0] = AD03;
                break;
            }
            case 2: {
                data[0] = AD04;
                break;
            }
            case 3: {
                data[0] = AD05;
                break;
            }
            default: {
                Log.e(TAG, "setAmbientInclusionLevel: switch error");
            }
        }

        CnxtUsbCommand setAILevelCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                CafCmdHelper.getCafId(CTRL), data);
        boolean result = CafCmdHelper.sendCmd(mConnection, setAILevelCommand,1);

        return result ? 0 : -1001;
    }

    @Override
    public int getAmbientInclusionLevel() {
        return mCurAmbientInclusionLevel;
    }

    /**
     * setANCGainIndex(float gain) uses gain index 0,
     * setAmbientFusionGainIndex(float gain) uses gain index 1
     */
    @Override
    public int setANCGainIndex(float gain){
        Log.d(TAG, "setANCGainIndex: gain: " + gain);

        // data[0] selects gain index 0, data[1] is the gain converted by
        // CommonUtil.convertGainIndex for that index, and data[2] is sent as 1.
        // setAmbientFusionGainIndex does the same with index 1.
        long[] data = new long[13];
        data[0] = 0;
        data[1] = CommonUtil.convertGainIndex(gain, 0);
        data[2] = 1;
        CnxtUsbCommand setANCGainCommand = CafCmdHelper.getCmd(IO_CMD_SET_NAPLES_EQ_GAIN_IDX, CafCmdHelper.getCafId(CTRL), data);
        boolean result = CafCmdHelper.sendCmd(mConnection, setANCGainCommand,1);

        return result ? 0 : -1001;
    }

    /**
     * Returns the raw word at offset 10 for gain index 0, not converted back to a gain, or -1001
     * when the reply check fails.
     */
    @Override
    public int getANCGainIndex(){
        long[] data = new long[13];
        data[0] = 0;
        byte[] resMsg = CafCmdHelper.getMsgByCmd(IO_CMD_GET_NAPLES_EQ_GAIN_IDX, CafCmdHelper.getCafId(CTRL), data, mConnection,1);
        if(!CafCmdHelper.isExecuteSuccess(resMsg)){
            Log.e(TAG, "getANCGainIndex: get ANC gain index");
            return -1001;
        }
        int resANCGainIndex = CommonUtil.formatByteToInt(resMsg, 10);
        Log.d(TAG, "getANCGainIndex: resANCGainIndex: " + resANCGainIndex);
        return resANCGainIndex;
    }

    /**
     * convert fixed coeffs to EQ param
     */
    public static EQBandParam convertCoeffToParameters(){
        // Static and independent of any connection: builds one fixed coefficient set and converts
        // it with Eq2Coeff at a 48000 Hz sample rate, with 24 as the last argument. A null result
        // from the converter is logged and returned as null.
        CX2070xBandEQCoeffs coeffs = new CX2070xBandEQCoeffs();

        coeffs.B0 = 0x4000;    /* feedforward coefficient */
        coeffs.B1 =    0x0;    /* feedforward coefficient */
        coeffs.B2 =    0x0;    /* feedforward coefficient */
        coeffs.A0 =    0x0;    /* 1 - Feedback coeff in position 1 */
        coeffs.A1 =    0x0;    /* 2 - Feedback coeff in position 2 */
        coeffs.Gain =  0x3;    /* gain in dB */

        Eq2Coeff eqCoeff = new Eq2Coeff();
        EQBandParam eqParam = eqCoeff.CxAudioConvertCoeffs2EqParams(48000, coeffs, 24);
        if(eqParam == null){
            Log.e(TAG, "convertCoeffToParameters: eqParam is null");
            return null;
        }

        return eqParam;
    }

    @Override
    public int setAmbientFusionGainIndex(float gain){
        Log.d(TAG, "setAmbientFusionGainIndex: gain: " + gain);
        long[] data = new long[13];
        data[0] = 1;
        data[1] = CommonUtil.convertGainIndex(gain, 1);
        data[2] = 1;
        CnxtUsbCommand setAFGainCommand = CafCmdHelper.getCmd(IO_CMD_SET_NAPLES_EQ_GAIN_IDX, CafCmdHelper.getCafId(CTRL), data);
        boolean result = CafCmdHelper.sendCmd(mConnection, setAFGainCommand,1);

        return result ? 0 : -1001;
    }
    /**
     * Same read as getANCGainIndex, with gain index 1 in data[0].
     */
    @Override
    public int getAmbientFusionGainIndex(){
        long[] data = new long[13];
        data[0] = 1;
        byte[] resMsg = CafCmdHelper.getMsgByCmd(IO_CMD_GET_NAPLES_EQ_GAIN_IDX, CafCmdHelper.getCafId(CTRL), data, mConnection,1);
        if(!CafCmdHelper.isExecuteSuccess(resMsg)){
            Log.e(TAG, "getAmbientFusionGainIndex: get AF gain index");
            return -1001;
        }
        int resAFGainIndex = CommonUtil.formatByteToInt(resMsg, 10);
        Log.d(TAG, "getAmbientFusionGainIndex: resAFGainIndex: " + resAFGainIndex);
        return resAFGainIndex;
    }

    /**
     * Levels 0 to 3 send the ANC1 to ANC4 ids, so level 2 sends ANC3. Out-of-range levels return
     * -1005 and leave mCurANCLevel unchanged.
     */
    @Override
    public int setANCLevel(int level) {
        if((level < 0) || (level > 3)){
            Log.e(TAG, "setANCLevel: RC_INVALID_PARAMETER");
            return -1005;
        }
        mCurANCLevel = level;
        Log.d(TAG, "setANCLevel: level = " + level);

        long[] data = new long[13];
        switch (mCurANCLevel) {
            case 0: {
                data[0] = CafCmdHelper.getCafId(ANC1);
                break;
            }
            case 1: {
                data[0] = CafCmdHelper.getCafId(ANC2);
                break;
            }
            case 2: {
                data[0] = CafCmdHelper.getCafId(ANC3);
                break;
            }
            case 3: {
                data[0] = CafCmdHelper.getCafId(ANC4);
                break;
            }
            default: {
                Log.e(TAG, "setANCLevel: switch error");
            }
        }

        CnxtUsbCommand setANCLevelCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                CafCmdHelper.getCafId(CTRL), data);
        boolean result = CafCmdHelper.sendCmd(mConnection, setANCLevelCommand, 1);

        return result ? 0 : -1001;
    }

    @Override
    public int getANCLevel() {
        return mCurANCLevel;
    }

    /**
     * set the band parameters on both the left and right EQ modules
     * @param param
     */
    @Override
    public int setEQParam(EQParam param) {
        int ret = -1;
        // bandNum must be 0 to 9. Both modules are written even if the left write fails, and 0 is
        // returned only when both succeed.
        if((null == param) || (param.bandNum < 0 || param.bandNum > 9)){
            return -1005;
        }
        boolean resultLeftTrue = doSetWheelerEQ(param, EQ_MODULE_ID_LEFT);
        boolean resultRightTrue = doSetWheelerEQ(param, EQ_MODULE_ID_Right);
        ret =(resultLeftTrue && resultRightTrue) ? 0 : -1001;
        return ret;
    }

    /**
     * Band, filter type and frequency are sent as given; qFactor and gain become Q23 fixed point,
     * the value times 2^23 (8388608). qFactor 0.707 becomes 5930745 after truncation, and gain 3
     * becomes 25165824. Gain is an int, so magnitudes of 256 or more wrap in the multiplication.
     */
    private boolean doSetWheelerEQ(EQParam param, int moduleId){
        long[] data = new long[13];
        data[0] = param.bandNum;
        data[1] = param.filterType;
        data[2] = param.frequency;
        int qFactorQ23 = (int)(param.qFactor * 8.388608E06);
        data[3] = qFactorQ23;
        int q23Gain = param.gain * 8388608;
        data[4] = q23Gain;

        // ORing the module id into the PLBK id addresses the left or the right EQ module.
        CnxtUsbCommand setCmd = CafCmdHelper.getCmd(EQ_CMD_SET_PARAM, CafCmdHelper
                .getCafId(PLBK)|moduleId, data);
        return CafCmdHelper.sendCmd(mConnection, setCmd,1);
    }

    /**
     * read the band parameters from the left EQ module
     */
    @Override
    public int getEQParam(EQParam param) {
        int ret = -1;

        if((null == param) || (param.bandNum < 0 || param.bandNum > 9)){
            return -1005;
        }
        // Only bandNum is sent. The reply fills the other fields of the caller's param in place.
        long data[] = new long[13];
        data[0] = param.bandNum;
        CnxtUsbCommand getCmd = CafCmdHelper.getCmd(EQ_CMD_GET_PARAM, CafCmdHelper
                .getCafId(PLBK)|EQ_MODULE_ID_LEFT, data);
        byte[] resMsg = getCmd.getUSBMessage(1);
        // Sent and polled by hand with the same 1 s limit as getMessageByCmd. On timeout param is
        // left untouched and -1001 is returned.
        UsbHelper.sendHIDReport(mConnection, 0x21, 9, 0x0201, 3, resMsg);
        byte[] receiveMsg = new byte[resMsg.length];
        Date dBefore = new Date(System.currentTimeMillis());
        long diff = 0;
        while (!(1 == ((receiveMsg[5] & 0x80) >> 7))) {
            if (diff < 1000) {
                UsbHelper.receiveHIDReport(mConnection, 0xA1, 1, 0x0101, 3, receiveMsg);
            } else {
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Date dAfter = new Date(System.currentTimeMillis());
            diff = dAfter.getTime() - dBefore.getTime();
        }

        if (!(1 == ((receiveMsg[5] & 0x80) >> 7))) {
            ret = -1001;
            return ret;
        }
        // Fields are four-byte words from offset 14, skipping the word at 10. qFactor and gain are
        // Q23 values divided by 2^23, and gain is truncated toward zero, so raw 25165824 gives 3
        // and raw 29360128 (3.5) also gives 3.
        param.filterType = CommonUtil.formatByteToInt(receiveMsg, 14);
        param.frequency = CommonUtil.formatByteToInt(receiveMsg, 18);
        param.qFactor = CommonUtil.formatDecimal(CommonUtil.formatByteToInt(receiveMsg, 22)/(float)(1 << 23));
        param.gain = (int)(CommonUtil.formatByteToInt(receiveMsg, 26)/(float)(1 << 23));
        // sampleRate is not read from the reply; it is always set to 48000.
        param.sampleRate = 48000;
        ret = 0;

        return ret;
    }

    /**
     * Reads the VAD block of the WNR module (the CAPT id ORed with capt_left_wnr) and decodes
     * eight words from offset 10: counts as integers, smoothing values from Q31 and thresholds
     * from Q8.23. mSensitivity is replaced before the check, so after a failed read it holds an
     * empty object while null is returned.
     */
    public Sensitivity getSensitivityParameters() {
        mSensitivity = new Sensitivity();

        long[] data = new long[13];
        byte[] resMsg = CafCmdHelper.getMsgByCmd(WNR_CMD_GET_VAD, CafCmdHelper.getCafId(CAPT) | capt_left_wnr, data, mConnection,1);
        if (!CafCmdHelper.isExecuteSuccess(resMsg)) {
            Log.e(TAG, "getSensitivityParameters: execute failure");
            return null;
        }
        mSensitivity.min_bin = CommonUtil.formatByteToInt(resMsg, 10);
        mSensitivity.max_bin = CommonUtil.formatByteToInt(resMsg, 14);
        mSensitivity.smoothUp = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 18));
        mSensitivity.smoothDown = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 22));
        mSensitivity.hangover = CommonUtil.formatByteToInt(resMsg, 26);
        mSensitivity.speech_SNR_thresh = CommonUtil.FLOAT_FROM_Q8_23_T(CommonUtil.formatByteToInt(resMsg, 30));
        mSensitivity.ILD_thresh = CommonUtil.FLOAT_FROM_Q8_23_T(CommonUtil.formatByteToInt(resMsg, 34));
        Log.d(TAG, "getGatingParameters: default msf_min_gating = " + mSensitivity.ILD_thresh);
        mSensitivity.erle_threshold = CommonUtil.FLOAT_FROM_Q8_23_T(CommonUtil.formatByteToInt(resMsg, 38));

        return mSensitivity;
    }

    //sensitivity
    @Override
    public int setSensitivityParameters(float curSensitivity) {
        // Reads the block fresh on every call. A failed read returns -1005 with nothing sent.
        Sensitivity userSettingSensitivity = getSensitivityParameters();
        mSensitivity = userSettingSensitivity;
        if(mSensitivity == null){
            Log.e(TAG, "setSensitivityParameters: Sensitivity data is null");
            return -1005;
        }
        //only ILD_thresh takes the new value, the rest is sent back as read
        long[] data = new long[13];
        // Words go back in read order, each re-encoded with Q31_T or Q8_23_T to match how it was
        // decoded. data[6] is the slot the read decodes as ILD_thresh.
        data[0] = mSensitivity.min_bin;
        data[1] = mSensitivity.max_bin;
        data[2] = CommonUtil.Q31_T(mSensitivity.smoothUp);
        data[3] = CommonUtil.Q31_T(mSensitivity.smoothDown);
        data[4] = mSensitivity.hangover;
        data[5] = CommonUtil.Q8_23_T(mSensitivity.speech_SNR_thresh);
        data[6] = CommonUtil.Q8_23_T(curSensitivity);
        data[7] = CommonUtil.Q8_23_T(mSensitivity.erle_threshold);
        CnxtUsbCommand setCmd = CafCmdHelper.getCmd(WNR_CMD_SET_VAD, CafCmdHelper.getCafId(CAPT)|capt_left_wnr, data);
        boolean resultTrue = CafCmdHelper.sendCmd(mConnection, setCmd,1);
        return resultTrue ? 0 : -1001;
    }

    /**
     * Reads the device on every call and returns ILD_thresh. A failed read returns -1001 widened
     * to a float, -1001.0.
     */
    @Override
    public float getCurrentSensitivity() {
        Sensitivity userSettingSensitivity = getSensitivityParameters();
        if (userSettingSensitivity == null) {
            Log.e(TAG, "getCurrentSensitivity: Sensitivity data is null");
            return -1001;
        }
        float curSensitivity = userSettingSensitivity.ILD_thresh;
        Log.d(TAG, "getCurrentSensitivity: curSensitivity = " + curSensitivity);
        return curSensitivity;
    }

    /**
     * Reads the RTF block of the WNR module and decodes the words at offsets 10 to 54, using Q31
     * for the smoothing, masking and aggressiveness values and plain integers for the rest. The
     * result is a local object, not stored in a field.
     */
    public Aggressiveness getAggressivenessParameters() {
        Aggressiveness mAggressiveness = new Aggressiveness();
        long[] data = new long[13];
        byte[] resMsg = CafCmdHelper.getMsgByCmd(WNR_CMD_GET_RTF, CafCmdHelper.getCafId(CAPT) | capt_left_wnr, data, mConnection,1);
        if (!CafCmdHelper.isExecuteSuccess(resMsg)) {
            Log.e(TAG, "getAggressivenessParameters: execute failure");
            return null;
        }
        mAggressiveness.smoothNoise = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 10));
        mAggressiveness.smoothNoiseInit = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 14));
        mAggressiveness.totalInitialUpdates = CommonUtil.formatByteToInt(resMsg, 18);
        mAggressiveness.smoothSpeechRTF1 = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 22));
        mAggressiveness.smoothSpeechRTF2 = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 26));
        mAggressiveness.masking_thresh = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 30));
        mAggressiveness.wnr_aggressiveness = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 34));
        Log.d(TAG, "getAggressivenessParameters: default aggressiveness is : " + mAggressiveness.wnr_aggressiveness);
        mAggressiveness.hop_size = CommonUtil.formatByteToInt(resMsg, 38);
        mAggressiveness.dual_est = CommonUtil.formatByteToInt(resMsg, 42);
        mAggressiveness.force_noise_ch = CommonUtil.formatByteToInt(resMsg, 46);
        mAggressiveness.min_bin_scale = CommonUtil.formatByteToInt(resMsg, 50);
        mAggressiveness.max_bin_scale = CommonUtil.formatByteToInt(resMsg, 54);

        return mAggressiveness;
    }

    /**
     * Read-modify-write of the RTF block: ten words are sent in read order, with curAggressiveness
     * converted by Q31_T into data[6], the slot the read decodes as wnr_aggressiveness. A failed
     * read returns -1005 with nothing sent.
     */
    @Override
    public int setAggressivenessParameters(float curAggressiveness) {
        Log.d(TAG, "setAggressivenessParameters: curAggressiveness=  " + curAggressiveness);
        Aggressiveness userSettingAggressiveness = getAggressivenessParameters();
        if(userSettingAggressiveness == null){
            Log.e(TAG, "setAggressivenessParameters: Aggressiveness data is null");
            return -1005;
        }

        long[] data = new long[13];
        data[0] = CommonUtil.Q31_T(userSettingAggressiveness.smoothNoise);
        data[1] = CommonUtil.Q31_T(userSettingAggressiveness.smoothNoiseInit);
        data[2] = userSettingAggressiveness.totalInitialUpdates;
        data[3] = CommonUtil.Q31_T(userSettingAggressiveness.smoothSpeechRTF1);
        data[4] = CommonUtil.Q31_T(userSettingAggressiveness.smoothSpeechRTF2);
        data[5] = CommonUtil.Q31_T(userSettingAggressiveness.masking_thresh);
        data[6] = CommonUtil.Q31_T(curAggressiveness);
        data[7] = userSettingAggressiveness.hop_size;
        data[8] = userSettingAggressiveness.dual_est;
        data[9] = userSettingAggressiveness.force_noise_ch;
        CnxtUsbCommand setCmd = CafCmdHelper.getCmd(WNR_CMD_SET_RTF, CafCmdHelper.getCafId(CAPT)|capt_left_wnr, data);
        boolean resultTrue = CafCmdHelper.sendCmd(mConnection, setCmd,1);
        return resultTrue ? 0 : -1001;
    }

    /**
     * Uses a fresh device read and returns -1001.0 when that read fails.
     */
    @Override
    public float getCurrentAggressiveness() {
        Aggressiveness mAggressiveness = getAggressivenessParameters();
        if (mAggressiveness == null) {
            Log.e(TAG, "getCurrentAggressiveness: Aggressiveness data is null");
            return -1001;
        }
        float curAggressiveness = mAggressiveness.wnr_aggressiveness;
        Log.d(TAG, "getCurrentAggressiveness: curAggressiveness = " + curAggressiveness);
        return curAggressiveness;
    }

    /**
     * Reads the gain block of the MSF module (the CAPT id ORed with capt_left_msf), decodes eight
     * words from offset 10 and replaces mGating with the result.
     */
    public Gating getGatingParameters() {
        mGating = new Gating();
        long[] data = new long[13];
        byte[] resMsg = CafCmdHelper.getMsgByCmd(MSF_CMD_GET_GAIN, CafCmdHelper.getCafId(CAPT) | capt_left_msf, data, mConnection,1);
        if (!CafCmdHelper.isExecuteSuccess(resMsg)) {
            Log.e(TAG, "getGatingParameters: execute failure");
            return null;
        }

        mGating.msf_alpha_mask = CommonUtil.FLOAT_FROM_Q8_23_T(CommonUtil.formatByteToInt(resMsg, 10));
        mGating.msf_b4 = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 14));
        mGating.msf_gating_sens = CommonUtil.FLOAT_FROM_Q8_23_T(CommonUtil.formatByteToInt(resMsg, 18));
        mGating.msf_min_bias_gain = CommonUtil.FLOAT_FROM_Q8_23_T(CommonUtil.formatByteToInt(resMsg, 22));
        mGating.msf_min_gating = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 26));
        Log.d(TAG, "getGatingParameters: default msf_min_gating = " + mGating.msf_min_gating);
        mGating.msf_min_bin_gating = CommonUtil.formatByteToInt(resMsg, 30);
        mGating.msf_max_bin_gating = CommonUtil.formatByteToInt(resMsg, 34);
        mGating.msf_vad_gain_gating = CommonUtil.FLOAT_FROM_Q31_T(CommonUtil.formatByteToInt(resMsg, 38));

        return mGating;
    }

    /**
     * Same read-modify-write as setSensitivityParameters: curGating is converted by Q31_T into
     * data[4], matching how that slot is decoded. A failed read returns -1005 with nothing sent.
     */
    @Override
    public int setGatingParameters(float curGating) {
        Gating userSettingGating = getGatingParameters();
        mGating = userSettingGating;
        if(mGating == null){
            Log.e(TAG, "setGatingParameters: Gating data is null");
            return -1005;
        }
        //only msf_min_gating takes the new value, the rest is sent back as read
        long[] data = new long[13];
        data[0] = CommonUtil.Q8_23_T(userSettingGating.msf_alpha_mask);
        data[1] = CommonUtil.Q31_T(mGating.msf_b4);
        data[2] = CommonUtil.Q8_23_T(mGating.msf_gating_sens);
        data[3] = CommonUtil.Q8_23_T(mGating.msf_min_bias_gain);
        data[4] = CommonUtil.Q31_T(curGating);
        data[5] = mGating.msf_min_bin_gating;
        data[6] = mGating.msf_max_bin_gating;
        data[7] = CommonUtil.Q31_T(mGating.msf_vad_gain_gating);
        CnxtUsbCommand setCmd = CafCmdHelper.getCmd(MSF_CMD_SET_GAIN, CafCmdHelper.getCafId(CAPT)|capt_left_msf, data);
        boolean resultTrue = CafCmdHelper.sendCmd(mConnection, setCmd,1);
        return resultTrue ? 0 : -1001;
    }

    /**
     * Returns msf_min_gating from a fresh read, or -1001.0 on failure.
     */
    @Override
    public float getCurrentGating() {
        Gating userSettingGating = getGatingParameters();
        if (userSettingGating == null) {
            Log.e(TAG, "getCurrentGating: Gating data is null");
            return -1001;
        }
        float curGating = userSettingGating.msf_min_gating;
        Log.d(TAG, "getCurrentSensitivity: curGating = " + curGating);
        return curGating;
    }

    /**
     * The three steps send the TADG, TFXG and TADG ids in turn, each through CONTROL_MGR_EXEC_FILE
     * on the CTRL id.
     */
    @Override
    public int adaptANC() {
        //adapt, fix, then adapt again; stops at the first failure
        return (executeANCAdaptScript() && executeANCFixedScript() && executeANCAdaptScript()) ? 0 : -1001;
    }

    private boolean executeANCAdaptScript(){
        Log.d(TAG, "executeANCAdaptScript: ");

        long[] data = new long[13];
        data[0] = CafCmdHelper.getCafId(TADG);
        CnxtUsbCommand adaptANCCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                CafCmdHelper.getCafId(CTRL), data);
        return CafCmdHelper.sendCmd(mConnection, adaptANCCommand,1);
    }

    /**
     * Runs only the TFXG step, which is the middle step of adaptANC.
     */
    @Override
    public int fixedANC() {
        boolean result = executeANCFixedScript();
        return result ? 0 : -1001;
    }

    private boolean executeANCFixedScript(){
        Log.d(TAG, "executeANCFixedScript: ");

        long[] data = new long[13];
        data[0] = CafCmdHelper.getCafId(TFXG);
        CnxtUsbCommand fixedANCCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                CafCmdHelper.getCafId(CTRL), data);
        return CafCmdHelper.sendCmd(mConnection, fixedANCCommand,1);
    }

    /**
     * The flag is cached before the send, so getVoiceTriggerEnabled reports the request even if
     * the send fails. FTA1 is sent to enable and FTA0 to disable.
     */
    @Override
    public int setVoiceTriggerEnabled(boolean isEnable){
        mCurVoiceTriggerEnabled = isEnable;
        long[] data = new long[13];
        data[0] = CafCmdHelper.getCafId(isEnable ? FTA1 : FTA0);
        CnxtUsbCommand setVoiceTriggerEnableCommand = CafCmdHelper.getCmd(CONTROL_MGR_EXEC_FILE,
                CafCmdHelper.getCafId(CTRL), data);
        return CafCmdHelper.sendCmd(mConnection, setVoiceTriggerEnableCommand,1) ? 0 : -1001;
    }

    @Override
    public boolean getVoiceTriggerEnabled() {
        return mCurVoiceTriggerEnabled;
    }

    @Override
    public int getVoiceTriggerCount() {
        return mVoiceTriggerCount;
    }

    /**
     * Changes local state only; no device command is sent and 0 is always returned.
     */
    @Override
    public int setVoiceTriggerCount(int count){
        mVoiceTriggerCount = count;
        return 0;
    }

    /**
     * Sets the flag that openGoogleAssistantApp checks when a Wheeler2 voice-trigger report
     * arrives. No device command is sent.
     */
    @Override
    public int setGoogleAssistantAppEnabled(boolean isEnable){
        mGoogleAssistantAppEnabled = isEnable;
        return 0;
    }

    /**
     * Sends two opcode-346 queries on the CTRL id, with data[0] 64 for on/off status and 84 for
     * what is offered. The word at offset 14 of each reply is decoded bit by bit: byte 14 holds
     * bits 0-7, byte 15 bits 8-15 and byte 17 bits 24-31. Either failure returns -1001, and a
     * failure of the second query leaves the status fields already written.
     */
    @Override
    public int getFeatureConfiguration(FeatureConfigurationWheeler2 feature) {
        int getFeatureConfigurationValue = -1001;

        //get feature enable/disable status
        long data[] = new long[13];
        data[0] = 64;
        byte[] featureStatusResMsg = CafCmdHelper.getMsgByCmd(346,
                CafCmdHelper.getCafId(CTRL), data,
                mConnection,1);

        if(!CafCmdHelper.isExecuteSuccess(featureStatusResMsg)){
            Log.e(TAG, "getFeatureConfiguration: get feature's on/off status execute failure");
            return -1001;
        }
        //bit0-1
        int featureStatusResMsgBit0_1 = featureStatusResMsg[14] & 3;
        //bit2
        int featureStatusResMsgBit2 = featureStatusResMsg[14] >> 2 & 1;
        //bit3
        int featureStatusResMsgBit3 = featureStatusResMsg[14] >> 3 & 1;
        //bit5
        int featureStatusResMsgBit5 = featureStatusResMsg[14] >> 5 & 1;
        //bit6
        int featureStatusResMsgBit6 = featureStatusResMsg[14] >> 6 & 1;
        //bit7
        int featureStatusResMsgBit7 = featureStatusResMsg[14] >> 7 & 1;
        //bit28-29
        int featureStatusResMsgBit28_29 = (featureStatusResMsg[17] >> 4 & 3);
        //bit30-31
        int featureStatusResMsgBit30_31 = (featureStatusResMsg[17] >> 6 & 3);
        // Bytes are signed, so each shift is followed by a mask. For byte 17 = 0x90 (-112), bits
        // 28-29 are (-112 >> 4) & 3 = 1 and bits 30-31 are (-112 >> 6) & 3 = 2, because the mask
        // removes the sign extension.
        Log.d(TAG, "getFeatureConfiguration: featureStatusResMsgBit0_1 = " + featureStatusResMsgBit0_1 + " & featureStatusResMsgBit2 = " + featureStatusResMsgBit2 +
                " & featureStatusResMsgBit3 =" + featureStatusResMsgBit3 + " & featureStatusResMsgBit5 = " + featureStatusResMsgBit5 + " & featureStatusResMsgBit6 =" +
                featureStatusResMsgBit6 + " & featureStatusResMsgBit7 = " + featureStatusResMsgBit7 + " & featureStatusResMsgBit28_29 = " + featureStatusResMsgBit28_29 +
                " & featureStatusResMsgBit30_31= " + featureStatusResMsgBit30_31);

        // isAdaptiveHybridType is true only when bits 0-1 equal exactly 1; the values 0, 2 and 3
        // all give false.
        feature.isAdaptiveHybridType = 1 == featureStatusResMsgBit0_1 ? true : false;
        feature.isANCEnabled = 1 == featureStatusResMsgBit2 ? true : false;
        feature.isAIEnabled = 1 == featureStatusResMsgBit3 ? true : false;
        feature.isSVPEnabled = 1 == featureStatusResMsgBit5 ? true : false;
        feature.isWVPEnabled = 1 == featureStatusResMsgBit6 ? true : false;
        feature.isBinauralRecordingEnabled = 1 == featureStatusResMsgBit7 ? true : false;
        feature.ANCLevel = featureStatusResMsgBit28_29;
        feature.AIProfile = featureStatusResMsgBit30_31;
        // Overwrites the cached ambient inclusion level with the device's profile, so a later
        // setANCEnabled(true) with ambient inclusion on restores this level.
        mCurAmbientInclusionLevel = feature.AIProfile;

        //get feature display status
        long displayData[] = new long[13];
        displayData[0] = 84;
        byte[] featureDisplayResMsg = CafCmdHelper.getMsgByCmd(346,
                CafCmdHelper.getCafId(CTRL), displayData,
                mConnection,1);

        if(!CafCmdHelper.isExecuteSuccess(featureDisplayResMsg)){
            Log.e(TAG, "getFeatureConfiguration: feature display execute failure");
            return -1001;
        }
        //bit0
        int featureDisplayResMsgBit0 = featureDisplayResMsg[14] & 1;
        //bit1
        int featureDisplayResMsgBit1 = featureDisplayResMsg[14] >> 1 & 1;
        //bit2
        int featureDisplayResMsgBit2 = featureDisplayResMsg[14] >> 2 & 1;
        //bit3
        int featureDisplayResMsgBit3 = featureDisplayResMsg[14] >> 3 & 1;
        //bit4
        int featureDisplayResMsgBit4 = featureDisplayResMsg[14] >> 4 & 1;
        //bit5
        int featureDisplayResMsgBit5 = featureDisplayResMsg[14] >> 5 & 1;
        //bit6
        int featureDisplayResMsgBit6 = featureDisplayResMsg[14] >> 6 & 1;
        //bit7
        int featureDisplayResMsgBit7 = featureDisplayResMsg[14] >> 7 & 1;
        //bit8
        int featureDisplayResMsgBit8 = featureDisplayResMsg[15] & 1;
        //bit9
        int featureDisplayResMsgBit9 = featureDisplayResMsg[15] >> 1 & 1;
        //bit10
        int featureDisplayResMsgBit10 = featureDisplayResMsg[15] >> 2 & 1;
        //bit28-29
        int featureDisplayResMsgBit28_29 = (featureDisplayResMsg[17] >> 4 & 3);
        //bit30-31
        int featureDisplayResMsgBit30_31 = (featureDisplayResMsg[17] >> 6 & 3);

        Log.d(TAG, "getFeatureConfiguration: featureDisplayResMsgBit0 = " + featureDisplayResMsgBit0 + " & featureDisplayResMsgBit1 = " +
                featureDisplayResMsgBit1 + " & featureDisplayResMsgBit2 =" + featureDisplayResMsgBit2 + " & featureDisplayResMsgBit3 = " + featureDisplayResMsgBit3 +
                " & featureDisplayResMsgBit4 =" +
                featureDisplayResMsgBit4 + " & featureDisplayResMsgBit5 = " + featureDisplayResMsgBit5 + " & featureDisplayResMsgBit6 =" +
                featureDisplayResMsgBit6 + " & featureDisplayResMsgBit7 =" + featureDisplayResMsgBit7 +
                " & featureDisplayResMsgBit8 =" + featureDisplayResMsgBit8 + " & featureDisplayResMsgBit9 = " +
                featureDisplayResMsgBit9 + " & featureDisplayResMsgBit10 =" +
                featureDisplayResMsgBit10 + " & featureDisplayResMsgBit28_29 = " + featureDisplayResMsgBit28_29 +
                " & featureDisplayResMsgBit30_31= " + featureDisplayResMsgBit30_31);
        // Bits 0-10 of the second word become availability flags. Bits 28-29 and 30-31 become
        // ANCAvailableLevels and AIAvailableLevels, each a value from 0 to 3.
        feature.isFeatureCtrEnabled = 1 == featureDisplayResMsgBit0 ? true : false;
        feature.isANCAvailable = 1 == featureDisplayResMsgBit1 ? true : false;
        feature.isAIAvailable = 1 == featureDisplayResMsgBit2 ? true : false;
        feature.isTriggerAvailable = 1 == featureDisplayResMsgBit3 ? true : false;
        feature.isWVPAvailable = 1 == featureDisplayResMsgBit4 ? true : false;
        feature.isSVPAvailable = 1 == featureDisplayResMsgBit5 ? true : false;
        feature.isEQAvailable = 1 == featureDisplayResMsgBit6 ? true : false;
        feature.isBinauralRecordingAvailable = 1 == featureDisplayResMsgBit7 ? true : false;
        feature.isFwUpdateAvailable = 1 == featureDisplayResMsgBit8 ? true : false;
        feature.isWhisperTuningAvailable = 1 == featureDisplayResMsgBit9 ? true : false;
        feature.isAdaptiveOrFixedAvailable = 1 == featureDisplayResMsgBit10 ? true : false;
        feature.ANCAvailableLevels = featureDisplayResMsgBit28_29;
        feature.AIAvailableLevels = featureDisplayResMsgBit30_31;

        getFeatureConfigurationValue = 0;

        return getFeatureConfigurationValue;
    }

    /**
     * Sends the index as data[0] with opcode 6 on the HIDC id. The index is not range-checked
     * here.
     */
    @Override
    public int setEQPresetIndex(int index) {
        Log.d(TAG, "setEQPresetIndex: index: " + index);
        long[] data = new long[13];
        data[0] = index;
        CnxtUsbCommand setEQPresetIndexCommand = CafCmdHelper.getCmd(6, CafCmdHelper.getCafId
                (HIDC), data);
        boolean result = CafCmdHelper.sendCmd(mConnection, setEQPresetIndexCommand,1);
        return result ? 0 : -1001;
    }

    /**
     * Uses the same Q23 packing as doSetWheelerEQ, moved up one slot so that data[0] can carry 0,
     * and sends opcode 7 on the HIDC id. param is neither null-checked nor range-checked here,
     * unlike setEQParam.
     */
    @Override
    public int setCustomEQParameter(EQParam param) {
        Log.d(TAG, "setCustomEQParameter: param.band: " + param.bandNum);
        long[] data = new long[13];
        data[0] = 0;//custom preset
        data[1] = param.bandNum;
        data[2] = param.filterType;
        data[3] = param.frequency;
        data[4] = (int)(param.qFactor * 8.388608E06);
        data[5] = param.gain * 8388608;

        Log.d(TAG, "setCustomEQParameter: bandNum:" + data[1] + " & filterType:" + data[2] + " & frequency:" + Long.toHexString(data[3]) + " & qFactor:" +
                Long.toHexString(data[4]) + " & gain:" + Long.toHexString(data[5]));
        CnxtUsbCommand setCustomEQParameterCommand = CafCmdHelper.getCmd(7, CafCmdHelper.getCafId
                (HIDC), data);
        boolean result = CafCmdHelper.sendCmd(mConnection, setCustomEQParameterCommand,1);
        return result ? 0 : -1001;
    }

    /**
     * Has no duplicate or null check. A listener added twice gets each event twice, and a null
     * listener fails when the next event is dispatched.
     */
    @Override
    public void addUsbKeyEventListener(IUsbKeyEventListener listener) {
        mKeyEventListeners.add(listener);
    }

    /**
     * Releases the HID reader before dropping the references and clears the listeners, so later
     * onKeyEvent calls reach none; the base class release runs last.
     */
    @Override
    public void releaseUsbDevice() {
        if (mHidReader != null) {
            mHidReader.release();
            mHidReader = null;
        }
        mHidEndpoint = null;
        mHidInterface = null;
        mKeyEventListeners.clear();
        super.releaseUsbDevice();
    }

    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    @Override
    public List<EQParam> getEQParamList(){
        return null;
    }

    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    @Override
    public List<BandEQCoefficient> getF3EQCoefficientList() {
        return null;
    }

    /**
     * Returns 0 without sending any command.
     */
    @Override
    public int switchEQMode(int mode) {
        return 0;
    }
}
