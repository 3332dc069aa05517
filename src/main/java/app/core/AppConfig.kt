package app.core

/**
 * Marks a source of app-wide configuration; ContextSource adds the Context to it.
 */
interface AppConfig
