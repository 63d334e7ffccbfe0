/*
 * Models a job posting and manages the records that depend on it: contacts, publications, skill
 * links, selection procedures, evaluation template links, applications and MdmMeldungsdaten. New
 * dependants are made by createAndGet methods. Each fills a column map with this posting's id,
 * passes it to createObject and fetches the result back through getObject. Dependants are read as
 * lazy dependant lists or as sorted getAll queries on stellenausschreibung_id. removeFromSystem
 * runs on the server and removes the dependants before the posting itself.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.ListUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.StellenausschreibungBean;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Stellenausschreibung extends de.belnevex.emps.server.dataModel.beans.StellenausschreibungBean
		implements SortableTreeElement
{
	public static final String F_BESCHREIBUNG_KURZ = "beschreibung_kurz";
	public static final String F_BESCHREIBUNG_LANG = "beschreibung_lang";

	/**
	 * Allowed values of the stored application type string; getBewerbungstypEnum and
	 * setBewerbungstyp convert between the two by constant name.
	 */
	public enum BewerbungsTyp {
		FORMULAR,
		GETRENNTE_DATEIEN,
		EINE_BEWERBUNGSDATEI;
	}

	public static int PRATIKUM = 0;
	public static int SCHUELERPRATIKUM = 1;
	public static int DIPLOMARBEIT = 2;
	public static int DOKTORARBEIT = 3;
	public static int INIATIV = 4;

	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Stellenausschreibung");
	}

	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// When a posting is created, only the DataServer of this object's store is notified.
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}

	 public String getName()
	    {
	        return super.getName();
	    }

	    public String getToolTipText()
	    {
	        // With name "Entwickler" and Kurzzeichen "ENT" the tooltip reads "Entwickler (ENT)";
	        // without a Kurzzeichen it is just the name.
	        if(this.getKurzzeichen()!=null && true)
	        {
	            return this.getName() + " (" + this.getKurzzeichen() + ")";
	        }
	        else
	        {
	            return this.getName();
	        }
	    }

	public Collection<PersistentEMPSObject> getInlineObjects()
	{
		// The team is added even when unset, so the result can contain null; the other entries are
		// the dependant lists.
		Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.add(getTeam());
		ret.addAll(getStellenbearbeiter());
		ret.addAll(this.getVeroeffentlichungen());
		ret.addAll(this.getXBewertungsVorlageStellenausschreibung());
		ret.addAll(this.getXStellenausschreibungSkills());
		return ret;
	}

	public void removeFromSystem()
	{
		// Called on a client, the call is forwarded to the server and nothing is removed locally.
		if (!this.isServer())
		{
			this.executeOnServer();
		}
		else
		{
			// Dependants are removed first and the posting itself last, so no remaining record
			// still points at the deleted posting.
			for (Bewerbung element : getBewerber())
				element.removeFromSystem();
			
			for (Stellenbearbeiter element : getStellenbearbeiter())
			{
				element.removeFromSystem();
			}

			for (AuswahlVerfahren element : getAuswahlVerfahren())
			{
				element.removeFromSystem();
			}
			
			for (XStellenausschreibungSkills element : getXStellenausschreibungSkills())
			{
				element.removeFromSystem();
			}

			for (Veroeffentlichung element: getVeroeffentlichungen())
			{
				element.removeFromSystem();
			}

			for (Stellenbearbeiter element: getStellenbearbeiter())
			{
				element.removeFromSystem();
			}

			for (EmailVorlage element: getEmailVorlage())
			{
				element.removeFromSystem();
			}

			for (DokumentenVorlage element: getDokumentenVorlagen())
			{
				element.removeFromSystem();
			}

			for (XBewertungsVorlageStellenausschreibung element : getXBewertungsVorlageStellenausschreibung())
			{
				element.removeFromSystem();
			}

			// Iterates over a copy, so the loop is unaffected if removing an entry changes the
			// list returned by getMdmMeldungsdaten.
			for (MdmMeldungsdaten element: new LinkedList<MdmMeldungsdaten>(getMdmMeldungsdaten()))
			{
				element.removeFromSystem();
			}

			this.deleteObject();
		}
	}

	public Team getTeam()
	{
		return (Team) super.getTeamId();
	}

	public void setTeam(Team team)
	{
		super.setTeamId(team);
	}

	 public Location getStandort()
	  {
	    return (Location)super.getStandortId();
	  }

	 public void setStandort(Location location)
	  {
	    super.setStandortId(location);
	  }

	public int getIndexForSorting()
    {
        return this.getSortCritera();
    }

    public String getSortName()
    {
        return this.getName();

    }

    public List<? extends SortableTreeElement> getSubTreeElements()
    {
        // Returns null rather than an empty list, so code walking the tree must check for null.
        return null;
    }


    public void setIndexForSorting(int index)
    {
        this.setSortCritera(index);
    }


	public Stellenbearbeiter createAndGetStellenbearbeiter(Person person)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only the two foreign keys are set; the created object is fetched back through getObject
		// and cast.
		map.put("person_id", person.getId());
		map.put("stellenausschreibung_id", this.getId());
		return (Stellenbearbeiter) getObject(this.createObject(Stellenbearbeiter.class, map));
	}

	public List<Stellenbearbeiter> getStellenbearbeiter()
	{
		return getLazyList(Stellenbearbeiter.class, getDependants(Stellenbearbeiter.class));
	}

	public List<XStellenausschreibungSkills> getXStellenausschreibungSkills()
	{
		return getLazyList(XStellenausschreibungSkills.class, getDependants(XStellenausschreibungSkills.class));
	}

	public List<Veroeffentlichung> getVeroeffentlichungen()
	{
		return getLazyList(Veroeffentlichung.class, getDependants(Veroeffentlichung.class));
	}

	public List<Bewerbung> getBewerber()
	{
		List<String> sort = new LinkedList<String>();
		// Sorts by a subselect that joins the applicant's surname and firstname; for example,
		// Meier, Anna gives the key MeierAnna.
		sort.add("(select (surname || firstname) from person as blub where blub.id=person_id)");
		return getAll(Bewerbung.class, "stellenausschreibung_id = " + this.getId(), sort);
	}

	public Bewerbung createAndGetBewerbung(Person person)
	{
		// Reuses an existing application only when getPerson_2 returns the very same instance as
		// the argument (== comparison); otherwise a new one is created with icon key bewerbung.
		for (Bewerbung ele : getBewerber())
		{
			if (ele.getPerson_2() == person)
			{
				return ele;
			}
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", person.getId());
		map.put("stellenausschreibung_id", this.getId());
		map.put("iconkey", "bewerbung");
		return (Bewerbung) getObject(this.createObject(Bewerbung.class, map));
	}

	public void createXSkills(List<Skills> skills) {
		List<Skills> skillsTmp = new ArrayList<Skills>();

		// Skill-Klassen werden durch ihre Kinder ersetzt
		for (Skills skills2 : skills) {
			// Only one level is expanded: the children of a class are added as they are, even if
			// they are classes themselves.
			if (skills2.getKlasse())
			{
				skillsTmp.addAll(skills2.getChildren());

			} else
			{
				skillsTmp.add(skills2);
			}
		}
		// The skills already linked to this posting go to ListUtils.AohneB as its second argument,
		// with the expanded list as its first. Link records are created only for the skills in its
		// result. Only the parameter is reassigned, so the caller's list is not changed here.
		List<Skills> vorhandeneSkills = new ArrayList<Skills>();
		for (XStellenausschreibungSkills xskills : this.getXStellenausschreibungSkills())
		{
			vorhandeneSkills.add(xskills.getSkill());
		}
		skills = ListUtils.AohneB(skillsTmp, vorhandeneSkills);

		for (Skills element : skills) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("skills_id", element.getId());
			map.put("stellenausschreibung_id", this.getId());
			createObject(XStellenausschreibungSkills.class, map);
		}
	}

	public Veroeffentlichung createAndGetVeroeffentlichung(String name)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("stellenausschreibung_id", this.getId());
		return (Veroeffentlichung) getObject(this.createObject(Veroeffentlichung.class, map));
	}

	public AuswahlVerfahren createAndGetAuswahlVerfahren(String name)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stellenausschreibung_id", this.getId());
		map.put("name", name);
		return (AuswahlVerfahren) getObject(this.createObject(AuswahlVerfahren.class, map));
	}

	public List<AuswahlVerfahren> getAuswahlVerfahren()
	{
		return getLazyList(AuswahlVerfahren.class, getDependants(AuswahlVerfahren.class));
	}

	/**
	 * Zuordnungen der Bewertungsvorlagen zur Stellenausschreibung, nach id sortiert.
	 *
	 * @return Liste von {@link XBewertungsVorlageStellenausschreibung}
	 */
	public List<XBewertungsVorlageStellenausschreibung> getXBewertungsVorlageStellenausschreibung()
	{
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		return getAll(XBewertungsVorlageStellenausschreibung.class,
		              "stellenausschreibung_id= " + this.getId(), sort);
	}

	public XBewertungsVorlageStellenausschreibung createAndGetXBewertungsVorlage(BewertungsVorlage bewertungsvorlage)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stellenausschreibung_id", this.getId());
		map.put("bewertungs_vorlage_id", bewertungsvorlage.getId());
		return (XBewertungsVorlageStellenausschreibung) getObject(this.createObject(XBewertungsVorlageStellenausschreibung.class, map));
	}

	public List<BewertungsVorlage> getBewertungsVorlagen()
	{
		List<BewertungsVorlage> list = new ArrayList<BewertungsVorlage>();

		// The templates come out in the id order of their assignment records.
		for (XBewertungsVorlageStellenausschreibung element : this.getXBewertungsVorlageStellenausschreibung())
		{
			list.add(element.getBewertungsVorlage());
		}

		return list;
	}

	private List<Person> getPersonen()
	{
		List<Person> personen = new ArrayList<Person>();
		for (Bewerbung bewerbung : this.getBewerber())
		{
			// One entry per application, in the same surname-firstname order as getBewerber.
			personen.add(bewerbung.getPerson_2());
		}
		return personen;
	}

	private int countPersonenEigene(boolean bMan)
	{
		int count = 0;
		for (Person person : this.getPersonen())
		{
			// Persons without a salutation are skipped, so men plus women can be fewer than all
			// applications. For example, with 5 applicants where one has no salutation, the two
			// counts add up to 4.
			if (person.getSalutation() != null) {
				if (person.getSalutation().getIsMale() == bMan && person.isEigeneOrgaPerson())
				{
					count++;
				}
			}
		}
		return count;
	}

	private int countPersonenBewerber(boolean bMan)
	{
		int count = 0;
		for (Person person : this.getPersonen())
		{
			if (person.getSalutation() != null) {
				// Same as countPersonenEigene, but it filters on isBewerber instead of
				// isEigeneOrgaPerson.
				if (person.getSalutation().getIsMale() == bMan && person.isBewerber())
				{
					count++;
				}
			}
		}
		return count;
	}

	public int getCountEigeneMaenner()
	{
		return countPersonenEigene(true);
	}

	public int getCountEigeneFrauen()
	{
		return countPersonenEigene(false);
	}

	public int getCountBewerberMaenner()
	{
		return countPersonenBewerber(true);
	}

	public int getCountBewerberFrauen()
	{
		return countPersonenBewerber(false);
	}

	public String getIconkey()
	{
		return "stellenausschreibung";
	}

	public BewerbungsTyp getBewerbungstypEnum()
	{
		String bewerbungstyp = getBewerbungstyp();
		// The stored string must exactly equal a constant name, such as "FORMULAR". Any other
		// value throws IllegalArgumentException, and null throws NullPointerException.
		BewerbungsTyp valueOf = BewerbungsTyp.valueOf(bewerbungstyp);
		return valueOf;
	}

	public void setBewerbungstyp(BewerbungsTyp typ)
	{
		// Stores the constant name; a null argument throws NullPointerException.
		setBewerbungstyp(typ.name());
	}

	private de.belnevex.emps.server.base.dependencies.Dependency getMdmMeldungsdatenDependancies()
	{
		// Unlike the other dependant lists, this one is keyed explicitly on the
		// stellenausschreibung_id column.
		return this.getDependancy(MdmMeldungsdaten.class, "stellenausschreibung_id");
	}

	public List<MdmMeldungsdaten> getMdmMeldungsdaten()
	{
		return getLazyList(MdmMeldungsdaten.class, getMdmMeldungsdatenDependancies().getDependencies());
	}

	// ------- checkDeletionForColumn -- start //
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStandortId(DeletionCheckResultEntry parent)
	{
		// Answers every check on the standort reference with the default in-use error, whatever
		// the parent entry.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent)
	{
		// Gives the same fixed in-use error for the team reference.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	// ------- checkDeletionForColumn -- end //

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no other objects are named as logging targets.
		return Arrays.asList();
	}


}
