package com.hp.ov.ui.swing.dialog.calendar;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Allows user to select the month
 */
public class MonthSelector extends JSpinner implements ItemListener,
        ChangeListener {
    private Locale locale;

    private int month;

    private DaySelector daySelector = null;

    private YearSelector yearSelector = null;

    private JComboBox comboBox;

    private boolean initialized = false;

    /**
     * Values 0 to 11 follow Calendar.MONTH numbering, with January as 0.
     */
    private SpinnerNumberModel model = new SpinnerNumberModel(0, 0, 11, 1);

    public MonthSelector() {
        model.addChangeListener(this);
        setModel(model);
        comboBox = new JComboBox();
        setEditor(comboBox);
        comboBox.addItemListener(this);
        daySelector = null;
        locale = Locale.getDefault();
        initNames();
        setMonth(Calendar.getInstance().get(Calendar.MONTH));
        initialized = true;
    }

    public void initNames() {
        String months[];
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        months = symbols.getMonths();
        // Clears only on a repeat call, such as a locale change, so the names are not appended
        // twice. The combo is not listened to meanwhile: its first new item selects January,
        // which must not become the month.
        comboBox.removeItemListener(this);
        if (comboBox.getItemCount() == 12) {
            comboBox.removeAllItems();
        }
        // Only the first 12 names are used, matching the 0 to 11 model range.
        for (int i = 0; i < 12; i++) {
            comboBox.addItem(months[i]);
        }
        comboBox.setSelectedIndex(month);
        comboBox.addItemListener(this);
        model.setValue(new Integer(month));
    }

    /**
     * Handle events from combo box
     */
    public void itemStateChanged(ItemEvent e) {
        int value = comboBox.getSelectedIndex();
        // getSelectedIndex returns -1 while nothing is selected, for example during
        // removeAllItems.
        if (value >= 0) {
            setMonth(value, false);
            model.setValue(new Integer(month));
        }
    }

    /**
     * Spinner arrows reach setMonth through here, because the new combo selection calls
     * itemStateChanged. The cycle stops because neither the model nor the combo box fires again
     * for an unchanged value.
     */
    public void stateChanged(ChangeEvent changeEvent) {
        int value = ((Integer) model.getValue()).intValue();
        comboBox.setSelectedIndex(value);
    }

    /**
     * month must be 0 to 11. A larger index makes the combo box throw, even when updateComboBox is
     * false, because stateChanged selects it.
     */
    private void setMonth(int month, boolean updateComboBox) {
        int oldMonth = this.month;
        this.month = month;
        model.setValue(new Integer(this.month));
        if (updateComboBox) {
            comboBox.setSelectedIndex(this.month);
        }
        if (daySelector != null) {
            daySelector.setMonth(this.month);
        }
        // The int overload fires only when the month actually changes. OVCalendar listens for this
        // event.
        firePropertyChange("month", oldMonth, this.month);
    }

    /**
     * Setting the calendar chooser calls this method after updating other selectors
     */
    public void setMonth(int month) {
        setMonth(month, true);
        model.setValue(new Integer(month));
    }

    /**
     * Return the currently selected month
     */
    public int getMonth() {
        return month;
    }

    /**
     * Each Month has Days, so it has a DaySelector associated with it
     */
    public void setDaySelector(DaySelector selector) {
        daySelector = selector;
    }

    public void setYearSelector(YearSelector selector) {
        yearSelector = selector;
    }

    /**
     * JSpinner's constructor asks for the locale before the field is set; the component's locale
     * answers until then.
     */
    public Locale getLocale() {
        return locale != null ? locale : super.getLocale();
    }

    public void setLocale(Locale newLocale) {
        // Calls made before construction finishes only set the component locale, since the combo
        // box may not exist yet.
        if (!initialized) {
            super.setLocale(newLocale);
        } else {
            this.locale = newLocale;
            initNames();
        }
    }

}
