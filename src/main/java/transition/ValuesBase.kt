/*
 * A sealed root for value holders, so a when over its subtypes can be exhaustive.
 */
package transition

internal sealed class ValuesBase
