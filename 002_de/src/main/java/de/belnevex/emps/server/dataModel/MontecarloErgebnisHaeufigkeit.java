/*
 * Persistent histogram bin for Monte Carlo results in project controlling, linked to a project
 * element and shown as its min-to-max range.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.MontecarloErgebnisHaeufigkeitBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 
 * Diese Klasse Bildet eine Klasse für das Histrogramm beim Projektcontolling
 *
 */
public class MontecarloErgebnisHaeufigkeit extends MontecarloErgebnisHaeufigkeitBean
{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Returns null instead of a collection of objects to notify on creation.
		return null;
	}

	public ProjektElement getProjektElement()
	{
	
		return (ProjektElement)super.getProjektelementId();
	}

	public String getWertString()
	{
		// Both bounds use grouping separators and two decimals in the default locale; under an
		// English locale, min 1234.5 and max 2000 give "1,234.50 bis 2,000.00".
		return new String(String.format("%1$,.2f", super.getMin())+" bis "+String.format("%1$,.2f", super.getMax()));
	}
	
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Montecarlo-Ergebnishäufigkeit");
	}
	
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
			DeletionCheckResultEntry parent) {
		// The check always reports OK, so this bin never blocks deleting the referenced project
		// element.
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
