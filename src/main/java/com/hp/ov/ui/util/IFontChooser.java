package com.hp.ov.ui.util;

import java.awt.Font;
import java.awt.event.ActionListener;

/**
 * A font chooser dialog. It fires an action event, with its action command, when the user
 * accepts or cancels.
 */
public interface IFontChooser
{
  public void setEditFont(Font font);

  public Font getEditFont();

  /**
   * The chosen font as "family.size.style".
   */
  public String getFontDescription();

  public void addActionListener(ActionListener listener);

  public void removeActionListener(ActionListener listener);

  public void setActionCommand(String command);

  public void setTitle(String title);

  public void setVisible(boolean visible);
}
