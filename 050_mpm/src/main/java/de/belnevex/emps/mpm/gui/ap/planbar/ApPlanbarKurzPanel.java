/*
 * Displays a read-only summary of a work package: name, number, runtime, status, actual hours and
 * planned hours. As a DataCollectionDisplay it is filled by showData from an ApBasisDataCollection
 * and blanked by setClear. Each field is created lazily by its getter on first use. initialize,
 * setClear and showData all go through these getters, so they share the same instances.
 */
package de.belnevex.emps.mpm.gui.ap.planbar;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IstStundenTextField;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.mpm.gui.ap.PlanStundenTextField;
import de.belnevex.emps.mpm.gui.ap.planbar.panel.ApLaufzeitPanel;
import de.belnevex.emps.mpm.gui.ap.planbar.panel.ApStatusPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ApPlanbarKurzPanel extends JPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {

	/**
	 * Row height that sizes each row to its tallest component.
	 */
	private static final double PREFERRED_SIZE = TableLayout.PREFERRED;

	private ApStatusPanel apStatusPanel;
	private ApLaufzeitPanel apLaufzeitPanel;

	private final LauncherInterface launcher;

	private final Dispatcher dispatcher;
	private final MeisGraphic graphic;
	private final Translator translator;

	private JxTextField apNameTF;
	private JxTextField apNummerTF;

	private PlanStundenTextField aktPlanJxTF;
	private IstStundenTextField geleistetJxTF;

	/**
	 * Graphics and translator come from the Dispatcher singleton, and the whole layout is built at
	 * once.
	 */
	public ApPlanbarKurzPanel(LauncherInterface launcher) {
		this.launcher = launcher;
		this.dispatcher = Dispatcher.getInstance();
		this.graphic = dispatcher.getGraphic();
		this.translator = dispatcher.getTranslator();

		initialize();
	}

	private void initialize() {
		// Three columns share the width equally, seven rows are sized to their content, and cells
		// are separated by 5-pixel gaps.
		final TableLayout mgr = new TableLayout(new double[][] {{0.3333d, 0.3333d, 0.3333d}, {PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE}});
		mgr.setHGap(5);
		mgr.setVGap(5);
		setLayout(mgr);
		// The title is empty, so only the border line is drawn.
		setBorder(BorderFactory.createTitledBorder(""));

		add(getAPNameTF(), 						"0, 0");
		add(getAPNummerTF(),					"1, 0");
		add(getApLaufzeitPanel(), 				"2, 0");
		// The constraint "0, 1, 2, 1" spans columns 0 to 2 of row 1, giving the status panel the
		// full width.
		add(getApStatusPanel(),					"0, 1, 2, 1");
		add(getGeleistetTF(),					"0, 2");

		final JMABPanel panel = new JMABPanel(launcher);
		// A fixed 23-pixel column plus a fill column, with the plan field spanning both.
		panel.setLayout(new TableLayout(new double[][]{{23d, TableLayout.FILL},{PREFERRED_SIZE}}));
		panel.add(getAktuellerPlanTF(), 		"0, 0, 1, 0");
		// The wrapper holding the plan field sits next to the actual-hours field in row 2.
		add(panel,								"1, 2");
	}

	/**
	 * Name and number are display-only, so editing is switched off.
	 */
	private JxTextField getAPNameTF() {
		if(apNameTF == null) {
			apNameTF = new JxTextField(dispatcher.getLauncher(), "AP-Name", translator, 99, 0);
			apNameTF.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_NameNummer");
			apNameTF.enableInfoIcon(graphic.getIconsForAnything().getMEIS(), dispatcher.getIconIExistent());
			apNameTF.setEditable(false);
		}
		return apNameTF;
	}

	/**
	 * Uses the same module id as the name field.
	 */
	private JxTextField getAPNummerTF() {
		if(apNummerTF == null) {
			apNummerTF = new JxTextField(dispatcher.getLauncher(), "AP-Nummer", translator, 5, 3);
			apNummerTF.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_NameNummer");
			apNummerTF.enableInfoIcon(graphic.getIconsForAnything().getMEIS(), dispatcher.getIconIExistent());
			apNummerTF.setEditable(false);
		}
		return apNummerTF;
	}

	/**
	 * Placed inside a wrapper panel in initialize rather than added to this panel directly.
	 */
	private PlanStundenTextField getAktuellerPlanTF() {
		if(aktPlanJxTF == null) {
			aktPlanJxTF = new PlanStundenTextField(dispatcher.getLauncher(), dispatcher.getMainGui(), dispatcher.getMainGui().getFrame());
			aktPlanJxTF.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_Plandaten");
		}
		return aktPlanJxTF;
	}

	/**
	 * Besides the field itself, its service-type column panel gets a module id of its own.
	 */
	private IstStundenTextField getGeleistetTF() {
		if(geleistetJxTF == null) {
			geleistetJxTF = new IstStundenTextField(dispatcher.getLauncher(), dispatcher.getMainGui(), dispatcher.getMainGui().getFrame());
			geleistetJxTF.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_IstDaten");
			geleistetJxTF.getColumnLeistungsartDummyPanel().setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_IstDaten.D_Leistungsart");
		}
		return geleistetJxTF;
	}

	private ApLaufzeitPanel getApLaufzeitPanel() {
		if(apLaufzeitPanel == null) {
			apLaufzeitPanel = new ApLaufzeitPanel();
		}
		return apLaufzeitPanel;
	}

	private ApStatusPanel getApStatusPanel() {
		if(apStatusPanel == null) {
			apStatusPanel = new ApStatusPanel();
		}
		return apStatusPanel;
	}

	/**
	 * Empties every field without removing components. The two hours fields are reset rather than
	 * given text.
	 */
	public void setClear() {
		getAPNameTF().setText("");
		getAPNummerTF().setText("");
		getAktuellerPlanTF().reset();
		getGeleistetTF().reset();
		getApLaufzeitPanel().setClear();
		getApStatusPanel().setClear();
	}

	/**
	 * Copies name and number as text, then hands the collection and work package to each child
	 * field and panel. The two hours fields receive the collection as a plain DataCollection.
	 */
	@Override
	public void showData(ApBasisDataCollection data, Arbeitspaket ap) {
		// The number is turned into text by string concatenation.
		getAPNameTF().setText(data.getString(ApBasisDataCollection.AP_NAME_STR));
		getAPNummerTF().setText(data.getNumber(ApBasisDataCollection.AP_NUMMER_INT)+"");
		getAktuellerPlanTF().set((DataCollection) data, ap);
		getGeleistetTF().set((DataCollection) data, ap);
		getApLaufzeitPanel().showData(data, ap);
		getApStatusPanel().showData(data, ap);
	}
}
