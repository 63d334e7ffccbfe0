/*
 * Shows a read-only tile of planned-hour figures for one project element, each as a formatted
 * duration with a label and an hour unit; the summed rows also carry a plus or minus sign. The
 * constructor builds the grid once through lazily created getters, so any later getter call
 * returns the very component already placed in the layout. setData fills the seven value fields
 * from a DLUebersichtDataElement and writes status texts into the info box, or empties everything
 * when given null. Label and tooltip wording depends on a planning source that getQuelle and
 * getBeiwort look up from the data server once and cache.
 */
package de.belnevex.emps.projectbase.dluebersicht.panel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.dluebersicht.InfoBox;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JSeparator;

public class PanelPlanstunden extends JMABPanel {

	private static final long serialVersionUID = 8549670429419420867L;

	/**
	 * Passed to every child component's constructor, and used for translation and for the data
	 * server query behind the planning source.
	 */
	private final LauncherInterface launcher;

	private JMABLabel labelTitle;
	private InfoBox infoBox;
	private JMABLabel labelPlanstunden;
	private JMABLabel labelErsatzplanStunden;
	private JMABLabel labelFuehrendePlanstunden;
	private JMABLabel labelFuehrendeErsatzplanStunden;
	private JMABLabel labelPlanKorrektur;
	private JMABLabel labelEffektivePlanstunden;
	private JMABLabel labelPlanstundenAbweichnung;

	private AscTextField<Duration> textPlanstunden;
	private AscTextField<Duration> textErsatzplanStunden;
	private AscTextField<Duration> textFuehrendePlanstunden;
	private AscTextField<Duration> textFuehrendeErsatzplanStunden;
	private AscTextField<Duration> textPlanKorrektur;
	private AscTextField<Duration> textEffektivePlanstunden;
	private AscTextField<Duration> textPlanstundenAbweichnung;

	private JSeparator horizontaleLinie;

	/**
	 * Caches for getQuelle and getBeiwort; null means the value has not been looked up yet.
	 */
	private String planungsquelle;
	private String beiwort;

	/**
	 * Fixed height of every row that holds a label and a value in the grid below.
	 */
	private final int ROW_H = 15;

	/**
	 * The whole component tree is built here, so setData may be called at any time after
	 * construction.
	 */
	public PanelPlanstunden(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.setName("Kachel_Planstunden");
		// The same id string is also set on the info box and on each value field, so all parts of
		// the tile carry one id.
		this.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Planstunden");

		initLayout();
	}

	private void initLayout() {
		// Columns: label 160, operator sign 15, value 90, unit 15. Rows: title at preferred
		// height, a 3 gap, the info box at 70, seven value rows (3 to 9), a 3 gap at row 10 for
		// the separator, then three value rows (11 to 13). Rows 3, 6 and 12 get no component and
		// serve as spacers.
		this.setLayout(new JxTableLayout(
				new double[][] {
					{ 160, 15, 90, 15 },
					{ JxTableLayout.PREFERRED, 3, 70, ROW_H, ROW_H, ROW_H, ROW_H, ROW_H, ROW_H, ROW_H, 3, ROW_H, ROW_H, ROW_H }
				}));

		this.setBorder(BorderFactory.createTitledBorder(""));

		// Constraints read as column, row; the four-number form spans from the first cell to the
		// second, so the title and info box stretch over all four columns.
		this.add(getLabelTitle(), 				"0, 0, 3, 0");
		this.add(getInfoBox(), 					"0, 2, 3, 2");
		this.add(getLabelPlanstunden(), 		"0, 4");
		this.add(getTextPlanstunden(), 			"2, 4");
		// A fresh unit label is fetched for every row because a Swing component has one parent
		// slot; adding one instance again would remove it from its earlier cell.
		this.add(getLabelEinheitStunden(), 		"3, 4");
		this.add(getLabelErsatzplanStunden(), 	"0, 5");
		this.add(getTextErsatzplanStunden(), 	"2, 5");
		this.add(getLabelEinheitStunden(), 		"3, 5");
		this.add(getLabelFuehrendePlanstunden(), "0, 7");
		this.add(getTextFuehrendePlanstunden(), "2, 7");
		this.add(getLabelEinheitStunden(), 		"3, 7");
		this.add(getLabelFuehrendeErsatzplanStunden(), "0, 8");
		// Together with the minus in row 9 and the separator in row 10, this lays rows 7 to 9 out
		// visually as a sum whose result sits in row 11.
		this.add(getLabelOperatorPlus(), 		"1, 8");
		this.add(getTextFuehrendeErsatzplanStunden(), "2, 8");
		this.add(getLabelEinheitStunden(), 		"3, 8");
		this.add(getLabelPlanKorrektur(), 		"0, 9");
		this.add(getLabelOperatorMinus(), 		"1, 9");
		this.add(getTextPlanKorrektur(), 		"2, 9");
		this.add(getLabelEinheitStunden(), 		"3, 9");

		// Spans columns 1 to 3 and leaves the label column free.
		this.add(getHorizontaleLinie(), 		"1, 10, 3, 10");

		this.add(getLabelEffektivePlanstunden(), "0, 11");
		this.add(getTextEffektivePlanstunden(), "2, 11");
		this.add(getLabelEinheitStunden(), 		"3, 11");

		this.add(getLabelPlanstundenAbweichung(), "0, 13");
		this.add(getTextPlanstundenAbweichung(), "2, 13");
		this.add(getLabelEinheitStunden(), 		"3, 13");
	}

	/**
	 * Null input blanks all seven fields and the info box. Otherwise each value is formatted into
	 * its field, then the info box receives exactly one deviation message and, in one case, a
	 * second message about replacement plans.
	 */
	public void setData(DLUebersichtDataElement data) {
		if (data == null) {
			getInfoBox().clear();
			getTextPlanstunden().setText(null);
			getTextErsatzplanStunden().setText(null);
			getTextFuehrendePlanstunden().setText(null);
			getTextFuehrendeErsatzplanStunden().setText(null);
			getTextPlanKorrektur().setText(null);
			getTextEffektivePlanstunden().setText(null);
			getTextPlanstundenAbweichung().setText(null);
		}
		else {
			// Cleared first in both branches, so the box shows only messages added by this call.
			getInfoBox().clear();

			// A new formatter per call; each Duration is turned into text before setText, so the
			// fields receive strings rather than Duration objects.
			FlexibleDurationFormat durationf = new FlexibleDurationFormat();

			getTextPlanstunden().setText(durationf.format(data.getPlanstunden()));
			getTextErsatzplanStunden().setText(durationf.format(data.getErsatzplanstunden()));
			getTextFuehrendePlanstunden().setText(durationf.format(data.getFuehrendePlanstunden()));
			getTextFuehrendeErsatzplanStunden().setText(durationf.format(data.getFuehrendeErsatzplanstunden()));
			getTextPlanKorrektur().setText(durationf.format(data.getPlankorrektur()));
			getTextEffektivePlanstunden().setText(durationf.format(data.getEffektivePlanstunden()));
			getTextPlanstundenAbweichung().setText(durationf.format(data.getPlanstundenAbweichung()));

			// The sign of the deviation picks one of three messages: 5 h is greater than zero and
			// gives the "fewer hours" text with level 2, -5 h gives the "more hours" text with
			// level 2, exactly zero gives the matching text with level 0. Each inserts the cached
			// planning source at its %s.
			if(data.getPlanstundenAbweichung().greaterThan(new Duration(0L))) {
				getInfoBox().addText(String.format(tr("Es können weniger Stunden auf Arbeitspakete und Ressourcen verplant werden, als von den %s-Planstunden vorgesehen."), getQuelle()), 2);
			} else if(data.getPlanstundenAbweichung().lessThan(new Duration(0L))) {
				getInfoBox().addText(String.format(tr("Es können mehr Stunden auf Arbeitspakete und Ressourcen verplant werden, als von den %s-Planstunden vorgesehen."), getQuelle()), 2);
			} else {
				getInfoBox().addText(String.format(tr("Die Anzahl der effektiven Planstunden stimmt mit der Anzahl der %s-Planstunden überein."), getQuelle()), 0);
			}

			// Only a strictly positive replacement-plan sum adds this message, with level 1; zero
			// leaves the deviation message alone in the box.
			if (data.getErsatzplanstunden().greaterThan(new Duration(0L))) {
				getInfoBox().addText(tr("Es sind Ersatzpläne auf dem Projektelement bzw. auf untergeordneten Projektelementen aktiv."), 1);
			}

		}
	}

	//************************************
	//* Getter für intern verwendete GUI-Elemente
	//*

	private JMABLabel getLabelTitle() {
		if (labelTitle == null) {
			labelTitle = new JMABLabel(launcher);
			// deriveFont with a style alone keeps the current family and size and only switches to
			// bold.
			labelTitle.setFont(labelTitle.getFont().deriveFont(Font.BOLD));
			labelTitle.setText(tr("Planstunden"));
		}
		return labelTitle;
	}

	private InfoBox getInfoBox() {
		if (infoBox == null) {
			infoBox = new InfoBox(launcher);
			infoBox.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Planstunden");
		}
		return infoBox;
	}

	private JMABLabel getLabelPlanstunden() {
		if (labelPlanstunden == null) {
			// The source name is baked into the label text at creation, so this first call fixes
			// the wording for the panel's lifetime.
			labelPlanstunden = new JMABLabel(launcher, String.format(tr("%s-Planstunden:"), getQuelle()));
			// The two format arguments fill the placeholders in order, beiwort first, then the
			// source, e.g. "im" followed by "APM".
			labelPlanstunden.setToolTipText(String.format(tr("Die Summe der Planstunden, die %s %s auf das Projektelement bzw. auf untergeordnete Projektelemente verteilt sind."), getBeiwort(), getQuelle()), String.format(tr("%s-Planstunden"), getQuelle()));
		}
		return labelPlanstunden;
	}

	private AscTextField<Duration> getTextPlanstunden() {
		if (textPlanstunden == null) {
			// Built read-only through the duration builder and drawn without a border so it reads
			// like plain text; each value field below follows this pattern.
			textPlanstunden = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textPlanstunden.setBorder(null);
			textPlanstunden.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Planstunden");
			textPlanstunden.setToolTipText(String.format(tr("%s-Planstunden"), getQuelle()), String.format(tr("Die Summe der Planstunden, die %s %s auf das Projektelement bzw. auf untergeordnete Projektelemente verteilt sind."), getBeiwort(), getQuelle()));
		}
		return textPlanstunden;
	}

	private JMABLabel getLabelErsatzplanStunden() {
		if (labelErsatzplanStunden == null) {
			labelErsatzplanStunden = new JMABLabel(launcher,  tr("Ersatzplan-Stunden:"));
			labelErsatzplanStunden.setToolTipText(String.format(tr("Die Summe der Ersatzplan-Stunden, die im PJP auf das Projektelement bzw. auf untergeordnete Projektelemente verteilt sind. Der Ersatzplan ist ein temporärer Planstundenwert. Er kann verwendet werden, falls %s %s noch keine Planstunden angegeben sind oder der Wert nicht dem richtigen Planwert entspricht."), getBeiwort(), getQuelle()), tr("Ersatzplan-Stunden"));
		}
		return labelErsatzplanStunden;
	}

	private AscTextField<Duration> getTextErsatzplanStunden() {
		if (textErsatzplanStunden == null) {
			textErsatzplanStunden = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textErsatzplanStunden.setBorder(null);
			textErsatzplanStunden.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Planstunden");
			textErsatzplanStunden.setToolTipText(tr("Ersatzplan-Stunden"), String.format(tr("Die Summe der Ersatzplan-Stunden, die im PJP auf das Projektelement bzw. auf untergeordnete Projektelemente verteilt sind. Der Ersatzplan ist ein temporärer Planstundenwert. Er kann verwendet werden, falls %s %s noch keine Planstunden angegeben sind oder der Wert nicht dem richtigen Planwert entspricht."), getBeiwort(), getQuelle()));
		}
		return textErsatzplanStunden;
	}

	private JMABLabel getLabelFuehrendePlanstunden() {
		if (labelFuehrendePlanstunden == null) {
			labelFuehrendePlanstunden = new JMABLabel(launcher, String.format(tr("Führende %s-Planstunden:"), getQuelle()));
			// Every %1$s refers back to the first argument, so the single getQuelle value fills
			// all four source mentions. A translation must keep only placeholders that point to
			// this one argument, since any further plain %s finds no argument and String.format
			// throws.
			labelFuehrendePlanstunden.setToolTipText(String.format(tr("Auf unterster Projektelement-Ebene sind entweder die %s-Planstunden führend oder die Ersatzplan-Stunden. Sofern einem Projektelement jedoch weitere Projektelemente untergeordnet sind, setzen sich dessen effektiv planbaren Stunden aus einem Anteil %1$s-Planstunden und einem Anteil Ersatzplan-Stunden zusammen. Die führenden %1$s-Planstunden geben den Anteil der %1$s-Planstunden an den effektiven Planstunden an."), getQuelle()), String.format(tr("Führende %s-Planstunden"), getQuelle()));
		}
		return labelFuehrendePlanstunden;
	}

	private AscTextField<Duration> getTextFuehrendePlanstunden() {
		if (textFuehrendePlanstunden == null) {
			textFuehrendePlanstunden = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textFuehrendePlanstunden.setBorder(null);
			textFuehrendePlanstunden.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Planstunden");
			textFuehrendePlanstunden.setToolTipText(String.format(tr("Führende %s-Planstunden"), getQuelle()), String.format(tr("Auf unterster Projektelement-Ebene sind entweder die %s-Planstunden führend oder die Ersatzplan-Stunden. Sofern einem Projektelement jedoch weitere Projektelemente untergeordnet sind, setzen sich dessen effektiv planbaren Stunden aus einem Anteil %1$s-Planstunden und einem Anteil Ersatzplan-Stunden zusammen. Die führenden %1$s-Planstunden geben den Anteil der %1$s-Planstunden an den effektiven Planstunden an."), getQuelle()));
		}
		return textFuehrendePlanstunden;
	}

	private JMABLabel getLabelFuehrendeErsatzplanStunden() {
		if (labelFuehrendeErsatzplanStunden == null) {
			labelFuehrendeErsatzplanStunden = new JMABLabel(launcher,  tr("Führende Ersatzplan-Stunden:"));
			// Same placeholder scheme as above: one getQuelle argument fills both source mentions
			// through %s and %1$s.
			labelFuehrendeErsatzplanStunden.setToolTipText(String.format(tr("Auf unterster Projektelement-Ebene sind entweder die %s-Planstunden führend oder die Ersatzplan-Stunden. Sofern einem Projektelement jedoch weitere Projektelemente untergeordnet sind, setzen sich dessen effektiv planbaren Stunden aus einem Anteil %1$s-Planstunden und einem Anteil Ersatzplan-Stunden zusammen. Die führenden Ersatzplan-Stunden geben den Anteil der Stunden an den effektiven Planstunden zurück, der durch Ersatzpläne bestimmt wird."), getQuelle()), tr("Führende Ersatzplan-Stunden"));
		}
		return labelFuehrendeErsatzplanStunden;
	}

	private AscTextField<Duration> getTextFuehrendeErsatzplanStunden() {
		if (textFuehrendeErsatzplanStunden == null) {
			textFuehrendeErsatzplanStunden = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textFuehrendeErsatzplanStunden.setBorder(null);
			textFuehrendeErsatzplanStunden.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Planstunden");
			textFuehrendeErsatzplanStunden.setToolTipText(tr("Führende Ersatzplan-Stunden"), String.format(tr("Auf unterster Projektelement-Ebene sind entweder die %s-Planstunden führend oder die Ersatzplan-Stunden. Sofern einem Projektelement jedoch weitere Projektelemente untergeordnet sind, setzen sich dessen effektiv planbaren Stunden aus einem Anteil %1$s-Planstunden und einem Anteil Ersatzplan-Stunden zusammen. Die führenden Ersatzplan-Stunden geben den Anteil der Stunden an den effektiven Planstunden zurück, der durch Ersatzpläne bestimmt wird."), getQuelle()));
		}
		return textFuehrendeErsatzplanStunden;
	}

	private JMABLabel getLabelPlanKorrektur() {
		if (labelPlanKorrektur == null) {
			labelPlanKorrektur = new JMABLabel(launcher, tr("Plan-Korrektur:"));
			// This tooltip has no placeholders, so it goes through translation only and skips
			// String.format.
			labelPlanKorrektur.setToolTipText(tr("Die Plankorrektur dient dazu Projekte anzupassen, die bereits in einem Fremdsystem angearbeitet sind. Sofern die Leistungsverbuchung in einem Fremdsystem erfolgt ist, können die im Fremdsystem erfassten Stunden im PJP an Projektelementen als Plankorrektur angegeben werden."), tr("Plan-Korektur"));
		}
		return labelPlanKorrektur;
	}

	private AscTextField<Duration> getTextPlanKorrektur() {
		if (textPlanKorrektur == null) {
			textPlanKorrektur = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textPlanKorrektur.setBorder(null);
			textPlanKorrektur.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Planstunden");
			textPlanKorrektur.setToolTipText(tr("Plan-Korektur"), tr("Die Plankorrektur dient dazu Projekte anzupassen, die bereits in einem Fremdsystem angearbeitet sind. Sofern die Leistungsverbuchung in einem Fremdsystem erfolgt ist, können die im Fremdsystem erfassten Stunden im PJP an Projektelementen als Plankorrektur angegeben werden."));
		}
		return textPlanKorrektur;
	}

	private JMABLabel getLabelEffektivePlanstunden() {
		if (labelEffektivePlanstunden == null) {
			labelEffektivePlanstunden = new JMABLabel(launcher,  tr("Effektive Planstunden:"));
			// The single %s in this tooltip takes the planning source.
			labelEffektivePlanstunden.setToolTipText(String.format(tr("Die effektiven Planstunden geben an, wie viele Stunden tatsächlich auf das Projektelement verplant sind. Sie setzen sich zusammen aus der Summe der führenden %s-Planstunden und führenden Ersatzplan-Stunden abzüglich der Plankorrektur."), getQuelle()), tr("Effektive Planstunden"));
		}
		return labelEffektivePlanstunden;
	}

	private AscTextField<Duration> getTextEffektivePlanstunden() {
		if (textEffektivePlanstunden == null) {
			textEffektivePlanstunden = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textEffektivePlanstunden.setBorder(null);
			textEffektivePlanstunden.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Planstunden");
			textEffektivePlanstunden.setToolTipText(tr("Effektive Planstunden"), String.format(tr("Die effektiven Planstunden geben an, wie viele Stunden tatsächlich auf das Projektelement verplant sind. Sie setzen sich zusammen aus der Summe der führenden %s-Planstunden und führenden Ersatzplan-Stunden abzüglich der Plankorrektur."), getQuelle()));
		}
		return textEffektivePlanstunden;
	}

	private JMABLabel getLabelPlanstundenAbweichung() {
		if (labelPlanstundenAbweichnung == null) {
			labelPlanstundenAbweichnung = new JMABLabel(launcher,  tr("Planstunden-Abweichung:"));
			// The tooltip text carries one %s for the planning source; the translated title needs
			// none.
			labelPlanstundenAbweichnung.setToolTipText(String.format(tr("Die Differenz aus den %s-Planstunden und den effektiven Planstunden. Ist der Wert negativ können mehr Stunden auf Arbeitspakete und Ressourcen verplant werden als vorgesehen. Ist der Wert positiv können weniger Stunden auf Arbeitspakete und Ressourcen verplant werden als vorgesehen."), getQuelle()), tr("Planstunden-Abweichung"));
		}
		return labelPlanstundenAbweichnung;
	}

	private AscTextField<Duration> getTextPlanstundenAbweichung() {
		if (textPlanstundenAbweichnung == null) {
			textPlanstundenAbweichnung = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textPlanstundenAbweichnung.setBorder(null);
			textPlanstundenAbweichnung.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Planstunden");
			textPlanstundenAbweichnung.setToolTipText(tr("Planstunden-Abweichung"), String.format(tr("Die Differenz aus den %s-Planstunden und den effektiven Planstunden. Ist der Wert negativ können mehr Stunden auf Arbeitspakete und Ressourcen verplant werden als vorgesehen. Ist der Wert positiv können weniger Stunden auf Arbeitspakete und Ressourcen verplant werden als vorgesehen."), getQuelle()));
		}
		return textPlanstundenAbweichnung;
	}

	/**
	 * Unlike the other getters, this one and the two below keep no field and return a new label on
	 * each call, giving every sign or unit cell its own instance.
	 */
	private JMABLabel getLabelOperatorPlus() {
		return new JMABLabel(launcher, tr("+"));
	}

	private JMABLabel getLabelOperatorMinus() {
		return new JMABLabel(launcher, tr("-"));
	}

	private JMABLabel getLabelEinheitStunden() {
		return new JMABLabel(launcher, tr("h"));
	}

	/**
	 * Kept in a field and created on first call like the value components.
	 */
	private JSeparator getHorizontaleLinie() {
		if(this.horizontaleLinie == null) {
			this.horizontaleLinie = new JSeparator();
		}
		return this.horizontaleLinie;
	}

	/**
	 * When the data server reports that the ERP supplies hours, the launcher's special word for
	 * "erp" names the source; otherwise the fixed text "APM" is used. The result is cached, so
	 * only the first call queries the server; if getSpeziellesWort returned null, the lookup would
	 * simply repeat on the next call.
	 */
	private String getQuelle() {
		if(this.planungsquelle == null) {
			if(ProjektUtils.getErpLiefertStunden(launcher.getDataserver())) {
				this.planungsquelle = launcher.getSpeziellesWort("erp");
			} else {
				this.planungsquelle = "APM";
			}
		}

		return this.planungsquelle;
	}

	/**
	 * Runs the same ERP check as getQuelle but caches it separately, choosing "in" or "im" to
	 * stand before the source name in tooltip sentences. Both values agree only while the server
	 * answer stays the same between their first calls.
	 */
	private String getBeiwort() {
		if(this.beiwort == null) {
			if(ProjektUtils.getErpLiefertStunden(launcher.getDataserver())) {
				this.beiwort = "in";
			} else {
				this.beiwort = "im";
			}
		}

		return this.beiwort;
	}

	/**
	 * All visible texts pass through here; String.format is applied to the translated result, so
	 * every placeholder must survive translation.
	 */
	private String tr(String text) {
		return this.launcher.getTranslator().translate(text);
	}
}
