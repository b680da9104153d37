package app.belneno

// Picks the a8.c_2 entry out of the module's lazily computed list.
object ModuleFirstFragmentFinder : b7.l_2<p7.y_2, a8.c_2?> {
    override fun invoke(module: p7.y_2): a8.c_2? {
        val fqNames = A2.G6.a(
            (module.w0(o7.g_2.f) as s7.w_2).e,
            s7.w_2.h[0]
        ) as List<*>
        // Elements that are not a8.c_2 are dropped before P6.o_2.v picks the result.
        return P6.o_2.v(ArrayList<Any?>().apply {
            for (element in fqNames) {
                if (element is a8.c_2) {
                    this.add(element)
                }
            }
        }) as a8.c_2?
    }
}
