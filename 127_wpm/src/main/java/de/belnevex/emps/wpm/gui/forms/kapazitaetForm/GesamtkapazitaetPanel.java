/*
 * Lays out a capacity view: a selector for scale, start day and duration plus two view buttons on
 * top, a card panel switching between a table and a chart, an optional extra panel and a legend
 * below. Every component comes from a lazy getter, and subclasses swap in other table, chart,
 * extra or legend panels by overriding those getters, which the constructor already calls. A
 * change in the selector pushes its settings into both table and chart, and setObject, setEnabled,
 * setEMPSModulAbbildId and removeAllEMPSObjectListener fan out to the child panels the same way.
 */
package de.belnevex.emps.wpm.gui.forms.kapazitaetForm;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.LegendeGesamtkapazitaetPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.ZeitraumSkalierungsUndAuswahlPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.gesamtkapazitaetProFertigungsverfahren.GesamtkapazitaetProFertigungsverfahrenChartPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.gesamtkapazitaetProFertigungsverfahren.GesamtkapazitaetProFertigungsverfahrenTablePanel;

import java.awt.CardLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GesamtkapazitaetPanel extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;

	/**
	 * Card names for the card panel; the constructor and the two view actions select cards by
	 * these keys.
	 */
	protected static final String CHART = "CHART";
	protected static final String TABLE = "TABLE";

	private TableLayout tableLayout;
	private ZeitraumSkalierungsUndAuswahlPanel zeitraumSkalierungsUndAuswahlPanel;
	private CardLayout cardLayout;
	private JMABPanel cardLayoutPanel;
	private GesamtkapazitaetTablePanel kapazitaetTablePanel;
	private GesamtkapazitaetChartPanel kapazitaetChartPanel;
	private LegendeGesamtkapazitaetPanel legendeGesamtkapazitaetPanel;
	private JMABPanel toolbarZusatzPanel;
	private JMABButton tableViewButton;
	private Action tableViewAction;
	private JMABButton chartViewButton;
	private Action chartViewAction;
	/**
	 * Last object passed to setObject, including null.
	 */
	private IAbstractPersistentEMPSObject object;


	public GesamtkapazitaetPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// Cells are addressed as column,row in getTableLayout: selector at 1,1, buttons at 2,1,
		// card panel spanning columns 1 to 2 of row 2, optional extra panel in row 3, legend in
		// row 4.
		this.setLayout(getTableLayout());
		this.add(getZeitraumSkalierungsUndAuswahlPanel(), "1,1");
		this.add(getToolbarZusatzPanel(), "2,1");
		this.add(getCardLayoutPanel(), "1,2,2,2");
		// The hook is called again later, so an override must return the same instance each time,
		// or later enable and ID calls would reach a panel that is not shown.
		if (getZusaetzlichesPanel() != null) {
			this.add(new JMABScrollPane(getRRMHandler(), getZusaetzlichesPanel()), "1,3,2,3");
		}
		this.add(getLegendePanel(), "1,4,2,4");

		setEMPSModulAbbildId("M_WPM.D_WPM_Kapazitaetsknoten.L_WPM_GesamtkapazitaetPanel");
		// Starts with no object: the null goes to table and chart, and the panel is still enabled.
		setObject(null);

		// The table card is shown first, matching the legend being visible at start.
		getCardLayout().show(getCardLayoutPanel(), TABLE);
	}
	
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getZeitraumSkalierungsUndAuswahlPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getKapazitaetTablePanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getKapazitaetChartPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		if (getZusaetzlichesPanel() != null) {
			getZusaetzlichesPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		}
		getLegendePanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Zero-size outer columns and rows combined with the 3-pixel gaps leave a small
			// border; FILL in column 2 and row 2 lets the card panel take the spare space.
			tableLayout = new TableLayout(new double[][]{
					{0, TableLayout.PREFERRED, TableLayout.FILL, 0},
					{0, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, 0}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private ZeitraumSkalierungsUndAuswahlPanel getZeitraumSkalierungsUndAuswahlPanel() {
		if (zeitraumSkalierungsUndAuswahlPanel == null) {
			// The listener is handed in at construction, so the selector reports each change of
			// scale, start day or duration through it.
			zeitraumSkalierungsUndAuswahlPanel = new ZeitraumSkalierungsUndAuswahlPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// The source is cast back to read the new settings; table and chart are both
					// refreshed even though only one card is visible, so switching views shows
					// current data.
					ZeitraumSkalierungsUndAuswahlPanel zeitraumSkalierungsUndAuswahlPanel = (ZeitraumSkalierungsUndAuswahlPanel) e.getSource();

					getKapazitaetTablePanel().updateTableModel(
							zeitraumSkalierungsUndAuswahlPanel.getSkalierungEnum(),
							zeitraumSkalierungsUndAuswahlPanel.getInitialDay(),
							zeitraumSkalierungsUndAuswahlPanel.getDauer());
					getKapazitaetChartPanel().updateChartModel(
							zeitraumSkalierungsUndAuswahlPanel.getSkalierungEnum(),
							zeitraumSkalierungsUndAuswahlPanel.getInitialDay(),
							zeitraumSkalierungsUndAuswahlPanel.getDauer());
				}
			});
		}

		return zeitraumSkalierungsUndAuswahlPanel;
	}

	public GesamtkapazitaetEnums.SkalierungEnum getSkalierungEnum() {
		return getZeitraumSkalierungsUndAuswahlPanel().getSkalierungEnum();
	}

	public void setSkalierungEnum(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum) {
		getZeitraumSkalierungsUndAuswahlPanel().setSkalierungEnum(skalierungEnum);
	}

	public DateUtil getInitialDay() {
		return getZeitraumSkalierungsUndAuswahlPanel().getInitialDay();
	}

	public void setInitialDay(DateUtil initialDay) {
		getZeitraumSkalierungsUndAuswahlPanel().setInitialDay(initialDay);
	}

	public GesamtkapazitaetEnums.DauerInterface getDauer() {
		return getZeitraumSkalierungsUndAuswahlPanel().getDauer();
	}

	public void setDauer(GesamtkapazitaetEnums.DauerInterface dauer) {
		getZeitraumSkalierungsUndAuswahlPanel().setDauer(dauer);
	}

	protected JMABPanel getToolbarZusatzPanel() {
		if (toolbarZusatzPanel == null) {
			// Two columns, one per button; the first row holds a blank label as spacer and the
			// second is fixed at 23 pixels for the buttons.
			TableLayout tableLayout = new TableLayout(new double[][]{
					{TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED, 23}});
			tableLayout.setHGap(3);
			toolbarZusatzPanel = new JMABPanel(getRRMHandler(), tableLayout);

			toolbarZusatzPanel.add(new JLabel(" "), "0,0");
			toolbarZusatzPanel.add(getTableViewButton(), "0,1");
			toolbarZusatzPanel.add(new JLabel(" "), "1,0");
			toolbarZusatzPanel.add(getChartViewButton(), "1,1");
		}
		return toolbarZusatzPanel;
	}

	protected JMABButton getTableViewButton() {
		if (tableViewButton == null) {
			tableViewButton = new JMABButton(getRRMHandler(), getTableViewAction());
		}
		return tableViewButton;
	}

	protected Action getTableViewAction() {
		if (tableViewAction == null) {
			tableViewAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Showing the table also brings back the legend that the chart view hides.
					getCardLayout().show(getCardLayoutPanel(), TABLE);
					getLegendePanel().setVisible(true);
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			tableViewAction.putValue(Action.NAME, translate("Tabellen-Ansicht"));
			tableViewAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable());
		}
		return tableViewAction;
	}

	protected JMABButton getChartViewButton() {
		if (chartViewButton == null) {
			chartViewButton = new JMABButton(getRRMHandler(), getChartViewAction());
		}
		return chartViewButton;
	}

	protected Action getChartViewAction() {
		if (chartViewAction == null) {
			chartViewAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					getCardLayout().show(getCardLayoutPanel(), CHART);
					getLegendePanel().setVisible(false);
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			chartViewAction.putValue(Action.NAME, translate("Diagramm-Ansicht"));
			chartViewAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForNavigation().getStatistics());
		}
		return chartViewAction;
	}

	protected CardLayout getCardLayout() {
		if (cardLayout == null) {
			cardLayout = new CardLayout();
		}
		return cardLayout;
	}

	protected JMABPanel getCardLayoutPanel() {
		if (cardLayoutPanel == null) {
			// The cards come from the table and chart getters, so subclass overrides decide which
			// panels become the cards.
			cardLayoutPanel = new JMABPanel(getRRMHandler(), getCardLayout());
			cardLayoutPanel.add(getKapazitaetTablePanel(), TABLE);
			cardLayoutPanel.add(getKapazitaetChartPanel(), CHART);
		}
		return cardLayoutPanel;
	}

	/**
	 * Default table variant; subclasses that override this and the chart getter leave these base
	 * fields null.
	 */
	protected GesamtkapazitaetTablePanel getKapazitaetTablePanel() {
		if (kapazitaetTablePanel == null) {
			kapazitaetTablePanel = new GesamtkapazitaetProFertigungsverfahrenTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return kapazitaetTablePanel;
	}

	protected GesamtkapazitaetChartPanel getKapazitaetChartPanel() {
		if (kapazitaetChartPanel == null) {
			kapazitaetChartPanel = new GesamtkapazitaetProFertigungsverfahrenChartPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return kapazitaetChartPanel;
	}

	/**
	 * Hook for subclasses; null means no extra row is added, and the null checks elsewhere skip
	 * it.
	 */
	protected JMABPanel getZusaetzlichesPanel() {
		return null;
	}

	protected JMABPanel getLegendePanel() {
		if (legendeGesamtkapazitaetPanel == null) {
			legendeGesamtkapazitaetPanel = new LegendeGesamtkapazitaetPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return legendeGesamtkapazitaetPanel;
	}

	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		this.object = object;
		getKapazitaetTablePanel().setObject(object);
		getKapazitaetChartPanel().setObject(object);

		// Enables the panel for any object, null included.
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		getZeitraumSkalierungsUndAuswahlPanel().removeAllEMPSObjectListener();
		getKapazitaetTablePanel().removeAllEMPSObjectListener();
		getKapazitaetChartPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Like the other fan-out methods this reaches children through the getters, so subclass
		// panels are enabled too, including the legend even when a subclass has taken it off the
		// layout.
		super.setEnabled(enabled);
		getZeitraumSkalierungsUndAuswahlPanel().setEnabled(enabled);
		getKapazitaetTablePanel().setEnabled(enabled);
		getKapazitaetChartPanel().setEnabled(enabled);
		if (getZusaetzlichesPanel() != null) {
			getZusaetzlichesPanel().setEnabled(enabled);
		}
		getLegendePanel().setEnabled(enabled);
	}

}
