/*
 * Callable type taking four arguments; fun interface allows lambda conversion.
 */
package app.function2

fun interface FourArgFunction<in P1, in P2, in P3, in P4, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
