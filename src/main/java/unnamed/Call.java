package unnamed;

import java.io.IOException;

/**
 * A call that can be executed or enqueued.
 */
public interface Call extends Cloneable {
  HttpRequest request();

  /**
   * Runs the request on the calling thread and returns its response.
   */
  HttpResponse execute() throws IOException;

  /**
   * Schedules the request; the result is delivered to {@code responseCallback}.
   */
  void enqueue(ResponseCallback responseCallback);

  void cancel();

  boolean isCanceled();

  /**
   * Creates Call instances for requests; each returned Call is then run through execute() or
   * enqueue().
   */
  interface Factory {
    Call newCall(HttpRequest request);
  }
}
