/*
 * Two-argument callable; plain interface, so no lambda conversion applies to it.
 */
package app.function2

interface Function2<in P1, in P2, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
