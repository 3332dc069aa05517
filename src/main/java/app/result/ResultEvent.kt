package app.result

/**
 * Posted when a screen's result arrives.
 */
class ResultEvent : BaseEvent()
