package com.hp.ov.ui.util;

/**
 * Prints trace lines to System.err. A line is printed, tagged with its module, only when its level
 * is at or below the threshold in the system property "com.hp.ov.ui.util.Logging.level"; a larger
 * level is more verbose. With the property unset nothing prints.
 */
public class Logging
{
  public static final String LEVEL_PROPERTY = "com.hp.ov.ui.util.Logging.level";

  public static void println(int level, String module, String msg)
  {
    Integer threshold = Integer.getInteger(LEVEL_PROPERTY);

    if(threshold != null && level <= threshold.intValue())
      System.err.println("[" + module + "] " + msg);
  }
}
