/*
 * Creates a new per-period cost record under a parent KontoKlasse record. The constructor passes
 * null as the record, so the base class only fills the attribute map. persist adds the parent
 * link, has the project element's DataServer create the object, then loads it and stores it as
 * this delegate's record. The parent delegate must have persisted first, otherwise its record is
 * still null when read.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjebuchungsperiode;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKvDatenJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjekontoklasse.AbstractStatusberichtDatenJeKontoKlasseDelegate;

import java.util.Map;

/**
 * Diese Klasse ist für die Erzeugung eines Statusberichts für einen {@link BuchungsPeriode} verantwortlich
 *
 */
public class CreateStatusberichtDatenJeBuchungsPeriodeDelegate extends AbstractStatusberichtDatenJeBuchungsPeriodeDelegate {

	private final AbstractStatusberichtDatenJeKontoKlasseDelegate parentElementDelegate;

	public CreateStatusberichtDatenJeBuchungsPeriodeDelegate(final AbstractStatusberichtDatenJeKontoKlasseDelegate parentElementDelegate,
			final ProjektElement projektElement, final KontoKlasse kontoKlasse, final ProjektKostenDaten projektKostenDaten, final double verteiltePlankostenPJP,
			final BuchungsPeriode buchungsPeriode) {
		super(null, projektElement, kontoKlasse, projektKostenDaten, verteiltePlankostenPJP, buchungsPeriode);
		this.parentElementDelegate = parentElementDelegate;
	}

	@Override
	public void persist() {
		Map<String, Object> attributes = getObjectDataExceptParentObject();
		if (parentElementDelegate != null) {
			// Reads the parent's record at persist time, which is why the parent delegate must
			// persist before this one; the object goes into the map as is.
			attributes.put("statusbericht_kv_daten_kontoklasse_id", parentElementDelegate.getStatusberichtKvDatenJeKontoKlasse());
		}

		// No record is created for a deleted project element, so
		// getStatusberichtKvDatenJeBuchungsPeriode stays null afterwards.
		if (getProjektElement().isDeleted()) {
			return;
		}

		final DataServer dataServer = getProjektElement().getDataServer();

		// The result of createObject is passed to getObject to load the created instance, which is
		// then cast to the record type.
		final StatusberichtKvDatenJeBuchungsPeriode newObject = (StatusberichtKvDatenJeBuchungsPeriode) dataServer.getObject(
				dataServer.createObject(StatusberichtKvDatenJeBuchungsPeriode.class, attributes));

		setStatusberichtKvDatenJeBuchungsPeriode(newObject);
	}
}
