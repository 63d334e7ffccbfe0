/*
 * Shows one absence template as a toolbar button in the person calendar and lets the user turn it
 * into absences for the selected days. The constructor takes the icon colour from the template's
 * absence type, the text from its factor and the tooltip from its details. Each range selection
 * calls bereichSelectionPerformed, which stores the selected day bookings and their date ranges
 * and enables the button only if every check passes. A click then opens
 * DialogAbwesenheitHinzufuegen with that stored selection and the template, so a selection must
 * arrive before a click does anything. As a drag source the button hands out its template; when
 * that drag ends without a successful drop and the user confirms, the template is removed from the
 * system and the tab rebuilds its toolbar buttons.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.dnd.ToolbarDragSource;
import de.belnevex.base.ui.dnd.ToolbarDropLocation;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.action.kalender.BereichSelektionListener;
import de.belnevex.emps.orga.dialog.DialogAbwesenheitHinzufuegen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsVorlage;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

public class VorlageButton extends JMABButtonLesendGleichKeinRecht implements BereichSelektionListener, ActionListener, ToolbarDragSource, ToolbarDropLocation {
	/**
	 * Date ranges derived from the last selection; null until bereichSelectionPerformed has run
	 * once, which actionPerformed checks.
	 */
	private List<DateRange> tageszeitbuchungenInBereichen;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final AbwesenheitsVorlage abwesenheitsVorlage;
	private final String title;
	/**
	 * Smallest free share of a day over the last selection, reset to 1 at the start of each
	 * evaluation.
	 */
	private double minAnteil;
	private final Color color;
	private final ModuleInterface moduleInterface;
    private List<Tageszeitbuchung> selectedObjects;
	private final TabPersonKalender tab;

	public VorlageButton(LauncherInterface launcher, ModuleInterface moduleInterface, AbwesenheitsVorlage abwesenheitsVorlage, TabPersonKalender tab) {
		super(launcher);
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.abwesenheitsVorlage = abwesenheitsVorlage;
		this.tab = tab;
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeitung.A_AbwesenheitEintragenUndGenehmigen");
		translator = launcher.getTranslator();
        de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag abwesenheitsart = abwesenheitsVorlage.getAbwesenheitsart();
        ColorWrapper farbe = abwesenheitsart.getFarbeAsColor();
        color = de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag.getColorFromWrapper(farbe);
        setIcon(new ColorIcon(color));
		double faktor = abwesenheitsVorlage.getFaktor();
		// The factor is shown as a truncated percentage, e.g. 0.5 becomes "50%" and 0.333 becomes
		// "33%".
		setText((int) (faktor * 100) + "%");
        setPreferredSize(new Dimension(69,23));
        title = translator.translate("Abwesenheit hinzufügen");

        // The same tooltip is set again at the end of bereichSelectionPerformed after a disabling
        // message has replaced it.
        setToolTipText(title, getTooltipText());

		addActionListener(this);
	}

    /**
     * Builds the tooltip as lines joined by "<br>": type and factor always, then substitute,
     * remark and private remark only when each is non-null.
     */
    private String getTooltipText() {
        String tt = translator.translate("Abwesenheitsart: ") + abwesenheitsVorlage.getAbwesenheitsart().getName();
        double faktor = abwesenheitsVorlage.getFaktor();
        tt += "<br>" + translator.translate("Faktor:") + faktor;
        Person vertretung = abwesenheitsVorlage.getVertretung();
        if (vertretung != null) {
            tt += "<br>" + translator.translate("Vertretung: ") + vertretung.getName();
        }

        String bemerkung = abwesenheitsVorlage.getBemerkung();
        if (bemerkung != null) {
            tt += "<br>" + translator.translate("Bemerkung: ") + bemerkung;
        }

        String bemerkungPrivat = abwesenheitsVorlage.getBemerkungPrivat();
        if (bemerkungPrivat != null) {
            tt += "<br>" + translator.translate("Bemerkung Privat: ") + bemerkungPrivat;
        }
        return tt;
    }

	/**
	 * Checks run in a fixed order and the first failing one sets the tooltip: locked time account,
	 * empty selection, existing absences, too little free time; only if all pass is the button
	 * enabled.
	 */
	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		this.selectedObjects = selectedObjects;
		boolean isZeitkontoVerboten = false;
		tageszeitbuchungenInBereichen = Tageszeitbuchung.getTageszeitbuchungenInBereichen(selectedObjects);
		// The loop does not stop at the first locked date, so the locked-account tooltip is set
		// once per locked range.
		for (DateRange dateRange : tageszeitbuchungenInBereichen) {
			if(launcher.zeitkontoAendernVerboten(dateRange.getStartDate())){
				isZeitkontoVerboten = true;
				setEnabled(false);
				setToolTipText(title, launcher.getZeitkontoAendernVerbotenToolTip());
			};
		}
		// An empty selection disables the button and replaces any locked-account tooltip set
		// above.
		if(selectedObjects.isEmpty()) {
			setEnabled(false);
			setToolTipText(title, translator.translate("Es ist kein Tag selektiert."));
			return;
		}
		if(isZeitkontoVerboten) return;
		// Share of a day the template needs, e.g. factor 0.5 with rating 100 gives 0.5 after the
		// division by 100.
		double value = abwesenheitsVorlage.getFaktor() * abwesenheitsVorlage.getAbwesenheitsart().getRating();
		value = value / 100;
		boolean anlegenErlaubt = true;
		this.minAnteil = 1;
		double minAnteil = 1;
		for (Tageszeitbuchung tageszeitbuchung : selectedObjects) {
			double abwesend = 0;
			// A day with a holiday exception blocks the whole selection.
			if(tageszeitbuchung.getUrlaubAusnahme() !=null){
				anlegenErlaubt = false;
				break;
			}
			List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();
			for (Urlaub urlaub : urlaube) {
                IUrlaub.StornoZustand stornoZustandEnum = urlaub.getStornoZustandEnum();
                // Only absences whose storno state is neither GENEHMIGT nor BEANTRAGT add to the
                // day's absent share.
                if (stornoZustandEnum != IUrlaub.StornoZustand.GENEHMIGT && stornoZustandEnum != IUrlaub.StornoZustand.BEANTRAGT) {
					abwesend += (urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating()) / 100.0;
				}
			}
			// A day already at or above a full absent share (1.0) blocks the whole selection.
			if (abwesend >= 1) {
				anlegenErlaubt = false;
				break;
			}
			// Keeps the smallest free share, e.g. days with 0.25 and 0.5 absent leave minAnteil at
			// 0.5.
			if (1 - abwesend < minAnteil) {
				minAnteil = 1 - abwesend;
			}
		}

		if(!anlegenErlaubt) {
			setEnabled(false);
			setToolTipText(title, translator.translate("<html>In den ausgewähltem Bereich gibt es bereits eingetragende " + "Abwesenheiten.<br> Bitte wählen Sie einen neuen Bereich. Oder stornieren bzw. " +
					"entfernen Sie andere Abwesenheiten.</html>"));
			return;
		}

		this.minAnteil = Math.min(this.minAnteil, minAnteil);
		// With a free share of 0.5 and a template needing 0.75, the button is disabled.
		if(minAnteil<value) {
			setEnabled(false);
			setToolTipText(title, translator.translate("An einem Tag ist weniger Zeit vorhanden, als diese Vorlage benötigt."));
			return;
		}
		setEnabled(true);
		setToolTipText(title, getTooltipText());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing until a selection with at least one date range has been received.
		if(tageszeitbuchungenInBereichen != null && !tageszeitbuchungenInBereichen.isEmpty()) {
			DialogAbwesenheitHinzufuegen dialogAbwesenheitHinzufuegen = new DialogAbwesenheitHinzufuegen(moduleInterface.getFrame(),
					moduleInterface, launcher, tageszeitbuchungenInBereichen,tab.getPerson(), launcher.getDataserver().getAllAbwesenheitsartAnTag(),
					false, false, translator.translate("Abwesenheit von Vorlage hinzufügen"),
                    selectedObjects, abwesenheitsVorlage);
			dialogAbwesenheitHinzufuegen.setVisible(true);
			if(dialogAbwesenheitHinzufuegen.isKlickOk()) {
			}
		}
	}

	/**
	 * The dragged data is always the template, whatever the point.
	 */
	@Override
	public Object getData(Point point) {
		return abwesenheitsVorlage;
	}

	/**
	 * A drag of this template that ends without a successful drop is treated as a request to
	 * remove it, which needs the user's confirmation.
	 */
	@Override
	public void dataDropped(Object data, boolean droppedSuccessfully) {
		if(data instanceof AbwesenheitsVorlage && !droppedSuccessfully) {
			int entfernen = JOptionPane.showConfirmDialog(getTopLevelAncestor(), String.format(translator.translate("Soll die Vorlage %s aus der Toolbar entfernt werden?"), abwesenheitsVorlage.getName()), translator.translate("Bestätigung"), JOptionPane.YES_NO_OPTION);
			if(entfernen == JOptionPane.YES_OPTION) {
				abwesenheitsVorlage.removeFromSystem();
				// The toolbar is rebuilt so that the button of the removed template disappears.
				tab.createToolbarButtons();
			}
		}
	}

	@Override
	public void dropData(Object data, Point point) {
		if(data instanceof AbwesenheitsVorlage && data.equals(abwesenheitsVorlage)) {
			//nop!
		}
	}


}
