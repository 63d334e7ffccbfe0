/*
 * Table model showing one release prognosis per pair of target project element and account. The
 * constructor groups the given changes into FreigabePrognoseEntry objects through a nested map, so
 * all changes with the same targets share one row. It also registers itself as property listener
 * on each change. Columns read the entry's computed values on every access, so the table reflects
 * the current release flags. A property change of any change makes the model call synchronize on
 * itself. hasErrors and getEntriesWithErrors evaluate the entries' status lists.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.freigabe;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.aam.meldeaktionen.AamAktionKostenPlanaenderungenFreigebenMeldeaktion;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;

public class TableModelFreigabePrognose extends ListTableModel<FreigabePrognoseEntry> implements PropertyChangeListener {
	/**
	 * Used to translate column headers and tooltips and to fetch the status icons.
	 */
	private LauncherInterface launcher;

	/**
	 * Maps project element, then account, to the shared entry; null keys are allowed, so changes
	 * without a target still get an entry.
	 */
	private final HashMap<ProjektElement, HashMap<KontoElement, FreigabePrognoseEntry>> freigabePrognoseMap = new HashMap<ProjektElement, HashMap<KontoElement,FreigabePrognoseEntry>>();
	
	public TableModelFreigabePrognose(AamController controller, List<VirtualKostenaenderung> kostenaenderungen) {
		this(controller.getLauncher(), kostenaenderungen);
	}
	
	public TableModelFreigabePrognose(LauncherInterface launcher, List<VirtualKostenaenderung> kostenaenderungen, AamAktionKostenPlanaenderungenFreigebenMeldeaktion meldeAktion) {
		this(launcher, kostenaenderungen);
	}
	
	private TableModelFreigabePrognose(final LauncherInterface launcher, List<VirtualKostenaenderung> kostenaenderungen) {
		this.launcher = launcher;
		
		addColumn(new ColumnDelegate(Icon.class, tr("Prüfung"), tr("Ergebnis der Prüfung der Freigaben"), new ColumnValue<FreigabePrognoseEntry>() {
			@Override
			public Object getValue(FreigabePrognoseEntry e) {
				List<FreigabePrognoseEntry.PrognoseStatus> prognoseStatus = e.getPrognoseStatus();
				// Sorting by enum declaration order puts OK first, and otherwise the earliest
				// declared status. So when costs below actuals and hours below worked are both
				// present, the yellow cost icon is shown. An empty list, which occurs when nothing
				// is marked for release, gives no icon.
				Collections.sort(prognoseStatus);
				return !prognoseStatus.isEmpty() ? FreigabePrognoseEntry.PrognoseStatus.getIconForPrognoseStatus(launcher.getGraphic(), prognoseStatus.get(0)) : null;
			}
			
			@Override
			public String getTooltipText(FreigabePrognoseEntry e) {
				// Lists every status text of the entry, or explains that no check was done when
				// nothing is marked for release.
				if (e.enthaeltFreigegebeneKostenaenderungen()) {
    				StringBuffer buffer = new StringBuffer();
    				buffer.append("<html><b>");
    				buffer.append(tr("Prüfung"));
    				buffer.append("</b><br><ul>");
    				for (FreigabePrognoseEntry.PrognoseStatus prognoseStatus : e.getPrognoseStatus()) {
    					buffer.append("<li>" + tr(prognoseStatus.getText()) + "</li>");
    				}
    				buffer.append("</ul></html>");
    				return buffer.toString();
				} else {
				    return MultiLineToolTipUI.getToolTipText(tr("Prüfung"), tr("Keine Prüfung erfolgt, da keine entsprechende Kostenänderung freigegeben werden soll."));
				}
			}
		}));
		
		addColumn(new ColumnDelegate(String.class, tr("Projektelement"), new ColumnValue<FreigabePrognoseEntry>() {
			@Override
			public Object getValue(FreigabePrognoseEntry e) {
				return e.getProjektelement() != null ? e.getProjektelement().getNummerUndName() : null;
			}
		}));
		
		addColumn(new ColumnDelegate(KontoElement.class, tr("Konto"), new ColumnValue<FreigabePrognoseEntry>() {
			@Override
			public Object getValue(FreigabePrognoseEntry e) {
				return e.getKonto() != null ? e.getKonto().getNummerUndName() : null;
			}
		}));
		
		addColumn(new ColumnDelegate(Double.class, tr("Ist"), tr("Ist-Wert Kosten"), new ColumnValue<FreigabePrognoseEntry>() {
			@Override
			public Object getValue(FreigabePrognoseEntry e) {
				return e.getIstKosten();
			}
		}));
		
		addColumn(new ColumnDelegate(Duration.class, tr("Ist (h)"), tr("Ist-Wert Stunden"), new ColumnValue<FreigabePrognoseEntry>() {
			@Override
			public Object getValue(FreigabePrognoseEntry e) {
				return e.getIstWertStunden();
			}
		}));
		
		addColumn(new ColumnDelegate(Double.class, tr("Plan aktuell"), tr("Momentan gesetzter Plan Kosten"), new ColumnValue<FreigabePrognoseEntry>() {
			@Override
			public Object getValue(FreigabePrognoseEntry e) {
				return e.getPlanKostenAktuell();
			}
		}));
		
		addColumn(new ColumnDelegate(Duration.class, tr("Plan (h) aktuell"), tr("Momentan gesetzter Plan Stunden"), new ColumnValue<FreigabePrognoseEntry>() {
			@Override
			public Object getValue(FreigabePrognoseEntry e) {
				return e.getPlanStundenAktuell();
			}
		}));
		
		addColumn(new ColumnDelegate(Double.class, tr("Plan Prognose"), tr("Plan Kosten nach Übertragung"), new ColumnValue<FreigabePrognoseEntry>() {
			@Override
			public Object getValue(FreigabePrognoseEntry e) {
				return e.getPrognosePlankosten();
			}
		}));
		
		addColumn(new ColumnDelegate(Duration.class, tr("Plan (h) Prognose"), tr("Plan Stunden nach Übertragung"), new ColumnValue<FreigabePrognoseEntry>() {
			@Override
			public Object getValue(FreigabePrognoseEntry e) {
				return e.getPrognosePlanStunden();
			}
		}));
		
		// Example: two changes targeting (P1, K1) and one targeting (P1, K2) give two rows, the
		// first holding two changes.
		for (VirtualKostenaenderung kostenaenderung : kostenaenderungen) {
			FreigabePrognoseEntry entry = getOrCreateFreigabePrognoseEntry(launcher, kostenaenderung.getKostenaenderung().getProjektElementZiel(), kostenaenderung.getKostenaenderung().getKontoZiel());
			entry.addRelevanteKostenaenderung(kostenaenderung);
			kostenaenderung.addPropertyChangeListener(this);
			// A shared entry is added to the table only once.
			if (!contains(entry)) {
				add(entry);
			}
		}
	}
	
	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}
	
	/**
	 * Recomputes each entry's statuses and stops at the first entry with an error.
	 */
	public boolean hasErrors() {
		for (FreigabePrognoseEntry entry : this) {
			if (entry.hasErrors()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Collects the entries whose status list contains an error status, in table order.
	 */
	public List<FreigabePrognoseEntry> getEntriesWithErrors() {
		List<FreigabePrognoseEntry> ret = new ArrayList<FreigabePrognoseEntry>();
		for (FreigabePrognoseEntry entry : this) {
			if (entry.hasErrors()) {
				ret.add(entry);
			}
		}
		return ret;
	}

	/**
	 * Called for each property change of the changes passed to the constructor. The prognosis
	 * values are not stored but computed on access, so the model only passes itself to
	 * synchronize.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		synchronize(this, true);
	}
	
	/**
	 * Creates the inner map and the entry on first use of a pair, and returns the same entry for
	 * later calls with equal keys; this is what lets several changes share one row.
	 */
	private FreigabePrognoseEntry getOrCreateFreigabePrognoseEntry(final LauncherInterface launcher, final ProjektElement projekt, final KontoElement konto) {
		if (! freigabePrognoseMap.containsKey(projekt)) {
			freigabePrognoseMap.put(projekt, new HashMap<KontoElement, FreigabePrognoseEntry>());
		}
		if (! freigabePrognoseMap.get(projekt).containsKey(konto)) {
			freigabePrognoseMap.get(projekt).put(konto, new FreigabePrognoseEntry(launcher, projekt, konto));
		}
		return freigabePrognoseMap.get(projekt).get(konto);
	}
}
