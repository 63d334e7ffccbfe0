/*
 * Computes per-element capacity data: for each data-source key, a map from date to Duration.
 * Results are held in a per-instance cache keyed by element, date window and filter flags.
 * getKapaForElement picks a loader by the element's runtime type. For a Team it loads each person
 * as a task on the subclass executor and then adds the team's own data and its sub-teams. For a
 * Company it walks persons, teams and sub-companies in turn. Each computed person, team or company
 * total is passed to summenEntryDeterminded, and progress goes to progressChanged on the Swing
 * event thread. getColorMap builds one static colour table for the same data-source keys.
 */
package de.belnevex.emps.server.dataModel.kapa;

import de.belnevex.base.ui.Colors;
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
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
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

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AdmileoKapaModel {
	private static final Logger log = LoggerFactory.getLogger(AdmileoKapaModel.class);
	/**
	 * These strings are keys of the outer map returned by getKapaForElement; getColorMap uses the
	 * same keys for colours.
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
	public static final String VERLIEHEN = "verliehen";
	public static final String PERSOENLICHE_AUFGABEN = "web_aufg_pers";
	public static final String EINFACHE_AUFTRAEGE = "web_aufg_einf";
	public static final String GRUNDLAST = "aaa_grundlast";
	public static final String PROJEKT_VORGAENGE = "web_projekt_vorgaenge";

	/**
	 * Counts persons already loaded in the Team and Company branches, for the progress percentage.
	 * It is reset only when summePersonen is counted.
	 */
	private Integer bearbeitetePersonen = 0;
	/**
	 * Total number of persons used as the progress denominator. Null means not yet counted.
	 * Nothing in this class sets it back to null, so it is counted on the first Team or Company
	 * load of an instance only.
	 */
	private Integer summePersonen = null;

	/**
	 * Cache of finished results. It is a ConcurrentHashMap because Team loads call
	 * getKapaForElement for persons from executor threads at the same time.
	 */
	private final Map<KapaKey, Map<String, Map<Date, Duration>>> kapaCache = new ConcurrentHashMap<>();
	private final DataServer dataServer;
	/**
	 * When true, a Team load takes the persons of all sub-teams at once and leaves out the team
	 * when checking Buchungspflicht. When false, it works contract by contract and recurses into
	 * child teams.
	 */
	private boolean flatModel = false;
	/**
	 * Static and built once, so the first DataServer passed to getColorMap fixes its content for
	 * every instance.
	 */
	private static Map<String, Color> colorMap;

	public AdmileoKapaModel(final DataServer dataServer) {
		this.dataServer = dataServer;
	}

	public boolean isFlatModel() {
		return flatModel;
	}

	public void setFlatModel(final boolean flatModel) {
		this.flatModel = flatModel;
	}

	/**
	 * Convenience overload that always loads on a cache miss, so it never returns null.
	 */
	public Map<String, Map<Date, Duration>> getKapaForElement(final Object element, final DateUtil start, final DateUtil ende, final boolean arbeitszeitNetto,
			final DateUtil laufzeitStart, final DateUtil laufzeitEnde, boolean showBuchungspflichtig, boolean showNichtBuchungspflichtig, boolean ignoreErledigt,
			boolean ignoreRuht, boolean ignorePlanung, boolean showSollzeitForNichtBuchungspflichtige, boolean verteilterUrlaubInNettoAZ, final Object parent, final boolean includePEP) {
		return getKapaForElement(element, start, ende, true, arbeitszeitNetto, laufzeitStart, laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig, ignoreErledigt,
				ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige, verteilterUrlaubInNettoAZ, parent, includePEP);
	}

	/**
	 * @param loadIfNotInCache - wenn die Kapa noch nicht im Cache ist, wird sie geladen, sonst wird null zurueckgegeben
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Map<Date, Duration>> getKapaForElement(final Object element, final DateUtil start, final DateUtil ende, final boolean loadIfNotInCache, final boolean arbeitszeitNetto,
			final DateUtil laufzeitStart, final DateUtil laufzeitEnde, boolean showBuchungspflichtig, boolean showNichtBuchungspflichtig, boolean ignoreErledigt, boolean ignoreRuht,
			boolean ignorePlanung, boolean showSollzeitForNichtBuchungspflichtige, boolean verteilterUrlaubInNettoAZ, final Object parent, final boolean includePEP) {
		// The key stores the intersection of the requested window and the Laufzeit. For example,
		// start day 1, ende day 31 and Laufzeit day 10 to 20 give a key window of day 10 to 20.
		// The flags are part of the key, so any flag change is a separate cache entry.
		final KapaKey kapaKey = new KapaKey(arbeitszeitNetto, element, DateUtil.min(laufzeitEnde, ende), DateUtil.max(laufzeitStart, start), showBuchungspflichtig,
				showNichtBuchungspflichtig, ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige, verteilterUrlaubInNettoAZ, includePEP);
		Map<String, Map<Date, Duration>> theKapa = kapaCache.get(kapaKey);
		// On a miss with loadIfNotInCache false, nothing is computed or cached, and null is
		// returned.
		if (theKapa == null && loadIfNotInCache) {
			if (element instanceof IAbstractAPZuordnung) {
				theKapa = ((IAbstractAPZuordnung)element).getKapaDaten(arbeitszeitNetto, true, start, ende);
			}
			else if (element instanceof XTeamXProjektLieferLeistungsart) {
				theKapa = ((XTeamXProjektLieferLeistungsart)element).getKapaDaten(arbeitszeitNetto, start, ende, true);
			}
			else if (element instanceof XPersonXProjektLieferLeistungsart) {
				theKapa = ((XPersonXProjektLieferLeistungsart)element).getKapaDaten(arbeitszeitNetto, start, ende, true);
			}
			else if (element instanceof Person) {
				final Person person = (Person)element;
				theKapa = person.getKapaDaten(arbeitszeitNetto, start, ende, ignoreErledigt, ignoreRuht, ignorePlanung, true, includePEP);

				// For net working time with distributed leave, SOLL becomes SOLL plus the negated
				// URLAUB_VERTEILT per date; for example, 8h SOLL minus 8h distributed leave gives
				// 0h. If URLAUB_VERTEILT is absent, negativeKapa returns null and sumKapaMap
				// leaves SOLL unchanged. This writes into the map returned by the person.
				if (arbeitszeitNetto && verteilterUrlaubInNettoAZ) {
					// BZ is SOLL - Urlaub
					theKapa.put(SOLL, sumKapaMap(theKapa.get(SOLL), negativeKapa(theKapa.get(URLAUB_VERTEILT)), true));
				}

				// Ensures every AP status id and Projekttyp name exists as a key, even with no
				// data, so consumers summing or colouring by key find an entry.
				for (final APStatus apStatus : dataServer.getAllAPStatus()) {
					theKapa = addEmptyDataSourceIfNotAvailable(theKapa, String.valueOf(apStatus.getId()));
				}

				for (final Projekttyp projekttyp : Projekttyp.getAll()) {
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

				// The summary is built after the empty keys are added, so it sees the full key
				// set.
				final SummenEntry newSummenEntry = SummenEntry.createSummenEntry(theKapa, verteilterUrlaubInNettoAZ, arbeitszeitNetto);

				// With a Team parent, the entry is reported under PersonInTeam, so the same person
				// in two teams gives two separate entries.
				if (parent instanceof Team) {
					summenEntryDeterminded(new PersonInTeam(person, (Team)parent), newSummenEntry);
				}
				else {
					summenEntryDeterminded(element, newSummenEntry);
				}
			}
			else if (element instanceof RSMProjektElementForTeamDataCollection) {
				final  RSMProjektElementForTeamDataCollection elementForTeam = (RSMProjektElementForTeamDataCollection) element;
				// The data collection only carries an ID; the persistent object is looked up on
				// the DataServer. If it is not found, theKapa stays null and is cached as an empty
				// map below.
				final ProjektElement projektElement = (ProjektElement) dataServer.getObject(elementForTeam.getID());

				if (projektElement != null) {
					// Unlike the Person branch, the RSM collection loaders use the Laufzeit
					// bounds, not start and ende.
					theKapa = projektElement.getKapaDatenForRessource(elementForTeam.getOrgaElement(), arbeitszeitNetto, laufzeitStart, laufzeitEnde, elementForTeam.isForPersonen(),
							ignoreErledigt, ignoreRuht);
				}
			}
			else if (element instanceof RSMProjektElementDataCollection) {
				final RSMProjektElementDataCollection projektElementCollection = (RSMProjektElementDataCollection) element;
				final ProjektElement projektElement = (ProjektElement) dataServer.getObject(projektElementCollection.getID());

				if (projektElement != null) {
					theKapa = projektElement.getKapaDatenForRessource(projektElementCollection.getOrgaElement(), arbeitszeitNetto, laufzeitStart, laufzeitEnde, false, ignoreErledigt,
							ignoreRuht);
				}

			}
			else if(element instanceof RSMApZuordnungDataCollection){
				final RSMApZuordnungDataCollection apZuordnungCollection = (RSMApZuordnungDataCollection) element;
				final  IAbstractAPZuordnung abstractAPZuordnung =  (IAbstractAPZuordnung) dataServer.getObject(apZuordnungCollection.getID());

				if(abstractAPZuordnung != null) {
					theKapa = abstractAPZuordnung.getKapaDaten(arbeitszeitNetto, true, laufzeitStart, laufzeitEnde);
				}
			}
			else if(element instanceof RSMMoreInfoPEPEntryDataCollection) {
				final RSMMoreInfoPEPEntryDataCollection moreInfoCollection = (RSMMoreInfoPEPEntryDataCollection) element;
				final Personaleinsatz personaleinsatz = (Personaleinsatz) dataServer.getObject(moreInfoCollection.getID());

				if(personaleinsatz != null) {
					theKapa = personaleinsatz.getKapaDaten(laufzeitStart, laufzeitEnde);
				}

			}
			else if(element instanceof  RSMXProjektLLADataCollection) {
				final RSMXProjektLLADataCollection<?> llaCollection = (RSMXProjektLLADataCollection<?>) element;

				// The looked-up object may be either link type; any other type leaves theKapa
				// null.
				PersistentEMPSObject object = dataServer.getObject(llaCollection.getID());

				if(object instanceof XTeamXProjektLieferLeistungsart) {
					theKapa = ((XTeamXProjektLieferLeistungsart)object).getKapaDaten(arbeitszeitNetto, start, ende, true);
				}
				else if (object instanceof XPersonXProjektLieferLeistungsart) {
					theKapa = ((XPersonXProjektLieferLeistungsart)object).getKapaDaten(arbeitszeitNetto, start, ende, true);
				}
			}
			else if(element instanceof RSMVirtuellesAPDataCollection) {
				final RSMVirtuellesAPDataCollection virtuellesApCollection = (RSMVirtuellesAPDataCollection) element;

				final VirtuellesArbeitspaket ap = (VirtuellesArbeitspaket) dataServer.getObject(virtuellesApCollection.getID());

				if(ap != null) {
					theKapa = ap.getKapaDaten(start, ende);
				}
			}
			else if(element instanceof RSMVirtuelleAPGruppeDataCollection) {
				final RSMVirtuelleAPGruppeDataCollection virtuelleApGruppeCollection = (RSMVirtuelleAPGruppeDataCollection) element;

				final  VirtuellesArbeitspaketGruppe ap = (VirtuellesArbeitspaketGruppe) dataServer.getObject(virtuelleApGruppeCollection.getID());

				if(ap != null) {
					theKapa = ap.getKapaDaten(start, ende);
				}
			}
			else if (element instanceof Team || element instanceof Company) {
				// Starts as an immutable empty map. That is safe because sumKapa always builds a
				// new HashMap and never writes into its operands.
				theKapa = Collections.emptyMap();

				// Counts every person that can be reached under the element once, before any
				// loading, so the progress percentage has a fixed denominator.
				if (summePersonen == null) {
					summePersonen = 0;
					bearbeitetePersonen = 0;

					// Depth-first walk with an explicit stack; teams and companies are pushed
					// together as OrganisationsElement.
					final Stack<OrganisationsElement> teams = new Stack<>();

					if (element instanceof Team) {
						teams.add((Team)element);
					}
					else {
						final Company company = (Company)element;
						// For a Company, its direct children are pushed without a hidden check.
						// Deeper levels are filtered as shown below.
						company.getSortTeamsCompanies().stream().map(OrganisationsElement.class::cast).forEach(teams::add);
					}

					while (!teams.isEmpty()) {
						final Object pop = teams.pop();
						if (pop instanceof Team) {
							final Team current = (Team)pop;

							// Each team adds its own persons in range, so a person in two counted
							// teams adds two.
							summePersonen += current.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, false, false).size();

							for (final Team team : current.getTeams()) {
								// Sub-teams are pushed only if the subclass includes them. Below,
								// child companies are always pushed, and hidden child teams are
								// skipped.
								if (isTeamIncluded(team)) {
									teams.add(team);
								}
							}

						}
						else if (pop instanceof Company) {
							final Company company = (Company)pop;

							for (final PersistentEMPSObject child : company.getSortTeamsCompanies()) {
								if (child instanceof Company) {
									teams.add((OrganisationsElement)child);
								}
								else if (child instanceof Team) {
									if (!((Team)child).getHidden()) {
										teams.add((OrganisationsElement)child);
									}
								}
							}
						}
					}
				}

				final List<SummenEntry> summenEntries = new ArrayList<SummenEntry>();

				if (element instanceof Team) {
					final Team team = (Team)element;

					final List<Future<Map<String, Map<Date, Duration>>>> allKapa = new ArrayList<Future<Map<String, Map<Date, Duration>>>>();

					Collection<Person> personsInZeitraum = null;

					if (isFlatModel()) {
						// The recursive list is put into a HashSet, so a person in several
						// sub-teams is loaded once.
						personsInZeitraum = new HashSet<Person>(team.getPersonsInZeitraumRekursiv(laufzeitStart, laufzeitEnde));
					}
					else {
						personsInZeitraum = team.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, false, false);
					}

					for (final Person person : personsInZeitraum) {
						Team buchungspflichtTeam = team;

						if (isFlatModel()) {
							// In the flat model, null is passed instead of the team for the
							// Buchungspflicht check.
							buchungspflichtTeam = null;
						}

						// Only persons that pass the Buchungspflicht check are loaded, and only
						// when showBuchungspflichtig is set. showNichtBuchungspflichtig is not
						// checked here, so other persons add nothing to a Team load.
						if (person.isBuchungspflichtigBetween(buchungspflichtTeam, laufzeitStart, laufzeitEnde) && showBuchungspflichtig) {

							// Each person is loaded as its own task on the subclass executor. The
							// nested getKapaForElement calls share kapaCache, a ConcurrentHashMap,
							// from several threads.
							allKapa.add(getExecutor().submit(new Callable<Map<String, Map<Date, Duration>>>() {

								@Override
								public Map<String, Map<Date, Duration>> call() throws Exception {

									Map<String, Map<Date, Duration>> ret = new HashMap<String, Map<Date, Duration>>();

									// In the flat model, a person is loaded once for the whole
									// Laufzeit, whatever contracts they hold.
									if (isFlatModel()) {
										final Map<String, Map<Date, Duration>> kapaDaten = getKapaForElement(person, laufzeitStart, laufzeitEnde, arbeitszeitNetto, laufzeitStart, laufzeitEnde,
												showBuchungspflichtig, showNichtBuchungspflichtig, ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
												verteilterUrlaubInNettoAZ, parent, includePEP);

										ret = sumKapa(kapaDaten, ret);
									}
									else {
										// Only contracts with this team count, each clipped to the
										// Laufzeit, and the per-contract results are summed per
										// date.
										for (final Workcontract wc : person.getAllWorkContract()) {
											if (ObjectUtils.equals(wc.getTeam(), team)) {
												final DateUtil personStart = DateUtil.max(wc.getValidFrom(), laufzeitStart);
												// A null validTo means an open-ended contract. For
												// example, a contract from day 10 to day 20 and a
												// Laufzeit from day 1 to day 30 give day 10 to day
												// 20.
												final DateUtil personEnde = DateUtil.min(wc.getValidTo() != null ? wc.getValidTo() : laufzeitEnde, laufzeitEnde);

												// Contracts whose clipped window is empty or
												// inverted are skipped, so they add no data.
												if (personEnde.afterDate(personStart)) {
													final Map<String, Map<Date, Duration>> kapaDaten = getKapaForElement(person, personStart, personEnde, arbeitszeitNetto, laufzeitStart,
															laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig, ignoreErledigt, ignoreRuht, ignorePlanung,
															showSollzeitForNichtBuchungspflichtige, verteilterUrlaubInNettoAZ, parent, includePEP);

													ret = sumKapa(kapaDaten, ret);
												}
											}
										}
									}

									// Reported from the worker thread, so the callback runs off
									// the event thread.
									summenEntryDeterminded(new PersonInTeam(person, team), SummenEntry.createSummenEntry(ret, verteilterUrlaubInNettoAZ, arbeitszeitNetto));

									// Progress
									bearbeitetePersonen++;
									// Percentage done: for example, 3 of 12 persons gives (int)
									// 25.0 = 25.
									final int progress = (int) (100.0 * bearbeitetePersonen / summePersonen);

									// The value is captured in a final local and posted to the
									// Swing event thread, where progressChanged runs.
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

					// get blocks until each task is done, in submission order. A failed or
					// interrupted task is only logged, so that person's data is left out of the
					// total.
					for (final Future<Map<String, Map<Date, Duration>>> future : allKapa) {
						try {
							theKapa = sumKapa(theKapa, future.get());
						}
						catch (final InterruptedException e) {
							log.error("Caught Exception", e);
						}
						catch (final ExecutionException e) {
							log.error("Caught Exception", e);
						}
					}

					// Adds the team's own data, not taken from its persons, with the listed keys
					// forced present before its summary is built.
					Map<String, Map<Date, Duration>> kapaDaten = team.getKapaDaten(arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung,
							showBuchungspflichtig, includePEP);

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

					final SummenEntry summenEntry = SummenEntry.createSummenEntry(kapaDaten, verteilterUrlaubInNettoAZ, arbeitszeitNetto);

					summenEntries.add(summenEntry);

					// The team's own data is added to the person sum, so the team total includes
					// both.
					theKapa = sumKapa(theKapa, kapaDaten);

					for (final Team child : team.getTeams()) {
						if (isTeamIncluded(child)) {
							// In the non-flat model, a child is loaded through getKapaForElement,
							// so it is cached and reports its own entries. In the flat model, its
							// persons are already in the recursive set, so only child.getKapaDaten
							// is added.
							if (!isFlatModel()) {
								theKapa = sumKapa(theKapa,
										getKapaForElement(child, start, ende, arbeitszeitNetto, laufzeitStart, laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig,
												ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige, verteilterUrlaubInNettoAZ, parent, includePEP));
							}
							else {
								theKapa = sumKapa(theKapa,
										child.getKapaDaten(arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showBuchungspflichtig, includePEP));
							}
						}
					}
				}
				else {
					final Company company = (Company)element;

					for (final Team team : company.getAllTeams()) {
						// The Company branch loads persons one after another on the calling
						// thread, not through the executor.
						for (final Person person : team.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, false, false)) {
							// && binds tighter than ||, so a person is loaded if bookable and
							// showBuchungspflichtig is set, or if not bookable and
							// showNichtBuchungspflichtig is set.
							if (person.isBuchungspflichtig() && showBuchungspflichtig || !person.isBuchungspflichtig() && showNichtBuchungspflichtig) {
								// The person's window is their time in this team, clipped to the
								// Laufzeit.
								final DateUtil personStart = DateUtil.max(person.getStartzeitInTeam(team, true), laufzeitStart);
								final DateUtil personEnde = DateUtil.min(person.getEndezeitInTeam(team, true), laufzeitEnde);
								final Map<String, Map<Date, Duration>> kapaDaten = getKapaForElement(person, personStart, personEnde, arbeitszeitNetto, laufzeitStart, laufzeitEnde,
										showBuchungspflichtig, showNichtBuchungspflichtig, ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
										verteilterUrlaubInNettoAZ, parent, includePEP);
								summenEntryDeterminded(new PersonInTeam(person, team), SummenEntry.createSummenEntry(kapaDaten, verteilterUrlaubInNettoAZ, arbeitszeitNetto));
								theKapa = sumKapa(theKapa, kapaDaten);

								// Progress
								bearbeitetePersonen++;
								final int progress = (int) (100.0 * bearbeitetePersonen / summePersonen);
								SwingUtilities.invokeLater(() -> progressChanged(progress));
							}
						}
					}

					// Each team's result is fetched through getKapaForElement, so it may come from
					// the cache, and it is reported under the team.
					for (final Team team : company.getAllTeams()) {
						summenEntryDeterminded(
								team,
								SummenEntry.createSummenEntry(
										getKapaForElement(team, start, ende, arbeitszeitNetto, laufzeitStart, laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig,
												ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige, verteilterUrlaubInNettoAZ, parent, includePEP),
										verteilterUrlaubInNettoAZ, arbeitszeitNetto));
					}

					// Each sub-company's result is reported with the parent company as the
					// element, so the callback gets the company once per sub-company.
					for (final Company subCompany : company.getAllCompanies()) {
						summenEntryDeterminded(
								company,
								SummenEntry.createSummenEntry(
										getKapaForElement(subCompany, start, ende, arbeitszeitNetto, laufzeitStart, laufzeitEnde, showBuchungspflichtig, showNichtBuchungspflichtig,
												ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige, verteilterUrlaubInNettoAZ, parent, includePEP),
										verteilterUrlaubInNettoAZ, arbeitszeitNetto));
					}

					// The company's own data is always loaded with includePEP set to true,
					// whatever the argument is.
					final Map<String, Map<Date, Duration>> kapaDaten = company.getKapaDaten(arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung,
							showBuchungspflichtig, true);
					final SummenEntry summenEntry = SummenEntry.createSummenEntry(kapaDaten, verteilterUrlaubInNettoAZ, arbeitszeitNetto);
					summenEntries.add(summenEntry);

					theKapa = sumKapa(theKapa, kapaDaten);
				}

				// Finally, the element's own total is reported.
				summenEntryDeterminded(element, SummenEntry.createSummenEntry(theKapa, verteilterUrlaubInNettoAZ, arbeitszeitNetto));
			}

			// A loader that found nothing yields an empty map. The cache therefore never holds
			// null, and such a key is not loaded again.
			if (theKapa == null) {
				theKapa = Collections.emptyMap();
			}

			kapaCache.put(kapaKey, theKapa);
		}

		return theKapa;
	}

	/**
	 * Decides which sub-teams take part in counting and in Team loads.
	 */
	protected abstract boolean isTeamIncluded(Team child);

	/**
	 * Called in this class only through SwingUtilities.invokeLater, so it runs on the event
	 * thread.
	 */
	protected abstract void progressChanged(int progress);

	/**
	 * Receives every computed total. In Team loads it is called from executor threads.
	 */
	protected abstract void summenEntryDeterminded(Object element, SummenEntry summenEntry);

	/**
	 * Used only for the per-person tasks of a Team load.
	 */
	protected abstract ExecutorService getExecutor();

	/**
	 * Joins two key maps by taking the union of their keys and summing the date maps per key with
	 * negatives allowed. Both arguments must be non-null, because both are copied.
	 */
	private Map<String, Map<Date, Duration>> sumKapa(final Map<String, Map<Date, Duration>> op1, final Map<String, Map<Date, Duration>> op2) {
		Map<String, Map<Date, Duration>> ret = new HashMap<String, Map<Date, Duration>>();

		Map<String, Map<Date, Duration>> op1Clon = new HashMap<String, Map<Date, Duration>>(op1);
		Map<String, Map<Date, Duration>> op2Clon = new HashMap<String, Map<Date, Duration>>(op2);

		for (Entry<String, Map<Date, Duration>> entry : op1Clon.entrySet()) {
			// Removing the matched key from the op2 copy leaves only op2-only keys for the second
			// loop. Those keys get null as the other operand, so their map is kept as it is.
			ret.put(entry.getKey(), sumKapaMap(entry.getValue(), op2Clon.remove(entry.getKey())));
		}

		for (Entry<String, Map<Date, Duration>> entry : op2Clon.entrySet()) {
			ret.put(entry.getKey(), sumKapaMap(entry.getValue(), op1Clon.remove(entry.getKey())));
		}

		return ret;
	}

	/**
	 * Returns a new map with every Duration multiplied by -1. A null map gives null, and null
	 * values stay null.
	 */
	private Map<Date, Duration> negativeKapa(final Map<Date, Duration> op1) {
		if (op1 == null) {
			return null;
		}

		Map<Date, Duration> ret = new HashMap<Date, Duration>();

		for (Entry<Date, Duration> subEntry : op1.entrySet()) {
			Duration d = subEntry.getValue();

			if (d != null) {
				d = d.mult(-1);
			}
			ret.put(subEntry.getKey(), d);
		}

		return ret;
	}

	private Map<Date, Duration> sumKapaMap(final Map<Date, Duration> op1, final Map<Date, Duration> op2) {
		return sumKapaMap(op1, op2, true);
	}

	/**
	 * Sums two date maps per date. If allowNegative is false, each sum is clamped at zero; for
	 * example, 3h plus -5h gives -2h, or 0h when clamped.
	 */
	private Map<Date, Duration> sumKapaMap(final Map<Date, Duration> op1, final Map<Date, Duration> op2, boolean allowNegative) {
		Map<Date, Duration> ret = new HashMap<Date, Duration>();

		// If one operand is null, the other map is returned itself, not a copy.
		if (op2 == null) {
			return op1;
		}

		if (op1 == null) {
			return op2;
		}

		Map<Date, Duration> op1Clon = new HashMap<Date, Duration>(op1);
		Map<Date, Duration> op2Clon = new HashMap<Date, Duration>(op2);

		for (Entry<Date, Duration> entry : op1Clon.entrySet()) {
			if (allowNegative) {
				// Removing from the op2 copy means shared dates are summed once. Dates that exist
				// only in op1 get null as the plus argument.
				ret.put(entry.getKey(), entry.getValue().plus(op2Clon.remove(entry.getKey())));
			}
			else {
				ret.put(entry.getKey(), Duration.max(Duration.ZERO_DURATION, (entry.getValue().plus(op2Clon.remove(entry.getKey())))));
			}
		}
		// Only dates missing from op1 remain here.
		for (Entry<Date, Duration> entry : op2Clon.entrySet()) {
			if (allowNegative) {
				ret.put(entry.getKey(), entry.getValue().plus(op1Clon.remove(entry.getKey())));
			}
			else {
				ret.put(entry.getKey(), Duration.max(Duration.ZERO_DURATION, (entry.getValue().plus(op1Clon.remove(entry.getKey())))));
			}
		}

		return ret;
	}

	/**
	 * Returns a copy with the key mapped to an empty date map when the key is missing; otherwise
	 * it returns the input map itself. data must be non-null.
	 */
	protected Map<String, Map<Date, Duration>> addEmptyDataSourceIfNotAvailable(final Map<String, Map<Date, Duration>> data, final String dataSource) {
		if (!data.containsKey(dataSource)) {
			Map<String, Map<Date, Duration>> ret = new HashMap<String, Map<Date, Duration>>(data);
			ret.put(dataSource, Collections.<Date, Duration> emptyMap());
			return ret;
		}
		return data;
	}

	public Duration getKapaSumme(final Object element, final java.util.Date start, final java.util.Date end, final DateUtil elementStart, final DateUtil elementEnd,
			final List<String> values, final boolean arbeitszeitNetto, final DateUtil laufzeitStart, final DateUtil laufzeitEnde, final boolean showBuchungspflichtig,
			final boolean showNichtBuchungspflichtig, final boolean ignoreErledigt, final boolean ignoreRuht, final boolean ignorePlanung,
			final boolean showSollzeitForNichtBuchungspflichtige, final boolean verteilterUrlaubInNettoAZ, final Object parent, boolean loadIfNotInCache, final boolean includePEP) {
		Duration ret = null;

		// Goes through the cache, so with loadIfNotInCache false this sums only data that is
		// already computed.
		Map<String, Map<Date, Duration>> kapaForElement = getKapaForElement(element, elementStart, elementEnd, loadIfNotInCache, arbeitszeitNetto, laufzeitStart, laufzeitEnde,
				showBuchungspflichtig, showNichtBuchungspflichtig, ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige, verteilterUrlaubInNettoAZ, parent,
				includePEP);

		// kapaForElement is null only on a cache miss without loading, and then the method returns
		// null.
		if (kapaForElement != null) {
			ret = SummenEntry.summieren(kapaForElement, values, start, end);
		}
		return ret;
	}


	/**
	 * Lazily fills the shared table. Later puts overwrite earlier ones, so the order of the blocks
	 * decides which colour wins when keys clash.
	 */
	public static Map<String, Color> getColorMap(final DataServer dataServer) {

		if (colorMap == null) {
			colorMap = new HashMap<String, Color>();
			final Colors colors = Colors.createColor(null);

			colorMap.put("geleistet", new Color(211, 157, 91));
			colorMap.put(PEP, new Color(238, 201, 0));
			colorMap.put(PERSOENLICHE_AUFGABEN, new Color(208, 171, 0));
			colorMap.put(PROJEKT_VORGAENGE, new Color(186, 0, 13));
			colorMap.put(EINFACHE_AUFTRAEGE, new Color(178, 141, 0));
			colorMap.put(GRUNDLAST, new Color(64, 64, 64));
			colorMap.put("plan_ps", new Color(102, 51, 0));
			colorMap.put("plan_adaptiv", new Color(244, 224, 81));
			colorMap.put("nzl_person", colors.getCTKPZukunft());
			colorMap.put("nzl_team", colors.getCTKPZukunftTeam());
			colorMap.put("nzl_qualifikation", colors.getCTKPZukunftQualifikation());
			colorMap.put(SOLL, colors.getUnSelectedForeground());
			colorMap.put(NICHT_VERBUCHT, new Color(232, 70, 19));
			colorMap.put(NOCH_ZU_LEISTEN, new Color(119, 21, 51));
			colorMap.put(SONSTIGE_ABWESENHEITEN_BEZAHLT, new Color(95, 145, 81));
			colorMap.put(SONSTIGE_ABWESENHEITEN_NICHT_BEZAHLT, new Color(28, 90, 58));
			colorMap.put(URLAUB_GENEHMIGT, new Color(179, 211, 139));
			colorMap.put(VERLIEHEN, new Color(153, 0, 51));
			colorMap.put(URLAUB_VERTEILT, new Color(179, 211, 139));
			colorMap.put("zukunft", colors.getCTKPZukunft());

			colorMap.put(VIRTUELLE_APS, 		new Color(242, 146, 110));

			// Collectors.toMap throws IllegalStateException on a duplicate key, so the AP status
			// ids must be distinct as strings.
			final Map<String, Color> collect = dataServer.getAllAPStatus().stream().collect(Collectors.toMap(u -> String.valueOf(u.getId()), u -> getColorForAPStatus(u, colors)));
			collect.forEach((u, v) -> colorMap.put(u, v));

			// ProjektUntertyp ids are keys here only when the subtype has an RSM colour.
			final Map<String, Color> projekttypColors = dataServer.getAllEMPSObjects(ProjektUntertyp.class, null)
					.stream()
					.filter(u -> (u.getRSMColor() != null))
					.collect(Collectors.toMap(u -> String.valueOf(u.getId()), u -> u.getRSMColor()));

			projekttypColors.forEach((u, v) -> colorMap.put(u, v));

			// The same colours are also keyed by lowercase hex RGB; for example, Color(255, 128,
			// 0) gives the key "ff8000".
			dataServer.getAllEMPSObjects(ProjektUntertyp.class, null)
			.stream()
			.filter(u -> (u.getRSMColor() != null))
			.forEach(u -> colorMap.put((String.format("%02x%02x%02x", u.getRSMColor().getRed(), u.getRSMColor().getGreen(), u.getRSMColor().getBlue())), u.getRSMColor()));

			// Projekttyp names are put last, so they override any earlier key with the same
			// string.
			final Map<String, Color> projektTypColors = Arrays.asList(Projekttyp.values())
					.stream()
					.collect(Collectors.toMap(u -> u.name(), u -> getColorForProjekttyp(u)));

			projektTypColors.forEach((u, v) -> {
				colorMap.put(u, v);
			});
		}

		return colorMap;
	}

	/**
	 * Maps each group of project types to one colour; any type not listed gets black.
	 */
	private static Color getColorForProjekttyp(final Projekttyp projekttyp) {

		if (Arrays.asList(Projekttyp.INT, Projekttyp.INT_ZUK).contains(projekttyp)) {
			return new Color(131, 183, 224);
		}

		if (Arrays.asList(Projekttyp.EXT, Projekttyp.EXT_ZUK).contains(projekttyp)) {
			return new Color(17, 79, 125);
		}

		if (Arrays.asList(Projekttyp.KST, Projekttyp.IDEE).contains(projekttyp)) {
			return new Color(201, 216, 228);
		}

		if (Arrays.asList(Projekttyp.PV).contains(projekttyp)) {
			return new Color(17, 38, 60);
		}

		return Color.black;
	}

	/**
	 * Flags are checked in a fixed order and the first match wins, so a status that is both aktiv
	 * and erledigt gets yellow. A status with no flag set gets black.
	 */
	private static Color getColorForAPStatus(final APStatus status, final Colors colors) {

		if (status.isAktiv()) {
			return colors.getYellow();
		}

		if (status.isErledigt()) {
			return colors.getGreen();
		}

		if (status.isNacharbeit()) {
			return colors.getCNacharbeit();
		}

		if (status.isRuht()) {
			return colors.getRuht();
		}

		if (status.isPlanung()) {
			return colors.getCPlanung();
		}

		return Color.BLACK;
	}

}
