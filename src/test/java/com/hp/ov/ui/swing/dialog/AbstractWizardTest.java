/*
 * Drives AbstractWizard through a three-page subclass. It checks the states of the navigation
 * buttons, the result and event of Finish and Cancel, the side picture, and jumping straight to a
 * page. ThreeSteps builds its pages in init and counts action events; current reports which page
 * is on screen.
 */
package com.hp.ov.ui.swing.dialog;

import static com.hp.ov.ui.swing.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class AbstractWizardTest
{
  static class ThreeSteps extends AbstractWizard
  {
    WizardPage[] pages;
    int events;

    protected void init()
    {
      pages = new WizardPage[] { new WizardPage(this), new WizardPage(this), new WizardPage(this) };
      addPages(pages);
      addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) { events++; }
      });
    }

    /**
     * Returns the index of the first visible page, or -1 when no page is visible.
     */
    int current()
    {
      for (int i = 0; i < pages.length; i++)
        if (pages[i].isVisible())
          return i;
      return -1;
    }
  }

  @Test
  public void nextBackAndFinish()
  {
    ThreeSteps w = new ThreeSteps();
    w.setVisible(true);
    assertEquals(0, w.current());
    // On the first page Back is disabled and Finish is hidden. Finish takes the place of Next only
    // on the last page, index 2.
    assertFalse(w.bBack.isEnabled());
    assertFalse(w.bFinish.isVisible());

    w.bNext.doClick();
    w.bNext.doClick();
    assertEquals(2, w.current());
    assertTrue(w.bFinish.isVisible());
    assertFalse(w.bNext.isVisible());

    w.bBack.doClick();
    assertEquals(1, w.current());
    assertFalse(w.bFinish.isVisible());
    w.bNext.doClick();

    w.bFinish.doClick();
    assertEquals(AbstractWizard.DialogResult.OK, w.getDialogResult());
    // Finish fires exactly one action event and hides the wizard. Cancel does the same but with
    // CANCEL as the result.
    assertEquals(1, w.events);
    assertFalse(w.isVisible());
    w.dispose();
  }

  @Test
  public void cancelGivesCancel()
  {
    ThreeSteps w = new ThreeSteps();
    w.setVisible(true);
    w.bCancel.doClick();
    assertEquals(AbstractWizard.DialogResult.CANCEL, w.getDialogResult());
    assertEquals(1, w.events);
    assertFalse(w.isVisible());
    w.dispose();
  }

  @Test
  public void setPictureFindsImageByName()
  {
    ThreeSteps w = new ThreeSteps();
    w.setPicture("wizard.gif");
    List labels = findAll(w, JLabel.class);
    // The picture is detected through labels that have a non-null icon. Exactly one is expected,
    // so a second label with an icon would also fail the test.
    int withIcon = 0;
    for (int i = 0; i < labels.size(); i++)
      if (((JLabel) labels.get(i)).getIcon() != null)
        withIcon++;
    assertEquals(1, withIcon);
    w.dispose();
  }

  @Test
  public void setCurrentPageShowsThePageOnceShown()
  {
    ThreeSteps w = new ThreeSteps();
    w.setVisible(true);
    w.setCurrentPage(w.pages[2]);
    assertEquals(2, w.current());
    w.dispose();
  }
}
