/*
 * Event subclass with no fields of its own, carrying no result data.
 */
package app.result

class NoDataResult : BaseEvent()
