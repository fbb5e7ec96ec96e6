package com.garvolin.contect233621.jobs.gs;

import static headsets.GsHeadset.dialog;
import static headsets.GsHeadset.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import headsets.GsHeadset;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.hushshell.OtaActivity;
import com.garvolin.contect233621.fragment.EqsFragment;
import com.garvolin.contect233621.fragment.FragmentShell;
import com.garvolin.contect233621.fragment.FragmentTouchActionsHP;
import com.midetor.codec.protocol.Package;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Shell: the product page over the GS link, with a scripted headset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ShellTest {
    private final GsHeadset headset = new GsHeadset("SHELL-7149-EN", "1.5.1");

    @After
    public void release() {
        headset.release();
    }

    private View openPage() {
        MainActivity main = headset.connectFromApp("66");
        assertTrue(String.valueOf(GsHeadset.page(main)), GsHeadset.page(main) instanceof FragmentShell);
        headset.clear();
        return GsHeadset.page(main).getView();
    }

    @Test
    public void noiseModeEqPresetAndMediaKeys() {
        View page = openPage();
        assertEquals("70%", ((TextView) page.findViewById(R.id.tvBattery)).getText().toString());
        View anc = page.findViewById(R.id.ancLayoutVertical);
        HushTest.tap(anc, anc.getHeight() * 5 / 6f); // ANC (0)
        headset.pump(5);
        assertEquals(List.of("[0]"), headset.sent(Package.CMD_ID_SET_ANC_MODE));

        page.findViewById(R.id.rlShellEQLayout).performClick();
        headset.pump(3);
        MainActivity main = (MainActivity) page.getContext();
        tapRow(dialog(main, EqsFragment.class).getDialog().findViewById(R.id.ryEqs), 3); // Vocal
        headset.pump(5);
        assertEquals(List.of("[3]"), headset.sent(Package.CMD_ID_SET_EQ));
        assertEquals(main.getString(R.string.EqVoice), ((TextView) page.findViewById(R.id.tvShellEqValue)).getText().toString());

        page.findViewById(R.id.ivPlayPause).performClick();
        List<KeyEvent> keys = shadowOf((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(1).getKeyCode());
    }

    @Test
    public void touchResetIsSentAsAChainThatStopsAtARefusal() {
        View page = openPage();
        MainActivity main = (MainActivity) page.getContext();
        page.findViewById(R.id.rlShellControlLayout).performClick();
        headset.pump(3);
        View dlg = dialog(main, FragmentTouchActionsHP.class).getDialog().findViewById(R.id.rlReset).getRootView();
        dlg.findViewById(R.id.rlReset).performClick();
        dlg.findViewById(R.id.rlEnsure).performClick();
        headset.pump(5);
        assertEquals(List.of("[7, 7]", "[1, 3]", "[2, 4]", "[3, 1]", "[4, 2]", "[5, 5]"), headset.sent(Package.CMD_ID_SET_ACTION_CONFIG));

        headset.refusedAction = 2;
        headset.clear();
        page.findViewById(R.id.rlShellControlLayout).performClick();
        headset.pump(3);
        dialog(main, FragmentTouchActionsHP.class).getDialog().findViewById(R.id.rlEnsure).performClick();
        headset.pump(5);
        assertEquals(List.of("[7, 7]", "[1, 3]", "[2, 4]"), headset.sent(Package.CMD_ID_SET_ACTION_CONFIG));
    }

    /**
     * The page prompts for the server's newer firmware; the GS update downloads it and sends it to
     * the headset, which then runs it: after Done the page and About know the new version and offer nothing.
     */
    @Test
    public void newerFirmwareIsPromptedDownloadedAndSentToTheHeadset() {
        MainActivity main = (MainActivity) openPage().getContext();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.NewFWToUpgrade), ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        prompt.findViewById(R.id.rightTextView).performClick();
        OtaActivity ota = Robolectric.buildActivity(OtaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView state = ReflectionHelpers.getField(ota, "tvState");
        ((View) ReflectionHelpers.getField(ota, "btnUpgrade")).performClick();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 100 && !ota.getString(R.string.Done).contentEquals(state.getText()); i++) {
            headset.pump(1);
            shown.add(state.getText().toString());
        }
        assertTrue(shown.toString(), shown.contains(ota.getString(R.string.Updating) + " 100%"));
        assertEquals(ota.getString(R.string.Done), state.getText().toString());
        headset.pump(3);
        ((View) ReflectionHelpers.getField(ota, "btnUpgrade")).performClick(); // Back
        FragmentShell page = (FragmentShell) GsHeadset.page(main);
        assertEquals("1.5.2", ReflectionHelpers.getField(page, "nowVersion"));
        assertEquals(View.GONE, page.getView().findViewById(R.id.ivNewVersionWarn).getVisibility());
        assertFalse("an offer shows", ShadowDialog.getLatestDialog().isShowing());
        page.getView().findViewById(R.id.ibRight).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals("1.5.2", it.getStringExtra("nowVersion"));
        AboutProductActivity about = Robolectric.buildActivity(AboutProductActivity.class, it).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.ivNewVersionWarn).getVisibility());
        about.findViewById(R.id.rlGSOta).performClick();
        assertEquals(about.getString(R.string.FVIsUptoDate), ShadowToast.getTextOfLatestToast());
    }
}
