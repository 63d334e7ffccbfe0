/*
 * Entity for one vacation-day rule, which maps an age range to a number of vacation days and
 * belongs to a parent Urlaubsregelung that is notified when the rule is created.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.UrlaubstagregelungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Urlaubstagregelung extends UrlaubstagregelungBean
{
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Urlaubstagregel");
	}
	
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{		
		// Only the owning regulation is told of a new rule, reached through the cast accessor
		// below.
		return Arrays.asList(getUrlaubsregelung());
	}
	
	private Urlaubsregelung getUrlaubsregelung() 
	{
		return (Urlaubsregelung) super.getUrlaubsregelungId();
	}


	@Override
	public String getToolTipText()
	{
		// Builds the text piece by piece and skips null parts; e.g. alterVon 18, alterBis 25 and
		// urlaubstage 30 give "<html>(18 - 25) => 30</html>".
		String sreturn = "<html>";
		if(getAlterVon() != null)
		{
			sreturn = sreturn + "("+ getAlterVon();
		}
		if(getAlterBis() != null)
		{
			sreturn = sreturn +" - "+getAlterBis()+")";
		}
		if(getUrlaubstage() != null)
		{
			sreturn = sreturn +" => "+getUrlaubstage();
		}
		sreturn = sreturn + "</html>";
		return sreturn;
	}
	
	@Override
	public String toString()
	{
		return getToolTipText();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnUrlaubsregelungId(DeletionCheckResultEntry parent)
	{
		 // Removing the parent reference never blocks deletion of a rule.
		 return new DeletionCheckResultEntryOK(this);
	}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
