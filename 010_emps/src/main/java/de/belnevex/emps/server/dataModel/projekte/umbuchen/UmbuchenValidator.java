/*
 * Checks whether the bookings of a set of source assignments may be rebooked onto one target knot.
 * Callers add sources and set the target, then call getValidierteStundenbuchungen, which wraps
 * each booking of each permitted source in a ValidierteStundenbuchung with its conflicts. Problems
 * with the target are found once and copied onto every booking; only when the target has none does
 * each booking get its own checks for person, duplicate source, hour and cost buffers, date range
 * and activity. Rights are judged for the rights person of the DataServer, either as responsible
 * person of the work package or through access rights on interface elements.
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
	 * Created lazily as a HashSet, so a source that is added twice is validated once.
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
		if(source == null) {
			source = new HashSet<>();
		}
		return source;
	}
	
	public ProjektKnoten getTarget() {
		return target;
	}
	
	public void addSource(IAbstractBuchbareAPZuordnung buchbar) {
		getSource().add(buchbar);
	}
	
	public void addSource(Collection<IAbstractBuchbareAPZuordnung> buchbar) {
		getSource().addAll(buchbar);
	}
	
	/**
	 * A null target is allowed and leads to KEIN_UMBUCHUNGSZIEL on every booking.
	 */
	public void setTarget(ProjektKnoten target) {
		this.target = target;
	}
	
	public List<ValidierteStundenbuchung> getValidierteStundenbuchungen() {
		List<ValidierteStundenbuchung> result = new ArrayList<>();
		
		// The limit knots are looked up once per call; a null knot means no limit, and the
		// matching check is skipped.
		ProjektKnoten stundenLimitKnoten = getDataServer().getPM().getProjektKnotenMitMinimumRestHlimitOn(getTarget());
		Duration nochZuLeistendeStunden = stundenLimitKnoten == null ? null : stundenLimitKnoten.getNochZuLeistenStunden();
		
		ProjektKnoten kostenLimitKnoten = getDataServer().getPM().getProjektKnotenMitMinimumRestHlimitOnKosten(getTarget());
		Double nochZuLeistendeKosten = kostenLimitKnoten == null ? null : kostenLimitKnoten.getNochZuLeistenKostenDL();
		
		List<UmbuchenKonflikt> konflikte = getTargetKonflikte();
		
		getSource().stream().forEach(buchbareZuordnung -> {
			// A source whose work package the person has no right on is skipped, so none of its
			// bookings appear in the result, not even with a conflict.
			if(isRechtVorhanden(buchbareZuordnung.getArbeitspaket(), false)) {
				buchbareZuordnung.getBuchungen().stream().forEach(stundenbuchung -> {
					ValidierteStundenbuchung valSb = new ValidierteStundenbuchung(stundenbuchung, getTarget());
					
					// A non-empty target list means the per-booking checks never run and each
					// booking just receives the same target conflicts.
					if(konflikte.isEmpty()) {
						if(stundenbuchung.getWurdeImportiert() != null) {
							valSb.getKonflikte().add(UmbuchenKonflikt.IMPORTIERTE_STUNDENBUCHUNG);
						}
						
						Activity activity = stundenbuchung.getZuordnung().getGueltigeLeistungsart(stundenbuchung.getPerson_2(), stundenbuchung.getBuchungszeit());
						
						// The person and same-source checks come first; if either one fails, the
						// buffer, date and activity checks are not made for that booking.
						if(!getTargetPersonen().contains(stundenbuchung.getPerson_2())) {
							valSb.getKonflikte().add(UmbuchenKonflikt.UNGUELTIGES_UMBUCHUNGSZIEL_FUER_PERSON);							
						} else if(getTarget().equals(stundenbuchung.getZuordnung())) {
							valSb.getKonflikte().add(UmbuchenKonflikt.QUELLE_GLEICH_UMBUCHUNGSZIEL);
						} else {
							// Each booking is compared with the full remaining buffer by itself,
							// so with 10 h left, two 6 h bookings each pass even though together
							// they exceed it.
							if(nochZuLeistendeStunden != null && stundenbuchung.getArbeitszeit().greaterThan(nochZuLeistendeStunden)) {
								valSb.getKonflikte().add(UmbuchenKonflikt.BUCHUNGSBESCHRAENKUNG_STUNDEN);
							}
							
							if(nochZuLeistendeKosten != null && stundenbuchung.getKosten() > nochZuLeistendeKosten) {
								valSb.getKonflikte().add(UmbuchenKonflikt.BUCHUNGSBESCHRAENKUNG_KOSTEN);
							}
							
							if(stundenbuchung.getBuchungszeit().before(getTarget().getRealDatumStart())) {
								valSb.getKonflikte().add(UmbuchenKonflikt.BUCHUNGSDATUM_VOR_START_DATUM);
							}
							
							if(stundenbuchung.getBuchungszeit().after(getTarget().getRealDatumEnde())) {
								valSb.getKonflikte().add(UmbuchenKonflikt.BUCHUNGSDATUM_NACH_END_DATUM);
							}
							
							// A null activity means the source assignment has no activity that is
							// valid for this person at the booking time.
							if(activity == null) {
								valSb.getKonflikte().add(UmbuchenKonflikt.KEINE_GUELTIGE_LEISTUNGSART);
							}
						}
					} else {
						valSb.getKonflikte().addAll(konflikte);
					}
					
					result.add(valSb);
				});
			}
		});

		return result;
	}
	
	/**
	 * Returns at most one conflict, because every failing check returns at once; a bookable target
	 * that passes both checks gives an empty list.
	 */
	private List<UmbuchenKonflikt> getTargetKonflikte() {
		List<UmbuchenKonflikt> result = new ArrayList<>();
		
		if(getTarget() == null) {
			result.add(UmbuchenKonflikt.KEIN_UMBUCHUNGSZIEL);
			return result;
		}
		
		if(getTarget() instanceof IAbstractBuchbareAPZuordnung) {
			IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) getTarget();
			
			if(!buchbareAPZuordnung.isBuchungErlaubt()) {
				result.add(UmbuchenKonflikt.UNGUELTIGES_UMBUCHUNGSZIEL);
				return result;
			}
			
			if(!isRechtVorhanden(buchbareAPZuordnung, true)) {
				result.add(UmbuchenKonflikt.KEIN_RECHT_AUF_UMBUCHUNGSZIEL);
				return result;
			}
			
			return result;
		}

		result.add(UmbuchenKonflikt.UNGUELTIGES_UMBUCHUNGSZIEL);
		return result;
	}
	
	/**
	 * Only person and team assignments name persons; any other target gives an empty list, so
	 * every booking then fails the person check.
	 */
	private List<Person> getTargetPersonen() {
		if(getTarget() == null) {
			return Collections.emptyList();
		}
		
		if(getTarget() instanceof APZuordnungPerson) {
			APZuordnungPerson apZuordnungPerson = (APZuordnungPerson) getTarget();
			
			List<Person> result = new ArrayList<>();
			result.add(apZuordnungPerson.getPerson_2());
			
			return result;
		} else if(getTarget() instanceof APZuordnungTeam) {
			APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) getTarget();
			return apZuordnungTeam.getTeam().getPersons();
		}
		
		return Collections.emptyList();
	}
	
	/**
	 * With isTarget true, the rights that name rebooking onto a target are also tried before the
	 * general rebooking rights.
	 */
	private boolean isRechtVorhanden(ProjektKnoten projektKnoten, boolean isTarget) {		
		Person person = getDataServer().getRechtePerson();
		
		if(projektKnoten instanceof ProjektSettingsHolder) {
			ProjektSettingsHolder projektSettingsHolder = (ProjektSettingsHolder) projektKnoten;
			
			// The condition reduces to isTarget or isUmbuchenErlaubt: for a source with rebooking
			// disabled, the responsible-person path is closed, but interface rights can still
			// grant access.
			if(!(!isTarget && !projektSettingsHolder.isUmbuchenErlaubt())) {
				Person apVerantwortlicher = null;
				
				if(projektKnoten instanceof Arbeitspaket) {
					apVerantwortlicher = ((Arbeitspaket) projektKnoten).getAPVerantwortlicher();
				} else if(projektKnoten instanceof IAbstractAPZuordnung) {
					apVerantwortlicher = ((IAbstractAPZuordnung) projektKnoten).getArbeitspaket().getAPVerantwortlicher();
				}
				
				// The responsible person gets the right directly; otherwise the interface-element
				// rights below are tried in turn until one is readable.
				if(person != null && person.equals(apVerantwortlicher)) {
					return true;
				}
			}
		}
		
		if(isTarget) {
			if(isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjm.l_projekt.a_stundenumbuchenauf")) {
				return true;
			}
			
			if(isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjc.l_treeactions.a_stundenumbuchenauf")) {
				return true;
			}
		}
		
		if(isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjm.l_projekt.a_stundenumbuchen")) {
			return true;
		}
		
		if(isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjm.l_projekt.a_stundenumbuchengeschaeftsjahr")) {
			return true;
		}
		
		if(isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjc.l_treeactions.a_stundenumbuchen")) {
			return true;
		}
		
		if(isRechtVorhandenForOberflaechenElement(projektKnoten, person, "m_pjc.l_treeactions.a_stundenumbuchengeschaeftsjahr")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Grants the right when the rights management reports the element as readable or when any
	 * system role of the person's company roles makes it readable; with a null person, only the
	 * rights management result counts.
	 */
	private boolean isRechtVorhandenForOberflaechenElement(Object context, Person person, String modulabbildID) {
		ReadWriteState readWrite = getDataServer().getRollenUndZugriffsrechteManagement().getRechtForOberflaechenElement(person, modulabbildID, context);
		
		boolean hasPersonenrolle = person == null ? false : person.getAllPersonenrollen().parallelStream()
				.filter(fr -> fr.getFirmenrolle() != null)
				.map(fr -> fr.getFirmenrolle().getSystemrolle())
				.filter(rolle -> rolle != null)
				.anyMatch(rolle -> rolle.getReadWriteState(modulabbildID).isReadable());

		
		if(!readWrite.isReadable() && !hasPersonenrolle) {
			return false;
		}
		
		return true;
	}
}
