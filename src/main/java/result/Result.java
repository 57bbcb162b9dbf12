/*
 * Marks the results of work that may fail: a success is the bare value and a failure is a Failure
 * holding the exception, so callers tell them apart with instanceof.
 */
package result;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class Result implements Serializable {
  public static final Companion companion = new Companion(null);

  /**
   * Wraps the given [value] into a successful instance.
   */
  public static Object success(Object value) {
    return value;
  }
  
  public static final class Companion {
    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }

  
  public static final class Failure implements Serializable {
    public final Throwable exception;
    
    public Failure(Throwable exception) {
      Intrinsics.checkNotNullParameter(exception, "exception");
      this.exception = exception;
    }

    public boolean equals(Object obj) {
      // Two failures are equal when their exceptions are equal; hashCode uses the same exception
      // so the two agree.
      return obj instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
    }

    public int hashCode() {
      return this.exception.hashCode();
    }

    public String toString() {
      return "Failure(" + this.exception + ')';
    }
  }
}
