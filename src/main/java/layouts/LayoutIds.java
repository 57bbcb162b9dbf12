/*
 * Holds one fixed int id, assigned once in a static initializer.
 */
package layouts;

public abstract class LayoutIds {
  public static final int layoutId;

  static {
    layoutId = 2130969435;
  }
}
