/*
 * Shows the hour totals of the change entries as HH:MM text in three read-only fields: a weighted
 * overall total, the released sum and the transferred sum. The panel mirrors the cost panel:
 * getters create the fields on first use, init places them in three equal columns, and
 * setEMPSModulAbbildId passes its id to each field. Here fill works on Duration values from the
 * VirtualKostenaenderungsManager rather than doubles, formats them as strings, and does nothing
 * while the controller has no manager.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.VirtualKostenaenderungsManager;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;

import javax.swing.BorderFactory;

public class SummenPanelStunden extends JMABPanel {

	private final AamController controller;
	/**
	 * The fields hold formatted strings rather than numbers, so each value must pass through
	 * DURATION_FORMAT_HHMM before setValue.
	 */
	private AscTextField<String> gesamtTf;
	private AscTextField<String> freigegebenTf;
	private AscTextField<String> uebertragenTf;

	public SummenPanelStunden(AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;

		init();
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getGesamtTf().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getUebertragenTf().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getFreigegebenTf().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}

	private void init() {
		TableLayout tableLayout = new JxTableLayout(new double[][] { { 0, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, 0 }, { 0, TableLayout.PREFERRED, 0 } });
		setLayout(tableLayout);

		setBorder(BorderFactory.createTitledBorder(controller.tr("Summe Stunden")));

		add(getGesamtTf(), "1,1");
		add(getFreigegebenTf(), "2,1");
		add(getUebertragenTf(), "3,1");

	}

	private AscTextField<String> getUebertragenTf() {
		if (uebertragenTf == null) {
			// A right-justified, non-editable text field is used so the HH:MM strings line up like
			// numbers.
			uebertragenTf = new TextFieldBuilderText(controller.getLauncher(), controller.getTranslator())
					.caption(controller.tr("Übertragen"))
					.editable(false)
					.rightJustify()
					.get();
		}
		return uebertragenTf;
	}

	private AscTextField<String> getFreigegebenTf() {
		if (freigegebenTf == null) {
			freigegebenTf = new TextFieldBuilderText(controller.getLauncher(), controller.getTranslator())
					.caption(controller.tr("Freigegeben"))
					.editable(false)
					.rightJustify()
					.get();
		}
		return freigegebenTf;
	}

	private AscTextField<String> getGesamtTf() {
		if (gesamtTf == null) {
			gesamtTf = new TextFieldBuilderText(controller.getLauncher(), controller.getTranslator())
					.caption(controller.tr("Gesamt"))
					.editable(false)
					.rightJustify()
					.get();
		}
		return gesamtTf;
	}

	/**
	 * Füllt die Textfelder neu
	 */
	public void fill() {
		VirtualKostenaenderungsManager planAenderungsManager = controller.getVirtualKostenaenderungsManager();

		if (planAenderungsManager != null) {
			fillGesamtTf(planAenderungsManager);

			// Unlike the overall field, these two get the caption and a fixed text through the
			// two-argument setToolTipText, with no breakdown of the sum.
			getFreigegebenTf().setValue(FormatUtils.DURATION_FORMAT_HHMM.format(planAenderungsManager.getSummeStundenFreigegeben()));
			getFreigegebenTf().setToolTipText(
					controller.tr("Freigegeben"),
					controller.tr("Summe der Stunden aller freigegebenen Kostenänderungen"));

			getUebertragenTf().setValue(FormatUtils.DURATION_FORMAT_HHMM.format(planAenderungsManager.getSummeStundenUebertragen()));
			getUebertragenTf().setToolTipText(
					controller.tr("Übertragen"),
					controller.tr("Summe der Stunden aller übertragenen Kostenänderungen"));
		}
	}

	private void fillGesamtTf(VirtualKostenaenderungsManager planAenderungsManager) {

		String toolTipText = "";

		double wahrscheinlichkeit = planAenderungsManager.getWahrscheinlichkeit();
		String wahrschStr = (new PercentValue(wahrscheinlichkeit)).getString();

		Duration summeStunden = planAenderungsManager.getSummeStunden();

		// The fixed part is the larger of the released and transferred durations, picked with
		// lessThan. Example: released 10:00 and transferred 12:00 give fixed 12:00. With a total
		// of 20:00 the open part is 8:00. At a probability of 0.5 the weighted open part is 4:00,
		// and the shown total is 16:00.
		Duration summeStundenFix = planAenderungsManager.getSummeStundenFreigegeben();
		if (summeStundenFix.lessThan(planAenderungsManager.getSummeStundenUebertragen())) {
			summeStundenFix = planAenderungsManager.getSummeStundenUebertragen();
		}

		Duration summeStundenOffen = summeStunden.minus(summeStundenFix);
		// The open duration is weighted through its millisecond count multiplied by the
		// probability, and a new Duration is built from the result.
		Duration summeStundenOffenGewichtet = new Duration(
				(summeStundenOffen.getMilliSekundenAbsolut() * wahrscheinlichkeit), 1);

		Duration summeStundenGewichtet = summeStundenFix.plus(summeStundenOffenGewichtet);

		// The template has four %s, filled in this order: fixed sum, open sum, probability and
		// weighted open sum. Translations must keep that order. Unlike the cost panel, the tooltip
		// does not show the unweighted total.
		toolTipText = controller.tr("<html>" +
				"Summe der Stunden aller erwarteten Änderungen, gewichtet nach Wahrscheinlichkeit des Vorgangs.<br>" +
				"Setzt sich zusammen aus:<ul>" +
				"<li>Summe der Stunden für bereits freigegebene oder übertragene Änderungen: %s</li>" +
				"<li>Summe der Stunden für offene Kostenänderungen (%s), <br>" +
				"gewichtet mit der Wahrscheinlichkeit des Vorgangs (%s), <br>" +
				"entspricht %s Stunden</li>" +
				"</ul></html>");

		String sumFixStr = FormatUtils.DURATION_FORMAT_HHMM.format(summeStundenFix);
		String sumOffenStr = FormatUtils.DURATION_FORMAT_HHMM.format(summeStundenOffen);
		String sumOffenGewStr = FormatUtils.DURATION_FORMAT_HHMM.format(summeStundenOffenGewichtet);

		getGesamtTf().setValue(FormatUtils.DURATION_FORMAT_HHMM.format(summeStundenGewichtet));
		getGesamtTf().setToolTipText(StringUtils.createToolTip(
				controller.tr("Gesamt"),
				String.format(toolTipText, sumFixStr, sumOffenStr, wahrschStr, sumOffenGewStr)));
	}

}
