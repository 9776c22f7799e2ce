/*
 * Checks free external storage against a 200 MB limit before an export, shows a blocking alert
 * when there is too little, and formats byte counts as readable sizes. The three methods do not
 * call each other; the speed screen calls hasEnoughStorage and calls showLowMemoryAlert when it
 * returns false.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

import movie.videoter.slowmotion.videoeditor.R;

public class StorageHelper {
    /**
     * On KitKat and later only the primary external storage is checked. Below that, the
     * SECONDARY_STORAGE location is tried first and the primary storage second; with no secondary
     * storage set, the method falls through to false. An exception from StatFs also ends in false.
     */
    public boolean hasEnoughStorage(Context context){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Casts before multiplying so the product of two ints cannot overflow; dividing by
                // 1048576 gives whole megabytes, e.g. 2,000,000 blocks of 4096 bytes give 7812 MB.
                long bytesAvailable = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
                long megAvailable = bytesAvailable / 1048576;
                if (megAvailable > 200) {
                    return true;
                }else {
                    return false;
                }
            } catch (Exception e) {

            }
        } else if (System.getenv("SECONDARY_STORAGE") == null) {


        }else {
            String SdCardPath = System.getenv("SECONDARY_STORAGE");
            File appPath = new File(SdCardPath + "/VideoEditors");
            File sdCardRoot = new File(System.getenv("SECONDARY_STORAGE"));
            // This limit is 200,000,000 bytes, not 200 × 1048576 bytes as in the StatFs checks.
            if (sdCardRoot.getFreeSpace() > (200 * 1000000)) {

                return true;

            }
            // not enough room on the secondary storage, try the primary one
            try {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long bytesAvailable = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
                long megAvailable = bytesAvailable / 1048576;
                if (megAvailable > 200) {
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }
    public void showLowMemoryAlert(Context context){
        // Not cancelable, so the user has to press Ok to close it; the text comes from the
        // memory_alert string resource.
        AlertDialog lowMemoryDialog = new AlertDialog.Builder(context).create();
        lowMemoryDialog.setTitle("Warning");
        lowMemoryDialog.setCancelable(false);
        lowMemoryDialog.setMessage( context.getResources().getString(R.string.memory_alert));

        lowMemoryDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            } });
        lowMemoryDialog.show();
    }
    /**
     * Picks the largest unit, in steps of 1024, that the size reaches and prints two decimals,
     * with exact unit sizes shown as "1 KB", "1 MB" or "1 GB"; e.g. 1536 gives "1.50 KB" and 500
     * gives "500 Byte".
     */
    public String formatSize(long size) {
        DecimalFormat dec = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + " Byte";
        }
        if (size < 1024 * 1024) {
            if (size == 1024) {
                return "1 KB";
            }
            return dec.format((float) (size / 1024.0)) + " KB";
        }
        // 1024 * 1024 * 1024 still fits in an int, so these limits do not overflow.
        if (size < 1024 * 1024 * 1024) {
            if (size == 1024 * 1024) {
                return "1 MB";
            }
            return dec.format((float) (size / (1024.0 * 1024.0))) + " MB";
        }
        if (size == 1024 * 1024 * 1024) {
            return "1 GB";
        }
        return dec.format((float) (size / (1024.0 * 1024.0 * 1024.0))) + " GB";
    }
}
