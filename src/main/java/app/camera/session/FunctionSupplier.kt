package app.camera.session

import java.util.function.Supplier
import app.backend.StreamFileDataController

class FunctionSupplier(function: () -> Any?) : Supplier<StreamFileDataController?> {
    private val function: () -> Any? = function

    override fun get(): StreamFileDataController? {
        // Casts on every get(); null (no camera) is handed on, any other result type throws ClassCastException.
        return function.invoke() as StreamFileDataController?
    }
}
