/*
 * Holds one von–bis time interval of a ZksZutrittszeitplan. ZksManagement.checkIntervall grants
 * access when the current time is after von and before bis. Creation is announced to the owning
 * plan first and then to the data server. Deletion through the plan column is never blocked, and
 * no logging targets are named.
 */
package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZksUhrzeitintervallBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZksUhrzeitintervall extends ZksUhrzeitintervallBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZksZutrittszeitplanId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
			getZksZutrittszeitplanId(),
			getDataServer()
		);
	}
	
	@Override
	public TranslatableString getKlassenname() {
		// Returns a new TranslatableString on every call, always built from the text
		// Uhrzeitintervall.
		return new TranslatableString("Uhrzeitintervall");
	}
	
	public void setZksZutrittszeitplan(ZksZutrittszeitplan zksZutrittszeitplan) {
		setZksZutrittszeitplanId(zksZutrittszeitplan);
	}
	
	public ZksZutrittszeitplan getZksZutrittszeitplan() {
		// Reads the column set by setZksZutrittszeitplan and throws ClassCastException if it holds
		// another type.
		return (ZksZutrittszeitplan) super.getZksZutrittszeitplanId();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
