/*
 * Turns the capacity data of one selected project node into histogram series and supplies
 * drill-down tables for some of those series. setElement binds the node and registers this model
 * as a change listener on it. updateModel then rebuilds the series on a background thread from the
 * node's getKapaDaten map. Each series key is turned into a cached SimpleDataSource whose colour,
 * label and bar-or-line style come from the key lookups. Those cached instances are later compared
 * in moreInfoRequested to tell which series the user clicked, so the cache and the drill-down
 * branches depend on the same key strings.
 */
package de.belnevex.emps.base.ui.model.kapa;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.ui.diagramm.histogram.DefaultHistogramModel;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramDataSource;
import de.belnevex.emps.base.ui.diagramm.histogram.MoreInfoListener;
import de.belnevex.emps.base.ui.diagramm.histogram.SimpleDataSource;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypEntryDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.models.NochZuLeistenEntry;

import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BinaryOperator;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class ProjektKapaModel extends DefaultHistogramModel implements EMPSObjectListener {


	/**
	 * Last raw capacity map read from the element, keyed by series key, each value mapping a date
	 * to a duration; it is empty, never null, after a rebuild.
	 */
	private Map<String, Map<Date, Duration>> kapa;

	private Colors colors;

	private ProjektKnoten element;

	/**
	 * Resolution passed to setElement or setAufloesung; changing it through either setter triggers
	 * a rebuild.
	 */
	private int aufloesung;

	private final Translator translator;
	
	/**
	 * Cache of one data source per series key, kept across rebuilds so each series keeps the same
	 * instance and moreInfoRequested can identify it with equals.
	 */
	private final Map<String, SimpleDataSource> dataSources = new HashMap<>();




	/**
	 * Maps a series key case-insensitively to its palette colour, or to null for an unknown key.
	 * Both absence keys share one colour, and the intern, gemischt and extern variants darken the
	 * same base colour one or two steps.
	 */
	private Color getColorForKey(String key) {
		if (key.equalsIgnoreCase("geleistet"))
			return colors.getCTKP();
		if (key.equalsIgnoreCase("plan_ap")) {
			return colors.getCSollAP();
		} else if (key.equalsIgnoreCase("plan_ps")) {
			return colors.getUnSelectedForeground();
		} else if (key.equalsIgnoreCase("plan_anfang")) {
			return colors.getAnfangsplan();
		} else if (key.equalsIgnoreCase("plan_adaptiv")) {
			return colors.getCKapaSollAdaptiv();
		} else if (key.equalsIgnoreCase("nzl_person")) {
			return colors.getCTKPZukunft();
		} else if (key.equalsIgnoreCase("nzl_team")) {
			return colors.getCTKPZukunftTeam();
		} else if (key.equalsIgnoreCase("nzl_qualifikation")) {
			return colors.getCTKPZukunftQualifikation();
		} else if (key.equalsIgnoreCase("soll")) {
			return colors.getCSoll();
		} else if (key.equalsIgnoreCase("geleistet_andere_ap")) {
			return colors.getTaetigkeiten();
		} else if (key.equalsIgnoreCase("geleistet_andere_projekte")) {
			return colors.getTaetigkeiten().brighter();
		} else if (key.equalsIgnoreCase("nicht_verbucht")) {
			return colors.getCNichtverbuchtAZ();
		} else if (key.equalsIgnoreCase("anoch_zu_leisten")) {
			return colors.getCTKPZukunft();
		} else if (key.equalsIgnoreCase("sonstige_abwesenheiten_nicht_bezahlt")) {
			return colors.getCAbwesend();
		} else if (key.equalsIgnoreCase("sonstige_abwesenheiten_bezahlt")) {
			return colors.getCAbwesend();
		} else if (key.equalsIgnoreCase("urlaub_genehmigt")) {
			return colors.getUrlaubGenehmigt();
		} else if (key.equalsIgnoreCase("nzl_team_intern")) {
			return colors.getCTKPZukunftTeam();
		} else if (key.equalsIgnoreCase("nzl_person_intern")) {
			return colors.getCTKPZukunft();
		} else if (key.equalsIgnoreCase("nzl_person_extern")) {
			return colors.getCTKPZukunft().darker();
		} else if (key.equalsIgnoreCase("nzl_team_gemischt")) {
			return colors.getCTKPZukunftTeam().darker();
		} else if (key.equalsIgnoreCase("nzl_team_extern")) {
			return colors.getCTKPZukunftTeam().darker().darker();
		} else if (key.equalsIgnoreCase("nzl_qualifikation_intern")) {
			return colors.getCTKPZukunft();
		} else if (key.equalsIgnoreCase("nzl_qualifikation_gemischt")) {
			return colors.getCTKPZukunft().darker();
		} else if (key.equalsIgnoreCase("nzl_qualifikation_extern")) {
			return colors.getCTKPZukunft().darker().darker();
		} else if (key.equalsIgnoreCase("zgesamte_leistung")) {
			return colors.getCSoll();
		} else if (key.equalsIgnoreCase("verteilte_leistung")) {
			return colors.getCSollAP();
		} else if (key.equalsIgnoreCase("verliehen")) {
			return colors.getLeihArbeitspaket();
		} else if (key.equalsIgnoreCase("url_vert")) {
			return colors.getCUrlaubVerteilt();
		} else if (key.equalsIgnoreCase("zukunft")) {
			return colors.getCTKPZukunft();
		}
		return null;
	}

	/**
	 * Maps a series key case-insensitively to its translated legend name, or to null for an
	 * unknown key. "plan_adaptiv" and "anoch_zu_leisten" both become "Restaufwand".
	 */
	private String getNameForKey(String key) {
		if (key.equalsIgnoreCase("geleistet")) {
			return translator.translate("Geleistet");
		} else if (key.equalsIgnoreCase("plan_ps")) {
			return translator.translate("Plan");
		} else if (key.equalsIgnoreCase("plan_anfang")) {
			return translator.translate("Anfangsplan");
		} else if (key.equalsIgnoreCase("plan_ap")) {
			return translator.translate("Plan Arbeitspakete");
		} else if (key.equalsIgnoreCase("plan_adaptiv")) {
			return translator.translate("Restaufwand");
		} else if (key.equalsIgnoreCase("nzl_person")) {
			return translator.translate("Restaufwand Person");
		} else if (key.equalsIgnoreCase("nzl_team")) {
			return translator.translate("Restaufwand Team");
		} else if (key.equalsIgnoreCase("nzl_qualifikation")) {
			return translator.translate("Restaufwand Qualifikation");
		} else if (key.equalsIgnoreCase("soll")) {
			return translator.translate("Soll-Arbeitszeit");
		} else if (key.equalsIgnoreCase("geleistet_andere_ap")) {
			return translator.translate("Tätigkeiten in anderen Arbeitspaketen");
		} else if (key.equalsIgnoreCase("geleistet_andere_projekte")) {
			return translator.translate("Tätigkeiten in anderen Projekten");
		} else if (key.equalsIgnoreCase("nicht_verbucht")) {
			return translator.translate("Nicht verbuchte Arbeitszeit");
		} else if (key.equalsIgnoreCase("anoch_zu_leisten")) {
			return translator.translate("Restaufwand");
		} else if (key.equalsIgnoreCase("sonstige_abwesenheiten_bezahlt")) {
			return translator.translate("Bezahlte Abwesenheiten");
		} else if (key.equalsIgnoreCase("sonstige_abwesenheiten_nicht_bezahlt")) {
			return translator.translate("Unbezahlte Abwesenheiten");
		} else if (key.equalsIgnoreCase("urlaub_genehmigt")) {
			return translator.translate("Genehmigter Urlaub");
		} else if (key.equalsIgnoreCase("verteilte_leistung")) {
			return translator.translate("Verteilte Leistung");
		} else if (key.equalsIgnoreCase("nzl_team_intern")) {
			return translator.translate("Teamleistung intern");
		} else if (key.equalsIgnoreCase("nzl_person_intern")) {
			return translator.translate("Personenleistung intern");
		} else if (key.equalsIgnoreCase("nzl_person_extern")) {
			return translator.translate("Personenleistung extern");
		} else if (key.equalsIgnoreCase("nzl_team_extern")) {
			return translator.translate("Teamleistung extern");
		} else if (key.equalsIgnoreCase("nzl_team_gemischt")) {
			return translator.translate("Teamleistung gemischt");
		} else if (key.equalsIgnoreCase("zgesamte_leistung")) {
			return translator.translate("Gesamtleistung");
		} else if (key.equalsIgnoreCase("nzl_qualifikation_intern")) {
			return translator.translate("Qualifikationsleistung intern");
		} else if (key.equalsIgnoreCase("nzl_qualifikation_gemischt")) {
			return translator.translate("Qualifikationsleistung gemischt");
		} else if (key.equalsIgnoreCase("nzl_qualifikation_extern")) {
			return translator.translate("Qualifikationsleistung extern");
		} else if (key.equalsIgnoreCase("url_vert")) {
			return translator.translate("Verteilter Urlaub");
		} else if (key.equalsIgnoreCase("verliehen")) {
			return translator.translate("Verliehen");
		} else if (key.equalsIgnoreCase("zukunft")) {
			return translator.translate("Zukunftsprojekte");
		}
		return null;
	}

	/**
	 * Returns the same translated text as getNameForKey for every key listed there, and null
	 * otherwise; it is used as the data source's description.
	 */
	private String getDescriptionForKey(String key) {
		if (key.equalsIgnoreCase("geleistet"))
			return translator.translate("Geleistet");
		if (key.equalsIgnoreCase("plan_ps"))
			return translator.translate("Plan");
		if (key.equalsIgnoreCase("plan_anfang"))
			return translator.translate("Anfangsplan");
		if (key.equalsIgnoreCase("plan_ap"))
			return translator.translate("Plan Arbeitspakete");
		if (key.equalsIgnoreCase("plan_adaptiv"))
			return translator.translate("Restaufwand");
		if (key.equalsIgnoreCase("nzl_person"))
			return translator.translate("Restaufwand Person");
		if (key.equalsIgnoreCase("nzl_team"))
			return translator.translate("Restaufwand Team");
		if (key.equalsIgnoreCase("nzl_qualifikation"))
			return translator.translate("Restaufwand Qualifikation");
		if (key.equalsIgnoreCase("soll"))
			return translator.translate("Soll-Arbeitszeit");
		if (key.equalsIgnoreCase("geleistet_andere_ap"))
			return translator.translate("Tätigkeiten in anderen Arbeitspaketen");
		if (key.equalsIgnoreCase("geleistet_andere_projekte"))
			return translator.translate("Tätigkeiten in anderen Projekten");
		if (key.equalsIgnoreCase("nicht_verbucht"))
			return translator.translate("Nicht verbuchte Arbeitszeit");
		if (key.equalsIgnoreCase("anoch_zu_leisten"))
			return translator.translate("Restaufwand");
		if (key.equalsIgnoreCase("sonstige_abwesenheiten_bezahlt"))
			return translator.translate("Bezahlte Abwesenheiten");
		if (key.equalsIgnoreCase("sonstige_abwesenheiten_nicht_bezahlt"))
			return translator.translate("Unbezahlte Abwesenheiten");
		if (key.equalsIgnoreCase("urlaub_genehmigt"))
			return translator.translate("Genehmigter Urlaub");
		if (key.equalsIgnoreCase("verteilte_leistung"))
			return translator.translate("Verteilte Leistung");
		if (key.equalsIgnoreCase("nzl_team_intern"))
			return translator.translate("Teamleistung intern");
		if (key.equalsIgnoreCase("nzl_person_intern"))
			return translator.translate("Personenleistung intern");
		if (key.equalsIgnoreCase("nzl_person_extern"))
			return translator.translate("Personenleistung extern");
		if (key.equalsIgnoreCase("nzl_team_extern"))
			return translator.translate("Teamleistung extern");
		if (key.equalsIgnoreCase("nzl_team_gemischt"))
			return translator.translate("Teamleistung gemischt");
		if (key.equalsIgnoreCase("zgesamte_leistung"))
			return translator.translate("Gesamtleistung");
		if (key.equalsIgnoreCase("nzl_qualifikation_intern"))
			return translator.translate("Qualifikationsleistung intern");
		if (key.equalsIgnoreCase("nzl_qualifikation_gemischt"))
			return translator.translate("Qualifikationsleistung gemischt");
		if (key.equalsIgnoreCase("nzl_qualifikation_extern"))
			return translator.translate("Qualifikationsleistung extern");
		if (key.equalsIgnoreCase("url_vert"))
			return translator.translate("Verteilter Urlaub");
		if (key.equalsIgnoreCase("verliehen"))
			return translator.translate("Verliehen");
		if (key.equalsIgnoreCase("zukunft"))
			return translator.translate("Zukunftsprojekte");
		return null;
	}

	/**
	 * Keys drawn as line curves; every other key becomes a bar series. contains matches the key
	 * string exactly.
	 */
	private final Set<String> linienKurven = new HashSet<>(Arrays.asList("plan_anfang","soll","plan_ps", "plan_ap", "plan_adaptiv","verteilte_leistung","zgesamte_leistung"));

	private boolean getIsSaeuleForKey(String key) {
		return !linienKurven.contains(key);
	}

	/**
	 * Rebinds only when a different element instance or a different resolution is passed;
	 * otherwise nothing happens, including the colour update. The listener is moved from the old
	 * element to the new one before the rebuild, so later attribute changes refresh the new node
	 * only. Passing null detaches the model and yields an empty histogram.
	 */
	public void setElement(int aufloesung, ProjektKnoten element, Colors colors) {
		if (element != this.element || this.aufloesung != aufloesung) {
			if (this.element instanceof PersistentEMPSObject) {
				((PersistentEMPSObject) this.element).removeEMPSObjectListener(this);
			}
			this.aufloesung = aufloesung;
			this.element = element;
			this.colors = colors;
			if (element instanceof PersistentEMPSObject) {
				((PersistentEMPSObject) element).addEMPSObjectListener(this);
			}

			updateModel();
		}
	}


	public ProjektKapaModel(DataServer server, Translator translator) {
		super("PJP");
		this.server = server;
		this.translator = translator;
	}

	/**
	 * The colour, bar style, name and description are fixed when a key is first seen. Later calls
	 * for the same key only replace the values, so a palette passed to a later setElement does not
	 * recolour existing series.
	 */
	private SimpleDataSource getOrCreateKapaDataSource(String key, Map<Date, Duration> values) {


		SimpleDataSource ret = dataSources.get(key);

		if (ret == null) {
			ret = new SimpleDataSource(getColorForKey(key), getIsSaeuleForKey(key), values, getNameForKey(key), getDescriptionForKey(key), null);

			dataSources.put(key, ret);
		} else {
			ret.setData(values);
		}
		return ret;

	}

	/**
	 * Each call starts a new low-priority thread. Threads run one after another under the model's
	 * monitor, but their start order is not guaranteed. The change event is fired on the Swing
	 * event thread after the series have been re-added.
	 */
	private void updateModel() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (ProjektKapaModel.this) {

					// The series are detached first so that keys missing from the new data
					// disappear. Their cached instances stay in dataSources for reuse.
					removeAllDataSources();
					// This element type is queried through its two-argument getKapaDaten overload,
					// with false as the second argument; all other nodes use the one-argument form
					// with the same net or gross flag.
					if (element instanceof XTeamXProjektLieferLeistungsart) {

						kapa = ((XTeamXProjektLieferLeistungsart) element).getKapaDaten(arbeitszeitNetto, false);
					}
					else if (element != null) {
						kapa = element.getKapaDaten(arbeitszeitNetto);
					}
					else
					{
						kapa = Collections.emptyMap();
					}

					// A null result is normalised to an empty map, so the loop below and later
					// readers of kapa never see null.
					if (kapa == null) {
						kapa = Collections.emptyMap();
					}

					// "soll" is always sorted first
					TreeMap<String, Map<Date, Duration>> treeMap = new TreeMap<String, Map<Date, Duration>>(new Comparator<String>() {

						@Override
						public int compare(String o1, String o2) {
							if (o1.equalsIgnoreCase("soll")) {
								return -1;
							}
							if (o2.equalsIgnoreCase("soll")) {
								return 1;
							}
							// Apart from "soll", keys are ordered by plain case-sensitive String
							// order, which sets the order in which series are added.
							return o1.compareTo(o2);
						}

					});
					treeMap.putAll(kapa);



					for (Entry<String, Map<Date,Duration>> source: treeMap.entrySet()) {
						// Keys beginning with an underscore are left out of the chart.
						if (!(source.getKey().startsWith("_"))) {
							SimpleDataSource dataSource = getOrCreateKapaDataSource(source.getKey(),source.getValue());
							// Only these series get a drill-down. They match the branches in
							// moreInfoRequested that fill the table; any other series would open
							// an empty table.
							if (Arrays.asList("geleistet", "nzl_person", "nzl_team", "geleistet_andere_ap", "geleistet_andere_projekte").contains(source.getKey()) ) {
								dataSource.setHasMoreInfo(true);
							}
							addDataSource(dataSource);
						}
					}

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							fireHistogramModelChanged();
						}
					});
				}
			}
		});

		thread.setPriority(Thread.MIN_PRIORITY);

		thread.start();
	}




	/**
	 * Changes to these attributes do not trigger a rebuild. Every other attribute name, including
	 * null, starts a background recompute.
	 */
	private final Set<String> notToBeUpdated = new HashSet<>(Arrays.asList("konten_planstunden_datum", "anfangstermin_start", "anfangstermin_ende", "no_of_ap_w_status"));
	private final DataServer server;

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (!(notToBeUpdated.contains(attribute))) {
			updateModel();
		}
	}

	/**
	 * Creation and deletion events are ignored; only attribute changes refresh the chart.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}


	/**
	 * Passed unchanged to getKapaDaten on each rebuild; it starts as true.
	 */
	private boolean arbeitszeitNetto = true;

	public void setArbeitszeitNetto(boolean arbeitszeitNetto) {
		this.arbeitszeitNetto = arbeitszeitNetto;
		updateModel();
	}

	public void setAufloesung(int aufloesung) {
		this.aufloesung = aufloesung;
		updateModel();
	}


	/**
	 * For a future project, adds one vertical marker at the current time plus the root element's
	 * buffer in days. A null buffer counts as zero. For example, a buffer of 14 puts the line two
	 * weeks from now. Any other node falls back to the superclass dates.
	 */
	@Override
	public List<Date> getAdditionalVerticalDates() {
		if ((element != null) && (element.isZukunftsProjekt())) {
			Calendar cal = Calendar.getInstance();
			Integer pufferzeit = element.getRootElement().getPufferzeit();
			if (pufferzeit == null) {
				pufferzeit = 0;
			}
			cal.add(Calendar.DATE, pufferzeit);
			return Collections.singletonList(cal.getTime());
		}
		return super.getAdditionalVerticalDates();
	}




	@Override
	public boolean isAnythingSelected() {
		return this.element != null;
	}

	@Override
	public String getReferenceObjectName() {
		// An empty string is returned when no node is bound, matching isAnythingSelected.
		return (this.element!=null) ? this.element.getName() : "";
	}

	/**
	 * Immutable row of a drill-down table: resource name, work package or project label, and
	 * duration.
	 */
	class MoreInfo {

		private final String person;

		private final String arbeitspaket;

		private final Duration duration;

		public MoreInfo(String person, String arbeitspaket, Duration duration) {
			this.person = person;
			this.arbeitspaket = arbeitspaket;
			this.duration = duration;
		}

		public String getPerson() {
			return person;
		}

		public String getArbeitspaket() {
			return arbeitspaket;
		}

		public Duration getDuration() {
			return duration;
		}
	}


	/**
	 * Builds the drill-down table for the clicked series and date range. The Person and
	 * Arbeitspaket columns always exist. The duration column header and the title are set by
	 * whichever branch matches the data source instance. If no branch matches, the table stays
	 * empty and keeps the header "???" and the title "Titel".
	 */
	public Entry<String, ? extends TableModel> moreInfoRequested(MoreInfoListener moreInfoListener, HistogramDataSource dataSource, Date startDate, Date endDate) {

		String title = "Titel";

		final ListTableModel<MoreInfo> tableModel = new ListTableModel<>();


		tableModel.addColumn(new ColumnDelegate<MoreInfo>(String.class, translator.translate("Person"), new ColumnValue<MoreInfo>() {

			@Override
			public String getValue(MoreInfo e) {
				return e.getPerson();
			}

		}));

		tableModel.addColumn(new ColumnDelegate<MoreInfo>(String.class, translator.translate("Arbeitspaket"), new ColumnValue<MoreInfo>() {

			@Override
			public String getValue(MoreInfo e) {
				return e.getArbeitspaket();
			}

		}));

		ColumnDelegate<MoreInfo> durationColumn = new ColumnDelegate<MoreInfo>(Duration.class, "???", new ColumnValue<MoreInfo>() {

			@Override
			public Duration getValue(MoreInfo e) {
				return e.getDuration();
			}

		});



		// Bookings of the element in the range are grouped by person plus work package and summed
		// per group. For example, two bookings by one person on one package of 2h and 3h give a
		// single 5h row. Each group holds at least one item, so the reduce result is always
		// present.
		if (dataSource.equals(dataSources.get("geleistet"))) {
			List<MoreInfo> values = server.getPM().getBuchungsInfoFor(element, null).parallelStream()
			.filter(info -> DateUtil.between(info.getDatum(), startDate, endDate))
			.map(info -> new MoreInfo(info.getPerson(), info.getAp().toString(), info.getGeleistet()))

			.collect(Collectors.groupingBy(p -> p.getPerson() + "@@@" + p.getArbeitspaket()))
			.values().parallelStream()
			.map(
				l -> l.stream().reduce(new BinaryOperator<ProjektKapaModel.MoreInfo>() {

					@Override
					public MoreInfo apply(MoreInfo t, MoreInfo u) {
						return new MoreInfo(t.getPerson(), t.getArbeitspaket(), t.getDuration().plus(u.getDuration()));
					}
				})
			)
			.filter(o -> o.isPresent())
			.map(o -> o.orElse(null))
			.collect(Collectors.toList());

			title = translator.translate("Geleistet");
			durationColumn.setColumnName(title);
			tableModel.addAll(values);

		} else if (dataSource.equals(dataSources.get("nzl_person")) || dataSource.equals(dataSources.get("nzl_team"))) {

			// The clicked series decides whether team or person entries are kept, so the rows of
			// the team and person remaining-effort series do not overlap.
			final boolean isTeam = dataSource.equals(dataSources.get("nzl_team"));
			if (element instanceof ProjektKnoten) {
				ProjektKnoten knoten = element;
				List<NochZuLeistenEntry> entries = Collections.emptyList();

				// Only project elements and work packages provide remaining-effort entries; any
				// other node keeps the empty list.
				if (knoten instanceof ProjektElement) {
					entries = ((ProjektElement) knoten).getNochZuLeistenEntries(startDate, endDate);
				}
				else if (knoten instanceof Arbeitspaket) {
					entries = ((Arbeitspaket) knoten).getNochZuLeistenEntries(startDate, endDate);
				}


				title = translator.translate("Restaufwand");
				durationColumn.setColumnName(title);

				List<MoreInfo> values = entries.stream().filter(e -> (isTeam==e.isTeam())).map(e -> new MoreInfo(e.getRessource(), e.getArbeitspaketNummer() + " " + e.getArbeitspaketName(), e.getNochZuLeisten())).collect(Collectors.toList());

				tableModel.addAll(values);
			}
		}
		else if (dataSource.equals(dataSources.get("geleistet_andere_ap")) || dataSource.equals(dataSources.get("geleistet_andere_projekte"))) {
			final boolean isAndereProjekte = dataSource.equals(dataSources.get("geleistet_andere_projekte"));
			// Only an assignment to a work package has a resource whose other work can be listed.
			// For any other element the table keeps only its headers, although the duration header
			// is still set.
			if (element instanceof IAbstractAPZuordnung) {
				IAbstractAPZuordnung zuordnung = (IAbstractAPZuordnung) element;
				OrganisationsElement ressource = zuordnung.getZugewieseneRessource();
				if (isAndereProjekte) {
					title = translator.translate("Tätigkeiten in anderen Projekten");
				}
				else {
					title = translator.translate("Tätigkeiten in anderen Arbeitspaketen");
				}
				durationColumn.setColumnName(title);
				if (ressource instanceof Person) {
					final Person person = (Person) ressource;
					List<MoreInfo> allEntries = getEntriesForPerson(startDate, endDate, isAndereProjekte, zuordnung, person);
					// Rows with a duration of zero or less are dropped here on top of the zero
					// filter in getEntriesForPerson.
					tableModel.addAll(allEntries.stream().filter(e -> e.getDuration().greaterThan(Duration.ZERO_DURATION)).collect(Collectors.toList()));
				}
				else if (ressource instanceof Team) {
					final Team team = (Team) ressource;
					// For a team, each member's range is narrowed to the time they belonged to the
					// team. For example, a member who joined mid-range is counted only from the
					// joining date, and the rows of all members are combined.
					tableModel.addAll(

						team.getPersonsInZeitraum(startDate, endDate, false)
						.parallelStream()
					.map(p -> getEntriesForPerson(DateUtil.max(startDate, p.getStartzeitInTeam(team, false)), DateUtil.min(endDate, p.getEndezeitInTeam(team, false)), isAndereProjekte, zuordnung, p))
					.flatMap(l -> l.stream())
					.collect(Collectors.toList()));
				}
			}
		}



		// The duration column is added last, so it appears after the Person and Arbeitspaket
		// columns with the header chosen above.
		tableModel.addColumn(durationColumn);
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		// The singleton map only serves to return a key-value pair. The key reads as title,
		// element and date range, for example "Geleistet - node - start bis end", with dates
		// formatted in the default locale's medium style.
		return (Entry<String,? extends TableModel>) Collections.singletonMap(title +" - " + element + " - " + String.format("%s bis %s", df.format(startDate), df.format(endDate)), tableModel).entrySet().iterator().next();
	}


	/**
	 * The query range is first cut to the assignment's real start and end. Booked hours and
	 * remaining hours from the person's other work are then combined into one row per returned
	 * entry, labelled with project number and name. Rows whose summed duration equals exactly zero
	 * are removed. The flag is inverted when passed on, so true asks for other projects rather
	 * than other work packages of the same project.
	 */
	private List<MoreInfo> getEntriesForPerson(Date startDate, Date endDate, final boolean isAndereProjekte, IAbstractAPZuordnung zuordnung, final Person person) {
		List<RSMMoreInfoProjekttypEntryDataCollection> all = new ArrayList<RSMMoreInfoProjekttypEntryDataCollection>();

		DateUtil startDatum = DateUtil.max(startDate, zuordnung.getRealDatumStart());
		DateUtil endeDatum = DateUtil.min(endDate, zuordnung.getRealDatumEnde());

		all.addAll(person.getGeleistetInfoAndere(startDatum, endeDatum, zuordnung, !isAndereProjekte));
		all.addAll(person.getNochZuLeistenInfoAndere(startDatum, endeDatum, zuordnung, !isAndereProjekte));

		return all.stream().map(e -> new MoreInfo(person.toString(), e.getProjektnummer() + " " + e.getProjektName(), sumStunden(e))).filter(e -> (!e.getDuration().equals(Duration.ZERO_DURATION))).collect(Collectors.toList());
	}

	/**
	 * Null hours count as zero. For example, 3h booked and a null remaining value give 3h, and two
	 * nulls give zero, which getEntriesForPerson then filters out.
	 */
	private Duration sumStunden(RSMMoreInfoProjekttypEntryDataCollection e) {
		Duration geleistet = ObjectUtils.coalesce(e.getIstStunden(), Duration.ZERO_DURATION);
		Duration nochZuLeisten = ObjectUtils.coalesce(e.getNochZuLeisten(), Duration.ZERO_DURATION);
		return geleistet.plus(nochZuLeisten);
	}
}
