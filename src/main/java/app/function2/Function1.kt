/*
 * One-argument callable; plain interface, so no lambda conversion applies to it.
 */
package app.function2

interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
