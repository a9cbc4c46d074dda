/*
 * Plain holder for text, URL strings, ids, coordinates and an address, without Gson annotations.
 */
package unnamed;

import java.util.List;

public class MediaInfo {
  public String text;

  public List<String> urls;

  public List<Long> ids;

  public double longitude;

  public double latitude;

  public String address;
}
