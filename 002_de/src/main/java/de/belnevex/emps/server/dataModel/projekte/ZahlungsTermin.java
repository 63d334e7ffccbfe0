/*
 * Models a payment date that belongs to an SDBeleg. Creating, deleting or removing one clears the
 * cached payment dates on the SDBeleg's ProjektElement and on each of its ancestors. Entries sort
 * by their date and then by id.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZahlungsterminBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZahlungsTermin extends ZahlungsterminBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] { getSDBeleg() });
	}

	public SDBeleg getSDBeleg() {
		return (SDBeleg) super.getSdBelegId();
	}

	@Override
	protected void fireObjectCreate()
	{
		resetProjektElemente(getSDBeleg());
		super.fireObjectCreate();
	}

	@Override
	public void delete()
	{
		// The SDBeleg is read before super.delete, so the reset afterwards still works on the
		// document this entry belonged to.
		SDBeleg sdBeleg = getSDBeleg();
		super.delete();
		onDelete(sdBeleg);
	}

	@Override
	public void removeFromSystem()
	{
		SDBeleg sdBeleg = getSDBeleg();
		super.removeFromSystem();
		onDelete(sdBeleg);
	}

	private void onDelete(SDBeleg sdBeleg)
	{
		resetProjektElemente(sdBeleg);
	}

	// Clears the cached payment dates on the element and all of its parents
	private void resetProjektElemente(SDBeleg sdBeleg)
	{
		// The SDBeleg must not be null; the loop ends when getParent returns null at the root.
		ProjektElement projektElement = sdBeleg.getProjektElement();
		while (projektElement != null)
		{
			projektElement.zahlungsTermine = null;
			projektElement = projektElement.getParent();
		}
	}

	@Override
	public String getName() {
		return getSDBeleg().getName() + " " + super.getBetrag();
	}

	public Double getBerechneterBetrag() {
		if (getUsesFaktor()) {
			// With a factor, the amount is (faktor − 1) × the net value; for example, a factor of
			// 1.1 on a net value of 1000 gives about 100. Without a factor, the stored amount is
			// negated, so 250 becomes −250.
			return (getFaktor() - 1) * getSDBeleg().getNettowert();
		}
		else {
			return (getBetrag() * -1.0);
		}
	}

	@Override
	public int compareTo(final Object o) {
		if (o instanceof ZahlungsTermin) {
			ZahlungsTermin t = (ZahlungsTermin) o;
			final int compareTermin = getTermin().compareTo(t.getTermin());
			// Equal dates fall back to the id, so two different entries on the same day do not
			// compare as equal, for example inside sorted sets.
			if (compareTermin == 0) {
				return Long.compare(getId(), t.getId());
			}
			else {
				return compareTermin;
			}
		}
		else {
			return super.compareTo(o);
		}
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zahlungstermin");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSdBelegId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
