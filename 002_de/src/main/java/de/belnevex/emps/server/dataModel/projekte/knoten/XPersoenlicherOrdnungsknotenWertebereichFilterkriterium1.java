/*
 * Assigns a Filterkriterium1 to an OrdnungsKnotenWertebereich, reading both ends through casts of
 * the bean's reference getters. The personal knoten is reached indirectly through the
 * Wertebereich. Both ends are notified on creation. A deletion check through the criterion column
 * returns an Error entry with the in-use message, while the Wertebereich column returns OK.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1
		extends XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean {

	/**
	 * Unlike the other links, the criterion is listed before the Wertebereich; null ends stay in
	 * as nulls.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getFilterkriterium1(), getOrdnungsknotenwertebereich());
	}

	public Filterkriterium1 getFilterkriterium1()
	{
		return (Filterkriterium1)super.getAFilterkriterium1Id();
	}

	public OrdnungsKnotenWertebereich getOrdnungsknotenwertebereich()
	{
		return (OrdnungsKnotenWertebereich)super.getOrdnungsknotenwertebereichId();
	}

	/**
	 * Goes through the Wertebereich, so this throws NullPointerException when no Wertebereich is
	 * referenced.
	 */
	public PersoenlicherOrdnungsknoten getPortfolioknoten()
	{
		return getOrdnungsknotenwertebereich().getPortfolioknoten();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zuweisung eines Filterkriteriums zum persönlichen Ordnungsknoten");
	}

	/**
	 * Error severity here, where the Ordnungsknoten links above use Warning for their referenced
	 * column.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAFilterkriterium1Id(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
