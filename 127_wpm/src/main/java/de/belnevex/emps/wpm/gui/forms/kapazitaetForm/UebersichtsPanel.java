/*
 * Builds a capacity overview that keeps the base panel's table view but replaces the chart with an
 * empty chart panel whose overrides do nothing. The toolbar area holds only the inherited
 * table-view button. The legend pairs the rating legend with three sample cells for start, end and
 * deadline overrun. Each component is created on its first request and then reused.
 * updateTableModel stores the new settings on the base panel and then refreshes only the table.
 */
package de.belnevex.emps.wpm.gui.forms.kapazitaetForm;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.LegendeAuslastungsbewertungPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt.UebersichtsTablePanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt.UebersichtsZellenElementLabel;

import java.awt.Font;
import java.awt.Window;

import javax.swing.JLabel;

/**
 *
 * Enthält das Kapazitäts-Panel.
 *
 */
public class UebersichtsPanel
extends GesamtkapazitaetPanel {

	private static final long		serialVersionUID	= 3020952595495965149L;

	private GesamtkapazitaetChartPanel uebersichtsGanttPanel;
	/**
	 * Declared with the base type but always filled with an UebersichtsTablePanel.
	 */
	private GesamtkapazitaetTablePanel uebersichtsTablePanel;
	private JMABPanel					toolbarZusatzPanel;
	private JMABPanel					legendePanel;

	public UebersichtsPanel(final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	}


	@Override
	protected GesamtkapazitaetTablePanel getKapazitaetTablePanel() {
		if(uebersichtsTablePanel == null) {
			uebersichtsTablePanel = new UebersichtsTablePanel(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface());
		}
		return uebersichtsTablePanel;
	}

	@Override
	protected GesamtkapazitaetChartPanel getKapazitaetChartPanel() {
		if(uebersichtsGanttPanel == null) {
			// Die Übersicht zeigt kein Diagramm an
			uebersichtsGanttPanel = new GesamtkapazitaetChartPanel(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface()) {

				private static final long serialVersionUID = -1362161973259656617L;

				@Override
				public void updateChartView() {
				}

				@Override
				public void updateChartModel(final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, final DateUtil startdatum,
						final GesamtkapazitaetEnums.DauerInterface dauer) {
				}

				@Override
				public void setObject(final IAbstractPersistentEMPSObject object) {
				}

				@Override
				public void removeAllEMPSObjectListener() {
				}
			};
		}
		return uebersichtsGanttPanel;
	}

	@Override
	protected JMABPanel getToolbarZusatzPanel() {
		if(toolbarZusatzPanel == null) {
			// One preferred column over a preferred row and a 23-pixel row.
			TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.PREFERRED }, { TableLayout.PREFERRED, 23 } });
			tableLayout.setHGap(3);
			toolbarZusatzPanel = new JMABPanel(getRRMHandler(), tableLayout);
			// A one-space label gives the top row the height of a line of text, which places the
			// table-view button in the 23-pixel row beneath it.
			toolbarZusatzPanel.add(new JLabel(" "), "0,0");
			// The button is inherited from the base panel; this method only places it.
			toolbarZusatzPanel.add(getTableViewButton(), "0,1");
		}
		return toolbarZusatzPanel;
	}

	@Override
	protected JMABPanel getLegendePanel() {
		if(legendePanel == null) {
			legendePanel = new JMABPanel(getLauncherInterface());
			// Four preferred-width columns over a preferred row and a filling row. The rating
			// legend in column 0 spans both rows. Columns 1 to 3 each have a spacer label on top
			// and a sample cell beneath.
			TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.FILL } });
			tableLayout.setHGap(3);
			legendePanel.setLayout(tableLayout);
			legendePanel.add(new LegendeAuslastungsbewertungPanel(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface()), "0,0,0,1");
			JLabel label = new JLabel(" ");
			legendePanel.add(label, "1,0");
			// The surrounding spaces widen the sample cell. setNormalLabel(false) plus one marker
			// flag decides how each sample is drawn, here as the start marker.
			UebersichtsZellenElementLabel uebersichtsZellenElementLabel = new UebersichtsZellenElementLabel("   Start   ");
			uebersichtsZellenElementLabel.setNormalLabel(false);
			uebersichtsZellenElementLabel.setStartElement(true);
			legendePanel.add(uebersichtsZellenElementLabel, "1,1");
			label = new JLabel(" ");
			legendePanel.add(label, "2,0");
			uebersichtsZellenElementLabel = new UebersichtsZellenElementLabel("   Ende   ");
			uebersichtsZellenElementLabel.setNormalLabel(false);
			uebersichtsZellenElementLabel.setEndElement(true);
			legendePanel.add(uebersichtsZellenElementLabel, "2,1");
			label = new JLabel(" ");
			legendePanel.add(label, "3,0");
			uebersichtsZellenElementLabel = new UebersichtsZellenElementLabel("   Terminüberschreitung   ");
			uebersichtsZellenElementLabel.setNormalLabel(false);
			uebersichtsZellenElementLabel.setTerminueberschreitung(true);
			// Makes the overrun sample bold, taking the font name and size from the spacer label
			// just added to column 3 so that it matches the default label font.
			uebersichtsZellenElementLabel.setFont(new java.awt.Font(label.getFont().getName(), Font.BOLD, label.getFont()
					.getSize()));
			legendePanel.add(uebersichtsZellenElementLabel, "3,1");
		}

		return legendePanel;
	}


	/**
	 * Records scaling, start date and duration on the base panel before the table is refreshed, so
	 * getters such as getSkalierungEnum return the values the table was last built with. The chart
	 * is not asked to update here.
	 */
	public void updateTableModel(final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum,
			final DateUtil startdatum,
			final GesamtkapazitaetEnums.DauerInterface dauer) {

			this.setSkalierungEnum(skalierungEnum);
			this.setInitialDay(startdatum);
			this.setDauer(dauer);

			this.getKapazitaetTablePanel().updateTableModel(skalierungEnum, startdatum, dauer);
	}
}
