/*
 * Builds a read-only Swing tile that shows planned and actual costs, planned and actual average
 * hourly rates and the plan cost deviation for one project. The constructor builds a table layout
 * once, and each component comes from a getter that creates it on first use. setData then fills
 * the value fields with formatted numbers, sets the currency unit labels and writes two verdict
 * messages into the info box. Captions and tooltips insert a source word from getQuelle. That word
 * is worked out on the first call and cached for the panel's lifetime.
 */
package de.belnevex.emps.projectbase.dluebersicht.panel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.dluebersicht.InfoBox;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;

import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

public class PanelKosten extends JMABPanel {

	private static final long serialVersionUID = 8919376171547510954L;

	private final LauncherInterface launcher;

	private JMABLabel labelTitle;
	private InfoBox infoBox;
	private JMABLabel labelPlankosten;
	private JMABLabel labelPlanStundensatz;
	private JMABLabel labelIstKosten;
	private JMABLabel labelIstStundensatz;
	private JMABLabel labelPlankostenAbweichung;

	private AscTextField<Double> textPlankosten;
	private AscTextField<Double> textPlanStundensatz;
	private AscTextField<Double> textIstKosten;
	private AscTextField<Double> textIstStundensatz;
	private AscTextField<Double> textPlankostenAbweichung;

	/**
	 * Holds the unit labels that getLabelEinheitKosten creates, one per value row, so
	 * setLabelEinheitKosten can change all of them at once. After initLayout it holds five labels.
	 */
	private List<JMABLabel> labelsEinheitKosten;

	/**
	 * Holds the cached source word from getQuelle. It stays null until the first call.
	 */
	private String planungsquelle;

	private final int ROW_H = 15;

	public PanelKosten(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		setName("Kachel_Kosten");
		setEMPSModulAbbildId("$ProjektDlUebersicht.D_Kosten");
		initLayout();
	}

	private void initLayout() {

		// The columns are caption 175, value 90 and unit 15. The rows are the title at preferred
		// height, a 3 px gap, the 60 px info box, then eight 15 px rows at indices 3 to 10. Rows
		// 3, 6 and 9 are never filled, so they act as spacers between the plan group, the actual
		// group and the deviation row.
		double[][] size = new double[][]{
			{175.0, 90.0, 15.0},
			{JxTableLayout.PREFERRED, 3.0, 60.0, 15.0, 15.0, 15.0, 15.0, 15.0, 15.0, 15.0, 15.0}
		};

		setLayout(new JxTableLayout(size));

		setBorder(BorderFactory.createTitledBorder(""));

		// This constraint spans the title from column 0 to column 2 of row 0. The info box below
		// is spanned the same way in row 2.
		add(getLabelTitle(), "0, 0, 2, 0"); // Überschrift
		add(getInfoBox(), "0, 2, 2, 2"); // InfoBox

		add(getLabelPlankosten(), "0, 4");
		add(getTextPlankosten(), "1, 4");
		// Each call creates a new unit label. A Swing component can have only one parent, so every
		// row needs its own instance.
		add(getLabelEinheitKosten(), "2, 4");

		add(getLabelPlanStundensatz(), "0, 5");
		add(getTextPlanStundensatz(), "1, 5");
		add(getLabelEinheitKosten(), "2, 5");

		add(getLabelIstKosten(), "0, 7");
		add(getTextIstKosten(), "1, 7");
		add(getLabelEinheitKosten(), "2, 7");

		add(getLabelIstStundensatz(), "0, 8");
		add(getTextIstStundensatz(), "1, 8");
		add(getLabelEinheitKosten(), "2, 8");

		add(getLabelPlankostenAbweichung(), "0, 10");
		add(getTextPlankostenAbweichung(), "1, 10");
		add(getLabelEinheitKosten(), "2, 10");
	}

	public void setData(DLUebersichtDataElement data) {

		// A null element empties the five value fields and the info box. The unit labels keep
		// their last text.
		if (data == null) {

			getInfoBox().clear();

			getTextPlankosten().setText(null);
			getTextPlanStundensatz().setText(null);
			getTextIstKosten().setText(null);
			getTextIstStundensatz().setText(null);
			getTextPlankostenAbweichung().setText(null);

		} else {

			// The info box is cleared first so that messages from an earlier setData call do not
			// pile up with the new ones.
			getInfoBox().clear();

			// The pattern always shows two decimals and groups thousands. The symbols come from
			// the default locale, so 12345.5 becomes "12,345.50" in an English locale and
			// "12.345,50" in a German one.
			DecimalFormat decimalf = new DecimalFormat("#,##0.00");
			getTextPlankosten().setText(decimalf.format(data.getPlankosten()));
			getTextPlanStundensatz().setText(decimalf.format(data.getStundensatzPlan()));
			getTextIstKosten().setText(decimalf.format(data.getKosten()));
			getTextIstStundensatz().setText(decimalf.format(data.getStundensatzIst()));
			getTextPlankostenAbweichung().setText(decimalf.format(data.getPlankostenAbweichung()));

			// Copies the unit text from the data element into every unit label, replacing the
			// translated euro sign set at creation.
			setLabelEinheitKosten(data.getKostenEinheit());

			// A negative deviation means actual costs are above plan and gets the overrun message
			// with level 2. A deviation of exactly 0 counts as within plan and gets level 0.
			if (data.getPlankostenAbweichung() < 0) {
				getInfoBox().addText(String.format(tr("Es wurden bereits mehr Kosten erzeugt als von den %s-Plankosten vorgesehen sind."), getQuelle()), 2);
			} else {
				getInfoBox().addText(String.format(tr("Die aktuellen Kosten liegen im Rahmen der %s-Plankosten."), getQuelle()), 0);
			}
			// Only a strictly higher actual rate gets the level 1 warning. Equal rates take the
			// else branch with level 0.
			if (data.getStundensatzIst() > data.getStundensatzPlan()) {
				getInfoBox().addText(String.format(tr("Der aktuelle Stundensatz liegt über dem geplanten Stundensatz."), getQuelle()), 1);
			} else {
				getInfoBox().addText(String.format(tr("Der aktuelle Stundensatz ist niedriger oder gleich dem geplanten Stundensatz."), getQuelle()), 0);
			}

		}
	}

	/**
	 * Only labels already created through getLabelEinheitKosten are updated. Called before
	 * initLayout, the list would be empty and nothing would change.
	 */
	private void setLabelEinheitKosten(String einheit) {
		for (JMABLabel label : getLabelListKosten()) {
			label.setText(einheit);
		}
	}

	/**
	 * Each getter of this kind creates its component on the first call and returns the same
	 * instance afterwards. initLayout therefore adds each component exactly once.
	 */
	private JMABLabel getLabelTitle() {
		if (labelTitle == null) {
			labelTitle = new JMABLabel(launcher);
			labelTitle.setFont(labelTitle.getFont().deriveFont(Font.BOLD));
			labelTitle.setText(launcher.getTranslator().translate("Kosten"));
		}
		return labelTitle;
	}

	private InfoBox getInfoBox() {
		if (infoBox == null) {
			infoBox = new InfoBox(launcher);
			infoBox.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Kosten");
		}
		return infoBox;
	}

	private JMABLabel getLabelPlankosten() {
		if (labelPlankosten == null) {
			// The source word is read once, when the label is created, so the caption and tooltip
			// keep that word for the life of the panel.
			labelPlankosten = new JMABLabel(launcher, String.format(tr("%s-Plankosten:"), getQuelle()));
			// %1$s reuses the first argument, so the single getQuelle value fills both
			// placeholders.
			labelPlankosten.setToolTipText(String.format(tr("Die %s-Plankosten ergeben sich aus den %1$s-Planstunden und den Stundensätzen der zugeordneten Leistungsarten."), getQuelle()), String.format(tr("%s-Plankosten"), getQuelle()));
		}
		return labelPlankosten;
	}

	private AscTextField<Double> getTextPlankosten() {
		if (textPlankosten == null) {
			// The builder is set to non-editable and the border is removed, so the value reads
			// like plain text next to its caption.
			textPlankosten = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			textPlankosten.setBorder(null);
			textPlankosten.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Kosten");
			textPlankosten.setToolTipText(String.format(tr("%s-Plankosten"), getQuelle()), String.format(tr("Die %s-Plankosten ergeben sich aus den %1$s-Planstunden und den Stundensätzen der zugeordneten Leistungsarten."), getQuelle()));
		}
		return textPlankosten;
	}

	private JMABLabel getLabelPlanStundensatz() {
		if (labelPlanStundensatz == null) {
			labelPlanStundensatz = new JMABLabel(launcher, launcher.getTranslator().translate("Gepl. mittlerer Stundensatz:"));
			labelPlanStundensatz.setToolTipText(String.format(tr("Der geplante Stundensatz ist ein Mittelwert. Er ergibt sich aus dem Quotienten zwischen den %s-Plankosten"
					+ "und den %1$s-Planstunden."), getQuelle()), tr("Gepl. mittlerer Stundensatz"));
		}
		return labelPlanStundensatz;
	}

	private AscTextField<Double> getTextPlanStundensatz() {
		if (textPlanStundensatz == null) {
			textPlanStundensatz = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			textPlanStundensatz.setBorder(null);
			textPlanStundensatz.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Kosten");
			textPlanStundensatz.setToolTipText(tr("Gepl. mittlerer Stundensatz"),
					String.format(tr("Der geplante Stundensatz ist ein Mittelwert. Er ergibt sich aus dem Quotienten zwischen den %s-Plankosten und den %1$s-Planstunden."),
							getQuelle()));
		}
		return textPlanStundensatz;
	}

	private JMABLabel getLabelIstKosten() {
		if (labelIstKosten == null) {
			labelIstKosten = new JMABLabel(launcher, String.format(tr("Aktuelle %s-Kosten"), getQuelle()));
			// When the ERP does not supply hours, the tooltip names the own system in fixed text.
			// Otherwise the source word is inserted. The check runs only once, when the label is
			// first created.
			if (!ProjektUtils.getErpLiefertStunden(launcher.getDataserver())) {
				labelIstKosten.setToolTipText(tr("Die aktuellen Kosten ergeben sich aus den geleisteten Stunden in admileo und den Stundensätzen der zugeordneten Leistungsarten."), String.format(tr("Aktuelle %s-Kosten"), getQuelle()));
			} else {
				labelIstKosten.setToolTipText(String.format(tr("Die aktuellen Kosten ergeben sich aus den geleisteten Stunden in %s und den Stundensätzen der zugeordneten Leistungsarten."), getQuelle()), String.format(tr("Aktuelle %s-Kosten"), getQuelle()));
			}
		}
		return labelIstKosten;
	}

	private AscTextField<Double> getTextIstKosten() {
		if (textIstKosten == null) {
			textIstKosten = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			textIstKosten.setBorder(null);
			textIstKosten.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Kosten");
			// This uses the same ERP check as the caption, so the field tooltip and the caption
			// tooltip name the same source of hours.
			if (!ProjektUtils.getErpLiefertStunden(launcher.getDataserver())) {
				textIstKosten.setToolTipText(String.format(tr("Aktuelle %s-Kosten"), getQuelle()),
						tr("Die aktuellen Kosten ergeben sich aus den geleisteten Stunden in admileo und den Stundensätzen der zugeordneten Leistungsarten."));
			} else {
				textIstKosten.setToolTipText(String.format(tr("Aktuelle %s-Kosten"), getQuelle()), String.format(tr("Die aktuellen Kosten ergeben sich aus den geleisteten Stunden in %s und den Stundensätzen der zugeordneten Leistungsarten."), getQuelle()));
			}
		}
		return textIstKosten;
	}

	private JMABLabel getLabelIstStundensatz() {
		if (labelIstStundensatz == null) {
			labelIstStundensatz = new JMABLabel(launcher, tr("Akt. mittlerer Stundensatz:"));
			// The tooltip text is chosen the same way as for the actual cost label. The caption
			// text does not depend on the source.
			if (!ProjektUtils.getErpLiefertStunden(launcher.getDataserver())) {
				labelIstStundensatz.setToolTipText(tr("Der aktuelle Stundensatz ist ein Mittelwert. Er ergibt sich aus dem Quotienten zwischen den aktuellen Kosten und den geleisteten Stunden in admileo."),
						tr("Akt. mittlerer Stundensatz:"));
			} else {
				labelIstStundensatz.setToolTipText(String.format(tr("Der aktuelle Stundensatz ist ein Mittelwert. Er ergibt sich aus dem Quotienten zwischen den aktuellen Kosten und den geleisteten Stunden in %s."), getQuelle()),
						tr("Akt. mittlerer Stundensatz"));
			}
		}
		return labelIstStundensatz;
	}

	private AscTextField<Double> getTextIstStundensatz() {
		if (textIstStundensatz == null) {
			textIstStundensatz = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			textIstStundensatz.setBorder(null);
			textIstStundensatz.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Kosten");
			if (!ProjektUtils.getErpLiefertStunden(launcher.getDataserver())) {
				textIstStundensatz.setToolTipText(tr("Akt. mittlerer Stundensatz"),
						tr("Der aktuelle Stundensatz ist ein Mittelwert. Er ergibt sich aus dem Quotienten zwischen den aktuellen Kosten und den geleisteten Stunden in admileo."));
			} else {
				textIstStundensatz.setToolTipText(tr("Akt. mittlerer Stundensatz"),
						String.format(tr("Der aktuelle Stundensatz ist ein Mittelwert. Er ergibt sich aus dem Quotienten zwischen den aktuellen Kosten und den geleisteten Stunden in %s."), getQuelle()));
			}
		}
		return textIstStundensatz;
	}

	private JMABLabel getLabelPlankostenAbweichung() {
		if (labelPlankostenAbweichung == null) {
			labelPlankostenAbweichung = new JMABLabel(launcher, launcher.getTranslator().translate("Plankosten-Abweichung:"));
			// This tooltip explains the sign rule that setData uses when choosing the message: a
			// negative value means the plan costs are exceeded.
			labelPlankostenAbweichung.setToolTipText(String.format(tr("Differenz zwischen den %s-Plankosten und den aktuellen Kosten."
					+ " Ist der Wert negativ, wurden mehr Kosten erzeugt als von den %1$s-Plankosten vorgesehen sind."), getQuelle()), tr("Plankosten-Abweichung"));
		}
		return labelPlankostenAbweichung;
	}

	private AscTextField<Double> getTextPlankostenAbweichung() {
		if (textPlankostenAbweichung == null) {
			textPlankostenAbweichung = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			textPlankostenAbweichung.setBorder(null);
			textPlankostenAbweichung.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Kosten");
			textPlankostenAbweichung.setToolTipText(tr("Plankosten-Abweichung"),
					String.format(tr("Differenz zwischen den %s-Plankosten und den aktuellen Kosten. Ist der Wert negativ, wurden mehr Kosten erzeugt "
							+ "als von den %1$s-Plankosten vorgesehen sind."), getQuelle()));
		}
		return textPlankostenAbweichung;
	}

	private JMABLabel getLabelEinheitKosten() {
		// Each new label starts with the translated euro sign and is registered in the unit list
		// before it is returned, so setData can retitle it later.
		JMABLabel label = new JMABLabel(launcher, launcher.getTranslator().translate("€"));
		getLabelListKosten().add(label);
		return label;
	}

	/**
	 * The list is created on first access, so both getLabelEinheitKosten and setLabelEinheitKosten
	 * can use it without a null check.
	 */
	private List<JMABLabel> getLabelListKosten() {
		if (labelsEinheitKosten == null) {
			labelsEinheitKosten = new ArrayList<>();
		}
		return labelsEinheitKosten;
	}

	/**
	 * Liefert die Bezeichnung der Quelle für Aufwände bzw. Kosten: das spezielle Wort für ERP,
	 * falls das ERP die Stunden liefert, sonst "APM".
	 *
	 * @return Das Wort, welches als Quelle für Aufwände bzw. Kosten steht
	 */
	private String getQuelle() {
		// The ERP check and the word lookup run only on the first call. After that the cached
		// value is returned even if the server setting changes. For example, if the ERP supplies
		// hours, every caption built afterwards uses the word the launcher returns for "erp"
		// instead of "APM".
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
	 * Translates the text through the launcher's translator. The result is then often used as a
	 * String.format pattern, so placeholders must survive translation.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

}
