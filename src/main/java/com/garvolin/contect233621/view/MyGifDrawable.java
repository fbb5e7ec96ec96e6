/*
 * Builds Glide GifDrawable instances from a URL or a resource id by first fetching the raw bytes
 * through Glide and then decoding them with a StandardGifDecoder. Both loadGif overloads block on
 * the FutureTarget until the bytes arrive, which Glide does not allow on the main thread. Any
 * fetch failure makes them return null. initMyGifDrawable decodes the first frame up front and
 * passes it to the drawable, and stop adds a debug log when a callback is attached.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

public class MyGifDrawable extends GifDrawable {
    public MyGifDrawable(Context context, GifDecoder decoder, Transformation<Bitmap> frameTransformation, int targetFrameWidth, int targetFrameHeight, Bitmap firstFrame) {
        super(context, decoder, frameTransformation, targetFrameWidth, targetFrameHeight, firstFrame);
    }

    @Override
    public void stop() {
        super.stop();
        // Logs only while the drawable has a callback attached.
        if (getCallback() != null){
            Log.d("MyGifDrawable","\u64ad\u653e\u5b8c\u6210");
        }
    }

    public static MyGifDrawable loadGif(Context context,String url,RequestOptions options){
        byte[] bytes;
        // Integer.MIN_VALUE is Glide's original-size marker, so the bytes are requested unresized.
        FutureTarget<byte[]> target = Glide.with(context).as(byte[].class).load(url).apply(options).into(Integer.MIN_VALUE, Integer.MIN_VALUE);
        try {
            bytes = target.get();
        }catch (Exception e){
            // Any failure, including interruption, leaves bytes null, so the method returns null.
            e.printStackTrace();
            bytes = null;
        }
       return initMyGifDrawable(context,bytes);

    }

    public static MyGifDrawable loadGif(Context context,int res,RequestOptions options){
        byte[] bytes;
        FutureTarget<byte[]> target = Glide.with(context).as(byte[].class).load(Integer.valueOf(res)).apply(options).into(Integer.MIN_VALUE, Integer.MIN_VALUE);
        try {
            bytes = target.get();
        }catch (Exception e){
            e.printStackTrace();
            bytes = null;
        }
       return initMyGifDrawable(context,bytes);
    }

    public static MyGifDrawable initMyGifDrawable(Context context,byte[] bytes){
        if (bytes == null){
            return null;
        }
        // Decoded frames draw their bitmaps from Glide's shared bitmap pool.
        GifBitmapProvider mGifBitmapProvider = new GifBitmapProvider(Glide.get(context).getBitmapPool());
        CenterCrop mFrameTransformation = new CenterCrop();
        GifDecoder decoder = new StandardGifDecoder(mGifBitmapProvider);
        // read parses the data, advance moves to the first frame, and getNextFrame renders it as
        // the initial bitmap.
        decoder.read(bytes);
        decoder.advance();
        Bitmap mFrameBitmap = decoder.getNextFrame();
        MyGifDrawable gifDrawable = new MyGifDrawable(context, decoder, mFrameTransformation, 0,0, mFrameBitmap);
        return gifDrawable;
    }

}
