/*
 * Byte constants 1 to 3 for change-log actions, with a name lookup.
 */
package kr.dravevel.neonote2022.syncdrive.scheme;

public final class ActionType {
  private ActionType() { }
  public static final byte CREATE = 1;
  public static final byte UPDATE = 2;
  public static final byte DELETE = 3;

  public static final String[] names = { "CREATE", "UPDATE", "DELETE", };

  /**
   * Subtracts CREATE to index the names, so name(2) gives "UPDATE". A value of 0 or above 3 throws
   * ArrayIndexOutOfBoundsException.
   */
  public static String name(int e) { return names[e - CREATE]; }
}
