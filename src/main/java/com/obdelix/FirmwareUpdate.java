package com.obdelix;

import android.util.Log;

/**
 * This class/API is for firmware update for USB HID
 * It is used to claim interface, disable the HID audio interface,
 * Download the firmware to the chip, etc
 */
public class FirmwareUpdate {

    private static final String TAG = FirmwareUpdate.class.getSimpleName();
    private FirmwareParam firmwareParam = null;

    static {
        //load  the library
        System.loadLibrary("CxAudioHidLib_EMBCB_jni");
        // Runs once when the class loads, right after the JNI library, so every native call below
        // sees an initialised native layer.
        native_init();
    }
    private int CR_TRUE = 1;

        /*
        the function is to connect the  chip  via its USB device node
        true: connected, false: failed

         */

    public boolean connectObdelixDevice(int deviceid){
        // The HID interface is released on both paths, so later calls must claim it again before
        // talking to the chip.
        if(native_connect(deviceid)==CR_TRUE){
            native_ReleaseHidInterface();
            return true;
        }else {
            Log.d(TAG, "connectObdelixDevice failed");
            native_ReleaseHidInterface();
            return false;
        }
    }

    //download the firmware to the chip via Hid interface
    public int downloadFirmware(String ihxfilename,int patch){
        // A failed claim is logged and the download is not started, like the other claim sites.
        int claim=native_ClaimHidInterface();
        if(claim<0){
            Log.d(TAG, "downloadFirmware claim failed");
            return claim;
        }
       int res= native_download(ihxfilename,patch);
        if(native_ReleaseHidInterface()<0){
            Log.d(TAG, "downloadFirmware release failed");

        }
        return res;
    }
    //disable the HID audio interface
    public boolean disableAudioInterface(){
        if(native_ClaimHidInterface()<0){
            Log.e(TAG, "disableAudioInterface: Claim Hid interface failed");
            return false;
        }
        boolean res=native_DisableAudioInterface()==CR_TRUE;
        native_ReleaseHidInterface();
        return res;
    }
   //is support the HID audio interface
    public boolean isSupportAudioInterface(){
        return native_IsSupportAudioInterface()==CR_TRUE;
    }

    //reset the device
    public boolean deviceReset(){
        if(native_ClaimHidInterface()<0){
            Log.e(TAG, "deviceReset: claim Hid interface failed");
            return false;
        }
        int res=native_DeviceReset();
        native_ReleaseHidInterface();
        return res==CR_TRUE;
    }
   //get the firmware patch version
    public String getPatchVersionString() {
        String patch_version=null;
        // Once device information is cached, the version comes from the cache without touching the
        // USB interface.
        if(firmwareParam!=null){//if the device information is already loaded
            patch_version=firmwareParam.getPatch_version();
        }else {// if not, then need to claim the hid interface firstly
            if(native_ClaimHidInterface()<0){
                Log.e(TAG, "getPatchVersionString: claim Hid interface failed");
                return null;
            }
            patch_version= native_GetPatchVersionString();
            if(native_ReleaseHidInterface()<0){
                Log.e(TAG, "getPatchVersionString: release Hid interface failed");
            }
        }
        return patch_version;

    }
  //detect the ihx file  if ready to be upgraded
    public boolean DetectNewFirmware(String ihxfilepath){
        return native_FirmwareDetect(ihxfilepath)==CR_TRUE;
    }
 //get device information,such as device name, configuration, pid,...
    private void GetDeviceInformation(){
        // The object is assigned before the claim, so a failed claim still leaves a non-null,
        // empty cache that later calls return as is.
        firmwareParam=new FirmwareParam();
        if(native_ClaimHidInterface()<0){
            Log.e(TAG, "GetDeviceInformation: claim Hid interface failed");
            return;
        }
        firmwareParam.setManufacture(native_GetManufacturerString());
        firmwareParam.setProduct(native_GetProductString());
        firmwareParam.setSerial(native_GetSerialNumberString());
        firmwareParam.setUsb_product_id(native_GetProductID());
        firmwareParam.setUsb_vendor_id(native_GetVendorID());
        firmwareParam.setFirmware_info(native_GetFirmwareInfoString());
        firmwareParam.setFirmware_version(native_GetFirmwareVersionString());
        firmwareParam.setEeprom_size(native_EepromGetSize());
        firmwareParam.setDevice(native_GetChipCode());
        firmwareParam.setConfiguration(0);
        String patch=native_GetPatchVersionString();
        if(patch!=null){
            firmwareParam.setPatch_version(patch);
        }else {
            // A null patch version from the native layer is stored as "00-00-0", so the cached
            // value is never null.
            firmwareParam.setPatch_version("00-00-0");
        }
        native_ReleaseHidInterface();
    }
 //get the update progress percentage
    public int getUpdateFirmwareProgress(){
        return native_GetProgressPerCent();
    }
    //after connecting, call this  to get the device information of the chip
    public FirmwareParam getObdelixDeviceInfo(){
            if(firmwareParam==null){
                GetDeviceInformation();
            }
            return firmwareParam;
    }
//disconnect the device node of the chip
    public void disconnectObdelixDevice(){
        native_disconnect();
        // Clearing the cache forces device information to be read again after the next connect.
        firmwareParam=null;
    }

    private static final native void native_init();

    private static final native int native_connect(int deviceid);

    private static final native void native_disconnect();

    private static final native int native_ClaimHidInterface();

    private static final native int native_ReleaseHidInterface();

    private static final native void native_finalize();

    private static final native int native_FirmwareDetect(String name);

    private static final native int native_DisableAudioInterface();

    private static final native int native_GetConfigurationVersion();

    private static final native int native_download(String name, int write_flag);

    private static final native int native_GetProgressPerCent();

    private static final native String native_GetProductString();

    private static final native String native_GetManufacturerString();

    private static final native String native_GetSerialNumberString();

    private static final native String native_GetPatchVersionString();

    private static final native String native_GetFirmwareVersionString();

    private static final native String native_GetFirmwareInfoString();

    private static final native int native_GetChipCode();

    private static final native String native_EepromGetSize();

    private static final native int  native_DeviceReset();

    private static final native int native_IsSupportAudioInterface();

    private static final native int native_GetVendorID();

    private static final native int native_GetProductID();

}
