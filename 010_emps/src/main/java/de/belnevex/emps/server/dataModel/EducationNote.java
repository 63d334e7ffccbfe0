/*
 * A training grade entry whose name and tooltip are the grade as text, announced to the store's
 * DataServer on creation. Removal runs on the server and removes each attached free text before
 * deleting the grade itself.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AEducationNoteBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class EducationNote extends AEducationNoteBean
{
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Berufsausbildungsnote");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName()
	{
		if(getNote() != null)
		{
			return "" + getNote();
		}

		return null;
	}

	@Override
	public String getToolTipText()
	{
		return getName();
	}

	@Override
	public void removeFromSystem()
	{
		// Client calls are forwarded to the server and return at once, so the cascade below only
		// runs server-side.
		if (!isServer())
		{
			executeOnServer();
			return;
		}

		// The free texts are copied into a separate list first, so removing each one does not
		// iterate over a collection that the removal might change.
		List<PersistentAdmileoObject> toRemoveList = new ArrayList<>();
		toRemoveList.addAll((Collection<? extends PersistentAdmileoObject>) (Collection) getFreieTexte());
		for (PersistentEMPSObject object : toRemoveList)
		{
			object.removeFromSystem();
		}

		deleteObject();
	}
}
