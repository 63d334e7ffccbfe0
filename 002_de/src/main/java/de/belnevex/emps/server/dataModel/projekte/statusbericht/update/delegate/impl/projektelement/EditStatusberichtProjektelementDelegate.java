/*
 * Writes the edited field values that the abstract delegate collects onto a
 * StatusberichtProjektElement. Its Projektelement is handed to the superclass as the parent.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;

public class EditStatusberichtProjektelementDelegate extends AbstractStatusberichtProjektelementDelegate
{
	public EditStatusberichtProjektelementDelegate(StatusberichtProjektElement statusberichtProjektElement)
	{
		super(statusberichtProjektElement, statusberichtProjektElement.getProjektelement());
	}

	@Override
	public void persist()
	{
		// The deletion check looks at the underlying Projektelement; once that is deleted, the
		// report element is left unchanged.
		if(getProjektElement().isDeleted())
		{
			return;
		}

		getObjectDataExceptParentObject().entrySet().stream().forEach(entry -> {
			Object value = entry.getValue();
			// Object references are flattened to ids, because setDataElement receives plain column
			// values.
			if(value instanceof PersistentEMPSObject obj)
			{
				value = obj.getId();
			}

			getStatusberichtProjektElement().setDataElement(entry.getKey(), value);
		});
	}
}
