/*
 * Marks a contact outcome with no payload, wherever a ContactResult is expected.
 */
package app.loads2

class IdleState : ContactResult
