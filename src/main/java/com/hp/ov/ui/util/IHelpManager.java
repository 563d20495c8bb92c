package com.hp.ov.ui.util;

/**
 * Shows online help. The library's caller hands one in through AbstractDialog.setHelpManager.
 */
public interface IHelpManager
{
  /**
   * Shows the help topic for a dialog or wizard, named by its class name.
   */
  public void showTopicForComponent(String className);

  /**
   * Shows the help topic with the given id.
   */
  public void showTopic(String topicId);
}
