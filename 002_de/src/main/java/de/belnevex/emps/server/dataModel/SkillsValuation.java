/*
 * Models one dated skill valuation of a person, made up of XSkillsPersonRating link rows that each
 * pair a skill with a rating. The person is notified when a valuation is created; deleting a
 * valuation removes its link rows before the valuation itself. For IBewertung it exposes the
 * person and the enforce date, while score, rater and class always return fixed values.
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class SkillsValuation extends SkillsvaluationBean implements IBewertung {
	/**
	 * A static formatter shared by all instances, used for display names.
	 */
	private static DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);

	public TranslatableString getKlassenname() {
		return new TranslatableString("Qualifikationsbewertung");
	}

	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		Collection<PersistentEMPSObject> ret = new Vector<PersistentEMPSObject>();
		// The person is notified only when one is set; otherwise nobody is notified.
		if (getPerson_2() != null)
			ret.add(getPerson_2());
		return ret;
	}

	public void removeFromSystem() {
		// Link rows are removed before this object so that none is left pointing at a deleted
		// valuation.
		for (XSkillsPersonRating sr : getXSkillsPersonRating())
			sr.removeFromSystem();
		deleteObject();
	}
	
	public void createSkillsPersonRating(Skills s, Rating r) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("skillsvaluation_id", this);
		map.put("skills_id", s);
		map.put("rating_id", r);
		createObject(XSkillsPersonRating.class, map);
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person p) {
		super.setPersonId(p);
	}

	public String getName() {
		// Shows the enforce date if there is one; otherwise "-> " followed by the id.
		if (getEnforce() != null)
			return formater.format(getEnforce());
		else
			return("-> "+getId());
	}
	
	public List<XSkillsPersonRating> getXSkillsPersonRating() {
		return getLazyList(XSkillsPersonRating.class, getDependants(XSkillsPersonRating.class));
	}
	
	public int compareTo(Object o) {
		int ret = 0;
		if (o instanceof SkillsValuation) {
			Date a = getEnforce();
			Date b = ((SkillsValuation)o).getEnforce();
			// A missing date sorts before a present one: if a is null and b is not, the result is
			// 0 - 1 = -1. Two null dates compare as equal, and so does any object that is not a
			// SkillsValuation.
			if (a == null || b == null)
				ret = (a == null ? 0 : 1) - (b == null ? 0 : 1);
			else if (a.getTime() > b.getTime())
				ret = 1;
			else if (a.getTime() < b.getTime())
				ret = -1;
		}
		return ret;
	}

	public IAbstractPersistentEMPSObject getBewertetesObjekt() {
		return getPerson_2();
	}

	public DateUtil getBewertungsDatum() {
		return getEnforce();
	}

	public Double getPunktzahl() {
		// A fixed score of -99.0, whatever ratings are attached.
		return -99.0;
	}

	public Person getBewertendePerson() {
		return null;
	}

	public LieferantenKlasse getKlasse() {
		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
