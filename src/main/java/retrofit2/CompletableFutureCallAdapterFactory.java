/*
 * Lets Retrofit service methods return CompletableFuture. get chooses BodyCallAdapter for
 * CompletableFuture<Foo> and ResponseCallAdapter for CompletableFuture<Response<Foo>>. It returns
 * null for other return types so other factories can be asked. Each adapt enqueues the call at
 * once and returns a CallCancelingFuture, which one of the callbacks completes. The class targets
 * API level 24, where CompletableFuture exists on Android.
 */
package retrofit2;

import android.annotation.TargetApi;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@TargetApi(24)
@IgnoreJRERequirement
final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {
  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    if (getRawType(returnType) != CompletableFuture.class) {
      return null;
    }
    // A raw CompletableFuture has no element type to convert to, so it is rejected.
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "CompletableFuture return type must be parameterized"
              + " as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
    }
    // Takes the upper bound, so CompletableFuture<? extends Foo> yields Foo.
    Type innerType = getParameterUpperBound(0, (ParameterizedType) returnType);

    if (getRawType(innerType) != Response.class) {
      return new BodyCallAdapter<>(innerType);
    }

    if (!(innerType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "Response must be parameterized"
              + " as Response<Foo> or Response<? extends Foo>");
    }
    // For CompletableFuture<Response<Foo>>, the body type handed to converters is Foo.
    Type responseType = getParameterUpperBound(0, (ParameterizedType) innerType);
    return new ResponseCallAdapter<>(responseType);
  }

  @IgnoreJRERequirement
  private static final class CallCancelingFuture<T> extends CompletableFuture<T> {
    private final Call<?> call;

    CallCancelingFuture(Call<?> call) {
      this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      // cancel(false) cancels only the future and leaves the HTTP call running, while cancel(true)
      // also cancels the call.
      if (mayInterruptIfRunning) {
        call.cancel();
      }
      return super.cancel(mayInterruptIfRunning);
    }
  }

  @IgnoreJRERequirement
  private static final class BodyCallAdapter<R>
      implements CallAdapter<R, CompletableFuture<R>> {
    private final Type responseType;

    BodyCallAdapter(Type responseType) {
      this.responseType = responseType;
    }

    @Override
    public Type responseType() {
      return responseType;
    }

    @Override
    public CompletableFuture<R> adapt(final Call<R> call) {
      CompletableFuture<R> future = new CallCancelingFuture<>(call);
      // Enqueued immediately, so the request starts when the service method is called, not when
      // the future is first used.
      call.enqueue(new BodyCallback(future));

      return future;
    }

    @IgnoreJRERequirement
    private class BodyCallback implements Callback<R> {
      private final CompletableFuture<R> future;

      public BodyCallback(CompletableFuture<R> future) {
        this.future = future;
      }

      @Override
      public void onFailure(Call<R> call, Throwable t) {
        future.completeExceptionally(t);
      }

      @Override
      public void onResponse(Call<R> call, Response<R> response) {
        // A non-2xx response fails the future with an HttpException that carries the response. A
        // successful response can still complete with a null body.
        if (response.isSuccessful()) {
          future.complete(response.body());
        } else {
          future.completeExceptionally(new HttpException(response));
        }
      }
    }
  }

  @IgnoreJRERequirement
  private static final class ResponseCallAdapter<R>
      implements CallAdapter<R, CompletableFuture<Response<R>>> {
    private final Type responseType;

    ResponseCallAdapter(Type responseType) {
      this.responseType = responseType;
    }

    @Override
    public Type responseType() {
      return responseType;
    }

    @Override
    public CompletableFuture<Response<R>> adapt(Call<R> call) {
      CompletableFuture<Response<R>> future = new CallCancelingFuture<>(call);
      call.enqueue(new ResponseCallback(future));

      return future;
    }

    @IgnoreJRERequirement
    private class ResponseCallback implements Callback<R> {
      private final CompletableFuture<Response<R>> future;

      public ResponseCallback(CompletableFuture<Response<R>> future) {
        this.future = future;
      }

      @Override
      public void onFailure(Call<R> call, Throwable t) {
        future.completeExceptionally(t);
      }

      @Override
      public void onResponse(Call<R> call, Response<R> response) {
        // Completes normally for any HTTP status. Only failures passed to onFailure complete the
        // future exceptionally.
        future.complete(response);
      }
    }
  }
}
