/*
 * Offers the context-menu action that withdraws cancellation requests on absences in the selected
 * day bookings. bereichSelectionPerformed stores all the selection's absences and shows and
 * enables the action when at least one of them has cancellation state BEANTRAGT or GENEHMIGT.
 * actionPerformed resets exactly those absences to KEIN. The configuration check in the
 * constructor is kept in a flag, so later selections keep the action hidden.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

public class ActionStornierungZurueckziehen extends AbstractBereichAction {
	/**
	 * Every absence of the last selection, not only the withdrawable ones; actionPerformed filters
	 * them by state again.
	 */
	private Set<Urlaub> urlaubeInTageszeitbuchungen;
	/**
	 * True when the configuration hides this action. It is checked first on each selection so that
	 * selection events cannot make the action visible again.
	 */
	private boolean fremdFuerendUndNichtDeveloper;

	public ActionStornierungZurueckziehen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		putValue(Action.NAME, translator.translate("Stornierung zurücknehmen"));
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Stornieren.A_ZurueckZiehen");
		setEnabled(false);

		Konfiguration konfiUrlaubFuehrend = launcher.getDataserver().getKonfig("orga.fremdsystem.urlaub_fuehrend", false);
		Boolean fremdFuehrend = konfiUrlaubFuehrend.getBool();
		Konfiguration konfiUrlaubFuehrendPlanungAdmileo = launcher.getDataserver().getKonfig("orga.fremdsystem.urlaub_fuehrend.planung_admileo", false);
		Boolean fremdFuehrendPlanungAdmileo = konfiUrlaubFuehrendPlanungAdmileo.getBool();
		if(fremdFuehrend && !fremdFuehrendPlanungAdmileo && !launcher.getDeveloperMode()) {
			fremdFuerendUndNichtDeveloper = true;
			setVisible(false);
		}
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		if(urlaubeInTageszeitbuchungen == null) {
			return;
		}

		for (Urlaub urlaub : urlaubeInTageszeitbuchungen) {
			IUrlaub.StornoZustand stornoZustandEnum = urlaub.getStornoZustandEnum();
			// States other than BEANTRAGT and GENEHMIGT, such as KEIN, are skipped and left
			// untouched.
			if(stornoZustandEnum != IUrlaub.StornoZustand.BEANTRAGT && stornoZustandEnum != IUrlaub.StornoZustand.GENEHMIGT) {
				continue;
			}

			urlaub.setStornoZustand(IUrlaub.StornoZustand.KEIN);
		}
	}

	@Override
	public void bereichSelectionPerformed(final List<Tageszeitbuchung> selectedObjects){
		urlaubeInTageszeitbuchungen = Tageszeitbuchung.getUrlaubeInTageszeitbuchungen(selectedObjects);

		// Visibility is decided before super.bereichSelectionPerformed, so a hidden action skips
		// the base-class handling entirely.
		if(fremdFuerendUndNichtDeveloper) {
			setVisible(false);
			return;
		} else {
			setVisible(true);
		}

		super.bereichSelectionPerformed(selectedObjects);
		if(urlaubeInTageszeitbuchungen.isEmpty()) {
			setEnabled(false);
			setToolTipText(translator.translate("Stornierung zurücknehmen"), translator.translate("Es wurden keine Urlaube selektiert"));
		} else {
			// Enables the action on the first absence in BEANTRAGT or GENEHMIGT. If none
			// qualifies, the loop ends and the action is hidden rather than disabled.
			for (Urlaub urlaub : urlaubeInTageszeitbuchungen) {
				if(urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.GENEHMIGT || urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.BEANTRAGT){
					setEnabled(true);
					setToolTipText(translator.translate("Stornierung zurücknehmen"), translator.translate("Entfernt alle Stornierungen an selektierten Urlauben"));
					return;
				}
			}

			setVisible(false);
		}
	}
}
