package com.garvolin.contect233621.jobs.gs;

import static headsets.GsHeadset.dialog;
import static headsets.GsHeadset.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import headsets.GsHeadset;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.WebActivity;
import com.garvolin.contect233621.activity.tripii.RecListenTimeActivity;
import com.garvolin.contect233621.fragment.FragmentTripII;
import com.garvolin.contect233621.fragment.MaxVolLimitFragment;
import com.midetor.codec.protocol.WhoFrameData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Trip II, reached from the saved selection "70" (it is in no list): the sound-exposure
 * meter and history over the GS link's WHO frames, the volume limit, and the About entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class TripIITest {
    private final GsHeadset headset = new GsHeadset("TRIP II-7185-EN", "1.0.0");

    @After
    public void release() {
        headset.release();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private List<Integer> whoSent() {
        List<Integer> ids = new ArrayList<>();
        for (WhoFrameData who : headset.whoRequests) {
            ids.add((int) who.msgIdBytes[0]);
        }
        return ids;
    }

    @Test
    public void liveSoundLevelAndSevenDayHistory() throws Exception {
        byte[] days = new byte[133]; // 7 records: time (year, month, day, hour, min, s), 2 SPL, 2 dosages
        days[0] = (byte) 0xEA; days[1] = 0x07; days[2] = 12; days[3] = 14;
        days[4] = 1; days[5] = 30; // 1 h 30 min heard today
        days[15] = (byte) 0x90; days[16] = 0x5F; days[17] = 0x01; // dose 90 000 / 1e7
        headset.sevenDays = days;
        MainActivity main = headset.connectFromApp("70");
        assertTrue(String.valueOf(GsHeadset.page(main)), GsHeadset.page(main) instanceof FragmentTripII);
        View page = GsHeadset.page(main).getView();
        // the page starts the live report (message 12, mic on) and asks for the seven days (3)
        assertTrue(whoSent().toString(), whoSent().containsAll(List.of(12, 3)));
        assertEquals(1, headset.whoRequests.get(whoSent().indexOf(12)).data[0]);

        // The headset reports the level it hears, 78.4 dB(A), once the live report is started
        headset.pump(3);
        assertEquals("78", text(page, R.id.tvCurrentDec));

        // The history tab shows today's listening time
        page.findViewById(R.id.btn7Days).performClick();
        headset.pump(3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll7DaysData).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llCurrentWaveData).getVisibility());
        assertEquals("Used today: 1 h 30 min", text(page, R.id.tvUsedTime));

        // back to the product list: the removed page no longer takes the device's answers
        page.findViewById(R.id.ibLeft).performClick();
        headset.pump(2);
        headset.who(0, days);
        headset.pump(3);
    }

    @Test
    public void aDoseThatStopsRisingKeepsThePageUp() throws Exception {
        headset.sevenDays[15] = (byte) 0x90; headset.sevenDays[16] = 0x5F; headset.sevenDays[17] = 0x01; // dose 90 000 / 1e7 today
        headset.soundLevel = 0; // too quiet to add to the dose: the windows of readings fill with one value
        MainActivity main = headset.connectFromApp("70");
        View page = GsHeadset.page(main).getView();
        for (int i = 0; i < 3; i++) {
            headset.pump(200); // 20 s of reports each
        }
        headset.who(0, headset.sevenDays);
        headset.pump(3);
        assertTrue(text(page, R.id.tvUsedTime), text(page, R.id.tvUsedTime).startsWith("Used today: 0 h"));
    }

    @Test
    public void aboutVolumeLimitListeningTableAndHealthPage() {
        headset.limitConfig = new byte[]{2, 2, 88}; // a user limit of 88 dBA
        MainActivity main = headset.connectFromApp("70");
        GsHeadset.page(main).getView().findViewById(R.id.ibRight).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(AboutProductActivity.class, next).setup().get();
        headset.pump(3);

        // The list marks the device's limit; choosing 85 dBA writes mode 2 level 85
        about.findViewById(R.id.rlGSMaxVolLimit).performClick();
        headset.pump(2);
        RecyclerView levels = dialog((FragmentActivity) about, MaxVolLimitFragment.class).getDialog().findViewById(R.id.ryMaxVolLimit);
        tapRow(levels, -1);
        assertEquals(View.VISIBLE, levels.findViewHolderForAdapterPosition(2 + 94 - 88).itemView.findViewById(R.id.ivState).getVisibility());
        headset.clear();
        tapRow(levels, 2 + 94 - 85);
        headset.pump(3);
        assertEquals(10, headset.whoRequests.get(0).msgIdBytes[0]);
        assertEquals("[1, 2, 2, 85]", java.util.Arrays.toString(headset.whoRequests.get(0).data));

        // The static listening-time table, 91 dB for 30 min to 70 dB for 64 h
        about.findViewById(R.id.rlGSRecListenTime).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecListenTimeActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView table = Robolectric.buildActivity(RecListenTimeActivity.class, next).setup().get().findViewById(R.id.recyclerListenTime);
        tapRow(table, -1);
        assertEquals(8, table.getAdapter().getItemCount());
        View first = table.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("91 30", text(first, R.id.tvSoundLevel) + " " + text(first, R.id.tvSoundTime));

        // The healthy-listening page opens on the Trip II document
        about.findViewById(R.id.rlGSHealthListen).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra(WebActivity.URL_KEY);
        assertTrue(url, url.contains("catalogs?productName=233621_Trip2_dp&language=1"));
    }
}
