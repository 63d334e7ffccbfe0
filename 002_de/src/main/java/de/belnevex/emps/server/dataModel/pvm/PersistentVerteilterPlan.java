/*
 * Persistent per-date entry of a plan distribution, built on the bean fields. An entry is either
 * fixed or manual and never a template, so its stored amount counts in full toward exactly one of
 * getBetragFixiert and getBetragManuell, while the other returns 0. The owning plan, read from the
 * plankosten id, is notified when the entry is created.
 */
package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.VerteilterPlanBean;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.naming.OperationNotSupportedException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistentVerteilterPlan extends VerteilterPlanBean implements VerteilterPlan{
	private final static Logger log = LoggerFactory.getLogger(PersistentVerteilterPlan.class);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		Plan verteilbarerPlan = getLaufzeitKnoten();
		if(verteilbarerPlan != null && verteilbarerPlan instanceof PersistentEMPSObject) {
			return Arrays.asList((PersistentEMPSObject)verteilbarerPlan);
		}
		return null;
	}

	@Override
	public boolean isTemplate() {
		return false;
	}

	@Override
	public Plan getLaufzeitKnoten() {
		Plan verteilbarerPlan = (Plan)getPlankostenId();
		if(verteilbarerPlan != null) {
			return verteilbarerPlan;
		}
		return null;
	}

	@Override
	public boolean isManuell() {
		// Manual is defined as not fixed, so the two flags never agree.
		return ! isFixiert();
	}

	@Override
	public void setFix(boolean isFix) {
		setIsfix(isFix);
	}

	@Override
	public boolean isFixiert() {
		return getIsfix();
	}

	@Override
	public void setBetrag(double betrag) {
		try {
			// Leaves the stored amount unchanged; the exception is caught at once and only logged,
			// so callers get no error.
			throw new OperationNotSupportedException();
		} catch (OperationNotSupportedException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public void setDate(DateUtil date) {
		super.setDate(date);
	}

	@Override
	public Double getBetragFixiert() {
		// Example: amount 250 and fixed gives fixed 250 and manual 0; unfixed gives fixed 0 and
		// manual 250.
		if(isFixiert()) {
			return getBetragGesamt();
		}
		return 0.0;
	}

	@Override
	public Double getBetragManuell() {
		if(isManuell()) {
			return getBetragGesamt();
		}
		return 0.0;
	}

	@Override
	public Double getBetragTemplate() {
		return 0.0;
	}

	@Override
	public Double getBetragGesamt() {
		return getBetrag();
	}

	@Override
	public boolean isSystemConverted() {
		return getIsSystemConverted();
	}

	@Override
	public Double getBetragSystemConverted() {
		if(isSystemConverted()) {
			// Returns the manual amount, so a fixed entry yields 0 even when it is flagged as
			// system converted.
			return getBetragManuell();
		}
		return 0.0;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPlankostenId(DeletionCheckResultEntry parent) {
		// Deletion through the plankosten column is always allowed for these entries.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets are returned for this entry.
		return Arrays.asList();
	}
}
