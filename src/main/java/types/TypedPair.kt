/*
 * Declares a generic interface with two type parameters and no members.
 */
package types

interface TypedPair<P, Q>
