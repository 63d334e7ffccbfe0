/*
 * Predicts, for one pair of project element and account, the planned costs and hours that would
 * result once the collected cost changes are released. It then checks that result against actual
 * costs, worked hours and hours already planned on work packages. Changes are added through
 * addRelevanteKostenaenderung, and the getters compute current values from the launcher's project
 * cache and add the qualifying changes on top. getPrognoseStatus compares these results and
 * returns a list of findings, from which hasErrors derives a single flag. All values are computed
 * on each call; only the plan cost data is loaded once and then cached.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.freigabe;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

/**
 * Prognose der Plankosten und Planstunden eines Projektelements und Kontos nach Freigabe der relevanten Kostenänderungen.
 * 
 */
public class FreigabePrognoseEntry {
	
	/**
	 * Findings of the check. Every value except OK is marked as an error, and the declaration
	 * order matters because callers sort lists of these statuses by it.
	 */
	public enum PrognoseStatus {
		OK(false, new TranslatableString("Freigaben führen zu keinen Problemen")),
		KOSTEN_UNTER_IST(true, new TranslatableString("Plankosten nach Freigabe liegen unter Ist-Kosten")),
		STUNDEN_UNTER_GELEISTET(true, new TranslatableString("Planstunden nach Freigabe sind geringer als bereits geleistete Stunden")),
		STUNDEN_UNTER_AP_VERPLANT(true, new TranslatableString("Planstunden nach Freigabe sind geringer als bereits auf AP verplante Stunden")),
		KEINE_PROGNOSE_KEIN_KONTO(true, new TranslatableString("Keine Prognose möglich, da kein Konto angegeben")),
		KEINE_PROGNOSE_KEIN_PROJEKT(true, new TranslatableString("Keine Prognose möglich, da kein Projektelement angegeben"));
		
		private final boolean fehlerstatus;
		private String text;
		
		private PrognoseStatus(boolean fehlerstatus, TranslatableString text) {
			this.fehlerstatus = fehlerstatus;
			// The translation is resolved once, when the constant is created, and kept as a plain
			// string.
			this.text = text.getString();
		}
		
		public boolean isFehlerstatus() {
			return fehlerstatus;
		}
		
		public String getText() {
			return text;
		}
		
		/**
		 * Maps the no-prognosis statuses to gray, OK to green, costs below actuals to yellow and
		 * both hour problems to red; the null return is reached only when no case matches.
		 */
		public static Icon getIconForPrognoseStatus(MeisGraphic graphic, PrognoseStatus status) {
			switch (status) {
			case KEINE_PROGNOSE_KEIN_KONTO:
			case KEINE_PROGNOSE_KEIN_PROJEKT:
				return graphic.getIconsForAnything().getStatusGray();
			case OK:
				return graphic.getIconsForAnything().getStatusGreen();
			case KOSTEN_UNTER_IST:
				return graphic.getIconsForAnything().getStatusYellow();
			case STUNDEN_UNTER_AP_VERPLANT:
			case STUNDEN_UNTER_GELEISTET:
				return graphic.getIconsForAnything().getStatusRed();
			}
			return null;
		}
	};
	
	/**
	 * The changes collected for this entry; being a Set, adding the same instance twice keeps it
	 * once.
	 */
	private final Set<VirtualKostenaenderung> relevanteKostenaenderungen = new HashSet<VirtualKostenaenderung>();
	
	private PlanKostenDaten planKostenDaten;
	
	private final ProjektElement projekt;
	
	private final KontoElement konto;
	
	private final LauncherInterface launcher;
	
	public FreigabePrognoseEntry(LauncherInterface launcher, ProjektElement projekt, KontoElement konto) {
		this.launcher = launcher;
		this.projekt = projekt;
		this.konto = konto;
	}
	
	void addRelevanteKostenaenderung(VirtualKostenaenderung kostenaenderung) {
		relevanteKostenaenderungen.add(kostenaenderung);
	}
	
	/**
	 * Returns the set itself, not a copy, so changes made through it affect later prognoses.
	 */
	public Collection<VirtualKostenaenderung> getRelevanteKostenaenderungen() {
		return relevanteKostenaenderungen;
	}
	
	public ProjektElement getProjektelement() {
		return projekt;
	}
	
	public KontoElement getKonto() {
		return konto;
	}
	
	/**
	 * Reads the account's costs from the cache's getKostenDatenRekursiv result for the project
	 * element; without both keys the result is 0.
	 */
	public double getIstKosten() {
		if (getKonto() != null && getProjektelement() != null) {
			return launcher.getProjektCache().getKostenDatenRekursiv(getProjektelement()).getKosten(getKonto());
		} else {
			return 0.0;
		}
	}
	
	public double getPlanKostenAktuell() {
		if (getKonto() != null && getProjektelement() != null) {
            // Sums the first two entries of the account's plan data, treating a null entry as 0;
            // for example 1200.0 and null give 1200.0.
            Double plankostenKostenOhneStunden = getPlanKostenDaten().getPlandaten(getKonto()).get(0);
            if (plankostenKostenOhneStunden == null) {
            	plankostenKostenOhneStunden = 0.0;
            }
            Double plankostenKostenNurStunden = getPlanKostenDaten().getPlandaten(getKonto()).get(1);
            if (plankostenKostenNurStunden == null) {
            	plankostenKostenNurStunden = 0.0;
            }
            return plankostenKostenOhneStunden + plankostenKostenNurStunden; 	
		} else {
			return 0.0;
		}
	}
	
	/**
	 * Falls back to ZERO_DURATION both when there is no project element and when it reports no
	 * actual hours, so callers can compare without null checks.
	 */
	public Duration getIstStunden() {
		Duration ret = null;
		if (getProjektelement() != null) {
			ret = getProjektelement().getIstStunden();
		}
		if (ret == null) {
			ret = Duration.ZERO_DURATION;
		}
		return ret;
	}
	
	public Duration getPlanStundenAktuell() {
		if (getKonto() != null && getProjektelement() != null) {
			// The hours come from the cached plan data for this account.
			return new Duration(getPlanKostenDaten().getStunden(getKonto()), 1L);
		} else {
			return Duration.ZERO_DURATION;
		}
	}
	
	/**
	 * Loads the plan data on first use and keeps it; with no project element it stays null, which
	 * is why callers check both keys before calling.
	 */
	private PlanKostenDaten getPlanKostenDaten() {
		if (planKostenDaten == null && getProjektelement() != null) {
			planKostenDaten = launcher.getProjektCache().getPlanKostenDaten(getProjektelement());
		}
		return planKostenDaten;
	}
	
	/**
	 * Starts from the current plan costs and adds the costs of each change that meets four
	 * conditions: it is complete, it is not yet transferred, it is released (already, or by the
	 * user in this dialog), and it targets exactly this project element and account. Example: a
	 * plan of 500.0 with qualifying changes of -200.0 and 50.0 gives 350.0, and a change for
	 * another account is skipped.
	 */
	public double getPrognosePlankosten() {
		double ret = getPlanKostenAktuell();
		for (VirtualKostenaenderung virtualKostenaenderung : relevanteKostenaenderungen) {
			final Kostenaenderung kostenaenderung = virtualKostenaenderung.getKostenaenderung();
			if (kostenaenderung.isComplete() && !kostenaenderung.getIsUebertragen() && (kostenaenderung.getIsFreigegeben() || virtualKostenaenderung.getIsFreigabeErteilt()) && kostenaenderung.getProjektElementZiel().equals(getProjektelement()) && kostenaenderung.getKontoZiel().equals(getKonto())) {
				ret += kostenaenderung.getKosten();
			}
		}
		return ret;
	}
	
	/**
	 * Uses the same filter as getPrognosePlankosten but counts only hour changes, adding their
	 * hours as durations; e.g. 40 h planned plus a qualifying change of 8 h gives 48 h.
	 */
	public Duration getPrognosePlanStunden() {
		Duration ret = getPlanStundenAktuell();
		for (VirtualKostenaenderung virtualKostenaenderung : relevanteKostenaenderungen) {
			final Kostenaenderung kostenaenderung = virtualKostenaenderung.getKostenaenderung();
			if (kostenaenderung.isComplete() && !kostenaenderung.getIsUebertragen() && kostenaenderung.isStunden() && (kostenaenderung.getIsFreigegeben() || virtualKostenaenderung.getIsFreigabeErteilt()) && kostenaenderung.getProjektElementZiel().equals(getProjektelement()) && kostenaenderung.getKontoZiel().equals(getKonto())) {
				ret = ret.plus(kostenaenderung.getWertStundenAsDuration());
			}
		}
		return ret;		
	}
	
	/**
	 * Returns an empty list when no change of this entry has been marked for release in this
	 * dialog, so already released changes alone trigger no check. Otherwise, a missing account or
	 * project element yields a single no-prognosis status. If both are present, each failed
	 * comparison adds its own status, so several can appear together, and OK is added only when
	 * none failed.
	 */
	public List<PrognoseStatus> getPrognoseStatus() {
		List<PrognoseStatus> ret = new LinkedList<FreigabePrognoseEntry.PrognoseStatus>();
		if (enthaeltFreigegebeneKostenaenderungen()) {
		    double prognosePlankosten = getPrognosePlankosten();
		    Duration prognosePlanStunden = getPrognosePlanStunden();
		    // Hours planned on work packages default to zero when there is no project element.
		    Duration verplantAp = getProjektelement() != null ? getProjektelement().getVerplantAPStunden() : Duration.ZERO_DURATION;
		    
		    //  falls kein Konto, keine Prognose möglich
		    if (getKonto() == null) {
		    	ret.add(PrognoseStatus.KEINE_PROGNOSE_KEIN_KONTO);
		    	return ret;
		    }
		    //  falls kein Projektelement, keine Prognose möglich
		    if (getProjektelement() == null) {
		    	ret.add(PrognoseStatus.KEINE_PROGNOSE_KEIN_PROJEKT);
		    	return ret;
		    }
		    
			//  Plankosten < Istkosten 
			if (prognosePlankosten < getIstKosten()) {
				ret.add(PrognoseStatus.KOSTEN_UNTER_IST);
			}
			//  Planstunden < geleistete Stunden
			if (prognosePlanStunden.lessThan(getIstStunden())) {
				ret.add(PrognoseStatus.STUNDEN_UNTER_GELEISTET);
			}
			//  Planstunden < verplante AP-Stunden
			if (prognosePlanStunden.lessThan(verplantAp)) {
				ret.add(PrognoseStatus.STUNDEN_UNTER_AP_VERPLANT);
			}
			
			if (ret.isEmpty()) {
				ret.add(PrognoseStatus.OK);
			}
		}
		return ret;
	}
	
	/**
	 * Recomputes the full status list on every call; an empty list, which occurs when nothing is
	 * marked for release, counts as no error.
	 */
	public boolean hasErrors() {
		for (PrognoseStatus prognoseStatus : getPrognoseStatus()) {
			if (prognoseStatus.isFehlerstatus()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Like getIstStunden, returns the element's actual hours or ZERO_DURATION.
	 */
	public Duration getIstWertStunden() {
		final Duration geleistet = getProjektelement() != null ? getProjektelement().getIstStunden() : null;
		return  (geleistet != null) ? geleistet : Duration.ZERO_DURATION;
	}

    /**
     * Looks only at the dialog's release flag, not at the persisted released state of the change.
     */
    public boolean enthaeltFreigegebeneKostenaenderungen() {
        for (VirtualKostenaenderung kostenaenderung : getRelevanteKostenaenderungen()) {
            if (kostenaenderung.getIsFreigabeErteilt()) {
                return true;
            }
        }
        return false;
    }
}
