/*
 * Builds a summary view of one external work-contract work package and fills it from an
 * Arbeitspaket. The constructor stores the module and launcher and builds every child panel once
 * in initialize. setCurrentElement then pushes the package into each child, so it can only run
 * after construction. Name, number and run time show in read-only fields, while the description
 * editor writes each change straight back into the current package. The sections are three nodes
 * of a ComponentTree: summary, description, and extended data with external company and
 * completion.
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

public class ApExtWVMain extends JPanel{
	/**
	 * Negative sizes are TableLayout's special sizes, not pixels: -2 is used here for preferred
	 * size and -1 for fill.
	 */
	private static final double PREFERRED_SIZE = -2;
	private static final double FILL_SIZE = -1;

	private ApvPanel apvPanel;
	private ApFremdFirmaPanel fremdFirmaPanel;
	private ApFertigstellungsPanel fertigstellungsPanel;
	
	private final LauncherInterface launcher;
	private JxTextField apNameTF;
	private JxTextField apNummerTF;
	private ApPlanbarStatusCbPanel statusCB;
	private JxTextField laufzeitTF;
	DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	private Arbeitspaket ap;
	private final ModuleInterface moduleInterface;
	

	public ApExtWVMain(ModuleInterface moduleInterface, LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		initialize();
	}
	

	private void initialize() {
		final JMABPanel kurzUebersichtPanel = new JMABPanel(launcher);
		// Three columns of about a third of the width each and seven rows at preferred height; the
		// components below are placed in rows 0 and 1.
		final double[][] sizes = { { 0.3333, 0.3333, 0.3333 }, { PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE } };
        final TableLayout mgr = new TableLayout(sizes);
        mgr.setHGap(5);
        mgr.setVGap(5);
        kurzUebersichtPanel.setLayout(mgr);
        
        apNameTF = new JxTextField(launcher, launcher.getTranslator().translate("AP-Name"), launcher.getTranslator(), 99, 0);
        apNameTF.setEMPSModulAbbildId("$ApWvBasis.D_NameNummer");
        apNameTF.setEditable(false);

        apNummerTF = new JxTextField(launcher, launcher.getTranslator().translate("AP-Nummer"), launcher.getTranslator(), 99, 0);
        apNummerTF.setEMPSModulAbbildId("$ApWvBasis.D_NameNummer");
        apNummerTF.setEditable(false);

        laufzeitTF = new JxTextField(launcher, launcher.getTranslator().translate(" "), launcher.getTranslator(), 99, 0);
        laufzeitTF.setEMPSModulAbbildId("$ApWvBasis.D_StatusInfo");
        laufzeitTF.setEditable(false);

		statusCB = new ApPlanbarStatusCbPanel(" ");
        statusCB.setEMPSModulAbbildId("$ApWvBasis.D_StatusInfo");
        JMABPanel statusPanel = new JMABPanel(launcher, new BorderLayout());
        statusPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("AP-Status")));
        statusPanel.add(statusCB, BorderLayout.CENTER);
      
        kurzUebersichtPanel.add(apNameTF,			"0,0");
        kurzUebersichtPanel.add(apNummerTF,			"1,0");
        kurzUebersichtPanel.add(laufzeitTF,			"2,0");
        kurzUebersichtPanel.add(statusPanel,		"0,1");
        // The responsible-person panel spans columns 1 to 2 of row 1, beside the status box in
        // column 0.
        kurzUebersichtPanel.add(getApvPanel(),		"1,1, 2,1");

        kurzUebersichtPanel.setBorder(BorderFactory.createTitledBorder(""));

        final JMABPanel extendedPanel = new JMABPanel(launcher);
        extendedPanel.setBorder(BorderFactory.createTitledBorder(""));

        final double[][] sizes3 = { { 0.5, 0.5 }, { PREFERRED_SIZE } };

        final TableLayout mgr2 = new TableLayout(sizes3);
        mgr2.setHGap(5);
        mgr2.setVGap(5);
        extendedPanel.setLayout(mgr2);
        extendedPanel.add(getFremdfirmaPanel(),		"0,0");
        extendedPanel.add(getFertigstellungPanel(),	"1,0");

        
        // The description editor needs the dispatcher's root frame and main GUI, so the Dispatcher
        // singleton must be set up before this panel is built.
        beschreibungsPanel = new AdmileoBeschreibungsPanel(Dispatcher.getInstance().getRootFrame(),
                Dispatcher.getInstance().getMainGui(), launcher);
        beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
		    
		    public void textChanged(String text) {
		        // Each edit goes into the package last passed to setCurrentElement; this class has
		        // no separate save step.
		        ap.setBeschreibung(text);
		    }
        });
        // The tree's key is "MPM" followed by the canonical class name, and it gets the launcher's
        // COMPONENTTREE module properties; nodes appear in the order they are added.
        final ComponentTree ct = new ComponentTree(launcher, "MPM" + getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
        ct.addNode(launcher.getTranslator().translate("Arbeitspaket Typ 5, extern Werkvertrag"), kurzUebersichtPanel, true, true);
        ct.addNode(launcher.getTranslator().translate("Beschreibung"), beschreibungsPanel, true, true);
        ct.addNode(launcher.getTranslator().translate("Erweitert"), extendedPanel, true, true);
                
        // One column filling the width and one row at preferred height hold the whole tree.
        final double[][] sizes2 = { { FILL_SIZE }, { PREFERRED_SIZE } };
        setLayout(new TableLayout(sizes2));
        add(ct, "0,0");
	}

	/**
	 * Each of these getters builds a new panel and keeps it in its field. setCurrentElement relies
	 * on those fields, and initialize is the only caller.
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
		// The visibility option is registered with the launcher before the responsible-person
		// panel is created.
		launcher.setVisibilityOption("$APV", "$ApWvBasis.D_APVerantwortlicher");
		apvPanel = new ApvPanel();
		return apvPanel;
	}


	/**
	 * ap must not be null, since its getters are called directly. Every child panel gets the same
	 * package, and the description listener writes into it afterwards.
	 */
	public void setCurrentElement(Arbeitspaket ap) {
			this.ap = ap;
			
			apNameTF.setText(ap.getName());
			apNummerTF.setText(ap.getNummer() + "");
			apvPanel.setCurrentElement(ap);
			statusCB.setCurrentElement(ap);
			// Both dates use the locale's short date format and are joined as "start - end". The
			// label set below tells whether the run time is the package's own or inherited.
			laufzeitTF.setText(df.format(ap.getRealLaufzeitStart()) + " - " + df.format(ap.getRealLaufzeitEnde()));
			if (ap.getIstEigeneLaufzeit())
				laufzeitTF.setLabelText(launcher.getTranslator().translate("eigene Laufzeit"));
			else 
				laufzeitTF.setLabelText(launcher.getTranslator().translate("Laufzeit (geerbt)"));
			fremdFirmaPanel.setCurrentElement(ap);
			fertigstellungsPanel.setCurrentElement(ap);
			beschreibungsPanel.setText(ap.getBeschreibung());
	}

}
