package com.hp.ov.ui.swing.dialog.calendar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

/**
 * Allows user to select the year
 */
public class YearSelector extends CalSpinner implements PropertyChangeListener {
    private DaySelector daySelector;

    private int year;

    public YearSelector() {
        super();
        // The "####" pattern has no grouping separator, so a year shows as 2024 rather than 2,024,
        // and the caret parse in CalSpinner succeeds.
        NumberEditor newEditor = new NumberEditor(this, "####");
        setEditor(newEditor);
        // The new editor has its own text field, so the caret listener is attached again.
        newEditor.getTextField().addCaretListener(this);
        Calendar today = Calendar.getInstance();
        daySelector = null;
        setMinimum(today.getMinimum(Calendar.YEAR));
        setMaximum(today.getMaximum(Calendar.YEAR));
        setValue(today.get(Calendar.YEAR));
        addPropertyChangeListener(this);
    }

    /**
     * Sets the year and passes it on to the day selector.
     */
    public void setValue(int newyear) {
        int oldyear = year;
        year = newyear;
        super.setValue(year);
        if (daySelector != null) {
            daySelector.setYear(year);
        }
        firePropertyChange("year", oldyear, year);
    }

    /**
     * Handle events on the spinner
     */
    public void propertyChange(PropertyChangeEvent ev) {
        if (ev.getPropertyName().equals("value")) {
            year = ((Integer) ev.getNewValue()).intValue();
            if (daySelector != null) {
                daySelector.setYear(year);
            }
            // The old value passed on is CalSpinner's -1, not the previous year.
            firePropertyChange("year", ev.getOldValue(), ev.getNewValue());
        }
    }

    /**
     * Sets the current year
     */
    public void setYear(int newyear) {
        // The year field changes only through the resulting "value" event, and only if the model
        // value differs.
        super.setValue(newyear);
    }

    public int getYear() {
        return year;
    }

    /**
     * Each year has days, so it maintains a reference to the DaySelector
     */
    public void setDaySelector(DaySelector ds) {
        daySelector = ds;
    }
}
