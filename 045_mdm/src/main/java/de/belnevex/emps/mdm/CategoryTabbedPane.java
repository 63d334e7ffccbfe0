/*
 * Shows message tables in two tab levels: one outer tab per category, each holding a
 * StatusTabbedPane that has the tables for that category's statuses. addMessageTable and
 * addObjectMessageTable create a category's pane the first time they see it, register it in the
 * map and the list, and append it as a tab. tableChanged and setTabTitle then keep the tab's
 * visibility, title, counts and flash colour in step with the table. Listeners attached here are
 * passed on to every nested pane that exists at the time of the call.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.object.ObjectMessageTableModel;
import de.belnevex.emps.mdm.person.MessageTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ein Tabbed Pane für die Kategorien der Meldungen (TabbedPane in TabbedPane)
 */

public final class CategoryTabbedPane extends AbstractTabbedPane {

	private static final Logger log = LoggerFactory.getLogger(CategoryTabbedPane.class);
	private static final long serialVersionUID = -5906114081957554553L;

	//  Enthaelt alle Meldungseklaster
	private final Map<PersistentEMPSObject, StatusTabbedPane> container = new HashMap<PersistentEMPSObject, StatusTabbedPane>();

	//  Enthaelt alle StatusTabPanes in der Reihenfolge ihres Vorkommens
	//  im Modul
	private final List<StatusTabbedPane> statusTabbedPaneList = new ArrayList<StatusTabbedPane>();
	/**
	 * Stores the title text for each outer tab, keyed by tab position. setTabTitle fills it and
	 * updateTabTitel reads it. Position keys stay valid because this class only appends tabs and
	 * hides them instead of removing them.
	 */
	private final Map<Integer, String> titleOfCategory = new HashMap<Integer, String>();

	// Globaler Timer zum Flashen
	private final Timer globalTimer;

	private final ModulabbildArgs objectMap;

	/**
	 * The timer is kept so that every StatusTabbedPane created later shares the same flash clock
	 * as this pane.
	 */
	public CategoryTabbedPane(LauncherInterface launcher, Timer timer, ModulabbildArgs objectMap) {
		super(launcher, JTabbedPane.TOP, timer, true);
		this.globalTimer = timer;
		this.objectMap = objectMap;
		updateTabTitel();
	}

	/**
	 * Refreshes the outer titles first and then lets each category pane refresh its own status
	 * tabs.
	 */
	public void updateCategoryTabbedPane() {
		updateTabTitel();
		for (Map.Entry<PersistentEMPSObject, StatusTabbedPane> entry : container.entrySet()) {
			entry.getValue().updateStatusTabbedPane();
		}
	}

	/**
	 * The map only ever receives non-null panes, so a null lookup means the category is unknown.
	 */
	public boolean containsCategory(PersistentEMPSObject persistentEMPSObject) {
		if (container.get(persistentEMPSObject) != null) {
			return true;
		}
		return false;
	}

	@Override
	public void clearSelection() {
		if (getSelectedComponent() instanceof StatusTabbedPane) {
			((StatusTabbedPane)getSelectedComponent()).clearSelection();
		}
	}

	public StatusTabbedPane getStatusTabbedPane(PersistentEMPSObject category) {
		if (container.containsKey(category)) {
			return container.get(category);
		}
		return null;
	}

	/**
	 * Only MeldeStatus statuses are handled; any other status is ignored without notice. The outer
	 * tab is selected before the table is added, so the category is already in front when the
	 * inner pane selects the new status tab.
	 */
	public void addMessageTable(MessageTableModel model, PersistentEMPSObject category, PersistentEMPSObject status, boolean select) {
		if (status instanceof MeldeStatus) {
			StatusTabbedPane pane = getStatusTabbedPane(category);
			if (pane == null) {
				pane = new StatusTabbedPane(getLauncher(), globalTimer, category, objectMap);
				pane.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", objectMap);
				addStatusTabbedPane(pane);
			}
			if (select) {
				setSelectedComponent(pane);
			}
			pane.addMessageTable(model, (MeldeStatus)status, select);
		}
	}

	public void addObjectMessageTable(ObjectMessageTableModel model, PersistentEMPSObject category, PersistentEMPSObject status, boolean select) {
		if (status instanceof MeldeStatus) {
			StatusTabbedPane pane = getStatusTabbedPane(category);
			if (pane == null) {
				pane = new StatusTabbedPane(getLauncher(), globalTimer, category, objectMap);
				addStatusTabbedPane(pane);
			}
			if (select) {
				setSelectedComponent(pane);
			}


			pane.addObjectMessageTable(model, (MeldeStatus)status, select);

		}
	}


	/**
	 * Adds the pane to the map, the list and the tab strip together. This keeps list position i
	 * equal to tab index i, which getSelectedTable relies on. The containsValue check stops the
	 * same pane from being registered twice.
	 */
	private void addStatusTabbedPane(StatusTabbedPane n) {
		if (!container.containsValue(n)) {
			container.put(n.getCategory(), n);
			statusTabbedPaneList.add(n);
			addTab(null, null, n, null);
		}
	}

	/**
	 * A category without a pane gives index -1 and is skipped. An invisible category is only
	 * hidden, so tab indices and stored titles keep their positions.
	 */
	@Override
	public void tableChanged(AbstractMessageTable table) {
		int index = indexOfComponent(container.get(table.getCategory()));

		if (index != -1) {
			if (table.isCategoryVisible()) {
				setVisibleAt(index, true);

				int allMessageCount = table.getMessageCountOfCategory();
				setTabAccess(index, allMessageCount);
				setTabTitle(table.getCategoryName(), table.getScope(), index, table.getOpenMessageCountOfCategory(), allMessageCount);
				startTabFlashing(index, table.getWichtigsterMeldeStatusFarbe());
			}
			else {
				setVisibleAt(index, false);
			}
		}
	}

	/*
	 * Setzt den Titel eines Tabs
	 */
	private void setTabTitle(String catName, Scope scope, int index, int allOpenMessageCount, int allMessageCount) {
		// For example, category "X" with 3 open of 10 messages gives "X (3/10)". The same category
		// in the ARCHIVIERT scope gives "X (10)", and with 0 messages it shows just the translated
		// name.
		String titleText = "";
		if (allMessageCount != 0) {
			if (scope != Scope.ARCHIVIERT) {
				titleText = translate(catName) + " (" + allOpenMessageCount + "/" + allMessageCount + ")";
			}
			else {
				titleText = translate(catName) + " (" + allMessageCount + ")";
			}
		}
		else {
			titleText = translate(catName);
		}
		titleOfCategory.put(index, titleText);
		updateTabTitel();
	}

	@Override
	public void updateTabTitel() {
		// Rebuilds every title from titleOfCategory and wraps the selected, enabled tab in HTML
		// bold. Nested category panes are refreshed as well.
		for (int i = 0; i < getTabCount(); i++) {
			String titel = titleOfCategory.get(i);
			if (getSelectedIndex() == i && isEnabledAt(i)) {
				setTitleAt(i, "<html><b>" + titel + "</b></html>");
			}
			else {
				setTitleAt(i, titel);
			}
			if (getComponentAt(i) instanceof StatusTabbedPane) {
				StatusTabbedPane statusTabbedPane = (StatusTabbedPane)getComponentAt(i);
				for (int j = 0; j < statusTabbedPane.getTabCount(); j++) {
					statusTabbedPane.updateTabTitel();
				}
			}
		}
	}

	/**
	 * Startet das Flashen
	 * 
	 * @param index Index des Tabs
	 * @param meldeStatusFarbe Kategoriefarbe
	 */
	protected void startTabFlashing(final int index, final Color meldeStatusFarbe) {
		// The current flash is stopped first so that a new colour replaces the old one. A null
		// colour leaves the tab in its normal state.
		stopFlashingAt(index);
		if (meldeStatusFarbe != null) {
			startFlashingAt(index, meldeStatusFarbe);
		}
	}

	/**
	 * The listener goes on the outer pane and on every category pane that exists now. Panes
	 * created later do not receive it.
	 */
	public void addTabSelectionListener(final ChangeListener l) {
		for (StatusTabbedPane n : container.values()) {
			n.addChangeListener(l);
		}
		addChangeListener(l);
	}

	public void removeTabSelectionListener(final ChangeListener l) {
		for (StatusTabbedPane n : container.values()) {
			n.removeChangeListener(l);
		}
		removeChangeListener(l);
	}

	/**
	 * Message table listeners are only passed on to the category panes; the outer pane itself does
	 * not hold them.
	 */
	@Override
	public void addMessageTableListener(MessageTableListener listener) {
		for (StatusTabbedPane n : container.values()) {
			n.addMessageTableListener(listener);
		}
	}

	@Override
	public void removeMessageTableListener(MessageTableListener listener) {
		for (StatusTabbedPane n : container.values()) {
			n.removeMessageTableListener(listener);
		}
	}

	public List<AbstractMessageTable> getAllTables() {
		List<AbstractMessageTable> tableList = new LinkedList<AbstractMessageTable>();
		for (Map.Entry<PersistentEMPSObject, StatusTabbedPane> entry : container.entrySet()) {
			tableList.addAll(entry.getValue().getAllTables());
		}
		return tableList;
	}

	/**
	 * Maps the selected outer index to the category pane through the list, which has the same
	 * order as the tabs. When nothing is selected (index -1), an error is logged and null is
	 * returned.
	 */
	public AbstractMessageTable getSelectedTable() {
		//  Soll die selectierte MessageTable der selectierten Kategorie
		//  zurueckgeben.
		//  erst wird die Nummer der selectierten Kategorie geholt
		int selectedIndex = getSelectedIndex();
		//  dann das TabPane an der selectierten Stelle
		if (selectedIndex >= 0 && selectedIndex < statusTabbedPaneList.size()) {
			StatusTabbedPane statusTabbedPane = statusTabbedPaneList.get(selectedIndex);
			//  Jetzt wird das selectierte TabPane geholt und die MessageTable
			//  an dieser Stelle zurueckgegeben
			return statusTabbedPane.getSelectedStatusTabPane();
		}
		log.error("Indexfehler!!!");
		return null;
	}

	/**
	 * Returns -1 for a category with no pane. setSelectedCategory passes that value on, which
	 * clears the selection of the tab pane.
	 */
	public int getIndexOf(PersistentEMPSObject klasse) {
		return indexOfComponent(container.get(klasse));
	}

	public void setSelectedCategory(PersistentEMPSObject category) {
		setSelectedIndex(getIndexOf(category));
	}
}
