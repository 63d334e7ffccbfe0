/*
 * Models a job posting and manages what is attached to it: applications, handlers, selection
 * procedures, skill links, publications, templates, rating template links and report data. Child
 * rows are created by filling a column map with this posting's id and passing it to createObject;
 * the createAndGet methods resolve that result back to the object through getObject. Deletion runs
 * only on the server, where dependants are removed before the posting itself. Applicant figures
 * come from walking the applications to their persons and counting them by salutation gender and
 * person kind.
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

public class Stellenausschreibung extends StellenausschreibungBean implements SortableTreeElement {

	public static final String F_BESCHREIBUNG_KURZ = "beschreibung_kurz";
	public static final String F_BESCHREIBUNG_LANG = "beschreibung_lang";
	/**
	 * Numeric posting kinds from 0 to 4; they are public and not final.
	 */
	public static int PRATIKUM = 0;
	public static int SCHUELERPRATIKUM = 1;
	public static int DIPLOMARBEIT = 2;
	public static int DOKTORARBEIT = 3;
	public static int INIATIV = 4;

	/**
	 * Ways an application can be submitted; the constant's name is what is stored in the
	 * bewerbungstyp column.
	 */
	public static enum BewerbungsTyp {
		FORMULAR,
		GETRENNTE_DATEIEN,
		EINE_BEWERBUNGSDATEI
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Stellenausschreibung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is reported to the DataServer instance of this object store.
		return Arrays.<PersistentEMPSObject>asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public String getToolTipText() {
		// Adds the short code in brackets only when one is set.
		if (getKurzzeichen() != null) {
			return getName() + " (" + getKurzzeichen() + ")";
		}
		else {
			return getName();
		}
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// Collects the team first, then handlers, publications, rating template links and skill
		// links.
		Collection<PersistentEMPSObject> ret = new LinkedList<>();
		ret.add(getTeam());
		ret.addAll(getStellenbearbeiter());
		ret.addAll(getVeroeffentlichungen());
		ret.addAll(getXBewertungsVorlageStellenausschreibung());
		ret.addAll(getXStellenausschreibungSkills());

		return ret;
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is handed to the server via executeOnServer; only the server branch
		// removes dependants and deletes the row.
		if (!isServer()) {
			executeOnServer();
		}
		else {

			// Each group of dependants is removed through its own removeFromSystem before
			// deleteObject removes this posting.
			for (Bewerbung element : getBewerber()) {
				element.removeFromSystem();//Bewerbung
			}
			for (Stellenbearbeiter element : getStellenbearbeiter()) {
				element.removeFromSystem();//Bearbeiter
			}

			for (AuswahlVerfahren element : getAuswahlVerfahren()) {
				element.removeFromSystem();//Auswahlverfahren
			}

			for (XStellenausschreibungSkills element : getXStellenausschreibungSkills()) {
				element.removeFromSystem();//Skills
			}

			for (Veroeffentlichung element : getVeroeffentlichungen()) {
				element.removeFromSystem();//Veroeffentlichung
			}

			for (Stellenbearbeiter element : getStellenbearbeiter()) {
				element.removeFromSystem();//Bearbeiter
			}

			for (EmailVorlage element : getEmailVorlage()) {
				element.removeFromSystem();//Vorlage
			}

			for (DokumentenVorlage element : getDokumentenVorlagen()) {
				element.removeFromSystem();//Vorlage
			}

			for (XBewertungsVorlageStellenausschreibung element : getXBewertungsVorlageStellenausschreibung()) {
				element.removeFromSystem();//XBewertungsvorlage
			}

			// Iterates a LinkedList copy of the report data, so the loop does not walk the lazy
			// list while its entries are being removed.
			for (MdmMeldungsdaten element : new LinkedList<>(getMdmMeldungsdaten())) {
				element.removeFromSystem();// Meldung
			}

			deleteObject();
		}
	}

	public Team getTeam() {
		return (Team) super.getTeamId();
	}

	public void setTeam(Team team) {
		super.setTeamId(team);
	}

	public Location getStandort() {
		return (Location) super.getStandortId();
	}

	public void setStandort(Location location) {
		super.setStandortId(location);
	}

	/**
	 * The tree sort index is kept in the sortCritera field, which setIndexForSorting writes as
	 * well.
	 */
	@Override
	public int getIndexForSorting() {
		return getSortCritera();
	}

	@Override
	public String getSortName() {
		return getName();
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		// Null: a posting has no sub-elements in the tree.
		return null;
	}

	public void setIndexForSorting(int index) {
		setSortCritera(index);

	}

	/**
	 * Creates a handler link for the person and returns it; this method does not check for an
	 * existing link.
	 */
	public Stellenbearbeiter createAndGetStellenbearbeiter(Person person) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", person.getId());
		map.put("stellenausschreibung_id", this.getId());
		return (Stellenbearbeiter) getObject(createObject(Stellenbearbeiter.class, map));
	}

	public List<Stellenbearbeiter> getStellenbearbeiter() {
		return getLazyList(Stellenbearbeiter.class, getDependants(Stellenbearbeiter.class));
	}

	public List<XStellenausschreibungSkills> getXStellenausschreibungSkills() {
		return getLazyList(XStellenausschreibungSkills.class, getDependants(XStellenausschreibungSkills.class));
	}

	public List<Veroeffentlichung> getVeroeffentlichungen() {
		return getLazyList(Veroeffentlichung.class, getDependants(Veroeffentlichung.class));
	}

	public List<Bewerbung> getBewerber() {
		List<String> sort = new LinkedList<>();
		// Sorts applications by the applicant's surname joined to the first name, fetched by
		// subquery from person.
		sort.add("(select (surname || firstname) from person as blub where blub.id=person_id)");
		return getAll(Bewerbung.class, "stellenausschreibung_id = " + this.getId(), sort);
	}

	public Bewerbung createAndGetBewerbung(Person person) {
		// An existing application for the same Person instance is returned instead of a new one;
		// the comparison is by reference, not by id.
		for (Bewerbung ele : getBewerber()) {
			if (ele.getPerson_2() == person) {
				return ele;
			}
		}

		HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", person.getId());
		map.put("stellenausschreibung_id", this.getId());
		// New applications get the icon key "bewerbung".
		map.put("iconkey", "bewerbung");
		return (Bewerbung) getObject(createObject(Bewerbung.class, map));
	}

	public void createXSkills(List<Skills> skills) {
		// Skills whose getMyClass is true are replaced by their direct children, one level deep;
		// all others are kept as given.
		List<Skills> skillsTmp = new ArrayList<>();

		for (Skills skills2 : skills) {
			if (skills2.getMyClass()) {
				skillsTmp.addAll(skills2.getChildren());
			}
			else {
				skillsTmp.add(skills2);
			}
		}

		// Already linked skills are collected and passed with the expanded list to
		// ListUtils.AohneB, and a link row is created for each skill in its result.
		List<Skills> vorhandeneSkills = new ArrayList<>();
		for (XStellenausschreibungSkills xskills : getXStellenausschreibungSkills()) {
			vorhandeneSkills.add(xskills.getSkill());
		}
		skills = ListUtils.AohneB(skillsTmp, vorhandeneSkills);
		for (Skills element : skills) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("skills_id", element.getId());
			map.put("stellenausschreibung_id", this.getId());
			createObject(XStellenausschreibungSkills.class, map);
		}
	}

	public Veroeffentlichung createAndGetVeroeffentlichung(String name) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("stellenausschreibung_id", this.getId());
		return (Veroeffentlichung) getObject(createObject(Veroeffentlichung.class, map));
	}

	public AuswahlVerfahren createAndGetAuswahlVerfahren(String name) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("stellenausschreibung_id", this.getId());
		map.put("name", name);
		return (AuswahlVerfahren) getObject(createObject(AuswahlVerfahren.class, map));
	}

	public List<AuswahlVerfahren> getAuswahlVerfahren() {
		return getLazyList(AuswahlVerfahren.class, getDependants(AuswahlVerfahren.class));
	}

	public List<XBewertungsVorlageStellenausschreibung> getXBewertungsVorlageStellenausschreibung() {
		List<String> sort = new LinkedList<>();
		// Sorted by id, which also fixes the order returned by getBewertungsVorlagen.
		sort.add("id");
		return getAll(XBewertungsVorlageStellenausschreibung.class, "stellenausschreibung_id= " + getId(), sort);
	}

	public XBewertungsVorlageStellenausschreibung createAndGetXBewertungsVorlage(BewertungsVorlage bewertungsvorlage) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("stellenausschreibung_id", this.getId());
		map.put("bewertungs_vorlage_id", bewertungsvorlage.getId());
		return (XBewertungsVorlageStellenausschreibung) getObject(createObject(XBewertungsVorlageStellenausschreibung.class, map));
	}

	public List<BewertungsVorlage> getBewertungsVorlagen() {
		List<BewertungsVorlage> list = new ArrayList<>();
		for (XBewertungsVorlageStellenausschreibung element : getXBewertungsVorlageStellenausschreibung()) {
			list.add(element.getBewertungsVorlage());
		}
		return list;
	}

	/**
	 * Persons of all applications, in the name order of getBewerber.
	 */
	private List<Person> getPersonen() {
		List<Person> personen = new ArrayList<>();
		for (Bewerbung bewerbung : getBewerber()) {
			personen.add(bewerbung.getPerson_2());
		}
		return personen;
	}

	/**
	 * Counts own-organisation applicants whose salutation gender matches bMan; persons without a
	 * salutation count for neither gender. Example: one own man, one own woman and one without
	 * salutation give 1 for true and 1 for false.
	 */
	private int countPersonenEigene(boolean bMan) {
		int count = 0;
		for (Person person : getPersonen()) {
			if (person.getSalutation() != null && person.getSalutation().getIsMale() == bMan) {
				if (person.isEigeneOrgaPerson()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Same gender rule as countPersonenEigene, but counts persons for whom isBewerber is true.
	 */
	private int countPersonenBewerber(boolean bMan) {
		int count = 0;
		for (Person person : getPersonen()) {
			if (person.getSalutation() != null && person.getSalutation().getIsMale() == bMan && person.isBewerber()) {
				count++;
			}
		}
		return count;
	}

	public int getCountEigeneMaenner() {
		return countPersonenEigene(true);

	}

	public int getCountEigeneFrauen() {
		return countPersonenEigene(false);

	}

	public int getCountBewerberMaenner() {
		return countPersonenBewerber(true);

	}

	public int getCountBewerberFrauen() {
		return countPersonenBewerber(false);

	}

	public String getIconkey() {
		return "stellenausschreibung";
	}

	/**
	 * Enum.valueOf needs the stored text to match a constant name exactly and throws for null or
	 * unknown text; setBewerbungstyp(BewerbungsTyp) writes that name, so values set through it
	 * read back.
	 */
	public BewerbungsTyp getBewerbungstypEnum() {
		String bewerbungstyp = getBewerbungstyp();
		BewerbungsTyp valueOf = BewerbungsTyp.valueOf(bewerbungstyp);
		return valueOf;
	}

	public void setBewerbungstyp(BewerbungsTyp typ) {
		setBewerbungstyp(typ.name());
	}

	/**
	 * Report data depending on this posting through the stellenausschreibung_id column.
	 */
	private Dependency getMdmMeldungsdatenDependancies() {
		return getDependancy(MdmMeldungsdaten.class, "stellenausschreibung_id");
	}

	public List<MdmMeldungsdaten> getMdmMeldungsdaten() {
		return getLazyList(MdmMeldungsdaten.class, getMdmMeldungsdatenDependancies().getDependencies());
	}

	/**
	 * Deleting the referenced location or team is blocked by an in-use error.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStandortId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
}
