/*
 * Builds a dialog with one input panel for each distinct filter that a DatencontainerManager's
 * containers need, then writes the user's entries back into that manager. initFilter must run
 * before the dialog is shown: it creates a panel for every container that has a filter and records
 * each one in a list. Only the first panel for each equal BerichtFilter is added to the layout;
 * the others are kept but hidden. finish walks that list, lets each hidden entry reuse the visible
 * panel for the same filter, builds one FilterCriterionObject per container and adds it to the
 * manager's filter-criterion manager.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel.AufgabenPanel;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel.DayMonthYearChooserPanel;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel.FilterPanelInterface;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel.FromToDayMonthYearChooserPanel;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel.FromToMonthYearChooserPanel;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel.MonthYearChooserPanel;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel.YearChooserPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerManager;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionObject;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

public class FilterDialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds one entry per container with a filter, in the manager's order, including hidden
	 * duplicates, so finish produces criteria for every container.
	 */
	private final List<DatencontainerFilterPanelObject> datencontainerFilterPanelObjectList = new ArrayList<>();

	/**
	 *
	 * @param parent Ein {@link Window}
	 * @param moduleInterface Ein {@link ModuleInterface}
	 * @param launcherInterface Ein {@link LauncherInterface}
	 */
	public FilterDialog(final Window parent, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		super.setTitle(super.translate("Filter"));
		super.setIcon(super.getGraphic().getIconsForEditor().getEditorButton());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// JMABScrollPane ergaenzen
		super.remove(super.getMainPanel()); // der MainPanel wird stattdessen zum ScrollPane hinzugefuegt
		// The main panel now sits inside the scroll pane, so a long list of filter panels can be
		// scrolled.
		super.add(new JMABScrollPane(this.getRRMHandler(), super.getMainPanel()));

		// Starts with one column and one row, both FILL; initFilter adds a further row for each
		// visible panel.
		super.getMainPanel().setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.FILL}}));
		super.getMainPanel().setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
		// Packed here for the empty layout and packed again after initFilter adds the panels.
		super.pack();
	}

	/**
	 * Fuegt die Filterpanels dieses {@link DatencontainerManager} zu diesem
	 * Dialog hinzu. Jeder {@link BerichtFilter} wird nur einmal angezeigt.
	 *
	 * @param datencontainerManager Ein {@link DatencontainerManager}, dessen
	 * Filterpanels zu diesem Dialog hinzugefuegt werden sollen
	 */
	public void initFilter(final DatencontainerManager datencontainerManager) {
		// Counts the visible panels and so gives the table row the next visible panel goes into.
		int index = 0;

		// Duplicates are found with List.contains, so two BerichtFilter objects count as the same
		// filter exactly when equals says so.
		final List<BerichtFilter> allreadyAddedBerichtFilter = new ArrayList<>();
		final List<BerichtDatencontainerEnum> allFilter = datencontainerManager.getAllBerichtDatencontainerEnumWithBerichtFilter();
		for (final BerichtDatencontainerEnum berichtDatencontainerEnum : allFilter) {
			final BerichtFilter berichtFilter = berichtDatencontainerEnum.getBerichtFilter();
			// A new panel is created for every container, even when its filter repeats; the
			// repeated panel is used only to keep its own filter type for finish.
			final FilterPanelInterface filterPanel = this.getFilter(berichtFilter.getFilterTypeEnum());
			filterPanel.setBerichtDatencontainerEnum(berichtDatencontainerEnum);
			filterPanel.setBerichtFilter(berichtFilter);
			filterPanel.getFilterPanel().setBorder(BorderFactory.createEmptyBorder());

			if (filterPanel != null) {
				final DatencontainerFilterPanelObject datencontainerFilterPanelObject =
						new DatencontainerFilterPanelObject(berichtDatencontainerEnum, filterPanel);

				// A filter that is already shown gets a hidden entry, so the user enters each
				// filter only once.
				if (allreadyAddedBerichtFilter.contains(berichtFilter)) {
					datencontainerFilterPanelObject.setVisible(false);
				} else {
					allreadyAddedBerichtFilter.add(berichtFilter);
					datencontainerFilterPanelObject.setVisible(true);
					// Example: with one FILL row, the first panel goes to row 0 and a PREFERRED
					// row is inserted at 1; the second panel fills row 1 and row 2 is inserted, so
					// one empty row always trails the last panel.
					super.getMainPanel().add(filterPanel.getFilterPanel(), "0," + index++);
					((TableLayout) super.getMainPanel().getLayout()).insertRow(index, TableLayout.PREFERRED);
				}
				// Hidden entries are recorded too, so that finish can copy the visible panel's
				// input into them.
				this.datencontainerFilterPanelObjectList.add(datencontainerFilterPanelObject);
			}
		}

		// Packs again so the dialog size matches the panels that were just added.
		super.pack();
	}

	/**
	 * Maps each filter type to a newly built input panel; any type not listed throws a
	 * NullPointerException whose message names the type.
	 */
	private FilterPanelInterface getFilter(final BerichtFilterType filterType) {
		switch (filterType) {
		case JAHR:
			return new YearChooserPanel(super.getParentWindow(), super.getModuleInterface(),
						super.getLauncherInterface());
		case MONAT_JAHR:
			return new MonthYearChooserPanel(super.getParentWindow(), super.getModuleInterface(),
						super.getLauncherInterface());
		case VON_BIS__TAG_MONAT_JAHR:
			return new FromToDayMonthYearChooserPanel(super.getParentWindow(), super.getModuleInterface(),
						super.getLauncherInterface());
		case TAG_MONAT_JAHR:
			return new DayMonthYearChooserPanel(super.getParentWindow(), super.getModuleInterface(),
						super.getLauncherInterface());
		case VON_BIS__MONAT_JAHR:
			return new FromToMonthYearChooserPanel(super.getParentWindow(), super.getModuleInterface(),
						super.getLauncherInterface());
		case AUFGABEN:
			return new AufgabenPanel(super.getParentWindow(), super.getModuleInterface(),
						super.getLauncherInterface());
		default:
			throw new NullPointerException("Für den FilterTyp gibt es hier noch keinen Eintrag: "
					+ BerichtFilterType.class.getSimpleName() + "." + filterType + ".");
		}
	}

	/**
	 * Liest die Eingaben der Filterpanels aus. Nicht sichtbare Eintraege
	 * uebernehmen die Eingaben des sichtbaren Panels mit demselben
	 * {@link BerichtFilter}.
	 *
	 * Diese Auswahl wird dem uebergebenen {@link DatencontainerManager} hinzugefuegt.
	 *
	 * @param datencontainerManager Ein {@link DatencontainerManager}
	 */
	public void finish(final DatencontainerManager datencontainerManager) {
		// Each entry results in exactly one FilterCriterionObject, so the manager gets as many as
		// initFilter recorded.
		for (final DatencontainerFilterPanelObject object : this.datencontainerFilterPanelObjectList) {
			FilterPanelInterface filterPanel = object.getFilterPanel();

			// A hidden entry takes its criteria from the first visible entry with an equal
			// BerichtFilter; if none is found, it keeps its own panel.
			if (!object.isVisible()) {
				for (final DatencontainerFilterPanelObject otherObject : this.datencontainerFilterPanelObjectList) {
					if (otherObject.isVisible()
							&& object.getBerichtDatencontainerEnum().getBerichtFilter()
								.equals(otherObject.getBerichtDatencontainerEnum().getBerichtFilter())) {
						filterPanel = otherObject.getFilterPanel();
						break;
					}
				}
			}

			// Module, call object, collector type and data container come from the entry's own
			// enum, not from the panel whose input is used.
			final FilterCriterionObject filterCriterionObject = new FilterCriterionObject();
			final BerichtDatencontainerEnum berichtDatencontainerEnum = object.getBerichtDatencontainerEnum();
			filterCriterionObject.setBerichtAufrufModul(berichtDatencontainerEnum.getBerichtAufrufModul());
			filterCriterionObject.setBerichtAufrufObject(berichtDatencontainerEnum.getBerichtAufrufObjekt());
			filterCriterionObject.setObjectCollectorType(berichtDatencontainerEnum.getObjectCollectorType());
			filterCriterionObject.setDatencontainer(berichtDatencontainerEnum.getDatencontainer());

			// A trailing segment that repeats the filter type is cut off. Example: path "A|B|X"
			// with filter type "X" becomes "A|B", while "A|B" stays as it is, and a null or empty
			// path is passed on unchanged.
			String path = berichtDatencontainerEnum.getPath();
			if (path != null && !path.isEmpty()) {
				final int lastIndexOf = path.lastIndexOf("|");
				final String lastSegment = lastIndexOf < 0 ? "" : path.substring(lastIndexOf, path.length());
				// The segment keeps its leading '|', which is why the comparison adds one; a path
				// with no '|' produces an empty segment and is never shortened.
				if (lastSegment.equals("|" + berichtDatencontainerEnum.getBerichtFilter().getFilterType())) {
					path = berichtDatencontainerEnum.getPath().substring(0, lastIndexOf);
				}
			}
			filterCriterionObject.setPath(path);
			filterCriterionObject.addCriterionMap(filterPanel.getCriterionMap());

			// The key is the filter type of the entry's own panel, even when its criteria came
			// from a visible panel.
			datencontainerManager.getFilterCriterionManager().addFilterCriterionObject(
					object.getFilterPanel().getFilterType(), filterCriterionObject);
		}
	}

	private class DatencontainerFilterPanelObject {
		private final BerichtDatencontainerEnum berichtDatencontainerEnum;
		private final FilterPanelInterface filterPanel;
		private boolean visible = false;

		/**
		 *
		 * @param berichtDatencontainerEnum Ein {@link BerichtDatencontainerEnum}
		 * @param filterPanel Ein {@link FilterPanelInterface}
		 */
		public DatencontainerFilterPanelObject(final BerichtDatencontainerEnum berichtDatencontainerEnum,
				final FilterPanelInterface filterPanel) {
			this.berichtDatencontainerEnum = berichtDatencontainerEnum;
			this.filterPanel = filterPanel;
		}

		/**
		 *
		 * @return Gibt das {@link BerichtDatencontainerEnum} zurueck
		 */
		public BerichtDatencontainerEnum getBerichtDatencontainerEnum() {
			return this.berichtDatencontainerEnum;
		}

		/**
		 *
		 * @return Gibt das {@link FilterPanelInterface} zurueck
		 */
		public FilterPanelInterface getFilterPanel() {
			return this.filterPanel;
		}

		/**
		 *
		 * @return Gibt zurueck, ob das Panel sichtbar ist
		 */
		public boolean isVisible() {
			return this.visible;
		}

		/**
		 * Setzt, ob dieses Panel sichtbar ist.
		 *
		 * @param visible Sichtbarkeit
		 */
		public void setVisible(final boolean visible) {
			this.visible = visible;
		}
	}
}
