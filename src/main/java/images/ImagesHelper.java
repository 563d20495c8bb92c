package images;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Finds images on the classpath under images/.
 */
public class ImagesHelper
{
  /**
   * The URL of images/name on the classpath, or null when there is none.
   */
  public static URL getResource(String name)
  {
    return ImagesHelper.class.getResource(name);
  }

  public static ImageIcon getImageIcon(URL url)
  {
    return new ImageIcon(url);
  }
}
