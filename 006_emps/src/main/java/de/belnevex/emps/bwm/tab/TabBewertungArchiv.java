/*
 * Shows the single ratings of one BewerbungsBewertung in a header-less table with an Excel export
 * button, or a "Keine Bewertungen vorhanden" message while no rating is set. The constructor
 * creates the renderer before initialize() builds the panels, which install it on the table.
 * setBewerbungsBewertung moves the object listener to the new record and puts the message back. A
 * SwingWorker's done() then hands the record to the table model and swaps the table into the
 * scroll pane. Any attribute change on a rating reloads the view.
 */
package de.belnevex.emps.bwm.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.bwm.model.TablemodelBewerbungsBewertungEinzeln;
import de.belnevex.emps.bwm.renderer.TableRendererBWM;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.XBBBS;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

public class TabBewertungArchiv extends JMABScrollPane implements
		EMPSObjectListener, UIKonstanten {

	private Translator dict = null;
	private JMABPanel jPMain = null;
	private final LauncherInterface launcher;
	private JMABScrollPane jSPEinzeln;
	private TablemodelBewerbungsBewertungEinzeln tablemodelEinzeln;
	private JxTable<XBBBS> jTableEinzeln;
	private JPanel emptyPanel2;
	private final TableRendererBWM renderer;
	private final ModuleInterface moduleInterface;

	public TabBewertungArchiv(LauncherInterface lau, ModuleInterface mod) {
		super(lau);
		launcher = lau;
		dict = launcher.getTranslator();
		moduleInterface = mod;
		// Must come before initialize(), since getJPBewertung installs this renderer on the table.
		renderer = new TableRendererBWM(launcher);
		initialize();

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object value) {

		// The tab registers itself only on the current rating, and reloading re-registers it
		// through setBewerbungsBewertung.
		if (theObject instanceof BewerbungsBewertung) {
			setBewerbungsBewertung((BewerbungsBewertung) theObject);
		}

	}

	/**
	 * Haupt-Panel
	 *
	 * @return das Haupt-Panel
	 */
	private JMABPanel getJPMain() {
		if (jPMain == null) {
			jPMain = new JMABPanel(launcher);
			double[][] size = { { this.f }, { this.p, this.f } };
			jPMain.setLayout(new TableLayout(size));
			// getJPBewertung must run before the export button is set up, because it creates
			// jTableEinzeln, which setTableOfInteresst receives.
			jPMain.add(getJPBewertung(), "0,1");

			JPanel jPNorth = new JPanel();
			// BUTTON INITIALISIEREN
			TableExcelExportButton exportButton = new TableExcelExportButton(
					moduleInterface.getFrame(), launcher);
			exportButton.setTableOfInteresst(jTableEinzeln);
			exportButton.setFilename(launcher.getTranslator().translate(
					"Einzelbewertung"));
			exportButton.setSheetname(launcher.getTranslator().translate(
					"Einzelbewertung"));
			exportButton.setPreferredSize(new Dimension(23, 23));

			// The FILL column pushes the 30-px button column to the right, with a 3-px margin.
			double[][] tmpSize = { { this.f, 30, 3 }, { this.p } };
			jPNorth.setLayout(new TableLayout(tmpSize));
			jPNorth.add(exportButton, "1,0");

			jPMain.add(jPNorth, "0,0");
		}
		return jPMain;
	}

	/**
	 * Einzelbewertungen
	 *
	 * @return die ScrollPane der Einzelbewertungen
	 */
	private JScrollPane getJPBewertung() {
		// The table is built here but the scroll pane starts on the empty-message panel; the table
		// is shown only once setBewerbungsBewertung has a non-null rating.
		if (jSPEinzeln == null) {
			emptyPanel2 = new JPanel();
			emptyPanel2.setLayout(new BorderLayout());
			JLabel label2 = new JLabel(dict
					.translate("<html><strong>Keine Bewertungen vorhanden</strong></html>"));
			label2.setHorizontalAlignment(JLabel.CENTER);
			emptyPanel2.add(label2, BorderLayout.CENTER);
			tablemodelEinzeln = new TablemodelBewerbungsBewertungEinzeln(launcher);
			jTableEinzeln = new JxTable<XBBBS>(launcher, tablemodelEinzeln, true,
					moduleInterface.getModuleName() + "BewertungArchiv");
			jTableEinzeln.setTableHeader(null);

			// Cells holding Skills or BewerbungsBewertungsPunkte values are drawn by the shared
			// module renderer.
			jTableEinzeln.setDefaultRenderer(Skills.class, renderer);
			jTableEinzeln.setDefaultRenderer(
					BewerbungsBewertungsPunkte.class, renderer);
			jSPEinzeln = new JMABScrollPane(launcher, emptyPanel2);
		}
		return jSPEinzeln;
	}

	private final double f = TableLayout.FILL;
	private final double p = TableLayout.PREFERRED;
	private BewerbungsBewertung theBewerberBewertung;

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setBounds(0, 0, 500, 500);
		this.setPreferredSize(new Dimension(500, 500));

		this.setViewportView(getJPMain());
		this.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewertung");
	}



	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	public void setBewerbungsBewertung(
			BewerbungsBewertung bewerbungsBewertung) {
		// Detaching from the old rating before replacing the reference keeps events of a rating no
		// longer shown from reloading the tab.
		if (theBewerberBewertung != null) {
			theBewerberBewertung.removeEMPSObjectListener(this);
		}
		theBewerberBewertung = bewerbungsBewertung;
		clearFields();
		if (theBewerberBewertung != null) {
			theBewerberBewertung.addEMPSObjectListener(this);
		}
		new SwingWorker() {

			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				// With a null rating, done() does nothing, so the empty-message panel set by
				// clearFields stays visible.
				if (theBewerberBewertung != null) {
					tablemodelEinzeln.setParent(theBewerberBewertung);
					jTableEinzeln
							.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
					jSPEinzeln.setViewportView(jTableEinzeln);
				}
			}

		}.execute();
	}

	/**
	 * Requires getJPBewertung to have run, which the constructor ensures. Clearing the model's
	 * parent and showing the empty panel keeps old rows from showing while the new rating loads.
	 */
	private void clearFields() {

		tablemodelEinzeln.setParent(null);
		jSPEinzeln.setViewportView(emptyPanel2);
	}

	/**
	 * Does nothing; the listener on the current rating stays registered.
	 */
	public void close() {
	}

}
