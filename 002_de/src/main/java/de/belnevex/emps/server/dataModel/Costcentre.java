/*
 * Entity that formats its number and name for display and tooltips, orders itself by number, and
 * finds the work contracts and persons linked to it within a date range. Contracts are found
 * through both the costcentre_id and flm_costcentre_id columns. Removal first removes its team
 * links and future-organisation team links, then runs the inherited removal. It also lists valid
 * activities tied to it, its projects and its XLeistungsartKostenstelle links, and notifies the
 * data server and the responsible person of its creation.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.IStringIDComparable;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebKostenstelle;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.ACostcentreBean;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;
import de.belnevex.emps.server.dataModel.organisation.XZukunftsOrganisationTeamCostcentre;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Costcentre extends ACostcentreBean implements IStringIDComparable, WebKostenstelle {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Kostenstelle");
	}

	@Override
	protected List<PersistentAdmileoObject> getToBeNotifiedOfCreation() {
		// Arrays.asList keeps a null entry when no responsible person is set.
		return Arrays.asList( super.getDataServer(), getVerantwortlicher());
	}

	@Override
	public void removeFromSystem() {
        // Both kinds of link are collected first and removed one by one, skipping null entries,
        // before the inherited removal runs.
        Collection<RemovableObject> deletItems = new LinkedList<RemovableObject>();

        deletItems.addAll(getAllXTeamCostcentre());
        deletItems.addAll(getLazyList(XZukunftsOrganisationTeamCostcentre.class, getDependancy(XZukunftsOrganisationTeamCostcentre.class).getDependencies()));

        for (RemovableObject obj : deletItems)
            if (obj != null)
                obj.removeFromSystem();

        super.removeFromSystem();
	}

	@Override
	public String getName() {
		StringBuffer buffer = new StringBuffer();
		// Number, a space, then the name if one is set: number "4711" and name "Sales" give "4711
		// Sales", and with no name the result is "4711 ".
		buffer.append(super.getNummer()).append(" ");
		if (super.getName() != null) {
			buffer.append(super.getName());
		}

		return buffer.toString();
	}

	public Collection<Person> getPersons() {
		Collection<Person> ret = new HashSet<Person>();
		// The server date serves as both start and end, so only contracts valid on that day count.
		List<Person> personsInZeitraum = getPersonsInZeitraum(getServerDate(), getServerDate());
		ret.addAll(personsInZeitraum);
		return ret;
	}

	@Override
	public String getIconkey() {
		return "costcentre";
	}

	public List<Person> getPersonsInZeitraum(Date laufzeitStart, Date laufzeitEnde) {
		// A set is used so a person with several matching contracts appears once, and the order of
		// the returned list is not fixed.
		Set<Person> ret = new HashSet<Person>();
		List<Workcontract> workcontracts = getWorkcontractsInZeitraum(laufzeitStart, laufzeitEnde);
		for (Workcontract workcontract : workcontracts) {
			ret.add(workcontract.getPerson_2());
		}

		return new LinkedList<Person>(ret);
	}

	public List<Workcontract> getWorkcontractsInZeitraum(Date laufzeitStart, Date laufzeitEnde) {
		Set<Workcontract> ret = new HashSet<Workcontract>();

		// A contract can reference this cost centre through either column, and the set merges the
		// two lists, so a contract found through both counts once.
		List<Workcontract> psmWorkcontracts = getLazyList(Workcontract.class, getDependants(Workcontract.class, "costcentre_id"));
		List<Workcontract> flmWorkcontracts = getLazyList(Workcontract.class, getDependants(Workcontract.class, "flm_costcentre_id"));
		ret.addAll(psmWorkcontracts);
		ret.addAll(flmWorkcontracts);
		Iterator<Workcontract> iterator = ret.iterator();
		while (iterator.hasNext()) {
			Workcontract workcontract = iterator.next();
			// A contract starting after the range end is dropped, as is one whose end lies before
			// the range start; a null end date keeps the contract.
			if (workcontract.getValidFrom().afterDate(laufzeitEnde)) {
				iterator.remove();
			}
			if (workcontract.getValidTo() != null && workcontract.getValidTo().beforeDate(laufzeitStart)) {
				iterator.remove();
			}
		}

		return new LinkedList<Workcontract>(ret);
	}

	@Override
	public int compareTo(Object o) {
		// Cost centres with different numbers compare by the number string, so "10" sorts before
		// "9". Equal numbers and objects of other types fall back to the inherited comparison.
		if (o instanceof Costcentre) {
			Costcentre c2 = (Costcentre) o;
			String nummer = c2.getNummer();
			if (!nummer.equals(this.getNummer())) {
				return getNummer().compareTo(nummer);
			}
		}
		return super.compareTo(o);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public List<Activity> getActivities(DateUtil du) {
		// Every activity is loaded and kept if it is valid for du and has a link that either has
		// no cost centre or points to this one and is valid for du.
		List<Activity> all = getAll(Activity.class);
		List<Activity> ret = new LinkedList<Activity>();
		for (Activity act : all) {
			if (act.isGueltig(du)) {
				List<XLeistungsartKostenstelle> xLeKos = act.getXLeistungsartKostenstellen();
				for (XLeistungsartKostenstelle xLeKo : xLeKos) {
					// The activity is added once for each matching link, so it can appear more
					// than once in the result.
					if (xLeKo.getKostenstelle() == null || (xLeKo.getKostenstelle().equals(this) && xLeKo.isGueltig(du))) {
						ret.add(act);
					}
				}
			}
		}

		Comparator<Activity> nameComparator = new Comparator<Activity>() {
			@Override
			public int compare(Activity o1, Activity o2) {
				return o1.getName().compareTo(o2.getName());
			}
		};
		// Sorted by comparing activity names as strings.
		Collections.sort(ret, nameComparator);
		return ret;
	}

	@Override
	public String getToolTipText() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<html><b>");
		buffer.append(super.getNummer()).append("&nbsp;");
		buffer.append("</b>");
		if (super.getName() != null) {
			buffer.append(super.getName());
		}

		return buffer.toString();
	}

	public List<XLeistungsartKostenstelle> getxLeistungsArtKostenstellen() {
		return getGreedyList(XLeistungsartKostenstelle.class, getDependancy(XLeistungsartKostenstelle.class).getDependencies());
	}

	@Override
	public String getComparableString() {
		return getName();
	}

	/**
	 * Links from XTeamCostcentre rows through the costcentre_id column, used by
	 * getAllXTeamCostcentre and so by removeFromSystem.
	 */
	private Dependency getAllXTeamCostcentreDependency() {

		return getDependancy(XTeamCostcentre.class, "costcentre_id");
	}

	public List<XTeamCostcentre> getAllXTeamCostcentre() {

		return getLazyList(XTeamCostcentre.class, getAllXTeamCostcentreDependency().getDependencies());
	}

	@Override
	public Person getVerantwortlicher() {

		// The inherited value is cast to Person, so a value of any other type throws
		// ClassCastException.
		return (Person)super.getVerantwortlicherId();
	}

	public void setVerantwortlicher(Person person) {

		super.setVerantwortlicherId(person);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVerantwortlicherId(DeletionCheckResultEntry parent) {

		// Reports the responsible-person column as OK whatever the parent entry holds.
		return new DeletionCheckResultEntryOK(this, "verantwortlicher_id");
	}

	public List<ProjektElement> getProjekte() {

		// Projects that reference this cost centre through a_costcentre_id, returned as a lazy
		// list.
		return getLazyList(ProjektElement.class, getDependancy(ProjektElement.class, "a_costcentre_id").getDependencies());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
