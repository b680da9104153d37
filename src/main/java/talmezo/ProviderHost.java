/*
 * Declaration and MemberDeclaration that also exposes getEventSink, getBuffer, getScheduler and
 * getOptions.
 */
package talmezo;

import kotlin.reflect.jvm.internal.impl.protobuf.y_2;

import model.Declaration;
import model.MemberDeclaration;

import events.EventSink;

import app.wrapper.MultiCallback;

public interface ProviderHost extends Declaration, MemberDeclaration {
  EventSink getEventSink();

  y_2 getBuffer();

  MultiCallback getScheduler();

  FunctionMarkerK getOptions();
}
