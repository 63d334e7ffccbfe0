/*
 * Updates an existing KontoKlasse cost record. The project element and KontoKlasse come from the
 * record and its parent, the base class recomputes the values, and persist writes them onto the
 * record.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjekontoklasse;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKvDatenJeKontoKlasse;

/**
 * Diese Klasse ist für die Änderung eines Statusberichts für eine {@link de.belnevex.emps.server.dataModel.projekte.KontoKlasse} verantwortlich
 *
 */
public class EditStatusberichtDatenJeKontoKlasseDelegate extends AbstractStatusberichtDatenJeKontoKlasseDelegate {

	public EditStatusberichtDatenJeKontoKlasseDelegate(final StatusberichtKvDatenJeKontoKlasse statusberichtKvDatenJeDaten, final ProjektKostenDaten projektKostenDaten) {
		// The record must have a parent project element record, since it is dereferenced here
		// before the base constructor runs.
		super(statusberichtKvDatenJeDaten,
				statusberichtKvDatenJeDaten.getStatusberichtProjektElement().getProjektelement(),
				statusberichtKvDatenJeDaten.getKontoKlasse(),
				projektKostenDaten);
	}

	@Override
	public void persist() {
		if (getProjektElement().isDeleted()) {
			return;
		}
		// The KontoKlasse in the map is written as its id, and the parent link is left untouched.
		getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {
			Object value = entry.getValue();
			if (value instanceof PersistentEMPSObject) {
				value = ((PersistentEMPSObject) value).getId();
			}
			getStatusberichtKvDatenJeKontoKlasse().setDataElement(entry.getKey(), value);
		});
	}
}
