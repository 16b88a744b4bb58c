/*
 * Union tags for ChangeLog's payload, with 0 meaning none.
 */
package kr.dravevel.neonote2022.syncdrive.scheme;

public final class LogData {
  private LogData() { }
  public static final byte NONE = 0;
  public static final byte Notebook = 1;
  public static final byte Page = 2;
  public static final byte Stroke = 3;
  public static final byte Image = 4;

  public static final String[] names = { "NONE", "Notebook", "Page", "Stroke", "Image", };

  /**
   * Indexes the names directly, so any tag outside 0 to 4 throws.
   */
  public static String name(int e) { return names[e]; }
}
