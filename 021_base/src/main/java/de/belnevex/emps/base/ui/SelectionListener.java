/*
 * Callback that receives the object which has just been selected.
 */
package de.belnevex.emps.base.ui;

public interface SelectionListener<T> {
	public void itemGotSelected(T theObject);
}
