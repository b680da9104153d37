/*
 * Zero-argument callable whose field a picks what invoke returns, with one companion instance per
 * mode. Mode 0 loads c_2 implementations through ServiceLoader with c_2's own class loader and
 * returns what P6.o_2.w gives, throwing IllegalStateException on null. Other modes build an e_2
 * named "DefaultBuiltIns", call c() on it and return it.
 */
package m7

import java.util.ServiceLoader

class a_2(@JvmField val a: Int) : b7.a_2 {
    companion object{
        @JvmField
        val b: a_2 = a_2(0)

        @JvmField
        val c: a_2 = a_2(1)
    }

    override fun invoke(): Any?{
        when (a){
            0 -> {
                b_2.a
                val loaderImpls: ServiceLoader<c_2> =
                    ServiceLoader.load(
                        c_2::class.java,
                        c_2::class.java.classLoader
                    )!!

                return P6.o_2.w(loaderImpls) as c_2?
                    ?: throw IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
            }
            else -> {
                val builtIns: i_2 = e_2(c8.l_2("DefaultBuiltIns"))
                builtIns.c()
                return builtIns
            }

        }
    }

}
