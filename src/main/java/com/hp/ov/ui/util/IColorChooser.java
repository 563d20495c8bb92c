package com.hp.ov.ui.util;

import java.awt.Color;
import java.awt.event.ActionListener;

/**
 * A colour chooser dialog. It fires an action event, with its action command, when the user
 * accepts a colour.
 */
public interface IColorChooser
{
  public void addActionListener(ActionListener listener);

  public void removeActionListener(ActionListener listener);

  public void setEditColor(Color color);

  public Color getEditColor();

  public void setTitle(String title);

  public void setActionCommand(String command);

  public void setVisible(boolean visible);
}
