/*
 * Contract for one HTTP request, run synchronously or queued, with cancellation and cloning.
 */
package retrofit2;

import java.io.IOException;

public interface Call<T> extends Cloneable {

  Response<T> execute() throws IOException;

  void enqueue(Callback<T> callback);

  void cancel();

  boolean isCanceled();

  Call<T> clone();

  okhttp3.Request request();
}
