/*
 * Displays a plannable, bookable work package assignment in a 2x2 grid: status with a
 * booking-limit indicator, term with Leistungsart, actual data, and plan data. init builds each
 * section with a builder method that both assigns the section's field and returns it. showData is
 * the main entry point: it moves the shared EMPSObjectListener from the previous assignment to the
 * new one, then fills every child from an ApZuordnungDataCollection. removeListeners detaches that
 * listener from the last assignment shown, and updateStatus hands the current assignment to the
 * status combo panel.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IstStundenTextField;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.mpm.gui.ap.PlanStundenTextField;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.FertigstellungBuchungenPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class PlanbarBuchBarPanel extends JMABPanel  implements ApZuordnungenPanelInterface{

	private final double p = TableLayout.PREFERRED;
	private final double f = TableLayout.FILL;

	private final Dispatcher dispatcher;
	private final Translator translator;
	/**
	 * Static and shared by all instances: short day-month-year format for the term dates and
	 * hours-minutes format for the remaining hours.
	 */
	private static final DateFormat df = FormatUtils.DATE_FORMAT_DMY_SHORT;
	private static final DurationFormat duf = FormatUtils.DURATION_FORMAT_HHMM;

	/**
	 * Refers to the same object as statusJxComboBoxPanel, because getZuordnungsStatusJxComboBox
	 * returns that field.
	 */
	private JMABPanel apZuordnungenStatusJxC;
	private IAbstractAPZuordnung apZuordnung;
	private JMABPanel ressourcenStatusPanel;
	private String zuordnungsName;

	private IstStundenTextField geleistetJxTF;
	private JxTextField nochZuLeistenJxTF;
	private PlanStundenTextField aktPlanJxTF;
	private ApZuordnungenStatusCbPanel statusJxComboBoxPanel;
	private JMABPanel laufzeitPanel;
	private JxTextField laufzeitTextField;
	/**
	 * Read-only text field whose text and tooltip tell whether bookings are blocked once the
	 * planned hours are reached; set in showData.
	 */
	private JxTextField hlimitPanel;
	private JMABPanel istDatenPanel;
	private JMABPanel planDatenPanel;
	private LeistungsArtPanel leistungsArtPanel;
	private FertigstellungBuchungenPanel fertigstellungsPanel;

	private final LauncherInterface launcher;

	public PlanbarBuchBarPanel() {
		super(Dispatcher.getInstance().getLauncher());
		dispatcher = Dispatcher.getInstance();
		launcher = dispatcher.getLauncher();
		translator = dispatcher.getTranslator();
		init();
	}

	private void init() {
		this.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar");

		// 5-pixel margins around two fill columns with a 5-pixel gap between them, and two
		// preferred rows with a 10-pixel gap between them, so the content cells are "1,1", "3,1",
		// "1,3" and "3,3".
		double[][] sizes = { { 5, f, 5, f, 5 }, { 5, p, 10, p, 5 } };
		this.setLayout(new TableLayout(sizes));
		ressourcenStatusPanel = getStatusPanel();
		ressourcenStatusPanel.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_Status");
		leistungsArtPanel = new LeistungsArtPanel(launcher, true);
		leistungsArtPanel.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_Leistungsart");
		laufzeitPanel = getLaufzeitPanel();
		laufzeitPanel.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_Laufzeit");
		istDatenPanel = getIstDatenPanel();
		istDatenPanel.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_IstDaten");
		planDatenPanel = getPlanDatenPanel();
		planDatenPanel.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_PlanDaten");

		// The term panel takes the remaining width and the Leistungsart panel its preferred width
		// after a 5-pixel gap.
		JPanel laufzeitLaPanel = new JPanel();
		laufzeitLaPanel.setLayout(new TableLayout(new double[][]{{f,5, p},{p}}));
		laufzeitLaPanel.add(laufzeitPanel, "0,0");
		laufzeitLaPanel.add(leistungsArtPanel, "2,0");

		this.add(ressourcenStatusPanel, "1,1");
		this.add(laufzeitLaPanel, "3,1");
		this.add(istDatenPanel, "1,3");
		this.add(planDatenPanel, "3,3");
	}

	private JMABPanel getStatusPanel() {
		ressourcenStatusPanel = new JMABPanel(launcher);
		// Two equal halves: the status combo on the left and the booking-limit field on the right.
		double[][] apStatusPanelSizes = { { 0.5, 0.5 }, { p } };
		ressourcenStatusPanel.setBorder(BorderFactory.createTitledBorder(null, translator.translate("Zuordnungs-Status:"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		TableLayout mgr = new TableLayout(apStatusPanelSizes);
		mgr.setHGap(5);
		mgr.setVGap(5);
		ressourcenStatusPanel.setLayout(mgr);
		apZuordnungenStatusJxC = getZuordnungsStatusJxComboBox();
		apZuordnungenStatusJxC.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_Status");
		ressourcenStatusPanel.add(apZuordnungenStatusJxC, "0,0");
		hlimitPanel = new JxTextField(launcher, "", translator, 20, JTextField.CENTER);
		hlimitPanel.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_Status");
		// Placeholder text until showData sets the text that matches the data's IS_HLIMIT_BOOL
		// flag.
		hlimitPanel.setText(tr("buchungsbeschränkt"));
		hlimitPanel.setHorizontalAlignment(JTextField.CENTER);
		hlimitPanel.setEditable(false);
		ressourcenStatusPanel.add(hlimitPanel, "1,0");
		return ressourcenStatusPanel;
	}

	private JMABPanel getZuordnungsStatusJxComboBox() {
		// Created once with a null element; updateStatus later supplies the current assignment
		// through setCurrentElement.
		if(statusJxComboBoxPanel==null) {
			statusJxComboBoxPanel = new ApZuordnungenStatusCbPanel(null);
		}
		return statusJxComboBoxPanel;

	}

	private JMABPanel getPlanDatenPanel() {
		planDatenPanel = new JMABPanel(launcher);
		double[][] planDatenPanelSizes = { { 0.5, 0.5 }, { p } };
		planDatenPanel.setBorder(BorderFactory.createTitledBorder(null, translator.translate("Zuordnungs-Plandaten"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		TableLayout mgr = new TableLayout(planDatenPanelSizes);
		mgr.setHGap(5);
		mgr.setVGap(5);
		planDatenPanel.setLayout(mgr);

		aktPlanJxTF = new PlanStundenTextField(launcher, dispatcher.getMainGui(), dispatcher.getMainGui().getFrame());
		aktPlanJxTF.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_PlanDaten");
		planDatenPanel.add(aktPlanJxTF, "0,0");
		return planDatenPanel;
	}

	private JMABPanel getIstDatenPanel() {
		istDatenPanel = new JMABPanel(launcher);
		// Booked hours go in "0,0", remaining hours in "1,0" and the completion panel in "1,1",
		// while "0,1" stays empty.
		double[][] istDatenPanelSizes = { { 0.5, 0.5 }, { p, p } };
		istDatenPanel.setBorder(BorderFactory.createTitledBorder(null, translator.translate("Zuordnungs-Istdaten"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		TableLayout mgr = new TableLayout(istDatenPanelSizes);
		mgr.setHGap(5);
		mgr.setVGap(5);
		istDatenPanel.setLayout(mgr);

		geleistetJxTF = new IstStundenTextField(launcher, dispatcher.getMainGui(), dispatcher.getMainGui().getFrame());
		geleistetJxTF.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_IstDaten");
		geleistetJxTF.getColumnLeistungsartDummyPanel().setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_IstDaten.D_Leistungsart");
		istDatenPanel.add(geleistetJxTF, "0,0");
		nochZuLeistenJxTF = new JxTextField(launcher, "noch zu leisten", translator, 5, 3);
		nochZuLeistenJxTF.setHorizontalAlignment(JTextField.RIGHT);
		nochZuLeistenJxTF.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_IstDaten");
		istDatenPanel.add(nochZuLeistenJxTF, "1,0");
		// Remaining hours are display-only; showData fills in either a duration or an error text.
		nochZuLeistenJxTF.setEditable(false);
		fertigstellungsPanel = new FertigstellungBuchungenPanel(launcher);
		istDatenPanel.add(fertigstellungsPanel, "1,1");
		return istDatenPanel;
	}

	private JMABPanel getLaufzeitPanel() {
		laufzeitPanel = new JMABPanel(launcher);
		// Fill rows above and below keep the text field vertically centred at its preferred
		// height.
		double[][] laufzeitPanelSizes = { { 0, TableLayout.FILL, 0 }, { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL } };
		laufzeitTextField = new JxTextField(launcher, translator);
		laufzeitTextField.setEMPSModulAbbildId("$PlanbarAPZ.D_PlanbarBuchbar.D_Laufzeit");
		laufzeitPanel.setLayout(new TableLayout(laufzeitPanelSizes));
		laufzeitTextField.setEditable(false);
		laufzeitPanel.add(laufzeitTextField, "1,1");

		return laufzeitPanel;
	}
	private String tr(String string) {
		return translator.translate(string);
	}

	/**
	 * Kept in a field so that showData and removeListeners can remove the same instance that was
	 * added to an assignment.
	 */
	private final EMPSObjectListener l = new EMPSObjectListener() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {

				}
			});
		}
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
	};

	@Override
	public void updateStatus(Arbeitspaket ap) {
		updateStatusCB();
	}

	@Override
	public void removeListeners() {
		if(apZuordnung!=null) {
			apZuordnung.removeEMPSObjectListener(l);
		}
	}

	@Override
	public void setCurrentElement(IAbstractAPZuordnung apz) {
	}

	/**
	 * Passes the assignment stored by showData; before the first showData this is null.
	 */
	private void updateStatusCB() {
		statusJxComboBoxPanel.setCurrentElement(apZuordnung);

	}

	public void setClear() {
	}

	@Override
	public void showData(ApZuordnungDataCollection data, PersistentEMPSObject elem) {
		// The old assignment is detached first so it stops notifying this panel once another
		// assignment is shown.
		if(apZuordnung!= null) {
			apZuordnung.removeEMPSObjectListener(l);
		}
		this.apZuordnung = (IAbstractAPZuordnung) elem;
		apZuordnung.addEMPSObjectListener(l);
		final boolean keinPlan = data.getBool(ApZuordnungDataCollection.IS_KEIN_PLAN_BOOL);
		// The flag changes only the plan section's title, not its contents.
		if (keinPlan) {
			planDatenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Zuordnungs-Plandaten (kein Plan)")));
		} else {
			planDatenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Zuordnungs-Plandaten")));
		}
		OrganisationsElement zugewieseneRessource = apZuordnung.getZugewieseneRessource();
		// For a Team named "A" the title becomes the translated "Team-Zuordnung" followed by ":
		// A"; any other resource gets "Personen-Zuordnung".
		zuordnungsName = (zugewieseneRessource instanceof Team ? tr("Team-Zuordnung") : tr("Personen-Zuordnung"))+ ": " + zugewieseneRessource.getName();
		setBorder(BorderFactory.createTitledBorder(zuordnungsName));
		// Stundenlimit (buchungsbeschraenkt)
		boolean isHlimit = data.getBool(ApZuordnungDataCollection.IS_HLIMIT_BOOL);
		if (isHlimit) {
			hlimitPanel.setToolTipText(tr("<html>Wenn die Planstunden der Zuordnung erreicht sind, kann <strong>keine</strong> weitere Buchung durchgeführt werden.</html>"));
		} else {
			hlimitPanel.setToolTipText(tr("<html>Auch wenn die Planstunden der Zuordnung erreicht sind, können weitere Buchungen durchgeführt werden.</html>"));
		}
		String hlimitText = isHlimit ? tr("buchungsbeschränkt") : tr("nicht buchungsbeschränkt");
		hlimitPanel.setText(hlimitText);

		statusJxComboBoxPanel.showData(data, elem);
		leistungsArtPanel.showData(data, elem);
		String lzStart = data.getStringForDate(ApZuordnungDataCollection.LAUFZEIT_START_DATE, df);
		String lzEnde = data.getStringForDate(ApZuordnungDataCollection.LAUFZEIT_ENDE_DATE, df);
		// Both dates are formatted with the short day-month-year format and joined with " - ", and
		// the panel's title comes from the data rather than a fixed text.
		String laufzeitVonBis = lzStart + " - " + lzEnde;
		String lzPanelTitle = data.getString(ApZuordnungDataCollection.LAUFZEIT_PANEL_TITLE_STR);
		laufzeitPanel.setBorder(BorderFactory.createTitledBorder(lzPanelTitle));
		laufzeitTextField.setText(laufzeitVonBis);
		// The plan, completion and actual fields take the generic DataCollection type, hence the
		// casts.
		aktPlanJxTF.set((DataCollection)data, elem);
	    fertigstellungsPanel.showData((DataCollection)data, elem);
		geleistetJxTF.set((DataCollection)data, elem);
		// Ohne Wert fuer noch zu leisten wird der Fehlertext gezeigt
		if( !data.isNullValue(ApZuordnungDataCollection.NOCH_ZU_LEISTEN_DURATION)) {
			nochZuLeistenJxTF.setText((data.getStringForDuration(ApZuordnungDataCollection.NOCH_ZU_LEISTEN_DURATION, duf)));
		}
		else {
			// The error text comes from the data and is translated with this panel's translator.
			nochZuLeistenJxTF.setText(data.getString(ApZuordnungDataCollection.NOCH_ZU_LEISTEN_ERROR_STR_TR, translator));
		}
	}
}
