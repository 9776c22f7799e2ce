package movie.videoter.slowmotion.videoeditor.videoeditor.gallery;

import com.google.android.gms.ads.AdListener;

/**
 * Each callback dismisses the wait dialog if present. Both onAdClosed() and onAdFailedToLoad go on to
 * handle the selection, so a failed load still proceeds.
 */
class VideoAdCallback extends AdListener {
    final ItemClickListener owner;

    VideoAdCallback(final ItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (this.owner.adapter.waitDialog != null) {
            this.owner.adapter.waitDialog.dismiss();
        }
        this.owner.adapter.handleVideoSelection(this.owner.position);
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (this.owner.adapter.waitDialog != null) {
            this.owner.adapter.waitDialog.dismiss();
        }
        this.owner.adapter.handleVideoSelection(this.owner.position);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (this.owner.adapter.waitDialog != null) {
            this.owner.adapter.waitDialog.dismiss();
        }
        // This path does not handle the selection itself.
        this.owner.adapter.interstitialAd.show();
    }
}
