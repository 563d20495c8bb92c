/*
 * A calendar chooser panel that shows a month selector and a year selector above a day selector,
 * and keeps one Calendar in step with them. Each selector reports edits as a "day", "month" or
 * "year" property change. propertyChange copies the calendar, sets that field on the copy and
 * stores it without writing back, which fires "calendar". setCalendar goes the other way: it
 * pushes year, month and day into the selectors, and their echoed events land back in
 * propertyChange. Month and year changes also go straight from those selectors to the day
 * selector.
 */
package com.hp.ov.ui.swing.dialog.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Implements a simple calendar chooser.
 */
public class OVCalendar extends JPanel implements PropertyChangeListener {
    private YearSelector yearSelector;

    private MonthSelector monthSelector;

    private DaySelector daySelector;

    private Calendar calendar;

    private Locale locale;

    private boolean initialized = false;

    /**
     * Default constructor
     */
    public OVCalendar() {
        daySelector = null;
        monthSelector = null;
        yearSelector = null;
        locale = Locale.getDefault();
        // The month and year selectors start at today's values in their own constructors, so the
        // calendar matches them without any push.
        calendar = Calendar.getInstance();

        this.setLayout(new BorderLayout());

        JPanel month_year = new JPanel();
        month_year.setLayout(new GridLayout(1, 3));

        monthSelector = new MonthSelector();
        yearSelector = new YearSelector();

        monthSelector.setYearSelector(yearSelector);

        month_year.add(monthSelector);
        month_year.add(yearSelector);

        // Update the day whenever month or year is changed

        daySelector = new DaySelector();
        daySelector.addPropertyChangeListener(this);

        // The month and year selectors hand their values straight to the day selector, so the day
        // grid follows them independently of the calendar held here.
        monthSelector.setDaySelector(daySelector);
        monthSelector.addPropertyChangeListener(this);

        yearSelector.setDaySelector(daySelector);
        yearSelector.addPropertyChangeListener(this);

        this.add(month_year, BorderLayout.NORTH);
        this.add(daySelector, BorderLayout.CENTER);

        // From here on, setLocale goes to the selectors instead of the component itself.
        initialized = true;
    }

    /**
     * Enables the selectors again that removeNotify disabled, so a calendar shown again works.
     */
    public void addNotify() {
        super.addNotify();
        yearSelector.setEnabled(true);
        monthSelector.setEnabled(true);
    }

    public void removeNotify() {
        yearSelector.setEnabled(false);
        monthSelector.setEnabled(false);
        super.removeNotify();
    }

    /**
     * With update false only the field changes. propertyChange relies on this, because pushing
     * into the selectors would fire their events again and re-enter it.
     */
    private void setCalendar(Calendar value, boolean update) {
        Calendar oldcal = calendar;
        calendar = value;

        if (update) {
            yearSelector.setYear(calendar.get(Calendar.YEAR));
            monthSelector.setMonth(calendar.get(Calendar.MONTH));
            daySelector.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        }
        // The listener support skips this event when the old and new calendars are equal.
        firePropertyChange("calendar", oldcal, calendar);
    }

    /**
     * Set current calendar
     */
    public void setCalendar(Calendar value) {
        setCalendar(value, true);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setLocale(Locale newLocale) {
        // Until the constructor ends the selectors do not exist, so the locale goes to the
        // component.
        if (!initialized) {
            super.setLocale(newLocale);
        } else {
            Locale oldLocale = locale;
            locale = newLocale;
            daySelector.setLocale(locale);
            monthSelector.setLocale(locale);
            firePropertyChange("locale", oldLocale, locale);
        }
    }

    public Locale getLocale() {
        return locale;
    }

    public void setFont(Font newfont) {
        super.setFont(newfont);
        // JPanel's constructor sets defaults through this override before the selectors are
        // created, hence the null check.
        if (daySelector != null) {
            daySelector.setFont(newfont);
            monthSelector.setFont(newfont);
            yearSelector.setFont(newfont);
        }
    }

    public void setForeground(Color fg) {
        super.setForeground(fg);
        if (daySelector != null) {
            daySelector.setForeground(fg);
            monthSelector.setForeground(fg);
            yearSelector.setForeground(fg);
        }
    }

    public void setBackground(Color bg) {
        super.setBackground(bg);
        if (daySelector != null) {
            daySelector.setBackground(bg);
        }
    }

    /**
     * When day, month or year changes update the current selection date
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (calendar != null) {
            // The copy keeps the stored and new calendars as separate objects, so the "calendar"
            // event compares their values.
            Calendar cal = (Calendar) calendar.clone();

            if (evt.getPropertyName().equals("day")) {
                // Values arrive as Integer. For example, a "month" event with 2 sets MONTH to 2,
                // which is March, since Calendar months count from 0.
                cal.set(Calendar.DAY_OF_MONTH, ((Integer) evt.getNewValue())
                        .intValue());
                setCalendar(cal, false);
            } else if (evt.getPropertyName().equals("month")) {
                cal.set(Calendar.MONTH, ((Integer) evt.getNewValue())
                        .intValue());
                setCalendar(cal, false);
            } else if (evt.getPropertyName().equals("year")) {
                cal.set(Calendar.YEAR, ((Integer) evt.getNewValue()).intValue());
                setCalendar(cal, false);
            }
        }
    }

    // Test
    public static void main(String args[]) {
        JFrame frame = new JFrame("OVCalendar");
        frame.getContentPane().add(new OVCalendar());
        frame.pack();
        frame.setVisible(true);
    }
}
