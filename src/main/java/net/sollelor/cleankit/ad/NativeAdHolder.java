/*
 * Loads a single native ad for a fixed ad unit and binds it into an inflated layout. loadAd2
 * destroys any earlier ad and starts an AdLoader request. It then completes a fresh loadResult
 * with true when an ad arrives or false when the load fails, and isLoading covers the time in
 * between. createAdView inflates layoutId and fills its NativeAdView from the held ad, returning
 * null until an ad has loaded. release destroys the held ad.
 */
package net.sollelor.cleankit.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import net.sollelor.cleankit.R;
import net.sollelor.cleankit.RffrHelper;

public final class NativeAdHolder {
    public final String adUnitId;
    /**
     * The layout must contain R.id.native_ad_view with title, description, call-to-action and icon
     * views, because createAdView changes their visibility without null checks; the media, price,
     * stars, store and advertiser views are optional.
     */
    public final int layoutId;

    /**
     * Each loadAd2 call replaces this with a new instance, so code must read the field after
     * starting a load; a reference taken earlier belongs to the previous request.
     */
    public java9.util.concurrent.CompletableResult<Boolean> loadResult = new java9.util.concurrent.CompletableResult<>();
    /**
     * Owned by this holder until the next loadAd2 or release destroys it.
     */
    public NativeAd nativeAd = null;
    /**
     * True from the start of loadAd2 until the ad loads or the load fails.
     */
    public boolean isLoading = false;

    public NativeAdHolder(String adUnitId, int layoutId) {
        this.adUnitId = adUnitId;
        this.layoutId = layoutId;
    }

    @SuppressLint({"MissingPermission"})
    public final void loadAd2(Context context) {
        isLoading = true;
        loadResult = new java9.util.concurrent.CompletableResult<>();
        NativeAd nativeAd = this.nativeAd;
        // The previous ad is destroyed before the new request starts, so the holder never keeps
        // two ads, and a failed load leaves nativeAd null.
        if (nativeAd != null) {
            nativeAd.destroy();
            this.nativeAd = null;
        }
        new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public final void onNativeAdLoaded(NativeAd nativeAd) {
                        RffrHelper.handle(adUnitId, nativeAd);
                        // Both the listener parameter and the local variable above share the
                        // field's name, so the qualified this is needed to store the ad on the
                        // holder.
                        NativeAdHolder.this.nativeAd = nativeAd;
                        isLoading = false;
                        // nativeAd is assigned before the result completes, so code that reacts to
                        // true finds the ad already stored.
                        loadResult.set(true);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public final void onAdClicked() {
                    }
            @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                loadAdError.getMessage();
                // On failure the result completes with false, and nativeAd stays null because it
                // was cleared before the request.
                loadResult.set(false);
                isLoading = false;
            }

            @Override
            public final void onAdLoaded() {

            }
        })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Nullable
    public final View createAdView(Context context) {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd == null) {
            return null;
        }
        // The view is inflated without a parent, so the caller attaches it to its own container.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        NativeAdView nativeAdView = (NativeAdView) view.findViewById(R.id.native_ad_view);
        // The media view is wired only when the layout has R.id.ad_media, so layouts without media
        // still bind.
        if (nativeAdView.findViewById(R.id.ad_media) != null) {
            nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
            nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_title));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_description));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        // The optional views are registered only if they exist, and the binding below checks the
        // same ids again, so a layout without R.id.ad_price skips price handling entirely.
        if (nativeAdView.findViewById(R.id.ad_price) != null)
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        if (nativeAdView.findViewById(R.id.ad_stars) != null)
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        if (nativeAdView.findViewById(R.id.ad_store) != null)
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        if (nativeAdView.findViewById(R.id.ad_advertiser) != null)
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        if (nativeAdView.getHeadlineView() != null)
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Required text and icon views are set to GONE when the ad lacks that asset, so the layout
        // closes the gap; for example, an ad with no body hides the description view.
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.GONE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.GONE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAdView.findViewById(R.id.ad_price) != null) {
            if (nativeAd.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(View.GONE);
            } else {
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }
        }
        if (nativeAdView.findViewById(R.id.ad_store) != null) {
            if (nativeAd.getStore() == null) {
                nativeAdView.getStoreView().setVisibility(View.GONE);
            } else {
                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
            }
        }
        if (nativeAdView.findViewById(R.id.ad_stars) != null) {
            if (nativeAd.getStarRating() == null) {
                nativeAdView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        if (nativeAdView.findViewById(R.id.ad_advertiser) != null) {
            if (nativeAd.getAdvertiser() == null) {
                // The advertiser view uses INVISIBLE instead of GONE, so it keeps its space and
                // the layout around it does not shift.
                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }
        // setNativeAd runs last, after every asset view has been registered and filled.
        nativeAdView.setNativeAd(nativeAd);
        return view;
    }

    /**
     * Safe to call repeatedly, because the field is cleared after destroy, so a second call finds
     * null and does nothing.
     */
    public final void release() {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
            this.nativeAd = null;
        }
    }
}
