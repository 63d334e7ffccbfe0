/*
 * Represents an activity under a simple order, linked to it through the order-id column. Creating
 * or changing an activity notifies its parent order and logs to it. Deleting the order gives a
 * warning because it still has children. An activity has no archive flag of its own: archiving
 * only marks it done, and it never reports as archived.
 */
package de.belnevex.emps.server.dataModel.auftraege.einfach;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.EavTaetigkeitBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuftragTaetigkeit extends EavTaetigkeitBean implements IEinfacheAuftraegeObjekt {

	public static final TranslatableString KLASSENNAME = new TranslatableString("Tätigkeit");

	@SuppressWarnings("hiding")
	private static final Logger log = LoggerFactory.getLogger(AuftragTaetigkeit.class);

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEavAuftragId(DeletionCheckResultEntry parent) {
		// Returns a warning, not an OK result, for the order-id column; the text says the order
		// still has at least one child.
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Der Auftrag hat noch mindestens ein Kindelement."));
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getParentAuftrag());
	}

	public AuftragImpl getParentAuftrag() {
		return (AuftragImpl) super.getEavAuftragId();
	}

	/**
	 * A null parent leaves the link unchanged. Any other parent first clears the link and sets it
	 * again only if the parent is an AuftragImpl, so a parent of any other type leaves the
	 * activity without an order.
	 */
	public void setParent(IEinfacheAuftraegeObjekt parent) {
		if (parent != null) {
			setEavAuftragId((AuftragImpl) null);
			if (parent instanceof AuftragImpl) {
				setEavAuftragId((AuftragImpl) parent);
			}
		}
	}

	@Override
	public void aktivieren(boolean aufNichtErledigtSetzen) {
		// There is no archive flag to clear, so only the done flag can change, and only on
		// request.
		if (aufNichtErledigtSetzen) {
			setErledigt(false);
		}
	}

	@Override
	public void erledigen() {
		setErledigt(true);
	}

	@Override
	public boolean isErledigt() {
		return getErledigt();
	}

	@Override
	public boolean isArchiviert() {
		return false;
	}

	@Override
	public void archivieren() {
		setErledigt(true);
	}

	@Override
	public Duration getPlanstunden() {
		Integer plan = getPlan();
		// A null plan column gives zero, the same as in AuftragImpl.
		if (plan != null) {
			return new Duration(plan);
		} else {
			return Duration.ZERO_DURATION;
		}
	}

	@Override
	public void setPlanstunden(Duration duration) {
		// A null duration is stored as 0. Otherwise the absolute minutes are stored, cast to int.
		if (duration == null) {
			super.setPlan(0);
		} else {
			super.setPlan((int) duration.getMinutenAbsolut());
		}
	}

	@Override
	public Duration getIststunden() {
		return Duration.ZERO_DURATION;
	}

	@Override
	public boolean hasIsArchiviert() {
		return false;
	}

	@Override
	public void setFertigstellungstermin(DateUtil fertigstellung) {
		setFertigstellung(fertigstellung);
	}

	/**
	 * @return alle direkt zugewiesenen Bearbeiter
	 */
	public List<BearbeiterImpl> getBearbeiter() {
		// Called by AuftragImpl when it sums actual time and collects workers.
		return getGreedyList(BearbeiterImpl.class, getDependants(BearbeiterImpl.class));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getParentAuftrag());
	}
}
