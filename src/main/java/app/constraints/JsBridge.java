/*
 * Bundles four Object fields that its constructors fill with unrelated types: views for a binding,
 * four constraint trackers for a shared instance, or the parts of one JavaScript call. Each method
 * casts the fields to the types it needs, so it works only on an instance built by the matching
 * constructor. zza builds a JSON message carrying a fresh callback id and the converted argument,
 * registers a reply handler under that id, and passes the message to the engine.
 */
package app.constraints;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.JsReplyHandler;
import com.google.android.gms.internal.ads.zzbic;
import com.google.android.gms.internal.ads.zzblj;
import com.google.android.gms.internal.ads.zzblz;
import com.google.android.gms.internal.ads.zzbmg;
import com.google.android.gms.internal.ads.zzbmx;
import com.google.android.gms.internal.ads.zzbzo;
import com.google.android.gms.internal.ads.zzcag;
import com.google.android.gms.internal.ads.zzcak;

import java.util.UUID;

import org.json.JSONObject;

import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class JsBridge implements zzcak, ViewBinding {
   public final Object container;
   public final Object input;
   public final Object root;
   public final Object toolbar;

   public JsBridge(RelativeLayout root, EditText input, FrameLayout container, Toolbar toolbar) {
      this.root = root;
      this.input = input;
      this.container = container;
      this.toolbar = toolbar;
   }

    public JsBridge(Context context, TaskExecutor taskExecutor) {
        Context appContext = context.getApplicationContext();
        this.root = new BatteryChargingTracker(appContext, taskExecutor);
        this.input = new BatteryNotLowTracker(appContext, taskExecutor);
        this.container = new NetworkStateTracker(appContext, taskExecutor);
        this.toolbar = new StorageNotLowTracker(appContext, taskExecutor);
    }

    /**
     * Synchronization ensures that concurrent first calls create a single instance, and later
     * calls return it and ignore their arguments.
     */
    public static synchronized JsBridge getInstance(Context context, TaskExecutor taskExecutor) {
        if (instance == null) {
            instance = new JsBridge(context, taskExecutor);
        }
        return instance;
    }

   @Override
   public final View getRoot() {
      // This cast succeeds only for an instance built by the view constructor and throws
      // ClassCastException otherwise.
      return (RelativeLayout) this.root;
   }

    @Override
    public final void zza(Object value) {
        // The value must be a zzbmg, and the fields must come from the four-argument constructor
        // taking invoker, session, argument and future.
        zzblj engine = (zzbmg) value;
        zzbmx invoker = (zzbmx) this.toolbar;
        zzblz session = (zzblz) this.root;
        Object argument = this.input;
        zzcag future = (zzcag) this.container;

        try {
            zzt.zzp();
            // The same id is registered with the reply handler and sent in the message, which
            // links a later reply to this call's future and session.
            String callbackId = UUID.randomUUID().toString();
            zzbic.zzo.zzc(callbackId, new JsReplyHandler(invoker, session, future));
            JSONObject message = new JSONObject();
            message.put("id", callbackId);
            message.put("args", invoker.converter.convert(argument));
            engine.zzl(invoker.function, message);
        } catch (Exception e) {
            try {
                future.zze(e);
                zzbzo.zzh("Unable to invokeJavascript", e);
            } finally {
                session.zzb();
            }

        }
    }

   public JsBridge(zzbmx invoker, zzblz session, Object argument, zzcag future) {
      this.toolbar = invoker;
      this.root = session;
      this.input = argument;
      this.container = future;
   }

/**
 * Set by getInstance on its first call and returned unchanged afterwards.
 */
public static JsBridge instance;
}
