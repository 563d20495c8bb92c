/*
 * Shows one month as a 7-by-7 grid: a row of weekday labels over 42 day buttons. day, month and
 * year live in fields, and each setter stores its value and then redraws. drawDays shifts day 1 to
 * its weekday column using the locale's first day of the week, and hides the buttons before day 1
 * and after the month's last day. A click reads the day back from the button's text.
 */
package com.hp.ov.ui.swing.dialog.calendar;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Shows the days of one month in a grid under the weekday names, with the chosen day selected.
 * A click on a day fires the property change "day" with that day of the month.
 */
public class DaySelector extends JPanel implements ActionListener {
    /**
     * Weekday header labels; they stay null until the constructor fills them, and setLocale checks
     * for that.
     */
    private JLabel[] names = null;

    /**
     * Six weeks of seven buttons, enough for any month whatever weekday it starts on.
     */
    private JToggleButton[] days = null;

    private int day;

    private int month;

    private int year;

    /**
     * Starts on today's date.
     */
    public DaySelector() {
        Calendar today = Calendar.getInstance();
        day = today.get(Calendar.DAY_OF_MONTH);
        month = today.get(Calendar.MONTH);
        year = today.get(Calendar.YEAR);

        // The labels are added first so they fill the top row, and the 42 buttons fill the six
        // rows below it.
        setLayout(new GridLayout(7, 7));
        names = new JLabel[7];
        for (int i = 0; i < 7; i++) {
            names[i] = new JLabel("", SwingConstants.CENTER);
            add(names[i]);
        }
        days = new JToggleButton[42];
        for (int i = 0; i < 42; i++) {
            days[i] = new JToggleButton();
            days[i].setMargin(new java.awt.Insets(0, 0, 0, 0));
            days[i].addActionListener(this);
            add(days[i]);
        }
        // This is called only once both arrays exist, so it sets the weekday names and draws the
        // days for the first time.
        setLocale(Locale.getDefault());
    }

    public void setDay(int day) {
        this.day = day;
        drawDays();
    }

    /**
     * month is 0 to 11, with January as 0.
     */
    public void setMonth(int month) {
        this.month = month;
        drawDays();
    }

    public void setYear(int year) {
        this.year = year;
        drawDays();
    }

    /**
     * Weekday names come in this locale, starting on its first day of the week.
     */
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        if (names == null) {
            return;
        }
        String[] weekdays = new DateFormatSymbols(locale).getShortWeekdays();
        int first = Calendar.getInstance(locale).getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed from 1, with SUNDAY as 1. With Monday first (first = 2),
            // i = 0 gives index 2, Monday, and i = 6 gives (7 % 7) + 1 = 1, Sunday.
            names[i].setText(weekdays[(first - 1 + i) % 7 + 1]);
        }
        drawDays();
    }

    private void drawDays() {
        if (days == null) {
            return;
        }
        Calendar cal = Calendar.getInstance(getLocale());
        cal.clear();
        cal.set(year, month, 1);
        // For a month starting on Wednesday (4) with Monday first (2), (4 - 2 + 7) % 7 = 2, so
        // buttons 0 and 1 hide and button 2 shows 1. The + 7 keeps the result positive, for
        // example Sunday (1) with Monday first gives 6.
        int offset = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        int count = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < days.length; i++) {
            int n = i - offset + 1;
            days[i].setVisible(n >= 1 && n <= count);
            // Hidden buttons also get text, which may be 0 or negative; actionPerformed parses
            // this text.
            days[i].setText(String.valueOf(n));
            days[i].setSelected(n == day);
        }
    }

    /**
     * A click on a day.
     */
    public void actionPerformed(ActionEvent e) {
        // oldDay is saved before setDay overwrites the field. Clicking the day already chosen
        // fires nothing, since the old and new values are equal.
        int oldDay = day;
        setDay(Integer.parseInt(((JToggleButton) e.getSource()).getText()));
        firePropertyChange("day", oldDay, day);
    }

    public void setFont(Font font) {
        super.setFont(font);
        // The null check covers calls made before the constructor has created the buttons.
        for (int i = 0; days != null && i < days.length; i++) {
            days[i].setFont(font);
        }
    }

    public void setForeground(Color fg) {
        super.setForeground(fg);
        for (int i = 0; days != null && i < days.length; i++) {
            days[i].setForeground(fg);
        }
    }

    public void setBackground(Color bg) {
        super.setBackground(bg);
        for (int i = 0; days != null && i < days.length; i++) {
            days[i].setBackground(bg);
        }
    }
}
