/*
 * Shows a read-only tile that compares the hours planned on work packages with the hours already
 * assigned to resources, and rates how good that planning is. Each child component comes from a
 * lazy getter, and initLayout places them on a fixed table grid. setData then fills the duration
 * and percentage fields from one DLUebersichtDataElement and writes a single status message into
 * the InfoBox. Passing null empties every field and the message box. All visible texts go through
 * tr, so they follow the launcher's translator.
 */
package de.belnevex.emps.projectbase.dluebersicht.panel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.dluebersicht.InfoBox;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;

import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JSeparator;

/**
 * Resource tile of the service overview; it holds only UI state, and all values arrive through
 * setData.
 */
public class PanelRessoucen extends JMABPanel {

	private static final long serialVersionUID = -7130596892899464852L;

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
	 * Pixel height shared by every label and value row in the grid below.
	 */
	private final int ROW_H = 15;

	public PanelRessoucen(final LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;

		setName("Kachel_Ressourcen");
		setEMPSModulAbbildId("$ProjektDlUebersicht.D_Ressourcen");
		initLayout();
	}

	private void initLayout() {
		// Four columns hold the label, the operator sign, the value and the unit. Rows 1 and 6 are
		// 3-pixel gaps, row 2 is the 70-pixel message area, and rows 3 and 8 stay empty as spacing
		// between the value rows.
		final double[][] cellSize = { //
				{ 200, 15, 90, 15 }, // Columns
				{ JxTableLayout.PREFERRED, 3,  70, ROW_H ,ROW_H ,ROW_H , 3, ROW_H, ROW_H, ROW_H } }; // Rows
		setLayout(new JxTableLayout(cellSize));

		setBorder(BorderFactory.createTitledBorder(""));

		// The title spans columns 0 to 3 so it stretches across the whole tile width.
		add(getLabelTitle(), "0,0,3,0");
		add(getInfoBox(), "0,2,3,2");

		add(getLabelInsgesamtVerfuegbar(), "0,4");
		add(getTextInsgesamtVerfuegbar(), "2,4");
		// The unit getters return a fresh label on every call, because one Swing component can
		// have only one parent and each row needs its own "h".
		add(getLabelEinheitStunden(), "3,4");

		add(getLabelBisherVerplant(), "0,5");
		add(getLabelOperatorMinus(), "1,5");
		add(getTextBisherVerplant(), "2,5");
		add(getLabelEinheitStunden(), "3,5");

		// The separator starts at column 1, so the rule sits under the minus sign and the value,
		// like a written subtraction, and not under the row label.
		add(getHorizontaleLinie(), "1,6,3,6");

		add(getLabelNochPlanbar(), "0,7");
		add(getTextNochPlanbar(), "2,7");
		add(getLabelEinheitStunden(), "3,7");

		add(getLabelPlanungsguete(), "0,9");
		add(getTextPlanungsguete(), "2,9");
		add(getLabelEinheitProzent(), "3,9");
	}

	/**
	 * Refreshes every field from one data element; it can be called repeatedly, because each call
	 * first clears the InfoBox.
	 */
	public void setData(DLUebersichtDataElement data) {
		// With no data, all four fields are blanked so no stale values from an earlier element
		// stay visible.
		if(data == null) {
			getInfoBox().clear();

			getTextInsgesamtVerfuegbar().setText(null);
			getTextBisherVerplant().setText(null);
			getTextNochPlanbar().setText(null);
			getTextPlanungsguete().setText(null);

		} else {
			// Clearing first keeps exactly one status message in the box after each call.
			getInfoBox().clear();

			// DecimalFormat is not thread-safe, so fresh formatters are created per call instead
			// of being shared in a field.
			final FlexibleDurationFormat durationf = new FlexibleDurationFormat();
			final DecimalFormat decimalf = new DecimalFormat("#0.00");

			// The "total available" field is fed with the hours planned on work packages, which
			// matches what its tooltip states.
			getTextInsgesamtVerfuegbar().setText(durationf.format(data.getBisherVerplantAp()));
			getTextBisherVerplant().setText(durationf.format(data.getBisherVerplantRes()));
			getTextNochPlanbar().setText(durationf.format(data.getNochPlanbarRes()));
			// The quality arrives as a fraction and is scaled to percent: 0.8523 becomes 85.23 and
			// is shown as "85.23", with the decimal separator of the default locale; the trailing
			// "%" comes from the unit label.
			getTextPlanungsguete().setText(decimalf.format(data.getPlanungsgueteRes() * 100));

			// message levels: 0 = ok, 1 = info, 2 = warning
			if(data.getNochPlanbarRes().greaterThan(Duration.ZERO_DURATION)) {
				// A positive remainder means hours are still unassigned, so an info message at
				// level 1 appears.
				getInfoBox().addText(tr("Es können noch Stunden auf Ressourcen verplant werden."), 1);
			}
			else if(data.getNochPlanbarRes().lessThan(Duration.ZERO_DURATION)) {
				// A negative remainder means resources got more hours than the work packages
				// provide, which is reported as a warning at level 2.
				getInfoBox().addText(tr("Die auf Ressourcen verplanten Stunden überschreiten die insgesamt verfügbaren Planstunden für Ressourcen."), 2);
			}
			else {
				// Only an exact zero remainder reaches this branch and yields the level 0 message.
				getInfoBox().addText(tr("Die auf Ressourcen verteilten Stunden decken sich mit den insagesamt für Ressourcen zur Verfügung stehenden Stunden."), 0);
			}

			// The overall quality is appended to the tooltip using the same scaling; "%%" in the
			// format string prints a literal percent sign, so 0.5 renders as "50.00 %".
			getTextPlanungsguete().setToolTipText(tr("Planungsgüte AP:"), String.format(tr("Gibt an, welcher Anteil der effektiven Planstunden bereits auf Arbeitspakete verplant ist.<br/><b>Planungsgüte gesamt: %s %%</b>"),
					decimalf.format(data.getPlanungsgueteGesamt() * 100)));
		}
	}

	/**
	 * Each getter creates its component once on first use and returns the same instance
	 * afterwards, so initLayout and setData work on the same objects.
	 */
	private JMABLabel getLabelTitle() {
		if(labelTitle == null) {
			labelTitle = new JMABLabel(launcher);
			labelTitle.setFont(labelTitle.getFont().deriveFont(Font.BOLD));
			labelTitle.setText(tr("Ressourcen"));
		}
		return labelTitle;
	}

	private InfoBox getInfoBox() {
		if(infoBox == null) {
			infoBox = new InfoBox(launcher);
			infoBox.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Ressourcen");
		}
		return infoBox;
	}

	private JMABLabel getLabelInsgesamtVerfuegbar() {
		if(labelInsgesamtVerfuegbar == null) {
			labelInsgesamtVerfuegbar = new JMABLabel(launcher, tr("Insgesamt verfügbar für Ressourcen:"));
			labelInsgesamtVerfuegbar.setToolTipText(tr("Gibt an, wie viele Stunden für die Planung von Ressourcen zur Verfügung stehen. Dieser Wert entspricht den bisher verplanten Stunden auf Arbeitspakete."), tr("Insgesamt verfügbar für Ressourcen"));
		}
		return labelInsgesamtVerfuegbar;
	}

	private AscTextField<Duration> getTextInsgesamtVerfuegbar() {
		if(textInsgesamtVerfuegbar == null) {
			// The value fields are built non-editable and without a border, so they read like
			// labels while keeping the duration field type.
			textInsgesamtVerfuegbar = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textInsgesamtVerfuegbar.setBorder(null);
			textInsgesamtVerfuegbar.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Ressourcen");
			textInsgesamtVerfuegbar.setToolTipText(tr("Insgesamt verfügbar für Ressourcen"), tr("Gibt an, wie viele Stunden für die Planung von Ressourcen zur Verfügung stehen. Dieser Wert entspricht den bisher verplanten Stunden auf Arbeitspakete."));
		}
		return textInsgesamtVerfuegbar;
	}

	private JMABLabel getLabelBisherVerplant() {
		if(labelBisherVerplant == null) {
			labelBisherVerplant = new JMABLabel(launcher, tr("Bisher verplant auf Ressourcen:"));
			labelBisherVerplant.setToolTipText(tr("Die Anzahl der auf Arbeitspakete verplanten Stunden, die bereits auf Ressourcen verplant wurden."), tr("Bisher verplant auf Ressourcen"));
		}
		return labelBisherVerplant;
	}

	private AscTextField<Duration> getTextBisherVerplant() {
		if(textBisherVerplant == null) {
			textBisherVerplant = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textBisherVerplant.setBorder(null);
			textBisherVerplant.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Ressourcen");
			textBisherVerplant.setToolTipText(tr("Bisher verplant auf Ressourcen"), tr("Die Anzahl der auf Arbeitspakete verplanten Stunden, die bereits auf Ressourcen verplant wurden."));
		}
		return textBisherVerplant;
	}

	private JMABLabel getLabelNochPlanbar() {
		if(labelNochPlanbar == null) {
			labelNochPlanbar = new JMABLabel(launcher, tr("Noch planbar auf Ressourcen:"));
			labelNochPlanbar.setToolTipText(tr("Die Differenz aus den bisher auf Arbeitspakete verplanten Stunden und den bisher auf Ressourcen verplanten Stunden. Der Wert gibt die Anzahl der Stunden an, die noch auf Ressourcen verplant werden können."), tr("Noch planbar auf Ressourcen"));
		}
		return labelNochPlanbar;
	}

	private AscTextField<Duration> getTextNochPlanbar() {
		if(textNochPlanbar == null) {
			textNochPlanbar = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textNochPlanbar.setBorder(null);
			textNochPlanbar.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Ressourcen");
			textNochPlanbar.setToolTipText(tr("Noch planbar auf Ressourcen"), tr("Die Differenz aus den bisher auf Arbeitspakete verplanten Stunden und den bisher auf Ressourcen verplanten Stunden. Der Wert gibt die Anzahl der Stunden an, die noch auf Ressourcen verplant werden können."));
		}
		return textNochPlanbar;
	}

	private JMABLabel getLabelPlanungsguete() {
		if(labelPlanungsguete == null) {
			labelPlanungsguete = new JMABLabel(launcher, tr("Planungsgüte Ressourcen:"));
			labelPlanungsguete.setToolTipText(tr("Gibt an, welcher Anteil der auf Arbeitspakete verplanten Stunden bereits auf Ressourcen verplant ist."), tr("Planungsgüte Ressourcen:"));
		}
		return labelPlanungsguete;
	}

	private AscTextField<Double> getTextPlanungsguete() {
		if(textPlanungsguete == null) {
			// Unlike the other three value fields, this one uses the floating-point builder, yet
			// setData still fills it through setText with a preformatted string.
			textPlanungsguete = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			textPlanungsguete.setBorder(null);
			textPlanungsguete.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Ressourcen");
			textPlanungsguete.setToolTipText(tr("Planungsgüte Ressourcen:"), tr("Gibt an, welcher Anteil der auf Arbeitspakete verplanten Stunden bereits auf Ressourcen verplant ist."));
		}
		return textPlanungsguete;
	}

	/**
	 * This getter also returns a new instance per call; it is used only once, in row 5.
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
		if(horizontaleLinie == null) {
			horizontaleLinie = new JSeparator();
		}
		return horizontaleLinie;
	}

	/**
	 * Shared translation helper; it looks up the translator on every call instead of caching it.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
