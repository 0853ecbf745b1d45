/*
 * A DialogFragment that builds its dialog by handing a fresh BaseDialogBuilder to the subclass's
 * build, then calling create on the filled builder. create lays out a white vertical column with
 * an optional title, an optional message, an optional item list and a cancel row that is always
 * present. The static dialog field is shared by all instances: it is set on every creation and
 * cleared only by the instance whose dialog it still holds.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment whose dialog is assembled from a builder that the subclass fills in
 * {@link #build}: a title, a message, a list of items and a cancel row.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The dialog most recently created by any instance, cleared when that instance's view is
     * destroyed; the builder's click listeners act on it.
     */
    public static Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // build runs on every creation, including re-creation after a configuration change, so the
        // builder is filled again each time.
        dialog = build(new BaseDialogBuilder(requireContext())).create();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The identity check stops a newer instance's dialog from being cleared when an older
        // instance goes away.
        if (dialog != null && dialog == getDialog()) {
            dialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Must return a builder, normally the one passed in with its fields set, because create is
     * called on whatever it returns.
     */
    public abstract BaseDialogBuilder build(BaseDialogBuilder builder);

    /**
     * What the dialog shows; zero colours and sizes keep the defaults.
     */
    public static class BaseDialogBuilder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence[] items;
        public ListDialogFragment.OnItemClickCallback listener;
        public int titleGravity;
        public int itemGravity;
        public int titleColor;
        public int titleSeparatorColor;
        public float titleTextSize;

        public BaseDialogBuilder(Context context) {
            this.context = context;
        }

        public Dialog create() {
            Dialog result = new Dialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // This is 16 dp in pixels, e.g. 32 on a density-2 screen; the title's bottom and the
            // message's top and bottom use half of it.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setPadding(padding, padding, padding, padding / 2);
                // Zero means unset, so an explicit Gravity value of 0 cannot be chosen and falls
                // back to START.
                titleView.setGravity(titleGravity != 0 ? titleGravity : Gravity.START);
                // Colour 0 is fully transparent black, which therefore cannot be picked; a zero
                // value means #333333.
                titleView.setTextColor(titleColor != 0 ? titleColor : Color.parseColor("#333333"));
                // setTextSize takes scaled pixels, so the default size is 17 sp.
                titleView.setTextSize(titleTextSize != 0 ? titleTextSize : 17f);
                root.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setPadding(padding, padding / 2, padding, padding / 2);
                root.addView(messageView);
            }
            // A null array shows no list, but an empty array still adds an empty ListView.
            if (items != null) {
                ListView listView = new ListView(context);
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                listView.setOnItemClickListener(new ItemClickListener(this));
                // The list matches the dialog's width, and its height wraps the rows.
                root.addView(listView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The cancel row is added whatever else the builder holds.
            TextView cancelView = new TextView(context);
            cancelView.setText(android.R.string.cancel);
            cancelView.setGravity(Gravity.CENTER);
            cancelView.setPadding(padding, padding, padding, padding);
            cancelView.setOnClickListener(new DismissClickListener(this));
            root.addView(cancelView);
            result.setContentView(root);
            return result;
        }
    }
}
