/*
 * Holds one dated skills valuation of a person and links it to its per-skill rating rows. It names
 * itself and sorts by its enforce date, and it tells its person when it is created. Removing it
 * removes its rating rows first. Through the rating interface it reports the person as the rated
 * object and the enforce date as the rating date, with constant values for score, rater and class.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.SkillsvaluationBean;
import de.belnevex.emps.server.dataModel.interfaces.IBewertung;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class SkillsValuation extends SkillsvaluationBean implements IBewertung
{
	/**
	 * One date formatter shared by all instances, used by getName in the default locale's medium
	 * style.
	 */
	private static DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Qualifikationsbewertung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		Collection<PersistentEMPSObject> ret = new Vector<PersistentEMPSObject>();
		// Without a person the result is an empty collection, so no one is notified.
		if (getPerson_2() != null)
		{
			ret.add(getPerson_2());
		}
		return ret;
	}

	@Override
	public void removeFromSystem()
	{
		// Dependent rating rows are removed one by one before this object itself is deleted.
		for (XSkillsPersonRating xSkillsPersonRating : getXSkillsPersonRating())
		{
			xSkillsPersonRating.removeFromSystem();
		}
		deleteObject();
	}

	public void createSkillsPersonRating(Skills skill, Rating rating)
	{
		// Keys are the column names of the new rating row, and this valuation fills its valuation
		// reference.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("skillsvaluation_id", this);
		map.put("skills_id", skill);
		map.put("rating_id", rating);
		createObject(XSkillsPersonRating.class, map);
	}

	public Person getPerson_2()
	{
		return(Person) super.getPersonId();
	}

	public void setPerson(Person person)
	{
		super.setPersonId(person);
	}

	@Override
	public String getName()
	{
		if (getEnforce() != null)
		{
			return formater.format(getEnforce());
		}
		// Without an enforce date the name falls back to the id, e.g. "-> 42".
		return "-> " + getId();
	}

	public List<XSkillsPersonRating> getXSkillsPersonRating()
	{
		return getLazyList(XSkillsPersonRating.class, getDependants(XSkillsPersonRating.class));
	}

	@Override
	public int compareTo(Object o)
	{
		int ret = 0;
		if (o instanceof SkillsValuation)
		{
			Date a = getEnforce();
			Date b = ((SkillsValuation) o).getEnforce();
			if (a == null || b == null)
			{
				// Undated values sort first: a null and b set gives 0 - 1 = -1, and both null
				// gives 0. Non-SkillsValuation arguments also compare as 0.
				ret = (a == null ? 0 : 1) - (b == null ? 0 : 1);
			}
			else if (a.getTime() > b.getTime())
			{
				ret = 1;
			}
			else if (a.getTime() < b.getTime())
			{
				ret = -1;
			}
		}
		return ret;
	}

	@Override
	public IAbstractPersistentEMPSObject getBewertetesObjekt()
	{
		return getPerson_2();
	}

	@Override
	public DateUtil getBewertungsDatum()
	{
		return getEnforce();
	}

	@Override
	public Double getPunktzahl()
	{
		// A constant score is returned, not one derived from the ratings.
		return -99.0;
	}

	@Override
	public Person getBewertendePerson()
	{
		return null;
	}

	@Override
	public LieferantenKlasse getKlasse()
	{
		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

}
