/*
 * A stateless singleton ValuesBase subtype that carries no values at all.
 */
package transition

internal object EmptyValues: ValuesBase()
