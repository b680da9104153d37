package tordatia;

import app.camera.events.CameraEventRouter;
import app.typetoken.TypeToken;
import app.util3.Converter;
import app.util3.ConverterFactory;

import com.google.gson.h;
import com.google.gson.p_2;

import client.Builder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Both converters use the adapter that gson.d returns for the requested type.
 */
public final class GsonTypeAdapterFactory extends ConverterFactory {
  public final h gson;

  public GsonTypeAdapterFactory(h gson) {
    this.gson = gson;
  }

  @Override
  public final Converter typeConverter(Type type) {
    TypeToken<?> fromType = new TypeToken<Object>(type);
    h gson = this.gson;
    p_2 adapter = gson.d(fromType);
    return new GsonConverter(gson, adapter);
  }

  /**
   * Returns a CameraEventRouter built with kind 10 rather than a GsonConverter, using the same
   * adapter lookup.
   */
  @Override
  public final Converter annotatedConverter(Type type, Annotation[] annotationArr, Builder builder) {
    TypeToken<?> fromType = new TypeToken<Object>(type);
    h gson = this.gson;
    p_2 adapter = gson.d(fromType);
    return new CameraEventRouter(10, gson, adapter);
  }
}
