// Stand-in for the Daum ad SDK's AdView (the ad service is not rebuilt): a plain view that loads
// no ad, so its settings and listeners are not kept.
package net.daum.adam.publisher;

import android.content.Context;
import android.view.View;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends View {
    public enum AnimationType { FLIP_HORIZONTAL }

    public interface OnAdClickedListener { void OnAdClicked(); }
    public interface OnAdFailedListener { void OnAdFailed(AdError error, String message); }
    public interface OnAdLoadedListener { void OnAdLoaded(); }
    public interface OnAdWillLoadListener { void OnAdWillLoad(String url); }
    public interface OnAdClosedListener { void OnAdClosed(); }

    public AdView(Context context) {
        super(context);
    }

    /**
     * Listeners are dropped and never called, unlike the real ad view.
     */
    public void setOnAdClickedListener(OnAdClickedListener l) { }
    public void setOnAdFailedListener(OnAdFailedListener l) { }
    public void setOnAdLoadedListener(OnAdLoadedListener l) { }
    public void setOnAdWillLoadListener(OnAdWillLoadListener l) { }
    public void setOnAdClosedListener(OnAdClosedListener l) { }

    public void setClientId(String id) { }
    public void setRequestInterval(int seconds) { }
    public void setAnimationType(AnimationType type) { }
    public void destroy() { }
}
