/*
 * Feeds the RSM histogram with one data source per capacity series of the selected element.
 * setElement and every option setter call calculate, which snapshots element, parent and run time,
 * increments a generation counter and hands the work to AdmileoKapaModel on a thread pool. The
 * result is stored under the model's lock only if no newer calculation has started, then turned
 * into data sources on the Swing thread. The wrapped AdmileoKapaModel gets its team filter and
 * executor from this object and reports progress and sums back through it, and the sum getters ask
 * it directly with the current options.
 */
package de.belnevex.emps.rsm.model.kapa;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.DefaultHistogramModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.kapa.AdmileoKapaModel;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Capacity histogram of the resource manager (RSM) for the element selected in its tree (company,
 * team, person, project …): one data source per capacity series of the element within the run
 * time, worked out by the capacity model of the server in the background. The model also gives
 * the sums of the element and of other elements, as far as they have been worked out.
 */
public class ResourceKapaModel extends DefaultHistogramModel {
	private static final Logger log = LoggerFactory.getLogger(ResourceKapaModel.class);

	/** Series that make up the work of an element: booked, not booked, virtual work packages, still to do, lent. */
	private static final List<String> ACHIEVED_TOTAL = Arrays.asList("geleistet", AdmileoKapaModel.NICHT_VERBUCHT, AdmileoKapaModel.VIRTUELLE_APS,
			"_nzl_summe", "zukunft", AdmileoKapaModel.VERLIEHEN);
	private static final List<String> TARGET_TIME = Arrays.asList(AdmileoKapaModel.SOLL);
	/**
	 * Series of these project types, and of subtypes belonging to them, make up the external
	 * activities.
	 */
	private static final List<Projekttyp> EXTERNE_PROJEKTTYPEN = Arrays.asList(Projekttyp.EXT, Projekttyp.EXT_ZUK);

	private final DataServer dataServer;
	private final Translator translator;
	private final AdmileoKapaModel kapaModel;
	/**
	 * At least one thread even if the runtime reports none; the same pool serves the capacity
	 * model through getExecutor.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors()));
	/**
	 * Copy-on-write lets addRessourceKapaModelListener run while summenEntryDeterminded iterates,
	 * whichever thread each runs on.
	 */
	private final List<RessourceKapaModelListener> ressourceKapaModelListeners = new CopyOnWriteArrayList<RessourceKapaModelListener>();

	private Object element;
	private Object parent;
	private Colors colors;
	private DateUtil laufzeitStart;
	private DateUtil laufzeitEnde;

	private boolean arbeitszeitNetto;
	private boolean verteilterUrlaubInNettoAZ;
	private boolean ignoreErledigt;
	private boolean ignoreRuht;
	private boolean ignorePlanung;
	private boolean showBuchungspflichtig = true;
	private boolean showNichtBuchungspflichtig;
	private boolean showSollzeitForNichtBuchungspflichtige;
	private boolean groupByProjektTyp;
	/**
	 * Null means every team is included, as isTeamIncluded below shows.
	 */
	private Collection<IAbstractPersistentEMPSObject> visibleTeams;

	/**
	 * Volatile, as the background task writes these and callers read them without the lock.
	 */
	private volatile boolean calculating;
	private volatile Map<String, Map<Date, Duration>> data = Collections.emptyMap();
	private volatile SummenEntry summenEntry;
	/**
	 * Generation counter, only touched under the model's lock; a task whose number no longer
	 * matches has been overtaken.
	 */
	private int calculation;

	public ResourceKapaModel(LauncherInterface launcher) {
		super("RSM");
		this.dataServer = launcher.getDataserver();
		this.translator = launcher.getTranslator();
		this.kapaModel = new AdmileoKapaModel(dataServer) {
			@Override
			protected boolean isTeamIncluded(Team team) {
				// Read on every check, so a later setVisibleTeams takes effect with the
				// recalculation it triggers.
				return visibleTeams == null || visibleTeams.contains(team);
			}

			@Override
			protected void progressChanged(int progress) {
				fireProgressChanged(progress);
			}

			@Override
			protected void summenEntryDeterminded(Object element, SummenEntry entry) {
				for (RessourceKapaModelListener listener : ressourceKapaModelListeners) {
					listener.summenEntryDetermined(element, entry);
				}
			}

			@Override
			protected ExecutorService getExecutor() {
				return executor;
			}
		};
	}

	public void addRessourceKapaModelListener(RessourceKapaModelListener listener) {
		ressourceKapaModelListeners.add(listener);
	}

	/**
	 * Shows the capacity of the element (below the parent in the tree) within the given run time;
	 * the colours are those of the user.
	 */
	public void setElement(Object element, Object parent, Colors colors, DateUtil laufzeitStart, DateUtil laufzeitEnde) {
		this.element = element;
		this.parent = parent;
		this.colors = colors;
		this.laufzeitStart = laufzeitStart;
		this.laufzeitEnde = laufzeitEnde;
		// Every call starts a new calculation, even with unchanged values.
		calculate();
	}

	/**
	 * Works the series out anew in the background. A newer calculation makes the result of an older
	 * one void.
	 */
	private synchronized void calculate() {
		// E.g. calculations 1 and 2 are started in turn; when 1 finishes, calculation is already
		// 2, so its result is dropped.
		final int thisCalculation = ++calculation;
		// Snapshot taken under the lock, so later setElement calls cannot change what this task
		// computes; the option flags, by contrast, are read when the task runs.
		final Object theElement = element;
		final Object theParent = parent;
		final DateUtil start = laufzeitStart;
		final DateUtil ende = laufzeitEnde;
		// Stays true until the newest calculation stores its result; overtaken tasks leave it as
		// it is.
		calculating = true;
		// Progress 0 is announced on the Swing thread before the work starts.
		SwingUtilities.invokeLater(() -> fireProgressChanged(0));
		executor.submit(() -> {
			Map<String, Map<Date, Duration>> neu = Collections.emptyMap();
			try {
				// Without an element or a full run time the result stays empty, which clears the
				// histogram.
				if (theElement != null && start != null && ende != null) {
					neu = kapaModel.getKapaForElement(theElement, start, ende, arbeitszeitNetto, start, ende, showBuchungspflichtig,
							showNichtBuchungspflichtig, ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
							verteilterUrlaubInNettoAZ, theParent, true);
				}
			} catch (RuntimeException e) {
				// A failed calculation is logged and treated as empty, so the progress still ends
				// and the old bars are removed.
				log.error("Caught Exception", e);
			}
			// A null result is turned into an empty map, so getData never returns null.
			final Map<String, Map<Date, Duration>> result = neu == null ? Collections.<String, Map<Date, Duration>>emptyMap() : neu;
			synchronized (ResourceKapaModel.this) {
				// Checked under the same lock that increments the counter, so no newer request can
				// come in between check and store.
				if (thisCalculation != calculation) {
					return;
				}
				data = result;
				// Without a run time there are no sums; otherwise they are built from the same
				// result as the bars.
				summenEntry = start == null || ende == null ? null : SummenEntry.createSummenEntry(result, verteilterUrlaubInNettoAZ, arbeitszeitNetto, start, ende);
				calculating = false;
			}
			SwingUtilities.invokeLater(() -> {
				synchronized (ResourceKapaModel.this) {
					// Checked again on the Swing thread, since a newer calculation may have
					// started after the store; that one will redraw when it finishes.
					if (thisCalculation != calculation) {
						return;
					}
				}
				fillDataSources(result);
				fireHistogramModelChanged();
				// Null ends the progress display.
				fireProgressChanged(null);
			});
		});
	}

	/**
	 * One data source per series; series whose key starts with "_" are sums for internal use. With
	 * grouping by project type, the series of the project subtypes are added up per project type.
	 */
	private void fillDataSources(Map<String, Map<Date, Duration>> kapa) {
		// Grouping works on a new map; getData keeps the ungrouped series.
		Map<String, Map<Date, Duration>> series = groupByProjektTyp ? groupByProjekttyp(kapa) : kapa;
		Map<String, Color> colorMap = AdmileoKapaModel.getColorMap(dataServer);
		Map<String, ProjektUntertyp> untertypen = getProjektUntertypen();
		// The sources are rebuilt from scratch for every result.
		removeAllDataSources();
		// "soll" comes first, the others follow by key.
		TreeMap<String, Map<Date, Duration>> sorted = new TreeMap<String, Map<Date, Duration>>((a, b) -> {
			// Without this, two SOLL keys would compare as -1 and the TreeMap would never
			// recognise an existing SOLL entry.
			if (a.equals(b)) {
				return 0;
			}
			if (AdmileoKapaModel.SOLL.equals(a)) {
				return -1;
			}
			if (AdmileoKapaModel.SOLL.equals(b)) {
				return 1;
			}
			return a.compareTo(b);
		});
		sorted.putAll(series);
		for (Map.Entry<String, Map<Date, Duration>> entry : sorted.entrySet()) {
			String key = entry.getKey();
			// Internal sums such as "_nzl_summe" are not drawn.
			if (key.startsWith("_")) {
				continue;
			}
			ProjektUntertyp untertyp = untertypen.get(key);
			// Subtype series carry the subtype's name; grouped keys are project type names and,
			// like any other key, go through the translator.
			String name = untertyp != null ? untertyp.getName() : translator.translate(key);
			// Colour from the server's map; otherwise the user's unselected foreground, or gray
			// while no colours are set.
			Color color = colorMap.getOrDefault(key, colors == null ? Color.GRAY : colors.getUnSelectedForeground());
			// Only subtype series get a hatched colour.
			Color hatched = untertyp != null ? untertyp.getRSMColorHatched() : null;
			// The target time is drawn as a line over the bars of the work.
			boolean saeule = !AdmileoKapaModel.SOLL.equals(key);
			addDataSource(new SimpleDataSourceWithKey(color, saeule, entry.getValue(), name, name, key, hatched));
		}
	}

	private Map<String, ProjektUntertyp> getProjektUntertypen() {
		Map<String, ProjektUntertyp> untertypen = new HashMap<String, ProjektUntertyp>();
		for (ProjektUntertyp untertyp : dataServer.getAllEMPSObjects(ProjektUntertyp.class, null)) {
			// The series of a subtype are keyed by its RSM colour (see KapaDaten).
			untertypen.put(untertyp.getRSMColorAsHex() != null ? untertyp.getRSMColorAsHex() : String.valueOf(untertyp.getId()), untertyp);
		}
		return untertypen;
	}

	private Map<String, Map<Date, Duration>> groupByProjekttyp(Map<String, Map<Date, Duration>> kapa) {
		Map<String, ProjektUntertyp> untertypen = getProjektUntertypen();
		Map<String, Map<Date, Duration>> grouped = new HashMap<String, Map<Date, Duration>>();
		for (Map.Entry<String, Map<Date, Duration>> entry : kapa.entrySet()) {
			ProjektUntertyp untertyp = untertypen.get(entry.getKey());
			// E.g. two subtypes of the same project type with 3 h and 2 h on one day become one
			// series keyed by the type name with 5 h; a key that is no subtype keeps its name and
			// is merged with a group of the same name if one exists.
			String key = untertyp != null && untertyp.getProjekttyp() != null ? untertyp.getProjekttyp().name() : entry.getKey();
			Map<Date, Duration> sum = grouped.computeIfAbsent(key, k -> new HashMap<Date, Duration>());
			for (Map.Entry<Date, Duration> tag : entry.getValue().entrySet()) {
				// Null durations are skipped rather than added.
				if (tag.getValue() != null) {
					sum.merge(tag.getKey(), tag.getValue(), (a, b) -> a.plus(b));
				}
			}
		}
		return grouped;
	}

	@Override
	public SimpleDataSourceWithKey getDataSource(int index) {
		// fillDataSources adds only SimpleDataSourceWithKey instances, which this cast relies on.
		return (SimpleDataSourceWithKey) super.getDataSource(index);
	}

	public boolean isCalculating() {
		return calculating;
	}

	/** The series of the element last worked out, by key. */
	public Map<String, Map<Date, Duration>> getData() {
		return data;
	}

	/** The sums of the element last worked out within the run time, or null. */
	public SummenEntry getSummenEntry() {
		return summenEntry;
	}

	private Duration getSumme(Object element, Date start, Date end, DateUtil elementStart, DateUtil elementEnd, List<String> keys) {
		// Uses the options and run time as they are now, which may differ from those of the
		// calculation last drawn.
		return kapaModel.getKapaSumme(element, start, end, elementStart, elementEnd, keys, arbeitszeitNetto, laufzeitStart, laufzeitEnde,
				showBuchungspflichtig, showNichtBuchungspflichtig, ignoreErledigt, ignoreRuht, ignorePlanung, showSollzeitForNichtBuchungspflichtige,
				verteilterUrlaubInNettoAZ, null, false, true);
	}

	/**
	 * The work of the element between start and end: booked, not booked, virtual work packages,
	 * still to do and lent; null as long as its capacity has not been worked out.
	 */
	public Duration getAchievedTotal(Object element, Date start, Date end, DateUtil elementStart, DateUtil elementEnd) {
		return getSumme(element, start, end, elementStart, elementEnd, ACHIEVED_TOTAL);
	}

	/** The target time of the element between start and end, or null as above. */
	public Duration getTargetTime(Object element, Date start, Date end, DateUtil elementStart, DateUtil elementEnd) {
		return getSumme(element, start, end, elementStart, elementEnd, TARGET_TIME);
	}

	/** The work of the element on external projects between start and end, or null as above. */
	public Duration getExternalActivities(Object element, Date start, Date end, DateUtil elementStart, DateUtil elementEnd) {
		// Collects both project type names and subtype keys, so the sum covers the series whether
		// they are keyed by type or by subtype.
		List<String> keys = new ArrayList<String>();
		for (Projekttyp projekttyp : EXTERNE_PROJEKTTYPEN) {
			keys.add(projekttyp.name());
		}
		for (Map.Entry<String, ProjektUntertyp> untertyp : getProjektUntertypen().entrySet()) {
			if (EXTERNE_PROJEKTTYPEN.contains(untertyp.getValue().getProjekttyp())) {
				keys.add(untertyp.getKey());
			}
		}
		return getSumme(element, start, end, elementStart, elementEnd, keys);
	}

	public Object getElement() {
		return element;
	}

	public Object getParent() {
		return parent;
	}

	public DateUtil getLaufzeitStart() {
		return laufzeitStart;
	}

	public DateUtil getLaufzeitEnde() {
		return laufzeitEnde;
	}

	public boolean isFlatModel() {
		return kapaModel.isFlatModel();
	}

	public void setFlatModel(boolean flatModel) {
		// Flat mode lives in the capacity model itself; the series are then recalculated.
		kapaModel.setFlatModel(flatModel);
		calculate();
	}

	public boolean isArbeitszeitNetto() {
		return arbeitszeitNetto;
	}

	public void setArbeitszeitNetto(boolean arbeitszeitNetto) {
		this.arbeitszeitNetto = arbeitszeitNetto;
		// Each option setter recalculates at once; setting several options runs several
		// calculations, of which only the last is drawn.
		calculate();
	}

	public boolean isVerteilterUrlaubInNettoAZ() {
		return verteilterUrlaubInNettoAZ;
	}

	public void setVerteilterUrlaubInNettoAZ(boolean verteilterUrlaubInNettoAZ) {
		this.verteilterUrlaubInNettoAZ = verteilterUrlaubInNettoAZ;
		calculate();
	}

	public boolean isIgnoreErledigt() {
		return ignoreErledigt;
	}

	public void setIgnoreErledigt(boolean ignoreErledigt) {
		this.ignoreErledigt = ignoreErledigt;
		calculate();
	}

	public boolean isIgnoreRuht() {
		return ignoreRuht;
	}

	public void setIgnoreRuht(boolean ignoreRuht) {
		this.ignoreRuht = ignoreRuht;
		calculate();
	}

	public boolean isIgnorePlanung() {
		return ignorePlanung;
	}

	public void setIgnorePlanung(boolean ignorePlanung) {
		this.ignorePlanung = ignorePlanung;
		calculate();
	}

	public void setShowBuchungspflichtig(boolean showBuchungspflichtig) {
		this.showBuchungspflichtig = showBuchungspflichtig;
		calculate();
	}

	public void setShowNichtBuchungspflichtig(boolean showNichtBuchungspflichtig) {
		this.showNichtBuchungspflichtig = showNichtBuchungspflichtig;
		calculate();
	}

	public void setShowSollzeitForNichtBuchungspflichtige(boolean showSollzeitForNichtBuchungspflichtige) {
		this.showSollzeitForNichtBuchungspflichtige = showSollzeitForNichtBuchungspflichtige;
		calculate();
	}

	public boolean isGroupByProjektTyp() {
		return groupByProjektTyp;
	}

	public void setGroupByProjektTyp(boolean groupByProjektTyp) {
		this.groupByProjektTyp = groupByProjektTyp;
		calculate();
	}

	/** Only these teams take part in the sums of companies and teams; null: all teams. */
	public void setVisibleTeams(Collection<IAbstractPersistentEMPSObject> visibleTeams) {
		// Copied, so later changes to the caller's collection have no effect until this is called
		// again.
		this.visibleTeams = visibleTeams == null ? null : new ArrayList<IAbstractPersistentEMPSObject>(visibleTeams);
		calculate();
	}
}
