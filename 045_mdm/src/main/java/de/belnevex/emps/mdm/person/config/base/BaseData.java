/*
 * Callback for listeners told of a person's changed delay or auto-open setting.
 */
package de.belnevex.emps.mdm.person.config.base;

public interface BaseData {
	void statuswechselVerzoegerungChanged(int verzoegerung);
	void automatischOeffnenBeiNeuenMeldungenChanged(boolean oeffnen);
}
