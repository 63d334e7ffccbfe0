/*
 * Lays out a form with a period/scaling selector on top, a simulation planning table in the middle
 * and a utilisation legend at the bottom. When the selector changes, its ChangeListener pushes the
 * scaling, start day and duration into the table. updateTableModel sets the same three values on
 * the selector and the table from outside, and anwenden forwards to the table panel.
 * setEMPSModulAbbildId passes the id on to each child component, the calculate button among them.
 * setObject and removeAllEMPSObjectListener do nothing, so the form gets its data only through
 * these update calls.
 */
package de.belnevex.emps.wpm.gui.dialoge.simulation;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.wpm.gui.components.kapazitaet.LegendeAuslastungsbewertung2Panel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.ZeitraumSkalierungsUndAuswahlPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SimulationFertigungsverfahrenbelegungPanel extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private ZeitraumSkalierungsUndAuswahlPanel zeitraumSkalierungsUndAuswahlPanel;
	private SimulationsPlanungsTablePanel simulationsPlanungsTablePanel;
	private JMABPanel legendePanel;

	private JMABButtonLesendGleichKeinRecht calculateButton;
	private DefaultMabAction calculateAction;

	public SimulationFertigungsverfahrenbelegungPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(getTableLayout());
		// Cell strings are "col1, row1, col2, row2". The selector sits in column 1 across rows
		// 1–2, the table spans columns 1–3 in the fill row 3, and the legend spans columns 1–3 in
		// row 4.
		add(getZeitraumSkalierungsUndAuswahlPanel(), "1, 1, 1, 2");
		add(getSimulationsPlanungsTablePanel(), "1, 3, 3, 3");
		add(getLegendePanel(), "1, 4, 3, 4");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getZeitraumSkalierungsUndAuswahlPanel().setEMPSModulAbbildId(id, args);
		getCalculateButton().setEMPSModulAbbildId(id, args);
		getLegendePanel().setEMPSModulAbbildId(id, args);

		getSimulationsPlanungsTablePanel().setEMPSModulAbbildId(id, args);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			double pre = TableLayout.PREFERRED;
			double fill = TableLayout.FILL;
			// Columns 0 and 4 and rows 0 and 5 are zero-size edges. Row 2 is a fixed 23 px, so the
			// selector spanning rows 1–2 gets its preferred height plus 23 px. Column 3 and row 3
			// absorb the extra space.
			tableLayout = new TableLayout(new double[][] { { 0, pre, pre, fill, 0 },
					{ 0, pre, 23, fill, pre, 0 } });
			// The 3 px horizontal gap is applied between adjacent columns.
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private ZeitraumSkalierungsUndAuswahlPanel getZeitraumSkalierungsUndAuswahlPanel() {
		if (zeitraumSkalierungsUndAuswahlPanel == null) {
			zeitraumSkalierungsUndAuswahlPanel = new ZeitraumSkalierungsUndAuswahlPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface(), new ChangeListener() {
						@Override
						public void stateChanged(ChangeEvent e) {
							// The listener takes the selector from the event source rather than
							// the field, and reads its three current values at the moment of the
							// change.
							ZeitraumSkalierungsUndAuswahlPanel zeitraumSkalierungsUndAuswahlPanel = ((ZeitraumSkalierungsUndAuswahlPanel) e
									.getSource());
							// The table is reloaded with exactly the scaling, start day and
							// duration the selector now shows.
							SimulationFertigungsverfahrenbelegungPanel.this.getSimulationsPlanungsTablePanel()
							.updateTableModel(zeitraumSkalierungsUndAuswahlPanel.getSkalierungEnum(),
									zeitraumSkalierungsUndAuswahlPanel.getInitialDay(),
									zeitraumSkalierungsUndAuswahlPanel.getDauer());
						}
					});
			// This sets the selector's starting duration right after it is built, before the
			// getter first returns it.
			zeitraumSkalierungsUndAuswahlPanel.setDauer(GesamtkapazitaetEnums.TagesSkalierungsEnum.NR_2);
		}
		return zeitraumSkalierungsUndAuswahlPanel;
	}

	private JMABButtonLesendGleichKeinRecht getCalculateButton() {
		if (calculateButton == null) {
			// The button gets its icon, caption and tooltip from the action below, and takes the
			// rights handler of this form.
			calculateButton = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), getCalculateAction());
		}
		return calculateButton;
	}

	private DefaultMabAction getCalculateAction() {
		if (calculateAction == null) {
			calculateAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				@Override
				public void actionPerformed(ActionEvent e) {
				}
			};
			// The icon is set as SMALL_ICON, and the caption and tooltip texts go through
			// translate before being stored on the action.
			calculateAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable());
			calculateAction.putValueShortDescription(translate("Berechnen"),
					translate("Berechnet automatisch die Abarbeitungsreihenfolge."), null);
		}
		return calculateAction;
	}

	private SimulationsPlanungsTablePanel getSimulationsPlanungsTablePanel() {
		if (simulationsPlanungsTablePanel == null) {
			simulationsPlanungsTablePanel = new SimulationsPlanungsTablePanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface(), new ListSelectionListener() {
						@Override
						public void valueChanged(ListSelectionEvent e) {
						}
					});
		}
		return simulationsPlanungsTablePanel;
	}

	private JMABPanel getLegendePanel() {
		if (legendePanel == null) {
			legendePanel = new LegendeAuslastungsbewertung2Panel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
		}
		return legendePanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// DO NOTHING
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// DO NOTHING
	}

	public void anwenden() {
		getSimulationsPlanungsTablePanel().anwenden();
	}

	public void updateTableModel(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, DateUtil startdatum,
			GesamtkapazitaetEnums.DauerInterface dauer) {
		// The selector is set first so that it displays the same period as the table. The table is
		// then updated directly with the same arguments.
		getZeitraumSkalierungsUndAuswahlPanel().setSkalierungEnum(skalierungEnum);
		getZeitraumSkalierungsUndAuswahlPanel().setInitialDay(startdatum);
		getZeitraumSkalierungsUndAuswahlPanel().setDauer(dauer);

		getSimulationsPlanungsTablePanel().updateTableModel(skalierungEnum, startdatum, dauer);
	}
}
