/*
 * Glide transcoder, view binding and engine callback in one class, with each role chosen by the
 * constructor that fills the three untyped fields. Each method casts those fields to the types it
 * needs, so a call fails with a ClassCastException unless the instance came from the matching
 * constructor. buildKeyframe writes into one shared KeyframeData and then asks resolveValue for
 * the result. transcode picks a delegate by drawable type, and zza swaps the engine held in value
 * under its lock.
 */
package animation;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.value.LottieValueCallback;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzbcr;
import com.google.android.gms.internal.ads.zzbla;
import com.google.android.gms.internal.ads.zzbme;
import com.google.android.gms.internal.ads.zzbmf;
import com.google.android.gms.internal.ads.zzcak;
import com.google.android.gms.internal.ads.zzfex;
import com.google.android.gms.internal.ads.zzffk;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class DrawableTransformer implements ResourceTranscoder,zzcak,ViewBinding {

    /**
     * Holds the LottieValueCallback, the GIF transcoder or the zzbmf holder, depending on the
     * constructor.
     */
    public Object value;
    public Object callback;
    public final Object keyframeData;


    /**
     * Used where transcode or getRoot is needed: keyframeData must be a BitmapPool for transcode
     * or a FrameLayout for getRoot.
     */
    public DrawableTransformer(Object keyframeData, Object callback,Object drawable) {
        this.keyframeData = keyframeData;
        this.callback= callback;
        this.value = drawable;
    }

    public DrawableTransformer(){
        this.keyframeData= new KeyframeData();
    }
    public DrawableTransformer(LottieValueCallback valueCallback){
        this.keyframeData= new KeyframeData();
        value = valueCallback;
    }

    /**
     * Ignores data and returns value as it is, so without an override every keyframe built here
     * resolves to the same object.
     */
    public  Object resolveValue(KeyframeData data){
        return value;
    }
    /**
     * Needs keyframeData to be a KeyframeData, as the no-arg and LottieValueCallback constructors
     * set it. The same instance is reused, so each call overwrites what the previous call stored
     * before resolving.
     */
    public final Object buildKeyframe(float startFrame, float endFrame, Object startValue, Object endValue, float startSpeed, float endSpeed,float duration) {
        ((KeyframeData) keyframeData).startFrame=startFrame;
        ((KeyframeData) keyframeData).endFrame= endFrame;
        ((KeyframeData) keyframeData).startValue=startValue;
        ((KeyframeData) keyframeData).endValue=endValue;
        ((KeyframeData) keyframeData).startSpeed=startSpeed;
        ((KeyframeData) keyframeData).endSpeed = endSpeed;
        ((KeyframeData) keyframeData).spacing = duration;
        return resolveValue(((KeyframeData) keyframeData));
    }

    @Override
    public final Resource transcode(Resource in, Options outputFilePath) {
    	// Glide's BitmapResource.obtain returns null for a null bitmap, and that null is passed on
    	// to callback.
    	final Drawable drawable = (Drawable) in.get();
        // Bitmap drawables go to callback, wrapped with keyframeData as their BitmapPool.
        // GifDrawable goes to value, and anything else yields null.
        if (drawable instanceof BitmapDrawable)
            return ((ResourceTranscoder) callback).transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), ((BitmapPool) keyframeData)),outputFilePath);
        return drawable instanceof GifDrawable ? ((ResourceTranscoder) value).transcode(in,outputFilePath): null;
    }

    @Override
    public final void zza(Object lhs) {
        zzbla result = (zzbla) lhs;
        // Holding lock makes resetting state and swapping engine happen together.
        synchronized ( ((zzbmf)  value).lock) {
            zzbmf engineHolder = ((zzbmf)  value);
            // The state is reset before the engine is swapped, and both happen under the same
            // lock.
            engineHolder.state = 0;
            zzbme previousEngine = engineHolder.engine;
            // zzb() runs on the previous engine only when it is a different instance from
            // keyframeData.
            if (previousEngine != null && ((zzbme) this.keyframeData != previousEngine)) {
                zze.zza("New JS engine is loaded, marking previous one as destroyable.");
                engineHolder.engine.zzb();
            }
            // The engine passed to the constructor is installed even when it is already the
            // current one; only the zzb() call is skipped in that case.
            engineHolder.engine = (zzbme)  keyframeData;
            // Reports only when the zzbcr.zzd flag is true and reporter is set.
            if (((Boolean) zzbcr.zzd.zze()).booleanValue()) {
                zzffk reporter = engineHolder.reporter;
                if (reporter != null) {
                    zzfex event = (zzfex)  this.callback;
                    event.zzf(true);
                    reporter.zzb(event.zzl());
                }
            }
        }
    }

    @Override
    public final View getRoot(){
        // Works only for instances whose keyframeData is a FrameLayout, such as those from the
        // three-Object constructor.
        return (FrameLayout) keyframeData;
    }

    /**
     * Sets up the zza role: value is the holder whose lock and engine are used, keyframeData is
     * the incoming engine, and callback is the event that is reported.
     */
    public DrawableTransformer(zzbmf attributeFactory, zzbme drawable, zzfex wrapper){
        this.value = attributeFactory;
        this.keyframeData = drawable;
        this.callback = wrapper;
    }

}
