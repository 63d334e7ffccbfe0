/*
 * Links one Lieferschein to one BlvPosition and carries a quantity that the bean stores as a whole
 * number of thousandths. Creation notifies both linked objects, deletion checks on either
 * reference column always report OK, and no logging targets are given.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Lieferschein;
import de.belnevex.emps.server.dataModel.beans.XLieferscheinBlvPositionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XLieferscheinBlvPosition extends XLieferscheinBlvPositionBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getLieferschein(), getBlvPosition());
	}

	public Lieferschein getLieferschein() {
		return (Lieferschein)super.getLieferscheinId();
	}

	public BlvPosition getBlvPosition() {
		return (BlvPosition)super.getBlvPositionId();
	}
	
	public void setMengeFormated(double menge) 
    {
		// Scales to thousandths and rounds half up: 2.3456 becomes 2345.6, stored as 2346, so
		// precision below 0.001 is lost.
		Long l = Long.valueOf(Math.round(menge * 1000));
		super.setMenge(l);
    }
	
	public double getMengeFormated()
	{
		// Reverses the scaling, so a stored 2346 reads back as 2.346.
		return (new Double(this.getMenge()))/1000;
	}

	@Override
    public String getName() {
        // If either reference is null, this throws NullPointerException.
        return getBlvPosition().getName() + " " + getLieferschein().getName();
    }
	
	public String getLieferscheinName() {
        return getLieferschein().getName();
    }

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnBlvPositionId(DeletionCheckResultEntry ergebnis) {
        return new DeletionCheckResultEntryOK(this);
    }

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnLieferscheinId(DeletionCheckResultEntry ergebnis) {
        return new DeletionCheckResultEntryOK(this);
    }

	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
	
}
