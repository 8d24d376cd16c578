/*
 * Retrofit's built-in converters for bodies that need no serialization. requestBodyConverter
 * passes RequestBody values, including subclasses, through unchanged. responseBodyConverter
 * handles ResponseBody, Void and Kotlin Unit. Both return null for any other type, so another
 * factory can be asked. Each converter is a stateless singleton held in INSTANCE.
 */
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import retrofit2.http.Streaming;

final class BuiltInConverters extends Converter.Factory {
  @Override
  public Converter<?, RequestBody> requestBodyConverter(
      Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
      return RequestBodyConverter.INSTANCE;
    }
    return null;
  }

  @Override
  public Converter<okhttp3.ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    // Only the exact ResponseBody type matches here, not subclasses. @Streaming picks the
    // converter that leaves the body open for the caller.
    if (type == okhttp3.ResponseBody.class) {
      return Utils.isAnnotationPresent(annotations, Streaming.class)
          ? StreamingResponseBodyConverter.INSTANCE
          : BufferedResponseBodyConverter.INSTANCE;
    }
    // Void and Unit discard the body: their converters close it and return null or Unit.INSTANCE.
    if (type == Void.class) {
      return VoidResponseBodyConverter.INSTANCE;
    }
    if (Utils.isUnit(type)) {
      return UnitResponseBodyConverter.INSTANCE;
    }
    return null;
  }

  static final class ToStringConverter implements Converter<Object, String> {
    static final ToStringConverter INSTANCE = new ToStringConverter();

    @Override
    public String convert(Object value) {
      // A null value throws NullPointerException.
      return value.toString();
    }
  }

  static final class BufferedResponseBodyConverter implements Converter<okhttp3.ResponseBody, okhttp3.ResponseBody> {
    static final BufferedResponseBodyConverter INSTANCE = new BufferedResponseBodyConverter();

    @Override
    public okhttp3.ResponseBody convert(okhttp3.ResponseBody value) throws IOException {
      // Reads the whole body into memory, then closes the network body in finally even when
      // buffering fails, so the returned copy does not depend on the connection.
      try {
        return Utils.buffer(value);
      } finally {
        value.close();
      }
    }
  }

  static final class StreamingResponseBodyConverter implements Converter<okhttp3.ResponseBody, okhttp3.ResponseBody> {
    static final StreamingResponseBodyConverter INSTANCE = new StreamingResponseBodyConverter();

    @Override
    public okhttp3.ResponseBody convert(okhttp3.ResponseBody value) {
      // Returns the live body, and reading and closing it is the caller's job.
      return value;
    }
  }

  static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
    static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

    @Override
    public RequestBody convert(RequestBody value) {
      return value;
    }
  }

  static final class UnitResponseBodyConverter implements Converter<okhttp3.ResponseBody, kotlin.Unit> {
    static final UnitResponseBodyConverter INSTANCE = new UnitResponseBodyConverter();

    @Override
    public kotlin.Unit convert(okhttp3.ResponseBody value) {
      value.close();
      return kotlin.Unit.INSTANCE;
    }
  }

  static final class VoidResponseBodyConverter implements Converter<okhttp3.ResponseBody, Void> {
    static final VoidResponseBodyConverter INSTANCE = new VoidResponseBodyConverter();

    @Override
    public Void convert(okhttp3.ResponseBody value) {
      value.close();
      return null;
    }
  }
}
