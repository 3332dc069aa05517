/*
 * Result2 variant that holds no fields, so it carries no data.
 */
package app.loads2

class EmptyResult() : Result2
