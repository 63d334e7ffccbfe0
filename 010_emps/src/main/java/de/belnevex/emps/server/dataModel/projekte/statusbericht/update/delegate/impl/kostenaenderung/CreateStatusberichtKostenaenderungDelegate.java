/*
 * Turns the parent snapshot map into a new status-report cost-change record linked to the project
 * element of a parent delegate, and stores the created record on this delegate so callers can read
 * it afterwards.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kostenaenderung;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtQcmKostenaenderung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement.AbstractStatusberichtProjektelementDelegate;

import java.util.Map;

public class CreateStatusberichtKostenaenderungDelegate extends AbstractStatusberichtKostenaenderungDelegate {

	private final AbstractStatusberichtProjektelementDelegate parentElementDelegate;

	public CreateStatusberichtKostenaenderungDelegate(AbstractStatusberichtProjektelementDelegate parentElementDelegate, Kostenaenderung kostenaenderung) {
		// No record exists yet, so the base starts with a null record that persist replaces.
		super(null, kostenaenderung);
		this.parentElementDelegate = parentElementDelegate;
	}

	@Override
	public void persist() {
		final Map<String, Object> attributes = getObjectDataExceptParentObject();
		// The link is put into the map the base holds, not into a copy, so it stays there for any
		// later call on this delegate.
		if (parentElementDelegate != null) {
			attributes.put("statusbericht_projektelement_id",  parentElementDelegate.getStatusberichtProjektElement());
		}

		// A deleted source cost change produces no record, and getStatusberichtQcmKostenaenderung
		// then keeps returning null.
		if (getKostenaenderung().isDeleted()) {
			return;
		}

		final DataServer dataServer = getKostenaenderung().getDataServer();
		// Entity values from the map go to createObject as objects here, while the edit delegate
		// turns them into ids.
		final StatusberichtQcmKostenaenderung newObject = ((StatusberichtQcmKostenaenderung)dataServer.getObject(dataServer.createObject(StatusberichtQcmKostenaenderung.class, attributes)));
		setStatusberichtQcmKostenaenderung(newObject);
	}
}
