/*
 * Links a site to a site type, forwarding removal to the server and naming itself from a
 * translated pattern. Deleting the site passes the check for this link, while deleting the type
 * yields an in-use warning.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.SoeXStandortTypStandortBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SoeXStandortTypStandort
extends SoeXStandortTypStandortBean
{
	private final static TranslatableString KLASSENNAME = new TranslatableString("Standorttyp des Standorts");


	@Override
	public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(getSoeStandort(), getSoeTypStandort());
	}

	@Override
	public void removeFromSystem()
	{
		// Client calls are forwarded and return, so only the server runs the removal.
		if (!isServer()) {
			super.executeOnServer();
			return;
		}

		super.removeFromSystem();
	}

	public SoeStandort getSoeStandort() {
		return (SoeStandort) super.getSoeStandortId();
	}

	public SoeTypStandort getSoeTypStandort() {
		return (SoeTypStandort)super.getSoeATypStandortId();
	}

	@Override
	public String getName(){
		OnlineTranslator translator = new OnlineTranslator(getDataServer(), getRealSprache());
		// The pattern is translated into the object's language first, and the type and site are
		// then inserted through their string form.
		return String.format(translator.translate("Standorttyp '%s' des Standorts '%s'"), getSoeTypStandort(), getSoeStandort());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeStandortId(DeletionCheckResultEntry parent) {
		// Deleting a site raises no objection here, unlike deleting the type below.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeATypStandortId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
