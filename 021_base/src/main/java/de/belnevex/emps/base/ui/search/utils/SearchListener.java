/*
 * Single-method callback that receives an object of type T.
 */
package de.belnevex.emps.base.ui.search.utils;

public interface SearchListener<T> {

    public void objectChanged(T object);
}
