/*
 * Represents one publication of a job posting: it is linked to a posting, notifies that posting of
 * its creation and builds an HTML tooltip from name, short code and description. Its check for the
 * posting column never blocks, and it names no logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.VeroeffentlichungBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class Veroeffentlichung extends VeroeffentlichungBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Veröffentlichung einer Stellenausschreibung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A new list holding only the posting is returned, so its creation is reported to that
		// posting.
		Collection<PersistentEMPSObject> col = new ArrayList<PersistentEMPSObject>();
		col.add(getStellenausschreibung());
		return col;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// Copies the superclass's inline objects into a fresh LinkedList, so callers can change
		// the result without touching the superclass's collection.
		Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	 public void setStellenausschreibung(Stellenausschreibung stelle) {
		super.setStellenausschreibungId(stelle);
	}

	 public Stellenausschreibung getStellenausschreibung() {
		return (Stellenausschreibung)super.getStellenausschreibungId();
	}

	@Override
	public String getToolTipText() {
		// Each part is added only when not null, and the description follows without a separator,
		// e.g. name "A", short code "B", description "C" gives "<html>A (B)C</html>".
		String str = "<html>";
		if (getName() != null) {
			str += getName();
		}
		if (getKurzzeichen() != null) {
			str += " ("+getKurzzeichen()+")";
		}
		if (getBeschreibung() != null) {
			str += getBeschreibung();
		}
		return str + "</html>";
	}

	@Override
	public void removeFromSystem() {
		super.removeFromSystem();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
