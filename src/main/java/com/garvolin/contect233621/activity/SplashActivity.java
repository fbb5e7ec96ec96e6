/*
 * Shows a splash animation loaded with Glide, plays it once, then opens either the main screen or
 * a welcome screen, depending on a stored agreement flag. When the image is ready, reflection
 * reaches the drawable's internal GIF decoder so the delays of all frames can be summed. That sum
 * delays message 1 to the handler, which then waits one more second before calling goNormal. init
 * also records in SPUtils that the app has started, along with the start time. onPause reports
 * this page by name.
 */
package com.garvolin.contect233621.activity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivitySplashBinding;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.library.APPLibrary;
import com.garvolin.library.util.StatusBarColorUtil;
import com.garvolin.library.util.StatusBarTextUtil;

import java.lang.reflect.Field;

public class SplashActivity extends BaseActivityNew<ActivitySplashBinding> {


    private SPUtils sp;
    /**
     * Only message 1 is acted on, and it waits a further 1000 ms before navigating: a 2400 ms
     * animation switches screens about 3400 ms after the image is ready.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goNormal();
                    }
                },1000);
            }
        }
    };

    @Override
    public void init() {
        StatusBarTextUtil.setLightText(this);
        StatusBarColorUtil.setTransparentForWindow(this);
        sp =new SPUtils(APPLibrary.getInstance().getContext());

        // With DiskCacheStrategy.NONE, Glide does not keep the decoded GIF in its disk cache
        // between loads.
        Glide.with(this).load(R.mipmap.gif_01).diskCacheStrategy(DiskCacheStrategy.NONE)

                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The cast assumes the resource is an animated GIF; a
                                    // ClassCastException is caught by the Throwable handler below.
                                    GifDrawable gifDrawable= (GifDrawable) resource;
                                    // A single loop makes the summed frame delays match the time
                                    // the animation is visible.
                                    gifDrawable.setLoopCount(1);

                                    // Read Glide's internal decoder to sum the frame delays of one loop
                                    ConstantState constantState=gifDrawable.getConstantState();
                                    if(constantState!=null){
                                        // frameLoader and gifDecoder are read by field name with
                                        // getValue, because the public drawable API does not
                                        // expose per-frame delays.
                                        Object o = getValue(constantState, "frameLoader");
                                        if(o!=null){
                                            Object gifDecoder = getValue(o, "gifDecoder");
                                            if(gifDecoder instanceof GifDecoder){
                                                // Delays are in milliseconds: for example, 30 frames
                                                // of 80 ms each sum to 2400.
                                                int delay=0;
                                                GifDecoder decoder= (GifDecoder) gifDecoder;
                                                for(int i=0;i<gifDrawable.getFrameCount();i++){
                                                    int d=decoder.getDelay(i);
                                                    delay+=d;
                                                }
                                                handler.sendEmptyMessageDelayed(1,delay);
                                            }

                                        }
                                        
                                    }

                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }).run();

                        // Returning false lets Glide still place the drawable into splashView.
                        return false;
                    }
                })
                .into(binding.splashView);

        // These values are saved as soon as the load starts, without waiting for the animation to
        // finish.
        sp.setIsFirst(false);
        sp.setStartTime(String.valueOf(System.currentTimeMillis()));
    }


    /**
     * Searches from the object's runtime class up through its superclasses and returns the value
     * of the first declared field with that name, whatever its visibility. It returns null if the
     * object is null, the name is empty, or no class below Object declares the field. Per-class
     * lookup exceptions are swallowed so that the search can move on to the superclass.
     */
    public static Object getValue(Object object, String fieldName) throws Exception {
        if (object == null) return null;
        if (TextUtils.isEmpty(fieldName)) return null;
        Class clazz = object.getClass();
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (Exception e) {
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }


    public void goNormal() {
        // The stored agreement flag picks the destination: MainActivity if agreed,
        // WelcomeInfoActivity otherwise.
        if (sp.getIsAgree()) {
            UIHelper.startActivity(SplashActivity.this, MainActivity.class);
        } else {
            UIHelper.startActivity(SplashActivity.this, WelcomeInfoActivity.class);
        }
        // Finishing removes the splash screen from the back stack, so Back does not return to it.
        finish();

    }
    public void goTest(){
        UIHelper.startActivity(SplashActivity.this, TestActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // currentPage must be set before uploadPageInfo so the report carries this page's name.
        currentPage = "PAGE_233621_SPLASH_CN";
        uploadPageInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
