/*
 * A read-only progress tile for one project element. It shows planned hours, internally and
 * externally worked hours, their sum, the remaining hours and three completion ratios as
 * percentages. Most components are created once by lazy getters when initLayout first asks for
 * them. setData either fills the fields from a DLUebersichtDataElement or blanks them when given
 * null. When filled, it also points the single button at the booking dialog for that element and
 * writes three status lines into the info box. Each line compares the worked hours with one
 * planned total.
 */
package de.belnevex.emps.projectbase.dluebersicht.panel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.ApBuchungenDialog;
import de.belnevex.emps.projectbase.dluebersicht.InfoBox;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JSeparator;

/**
 * The panel holds no data of its own. All displayed values come in through setData and are written
 * as text, so the panel keeps no model between calls.
 */
public class PanelFortschritt extends JMABPanel {

	private static final long serialVersionUID = -5606152209812526503L;

	/**
	 * Kept for the lifetime of the panel: every child component, the translator and the data
	 * server lookup in the button listener go through it.
	 */
	private final LauncherInterface launcher;
	/**
	 * Only used when the button is clicked, as owner and frame source for the booking dialog.
	 */
	private final ModuleInterface module;

	private JMABLabel labelTitle;
	private InfoBox infoBox;

	private JMABLabel labelEffektivePlanstunden;
	private JMABLabel labelGeleistetIntern;
	private JMABLabel labelGeleistetExtern;
	private JMABLabel labelGeleistetAdmileo;
	private JMABLabel labelNochZuLeisten;

	private JMABLabel labelFgAdmileo;
	private JMABLabel labelFgArbeitspakete;
	private JMABLabel labelFgRessourcen;

	private AscTextField<Duration> textEffektivePlanstunden;
	private AscTextField<Duration> textGeleistetIntern;
	private AscTextField<Duration> textGeleistetExtern;
	private AscTextField<Duration> textGeleistetAdmileo;
	private AscTextField<Duration> textNochZuLeisten;

	private AscTextField<Double> textFgAdmileo;
	private AscTextField<Double> textFgArbeitspakete;
	private AscTextField<Double> textFgRessourcen;

	private JMABButton buttonGeleistetAdmileo;

	private JSeparator horizontaleLinie;

	/**
	 * Cache for getQuelle; null means the planning source has not been looked up yet.
	 */
	private String planungsquelle;

	/**
	 * Height of the empty spacer row between the info box and the two value panels.
	 */
	private final int ROW_H = 15;

	public PanelFortschritt(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		setName("Kachel_Fortschritt");
		setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
		initLayout();
	}

	/**
	 * Builds the tile: a title row, a 3-pixel gap, a 60-pixel info box, a spacer, then the hour
	 * figures on the left and the percentages on the right.
	 */
	private void initLayout() {
		final JMABPanel leftPanel = new JMABPanel(launcher);
		leftPanel.setName("Kachel_Fortschritt-left");
		// Left columns are label 160, operator 15, value 90, unit 6 and button 23. Row 1 is an
		// empty gap, row 4 is the 3-pixel separator, row 5 is 20 high to fit the button, and row 6
		// is another gap before the remaining hours.
		leftPanel.setLayout(new JxTableLayout(new double[][] { { 160, 15, 90, 6, 23 }, // COL
				{ JxTableLayout.PREFERRED, 15, 15, 15, 3, 20, 15, 15 }// ROW
		}));
		this.setBorder(BorderFactory.createTitledBorder(""));
		leftPanel.add(getLabelEffektivePlanstunden(), "0,0");
		leftPanel.add(getTextEffektivePlanstunden(), "2,0");
		leftPanel.add(getLabelEinheitStunden(), "3,0");
		leftPanel.add(getLabelGeleistetIntern(), "0,2");
		leftPanel.add(getTextGeleistetIntern(), "2,2");
		// getLabelEinheitStunden returns a fresh label each time. A Swing component can have only
		// one parent position, so reusing one instance would move it instead of repeating it.
		leftPanel.add(getLabelEinheitStunden(), "3,2");
		leftPanel.add(getLabelGeleistetExtern(), "0,3");
		// The "+" before the external hours, together with the separator below, lays the rows out
		// like a written sum: intern plus extern gives the admileo total in row 5.
		leftPanel.add(getLabelOperatorPlus(), "1,3");
		leftPanel.add(getTextGeleistetExtern(), "2,3");
		leftPanel.add(getLabelEinheitStunden(), "3,3");
		// Spans columns 1 to 4 of row 4, so the line runs from the operator column to the button
		// column and leaves the label column free.
		leftPanel.add(getHorizontaleLinie(), "1,4,4,4");
		leftPanel.add(getLabelGeleistetAdmileo(), "0,5");
		leftPanel.add(getTextGeleistetAdmileo(), "2,5");
		leftPanel.add(getLabelEinheitStunden(), "3,5");
		// Sits beside the admileo total; setData attaches the click action, so the button does
		// nothing before the first non-null setData.
		leftPanel.add(getButtonGeleistetAdmileo(), "4,5");
		leftPanel.add(getLabelNochZuLeisten(), "0,7");
		leftPanel.add(getTextNochZuLeisten(), "2,7");
		leftPanel.add(getLabelEinheitStunden(), "3,7");

		final JMABPanel rightPanel = new JMABPanel(launcher);
		rightPanel.setName("Kachel_Fortschritt-right");
		// Three equal 15-pixel rows: label 180, value 80 and the percent sign in the 15-pixel
		// column.
		rightPanel.setLayout(new JxTableLayout(new double[][] { { 180, 80, 15 }, // COL
				{ 15, 15, 15 }// ROW
		}));
		rightPanel.add(getLabelFgAdmileo(), "0,0");
		rightPanel.add(getTextFgAdmileo(), "1,0");
		rightPanel.add(getLabelEinheitProzent(), "2,0");
		rightPanel.add(getLabelFgArbeitspakete(), "0,1");
		rightPanel.add(getTextFgArbeitspakete(), "1,1");
		rightPanel.add(getLabelEinheitProzent(), "2,1");
		rightPanel.add(getLabelFgRessourcen(), "0,2");
		rightPanel.add(getTextFgRessourcen(), "1,2");
		rightPanel.add(getLabelEinheitProzent(), "2,2");

		//@formatter:off
		setLayout(new JxTableLayout(new double[][] { { 305, 0, 280 }, // COL
				{ JxTableLayout.PREFERRED, 3, 60, ROW_H, JxTableLayout.PREFERRED }// ROW
		}));
		//@formatter:on
		add(getLabelTitle(), "0,0,2,0");
		// Columns are 305 and 280 with a zero-width middle column. Spanning "0,…,2" lets the title
		// and info box cover both halves while the panels sit in columns 0 and 2.
		add(getInfoBox(), "0,2,2,2");
		add(leftPanel, "0,4");
		add(rightPanel, "2,4");
	}

	/**
	 * Called for every new selection; passing null resets the tile to empty fields, an empty info
	 * box and a button without action.
	 */
	public void setData(final DLUebersichtDataElement data) {
		if (data == null) {
			getInfoBox().clear();
			getTextEffektivePlanstunden().setText(null);
			getTextGeleistetIntern().setText(null);
			getTextGeleistetExtern().setText(null);
			getTextGeleistetAdmileo().setText(null);
			getTextNochZuLeisten().setText(null);
			getTextFgAdmileo().setText(null);
			getTextFgArbeitspakete().setText(null);
			getTextFgRessourcen().setText(null);
			// Removing all listeners here keeps a click from opening the dialog for an element
			// that is no longer shown.
			for (final ActionListener listener : getButtonGeleistetAdmileo().getActionListeners()) {
				getButtonGeleistetAdmileo().removeActionListener(listener);
			}
		} else {
			// Cleared first because addText appends; without this, each call would stack three
			// more messages onto the previous ones.
			getInfoBox().clear();
			final FlexibleDurationFormat durationf = new FlexibleDurationFormat();
			// Ratios get exactly two decimals and at least one integer digit, using the default
			// locale's separator. For example, a ratio of 0.005 becomes 0.5 and prints as "0.50".
			final DecimalFormat decimalf = new DecimalFormat("#0.00");
			getTextEffektivePlanstunden().setText(durationf.format(data.getEffektivePlanstunden()));
			getTextGeleistetIntern().setText(durationf.format(data.getGeleistetIntern()));
			getTextGeleistetExtern().setText(durationf.format(data.getGeleistetExtern()));
			getTextGeleistetAdmileo().setText(durationf.format(data.getGeleistetAdmileo()));
			getTextNochZuLeisten().setText(durationf.format(data.getNochZuLeisten()));
			// The data element holds ratios as fractions, so they are scaled to percent here. For
			// example, 1.25 prints as "125.00", meaning more hours were worked than planned.
			getTextFgAdmileo().setText(decimalf.format(data.getFgAdmileo() * 100));
			getTextFgArbeitspakete().setText(decimalf.format(data.getFgAp() * 100));
			getTextFgRessourcen().setText(decimalf.format(data.getFgRes() * 100));

			// Copied into a final local so the anonymous listener captures only the id. The object
			// itself is fetched on each click rather than held by the panel.
			final long projektElementId = data.getProjektElementId();
			// Old listeners must go before the new one is added; otherwise one click would open a
			// dialog for every element shown before.
			for (final ActionListener listener : getButtonGeleistetAdmileo().getActionListeners()) {
				getButtonGeleistetAdmileo().removeActionListener(listener);
			}
			getButtonGeleistetAdmileo().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Looked up at click time, so the dialog works on the data server's current
					// object for that id.
					final PersistentEMPSObject projektElement = launcher.getDataserver().getObject(projektElementId);

					// If the id no longer resolves to a ProjektElement, the click is silently
					// ignored.
					if (projektElement != null && projektElement instanceof ProjektElement) {
						ApBuchungenDialog.showBuchungenFuerProjektElement(launcher, module, module.getFrame(), (ProjektElement) projektElement, true);
					}
				}
			});

			// Stufe 2 = Fehler, Stufe 0 = in Ordnung
			if (data.getGeleistetAdmileo().greaterThan(data.getEffektivePlanstunden())) {
				// greaterThan is strict, so equal values count as within range. For example, 100 h
				// worked against 100 h planned gives the level-0 message.
				getInfoBox().addText(tr("Es wurden in admileo mehr Stunden geleistet, als effektive Planstunden zur Verfügung stehen."), 2);
			} else {
				getInfoBox().addText(tr("Die in admileo geleisteten Stunden liegen im Rahmen der effektiven Planstunden."), 0);
			}
			// Same test against the hours planned so far on work packages instead of the effective
			// plan.
			if (data.getGeleistetAdmileo().greaterThan(data.getBisherVerplantAp())) {
				getInfoBox().addText(tr("Es wurden in admileo mehr Stunden geleistet, als für Arbeitspakete zur Verfügung stehen."), 2);
			} else {
				getInfoBox().addText(tr("Die in admileo geleisteten Stunden liegen im Rahmen der auf Arbeitspakete verplanten Stunden."),
						0);
			}
			// Same test against the hours planned so far on resources; each of the three checks
			// always adds exactly one message.
			if (data.getGeleistetAdmileo().greaterThan(data.getBisherVerplantRes())) {
				getInfoBox().addText(tr("Es wurden in admileo mehr Stunden geleistet, als für Ressourcen zur Verfügung stehen."), 2);
			} else {
				getInfoBox().addText(tr("Die in admileo geleisteten Stunden liegen im Rahmen der auf Ressourcen verplanten Stunden."), 0);
			}
		}
	}

	private JMABLabel getLabelTitle() {
		if (labelTitle == null) {
			labelTitle = new JMABLabel(launcher);
			// Derives bold from the label's current font, so size and family follow the look and
			// feel.
			labelTitle.setFont(labelTitle.getFont().deriveFont(Font.BOLD));
			labelTitle.setText(tr("Fortschritt"));
		}
		return labelTitle;
	}

	private InfoBox getInfoBox() {
		if (infoBox == null) {
			infoBox = new InfoBox(launcher);
			// Shares the tile's module id, like every field below.
			infoBox.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
		}
		return infoBox;
	}

	private JMABLabel getLabelEffektivePlanstunden() {
		if (labelEffektivePlanstunden == null) {
			labelEffektivePlanstunden = new JMABLabel(launcher, tr("Effektive Planstunden:"));
			// The %s is filled with the planning source from getQuelle. That lookup happens only
			// when this label is first built.
			labelEffektivePlanstunden.setToolTipText(String.format(
					tr("Die effektiven Planstunden geben an, wie viele Stunden tatsächlich auf das Projektelement verplant sind. Sie setzen sich zusammen aus der Summe der führenden %s-Planstunden und führenden Ersatzplan-Stunden abzüglich der Plankorrektur."),
					getQuelle()), tr("Effektive Planstunden"));
		}
		return labelEffektivePlanstunden;
	}

	private AscTextField<Duration> getTextEffektivePlanstunden() {
		if (textEffektivePlanstunden == null) {
			// Duration fields are built read-only and without a border, so they look like plain
			// text. setData writes preformatted text into them rather than Duration values.
			textEffektivePlanstunden = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textEffektivePlanstunden.setBorder(null);
			textEffektivePlanstunden.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
			textEffektivePlanstunden.setToolTipText(tr("Effektive Planstunden"), String.format(
					tr("Die effektiven Planstunden geben an, wie viele Stunden tatsächlich auf das Projektelement verplant sind. Sie setzen sich zusammen aus der Summe der führenden %s-Planstunden und führenden Ersatzplan-Stunden abzüglich der Plankorrektur."),
					getQuelle()));
		}
		return textEffektivePlanstunden;
	}

	private JMABLabel getLabelGeleistetIntern() {
		if (labelGeleistetIntern == null) {
			labelGeleistetIntern = new JMABLabel(launcher, tr("Intern geleistete Stunden:"));
			labelGeleistetIntern.setToolTipText(tr("Anzahl der Stunden, die von unternehmens-internen Ressourcen geleistet wurde."), tr("Intern geleistete Stunden"));
		}
		return labelGeleistetIntern;
	}

	private AscTextField<Duration> getTextGeleistetIntern() {
		if (textGeleistetIntern == null) {
			textGeleistetIntern = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textGeleistetIntern.setBorder(null);
			textGeleistetIntern.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
			textGeleistetIntern.setToolTipText(tr("Intern geleistete Stunden"), tr("Anzahl der Stunden, die von unternehmens-internen Ressourcen geleistet wurde."));
		}
		return textGeleistetIntern;
	}

	private JMABLabel getLabelGeleistetExtern() {
		if (labelGeleistetExtern == null) {
			labelGeleistetExtern = new JMABLabel(launcher, tr("Extern geleistete Stunden:"));
			labelGeleistetExtern.setToolTipText(tr("Anzahl der Stunden, die von unternehmens-externen Ressourcen geleistet wurde."), tr("Extern geleistete Stunden"));
		}
		return labelGeleistetExtern;
	}

	private AscTextField<Duration> getTextGeleistetExtern() {
		if (textGeleistetExtern == null) {
			textGeleistetExtern = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textGeleistetExtern.setBorder(null);
			textGeleistetExtern.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
			textGeleistetExtern.setToolTipText(tr("Extern geleistete Stunden"), tr("Anzahl der Stunden, die von unternehmens-externen Ressourcen geleistet wurde."));
		}
		return textGeleistetExtern;
	}

	private JMABLabel getLabelGeleistetAdmileo() {
		if (labelGeleistetAdmileo == null) {
			labelGeleistetAdmileo = new JMABLabel(launcher, tr("In admileo geleistete Stunden:"));
			labelGeleistetAdmileo.setToolTipText(tr("Summe der Stunden, die von unternehmens-internen und von unternehmens-externen Ressourcen geleistet wurden."),
					tr("In admileo geleistete Stunden"));
		}
		return labelGeleistetAdmileo;
	}

	private AscTextField<Duration> getTextGeleistetAdmileo() {
		if (textGeleistetAdmileo == null) {
			textGeleistetAdmileo = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textGeleistetAdmileo.setBorder(null);
			textGeleistetAdmileo.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
			textGeleistetAdmileo.setToolTipText(tr("In admileo geleistete Stunden"),
					tr("Summe der Stunden, die von unternehmens-internen und von unternehmens-externen Ressourcen geleistet wurden."));
		}
		return textGeleistetAdmileo;
	}

	private JMABLabel getLabelNochZuLeisten() {
		if (labelNochZuLeisten == null) {
			labelNochZuLeisten = new JMABLabel(launcher, tr("Noch zu leistende Stunden:"));
			// The remaining hours shown are taken as delivered by the data element; the panel does
			// not subtract anything itself.
			labelNochZuLeisten.setToolTipText(tr("Differenz der effektiven Planstunden und den in admileo geleisteten Stunden."), tr("Noch zu leistende Stunden gemäß admileo"));
		}
		return labelNochZuLeisten;
	}

	private AscTextField<Duration> getTextNochZuLeisten() {
		if (textNochZuLeisten == null) {
			textNochZuLeisten = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textNochZuLeisten.setBorder(null);
			textNochZuLeisten.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
			textNochZuLeisten.setToolTipText(tr("Noch zu leistende Stunden gemäß admileo"), tr("Differenz der effektiven Planstunden und den in admileo geleisteten Stunden."));
		}
		return textNochZuLeisten;
	}

	private JMABLabel getLabelFgAdmileo() {
		if (labelFgAdmileo == null) {
			labelFgAdmileo = new JMABLabel(launcher, tr("Fertigstellungsgrad gemäß admileo:"));
			labelFgAdmileo.setToolTipText(tr("Anteil der geleisteten Stunden in admileo an den effektiven Planstunden."), tr("Fertigstellungsgrad gemäß admileo"));
		}
		return labelFgAdmileo;
	}

	private AscTextField<Double> getTextFgAdmileo() {
		if (textFgAdmileo == null) {
			// The percentage fields use the floating-point builder but receive text already
			// formatted by setData's DecimalFormat.
			textFgAdmileo = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			textFgAdmileo.setBorder(null);
			textFgAdmileo.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
			textFgAdmileo.setToolTipText(tr("Fertigstellungsgrad gemäß admileo"), tr("Anteil der geleisteten Stunden in admileo an den effektiven Planstunden."));
		}
		return textFgAdmileo;
	}

	private JMABLabel getLabelFgArbeitspakete() {
		if (labelFgArbeitspakete == null) {
			labelFgArbeitspakete = new JMABLabel(launcher, tr("Fertigstellungsgrad Arbeitspakete:"));
			labelFgArbeitspakete.setToolTipText(tr("Anteil der geleisteten Stunden in admileo an den auf Arbeitspakete verplanten Stunden."), tr("Fertigstellungsgrad Arbeitspakete"));
		}
		return labelFgArbeitspakete;
	}

	private AscTextField<Double> getTextFgArbeitspakete() {
		if (textFgArbeitspakete == null) {
			textFgArbeitspakete = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			textFgArbeitspakete.setBorder(null);
			textFgArbeitspakete.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
			textFgArbeitspakete.setToolTipText(tr("Fertigstellungsgrad Arbeitspakete"),
					tr("Anteil der geleisteten Stunden in admileo an den auf Arbeitspakete verplanten Stunden."));
		}
		return textFgArbeitspakete;
	}

	private JMABLabel getLabelFgRessourcen() {
		if (labelFgRessourcen == null) {
			labelFgRessourcen = new JMABLabel(launcher, tr("Fertigstellungsgrad Ressourcen:"));
			labelFgRessourcen.setToolTipText(tr("Anteil der geleisteten Stunden in admileo an den auf Ressourcen verplanten Stunden."), tr("Fertigstellungsgrad Ressourcen"));
		}
		return labelFgRessourcen;
	}

	private AscTextField<Double> getTextFgRessourcen() {
		if (textFgRessourcen == null) {
			textFgRessourcen = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
			.editable(false).get();
			textFgRessourcen.setBorder(null);
			textFgRessourcen.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
			textFgRessourcen.setToolTipText(tr("Fertigstellungsgrad Ressourcen"), tr("Anteil der geleisteten Stunden in admileo an den auf Ressourcen verplanten Stunden."));
		}
		return textFgRessourcen;
	}

	private JMABButton getButtonGeleistetAdmileo() {
		if (buttonGeleistetAdmileo == null) {
			// Icon only, no text; the action is assigned per element in setData.
			buttonGeleistetAdmileo = new JMABButton(launcher, launcher.getGraphic().getIconsForPerson().getFixTime());
			buttonGeleistetAdmileo.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Fortschritt");
		}
		return buttonGeleistetAdmileo;
	}

	private JMABLabel getLabelOperatorPlus() {
		// New instance per call for the same single-parent reason as the unit labels.
		return new JMABLabel(launcher, tr("+"));
	}

	private JMABLabel getLabelEinheitStunden() {
		return new JMABLabel(launcher, tr("h"));
	}

	private JMABLabel getLabelEinheitProzent() {
		return new JMABLabel(launcher, tr("%"));
	}

	/**
	 * Created once, unlike the unit labels, because it is added to the layout only once.
	 */
	private JSeparator getHorizontaleLinie() {
		if (horizontaleLinie == null) {
			horizontaleLinie = new JSeparator();
		}
		return horizontaleLinie;
	}

	/**
	 * Names the planning source used in the effective-hours tooltips. If the ERP delivers hours,
	 * it uses the launcher's special word for "erp"; otherwise it uses "APM". The result is cached
	 * on first use, so later changes to that setting do not reach this panel.
	 */
	private String getQuelle() {
		if (planungsquelle == null) {
			if (ProjektUtils.getErpLiefertStunden(launcher.getDataserver())) {
				planungsquelle = launcher.getSpeziellesWort("erp");
			} else {
				planungsquelle = "APM";
			}
		}
		return planungsquelle;
	}

	/**
	 * Every visible string passes through the launcher's translator at the moment its component is
	 * created or the text is set.
	 */
	private String tr(final String text) {
		return launcher.getTranslator().translate(text);
	}
}
