/*
 * A vocational training entry, labelled Berufsausbildung, that announces new instances to its
 * store's DataServer, uses its name as tooltip and reports that it supports free texts.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AEducationBean;

import java.util.Arrays;
import java.util.Collection;

public class Education extends AEducationBean
{
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Berufsausbildung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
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
