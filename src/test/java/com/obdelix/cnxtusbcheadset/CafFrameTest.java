package com.obdelix.cnxtusbcheadset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obdelix.universalfunction.DeviceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The HID "CAF" message of the USB headset, its reply check, and the device list it is matched
 * against.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CafFrameTest {

    @Test
    public void cafMessageRoundTripAndReplyCheck() {
        int ctrl = CafCmdHelper.getCafId("CTRL");
        assertEquals(0xB32D2300, ctrl);
        // hexToId reverses getCafId.
        assertEquals("CTRL", CafCmdHelper.hexToId(ctrl));
        byte[] message = CafCmdHelper.getCmd(0x103, ctrl, new long[13]).getUSBMessage(1);
        // The message is 10 header bytes plus 13 words of 4 bytes: 10 + 52 = 62.
        assertEquals(62, message.length);
        // Byte 2 is the word count, bytes 4-5 the command id little-endian (0x0103), and bytes 6-9
        // the module id little-endian.
        assertArrayEquals(new byte[]{1, 0, 0x0D, 0, 0x03, 0x01, 0x00, 0x23, 0x2D, (byte) 0xB3},
                Arrays.copyOf(message, 10));
        CnxtUsbCommand back = CnxtUsbCommand.fromUSBMessage(message);
        assertEquals(0x103, back.command_id);
        assertEquals(ctrl, back.app_module_id);
        assertEquals(13, back.num_32b_words);

        // the device sets the done bit in its reply; without it the command has not run
        assertFalse(CafCmdHelper.isExecuteSuccess(message));
        // The done flag is bit 7 of byte 5, the high byte of the command id, so 0x01 becomes 0x81.
        message[5] |= (byte) 0x80;
        assertTrue(CafCmdHelper.isExecuteSuccess(message));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deviceListNamesTheThreeHeadsets() {
        Map<String, Object> map = com.obdelix.universalfunction.CommonUtil.getDeviceIdFromXMLConfig(
                RuntimeEnvironment.getApplication(), R.xml.devicelist);
        // The device list must name exactly three headsets, and each name maps to a list of ids.
        assertEquals(3, map.size());
        DeviceId wheeler = ((List<DeviceId>) map.get("Wheeler")).get(0);
        assertEquals("1394", wheeler.getVendorId());
        assertTrue(map.containsKey("Freeman3") && map.containsKey("Wheeler2"));
    }
}
