/*
 * Contract for components that map a point to a T and select a given T.
 */
package de.belnevex.emps.base.ui;

import java.awt.Point;

public interface HasObject<T> {

	T getObject(final Point point);

	void selectObject(final T obj);
}
