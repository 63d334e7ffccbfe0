/*
 * Package-private callback that receives an event carrying an integer finger id.
 */
package de.belnevex.emps.tte.ui;

interface FingerListener {
	public void fingerEvent(int fingerId);
}
