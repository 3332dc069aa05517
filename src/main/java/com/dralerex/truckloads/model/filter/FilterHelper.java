/*
 * Declares an empty final class with no members, state or behavior.
 */
package com.dralerex.truckloads.model.filter;

public final class FilterHelper {
}
