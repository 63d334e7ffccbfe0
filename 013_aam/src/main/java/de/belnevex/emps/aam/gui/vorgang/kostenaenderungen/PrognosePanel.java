/*
 * Shows four read-only forecast figures of the current query in one row: the weighted cost sum,
 * the weighted hours, the sales price and the resulting change of the project result. The fields
 * are created by their getters on first use; the constructor creates them through the overridden
 * setEMPSModulAbbildId, and init then places them. fill() reads the figures from
 * controller.getCurrentQuery() and computes only the result difference itself.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.VirtualKostenaenderungsManager;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

import javax.swing.BorderFactory;

public class PrognosePanel extends JMABPanel {

	private final AamController controller;

	private AscTextField<Double> preisTf;

	private AscTextField<Double> prognoseTf;

	private AscTextField<Double> summeKostenGewichtetTf;

	/**
	 * A text field rather than a Double field, because fill stores the hours already formatted as
	 * a string by DURATION_FORMAT_HHMM.
	 */
	private AscTextField<String> summeStundenGewichtetTf;


	public PrognosePanel(final AamController strg) {
		super(strg.getLauncher());
		this.controller = strg;
		// Runs after controller is assigned, since the override reaches the text field getters,
		// which all build their fields from controller.
		this.setEMPSModulAbbildId("$Vorgang.L_Kostenaenderungen.D_Prognose");
		init();
	}

	private void init() {
		this.setBorder(BorderFactory.createTitledBorder(controller.tr("Prognose")));
		// Four equal FILL columns sit between zero-width margin columns, and one preferred-height
		// row sits between zero-height margin rows; the add calls below use cells 1 to 4 of row 1.
		final TableLayout tableLayout = new JxTableLayout(new double[][] { { 0, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, 0 }, { 0, TableLayout.PREFERRED, 0 } });
		this.setLayout(tableLayout);

		this.add(getSummeKostenGewichtetTf(), "1,1");
		this.add(getSummeStundenGewichtetTf(), "2,1");
		this.add(getPreisTf(), "3,1");
		this.add(getPrognoseErgebnisTf(), "4,1");
	}

	private AscTextField<String> getSummeStundenGewichtetTf() {
		if (summeStundenGewichtetTf == null) {
			// Per its tooltip, the hours are the sum for released or transferred changes plus open
			// changes weighted by the process probability; that weighting is already contained in
			// the query's value and is not done here.
			summeStundenGewichtetTf = new TextFieldBuilderText(controller.getLauncher(), controller.getTranslator()).caption(controller.tr("Summe Stunden")).editable(false).rightJustify().get();
			summeStundenGewichtetTf.setToolTipText(controller.tr("Summe Stunden"), controller.tr("<html>Prognose der Summe aller erwarteten Kostenänderungen vom Typ Stunden, welche sich zusammensetzt aus:" +
					"<ul>" +
					"<li>Summe der Stunden für bereits freigegebene oder übertragene Kostenänderungen</li>" +
					"<li>Summe der Stunden für noch offene Kostenänderungen, gewichtet mit der Wahrscheinlichkeit des Vorgangs</li>" +
					"</ul></html>"));
		}
		return summeStundenGewichtetTf;
	}

	private AscTextField<Double> getPreisTf() {
		if (preisTf == null) {
			preisTf = new TextFieldBuilderFloatingPoint(controller.getLauncher(), controller.getTranslator()).format(FormatUtils.DECIMAL_MIT_NKS).negativ(true).caption(controller.tr("Verkaufspreis"))
					.visibleColumns(20).editable(false).get();
			preisTf.setToolTipText(controller.tr("Verkaufspreis"),controller.tr("Entspricht dem erzielten Preis, falls dieser bereits gesetzt ist, andernfalls wird der gewichtete erwartete Preis verwendet."));
		}
		return preisTf;

	}

	private AscTextField<Double> getPrognoseErgebnisTf() {
		if (prognoseTf == null) {
			// negativ(true) is needed because the difference computed in fill drops below zero
			// whenever the weighted costs exceed the price.
			prognoseTf = new TextFieldBuilderFloatingPoint(controller.getLauncher(), controller.getTranslator()).format(FormatUtils.DECIMAL_MIT_NKS).negativ(true).caption(controller.tr("Änderung Projektergebnis"))
					.visibleColumns(20).editable(false).get();
			prognoseTf.setToolTipText(controller.tr("Änderung Projektergebnis"),controller.tr("<html>Prognose der Auswirkungen auf das Projektergebnis, welche sich zusammensetzt aus:<ul>" +
																										"<li>Prognose der Kosten</li>" +
																										"<li>Verkaufspreis</li>" +
																										"</ul></html>"));
		}
		return prognoseTf;
	}

	private AscTextField<Double> getSummeKostenGewichtetTf() {
		if (summeKostenGewichtetTf == null) {
			summeKostenGewichtetTf = new TextFieldBuilderFloatingPoint(controller.getLauncher(), controller.getTranslator()).format(FormatUtils.DECIMAL_MIT_NKS).negativ(true).caption(controller.tr("Summe Kosten"))
					.visibleColumns(20).editable(false).get();
			summeKostenGewichtetTf.setToolTipText(controller.tr("Summe Kosten"), controller.tr("<html>Prognose der Summe der Kosten aller erwarteten Änderungen (Typ Kosten und Typ Stunden), welche sich zusammensetzt aus:" +
					"<ul>" +
					"<li>Summe der Kosten für bereits freigegebene oder übertragene Kostenänderungen, inklusive Ausgleichsbuchungen</li>" +
					"<li>Summe der Kosten für noch offene Kostenänderungen, inklusive Ausgleichsbuchungen, gewichtet mit der Wahrscheinlichkeit des Vorgangs</li>" +
					"</ul></html>"));
		}
		return summeKostenGewichtetTf;
	}

	/**
	 * Leaves all four fields at their previous values when either the
	 * VirtualKostenaenderungsManager or the current query is null; the manager is only checked and
	 * never read.
	 */
	public void fill() {
		final VirtualKostenaenderungsManager planAenderungsManager = controller.getVirtualKostenaenderungsManager();
		final ProjectQuery currentQuery = controller.getCurrentQuery();
		if (planAenderungsManager != null && currentQuery != null) {
			final double summeKostenGewichtet = currentQuery.getSummeKostenGewichtet();
			final String gesamtStundenStr = FormatUtils.DURATION_FORMAT_HHMM.format(currentQuery.getSummeStundenGewichtet());
			final double preis = currentQuery.getPreis();
			// The result change is price minus weighted costs: for example, a price of 10000.0
			// with weighted costs of 7500.0 gives 2500.0, while costs of 12000.0 give -2000.0.
			final double deltaErgebnis = preis - summeKostenGewichtet;

			getSummeKostenGewichtetTf().setValue(summeKostenGewichtet);
			getSummeStundenGewichtetTf().setValue(gesamtStundenStr);
			getPreisTf().setValue(preis);
			getPrognoseErgebnisTf().setValue(deltaErgebnis);
		}
	}

	/**
	 * Passes the id and arguments on to the cost, price and result fields; for the hours field
	 * this call only makes sure it exists.
	 */
	@Override
	public void setEMPSModulAbbildId(String modulabbildId,
			ModulabbildArgs... values) {
		super.setEMPSModulAbbildId(modulabbildId, values);
		getSummeKostenGewichtetTf().setEMPSModulAbbildId(modulabbildId, values);
		getPreisTf().setEMPSModulAbbildId(modulabbildId, values);
		getPrognoseErgebnisTf().setEMPSModulAbbildId(modulabbildId, values);
		getSummeStundenGewichtetTf();
	}

}
