/*
 * Writes the edited field values that the abstract delegate collects onto a Statusbericht. The
 * parent is the Projektelement reached through the report's StatusberichtProjektElement, and the
 * constructor also passes the editing person on.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.statusbericht;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;

public class EditStatusberichtDelegate extends AbstractStatusberichtDelegate
{

	public EditStatusberichtDelegate(Statusbericht statusbericht, Person bearbeiter)
	{
		super(statusbericht, statusbericht.getStatusberichtProjektElement().getProjektelement(), bearbeiter);
	}

	@Override
	public void persist()
	{
		// Unlike the sibling delegates, this one has no deletion guard, so every collected entry
		// is written.
		getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {
			Object value = entry.getValue();
			if(value instanceof PersistentEMPSObject obj)
			{
				value = obj.getId();
			}
			getStatusbericht().setDataElement(entry.getKey(), value);
		});
	}
}
