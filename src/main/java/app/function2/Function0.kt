/*
 * Zero-argument callable; not a fun interface, so it needs object implementations.
 */
package app.function2

interface Function0<out R> : Function<R> {
    operator fun invoke(): R
}
