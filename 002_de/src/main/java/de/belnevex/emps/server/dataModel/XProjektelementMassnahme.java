/*
 * Links a ProjektElement with a Massnahme; both ends are read by casting the bean's id columns,
 * and the link is named after them. The creation hook returns null, and the list of logging
 * targets is empty. Deleting the element side is reported as OK, while deleting the Massnahme side
 * yields a warning entry with the in-use message.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XProjektelementMassnahmeBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XProjektelementMassnahme extends XProjektelementMassnahmeBean
{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return null;
	}

	public ProjektElement getProjektElement()
	{
		return (ProjektElement) super.getProjektelementId();
	}

	@Override
	public String getName()
	{
		// String concatenation renders a missing end as "null" instead of failing.
		return getProjektElement() + " <> " + getMassnahme();
	}

	public Massnahme getMassnahme()
	{
		return (Massnahme) super.getMassnahmeId();
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Maßnahme im Projekt");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMassnahmeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
