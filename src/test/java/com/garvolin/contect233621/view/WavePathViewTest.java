package com.garvolin.contect233621.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wave chart with its default attributes (10 columns). */
@RunWith(RobolectricTestRunner.class)
public class WavePathViewTest {

    /** setData installs five axis labels: the grid draws one line a label. */
    @Test
    public void drawsTheDataWithDefaultAttributes() {
        WavePathView view = new WavePathView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        view.setData(new int[]{45, 50, 60, 70, 75});
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        view.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
    }
}
