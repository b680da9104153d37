/*
 * Exposes ProtoMessage.loadFunction as a two-argument function: invoke casts its arguments to a
 * ProtoMessage receiver and a ProtoBuf Function, then returns what loadFunction produces.
 */
package metadata.loading

import deserialization.ProtoMessage
import functions.TwoArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function

class LoadFunctionReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    owner,
    name,
    signature,
    flags
), TwoArgFunction {

    override fun invoke(protoMessage: Any?, protoFunction: Any?): Any? {
        val v = protoMessage as ProtoMessage
        val function = protoFunction as Function
        return v.loadFunction(function)
    }

    companion object {
        /**
         * A shared reference with arity 2, named loadFunction on ProtoMessage, with its JVM
         * signature recorded for reflection.
         */
        val instance = LoadFunctionReference(
            2,
            ProtoMessage::class.java,
            "loadFunction",
            "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;",
            0
        )
    }
}
