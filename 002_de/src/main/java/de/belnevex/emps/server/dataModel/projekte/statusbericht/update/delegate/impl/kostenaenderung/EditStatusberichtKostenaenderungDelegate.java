/*
 * Writes the edited field values that the abstract delegate collects onto a
 * StatusberichtQcmKostenaenderung. The constructor passes that entry and its Kostenaenderung,
 * which serves as the parent, to the superclass.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kostenaenderung;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtQcmKostenaenderung;

public class EditStatusberichtKostenaenderungDelegate extends AbstractStatusberichtKostenaenderungDelegate
{
	public EditStatusberichtKostenaenderungDelegate(final StatusberichtQcmKostenaenderung statusberichtKostenaenderung)
	{
		super(statusberichtKostenaenderung, statusberichtKostenaenderung.getKostenaenderung());
	}

	@Override
	public void persist()
	{
		// The parent Kostenaenderung is checked for deletion here, not the entry itself; if the
		// parent is deleted, nothing is written.
		if(getKostenaenderung().isDeleted())
		{
			return;
		}

		getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {
			Object value = entry.getValue();
			// Persistent objects are replaced by their ids before they are stored as data
			// elements.
			if(value instanceof PersistentEMPSObject obj)
			{
				value = obj.getId();
			}

			getStatusberichtQcmKostenaenderung().setDataElement(entry.getKey(), value);
		});
	}
}
