/*
 * Checks whether hour bookings from a set of bookable work-package assignments may be moved to one
 * target node, producing one validated booking per permitted source booking with its conflicts.
 * Callers fill the source set and set the target, then call getValidierteStundenbuchungen. That
 * method combines target-level checks, per-booking checks against the target's remaining hour and
 * cost limits, dates, persons and activity, and permission checks through the data server's rights
 * management.
 */
package de.belnevex.emps.server.dataModel.projekte.umbuchen;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UmbuchenValidator {
	private final DataServer dataServer;
	/**
	 * Created lazily by getSource; being a HashSet, adding the same assignment twice keeps one
	 * entry.
	 */
	private Set<IAbstractBuchbareAPZuordnung> source;
	private ProjektKnoten target;

	public UmbuchenValidator(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	private DataServer getDataServer() {
		return dataServer;
	}

	public Set<IAbstractBuchbareAPZuordnung> getSource() {
		if (source == null) {
			source = new HashSet<>();
		}
		return source;
	}

	public ProjektKnoten getTarget() {
		return target;
	}

	public void addSource(IAbstractBuchbareAPZuordnung buchbar) {
		this.getSource().add(buchbar);
	}

	public void addSource(Collection<IAbstractBuchbareAPZuordnung> buchbar) {
		this.getSource().addAll(buchbar);
	}

	public void setTarget(ProjektKnoten target) {
		this.target = target;
	}

	public List<ValidierteStundenbuchung> getValidierteStundenbuchungen() {
		final List<ValidierteStundenbuchung> result = new ArrayList<>();
		// Remaining hour and cost limits come from the node with the smallest remaining limit for
		// the target, fetched once before the loop; a null node means the matching check is
		// skipped.
		final ProjektKnoten stundenLimitKnoten = this.getDataServer().getPM().getProjektKnotenMitMinimumRestHlimitOn(this.getTarget());
		final Duration nochZuLeistendeStunden = stundenLimitKnoten == null ? null : stundenLimitKnoten.getNochZuLeistenStunden();
		final ProjektKnoten kostenLimitKnoten = this.getDataServer().getPM().getProjektKnotenMitMinimumRestHlimitOnKosten(this.getTarget());
		final Double nochZuLeistendeKosten = kostenLimitKnoten == null ? null : kostenLimitKnoten.getNochZuLeistenKostenDL();
		// Target conflicts are computed once; if any exist they are copied onto every booking and
		// the per-booking checks are not run.
		final List<UmbuchenKonflikt> konflikte = this.getTargetKonflikte();
		this.getSource().stream().forEach(buchbareZuordnung -> {
			// Sources whose work package denies rebooking are skipped entirely, so their bookings
			// are absent from the result rather than marked with a conflict.
			if (this.isRechtVorhanden(buchbareZuordnung.getArbeitspaket(), false)) {
				buchbareZuordnung.getBuchungen().stream().forEach(stundenbuchung -> {
					final ValidierteStundenbuchung valSb = new ValidierteStundenbuchung(stundenbuchung, this.getTarget());
					if (konflikte.isEmpty()) {
						if (stundenbuchung.getWurdeImportiert() != null) {
							valSb.getKonflikte().add(UmbuchenKonflikt.IMPORTIERTE_STUNDENBUCHUNG);
						}
						// The activity is looked up on the booking's current assignment, not on
						// the target.
						final Activity activity = stundenbuchung.getZuordnung().getGueltigeLeistungsart(stundenbuchung.getPerson_2(), stundenbuchung.getBuchungszeit());
						// The person check comes first and the same-source check second; either
						// one ends the checks for that booking, while the limit, date and activity
						// checks below all run and can add several conflicts.
						if (!getTargetPersonen().contains(stundenbuchung.getPerson_2())) {
							valSb.getKonflikte().add(UmbuchenKonflikt.UNGUELTIGES_UMBUCHUNGSZIEL_FUER_PERSON);
						}
						else if (this.getTarget().equals(stundenbuchung.getZuordnung())) {
							valSb.getKonflikte().add(UmbuchenKonflikt.QUELLE_GLEICH_UMBUCHUNGSZIEL);
						}
						else {
							// Example: with 2 hours left on the limit node, a 3 hour booking gets
							// BUCHUNGSBESCHRAENKUNG_STUNDEN; with 100 cost left, a booking costing
							// 150 also gets BUCHUNGSBESCHRAENKUNG_KOSTEN.
							if (nochZuLeistendeStunden != null && stundenbuchung.getArbeitszeit().greaterThan(nochZuLeistendeStunden)) {
								valSb.getKonflikte().add(UmbuchenKonflikt.BUCHUNGSBESCHRAENKUNG_STUNDEN);
							}
							if (nochZuLeistendeKosten != null && stundenbuchung.getKosten() > nochZuLeistendeKosten) {
								valSb.getKonflikte().add(UmbuchenKonflikt.BUCHUNGSBESCHRAENKUNG_KOSTEN);
							}
							if (stundenbuchung.getBuchungszeit().before(this.getTarget().getRealDatumStart())) {
								valSb.getKonflikte().add(UmbuchenKonflikt.BUCHUNGSDATUM_VOR_START_DATUM);
							}
							if (stundenbuchung.getBuchungszeit().after(this.getTarget().getRealDatumEnde())) {
								valSb.getKonflikte().add(UmbuchenKonflikt.BUCHUNGSDATUM_NACH_END_DATUM);
							}
							if (activity == null) {
								valSb.getKonflikte().add(UmbuchenKonflikt.KEINE_GUELTIGE_LEISTUNGSART);
							}
						}
					}
					else {
						valSb.getKonflikte().addAll(konflikte);
					}
					result.add(valSb);
				});
			}
		});
		return result;
	}

	/**
	 * Yields at most one conflict: none when the target is a bookable assignment that allows
	 * booking and for which the rights person holds the target right, otherwise the first failing
	 * reason.
	 */
	private List<UmbuchenKonflikt> getTargetKonflikte() {
		final List<UmbuchenKonflikt> result = new ArrayList<>();
		if (this.getTarget() == null) {
			result.add(UmbuchenKonflikt.KEIN_UMBUCHUNGSZIEL);
		}
		else {
			if (this.getTarget() instanceof IAbstractBuchbareAPZuordnung) {
				final IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) this.getTarget();
				if (!buchbareAPZuordnung.isBuchungErlaubt()) {
					result.add(UmbuchenKonflikt.UNGUELTIGES_UMBUCHUNGSZIEL);
				}
				else if (!this.isRechtVorhanden(buchbareAPZuordnung, true)) {
					result.add(UmbuchenKonflikt.KEIN_RECHT_AUF_UMBUCHUNGSZIEL);
				}
			}
			else {
				result.add(UmbuchenKonflikt.UNGUELTIGES_UMBUCHUNGSZIEL);
			}
		}
		return result;
	}

	/**
	 * Persons who may book on the target: the single person of a person assignment or the members
	 * of a team assignment; a null or any other target gives an empty list.
	 */
	private List<Person> getTargetPersonen() {
		if (this.getTarget() == null) {
			return Collections.emptyList();
		}
		if (this.getTarget() instanceof APZuordnungPerson) {
			final APZuordnungPerson apZuordnungPerson = (APZuordnungPerson) this.getTarget();
			final List<Person> result = new ArrayList<>();
			result.add(apZuordnungPerson.getPerson_2());
			return result;
		}
		if (this.getTarget() instanceof APZuordnungTeam) {
			final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) this.getTarget();
			return apZuordnungTeam.getTeam().getPersons();
		}
		return Collections.emptyList();
	}

	/**
	 * Grants the right on the first match: for a settings holder where rebooking is allowed or the
	 * node is the target, when the rights person is the responsible person of the node's work
	 * package; then, for targets only, two target element rights; then four element rights checked
	 * for sources and targets alike.
	 */
	private boolean isRechtVorhanden(ProjektKnoten projektKnoten, boolean isTarget) {
		final Person person = this.getDataServer().getRechtePerson();
		if (projektKnoten instanceof ProjektSettingsHolder) {
			final ProjektSettingsHolder projektSettingsHolder = (ProjektSettingsHolder) projektKnoten;
			if (isTarget || projektSettingsHolder.isUmbuchenErlaubt()) {
				Person apVerantwortlicher = null;
				if (projektKnoten instanceof Arbeitspaket) {
					apVerantwortlicher = ((Arbeitspaket) projektKnoten).getAPVerantwortlicher();
				}
				else if (projektKnoten instanceof IAbstractAPZuordnung) {
					apVerantwortlicher = ((IAbstractAPZuordnung) projektKnoten).getArbeitspaket().getAPVerantwortlicher();
				}
				if (person != null && person.equals(apVerantwortlicher)) {
					return true;
				}
			}
		}

		if (isTarget) {
			if (this.isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjm.l_projekt.a_stundenumbuchenauf")) {
				return true;
			}
			if (this.isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjc.l_treeactions.a_stundenumbuchenauf")) {
				return true;
			}
		}

		if (this.isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjm.l_projekt.a_stundenumbuchen")) {
			return true;
		}
		if (this.isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjm.l_projekt.a_stundenumbuchengeschaeftsjahr")) {
			return true;
		}
		if (this.isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjc.l_treeactions.a_stundenumbuchen")) {
			return true;
		}
		if (this.isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjc.l_treeactions.a_stundenumbuchengeschaeftsjahr")) {
			return true;
		}

		return false;
	}

	private boolean isRechtVorhandenForOberflaechenElement(Object context, Person person, String modulabbildID) {
		final ReadWriteState readWrite = this.getDataServer().getRollenUndZugriffsrechteManagement().getRechtForOberflaechenElement(person, modulabbildID, context);
		// Either source suffices: a readable right from rights management for this element and
		// context, or a readable state for the element in a system role reached through any
		// company role of the person; a null person relies on rights management alone.
		final boolean hasPersonenrolle = person == null
				? false
				: person.getAllPersonenrollen().parallelStream()
					.filter(fr -> fr.getFirmenrolle() != null)
					.map(fr -> fr.getFirmenrolle().getSystemrolle())
					.filter(rolle -> rolle != null)
					.anyMatch(rolle -> rolle.getReadWriteState(modulabbildID).isReadable());
		if (!readWrite.isReadable() && !hasPersonenrolle) {
			return false;
		}
		return true;
	}
}
