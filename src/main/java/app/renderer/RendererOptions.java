/*
 * Setters for rendering options. Some take a value, such as a ClassifierNameRenderer, an
 * excluded-annotation Set, a ParameterNameRenderingPolicy or a RenderingFormat, while the rest
 * take no argument.
 */
package app.renderer;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat;

public interface RendererOptions {
  void setAnnotationFilter();

  void setClassifierNamePolicy(ClassifierNameRenderer p0);

  void setDebugMode();

  void setExcludedAnnotations(Set p0);

  void setModifiers();

  void setParameterNamePolicy(ParameterNameRenderingPolicy p0);

  void setReceiverAnnotations();

  void setRenderingFormat(RenderingFormat p0);

  void setTypeNormalizer();

  void setVerbose();

  void setWithDefinedIn();
}
