/*
 * Builds an item-list AlertDialog from a string-array resource and forwards each tap's index,
 * together with the dialog, to the caller's listener.
 */
package com.app.kit.view.popup.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * A menu of text items (a string-array resource) shown in a dialog; a tap hands the item's
 * position and the dialog to the listener, which dismisses it.
 */
public class PopupMenuFactory {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, Dialog dialog);
    }

    public static Builder create(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Must hold a string-array resource id before show is called, since setItems reads the
         * items from it.
         */
        public int menuResId;
        private OnMenuItemClickListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setOnMenuItemClick(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog show() {
            // The one-slot array lets the click lambda reach the dialog, which exists only after
            // show returns; no tap can arrive before that.
            AlertDialog[] dialog = new AlertDialog[1];
            dialog[0] = new AlertDialog.Builder(context)
                    .setItems(menuResId, (d, which) -> listener.onMenuItemClick(which, dialog[0]))
                    .show();
            return dialog[0];
        }
    }
}
