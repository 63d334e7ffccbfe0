/*
 * Links a ProjektElement with a Risiko; the getters cast the bean's id columns to those types, and
 * getName joins them with " <> ". The creation hook returns null, and no logging targets are
 * given. Deleting the referenced risk yields a warning entry with the in-use message; deleting the
 * element yields OK.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XProjektelementRisikoBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XProjektelementRisiko extends XProjektelementRisikoBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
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
		return getProjektElement() + " <> " + getRisiko();
	}

	public Risiko getRisiko()
	{
		return (Risiko) super.getRisikoId();
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Risiko im Projekt");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRisikoId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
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
