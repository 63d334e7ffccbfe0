/*
 * Writes the edited field values that the abstract delegate collects onto a
 * StatusberichtKapTeilposition when persist runs. The constructor hands the superclass the
 * position together with its KvTeilposition as the parent object.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kapteilposition;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKapTeilposition;

public class EditStatusberichtKapTeilpositionDelegate extends AbstractStatusberichtKapTeilpositionDelegate
{
	public EditStatusberichtKapTeilpositionDelegate(final StatusberichtKapTeilposition statusberichtKapTeilposition)
	{
		super(statusberichtKapTeilposition, statusberichtKapTeilposition.getKvTeilposition());
	}

	@Override
	public void persist()
	{
		// A deleted position is left as it is, so no field gets written.
		if(getStatusberichtKapTeilposition().isDeleted())
		{
			return;
		}

		getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {
			Object value = entry.getValue();
			// Referenced persistent objects are stored by id, so a linked object with id 42 is
			// written as the value 42.
			if(value instanceof PersistentEMPSObject obj)
			{
				value = obj.getId();
			}
			getStatusberichtKapTeilposition().setDataElement(entry.getKey(), value);
		});
	}
}
