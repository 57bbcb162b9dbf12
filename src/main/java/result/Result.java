package result;

import java.io.Serializable;

import s1.d_2;

/**
 * A result is either the bare value or a Failure wrapper; success has no wrapper class.
 */
public abstract class Result implements Serializable {
  public static final Companion companion = new Companion(null);

  /**
   * Wraps the given [value] into a successful instance.
   */
  public static Object success(Object value) {
    // Returned unwrapped, so success(x) is x itself.
    return value;
  }
  
  public static final class Companion {
    public Companion(s1.b_2 marker) {
      this();
    }

    private Companion() {
    }
  }

  
  public static final class Failure implements Serializable {
    public final Throwable exception;
    
    public Failure(Throwable exception) {
      d_2.e(exception, "exception");
      this.exception = exception;
    }

    public boolean equals(Object obj) {
      return obj instanceof Failure && d_2.a(this.exception, ((Failure) obj).exception);
    }

    /**
     * Uses only the wrapped exception, so equal Failures hash alike.
     */
    public int hashCode() {
      return this.exception.hashCode();
    }

    public String toString() {
      return "Failure(" + this.exception + ')';
    }
  }
}
