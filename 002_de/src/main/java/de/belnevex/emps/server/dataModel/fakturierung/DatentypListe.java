/*
 * One value entry of a list attribute, joining an Attribut with a single Wert. Creation is
 * reported to both ends. On the server, removal deletes this entry first and then its Wert, so
 * each Wert belongs to exactly one entry. Deletion checks on both columns always pass, so neither
 * side blocks deletion because of this entry.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DatentypListeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DatentypListe extends DatentypListeBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Datentypliste", new Object[0]);

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the owning attribute and the linked value are notified when the entry is created.
		return Arrays.asList(getAttribut(), getWert());
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			// On a client the removal is forwarded, and the server reruns this method.
			super.executeOnServer();
		}
		else {
			super.removeFromSystem();
			// The Wert is removed after the entry itself; Attribut.deepCopy relies on this
			// ownership by giving each copied entry its own Wert copy.
			getWert().removeFromSystem();
		}
	}

	public Attribut getAttribut() {
		return (Attribut) super.getAttributId();
	}

	public void setAttribut(Attribut attribut) {
		super.setAttributId(attribut);
	}

	public Wert getWert() {
		return (Wert) super.getWertId();
	}

	public void setWert(Wert wert) {
		super.setWertId(wert);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWertId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAttributId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
