/*
 * Single shared Unit value; the private constructor allows no other instance.
 */
package result;

public final class Unit {
  public static final Unit instance = new Unit();
  
  private Unit() {}

  public String toString() {
    return "kotlin.Unit";
  }
}
