/*
 * Callback interface whose single method receives the selected DateUtil value.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.DateUtil;

public interface MonatJahrListener {
	public void itemMonatJahrSelected(DateUtil datum);
}
