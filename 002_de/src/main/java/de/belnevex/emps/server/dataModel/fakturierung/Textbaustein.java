/*
 * Text block belonging to a Druckvorlage, with BelegTextbaustein dependants that link it to
 * receipts. Removal deletes every BelegTextbaustein first and then the text block. Unlike the
 * other types here, removeFromSystem does not check isServer and forward to the server.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.TextbausteinBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Textbaustein extends TextbausteinBean {

	private final static TranslatableString KLASSENNAME = new TranslatableString("Textbaustein");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public void removeFromSystem() {
		// Links are removed before super.removeFromSystem() so none is left pointing at a removed
		// text block.
		for (BelegTextbaustein belegTextbaustein : getAllBelegTextbaustein()) {
			belegTextbaustein.removeFromSystem();
		}
		
		super.removeFromSystem();
	}

	/**
	 * Casts the stored reference to Druckvorlage; there is no matching setter here.
	 */
	public Druckvorlage getDruckvorlage() {
		return (Druckvorlage)super.getDruckvorlageId();
	}

	public java.util.List<BelegTextbaustein> getAllBelegTextbaustein() {
		return getGreedyList(BelegTextbaustein.class, super.getDependants(BelegTextbaustein.class));
	}

	/**
	 * FIXME Prüfung einbauen
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDruckvorlageId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
