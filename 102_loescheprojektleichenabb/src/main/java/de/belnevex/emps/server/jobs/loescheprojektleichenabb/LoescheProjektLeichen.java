/*
 * Scheduled job that finds project elements not transferred within a configured number of days,
 * narrows that list, and removes what is left from the system. Candidates come from two queries:
 * one with the configured age and one with a null age, both merged into one list. Three passes
 * then shrink the list. The first drops elements that are not exported or are archived. The second
 * keeps only the topmost candidate of each branch. The third drops elements carrying hours, costs
 * or error bits. Every loop checks isStopIt, so a user abort ends the run early.
 */
package de.belnevex.emps.server.jobs.loescheprojektleichenabb;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.LogWriter;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoescheProjektLeichen extends StmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(LoescheProjektLeichen.class);
	private final String loescheProjektLeichen = "loescheProjektLeichen";
	/**
	 * Stays null when the job has no parameter string, which sends start into the
	 * configuration-error branch.
	 */
	private Integer maxAge = null;
	private Boolean debug;
	private LogWriter logWriter;
	/**
	 * Lazily filled by getChilds and never cleared, so each element's children are fetched once
	 * per job instance.
	 */
	private final HashMap<ProjektElement, List<ProjektElement>> childCache = new HashMap<ProjektElement, List<ProjektElement>>();
	/**
	 * A null parent counts as a cache miss, so root elements are looked up again on every call.
	 */
	private final HashMap<ProjektElement, ProjektElement> parentCache = new HashMap<ProjektElement, ProjektElement>();
	private boolean stopped = false;
	private Boolean simulation;



	@Override
	public String getDescription() {
		return "Loesche Projektleichen ABB";
	}

	/**
	 * Needed for the raw Map cast when KostenDatenPSE is built from the cost cache.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void start(final DataServer dataServer, final String logPath) {
		// Reset so each run gets a fresh writer through getLogWriter.
		logWriter = null;
		initParameterFromKonfig();

		int anzahl = 0;

		if(maxAge != null) {

			log.info("JOB --==-- {} called", this.getClass().getCanonicalName());

			notify("Suche Projektelemente nicht mehr übertragen seit " + maxAge + " Tage", true, null);

			final List<ProjektElement> toDelete = dataServer.getPM().getProjektElementeNichtUebertragenSeitXTagen(maxAge);
			// The list must be mutable, because every later pass removes from it through its
			// iterator.
			toDelete.addAll(dataServer.getPM().getProjektElementeNichtUebertragenSeitXTagen(null));

			Iterator<ProjektElement> iter = toDelete.iterator();
			while (iter.hasNext()) {
				final ProjektElement elem = iter.next();
				if(isStopIt()) {
					stop();
					break;
				}
				//Lösche nur Projektelemente exportierter Projekte, die nicht im Archiv liegen
				if(!elem.wirdExportiert() || elem.getIsarchiv()) {
					// Removing through the iterator keeps the ongoing traversal valid.
					iter.remove();
				}
			}
			notify(toDelete.size() + " Elemente gefunden, prüfe Strukturen", true, null);

			boolean containsParent = true;
			// Repeats until no remaining element has its parent in the list, peeling leaves off
			// bottom-up. For a chain A>B>C, pass one removes C, pass two removes B, and pass three
			// finds nothing, leaving only A.
			while (containsParent) {
				if(isStopIt()) {
					stop();
					break;
				}

				// Reset per pass; it turns true again if any element still has a candidate parent,
				// even one that was kept.
				containsParent = false;
				iter = toDelete.iterator();
				while (iter.hasNext()) {
					final ProjektElement elem = iter.next();
					// For a root, getParent returns null, which is not in the list, so roots never
					// count as having a parent present.
					if(toDelete.contains(getParent(elem))) {
						containsParent = true;
						notify(elem.getNummerUndName() + ": Parent anwesend", false, null);

						// Copied before retainAll, which would otherwise shrink the list held in
						// childCache.
						final List<ProjektElement> children = new ArrayList<ProjektElement>(getChilds(elem));
						children.retainAll(toDelete);

						if(children.isEmpty()) {
							notify(elem.getNummerUndName() + ": Keine Kinder anwesend", false, null);
							iter.remove();
						} else {
							notify(elem.getNummerUndName() + ": Kinder anwesend", false, null);
						}
					}
				}
			}

			notify(toDelete.size() + " Elemente verbleibend, prüfe Kosten und Stunden", true, null);
			double counter = 0.0;
			iter = toDelete.iterator();
			while (iter.hasNext()) {
				if(isStopIt()) {
					stop();
					break;
				}

				counter++;
				final ProjektElement elem = iter.next();
				// The counter is a double, so the division is not truncated; the first of 4
				// elements gives 25.
				setFortschrittStatus((int) (counter / toDelete.size() * 100));
				final Long uebertragenErp = elem.getUebertragenErp();
				notify(elem.getNummerUndName() + "Zuletzt uebertragen von SAP am " + (uebertragenErp != null ? FormatUtils.DATE_FORMAT_DMY_SHORT.format(uebertragenErp) : "NIE"), false, null);
				notify("Prüfe " + elem.getNummerUndName() + " auf Stunden oder Kosten", false, null);

//				 1. Stunden da?
				final Duration geleistet = elem.getIstStunden();
				boolean canSafelyBeDeleted = true;

				// Any booked duration other than ZERO_DURATION vetoes deletion.
				if (!geleistet.equals(Duration.ZERO_DURATION)) {
					notify("STUNDEN GEBUCHT " + elem.getNummerUndName() + " - entferne aus Liste", true, StmJobInterface.StmStatus.WARNUNG);
					canSafelyBeDeleted = false;
				}

//				 2. Kosten da?
				final KostenDatenPSE kdrPSE = new KostenDatenPSE((Map) dataServer.getPM().getKostenCache().get(elem, CacheTyp.KDRPSE));
				// A nonzero cost sum or nonzero hour count for the element vetoes deletion.
				if(kdrPSE.getSummeKostenForElem(elem) != 0 || kdrPSE.getAnzahlHForElem(elem) != 0) {
					notify("KOSTEN VORHANDEN " + elem.getNummerUndName() + " - entferne aus Liste", true, StmJobInterface.StmStatus.WARNUNG);
					canSafelyBeDeleted = false;
				}

//				 3. Fehlercode-Bits 0x200 oder 0x400 gesetzt?
				if (canSafelyBeDeleted) {
					final Integer errorCodeNeuesProjektElement = elem.getErrorCode();
					// Either bit alone vetoes deletion.
					if ((errorCodeNeuesProjektElement & 0x200) != 0 || (errorCodeNeuesProjektElement & 0x400) != 0) {
						canSafelyBeDeleted = false;
					}

				}

				// Hats weder Kosten noch Stunden -> löschen
				if (canSafelyBeDeleted) { // Kosten sind auch nicht vorhanden
					notify("Keine Kosten vorhanden " + elem.getNummerUndName() + " - markiere für Löschen", true, null);
				} else {
					// Vetoed elements leave the list here, so the final list holds only deletable
					// elements.
					iter.remove();
				}
			}

			// Counted before the deletion loop, so it is the number of elements queued for
			// removal.
			anzahl = toDelete.size();
			for (final ProjektElement projektElement : toDelete) {
				if(isStopIt()) {
					stop();
					break;
				}

				final Long uebertragenErp = projektElement.getUebertragenErp();
				notify("Loesche " + projektElement.getNummerUndName() + " - zuletzt uebertragen am " + (uebertragenErp != null ? FormatUtils.DATE_FORMAT_DMY.format(uebertragenErp) : "NIE"), true, null);
				// In simulation mode the element is only logged, not removed.
				if(!simulation) {
					projektElement.removeFromSystem();
				}
			}

			if(!isStopIt()) {
				setFortschrittStatus(0);
				setFortschrittText(getStmJob().getStatus() + " " + anzahl + " gelöscht");
			} else {
				setFortschrittStatus(0);
				setFortschrittText(getStmJob().getStatus() + " Job durch Nutzer abgebrochen");
			}
			log.info("JOB --==-- {} end", this.getClass().getCanonicalName());
		} else {
			notify("Jobkonfiguration fehlerhaft", true, StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			setFortschrittStatus(0);
			setFortschrittText(getStmJob().getStatus());
		}
		// The final status is copied from the log writer, which collected every entry logged
		// through notify, before the writer is closed.
		getStmJob().setStatus(getLogWriter().getStatus());
		getLogWriter().close();
	}

	private void stop() {
		stopped = true;
		notify("Benutzerabbruch", true, StmJobInterface.StmStatus.BENUTZER_ABBRUCH);
	}

	/**
	 * Returns the element's parent, fetching it from the element on first use and caching it
	 * afterwards.
	 */
	private ProjektElement getParent(final ProjektElement elem) {
		ProjektElement parent = parentCache.get(elem);
		if(parent == null) {
			parent = elem.getParent();
			parentCache.put(elem, parent);
		}
		return parent;
	}

	/**
	 * The returned list is the cached instance, so callers must copy it before changing it.
	 */
	private List<ProjektElement> getChilds(final ProjektElement elem) {
		List<ProjektElement> childs = childCache.get(elem);
		if(childs == null) {
			childs = elem.getChildren();
			childCache.put(elem, childs);
		}
		return childs;
	}

	/**
	 * Parses the job parameter as a Properties string keyed by the GUI's KONFIG enum names. It
	 * must run before start reads maxAge and simulation.
	 */
	private void initParameterFromKonfig() {
		if (getStmJob().getParameter() != null) {
			final Properties props = new Properties();
			try {
				props.load(new StringReader(getStmJob().getParameter()));
			} catch (final IOException e) {
				log.error("Caught Exception", e);
			}
			maxAge = Integer.parseInt(props.getProperty(LoescheProjektLeichenGui.KONFIG.MAX_AGE.name()));
			debug = Boolean.valueOf(props.getProperty(LoescheProjektLeichenGui.KONFIG.DEBUG.name()));
			simulation = Boolean.valueOf(props.getProperty(LoescheProjektLeichenGui.KONFIG.SIMULATION.name()));
		}
	}

	/**
	 * Created on first use and bound to this job's StmJob, so notify and start share one writer
	 * per run.
	 */
	public LogWriter getLogWriter() {
		if(logWriter == null) {
			logWriter = new LogWriter(null, getStmJob(), log);
		}
		return logWriter;
	}

	/**
	 * In simulation mode every message gets a prefix. The message always becomes the progress
	 * text, but it reaches the log only when printAlways is set or debug is true.
	 */
	public void notify(String beschreibung, final boolean printAlways, final StmJobInterface.StmStatus status) {
		if(beschreibung != null && Boolean.TRUE.equals(simulation)) {
			beschreibung = "SIMULATION - " + beschreibung;
		}

		if(printAlways || Boolean.TRUE.equals(debug)) {
			getLogWriter().addLogEntry(status, beschreibung);
		}
		super.setFortschrittText(beschreibung);
	}
}
