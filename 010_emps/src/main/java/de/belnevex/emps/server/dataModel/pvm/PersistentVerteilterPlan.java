/*
 * Exposes a database-backed distributed plan's bean fields through the VerteilterPlan interface.
 * The amount comes from the bean's betrag and the template flag is always false, so each entry
 * counts as either fixed or manual. The system-converted flag is read directly, without the
 * positive-amount check that NonPersistentVerteilterPlan applies. Creation is reported to the
 * linked plan only when that plan is itself persistent.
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

import javax.naming.OperationNotSupportedException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistentVerteilterPlan extends VerteilterPlanBean implements VerteilterPlan {
	private static final Logger log = LoggerFactory.getLogger(PersistentVerteilterPlan.class);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null rather than an empty list when no persistent plan is linked.
		Plan verteilbarerPlan = getLaufzeitKnoten();
		if (verteilbarerPlan != null && verteilbarerPlan instanceof PersistentEMPSObject) {
			return Arrays.asList((PersistentEMPSObject) verteilbarerPlan);
		}
		return null;
	}

    @Override
    public boolean isTemplate() {
        return false;
    }
    
    @Override
	public Plan getLaufzeitKnoten() {
		// The plankostenId value is cast to Plan, so a value of another type throws
		// ClassCastException here.
		Plan verteilbarerPlan = (Plan) getPlankostenId();
		if (verteilbarerPlan != null) {
			return verteilbarerPlan;
		}
		return null;
	}

	@Override
	public boolean isManuell() {
		// No entry is a template here, so every entry that is not fixed counts as manual and
		// reports its full amount through getBetragManuell.
		return !isFixiert();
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
		// The amount can't be changed through this interface. The call only logs an error and
		// leaves the stored value as it is.
		try {
			throw new OperationNotSupportedException();
		} catch (OperationNotSupportedException e) {
			log.error("Caught Exception", e);
			return;
		}
	}
	
	@Override
	public void setDate(DateUtil date) {
		super.setDate(date);
	}
	
	@Override
	public Double getBetragFixiert() {
		if (isFixiert()) {
			return getBetragGesamt();
		}
		return 0.0;
	}

	@Override
	public Double getBetragManuell() {
		if (isManuell()) {
			return getBetragGesamt();
		}
		return 0.0;
	}

    @Override
    public Double getBetragTemplate() {
        return  0.0;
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
        if (isSystemConverted()) {
            return getBetragManuell();
        }
        
        return 0.0;
    }

    @Override
	public DeletionCheckResultEntry checkDeletionForColumnPlankostenId(DeletionCheckResultEntry parent) {
		// Every deletion check on the plankostenId column reports OK for this entry.
		return  new DeletionCheckResultEntryOK(this);
	}
}
