/*
 * Handles a tap on one video thumbnail, holding its adapter and position. In Mergevideo mode the
 * selection is handled at once. In other modes a non-cancelable wait dialog is shown and an
 * interstitial is loaded, and VideoAdCallback dismisses the dialog and later calls
 * handleVideoSelection.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.gallery;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import movie.videoter.slowmotion.videoeditor.R;

class ItemClickListener implements View.OnClickListener {
    final int position;
    final VideoItemAdapter adapter;

    ItemClickListener(final VideoItemAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(final View image) {
        if (adapter.activity.launchFlag.equals("Mergevideo")) {
            adapter.handleVideoSelection(this.position);
        } else {
            // an interstitial is shown before the selection is handled
            adapter.waitDialog = null;
            // The dialog and ad are stored on the adapter so the callback can reach them through
            // this listener.
            adapter.waitDialog = new Dialog(adapter.activity);
            adapter.waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            adapter.waitDialog.setContentView(R.layout.wait_dialog);
            adapter.waitDialog.setCancelable(false);
            adapter.waitDialog.show();
            adapter.interstitialAd = new InterstitialAd(adapter.activity);
            adapter.interstitialAd.setAdUnitId(adapter.activity.getString(R.string.admob_Interstitial));
            final AdRequest adRequest = new AdRequest.Builder().build();
            adapter.interstitialAd.loadAd(adRequest);
            adapter.interstitialAd.setAdListener(new VideoAdCallback(this));
        }
    }
}
