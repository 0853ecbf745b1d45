/*
 * Click handler that closes the dialog held in BaseDialogFragment's static field. It calls cancel
 * and then dismiss in separate try blocks, so an exception in one is printed and does not skip the
 * other. The click is then reported to the analytics helper.
 */
package ui.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DismissClickListener implements View.OnClickListener{
    public DismissClickListener(final BaseDialogFragment.BaseDialogBuilder builder) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try{
            if(BaseDialogFragment.dialog != null) {
                BaseDialogFragment.dialog.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            if(BaseDialogFragment.dialog != null) {
                BaseDialogFragment.dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
