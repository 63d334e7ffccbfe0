/*
 * A training duration entry whose name, tooltip and getArtDauer all come from the Dauer value as
 * text. It notifies the store's DataServer on creation and supports free texts.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AEducationDauerBean;

import java.util.Arrays;
import java.util.Collection;

public class EducationDauer extends AEducationDauerBean
{
	@SuppressWarnings("serial")
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Berufsausbildungsdauer");
	}

	@SuppressWarnings("serial")
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName()
	{
		// A null Dauer gives a null name rather than the text "null", and the tooltip and
		// getArtDauer inherit that null.
		if(getDauer() != null)
		{
			return "" + getDauer();
		}

		return null;
	}

	public String getArtDauer()
	{
		return getName();
	}

	@Override
	public String getToolTipText()
	{
		return getName();
	}

	@Override
	public boolean hasFreieTexte()
	{
		return true;
	}
}
