/*
 * Shows the history as one text row per point, each built as the date, two spaces, then the price.
 * After recreation the history field is gone, so the rows come back from the saved state instead.
 */
package app.client.feature.chart;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.privinia.zzkit.bean.FentarelPriceHistoryBean;

import java.util.List;

/**
 * The price curve of a deal, shown as its dated prices, oldest first.
 */
public class PriceCurveDialog extends DialogFragment {
    /**
     * Set by show before the dialog is created. It is null in a fragment that the system
     * recreated.
     */
    public List<FentarelPriceHistoryBean.PricePoint> history;
    /**
     * The rows last built, kept so onSaveInstanceState can store them under "shownLines".
     */
    private String[] shownLines;

    public void show(List<FentarelPriceHistoryBean.PricePoint> history, FragmentManager manager, String tag) {
        this.history = history;
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved rows are used only when there is no history and there is a saved state; fresh
        // history always rebuilds them.
        String[] lines = history == null && savedInstanceState != null ? savedInstanceState.getStringArray("shownLines") : null;
        if (lines == null) {
            // With no history and nothing saved, an empty array gives a dialog with no rows.
            lines = new String[history == null ? 0 : history.size()];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = history.get(i).date + "  " + history.get(i).price;
            }
        }
        shownLines = lines;
        // A null listener means tapping a row runs no code of its own.
        return new AlertDialog.Builder(requireContext()).setItems(lines, null).create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("shownLines", shownLines);
    }
}
