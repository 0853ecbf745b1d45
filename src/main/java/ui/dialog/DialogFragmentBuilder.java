/*
 * Fluent builder whose setters put values into one Bundle and return the builder typed as T.
 * Subclasses that declare themselves as T therefore keep their own methods in a chain. show
 * creates the fragment class by reflection, attaches the Bundle as its arguments and shows it.
 */
package ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * Collects a dialog fragment's arguments and shows a new instance of the fragment class with them.
 */
public class DialogFragmentBuilder<T extends DialogFragmentBuilder<T>> {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final Class<? extends BaseDialogFragment> fragmentClass;
    public final Bundle arguments = new Bundle();

    public DialogFragmentBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> fragmentClass) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentClass = fragmentClass;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(CharSequence title) {
        // The title is stored as a plain String, so any styling spans are lost; a null title is
        // stored as null.
        arguments.putString("title", title == null ? null : title.toString());
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setItems(CharSequence[] items) {
        arguments.putCharSequenceArray("items", items);
        return (T) this;
    }

    /**
     * Shows a new instance under the given tag and returns it.
     */
    public BaseDialogFragment show(String tag) {
        BaseDialogFragment fragment;
        try {
            // The fragment class needs a public no-argument constructor; any reflection failure is
            // rethrown as IllegalStateException.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The builder's own Bundle is attached, so showing twice gives both fragments the same
        // Bundle.
        fragment.setArguments(arguments);
        fragment.show(fragmentManager, tag);
        return fragment;
    }
}
