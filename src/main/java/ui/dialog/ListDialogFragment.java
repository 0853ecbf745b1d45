/*
 * Dialog fragment that shows a list of items and fills a ListDialogBuilder from its arguments
 * bundle. Item clicks go through one static callback field shared by all instances. The builder's
 * setter writes it, onAttach may replace it with the target fragment or the activity, and onDetach
 * clears it. build copies its value at that moment into the builder.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ListDialogFragment extends BaseDialogFragment {


    public static OnItemClickCallback itemClickCallback;

    public ListDialogFragment() {
    }

    public static ListDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new ListDialogBuilder(context, fragmentManager);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When a target fragment is set but does not implement the callback, the activity is not
        // checked and the field keeps its earlier value.
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            if (fragment instanceof OnItemClickCallback)
                itemClickCallback = (OnItemClickCallback) fragment;
        } else {
            if (getActivity() instanceof OnItemClickCallback) {
                itemClickCallback = (OnItemClickCallback) getActivity();
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        itemClickCallback = null;
    }

    /**
     * Assumes arguments are set. Keys missing from the bundle read as null or 0, so an absent
     * title or message leaves the builder's value unchanged.
     */
    @Override
    public BaseDialogBuilder build(BaseDialogBuilder builder) {
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        int titleColor = getArguments().getInt("title_color");

        int titleGravity =getArguments().getInt("title_gravity");
        float textSize = getArguments().getFloat("title_text_size");
        int separatorColor = getArguments().getInt("title_separator_color");
        builder.titleGravity = getArguments().getInt("title_gravity");
        builder.itemGravity = getArguments().getInt("title_item_gravity");

        if (!TextUtils.isEmpty(title)) {
            builder.title = title;
        }
        if (!TextUtils.isEmpty(message)) {
            builder.message = message;
        }

        // Title colour, size and separator colour are copied only when all of them are set;
        // getDefaultColor returns 0, so a colour of 0 counts as unset.
        if (!TextUtils.isEmpty(title) && titleColor != getDefaultColor() && textSize != 0.0f && separatorColor != getDefaultColor()) {
            builder.title = title;
            builder.titleColor = titleColor;
            builder.titleTextSize = textSize;
            builder.titleSeparatorColor = separatorColor;
        }
        // A non-zero arrayId loads the items from a resource array; otherwise they come from the
        // items entry. Either way the listener is read from the static field as it stands now.
        if (getArguments().getInt("arrayId") != 0) {
            CharSequence[] items = getResources().getTextArray(getArguments().getInt("arrayId"));
            getArguments().getInt("position");
            OnItemClickCallback listener = itemClickCallback;
            builder.items = items;
            builder.listener = listener;
        } else {
            CharSequence[] items = getArguments().getCharSequenceArray("items");
            getArguments().getInt("position");
            OnItemClickCallback listener = itemClickCallback;
            builder.items = items;
            builder.listener = listener;
        }
        builder.titleGravity = titleGravity;
        return builder;
    }

    public static int getDefaultColor() {
        return 0;
    }

    public static int getDefaultGravity() {
        return 0;
    }
    public static float defaultTextSize;


    public interface OnItemClickCallback {
        void onItemClick(int position, Dialog dialog);
    }

    public static class ListDialogBuilder extends DialogFragmentBuilder<ListDialogBuilder> {

        public CharSequence[] items;
        public String title;
        public String message;
        public int arrayId;
        public int titleColor;
        public int titleSeparatorColor;
        public int itemGravity;

        public ListDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ListDialogFragment.class);
        }

        /**
         * Writes the static callback rather than a builder field, so it applies to whichever list
         * dialog reads it next.
         */
        public ListDialogBuilder setOnItemClickListener(OnItemClickCallback listener) {
            itemClickCallback = listener;
            return this;
        }
    }
}
