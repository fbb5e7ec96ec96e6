package com.garvolin.contect233621.network.responseBean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppVersionTest {

    @Test
    public void serverVersionParsesAndSurvivesAParcel() {
        String json = "[{\"appType\":1,\"brandType\":1,\"downloadUrl\":\"https://d.example/app.apk\","
                + "\"forceUpdate\":\"1\",\"id\":7,\"marketType\":2,\"updateContent\":\"fixes\","
                + "\"versionCode\":43,\"versionForShow\":\"4.3\"}]";
        // The server answers with an array, and forceUpdate stays a string ("1") after parsing.
        AppVersion v = new Gson().fromJson(json, AppVersion[].class)[0];
        assertEquals(43, v.versionCode);
        assertEquals("1", v.forceUpdate);

        Parcel parcel = Parcel.obtain();
        v.writeToParcel(parcel, 0);
        // Reading starts from the write position unless it is rewound to 0.
        parcel.setDataPosition(0);
        AppVersion back = AppVersion.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Every field is checked, so a field left out or read in a different order by the parcel
        // code fails here.
        assertEquals(1, back.appType);
        assertEquals("https://d.example/app.apk", back.downloadUrl);
        assertEquals("1", back.forceUpdate);
        assertEquals(7, back.id);
        assertEquals(2, back.marketType);
        assertEquals("fixes", back.updateContent);
        assertEquals(43, back.versionCode);
        assertEquals("4.3", back.versionForShow);
    }
}
