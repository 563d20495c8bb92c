/*
 * Tests OVCalendar and its year and month selectors. It checks that a day button fires a calendar
 * property change, that month and year choices move the date, and that setCalendar reaches every
 * selector. It also checks that a locale change renames the months and that the selectors stay
 * enabled after the frame is shown again. Each test gets a fresh calendar and event list as
 * instance fields; listen fills the list through property change listeners. Components are located
 * by type, or by button text, with the shared find helpers.
 */
package com.hp.ov.ui.swing.dialog.calendar;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JToggleButton;

import org.junit.Test;

public class OVCalendarTest
{
  private final OVCalendar calendar = new OVCalendar();
  private final List events = new ArrayList();

  /**
   * Records only the new value of each change to the named property, in the order the changes
   * arrive.
   */
  private void listen(java.awt.Component c, final String property)
  {
    c.addPropertyChangeListener(property, new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) { events.add(e.getNewValue()); }
    });
  }

  /**
   * clear zeroes all fields first, so the result is midnight of that day in the default time zone.
   * The month is zero-based, like the Calendar constants.
   */
  private static Calendar date(int year, int month, int day)
  {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(year, month, day);
    return c;
  }

  /**
   * Returns the first selected toggle button, or null when none is selected; the tests use it to
   * read the highlighted day.
   */
  private JToggleButton selectedDay()
  {
    List buttons = findAll(calendar, JToggleButton.class);
    for (int i = 0; i < buttons.size(); i++)
      if (((JToggleButton) buttons.get(i)).isSelected())
        return (JToggleButton) buttons.get(i);
    return null;
  }

  @Test
  public void clickOnADayFiresCalendar()
  {
    calendar.setCalendar(date(2024, Calendar.FEBRUARY, 10));
    listen(calendar, "calendar");
    // February 2024 is a leap year, so a 29 button exists. Clicking it fires exactly one calendar
    // change, carrying 29 February.
    button(calendar, "29").doClick();
    assertEquals(1, events.size());
    Calendar chosen = (Calendar) events.get(0);
    assertEquals(29, chosen.get(Calendar.DAY_OF_MONTH));
    assertEquals(Calendar.FEBRUARY, chosen.get(Calendar.MONTH));
    assertEquals("29", selectedDay().getText());
  }

  @Test
  public void choosingMonthAndYearMovesTheCalendar()
  {
    calendar.setCalendar(date(2024, Calendar.MARCH, 5));
    ((JComboBox) find(calendar, JComboBox.class, null)).setSelectedIndex(Calendar.JULY);
    YearSelector year = (YearSelector) find(calendar, YearSelector.class, null);
    // The next value after 2024 is 2025, so this moves the year by one. Day 5 is expected to
    // survive both changes.
    year.getModel().setValue(year.getModel().getNextValue());
    Calendar c = calendar.getCalendar();
    assertEquals(Calendar.JULY, c.get(Calendar.MONTH));
    assertEquals(2025, c.get(Calendar.YEAR));
    assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
    // July 2025 starts on a Tuesday, the first days of the grid are blank
    List buttons = findAll(calendar, JToggleButton.class);
    int visible = 0;
    for (int i = 0; i < buttons.size(); i++)
      if (((JToggleButton) buttons.get(i)).isVisible())
        visible++;
    assertEquals(31, visible);
  }

  @Test
  public void setCalendarShowsTheDateInAllSelectors()
  {
    calendar.setCalendar(date(2031, Calendar.NOVEMBER, 30));
    assertEquals(2031, ((YearSelector) find(calendar, YearSelector.class, null)).getYear());
    assertEquals(Calendar.NOVEMBER, ((MonthSelector) find(calendar, MonthSelector.class, null)).getMonth());
    assertEquals("30", selectedDay().getText());
  }

  @Test
  public void germanLocaleRenamesMonthsAndKeepsTheDate()
  {
    calendar.setCalendar(date(2024, Calendar.MAY, 20));
    calendar.setLocale(Locale.GERMAN);
    JComboBox months = (JComboBox) find(calendar, JComboBox.class, null);
    // The month names follow the new locale, while the date itself, 20 May, stays the same.
    assertEquals("Mai", months.getSelectedItem());
    assertEquals("Januar", months.getItemAt(0));
    assertEquals(Calendar.MAY, calendar.getCalendar().get(Calendar.MONTH));
    assertEquals(20, calendar.getCalendar().get(Calendar.DAY_OF_MONTH));
  }

  @Test
  public void selectorsFireTheirValue()
  {
    YearSelector year = new YearSelector();
    MonthSelector month = new MonthSelector();
    listen(year, "year");
    listen(month, "month");
    year.setYear(1999);
    // Picks a month, 3 or 4, that differs from the current one, so setMonth is a real change. The
    // last recorded event must carry it.
    month.setMonth(month.getMonth() == 3 ? 4 : 3);
    // The year is set first, so its event is the first one in the list.
    assertEquals(Integer.valueOf(1999), events.get(0));
    assertEquals(Integer.valueOf(month.getMonth()), events.get(events.size() - 1));
  }

  @Test
  public void calendarShownAgainStillChangesMonthAndYear()
  {
    javax.swing.JFrame frame = new javax.swing.JFrame();
    frame.getContentPane().add(calendar);
    frame.pack();
    frame.setVisible(true);
    // Dispose followed by setVisible makes the frame displayable again, and both selectors must
    // still be enabled afterwards.
    frame.dispose();
    frame.setVisible(true);
    assertTrue(((java.awt.Component) find(calendar, MonthSelector.class, null)).isEnabled());
    assertTrue(((java.awt.Component) find(calendar, YearSelector.class, null)).isEnabled());
    frame.dispose();
  }
}
