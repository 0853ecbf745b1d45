/*
 * Maps each x value to a label from the list, using the value as an index.
 */
package app.pricealert;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Labels the chart's x axis with the range's dates: the value is the point's index.
 */
public class DateAxisFormatter extends ValueFormatter {
    public final List<String> dates;

    public DateAxisFormatter(PriceRemindFragment fragment, List<String> dates) {
        this.dates = dates;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates, so 1.9f takes the label at index 1. Indexes outside the list, e.g. 2
        // with two labels, get an empty label.
        int index = (int) value;
        return index >= 0 && index < dates.size() ? dates.get(index) : "";
    }
}
