/*
 * Computes and caches capacity figures for persons, teams, companies and several project and
 * planning elements, as maps from a series name to per-day durations. getKapaForElement builds a
 * KapaKey from the element, the clipped date range and the display flags, and looks it up in
 * kapaCache. On a miss, when loading is allowed, it picks a getKapaDaten call by the element's
 * runtime type and caches the result. Teams and companies are aggregated from their persons and
 * child elements, with team persons computed on the subclass's executor. Per-element SummenEntry
 * objects and progress percentages go out through the abstract hooks, and getKapaSumme sums chosen
 * series of one element over a date window.
 */
package de.belnevex.emps.server.dataModel.kapa;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementForTeamDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuelleAPGruppeDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuellesAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMXProjektLLADataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPEntryDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Caching der Kapazitäten
 */
public abstract class AdmileoKapaModel {
	private static final Logger log = LoggerFactory.getLogger(AdmileoKapaModel.class);
	
	/**
	 * Persons processed so far, the numerator of the progress percentage; it is set back to 0 only
	 * in the same step that counts summePersonen.
	 */
	private Integer bearbeitetePersonen = 0;
	/**
	 * Total person count used as the progress denominator. Null means not yet counted; it is
	 * filled on the first team or company miss and is not reset to null anywhere in this class, so
	 * later aggregations reuse that first total.
	 */
	private Integer summePersonen = null;
	/**
	 * Outer key is the request (element, clipped range, flags); the middle key is a series name
	 * (an AP status id, a Projekttyp name or one of the constants below); the inner map holds
	 * per-day durations. It is a synchronized map because executor tasks read and write it through
	 * getKapaForElement, and this class never removes entries.
	 */
	private final Map<KapaKey, Map<String, Map<Date, Duration>>> kapaCache = Collections.synchronizedMap(new HashMap<KapaKey, Map<String, Map<Date, Duration>>>());

	/**
	 * Series names used as middle keys in the result maps; person and team results get an empty
	 * entry under each of them when it is absent.
	 */
	public static final String URLAUB_VERTEILT = "url_vert";
	public static final String VIRTUELLE_APS = "virtuelle_aps";
	public static final String URLAUB_GENEHMIGT = "urlaub_genehmigt";
	public static final String SONSTIGE_ABWESENHEITEN_NICHT_BEZAHLT = "sonstige_abwesenheiten_nicht_bezahlt";
	public static final String SONSTIGE_ABWESENHEITEN_BEZAHLT = "sonstige_abwesenheiten_bezahlt";
	public static final String NICHT_VERBUCHT = "nicht_verbucht";
	public static final String SOLL = "soll";
	public static final String NOCH_ZU_LEISTEN = "anoch_zu_leisten";
	public static final String PEP = "pep";

	private final DataServer dataServer;
	/**
	 * When true, a team's persons are collected recursively from its sub-teams, the bookability
	 * check is not tied to the team, and child teams add only their own getKapaDaten instead of a
	 * full recursive aggregation.
	 */
	private boolean flatModel = false;
	
	public AdmileoKapaModel(final DataServer server) {
		this.dataServer = server;
	}
	
	public boolean isFlatModel() {
		return flatModel;
	}
	
	public void setFlatModel(boolean flatModel) {
		this.flatModel = flatModel;
	}
	
	/**
	 * Same as the overload below with loadIfNotInCache set to true, so a cache miss is always
	 * computed.
	 */
	public Map<String, Map<Date, Duration>> getKapaForElement(Object element, final DateUtil start, final DateUtil ende,
			boolean arbeitszeitNetto, final DateUtil laufzeitStart, final DateUtil laufzeitEnde,
			boolean showBuchungspflichtig, boolean showNichtBuchungspflichtig, boolean ignoreErledigt, boolean ignoreRuht,
			boolean ignorePlanung, boolean showSollzeitForNichtBuchungspflichtige, boolean verteilterUrlaubInNettoAZ,
			Object parent, boolean includePEP){
		return getKapaForElement(element, start, ende, true, arbeitszeitNetto, laufzeitStart, laufzeitEnde,
				showBuchungspflichtig, showNichtBuchungspflichtig, ignoreErledigt, ignoreRuht,
				ignorePlanung, showSollzeitForNichtBuchungspflichtige, verteilterUrlaubInNettoAZ, parent, includePEP);
	}
	
	public Map<String, Map<Date, Duration>> getKapaForElement(Object element, final DateUtil start, final DateUtil ende,
			boolean loadIfNotInCache, boolean arbeitszeitNetto, final DateUtil laufzeitStart, final DateUtil laufzeitEnde,
			boolean showBuchungspflichtig, boolean showNichtBuchungspflichtig, boolean ignoreErledigt, boolean ignoreRuht,
			boolean ignorePlanung, boolean showSollzeitForNichtBuchungspflichtige, boolean verteilterUrlaubInNettoAZ,
			Object parent, boolean includePEP){
		// The key range is the overlap of the element window and the runtime window: start Jan 10,
		// ende Mar 31, laufzeit Feb 1 to Feb 28 gives a key range of Feb 1 to Feb 28. parent is
		// not part of the key, so calls that differ only in parent share one entry.
		final KapaKey kapaKey = new KapaKey(arbeitszeitNetto, element,
				DateUtil.min(laufzeitEnde, ende), DateUtil.max(laufzeitStart, start),
				showBuchungspflichtig, showNichtBuchungspflichtig, 
				ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
				verteilterUrlaubInNettoAZ, includePEP);
		Map<String, Map<Date, Duration>> theKapa = kapaCache.get(kapaKey);

		// With loadIfNotInCache false a miss returns null and caches nothing; getKapaSumme checks
		// for that null.
		if(theKapa == null && loadIfNotInCache) {
			// The first instanceof that matches wins, so a type placed earlier in this chain takes
			// precedence over later checks it also satisfies.
			if(element instanceof IAbstractAPZuordnung) {
				theKapa = ((IAbstractAPZuordnung)element).getKapaDaten(arbeitszeitNetto, true, start, ende);
			}else if(element instanceof XTeamXProjektLieferLeistungsart) {
				theKapa = ((XTeamXProjektLieferLeistungsart)element).getKapaDaten(arbeitszeitNetto, start, ende, true);
			}else if(element instanceof XPersonXProjektLieferLeistungsart) {
				theKapa = ((XPersonXProjektLieferLeistungsart)element).getKapaDaten(arbeitszeitNetto, start, ende, true);
			}else
			if(element instanceof Person) {
				Person person = (Person)element;
				theKapa = person.getKapaDaten(arbeitszeitNetto, start, ende,
						ignoreErledigt, ignoreRuht,
						ignorePlanung, true, includePEP);

				// With net working time and distributed vacation counted in net time, distributed
				// vacation is subtracted from SOLL per day: SOLL 8h and URLAUB_VERTEILT 2h on a
				// day leave 6h. With no URLAUB_VERTEILT series, negativeKapa returns null and
				// sumKapaMap hands SOLL back unchanged.
				if(arbeitszeitNetto && verteilterUrlaubInNettoAZ){
					theKapa.put(SOLL, sumKapaMap(theKapa.get(SOLL),negativeKapa(theKapa.get(URLAUB_VERTEILT)), true));
				}

				// Alle SummenKeys anlegen, damit auch immer Summen angezeigt werden
				for (APStatus apStatus : dataServer.getAllAPStatus()) {
					// addEmptyDataSourceIfNotAvailable returns a new map when it adds a key, so
					// theKapa must be reassigned each time.
					theKapa = addEmptyDataSourceIfNotAvailable(theKapa, String.valueOf(apStatus.getId()));
				}
				for(Projekttyp projekttyp : Projekttyp.getAll()) {
					theKapa = addEmptyDataSourceIfNotAvailable(theKapa, String.valueOf(projekttyp.name()));
				}
				theKapa = addEmptyDataSourceIfNotAvailable(theKapa, NICHT_VERBUCHT);
				theKapa = addEmptyDataSourceIfNotAvailable(theKapa, SOLL);
				theKapa = addEmptyDataSourceIfNotAvailable(theKapa, SONSTIGE_ABWESENHEITEN_NICHT_BEZAHLT);
				theKapa = addEmptyDataSourceIfNotAvailable(theKapa, SONSTIGE_ABWESENHEITEN_BEZAHLT);
				theKapa = addEmptyDataSourceIfNotAvailable(theKapa, URLAUB_VERTEILT);
				theKapa = addEmptyDataSourceIfNotAvailable(theKapa, URLAUB_GENEHMIGT);
				theKapa = addEmptyDataSourceIfNotAvailable(theKapa, VIRTUELLE_APS);
				theKapa = addEmptyDataSourceIfNotAvailable(theKapa, "zukunft");
				
				SummenEntry newSummenEntry = SummenEntry.createSummenEntry(theKapa, verteilterUrlaubInNettoAZ, arbeitszeitNetto);
				
				// Die Person muss nur fürs eigene Team informiert werden
				if(parent instanceof Team) {
					summenEntryDeterminded(new PersonInTeam(((Person)element),
							((Team)parent)), newSummenEntry);
				}else {
					summenEntryDeterminded(element, newSummenEntry);
				}				
			}else if(element instanceof RSMProjektElementForTeamDataCollection){
				// The RSM collections carry only an ID; the real object is loaded from the
				// DataServer. If it is not found, theKapa stays null and becomes an empty map
				// below. These branches pass laufzeitStart and laufzeitEnde, while the direct
				// types above pass start and ende.
				RSMProjektElementForTeamDataCollection c = (RSMProjektElementForTeamDataCollection) element;
				ProjektElement projektElement = (ProjektElement) dataServer.getObject(c.getID());
				if(projektElement != null){
					theKapa = projektElement.getKapaDatenForRessource(c.getOrgaElement(), arbeitszeitNetto, laufzeitStart, laufzeitEnde, c.isForPersonen(), ignoreErledigt, ignoreRuht);
				}
			}else if(element instanceof RSMProjektElementDataCollection){
				RSMProjektElementDataCollection c = (RSMProjektElementDataCollection) element;
				ProjektElement projektElement = (ProjektElement) dataServer.getObject(c.getID());
				if(projektElement != null){
					theKapa = projektElement.getKapaDatenForRessource(c.getOrgaElement(), arbeitszeitNetto, laufzeitStart, laufzeitEnde, false, ignoreErledigt, ignoreRuht);
				}
			}else if(element instanceof RSMApZuordnungDataCollection){
				RSMApZuordnungDataCollection c = (RSMApZuordnungDataCollection) element;
				IAbstractAPZuordnung abstractAPZuordnung = (IAbstractAPZuordnung) dataServer.getObject(c.getID());
				if(abstractAPZuordnung != null){
					theKapa = abstractAPZuordnung.getKapaDaten(arbeitszeitNetto, true, laufzeitStart, laufzeitEnde);
				}
			}else if(element instanceof RSMMoreInfoPEPEntryDataCollection){
				RSMMoreInfoPEPEntryDataCollection c = (RSMMoreInfoPEPEntryDataCollection) element;
				Personaleinsatz personaleinsatz = (Personaleinsatz) dataServer.getObject(c.getID());
				if(personaleinsatz != null){
					theKapa = personaleinsatz.getKapaDaten(laufzeitStart, laufzeitEnde);
				}
			}else if(element instanceof RSMXProjektLLADataCollection){
				RSMXProjektLLADataCollection<?> c = (RSMXProjektLLADataCollection<?>) element;
				PersistentEMPSObject object = dataServer.getObject(c.getID());
				// Any other object type behind the ID leaves theKapa null, which is cached as an
				// empty map.
				if(object instanceof XTeamXProjektLieferLeistungsart ){
					theKapa = ((XTeamXProjektLieferLeistungsart)object).getKapaDaten(arbeitszeitNetto, start, ende, true);
				}else if(object instanceof XPersonXProjektLieferLeistungsart){
					theKapa = ((XPersonXProjektLieferLeistungsart)object).getKapaDaten(arbeitszeitNetto, start, ende, true);
				}
			}else if(element instanceof RSMVirtuellesAPDataCollection){
				RSMVirtuellesAPDataCollection c = (RSMVirtuellesAPDataCollection) element;
				VirtuellesArbeitspaket ap = (VirtuellesArbeitspaket) dataServer.getObject(c.getID());
				if(ap != null){
					theKapa = ap.getKapaDaten(start, ende);
				}
			}else if(element instanceof RSMVirtuelleAPGruppeDataCollection){
				RSMVirtuelleAPGruppeDataCollection c = (RSMVirtuelleAPGruppeDataCollection) element;
				VirtuellesArbeitspaketGruppe ap = (VirtuellesArbeitspaketGruppe) dataServer.getObject(c.getID());
				if(ap != null){
					theKapa = ap.getKapaDaten(start, ende);
				}
			}else if(element instanceof Team || element instanceof Company) {
				// Starts from an immutable empty map; this is safe for the merges below because
				// sumKapa copies its arguments and writes only into a new map.
				theKapa = Collections.emptyMap();
				// Gesamtzahl der Personen für die Fortschrittsanzeige ermitteln
				if(summePersonen == null) {
					summePersonen = 0;
					this.bearbeitetePersonen = 0;
					Stack<OrganisationsElement> teams = new Stack<OrganisationsElement>();
					if(element instanceof Team) {
						teams.add(((Team)element));
					}else {
						// The raw Collection cast is needed because getSortTeamsCompanies yields
						// PersistentEMPSObject items, as the loop further down shows.
						teams.addAll((Collection<? extends OrganisationsElement>) (Collection) ((Company)element).getSortTeamsCompanies());
					}
					
					while(!teams.isEmpty()) {
						Object pop = teams.pop();
						if(pop instanceof Team) {
							Team current = ((Team)pop);
							summePersonen += current.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, false, false).size();
							for(Team team : current.getTeams()) {
								if(isTeamIncluded(team)) {
									teams.add(team);
								}
							}
							
						}else if(pop instanceof Company) {
							Company company = (Company)pop;
							
							for(PersistentEMPSObject child : company.getSortTeamsCompanies()) {
								if(child instanceof Company) {
									teams.add((OrganisationsElement)child);
								}else if(child instanceof Team) {
									if(!((Team)child).getHidden()) teams.add((OrganisationsElement)child);
								}
							}
						}
					}
					
				}
				
				final List<SummenEntry> summenEntries = new ArrayList<SummenEntry>();
				if(element instanceof Team) {
					final Team team = (Team)element;

					// Futures are joined in submission order after all bookable persons have been
					// submitted.
					List<Future<Map<String, Map<Date, Duration>>>> allKapa = new ArrayList<Future<Map<String, Map<Date, Duration>>>>();
					Collection<Person> personsInZeitraum;
					if(isFlatModel()) {
						// The HashSet drops duplicates when a person belongs to more than one
						// sub-team, so that person's capacity is counted once.
						personsInZeitraum = new HashSet<Person>(team.getPersonsInZeitraumRekursiv(laufzeitStart, laufzeitEnde));
					}else {
						personsInZeitraum = team.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, false, false);
					}
					for(final Person person : personsInZeitraum) {
						Team buchungspflichtTeam = team;
						// The flat model passes null instead of this team to the bookability
						// check.
						if(isFlatModel()) buchungspflichtTeam = null;
						// Only persons bookable in the runtime window get a task, and only when
						// showBuchungspflichtig is set; no other persons are computed in this team
						// branch.
						if(person.isBuchungspflichtigBetween(buchungspflichtTeam, laufzeitStart, laufzeitEnde)) {
							if(showBuchungspflichtig) {
								// Each bookable person is computed on the executor. The task calls
								// getKapaForElement, summenEntryDeterminded and updates
								// bearbeitetePersonen from worker threads, while kapaCache is a
								// synchronized map and the counter is an unsynchronized Integer.
								allKapa.add(getExecutor().submit(new Callable<Map<String, Map<Date, Duration>>>() {

									@Override
									public Map<String, Map<Date, Duration>> call() throws Exception {
										Map<String, Map<Date, Duration>> ret = new HashMap<String, Map<Date,Duration>>();
										// The flat model makes one call over the whole runtime
										// window. Otherwise there is one call per work contract
										// with this team, clipped to the contract: a contract from
										// Mar 15 with no end, in a runtime window of Mar 1 to Mar
										// 31, gives Mar 15 to Mar 31. A clipped range whose end is
										// not after its start is skipped.
										if(isFlatModel()) {
											Map<String, Map<Date, Duration>> kapaDaten = getKapaForElement(person, laufzeitStart, laufzeitEnde, arbeitszeitNetto,
													laufzeitStart, laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig,
													ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
													verteilterUrlaubInNettoAZ, parent, includePEP);
											ret = sumKapa(kapaDaten, ret);
										}else
										for(Workcontract wc : person.getAllWorkContract()) {
											if(ObjectUtils.equals(wc.getTeam(), team)) {
												DateUtil personStart = DateUtil.max(wc.getValidFrom(), laufzeitStart);
												DateUtil personEnd= DateUtil.min((wc.getValidTo() != null ? wc.getValidTo():laufzeitEnde), laufzeitEnde);
												if(personEnd.afterDate(personStart)) {
													Map<String, Map<Date, Duration>> kapaDaten = getKapaForElement(person, personStart, personEnd, arbeitszeitNetto,
															laufzeitStart, laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig,
															ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
															verteilterUrlaubInNettoAZ, parent, includePEP);
													ret = sumKapa(kapaDaten, ret);										
												}
											}
										}
										
										// The sum over all of the person's contracts in this team
										// is reported as one PersonInTeam entry.
										summenEntryDeterminded(new PersonInTeam(person, team), SummenEntry.createSummenEntry(ret, verteilterUrlaubInNettoAZ, arbeitszeitNetto));
										int progress;
										
										bearbeitetePersonen+= 1;
										// Percentage of persons done, truncated by the int cast: 3
										// of 12 gives 25.
										progress = (int)(100.0 * bearbeitetePersonen / summePersonen);
										// progressChanged is queued on the Swing event thread;
										// progress is a local, so the Runnable captures that
										// task's own value.
										SwingUtilities.invokeLater(new Runnable() {
											
											@Override
											public void run() {
												progressChanged(progress);
												
											}
										});
										
										return ret;
									}
								}));
								
							}
						}
					}
					
					/*
					 * Zusammenfassen
					 */
					for(Future<Map<String, Map<Date, Duration>>> future : allKapa) {
						// get blocks until the task ends. An interrupted or failed task is logged
						// and its share is left out of the team total.
						try {
							theKapa = sumKapa(theKapa, future.get());
						} catch (InterruptedException e) {
							log.error("Caught Exception", e);
						} catch (ExecutionException e) {
							log.error("Caught Exception", e);
						}
					}
					
					{
						// The team's own data, which does not come through its persons, is fetched
						// directly, given the same fixed set of keys, reported as its own
						// SummenEntry and added to the total.
						Map<String, Map<Date, Duration>> kapaDaten = team.getKapaDaten(arbeitszeitNetto, laufzeitStart,
								laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showBuchungspflichtig, includePEP);
						// Anm: NichtVerbucht ist für Teams nicht vorhanden
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, "500");
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, "501");
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, "502");
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, "503");
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, "504");
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, NICHT_VERBUCHT);
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, SOLL);
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, SONSTIGE_ABWESENHEITEN_BEZAHLT);
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, SONSTIGE_ABWESENHEITEN_NICHT_BEZAHLT);
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, URLAUB_VERTEILT);
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, URLAUB_GENEHMIGT);
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, VIRTUELLE_APS);
						kapaDaten = addEmptyDataSourceIfNotAvailable(kapaDaten, "zukunft");
						SummenEntry summenEntry = SummenEntry
								.createSummenEntry(kapaDaten, verteilterUrlaubInNettoAZ, arbeitszeitNetto);
						summenEntries .add(summenEntry);
						theKapa = sumKapa(theKapa, kapaDaten);
					}
					
					// Without the flat model each included child team goes through
					// getKapaForElement, which caches and reports it too. In the flat model its
					// persons are already in the recursive set, so only the child's own
					// getKapaDaten is added.
					for(Team child : team.getTeams()) {
						if(isTeamIncluded(child)) {
							if(!isFlatModel()) {
								theKapa = sumKapa(theKapa,
										getKapaForElement(child, start, ende, arbeitszeitNetto, laufzeitStart, laufzeitEnde,
												showBuchungspflichtig, showNichtBuchungspflichtig, ignoreErledigt, ignoreRuht,
												ignorePlanung, showSollzeitForNichtBuchungspflichtige, verteilterUrlaubInNettoAZ,
												parent, includePEP));
							
							}else {
								theKapa = sumKapa(theKapa,
										child.getKapaDaten(arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht,
												ignorePlanung, showBuchungspflichtig, includePEP));
							}
						}
					}
				}else {
					// Companies are aggregated on the calling thread. A person counts when their
					// bookability matches the flags, over their time in the team clipped to the
					// runtime window.
					Company company = (Company)element;
					for(Team team : company.getAllTeams()) {
						for(Person person : team.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, false, false)) {
							if((person.isBuchungspflichtig() && showBuchungspflichtig) ||
									(!person.isBuchungspflichtig() && showNichtBuchungspflichtig)) {
								DateUtil personStart = DateUtil.max(person.getStartzeitInTeam(team, true),laufzeitStart);
								DateUtil personEnde = DateUtil.min(person.getEndezeitInTeam(team, true),laufzeitEnde);
								Map<String, Map<Date, Duration>> kapaDaten = getKapaForElement(person, personStart, personEnde, arbeitszeitNetto,
										laufzeitStart, laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig,
										ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
										verteilterUrlaubInNettoAZ, parent, includePEP);
								summenEntryDeterminded(new PersonInTeam(person, team), 
										SummenEntry.createSummenEntry(kapaDaten, verteilterUrlaubInNettoAZ, arbeitszeitNetto));					
								theKapa = sumKapa(theKapa, kapaDaten);
								bearbeitetePersonen+= 1;
								int progress = (int)(100.0 * bearbeitetePersonen / summePersonen);
								SwingUtilities.invokeLater(() -> progressChanged(progress));
							}
						}
					}
					/*
					 * SummenEntries anlegen
					 */
					for(Team team : company.getAllTeams()) {
						// These team results only produce SummenEntry objects and are not added to
						// theKapa, because their persons are already in the company total. Repeat
						// requests with an equal key are served from kapaCache.
						summenEntryDeterminded(team, SummenEntry.createSummenEntry(getKapaForElement(team, start, ende,
									arbeitszeitNetto, laufzeitStart, laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig,
									ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
									verteilterUrlaubInNettoAZ, parent, includePEP),
									verteilterUrlaubInNettoAZ, arbeitszeitNetto));
					}
					for(Company subCompany : company.getAllCompanies()) {
						summenEntryDeterminded(company, SummenEntry.createSummenEntry(getKapaForElement(subCompany, start, ende,
								arbeitszeitNetto, laufzeitStart, laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig,
								ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
								verteilterUrlaubInNettoAZ, parent, includePEP),
								verteilterUrlaubInNettoAZ, arbeitszeitNetto));
					}
					
					{
						// The company's own data, which does not come through persons, is added to
						// the total after the person sums.
						Map<String, Map<Date, Duration>> kapaDaten = company.getKapaDaten(arbeitszeitNetto, laufzeitStart,
								laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showBuchungspflichtig, true);
						SummenEntry summenEntry = SummenEntry
								.createSummenEntry(kapaDaten, verteilterUrlaubInNettoAZ, arbeitszeitNetto);
						summenEntries .add(summenEntry);
						theKapa = sumKapa(theKapa, kapaDaten);
					}
				}
				// Reports the element's total after all persons, child elements and the element's
				// own data have been merged.
				summenEntryDeterminded(element, SummenEntry.createSummenEntry(theKapa, verteilterUrlaubInNettoAZ, arbeitszeitNetto));
			}
			// A null result is cached as an empty map, so a repeat request with the same key
			// returns it from the cache instead of recomputing.
			if(theKapa == null) {
				theKapa = Collections.emptyMap();
			}
			kapaCache.put(kapaKey, theKapa);
		}
		return theKapa;
	}

	/**
	 * Decides whether a child team takes part in both the person count and the aggregation.
	 */
	protected abstract boolean isTeamIncluded(Team team);

	/**
	 * Receives the truncated percentage on the Swing event thread.
	 */
	protected abstract void progressChanged(int progress);

	/**
	 * Called with a Person, PersonInTeam, Team or Company and its summary; in the team branch it
	 * runs on executor threads.
	 */
	protected abstract void summenEntryDeterminded(Object element, SummenEntry newSummenEntry);

	/**
	 * Runs the per-person tasks of the team branch; the calling thread blocks on their futures.
	 */
	protected abstract ExecutorService getExecutor();
	
	/**
	 * Merges two series maps key by key into a new map and leaves both arguments unchanged;
	 * neither may be null. Keys found in both are summed in the first loop and removed from the
	 * copy of second. Example: {SOLL:{d1:8h}} and {SOLL:{d1:2h}, PEP:{d1:1h}} give {SOLL:{d1:10h},
	 * PEP:{d1:1h}}.
	 */
	private Map<String, Map<Date, Duration>> sumKapa(Map<String, Map<Date, Duration>> first, Map<String, Map<Date, Duration>> second){
		Map<String, Map<Date, Duration>> ret = new HashMap<String, Map<Date,Duration>>();
		
		first = new HashMap<String, Map<Date,Duration>>(first);
		second = new HashMap<String, Map<Date,Duration>>(second);		
		
		for(Entry<String, Map<Date, Duration>> entry : first.entrySet()) {
			ret.put(entry.getKey(), sumKapaMap(entry.getValue(), second.remove(entry.getKey())));
		}
		
		// The keys left in second are absent from first, so remove returns null and sumKapaMap
		// keeps the value as it is.
		for(Entry<String, Map<Date, Duration>> entry : second.entrySet()) {
			ret.put(entry.getKey(), sumKapaMap(entry.getValue(), first.remove(entry.getKey())));
		}
		
		return ret;
	}
	
	/**
	 * Flips the sign of each day's duration so that adding the result subtracts it. A null map
	 * gives null and a null duration stays null.
	 */
	private Map<Date, Duration> negativeKapa(Map<Date, Duration> map){
		if(map == null) {
			return null;
		}
		Map<Date, Duration> ret = new HashMap<Date, Duration>();
		for(Entry<Date, Duration> subEntry : map.entrySet()) {
			Duration d = subEntry.getValue();
			if(d != null) d = d.mult(-1.0);
			ret.put(subEntry.getKey(), d);
		}
		return ret;		
	}
	
	private Map<Date, Duration> sumKapaMap(Map<Date, Duration> first, Map<Date, Duration> second){
		return sumKapaMap(first, second, true);
	}
	
	/**
	 * If either side is null, the other map itself is returned, not a copy. With allowNegative
	 * false each day is clamped at zero: 2h plus -5h gives 0.
	 */
	private Map<Date, Duration> sumKapaMap(Map<Date, Duration> first, Map<Date, Duration> second, boolean allowNegative){
		Map<Date, Duration> ret = new HashMap<Date,Duration>();
		if(second == null) return first;
		if(first == null) return second;
		first = new HashMap<Date, Duration>(first);
		second = new HashMap<Date, Duration>(second);
		
		for(Entry<Date, Duration> entry : first.entrySet()) {
			if(allowNegative) {
				ret.put(entry.getKey(), entry.getValue().plus(second.remove(entry.getKey())));
			}else {
				ret.put(entry.getKey(), Duration.max(Duration.ZERO_DURATION, entry.getValue().plus(second.remove(entry.getKey()))));
			}
		}
		
		for(Entry<Date, Duration> entry : second.entrySet()) {
			if(allowNegative) {
				ret.put(entry.getKey(), entry.getValue().plus(first.remove(entry.getKey())));
			}else {
				ret.put(entry.getKey(), Duration.max(Duration.ZERO_DURATION, entry.getValue().plus(first.remove(entry.getKey()))));
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the same map when the key already exists, otherwise a copy with an immutable empty
	 * map under the key; callers must keep the return value.
	 */
	protected Map<String, Map<Date, Duration>> addEmptyDataSourceIfNotAvailable(
			Map<String, Map<Date, Duration>> data, String string) {
		if(data.containsKey(string)) return data;
		Map<String, Map<Date, Duration>> ret = new HashMap<String, Map<Date, Duration>>(data);
		ret.put(string, Collections.emptyMap());
		return ret;
	}
	
	/**
	 * elementStart and elementEnd select the cached data, while start and end bound the days that
	 * summieren adds up across the series named in values. The result is null when the data is not
	 * cached and loadIfNotInCache is false.
	 */
	public Duration getKapaSumme(Object element, Date start, Date end, DateUtil elementStart, DateUtil elementEnd,
			List<String> values, boolean arbeitszeitNetto, DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean showBuchungspflichtig,
			boolean showNichtBuchungspflichtig, boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung, boolean showSollzeitForNichtBuchungspflichtige,
			boolean verteilterUrlaubInNettoAZ, Object parent, boolean loadIfNotInCache, boolean includePEP) {
		Duration ret = null;
		
		Map<String, Map<Date, Duration>> kapaForElement = getKapaForElement(element, elementStart, elementEnd, loadIfNotInCache, arbeitszeitNetto,
				laufzeitStart, laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig, ignoreErledigt,
				ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
				verteilterUrlaubInNettoAZ, parent, includePEP);
		if(kapaForElement != null) {
			ret = SummenEntry.summieren(kapaForElement, values, start, end);
		}
		
		return ret;
	}
}
