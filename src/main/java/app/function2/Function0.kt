package app.function2

/**
 * Zero-argument function returning R, called as f() through operator invoke.
 */
interface Function0<out R> : functions.FunctionType<R> {
    operator fun invoke(): R
}
