/*
 * Creates a new cost record for one KontoKlasse under a parent project element record. The base
 * class receives null as the record. persist adds the parent link, has the project element's
 * DataServer create and load the object, and keeps it. Per-period delegates created with this
 * delegate as parent then link to that record.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjekontoklasse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKvDatenJeKontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement.AbstractStatusberichtProjektelementDelegate;

import java.util.Map;

/**
 * Diese Klasse ist für die Erzeugung eines Statusberichts für eine {@link KontoKlasse} verantwortlich
 *
 */
public class CreateStatusberichtDatenJeKontoKlasseDelegate extends AbstractStatusberichtDatenJeKontoKlasseDelegate {

	private final AbstractStatusberichtProjektelementDelegate parentElementDelegate;

	public CreateStatusberichtDatenJeKontoKlasseDelegate(final AbstractStatusberichtProjektelementDelegate parentElementDelegate, final ProjektElement projektElement,
			final KontoKlasse kontoKlasse, final ProjektKostenDaten projektKostenDaten) {
		super(null, projektElement, kontoKlasse, projektKostenDaten);
		this.parentElementDelegate = parentElementDelegate;
	}

	@Override
	public void persist() {
		Map<String, Object> attributes = getObjectDataExceptParentObject();
		if (parentElementDelegate != null) {
			// The parent's record is read at this point, so the parent delegate must have
			// persisted already.
			attributes.put("statusbericht_projektelement_id", parentElementDelegate.getStatusberichtProjektElement());
		}

		// Skipping a deleted element leaves this delegate's record null, and any child delegate
		// reading it gets null as its parent link.
		if (getProjektElement().isDeleted()) {
			return;
		}

		final DataServer dataServer = getProjektElement().getDataServer();

		final StatusberichtKvDatenJeKontoKlasse newObject = (StatusberichtKvDatenJeKontoKlasse) dataServer.getObject(
				dataServer.createObject(StatusberichtKvDatenJeKontoKlasse.class, attributes));

		setStatusberichtKvDatenJeKontoKlasse(newObject);
	}
}
