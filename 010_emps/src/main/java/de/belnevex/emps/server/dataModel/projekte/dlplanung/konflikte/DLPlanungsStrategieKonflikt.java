/*
 * Defines a planning conflict: a translated message for display, plus a lookup of the affected
 * project node through a persistence helper.
 */
package de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

public interface DLPlanungsStrategieKonflikt {
	String getDisplayText(Translator translator);
	ProjektKnoten getSourceObject(PersistentEMPSObject helper);
}
