/*
 * Links a LieferUndLeistungstypAttribut to a Belegart, marking the attribute as relevant for that
 * kind of document. Typed getters and setters convert the bean's raw columns, storing the Belegart
 * as its enum name and casting the referenced attribute. A deletion check on the attribute column
 * always passes, so deleting the attribute is never blocked by this record.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BelegRelevanzBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class BelegRelevanz extends BelegRelevanzBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Relevanz des Belegs", new Object[0]);

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null instead of a collection of objects to notify on creation.
		return null;
	}

	public LieferUndLeistungstypAttribut getLieferUndLeistungstypAttribut() {
		return (LieferUndLeistungstypAttribut) super.getXLieferUndLeistungstypAttributId();
	}

	public void setLieferUndLeistungstypAttribut(LieferUndLeistungstypAttribut lieferUndLeistungstypAttribut) {
		super.setXLieferUndLeistungstypAttributId(lieferUndLeistungstypAttribut);
	}

	public Belegart getBelegartEnum() {
		// valueOf throws for an unknown or null stored name.
		return Belegart.valueOf(super.getBelegart());
	}
	
	public void setBelegart(Belegart belegart) {
		// name() throws NullPointerException when belegart is null.
		super.setBelegart(belegart.name());
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXLieferUndLeistungstypAttributId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
