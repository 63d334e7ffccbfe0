/*
 * Builds a read-only Swing tile that summarizes hour planning for work packages. It shows the
 * total available hours, the hours already planned and the hours still plannable, laid out as a
 * small subtraction, plus a planning-quality percentage. The constructor builds the grid once
 * through lazy getters that create and cache each widget. setData then fills the value fields from
 * a data element, or blanks them on null. It also puts one message in the info box, picked by the
 * sign of the still-plannable hours.
 */
package de.belnevex.emps.projectbase.dluebersicht.panel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.dluebersicht.InfoBox;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;

import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JSeparator;

public class PanelArbeitspakete extends JMABPanel {

	/**
	 * Serialization id required because the Swing panel hierarchy is Serializable.
	 */
	private static final long serialVersionUID = -5902097030487502925L;

	private final LauncherInterface launcher;
	private JMABLabel labelTitle;

	private InfoBox infoBox;

	private JMABLabel labelInsgesamtVerfuegbar;
	private JMABLabel labelBisherVerplant;
	private JMABLabel labelNochPlanbar;
	private JMABLabel labelPlanungsguete;

	private AscTextField<Duration> textInsgesamtVerfuegbar;
	private AscTextField<Duration> textBisherVerplant;
	private AscTextField<Duration> textNochPlanbar;
	private AscTextField<Double> textPlanungsguete;

	private JSeparator horizontaleLinie;

	/**
	 * Serves both as the height of text rows and as the width of the narrow operator and unit
	 * columns.
	 */
	private final int ROW_H = 15;


	public PanelArbeitspakete(LauncherInterface launcher) {
		super(launcher);
		// The launcher must be stored before initLayout runs, because every getter and tr read
		// this field; swapping these lines would hit a null launcher.
		this.launcher = launcher;

		setName("Kachel_Arbeitspakete");
		setEMPSModulAbbildId("$ProjektDlUebersicht.D_Arbeitspakete");
		initLayout();
	}


	private void initLayout() {
		// Constraints below are "column,row" or "col1,row1,col2,row2" (an inclusive span),
		// zero-based against these arrays. For example, "1,6,3,6" stretches the separator over the
		// operator, value and unit columns of the 3-pixel row 6, giving the line under the
		// subtraction.
		setLayout(new JxTableLayout(
				   // Spalten: 1.Spalte=Beschriftung, 2.Spalte=Operator, 3.Spalte=Wert, 4.Spalte=Einheit
				new double[][] { { 160, ROW_H, 90, ROW_H },
						// Zeilen: 1.Zeile=Title (bevorzugte Hoehe), 2.Zeile=Abstand, 3.Zeile=Infobox, 4.Zeile=Abstand
						// 5.Zeile=insgesamt verfügbar, 6.Zeile=bis.verplant, 7.Zeile=horizont.Linie, 8.Zeile=nochPlanbar
						// 9.Zeile=Abstand, 10.Zeile=Planungsgüte
					{ JxTableLayout.PREFERRED, 3, 70, ROW_H, ROW_H, ROW_H, 3, ROW_H, ROW_H, ROW_H } }));
		// An empty title still draws the etched frame that outlines the tile.
		setBorder(BorderFactory.createTitledBorder(""));

		add(getLabelTitle(), "0,0,3,0");
		add(getInfoBox(), "0,2,3,2");
		add(getLabelInsgesamtVerfuegbar(), "0,4");
		add(getTextInsgesamtVerfuegbar(), "2,4");
		// Each unit call returns a fresh label: a Swing component can have only one parent, so
		// adding one shared label three times would leave it only in the last cell.
		add(getLabelEinheitStunden(), "3,4");
		add(getLabelBisherVerplant(), "0,5");
		add(getLabelOperatorMinus(), "1,5");
		add(getTextBisherVerplant(), "2,5");
		add(getLabelEinheitStunden(), "3,5");
		add(getHorizontaleLinie(), "1,6,3,6");
		add(getLabelNochPlanbar(), "0,7");
		add(getTextNochPlanbar(), "2,7");
		add(getLabelEinheitStunden(), "3,7");
		add(getLabelPlanungsguete(), "0,9");
		add(getTextPlanungsguete(), "2,9");
		add(getLabelEinheitProzent(), "3,9");
	}


	/**
	 * Both branches clear the info box first, so only the message added by this call is shown, and
	 * a null element leaves no stale text.
	 */
	public void setData(DLUebersichtDataElement data) {
		if(data == null) {
			getInfoBox().clear();
			getTextInsgesamtVerfuegbar().setText(null);
			getTextBisherVerplant().setText(null);
			getTextNochPlanbar().setText(null);
			getTextPlanungsguete().setText(null);
		} else {
			getInfoBox().clear();
			FlexibleDurationFormat durationf = new FlexibleDurationFormat();
			// The pattern "#0.00" always gives two decimals and at least one integer digit, so
			// 0.756 shown as a percentage becomes "75.60".
			DecimalFormat decimalf = new DecimalFormat("#0.00");
			getTextInsgesamtVerfuegbar().setText(durationf.format(data.getEffektivePlanstunden()));
			getTextBisherVerplant().setText(durationf.format(data.getBisherVerplantAp()));
			getTextNochPlanbar().setText(durationf.format(data.getNochPlanbarAp()));
			// The stored value is a fraction, so it is scaled by 100 to match the "%" unit label.
			getTextPlanungsguete().setText(decimalf.format(data.getPlanungsgueteAp() * 100));

			// The three cases are chosen by comparing with zero. Positive remaining hours pass 1,
			// negative (overplanned) pass 2, and exactly zero passes 0 as the second argument to
			// addText.
			if(data.getNochPlanbarAp().greaterThan(Duration.ZERO_DURATION)) {
				getInfoBox().addText(tr("Es können noch Stunden auf Arbeitspakete verplant werden."), 1);
			} else if(data.getNochPlanbarAp().lessThan(Duration.ZERO_DURATION)) {
				getInfoBox().addText(tr("Die auf Arbeitspakete verplanten Stunden überschreiten die insgesamt verfügbaren Planstunden für Arbeitspakete."),
						2);
			} else {
				getInfoBox().addText(tr("Die auf Arbeitspakete verteilten Stunden decken sich mit den insagesamt für Arbeitspakete zur Verfügung stehenden Stunden."),
						0);
			}

			// Replaces the fixed tooltip set in getTextPlanungsguete with one that also shows the
			// overall quality. The translated text goes through String.format, so a translation
			// must keep %s and the %% that prints a literal percent sign.
			getTextPlanungsguete().setToolTipText(tr("Planungsgüte AP:"),
					String.format(tr("Gibt an, welcher Anteil der effektiven Planstunden bereits auf Arbeitspakete verplant ist.<br/><b>Planungsgüte gesamt: %s %%</b>"),
					decimalf.format(data.getPlanungsgueteGesamt() * 100)));
		}
	}



	/**
	 * Lazy getter: the label is built on the first call and the cached instance is returned
	 * afterwards; the other cached getters follow the same pattern.
	 */
	private JMABLabel getLabelTitle() {
		if(labelTitle == null) {
			labelTitle = new JMABLabel(launcher);
			labelTitle.setFont(labelTitle.getFont().deriveFont(Font.BOLD));
			labelTitle.setText(tr("Arbeitspakete"));
		}
		return this.labelTitle;
	}

	private InfoBox getInfoBox() {
		if(infoBox == null) {
			infoBox = new InfoBox(launcher);
			// Uses the same module id as the panel and its value fields.
			infoBox.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Arbeitspakete");
		}
		return infoBox;
	}

	private JMABLabel getLabelInsgesamtVerfuegbar() {
		if(labelInsgesamtVerfuegbar == null) {
			labelInsgesamtVerfuegbar = new JMABLabel(launcher, tr("Insgesamt verfügbar für AP:"));
			labelInsgesamtVerfuegbar.setToolTipText(tr("Gibt an, wie viele Stunden für die Planung von Arbeitspaketen "
					+ "zur Verfügung stehen. Dieser Wert entspricht den effektiven Planstunden."),
					tr("Insgesamt verfügbar für AP"));
		}
		return labelInsgesamtVerfuegbar;
	}

	private AscTextField<Duration> getTextInsgesamtVerfuegbar() {
		if(textInsgesamtVerfuegbar == null) {
			// Built read-only with its border removed, so the value reads like label text while
			// keeping duration formatting.
			textInsgesamtVerfuegbar = new TextFieldBuilderDuration(launcher, launcher.getTranslator())
					.editable(false)
					.get();
			textInsgesamtVerfuegbar.setBorder(null);
			textInsgesamtVerfuegbar.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Arbeitspakete");
			textInsgesamtVerfuegbar.setToolTipText(tr("Insgesamt verfügbar für AP"),
					tr("Gibt an, wie viele Stunden für die Planung von Arbeitspaketen "
					+ "zur Verfügung stehen. Dieser Wert entspricht den effektiven Planstunden."));
		}
		return textInsgesamtVerfuegbar;
	}

	private JMABLabel getLabelBisherVerplant() {
		if(labelBisherVerplant == null) {
			labelBisherVerplant = new JMABLabel(launcher, tr("Bisher verplant auf AP:"));
			labelBisherVerplant.setToolTipText(tr("Die Anzahl der effektiven Planstunden, die bereits auf Arbeitspakete verplant wurden."),
					tr("Bisher verplant auf AP"));
		}
		return labelBisherVerplant;
	}

	private AscTextField<Duration> getTextBisherVerplant() {
		if(textBisherVerplant == null) {
			textBisherVerplant = new TextFieldBuilderDuration(launcher, launcher.getTranslator())
					.editable(false)
					.get();
			textBisherVerplant.setBorder(null);
			textBisherVerplant.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Arbeitspakete");
			textBisherVerplant.setToolTipText(tr("Bisher verplant auf AP"),
					tr("Die Anzahl der effektiven Planstunden, die bereits auf Arbeitspakete verplant wurden."));
		}
		return textBisherVerplant;
	}

	private JMABLabel getLabelNochPlanbar() {
		if(labelNochPlanbar == null) {
			labelNochPlanbar = new JMABLabel(launcher, tr("Noch planbar auf AP:"));
			// Same text as the tooltip on the matching value field, so hovering either the caption
			// or the number explains the row.
			labelNochPlanbar.setToolTipText(tr("Differenz aus den effektiven Planstunden und den bisher auf Aarbeitspakete verplanten Stunden. "
					+ "Der Wert gibt die Anzahl der Stunden an, die noch auf Arbeitspakete verplant werden können."),
					tr("Noch planbar auf AP"));
		}
		return labelNochPlanbar;
	}

	private AscTextField<Duration> getTextNochPlanbar() {
		if(textNochPlanbar == null) {
			textNochPlanbar = new TextFieldBuilderDuration(launcher, launcher.getTranslator())
					.editable(false)
					.get();
			textNochPlanbar.setBorder(null);
			textNochPlanbar.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Arbeitspakete");
			textNochPlanbar.setToolTipText(tr("Noch planbar auf AP"),
					tr("Differenz aus den effektiven Planstunden und den bisher auf Aarbeitspakete verplanten Stunden. "
					+ "Der Wert gibt die Anzahl der Stunden an, die noch auf Arbeitspakete verplant werden können."));
		}
		return textNochPlanbar;
	}

	private JMABLabel getLabelPlanungsguete() {
		if(labelPlanungsguete == null) {
			labelPlanungsguete = new JMABLabel(launcher, tr("Planungsgüte AP:"));
			labelPlanungsguete.setToolTipText(tr("Gibt an, welcher Anteil der effektiven Planstunden bereits auf Arbeitspakete verplant ist."),
					tr("Planungsgüte AP:"));
		}
		return labelPlanungsguete;
	}

	private AscTextField<Double> getTextPlanungsguete() {
		if(textPlanungsguete == null) {
			// Uses the floating-point builder, but setData writes a pre-formatted string from
			// DecimalFormat into it.
			textPlanungsguete = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
					.editable(false)
					.get();
			textPlanungsguete.setBorder(null);
			textPlanungsguete.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Arbeitspakete");
			textPlanungsguete.setToolTipText(tr("Planungsgüte AP:"),
					tr("Gibt an, welcher Anteil der effektiven Planstunden bereits auf Arbeitspakete verplant ist."));
		}
		return textPlanungsguete;
	}

	/**
	 * Not cached, like the unit labels, since it is placed only once in initLayout.
	 */
	private JMABLabel getLabelOperatorMinus() {
		return new JMABLabel(launcher, tr("-"));
	}

	private JMABLabel getLabelEinheitStunden() {
		return new JMABLabel(launcher, tr("h"));
	}

	private JMABLabel getLabelEinheitProzent() {
		return new JMABLabel(launcher, tr("%"));
	}

	private JSeparator getHorizontaleLinie() {
		// Cached although added only once; repeated calls return the same separator.
		if(horizontaleLinie == null) {
			horizontaleLinie = new JSeparator();
		}
		return horizontaleLinie;
	}


	private String tr(String text) {
		// Strings are translated when a widget is built, so captions keep the language active at
		// that moment.
		return launcher.getTranslator().translate(text);
	}
}
