package result;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResultUtilsKt {
  /**
   * Wraps the given exception in a [Result.Failure] marker.
   */
  public static final Object createFailure(Throwable exception) {
    Intrinsics.checkNotNullParameter(exception, "exception");
    return new Result.Failure(exception);
  }

  /**
   * Throws the wrapped exception if the result is a failure.
   */
  public static final void throwOnFailure(Object obj) throws Throwable {
    // Any value that is not a Failure, including null, passes through without effect.
    if (obj instanceof Result.Failure) {
      throw ((Result.Failure) obj).exception;
    }
  }
}
