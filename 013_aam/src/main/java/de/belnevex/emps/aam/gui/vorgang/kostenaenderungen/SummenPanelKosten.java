/*
 * Shows three read-only cost totals side by side in a titled panel: a weighted overall total, the
 * released total and the transferred total. The getters create the three fields on first use, and
 * init places them once during construction. setEMPSModulAbbildId passes the panel's id on to all
 * three fields. Each call to fill takes the controller's current VirtualKostenaenderungsManager
 * and writes a value and an HTML tooltip into every field, splitting each total into changes of
 * type hours and type costs; with no manager the fields keep their previous contents.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.VirtualKostenaenderungsManager;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;

import javax.swing.BorderFactory;

public class SummenPanelKosten extends JMABPanel {

	private final AamController controller;
	/**
	 * Only the getters assign these fields, so other code should always go through the getter,
	 * never the field.
	 */
	private AscTextField<Double> gesamtTf;
	private AscTextField<Double> freigegebenTf;
	private AscTextField<Double> uebertragenTf;

	public SummenPanelKosten(AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;

		init();
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... args) {
		// The same id and args go to the panel and to each of its three fields, so all of them are
		// registered under one id.
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getGesamtTf().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getUebertragenTf().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getFreigegebenTf().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}

	private void init() {
		// The layout has zero-width margin columns around three equal FILL columns, and one row of
		// preferred height between zero-height rows. So the cells "1,1", "2,1" and "3,1" hold the
		// three fields from left to right.
		TableLayout tableLayout = new JxTableLayout(new double[][] { { 0, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, 0 }, { 0, TableLayout.PREFERRED, 0 } });
		setLayout(tableLayout);

		setBorder(BorderFactory.createTitledBorder(controller.tr("Summe Kosten")));

		add(getGesamtTf(), "1,1");
		add(getFreigegebenTf(), "2,1");
		add(getUebertragenTf(), "3,1");

	}

	private AscTextField<Double> getUebertragenTf() {
		if (uebertragenTf == null) {

			// All three getters build the same kind of field and differ only in caption: decimal
			// format, negative values allowed, 20 visible columns and not editable, so the panel
			// only displays values.
			uebertragenTf = new TextFieldBuilderFloatingPoint(controller.getLauncher(), controller.getTranslator())
					.format(FormatUtils.DECIMAL_MIT_NKS)
					.negativ(true)
					.caption(controller.tr("Übertragen"))
					.visibleColumns(20)
					.editable(false)
					.get();
		}
		return uebertragenTf;
	}

	private AscTextField<Double> getFreigegebenTf() {
		if (freigegebenTf == null) {

			freigegebenTf = new TextFieldBuilderFloatingPoint(controller.getLauncher(), controller.getTranslator())
					.format(FormatUtils.DECIMAL_MIT_NKS)
					.negativ(true)
					.caption(controller.tr("Freigegeben"))
					.visibleColumns(20)
					.editable(false)
					.get();
		}
		return freigegebenTf;
	}

	private AscTextField<Double> getGesamtTf() {
		if (gesamtTf == null) {

			gesamtTf = new TextFieldBuilderFloatingPoint(controller.getLauncher(), controller.getTranslator())
					.format(FormatUtils.DECIMAL_MIT_NKS)
					.negativ(true)
					.caption(controller.tr("Gesamt"))
					.visibleColumns(20)
					.editable(false)
					.get();
		}
		return gesamtTf;
	}

	/**
	 * Füllt die Textfelder neu
	 */
	public void fill() {
		// The manager is looked up again on every call, so fill must be called again after the
		// controller's manager or its data change. A null manager makes the call do nothing.
		VirtualKostenaenderungsManager planAenderungsManager = controller.getVirtualKostenaenderungsManager();

		if (planAenderungsManager != null) {
			fillGesamtTf(planAenderungsManager);
			fillFreigegebenTf(planAenderungsManager);
			fillUebertragenTf(planAenderungsManager);
		}
	}

	private void fillUebertragenTf(VirtualKostenaenderungsManager planAenderungsManager) {

		String toolTipText = "";
		// The hours-type and cost-type parts appear only in the tooltip. The field value comes
		// from getSummeKostenAlleUebertragen and is not computed here from these two numbers.
		double sumNurStd = planAenderungsManager.getSummeKostenNurStundenUebertragen();
		double sumOhneStd = planAenderungsManager.getSummeKostenOhneStundenUebertragen();

		// The template is translated with its placeholders still in it, so a translation must keep
		// exactly two %s in the same order: hours-type first, then cost-type.
		toolTipText = controller.tr("<html>Kosten aus übertragenen Änderungen Typ Stunden: %s<br>Kosten aus übertragenen Änderungen Typ Kosten: %s<br></html>");

		getUebertragenTf().setValue(planAenderungsManager.getSummeKostenAlleUebertragen());
		getUebertragenTf().setToolTipText(StringUtils.createToolTip(
				controller.tr("Übertragen"),
				String.format(
						toolTipText,
						FormatUtils.DECIMAL_MIT_NKS.format(sumNurStd),
						FormatUtils.DECIMAL_MIT_NKS.format(sumOhneStd))));

	}

	private void fillFreigegebenTf(VirtualKostenaenderungsManager planAenderungsManager) {
		String toolTipText = "";
		double sumNurStd = planAenderungsManager.getSummeKostenNurStundenFreigegeben();
		double sumOhneStd = planAenderungsManager.getSummeKostenOhneStundenFreigegeben();

		toolTipText = controller.tr("<html>Kosten aus freigegebenen Änderungen Typ Stunden: %s<br>Kosten aus freigegebenen Änderungen Typ Kosten: %s<br></html>");

		// As for the transferred field, the shown value is the manager's own total, and the
		// tooltip only breaks it down.
		getFreigegebenTf().setValue(planAenderungsManager.getSummeKostenAlleFreigegeben());
		getFreigegebenTf().setToolTipText(StringUtils.createToolTip(
				controller.tr("Freigegeben"),
				String.format(
						toolTipText,
						FormatUtils.DECIMAL_MIT_NKS.format(sumNurStd),
						FormatUtils.DECIMAL_MIT_NKS.format(sumOhneStd))));

	}

	private void fillGesamtTf(VirtualKostenaenderungsManager planAenderungsManager) {
		String toolTipText = "";

		double wahrscheinlichkeit = planAenderungsManager.getWahrscheinlichkeit();
		String wahrschStr = (new PercentValue(wahrscheinlichkeit)).getString();

		double sumNurStd = planAenderungsManager.getSummeKostenNurStunden();
		// The fixed part is the larger of the released and transferred sums, not their sum.
		// Example: total 1500, released 1000, transferred 600 gives fixed 1000 and open 500. With
		// a probability of 0.4 the weighted open part is 200, so the weighted hours-type sum is
		// 1200. If the total is below the fixed part, the open part is negative; it is not
		// clamped.
		double sumNurStdFix = Math.max(planAenderungsManager.getSummeKostenNurStundenFreigegeben(), planAenderungsManager.getSummeKostenNurStundenUebertragen());
		double sumNurStdOffen = sumNurStd - sumNurStdFix;
		double sumNurStdOffenGewichtet = sumNurStdOffen * wahrscheinlichkeit;
		double sumNurStdGewichtet = sumNurStdFix + sumNurStdOffenGewichtet;

		double sumOhneStd = planAenderungsManager.getSummeKostenOhneStunden();
		// The cost-type sums use the same rule as the hours-type sums above, with the same
		// probability.
		double sumOhneStdFix = Math.max(planAenderungsManager.getSummeKostenOhneStundenFreigegeben(), planAenderungsManager.getSummeKostenOhneStundenUebertragen());
		double sumOhneStdOffen = sumOhneStd - sumOhneStdFix;
		double sumOhneStdOffenGewichtet = sumOhneStdOffen * wahrscheinlichkeit;
		double sumOhneStdGewichtet = sumOhneStdFix + sumOhneStdOffenGewichtet;

		// The overall value is the sum of the two weighted parts, not the manager's unweighted
		// total, so it can differ from the sum of all changes.
		double sumKostenGewichtet = sumNurStdGewichtet + sumOhneStdGewichtet;

		toolTipText = controller.tr("<html><ul>"
				+ "<li>Kosten aus allen Änderungen Typ Stunden: %s<ul>"
				+ "<li>Kosten freigegebene/übertragene Änderungen Typ Stunden: %s</li>"
				+ "<li>Kosten offene Änderungen Typ Stunden: %s</li>"
				+ "<li>Kosten offene Änderungen gewichtet nach Wahrscheinlichkeit (%s): %s</li>"
				+ "</ul></li>"
				+ "<li>Kosten aus allen Änderungen Typ Kosten: %s<ul>"
				+ "<li>Kosten freigegebene/übertragene Änderungen Typ Kosten: %s</li>"
				+ "<li>Kosten offene Änderungen Typ Kosten: %s</li>"
				+ "<li>Kosten offene Änderungen gewichtet nach Wahrscheinlichkeit (%s): %s</li>"
				+ "</ul></li>"
				+ "</ul></html>");
		// The argument order must match the ten %s in the template: for each type the unweighted
		// total, fixed, open, probability and weighted open amount.
		toolTipText = String.format(toolTipText,
				FormatUtils.DECIMAL_MIT_NKS.format(sumNurStd),
				FormatUtils.DECIMAL_MIT_NKS.format(sumNurStdFix),
				FormatUtils.DECIMAL_MIT_NKS.format(sumNurStdOffen),
				wahrschStr,
				FormatUtils.DECIMAL_MIT_NKS.format(sumNurStdOffenGewichtet),
				FormatUtils.DECIMAL_MIT_NKS.format(sumOhneStd),
				FormatUtils.DECIMAL_MIT_NKS.format(sumOhneStdFix),
				FormatUtils.DECIMAL_MIT_NKS.format(sumOhneStdOffen),
				wahrschStr,
				FormatUtils.DECIMAL_MIT_NKS.format(sumOhneStdOffenGewichtet));

		// The field shows the weighted total, while the tooltip shows how it was built from the
		// unweighted, fixed and open amounts.
		getGesamtTf().setValue(sumKostenGewichtet);
		getGesamtTf().setToolTipText(StringUtils.createToolTip(controller.tr("Gesamt"), toolTipText));
	}

}
