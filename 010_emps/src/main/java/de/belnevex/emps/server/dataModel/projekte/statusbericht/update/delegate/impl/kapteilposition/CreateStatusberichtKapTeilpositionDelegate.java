/*
 * Turns the parent snapshot map into a new status-report sub-position record linked to the project
 * element of a parent delegate, and stores the created record on this delegate so callers can read
 * it afterwards.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kapteilposition;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPosition;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKapTeilposition;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement.AbstractStatusberichtProjektelementDelegate;

import java.util.Map;

public class CreateStatusberichtKapTeilpositionDelegate extends AbstractStatusberichtKapTeilpositionDelegate {

	private final AbstractStatusberichtProjektelementDelegate parentElementDelegate;

	public CreateStatusberichtKapTeilpositionDelegate(AbstractStatusberichtProjektelementDelegate parentElementDelegate, KvTeilPosition kvTeilPosition) {
		// No record exists yet, so the base starts with a null record that persist replaces.
		super(null, kvTeilPosition);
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

		// A deleted source sub-position produces no record, and getStatusberichtKapTeilposition
		// then keeps returning null.
		if (getKvTeilPosition().isDeleted()) {
			return;
		}

		final DataServer dataServer = getKvTeilPosition().getDataServer();
		// Entity values from the map go to createObject as objects here, while the edit delegate
		// turns them into ids.
		final StatusberichtKapTeilposition newObject = ((StatusberichtKapTeilposition)dataServer.getObject(dataServer.createObject(StatusberichtKapTeilposition.class, attributes)));
		setStatusberichtKapTeilposition(newObject);
	}
}
