/*
 * Refreshes an existing per-period cost record. The constructor derives the project element,
 * KontoKlasse and BuchungsPeriode from the record's parent chain, so the base class recomputes
 * that period's cost values. persist then writes them back onto the same record.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjebuchungsperiode;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKvDatenJeBuchungsPeriode;

/**
 * Diese Klasse ist für die Änderung eines Statusberichts für einen {@link de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode} verantwortlich
 *
 */
public class EditStatusberichtDatenJeBuchungsPeriodeDelegate extends AbstractStatusberichtDatenJeBuchungsPeriodeDelegate {

	public EditStatusberichtDatenJeBuchungsPeriodeDelegate(final StatusberichtKvDatenJeBuchungsPeriode statusberichtKvDatenJeBuchungsPeriode,
			final ProjektKostenDaten projektKostenDaten, final double verteiltePlankostenPJP) {
		// The record must already be linked to a KontoKlasse record that has a project element,
		// because both parents are dereferenced here.
		super(statusberichtKvDatenJeBuchungsPeriode,
				statusberichtKvDatenJeBuchungsPeriode.getStatusberichtKvDatenJeKontoKlasse().getStatusberichtProjektElement().getProjektelement(),
				statusberichtKvDatenJeBuchungsPeriode.getStatusberichtKvDatenJeKontoKlasse().getKontoKlasse(),
				projektKostenDaten,
				verteiltePlankostenPJP,
				statusberichtKvDatenJeBuchungsPeriode.getBuchungsPeriode());
	}

	@Override
	public void persist() {
		if (getProjektElement().isDeleted()) {
			return;
		}
		// Only the cost columns are written, and any persistent value becomes its id; the parent
		// link is not in the map and stays unchanged.
		getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {
			Object value = entry.getValue();
			if (value instanceof PersistentEMPSObject) {
				value = ((PersistentEMPSObject) value).getId();
			}
			getStatusberichtKvDatenJeBuchungsPeriode().setDataElement(entry.getKey(), value);
		});
	}
}
