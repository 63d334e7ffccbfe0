/*
 * Holds one node of a loaded snapshot: fixed values read from the stream, its child nodes, and the
 * keyed histogram data sources attached after construction. getHistogramModel builds a histogram
 * model from those sources for each of the eight combinations of three flags and caches it in
 * histogramModels. addHistogramDataSource clears that cache, so later calls rebuild with the new
 * source. getSummenEntry sums the same sources through SummenEntry. Equality and hashCode use the
 * primary and secondary ID, the same pair SnapshotFile matches on.
 */
package de.belnevex.emps.rsm.snapshot.file;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.histogram.DefaultHistogramModel;
import de.belnevex.emps.base.ui.diagramm.histogram.DeltaHistogramDataSource;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramDataSource;
import de.belnevex.emps.base.ui.diagramm.histogram.NegativeHistogramDataSource;
import de.belnevex.emps.rsm.model.hilfsObjekte.AbstractRSMTreeObject;
import de.belnevex.emps.rsm.model.kapa.SimpleDataSourceWithKey;
import de.belnevex.emps.rsm.snapshot.Snapshot;
import de.belnevex.emps.rsm.snapshot.SnapshotTreeNode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SnapshotTreeNodeFile implements SnapshotTreeNode {

	@Override
	public long getId() {
		return primaryID;
	}

	@Override
	public long getSecondaryId() {
		return secondaryID;
	}

	private final String name;
	private final List<SnapshotTreeNodeFile> children = new ArrayList<>();
	private final long primaryID;
	private final long secondaryID;
	private final DateUtil datumStart, datumEnde;
	private final Duration geleistet;
	private final Duration plan;
	private final long fertigstellung, numWorkingDays;
	private final boolean zukunft;
	private final Duration nochZuLeisten;
	private final Color ganttColor;
	private final String iconKey;
	private final boolean bold;
	private final Snapshot.ElementType type;
	private final List<SimpleDataSourceWithKey> dataSources = new ArrayList<>();
	private final List<Date> urlaub;
	private final List<Date> abwesenheiten;
	private final boolean planbar;

	/**
	 * Cache of built models, one slot per flag combination as numbered by getArrayIndexForFlags; a
	 * null slot means the model is not yet built.
	 */
	private DefaultHistogramModel[] histogramModels = new DefaultHistogramModel[8];

	public SnapshotTreeNodeFile(final String name, final long primaryID, final long secondaryID, final DateUtil datumStart, final DateUtil datumEnde,
			final Duration geleistet, final Duration nochZuLeisten, final Duration plan, final Color ganttColor, final String iconKey, final boolean bold, final Snapshot.ElementType type,
			final long fertigstellung,
			final long numWorkingDays, final boolean zukunft, final List<Date> abwesenheiten, final List<Date> urlaub, final boolean planbar) {
		this.name = name;
		this.primaryID = primaryID;
		this.secondaryID = secondaryID;
		this.datumStart = datumStart;
		this.datumEnde = datumEnde;
		this.geleistet = geleistet;
		this.nochZuLeisten = nochZuLeisten;
		this.plan = plan;
		this.ganttColor = ganttColor;
		this.bold = bold;
		this.type = type;
		this.fertigstellung = fertigstellung;
		this.numWorkingDays = numWorkingDays;
		this.zukunft = zukunft;
		this.abwesenheiten = abwesenheiten;
		this.urlaub = urlaub;
		this.iconKey = iconKey;
		this.planbar = planbar;

		invalidateKapa();

	}

	/**
	 * Replaces the whole array instead of clearing its slots; it shares the node's monitor with
	 * getHistogramModel, so the two never run at once.
	 */
	private synchronized void invalidateKapa() {

		histogramModels = new DefaultHistogramModel[8];

	}

	@Override
	public Duration getPlan() {

		return plan;

	}

	@Override
	public long getFertigstellung() {

		return fertigstellung;

	}

	@Override
	public long getNumberOfWorkingDays() {

		return numWorkingDays;

	}

	@Override
	public boolean isZukunft() {

		return zukunft;

	}

	@Override
	public Snapshot.ElementType getType() {

		return type;

	}

	@Override
	public String getIconKey() {

		return iconKey;

	}

	@Override
	public boolean isBold() {

		return bold;

	}

	@Override
	public DateUtil getDatumStart() {

		return datumStart;

	}

	@Override
	public DateUtil getDatumEnde() {

		return datumEnde;

	}

	@Override
	public Duration getGeleistet() {

		return geleistet;

	}

	@Override
	public Color getGanttColor() {

		return ganttColor;

	}

	@Override
	public Duration getNochZuLeisten() {

		return nochZuLeisten;

	}

	public void addChild(final SnapshotTreeNodeFile child) {

		children.add(child);

	}

	/**
	 * Returns the live list, so callers see children that SnapshotFile adds later.
	 */
	@Override
	public List<SnapshotTreeNodeFile> getChildren() {

		return children;

	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Packs the three flags into bits 2, 1 and 0, giving 0 to 7 for the eight cache slots.
	 * Example: sollAZNetto true, verteilterAZInNettoAZ false and groupByProjektTyp true give 4 | 0
	 * | 1 = 5.
	 */
	private int getArrayIndexForFlags(final boolean sollAZNetto, final boolean verteilterAZInNettoAZ, final boolean groupByProjektTyp) {

		return (groupByProjektTyp ? 4 : 0) | (verteilterAZInNettoAZ ? 2 : 0) | (sollAZNetto ? 1 : 0);

	}

	@Override
	public synchronized DefaultHistogramModel getHistogramModel(final boolean sollAZNetto, final boolean verteilterAZInNettoAZ, final boolean groupByProjektTyp) {

		if (histogramModels[getArrayIndexForFlags(sollAZNetto, verteilterAZInNettoAZ, groupByProjektTyp)] == null) {

			HistogramDataSource sollDataSource = null;
			final List<HistogramDataSource> abwDataSources = new ArrayList<>();

			final Collection<? extends Object> abwKeys;

			// Picks the absence keys to combine with the soll source. Net soll with distributed
			// leave included needs none, and net soll without it needs only url_vert. Gross soll
			// always needs urlaub_genehmigt and _bezahlte_abw, plus url_vert when distributed
			// leave is included.
			if (sollAZNetto) {

				abwKeys = verteilterAZInNettoAZ ? Collections.emptyList() : Collections.singletonList("url_vert");

			} else {

				abwKeys = verteilterAZInNettoAZ ? Arrays.asList("urlaub_genehmigt", "_bezahlte_abw", "url_vert") : Arrays.asList("urlaub_genehmigt", "_bezahlte_abw");

			}

			for (final SimpleDataSourceWithKey ds : dataSources) {

				// The soll source is matched ignoring case, and if several match the last one
				// wins; absence keys are matched case-sensitively.
				if (ds.getKey().equalsIgnoreCase("soll")) {

					sollDataSource = ds;

				} else if (abwKeys.contains(ds.getKey())) {

					abwDataSources.add(ds);

				}

			}

			final List<String> apTypen = Arrays.asList("500", "501", "502", "503", "504");

			histogramModels[getArrayIndexForFlags(sollAZNetto, verteilterAZInNettoAZ, groupByProjektTyp)] = new DefaultHistogramModel("SnapshotTree");

			// Sorts the node's own dataSources list in place, so the new order persists into later
			// calls. Known keys follow the listed order. A key not listed gets index -1 and sorts
			// before every listed key, and two unlisted keys sort alphabetically. Example: "abc"
			// against "soll" gives -1 - 6 = -7, so "abc" comes first.
			Collections.sort(dataSources, new Comparator<SimpleDataSourceWithKey>() {

				private final List<String> keys = Arrays.asList("500", "501", "502", "503", "504", "nicht_verbucht", "soll", "sonstige_abwesenheiten", "sonstige_abwesenheiten_bezahlt",
						"sonstige_abwesenheiten_nicht_bezahlt", "url_vert", "urlaub_genehmigt", "verliehen", "virtuelle_aps", "zukunft");

				@Override
				public int compare(final SimpleDataSourceWithKey o1, final SimpleDataSourceWithKey o2) {

					final int indexOf1 = keys.indexOf(o1.getKey());
					final int indexOf2 = keys.indexOf(o2.getKey());

					if (indexOf1 == -1 && indexOf2 == -1)
						return o1.getKey().compareTo(o2.getKey());

					return indexOf1 - indexOf2;

				}

			});

			for (final SimpleDataSourceWithKey ds : dataSources) {

				// Keys starting with an underscore are not added as series of their own;
				// _bezahlte_abw can still enter through the soll chain.
				if (ds.getKey().startsWith("_") || ds.getKey().isEmpty()) {

					continue;

				}

				HistogramDataSource source = ds;

				// The soll source is wrapped once per selected absence source, each layer a
				// DeltaHistogramDataSource of the chain so far and that source negated; with no
				// absence keys it is added unwrapped.
				if (ds == sollDataSource) {

					for (final HistogramDataSource abwDataSource : abwDataSources) {

						source = new DeltaHistogramDataSource(source, new NegativeHistogramDataSource(abwDataSource));

					}
				}

				boolean add = true;

				// Without grouping, sources keyed by a Projekttyp name are left out; with
				// grouping, the fixed keys 500 to 504 are left out instead.
				if (!groupByProjektTyp) {

					for (final Projekttyp projekttyp : Projekttyp.getAll()) {

						if (projekttyp.name().equals(ds.getKey())) {

							add = false;
							break;

						}

					}

				} else {

					add = !apTypen.contains(ds.getKey());

				}

				if (add)
					histogramModels[getArrayIndexForFlags(sollAZNetto, verteilterAZInNettoAZ, groupByProjektTyp)].addDataSource(source);

			}

		}

		return histogramModels[getArrayIndexForFlags(sollAZNetto, verteilterAZInNettoAZ, groupByProjektTyp)];

	}

	@Override
	public synchronized SummenEntry getSummenEntry(final Date start, final Date end, boolean sollAZNetto, boolean verteilterAZInNettoAZ) {

		Map<String, Map<Date, Duration>> data;
		SummenEntry summenEntry, tmp;

		// Soll netto / brutto ist IMMER true
		verteilterAZInNettoAZ = true;
		sollAZNetto = true;

		data = new HashMap<String, Map<Date, Duration>>();

		// If two sources share a key, the later one in list order replaces the earlier; that order
		// may have been re-sorted by getHistogramModel.
		for (final SimpleDataSourceWithKey dataSource : dataSources) {

			data.put(dataSource.getKey(), dataSource.getData());

		}

		tmp = SummenEntry.createSummenEntry(data, verteilterAZInNettoAZ, sollAZNetto, start, end);

		if (sollAZNetto) {

			if (verteilterAZInNettoAZ) {

				summenEntry = tmp;

			} else {

				// Adds the distributed leave total to both net and gross soll and copies every
				// other field unchanged.
				summenEntry = new SummenEntry(tmp.getSollNetto().plus(tmp.getUrlVerteilt()), tmp.getAndereAbw(), tmp.getUrlGenehmigt(), tmp.getSollBrutto().plus(tmp.getUrlVerteilt()),
						tmp.getVerbucht(), tmp.getNichtVerbucht(), tmp.getNochZuLeisten(), tmp.getIstZK(), tmp.getSollZK(), tmp.getIstVG(), tmp.getSollVG(), tmp.getGeleistet(), tmp.getPlan(),
						tmp.getUrlVerteilt(), tmp.getVirtuelleAPs(), tmp.getBezahlteAbw(), tmp.getVerliehenVg(), tmp.getVerliehenZk(), tmp.getNochZuLeistenPersonaleinsaetze());
			}

		} else {

			if (verteilterAZInNettoAZ) {

				// Rebuilds the entry with the same field values in the same order.
				summenEntry = new SummenEntry(tmp.getSollNetto(), tmp.getAndereAbw(), tmp.getUrlGenehmigt(), tmp.getSollBrutto(), tmp.getVerbucht(), tmp.getNichtVerbucht(),
						tmp.getNochZuLeisten(), tmp.getIstZK(), tmp.getSollZK(), tmp.getIstVG(), tmp.getSollVG(), tmp.getGeleistet(), tmp.getPlan(), tmp.getUrlVerteilt(), tmp.getVirtuelleAPs(),
						tmp.getBezahlteAbw(), tmp.getVerliehenVg(), tmp.getVerliehenZk(), tmp.getNochZuLeistenPersonaleinsaetze());

			} else {

				summenEntry = new SummenEntry(tmp.getSollNetto().plus(tmp.getUrlVerteilt()), tmp.getAndereAbw(), tmp.getUrlGenehmigt(), tmp.getSollBrutto().plus(tmp.getUrlVerteilt()),
						tmp.getVerbucht(), tmp.getNichtVerbucht(), tmp.getNochZuLeisten(), tmp.getIstZK(), tmp.getSollZK(), tmp.getIstVG(), tmp.getSollVG(), tmp.getGeleistet(), tmp.getPlan(),
						tmp.getUrlVerteilt(), tmp.getVirtuelleAPs(), tmp.getBezahlteAbw(), tmp.getVerliehenVg(), tmp.getVerliehenZk(), tmp.getNochZuLeistenPersonaleinsaetze());

			}
		}

		return summenEntry;

	}

	/**
	 * Clears the model cache so the next getHistogramModel call includes this source.
	 */
	public void addHistogramDataSource(final SimpleDataSourceWithKey simpleDataSource) {

		dataSources.add(simpleDataSource);

		invalidateKapa();

	}

	/**
	 * Combines both IDs with the usual multiplier-31 scheme, folding each long into an int by XOR
	 * of its halves, so nodes equal by both IDs hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (primaryID ^ (primaryID >>> 32));
		result = prime * result + (int) (secondaryID ^ (secondaryID >>> 32));
		return result;
	}

	@Override
	public boolean equals(final Object obj) {

		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// Against another snapshot node both IDs must match; against an AbstractRSMTreeObject only
		// the primary ID is compared.
		if (obj instanceof SnapshotTreeNodeFile) {

			return ((SnapshotTreeNodeFile) obj).getID() == getID() && ((SnapshotTreeNodeFile) obj).getSecondaryId() == getSecondaryId();

		} else if (obj instanceof AbstractRSMTreeObject) {

			return ((AbstractRSMTreeObject) obj).getID() == getID();

		}

		return false;

	}

	@Override
	public List<Date> getAbwesenheiten() {

		return abwesenheiten;

	}

	@Override
	public long getID() {

		return primaryID;

	}

	/**
	 * Snapshot nodes return null for both object getters, so callers must handle null.
	 */
	@Override
	public RSMDataCollectionBase<?> getObject() {

		return null;

	}

	@Override
	public OrganisationsElement getRealObject() {

		return null;

	}

	@Override
	public List<Date> getUrlaub() {

		return urlaub;

	}

	/**
	 * Snapshot nodes never report done or overbooked; both flags are constant false.
	 */
	@Override
	public boolean isErledigt() {

		return false;

	}

	@Override
	public boolean isUeberbucht() {

	    return false;

    }

	@Override
    public boolean isPlanbar() {

        return planbar;

    }

}
