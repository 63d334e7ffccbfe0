/*
 * A read-only Swing tile that compares hours booked in this system with hours from an external
 * source, and rates the result in an InfoBox. The constructor builds the grid once through lazily
 * created getters. setData then fills the fields from one data element and rebuilds the status
 * messages. Every caption and tooltip embeds the source name from getQuelle. That name is looked
 * up on the first call and cached for the panel's lifetime, so it is already fixed while the
 * layout is being built.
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
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;

import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JSeparator;

/**
 * Fields for labels and text fields start out null and are created on first access by their
 * getters. This lets initLayout and setData share the same instances.
 */
public class PanelAbweichungErpAdmileo extends JMABPanel {

	private static final long serialVersionUID = 8585922865831277054L;
	/**
	 * Kept for translation, data-server access and creating child components, since each child
	 * component takes the launcher in its constructor.
	 */
	private final LauncherInterface launcher;

	private JMABLabel labelTitle;
	private InfoBox infoBox;

	private JMABLabel labelErfassteStundenErp;
	private JMABLabel labelNochZuUebertragenAnErp;
	private JMABLabel labelGeleisteteStundenErp;
	private JMABLabel labelFgErp;
	private JMABLabel labelGeleisteteStundenAdmileo;
	private JMABLabel labelAbweichungErpAdmileo;

	private AscTextField<Duration> textErfassteStundenErp;
	private AscTextField<Duration> textNochZuUebertragenAnErp;
	private AscTextField<Duration> textGeleisteteStundenErp;
	private AscTextField<Double> textFgErp;
	private AscTextField<Duration> textGeleisteteStundenAdmileo;
	private AscTextField<Duration> textAbweichungErpAdmileo;
	private JSeparator horizontaleLinie;

	/**
	 * Cached source name: null until the first getQuelle call, then never reset.
	 */
	private String planungsquelle;
	/**
	 * Height in pixels of every label/value row in the grid.
	 */
	private final int ROW_H = 15;

	/**
	 * The launcher must be non-null, because the constructor already uses it to build components
	 * and to resolve the source name.
	 */
	public PanelAbweichungErpAdmileo(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		setName("Kachel_Abweichung_Erp_Admileo");
		// The info box and all value fields are given this same module id.
		setEMPSModulAbbildId("$ProjektDlUebersicht.D_ErpAdmileo");

		// Building the layout triggers getQuelle through the getters, so the data server is
		// queried here during construction.
		initLayout();
	}

	private void initLayout() {

		// Row indices used by the add calls below: 0 is the title at preferred height, 2 is
		// the 60px info box, and 4 and 5 are the summands. Row 6 is a 3px separator, and 7, 9, 11
		// and 12 hold the results. Rows 1, 3, 8 and 10 stay empty as spacing.
		setLayout(new JxTableLayout(new double[][] {

				{ 200, 15, 90, 15 }, // Spalten

				// erste Zeile: bevorzugte Höhe
				{ JxTableLayout.PREFERRED, 3, 60, ROW_H, ROW_H, ROW_H, 3, ROW_H, ROW_H, ROW_H, ROW_H, ROW_H, ROW_H, } // Zeilen
		}));

		// An empty titled border draws only the frame; the visible heading is the bold label in
		// row 0.
		setBorder(javax.swing.BorderFactory.createTitledBorder(""));

		// "0,0,3,0" spans columns 0 to 3 of row 0, so the title and the info box in row 2 take the
		// full width.
		add(getLabelTitle(), "0,0,3,0");
		add(getInfoBox(), "0,2,3,2");

		add(getLabelErfassteStundenErp(), "0,4");
		add(getTextErfassteStundenErp(), "2,4");
		// The unit-label getters return a fresh label on each call. A Swing component can have
		// only one parent, so a shared instance would be moved by each add and shown only once.
		add(getLabelEinheitStunden(), "3,4");

		add(getLabelNochZuUebertragenAnErp(), "0,5");
		// The plus sign and the separator in row 6 present rows 4 and 5 as a sum, with row 7 as
		// its result. The tooltip of row 7 describes it the same way.
		add(getLabelOperatorPlus(), "1,5");
		add(getTextNochZuUebertragenAnErp(), "2,5");
		add(getLabelEinheitStunden(), "3,5");

		// Spans columns 1 to 3 so the line sits under the operator, value and unit columns but not
		// under the captions.
		add(getHorizontaleLinie(), "1,6,3,6");

		add(getLabelGeleisteteStundenErp(), "0,7");
		add(getTextGeleisteteStundenErp(), "2,7");
		add(getLabelEinheitStunden(), "3,7");

		add(getLabelFgErp(), "0,9");
		add(getTextFgErp(), "2,9");
		add(getLabelEinheitProzent(), "3,9");

		add(getLabelGeleisteteStundenAdmileo(), "0,11");
		add(getTextGeleisteteStundenAdmileo(), "2,11");
		add(getLabelEinheitStunden(), "3,11");

		add(getLabelAbweichungErpAdmileo(), "0,12");
		add(getTextAbweichungErpAdmileo(), "2,12");
		add(getLabelEinheitStunden(), "3,12");

	}

	/**
	 * Null empties every field and the info box. Otherwise all values are reformatted and the two
	 * checks below each add one message. Neither branch caches the element, so the panel shows
	 * only what the latest call passed.
	 */
	public void setData(DLUebersichtDataElement data) {
		if (data == null) {
			// Clearing the box also in the null branch keeps no stale verdict next to the emptied
			// fields.
			getInfoBox().clear();
			getTextErfassteStundenErp().setText(null);
			getTextNochZuUebertragenAnErp().setText(null);
			getTextGeleisteteStundenErp().setText(null);
			// Passing null here empties the fields rather than showing zero values.
			getTextFgErp().setText(null);
			getTextGeleisteteStundenAdmileo().setText(null);
			getTextAbweichungErpAdmileo().setText(null);
		}
		else {
			// Clearing the box first removes the messages of the previous call before the two new
			// ones are added.
			getInfoBox().clear();
			FlexibleDurationFormat durationf = new FlexibleDurationFormat();
			// The ratio is multiplied by 100 before formatting. For example, 0.4567 becomes 45.67
			// and is shown with two decimals; the decimal separator follows the default locale, so
			// a German locale gives "45,67". A value below 1 still gets a leading zero, as in
			// "0.50".
			DecimalFormat decimalf = new DecimalFormat("#0.00");

			// * Erfasste Stunden in der Quelle
			getTextErfassteStundenErp().setText(durationf.format(data.getErfasstErp()));
			// * Noch zu übertragende Stunden an die Quelle
			getTextNochZuUebertragenAnErp().setText(durationf.format(data.getNochZuUebertragendeStundenAnErp()));
			// * Geleistete Stunden in der Quelle
			getTextGeleisteteStundenErp().setText(durationf.format(data.getGeleistetErp()));

			// * Fertigstellungsgrad gemäß ERP
			getTextFgErp().setText(decimalf.format(data.getFgErp() * 100));

			// * Geleistete Stunden in admileo
			getTextGeleisteteStundenAdmileo().setText(durationf.format(data.getGeleistetAdmileo()));

			// * Abweichung zwischen admileo und ERP
			getTextAbweichungErpAdmileo().setText(durationf.format(data.getAdbeichungAdmileoErp()));

			// Stufen der InfoBox: 0 = ok, 1 = Warnung, 2 = Fehler
			if (data.getGeleistetErp().greaterThan(data.getEffektivePlanstunden())) {
				// This case applies only when the ERP hours are strictly greater, so hours equal
				// to the effective plan hours count as within range and yield level 0.
				getInfoBox().addText(String.format(tr("Es wurden gemäß %s mehr Stunden geleistet, als effektive Planstunden zur Verfügung stehen."), getQuelle()), 2);
			}
			else {
				getInfoBox().addText(String.format(tr("Die in %s geleisteten Stunden liegen im Rahmen der effektiven Planstunden."), getQuelle()), 0);
			}

			// The deviation is reduced with getNurMinutenGenau before the sign test. Positive and
			// negative results each give a level 1 warning with different wording, and only
			// exactly zero gives level 0. In the texts, %1$s reuses the single source argument, so
			// one getQuelle value fills both places.
			if (data.getAdbeichungAdmileoErp().getNurMinutenGenau().greaterThan(Duration.ZERO_DURATION)) {
				getInfoBox().addText(String.format(tr("Es gibt eine Abweichung zwischen %s und admileo. Neben admileo wurden in %1$s Stunden erfasst."), getQuelle()), 1);
			}
			else if (data.getAdbeichungAdmileoErp().getNurMinutenGenau().lessThan(Duration.ZERO_DURATION)) {
				getInfoBox().addText(String.format(tr("Es gibt eine Abweichung zwischen %s und admileo. In %1$s wurden möglicherweise Stunden umgebucht."), getQuelle()), 1);
			}
			else {
				getInfoBox().addText(String.format(tr("Die in %s geleisteten Stunden entsprechen den in admileo geleisteten Stunden."), getQuelle()), 0);
			}
		}
	}

	/**
	 * Created once and bolded by deriving from its current font, so the default size and family
	 * are kept.
	 */
	private JMABLabel getLabelTitle() {
		if (labelTitle == null) {
			labelTitle = new JMABLabel(launcher);
			labelTitle.setFont(labelTitle.getFont().deriveFont(Font.BOLD));
			labelTitle.setText(String.format(tr("Abweichung admileo <-> %s"), getQuelle()));
		}
		return labelTitle;
	}

	/**
	 * Shares the tile's module id with the value fields below.
	 */
	private InfoBox getInfoBox() {
		if (infoBox == null) {
			infoBox = new InfoBox(launcher);
			infoBox.setEMPSModulAbbildId("$ProjektDlUebersicht.D_ErpAdmileo");
		}
		return infoBox;
	}

	private JMABLabel getLabelErfassteStundenErp() {
		if (labelErfassteStundenErp == null) {
			// The caption ends with a colon and sits in column 0. The tooltip passes the
			// explanation and the short title, in the reverse order from the matching text field.
			labelErfassteStundenErp = new JMABLabel(launcher, String.format(tr("Erfasste Stunden in %s:"), getQuelle()));
			labelErfassteStundenErp.setToolTipText(
					String.format(tr("Anzahl der Stunden, die aus %s importiert wurden."), getQuelle()),
					String.format(tr("Erfasste Stunden in %s"), getQuelle()));
		}
		return labelErfassteStundenErp;
	}

	private AscTextField<Duration> getTextErfassteStundenErp() {
		if (textErfassteStundenErp == null) {
			// Every value field is built non-editable and without a border, so it reads like a
			// label while still being a typed text field.
			textErfassteStundenErp = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textErfassteStundenErp.setBorder(null);
			textErfassteStundenErp.setEMPSModulAbbildId("$ProjektDlUebersicht.D_ErpAdmileo");
			textErfassteStundenErp.setToolTipText(
					String.format(tr("Erfasste Stunden in %s"), getQuelle()),
					String.format(tr("Anzahl der Stunden, die aus %s importiert wurden."), getQuelle()));
		}
		return textErfassteStundenErp;
	}

	private JMABLabel getLabelNochZuUebertragenAnErp() {
		if (labelNochZuUebertragenAnErp == null) {
			labelNochZuUebertragenAnErp = new JMABLabel(launcher, String.format(tr("Noch zu übertragen an %s:"), getQuelle()));
			labelNochZuUebertragenAnErp.setToolTipText(
					String.format(tr("Anzahl der geleisteten Stunden in admileo, die bislang noch nicht an %s übertragen wurden."), getQuelle()),
					String.format(tr("Noch zu übertragen an %s"), getQuelle()));
		}
		return labelNochZuUebertragenAnErp;
	}

	private AscTextField<Duration> getTextNochZuUebertragenAnErp() {
		if (textNochZuUebertragenAnErp == null) {
			// Same construction as the other duration fields; only the tooltip texts differ.
			textNochZuUebertragenAnErp = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textNochZuUebertragenAnErp.setBorder(null);
			textNochZuUebertragenAnErp.setEMPSModulAbbildId("$ProjektDlUebersicht.D_ErpAdmileo");
			textNochZuUebertragenAnErp.setToolTipText(
					String.format(tr("Noch zu übertragen an %s"), getQuelle()),
					String.format(tr("Anzahl der geleisteten Stunden in admileo, die bislang noch nicht an %s übertragen wurden."), getQuelle()));
		}
		return textNochZuUebertragenAnErp;
	}

	private JMABLabel getLabelGeleisteteStundenErp() {
		if (labelGeleisteteStundenErp == null) {
			labelGeleisteteStundenErp = new JMABLabel(launcher, String.format(tr("Geleistete Stunden in %s:"), getQuelle()));
			labelGeleisteteStundenErp.setToolTipText(
					String.format(tr("Summe der aus %s importierten Stunden und den noch an %1$s zu übertragenden Stunden."), getQuelle()),
					String.format(tr("Geleistete Stunden in %s"), getQuelle()));
		}
		return labelGeleisteteStundenErp;
	}

	private AscTextField<Duration> getTextGeleisteteStundenErp() {
		if (textGeleisteteStundenErp == null) {
			textGeleisteteStundenErp = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textGeleisteteStundenErp.setBorder(null);
			textGeleisteteStundenErp.setEMPSModulAbbildId("$ProjektDlUebersicht.D_ErpAdmileo");
			textGeleisteteStundenErp.setToolTipText(
					String.format(tr("Geleistete Stunden in %s"), getQuelle()),
					String.format(tr("Summe der aus %s importierten Stunden und den noch an %1$s zu übertragenden Stunden."), getQuelle()));
		}
		return textGeleisteteStundenErp;
	}

	private JMABLabel getLabelFgErp() {
		if (labelFgErp == null) {
			labelFgErp = new JMABLabel(launcher, String.format(tr("Fertigstellungsgrad gemäß %s:"), getQuelle()));
			labelFgErp.setToolTipText(
					String.format(tr("Anteil der geleisteten Stunden in %s an den effektiven Planstunden."), getQuelle()),
					String.format(tr("Fertigstellungsgrad gemäß %s"), getQuelle()));
		}
		return labelFgErp;
	}

	private AscTextField<Double> getTextFgErp() {
		if (textFgErp == null) {
			// The completion-degree field uses the floating-point builder but is filled with a
			// preformatted string by setData.
			textFgErp = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			textFgErp.setBorder(null);
			textFgErp.setEMPSModulAbbildId("$ProjektDlUebersicht.D_ErpAdmileo");
			textFgErp.setToolTipText(
					String.format(tr("Fertigstellungsgrad gemäß %s"), getQuelle()),
					String.format(tr("Anteil der geleisteten Stunden in %s an den effektiven Planstunden."), getQuelle()));
		}
		return textFgErp;
	}

	private JMABLabel getLabelGeleisteteStundenAdmileo() {
		if (labelGeleisteteStundenAdmileo == null) {
			// This caption has no source placeholder, so it does not depend on getQuelle.
			labelGeleisteteStundenAdmileo = new JMABLabel(launcher, tr("Geleistete Stunden in admileo:"));
			labelGeleisteteStundenAdmileo.setToolTipText(
					tr("Summe der Stunden, die von unternehmens-internen und von unternehmens-externen Ressourcen geleistet wurden."),
					tr("Geleistete Stunden in admileo"));
		}
		return labelGeleisteteStundenAdmileo;
	}

	private AscTextField<Duration> getTextGeleisteteStundenAdmileo() {
		if (textGeleisteteStundenAdmileo == null) {
			textGeleisteteStundenAdmileo = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textGeleisteteStundenAdmileo.setBorder(null);
			textGeleisteteStundenAdmileo.setEMPSModulAbbildId("$ProjektDlUebersicht.D_ErpAdmileo");
			textGeleisteteStundenAdmileo.setToolTipText(
					tr("Geleistete Stunden in admileo"),
					tr("Summe der Stunden, die von unternehmens-internen und von unternehmens-externen Ressourcen geleistet wurden."));
		}
		return textGeleisteteStundenAdmileo;
	}

	private JMABLabel getLabelAbweichungErpAdmileo() {
		if (labelAbweichungErpAdmileo == null) {
			// Both tooltip texts explain the sign convention that setData uses to choose between
			// its two warning messages.
			labelAbweichungErpAdmileo = new JMABLabel(launcher, String.format(tr("Abweichung zwischen admileo und %s:"), getQuelle()));
			labelAbweichungErpAdmileo.setToolTipText(
					String.format(tr("Differenz zwischen den geleisteten Stunden in admileo und den geleisteten Stunden in %s. <br />"
							+ "Ein positiver Wert signalisiert, dass neben admileo in %1$s Stunden erfasst wurden.<br />"
							+ "Ein negativer Wert signalisiert, dass in %1$s möglicherweise Stunden umgebucht wurden."), getQuelle()),
					String.format(tr("Abweichung zwischen admileo und %s"), getQuelle()));
		}
		return labelAbweichungErpAdmileo;
	}

	private AscTextField<Duration> getTextAbweichungErpAdmileo() {
		if (textAbweichungErpAdmileo == null) {
			textAbweichungErpAdmileo = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false).get();
			textAbweichungErpAdmileo.setBorder(null);
			textAbweichungErpAdmileo.setEMPSModulAbbildId("$ProjektDlUebersicht.D_ErpAdmileo");
			textAbweichungErpAdmileo.setToolTipText(
					String.format(tr("Abweichung zwischen admileo und %s"), getQuelle()),
					String.format(tr("Differenz zwischen den geleisteten Stunden in admileo und den geleisteten Stunden in %s. <br />"
							+ "Ein positiver Wert signalisiert, dass neben admileo in %1$s Stunden erfasst wurden.<br />"
							+ "Ein negativer Wert signalisiert, dass in %1$s möglicherweise Stunden umgebucht wurden."), getQuelle()));
		}
		return textAbweichungErpAdmileo;
	}

	/**
	 * Not cached, like the unit labels, because a new instance is needed for each place it is
	 * added.
	 */
	private JMABLabel getLabelOperatorPlus() {
		return new JMABLabel(launcher, tr("+"));
	}

	private JMABLabel getLabelEinheitStunden() {
		return new JMABLabel(launcher, tr("h"));
	}

	private JMABLabel getLabelEinheitProzent() {
		return new JMABLabel(launcher, tr("%"));
	}

	/**
	 * Cached, because it is added at only one position.
	 */
	private JSeparator getHorizontaleLinie() {
		if (horizontaleLinie == null) {
			horizontaleLinie = new JSeparator();
		}
		return horizontaleLinie;
	}

	/**
	 * @return das spezielle Wort für "erp" bzw. "APM", je nachdem ob das ERP die Stunden liefert
	 */
	private String getQuelle() {
		// The decision is made once. If the data server setting changes later, this panel keeps
		// the name it resolved first. If the ERP supplies the hours, the special word for "erp" is
		// used; otherwise the fixed name is used.
		if (planungsquelle == null) {
			if (ProjektUtils.getErpLiefertStunden(launcher.getDataserver())) {
				planungsquelle = launcher.getSpeziellesWort("erp");
			}
			else {
				planungsquelle = "APM";
			}
		}
		return planungsquelle;
	}

	/**
	 * Every user-visible text passes through here before any String.format, so the translated
	 * pattern must keep its %s and %1$s placeholders.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
