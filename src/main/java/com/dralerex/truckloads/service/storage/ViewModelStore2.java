/*
 * Declares putting, removing, and class-based lookup of LocalStorage items.
 */
package com.dralerex.truckloads.service.storage;

public interface ViewModelStore2 {

    <T extends LocalStorage> void putViewModel(T item);

    <T extends LocalStorage> void removeViewModel(T item);

    <T extends LocalStorage> T getViewModel(Class<T> clazz);

}
