/*
 * Collects, for a person, a team or a company, the bookable assignments that fall within the
 * period von to bis, and returns them as one sorted set under a single integer key. provideDataMap
 * dispatches on the element's runtime type. For a company it walks the company's teams. Each team
 * adds its own assignments, then those of its members through the same per-person routine used in
 * the single-person case, and then recurses into its child teams. Every routine adds to one shared
 * TreeSet, which is never cleared.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.taetigkeiten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class RSMTaetigkeitenDataCollection extends DataCollectionJan<OrganisationsElement> {

	/**
	 * This is the only key in the returned map, and getEntries reads the set back through it.
	 */
	private static final int ENTRIES	= 1;

	private Date von;
	private Date bis;
	private boolean ignoreRuht;
	private boolean ignoreErledigt;
	private boolean ignorePlanung;
	/**
	 * Ordering and duplicate detection follow the entry type's compareTo, so entries that compare
	 * as equal are stored once even when several paths reach them.
	 */
	private final Set<RSMTaetigkeitenEntryDataCollection> entries = new TreeSet<>();
	private boolean flatMode;
	private DateUtil flatZeitraumStart;
	private DateUtil flatZeitraumEnde;
	/**
	 * When this is null, every visited team contributes; otherwise only the listed teams add
	 * entries.
	 */
	private Collection<Team> selectedTeams; // Hat Priorität über flatMode

	public RSMTaetigkeitenDataCollection(final OrganisationsElement obj, final Date von, final Date bis, final boolean ignoreRuht, final boolean ignoreErledigt, final boolean ignorePlanung,
			final boolean flatMode, final DateUtil flatZeitraumStart, final DateUtil flatZeitraumEnde, final Collection<Team> selectedTeams) {
		super(obj);
		this.von = von;
		this.bis = bis;
		this.ignoreRuht = ignoreRuht;
		this.ignoreErledigt = ignoreErledigt;
		this.ignorePlanung = ignorePlanung;
		this.flatMode = flatMode;
		this.flatZeitraumStart = flatZeitraumStart;
		this.flatZeitraumEnde = flatZeitraumEnde;
		this.selectedTeams = selectedTeams;
	}

	/**
	 * Builds from an already filled key map; von, bis, the ignore flags, the flat-mode fields and
	 * selectedTeams stay at their Java defaults (null or false).
	 */
	public RSMTaetigkeitenDataCollection(final Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(final OrganisationsElement obj) {
		if(obj instanceof Person) {
			Team einsatzTeam = ((Person) obj).getCurrentEinsatzTeam();
			if(einsatzTeam == null) {
				// Ohne aktuelles Einsatzteam das Team des letzten Arbeitsvertrags verwenden
				final Workcontract wc = ((Person)obj).getLastWorkContract();
				if(wc != null) {
					einsatzTeam = wc.getTeam();
				}
			}
			// In the single-person case the person's team is only attached to the entries; no
			// team-level entries without a person are produced.
			addPersonZuordnungen(einsatzTeam, (Person)obj);
		} else if(obj instanceof Team) {
			addTeamZuordnungen((Team)obj);
		} else if(obj instanceof Company) {
			addCompanyZuordnungen((Company)obj);
		}

		// The map wraps the live set rather than a copy, so a second call on the same instance
		// keeps adding to it.
		return Collections.singletonMap(ENTRIES, entries);
	}

	private void addCompanyZuordnungen(final Company obj) {
		// Each team is passed to addTeamZuordnungen, which also walks that team's child teams.
		for(final Team t : obj.getTeams()) {
			addTeamZuordnungen(t);
		}
	}

	public Collection<RSMTaetigkeitenEntryDataCollection> getEntries() {
		return (Collection) getObject(ENTRIES);
	}

	private void addTeamZuordnungen(final Team team) {
		if(selectedTeams == null || selectedTeams.contains(team)) {
			// Team-level entries carry a null person; the last argument is false here but true in
			// the per-person call.
			for(final APZuordnungTeam tap : team.getAPZuordnungen(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, false)) {
				entries.add(new RSMTaetigkeitenEntryDataCollection(tap, team, null, von, bis));
			}

			for(final XTeamXProjektLieferLeistungsart tap : team.getXProjektLieferLeistungsarten(von, bis)) {
				// Only links whose showInRsm returns true become entries.
				if(tap.showInRsm()) {
					entries.add(new RSMTaetigkeitenEntryDataCollection(tap, team, null, von, bis));
				}
			}

			// Flat mode changes only which members are picked, using the flat period; their
			// assignments are still filtered by von and bis. Example: with a flat period covering
			// only March, members who left in February drop out even if von to bis spans the year.
			if(flatMode) {
				for(final Person p : team.getPersonsInZeitraum(flatZeitraumStart, flatZeitraumEnde, false)) {
					addPersonZuordnungen(team, p);
				}
			} else {
				for(final Person p : team.getPersonsInZeitraum(von, bis, false)) {
					addPersonZuordnungen(team, p);
				}
			}
		}

		// This runs whether or not the team passed the selectedTeams check, so a listed child team
		// under an unlisted parent still contributes.
		for(final Team child : team.getTeams()) {
			addTeamZuordnungen(child);
		}
	}

	private void addPersonZuordnungen(final Team team, final Person person) {
		// Direct assignments come first; each entry gets the team (possibly null), the person and
		// the period.
		for(final IAbstractBuchbareAPZuordnung apz : person.getAPZuordnungen(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung)) {
			entries.add(new RSMTaetigkeitenEntryDataCollection(apz, team, person, von, bis));
		}

		// Called for each person; with a null team (person without team or contract) the team
		// assignments are skipped.
		if(team != null) {
			for(final IAbstractBuchbareAPZuordnung apz : team.getAPZuordnungen(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, true)) {
				entries.add(new RSMTaetigkeitenEntryDataCollection(apz, team, person, von, bis));
			}
		}

		// Only links with showInRsm set are kept, as in the team case.
		for(final XPersonXProjektLieferLeistungsart apz : person.getXProjektLLA(von, bis, false)) {
			if(apz.showInRsm()) {
				entries.add(new RSMTaetigkeitenEntryDataCollection(apz, team, person, von, bis));
			}
		}

	}
}
