/*
 * Builds the main view of a work package with an external work contract as a ComponentTree of
 * three sections. The first is a short overview with name, number, run time, status and the APV
 * panel, the second an editable description, and the third an extended section with the external
 * firm and completion panels. The constructor stores its arguments and runs initialize, which
 * creates every child panel. setCurrentElement later fills all of them from one Arbeitspaket and
 * keeps it in the ap field, and the description editor writes its changes straight back into that
 * stored work package.
 */
package de.belnevex.emps.mpm.gui.ap.werkvertrag;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.ApPlanbarStatusCbPanel;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.ApvPanel;
import de.belnevex.emps.mpm.gui.ap.werkvertrag.panel.ApFertigstellungsPanel;
import de.belnevex.emps.mpm.gui.ap.werkvertrag.panel.ApFremdFirmaPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.BorderLayout;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Hauptinformationen für Werkvertrag
 *
 */
public class ApExtWVMain extends JPanel {
	private static final double preferred = -2.0;
	private static final double fill = -1.0;

	private ApvPanel apvPanel;
	private ApFremdFirmaPanel fremdFirmaPanel;
	private ApFertigstellungsPanel fertigstellungsPanel;
	private final LauncherInterface launcher;
	private JxTextField apNameTF;
	private JxTextField apNummerTF;
	private ApPlanbarStatusCbPanel statusCB;
	private JxTextField laufzeitTF;

	/**
	 * Short date style of the default locale, used for both ends of the run time shown in
	 * laufzeitTF.
	 */
	DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		private AdmileoBeschreibungsPanel beschreibungsPanel;
		/**
		 * Set by setCurrentElement and read by the description listener, which writes edited text
		 * into it.
		 */
		private Arbeitspaket ap;
		private final ModuleInterface moduleInterface;

	public ApExtWVMain(ModuleInterface moduleInterface, LauncherInterface launcher){
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		initialize();
	}


	private void initialize() {

		final JMABPanel kurzUebersichtPanel = new JMABPanel(launcher);
		// Three equal columns and seven preferred rows, of which only rows 0 and 1 receive
		// components.
		final double[][] sizes = {
				{ 0.3333, 0.3333, 0.3333 },	// x-Size,
				{ preferred, preferred, preferred, preferred, preferred, preferred, preferred }	// y-Size
		};
		TableLayout mgr = new TableLayout(sizes);
		mgr.setHGap(5);
		mgr.setVGap(5);
		kurzUebersichtPanel.setLayout(mgr);

		apNameTF = new JxTextField(
				launcher,
				launcher.getTranslator().translate("AP-Name"),
				launcher.getTranslator(),
				99,
				0);
		apNameTF.setEMPSModulAbbildId("$ApWvBasis.D_NameNummer");
		apNameTF.setEditable(false);

		apNummerTF = new JxTextField(
				launcher,
				launcher.getTranslator().translate("AP-Nummer"),
				launcher.getTranslator(),
				99,
				0);

		apNummerTF.setEMPSModulAbbildId("$ApWvBasis.D_NameNummer");
		apNummerTF.setEditable(false);

		laufzeitTF = new JxTextField(
				launcher,
				launcher.getTranslator().translate(" "),
				launcher.getTranslator(),
				99,
				0);
		laufzeitTF.setEMPSModulAbbildId("$ApWvBasis.D_StatusInfo");
		laufzeitTF.setEditable(false);
		statusCB = new ApPlanbarStatusCbPanel(" ");
		statusCB.setEMPSModulAbbildId("$ApWvBasis.D_StatusInfo");

		final JMABPanel statusPanel = new JMABPanel(launcher, new BorderLayout());
		statusPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("AP-Status")));
		statusPanel.add(statusCB, BorderLayout.CENTER);

		kurzUebersichtPanel.add(apNameTF, "0,0");
		kurzUebersichtPanel.add(apNummerTF, "1,0");
		kurzUebersichtPanel.add(laufzeitTF, "2,0");

		kurzUebersichtPanel.add(statusPanel, "0,1");
		// The APV panel spans columns 1 and 2 of row 1, beside the status box in column 0.
		kurzUebersichtPanel.add(getApvPanel(), "1,1, 2,1");
		kurzUebersichtPanel.setBorder(BorderFactory.createTitledBorder(""));

		final JMABPanel extendedPanel = new JMABPanel(launcher);
		extendedPanel.setBorder(BorderFactory.createTitledBorder(""));

		final double[][] sizes3 = {
				{ 0.5, 0.5 },	// x-Size,
				{ preferred }	// y-Size
		};
		TableLayout mgr2 = new TableLayout(sizes3);
		mgr2.setHGap(5);
		mgr2.setVGap(5);
		extendedPanel.setLayout(mgr2);
		extendedPanel.add(getFremdfirmaPanel(), "0,0");
		extendedPanel.add(getFertigstellungPanel(), "1,0");

		beschreibungsPanel = new AdmileoBeschreibungsPanel(Dispatcher.getInstance().getRootFrame(),Dispatcher.getInstance().getMainGui(), launcher);
		beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(String text) {
				ap.setBeschreibung(text);
			}
		});

		final ComponentTree ct = new ComponentTree(launcher, "MPM" + getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));

		ct.addNode(
				launcher.getTranslator().translate("Arbeitspaket Typ 5, extern Werkvertrag"),
				kurzUebersichtPanel,
				true,
				true);

		ct.addNode(
				launcher.getTranslator().translate("Beschreibung"),
				beschreibungsPanel,
				true,
				true);

		ct.addNode(
				launcher.getTranslator().translate("Erweitert"),
				extendedPanel,
				true,
				true);


		// The outer panel holds only the tree, in a single column that fills the width.
		final double[][] sizes2 = {
				{ fill },	// x-Size
				{ preferred }	// y-Size
		};
		setLayout(new TableLayout(sizes2));
		add(ct, "0,0");
	}

	/**
	 * Each get...Panel call builds a new panel and overwrites its field. initialize calls each one
	 * once, and setCurrentElement depends on those fields being set.
	 */
	private JPanel getFertigstellungPanel() {
		fertigstellungsPanel = new ApFertigstellungsPanel();
		return fertigstellungsPanel;
	}

	private JPanel getFremdfirmaPanel() {
		fremdFirmaPanel = new ApFremdFirmaPanel(moduleInterface);
		return fremdFirmaPanel;
	}

	private JPanel getApvPanel() {
		launcher.setVisibilityOption("$APV", "$ApWvBasis.D_APVerantwortlicher");
		apvPanel = new ApvPanel();
		return apvPanel;
	}

	/**
	 * Pushes one work package to every child. The text fields get name, number and run time, and
	 * the APV, status, firm, completion and description panels each receive ap or its description.
	 * ap must not be null, since its getters are called directly.
	 */
	public void setCurrentElement(Arbeitspaket ap) {
		this.ap = ap;

		apNameTF.setText(ap.getName());
		// Concatenating with an empty string turns the number into text, for example 42 becomes
		// "42".
		apNummerTF.setText(""+ap.getNummer());
		apvPanel.setCurrentElement(ap);
		statusCB.setCurrentElement(ap);

		// The field shows start and end of the real run time joined by " - ". Its label, set
		// below, tells whether the run time is the package's own or inherited.
		laufzeitTF.setText(df.format(ap.getRealLaufzeitStart())+ " - "+df.format(ap.getRealLaufzeitEnde()));

		if (ap.getIstEigeneLaufzeit()){
			laufzeitTF.setLabelText(launcher.getTranslator().translate("eigene Laufzeit"));
		}else{
			laufzeitTF.setLabelText(launcher.getTranslator().translate("Laufzeit (geerbt)"));
		}
		fremdFirmaPanel.setCurrentElement(ap);
		fertigstellungsPanel.setCurrentElement(ap);
		beschreibungsPanel.setText(ap.getBeschreibung());
	}
}
