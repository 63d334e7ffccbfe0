/*
 * Shows the Systemrollen data in a tabbed pane with up to four tabs, each a SystemrollenReiter
 * wrapped in a scroll pane that scrolls only horizontally. The fourth tab is added only for admin
 * users or in developer mode, but its reiter is always built. Two kinds of methods work on the
 * reiter. Renderer, listener and context-menu setters fan out to all four reiter, including a
 * hidden fourth one. Selection, row and lookup methods go only to activeReiter, which is chosen by
 * index through setActiveReiter(int). This panel does not change activeReiter on its own when the
 * tab changes, so callers must keep it in step with the visible tab.
 */
package de.belnevex.emps.sre.gui;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.sre.gui.kontextMenues.KontextMenueSystemrollen;
import de.belnevex.emps.sre.gui.reiter.OfeGmrReiter;
import de.belnevex.emps.sre.gui.reiter.PersonSrReiter;
import de.belnevex.emps.sre.gui.reiter.SpezialSrReiter;
import de.belnevex.emps.sre.gui.reiter.StrukturSrReiter;
import de.belnevex.emps.sre.gui.reiter.SystemrollenReiter;
import de.belnevex.emps.sre.models.AbstractTableModelSystemrollen;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel zur graphischen Darstellung der TabbedPane
 *
 */
public class TabbedPanePanel extends JxTabbedPane {

	private static final Logger log = LoggerFactory.getLogger(TabbedPanePanel.class);
	private static final long serialVersionUID = -5225791450052230838L;

	/**
	 * Target of every per-tab delegate below; it is null until the constructor's
	 * setActiveReiter(0) call, and afterwards it is changed only by setActiveReiter(int).
	 */
	private SystemrollenReiter				activeReiter;

	/**
	 * All four reiter are typed as SystemrollenReiter, so each fan-out method can make the same
	 * call on all of them.
	 */
	private final SystemrollenReiter		strukturSrReiter;
	private final SystemrollenReiter		personSrReiter;
	private final SystemrollenReiter		spezialSrReiter;
	private final SystemrollenReiter		ofeGmrReiter;
	private final JxScrollPane				jspPersonSrReiter;
	private final JxScrollPane				jspSpezialSrReiter;
	private final JxScrollPane				jspStrukturSrReiter;
	private final JxScrollPane				jspOfeGmrReiter;

	/**
	 * Konstruktor
	 *
	 *	@param launcherInterface
	 */
	public TabbedPanePanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		// SCROLL_TAB_LAYOUT keeps all tabs on a single row with scroll arrows instead of wrapping
		// them into several rows.
		this.setTabLayoutPolicy(SCROLL_TAB_LAYOUT);

		this.setEMPSModulAbbildId("M_SRE.L_JTBaum_Reitern", new ModulabbildArgs[0]);

		//Build Reiter
		strukturSrReiter = new StrukturSrReiter(launcherInterface);
		// The reiter and its scroll pane get the same module-image id.
		strukturSrReiter.setEMPSModulAbbildId("M_SRE.L_JTBaum_Reitern.L_Strukturelementrollen", new ModulabbildArgs[0]);
		jspStrukturSrReiter = new JxScrollPane(launcherInterface, strukturSrReiter);
		jspStrukturSrReiter.setEMPSModulAbbildId("M_SRE.L_JTBaum_Reitern.L_Strukturelementrollen", new ModulabbildArgs[0]);
		// Horizontal scrollbar always shown, vertical never, with an empty border; the same three
		// settings are repeated for every tab.
		jspStrukturSrReiter.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		jspStrukturSrReiter.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jspStrukturSrReiter.setBorder(BorderFactory.createEmptyBorder());


		personSrReiter = new PersonSrReiter(launcherInterface);
		personSrReiter.setEMPSModulAbbildId("M_SRE.L_JTBaum_Reitern.L_Personenerollen", new ModulabbildArgs[0]);
		jspPersonSrReiter = new JxScrollPane(launcherInterface, personSrReiter);
		jspPersonSrReiter.setEMPSModulAbbildId("M_SRE.L_JTBaum_Reitern.L_Personenerollen", new ModulabbildArgs[0]);
		jspPersonSrReiter.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		jspPersonSrReiter.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jspPersonSrReiter.setBorder(BorderFactory.createEmptyBorder());

		spezialSrReiter = new SpezialSrReiter(launcherInterface);
		spezialSrReiter.setEMPSModulAbbildId("M_SRE.L_JTBaum_Reitern.L_SpezielleRollen", new ModulabbildArgs[0]);
		jspSpezialSrReiter = new JxScrollPane(launcherInterface, spezialSrReiter);
		jspSpezialSrReiter.setEMPSModulAbbildId("M_SRE.L_JTBaum_Reitern.L_SpezielleRollen", new ModulabbildArgs[0]);
		jspSpezialSrReiter.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		jspSpezialSrReiter.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jspSpezialSrReiter.setBorder(BorderFactory.createEmptyBorder());

		// ofeGmrReiter and its scroll pane get no module-image id here, unlike the other three.
		ofeGmrReiter = new OfeGmrReiter(launcherInterface);
		jspOfeGmrReiter = new JxScrollPane(launcherInterface, ofeGmrReiter);
		jspOfeGmrReiter.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		jspOfeGmrReiter.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jspOfeGmrReiter.setBorder(BorderFactory.createEmptyBorder());

		//Add Tabs
		this.addTab(TranslatorTexteSre.STRUKTURELEMENTROLLEN(true), jspStrukturSrReiter);
		this.addTab(TranslatorTexteSre.PERSONENROLLEN(true), jspPersonSrReiter);
		this.addTab(TranslatorTexteSre.SPEZIELLE_SYSSTEMROLLEN(true), jspSpezialSrReiter);
		// Only admins or developer mode get the fourth tab at index 3; for other users
		// ofeGmrReiter still exists and receives every fan-out setting but has no tab.
		if(launcherInterface.getRechteUser().getIsAdmin() || launcherInterface.getDeveloperMode()){
			this.addTab(TranslatorTexteSre.OBERFLAECHENELEMENTE_SPERREN(true), jspOfeGmrReiter);
		}
		// The first tab (Strukturelementrollen) starts out as the active reiter, which also sets
		// activeReiter before any delegate can use it.
		setActiveReiter(0);
	}





	public SystemrollenReiter getStrukturSrReiter() {
		return strukturSrReiter;
	}

	public SystemrollenReiter getPersonSrReiter() {
		return personSrReiter;
	}

	public SystemrollenReiter getSpezialSrReiter() {
		return spezialSrReiter;
	}

	public SystemrollenReiter getOfeGmrReiter() {
		return ofeGmrReiter;
	}

	/**
	 * One shared renderer instance is given to all four reiter, including the hidden fourth one.
	 */
	public void setTableRenderer(TableRendererSre tableRendererSRE) {
		strukturSrReiter.setTableRendererSRE(tableRendererSRE);
		personSrReiter.setTableRendererSRE(tableRendererSRE);
		spezialSrReiter.setTableRendererSRE(tableRendererSRE);
		ofeGmrReiter.setTableRendererSRE(tableRendererSRE);
	}

	public void setTableHeaderRendererSRE(TableHeaderRendererSRE tableHeaderRendererSRE) {
		strukturSrReiter.setTableHeaderRendererSRE(tableHeaderRendererSRE);
		personSrReiter.setTableHeaderRendererSRE(tableHeaderRendererSRE);
		spezialSrReiter.setTableHeaderRendererSRE(tableHeaderRendererSRE);
		ofeGmrReiter.setTableHeaderRendererSRE(tableHeaderRendererSRE);
	}

	/**
	 * Registers the same wheel listener on the SRE table of every reiter, not just the active one.
	 */
	public void addMouseWheelListenerForSreTable(MouseWheelListener mouseWheelListener) {
		strukturSrReiter.addMouseWheelListenerForSreTable(mouseWheelListener);
		personSrReiter.addMouseWheelListenerForSreTable(mouseWheelListener);
		spezialSrReiter.addMouseWheelListenerForSreTable(mouseWheelListener);
		ofeGmrReiter.addMouseWheelListenerForSreTable(mouseWheelListener);
	}

	/**
	 * Returns the active reiter's own scroll pane, which is one of the four jsp* panes only if the
	 * reiter reports it so.
	 */
	public JxScrollPane getScrollPane() {
		return getActiveReiter().getScrollPane();
	}

	public SystemrollenReiter getActiveReiter() {
		return activeReiter;
	}

	public JTable getSelectedTable() {
		return getActiveReiter().getSelectedTable();
	}

	/**
	 * Maps a tab index to its reiter: for example, setActiveReiter(1) makes personSrReiter active.
	 * An index outside 0 to 3 only logs an error and keeps the previous reiter, which then still
	 * gets its selected table reset.
	 */
	public void setActiveReiter(int reiterIndex) {
		if (reiterIndex == 0) {
			setActiveReiter(strukturSrReiter);
		} else if(reiterIndex == 1) {
			setActiveReiter(personSrReiter);
		} else if(reiterIndex == 2) {
			setActiveReiter(spezialSrReiter);
		}else if(reiterIndex == 3) {  // Nummer des Reiters Oberflächenelemente sperren
			setActiveReiter(ofeGmrReiter);
		} else {
			log.error("FEHLER TabbedPanePanel.java ---> setActiveReiter(int):\n\tUnbekannter Reiter!!!");
		}
		// Every switch resets the newly active reiter's selected table to null, so
		// getSelectedTable reflects only a selection made after the switch.
		getActiveReiter().setSelectedTable(null);
	}

	/**
	 * Private overload that only stores the reiter; the public int version is the single entry
	 * point and adds the reset.
	 */
	private void setActiveReiter(SystemrollenReiter systemrollenReiter) {
		this.activeReiter = systemrollenReiter;
	}

	/**
	 * The same MouseListener instance is set on all four reiter.
	 */
	public void setTableChangedListener(MouseListener tableChangedListener) {
		strukturSrReiter.setTableChangedListener(tableChangedListener);
		personSrReiter.setTableChangedListener(tableChangedListener);
		spezialSrReiter.setTableChangedListener(tableChangedListener);
		ofeGmrReiter.setTableChangedListener(tableChangedListener);
	}

	/**
	 * Add and remove must be given the same listener instance for the removal to affect the header
	 * listeners registered here.
	 */
	public void addTableHeaderMouseListener(MouseListener tableHaederMouseListener) {
		strukturSrReiter.addTableHeaderMouseListener(tableHaederMouseListener);
		personSrReiter.addTableHeaderMouseListener(tableHaederMouseListener);
		spezialSrReiter.addTableHeaderMouseListener(tableHaederMouseListener);
		ofeGmrReiter.addTableHeaderMouseListener(tableHaederMouseListener);
	}

	public void removeTableHeaderMouseListener(MouseListener tableHaederMouseListener) {
		strukturSrReiter.removeTableHeaderMouseListener(tableHaederMouseListener);
		personSrReiter.removeTableHeaderMouseListener(tableHaederMouseListener);
		spezialSrReiter.removeTableHeaderMouseListener(tableHaederMouseListener);
		ofeGmrReiter.removeTableHeaderMouseListener(tableHaederMouseListener);
	}

	/**
	 * The listener is added to every reiter; removeListSelectionListener undoes this for all four.
	 */
	public void addListSelectionListener(ListSelectionListener listener) {
		strukturSrReiter.addListSelectionListener(listener);
		personSrReiter.addListSelectionListener(listener);
		spezialSrReiter.addListSelectionListener(listener);
		ofeGmrReiter.addListSelectionListener(listener);
	}

	public void removeListSelectionListener(ListSelectionListener listener) {
		strukturSrReiter.removeListSelectionListener(listener);
		personSrReiter.removeListSelectionListener(listener);
		spezialSrReiter.removeListSelectionListener(listener);
		ofeGmrReiter.removeListSelectionListener(listener);
	}

	/**
	 * All the selection and row methods from here on act only on the active reiter, so tables in
	 * other tabs are not touched.
	 */
	public void changeSelectionByTableheader(int selectedColumn, int[] selectedRows) {
		getActiveReiter().changeSelectionByTableheader(selectedColumn, selectedRows);
	}

	public void changeSelectionByTree(int[] selectedRows) {
		getActiveReiter().changeSelectionByTree(selectedRows);
	}

	public void changeSelectionByTable(int[] selectedRows) {
		getActiveReiter().changeSelectionByTable(selectedRows);
	}

	/**
	 * Index and count are passed on unchanged, e.g. insertRows(5, 2) asks the active reiter to
	 * insert two rows starting at row 5.
	 */
	public void insertRows(int rowIndex, int insertedRowCount) {
		getActiveReiter().insertRows(rowIndex, insertedRowCount);
	}

	public void updateRows() {
		getActiveReiter().updateRows();
	}

	public void removeRows(int rowIndex, int removedRowCount) {
		getActiveReiter().removeRows(rowIndex, removedRowCount);
	}

	/**
	 * Searches only the active reiter's tables for one using the given model.
	 */
	public JTable getTableByModel(AbstractTableModelSystemrollen model) {
		return getActiveReiter().getTableByModel(model);
	}

	/**
	 * Result depends on which reiter is active; a role selected in another tab is not returned.
	 */
	public Systemrolle getSelectedSystemrolle() {
		return getActiveReiter().getSelectedSystemrolle();
	}

	/**
	 * Despite "AllTables", only the active reiter's tables are cleared; selections in other tabs
	 * stay.
	 */
	public void clearSelectionOfAllTables() {
		getActiveReiter().clearSelectionOfAllTables();
	}

	/**
	 * One context menu instance is shared by all four reiter.
	 */
	public void setKontextMenueSystemrollen(KontextMenueSystemrollen kontextMenueSystemrollen) {
		strukturSrReiter.setKontextMenueSystemrollen(kontextMenueSystemrollen);
		personSrReiter.setKontextMenueSystemrollen(kontextMenueSystemrollen);
		spezialSrReiter.setKontextMenueSystemrollen(kontextMenueSystemrollen);
		ofeGmrReiter.setKontextMenueSystemrollen(kontextMenueSystemrollen);
	}

	public void setTableColumnModelListener(TableColumnModelListener columnListener) {
		strukturSrReiter.setTableColumnModelListener(columnListener);
		personSrReiter.setTableColumnModelListener(columnListener);
		spezialSrReiter.setTableColumnModelListener(columnListener);
		ofeGmrReiter.setTableColumnModelListener(columnListener);
	}

	public void addTableHeaderDraggingAdapter(MouseAdapter tableHeaderDraggingAdapter) {
		strukturSrReiter.addTableHeaderDraggingAdapter(tableHeaderDraggingAdapter);
		personSrReiter.addTableHeaderDraggingAdapter(tableHeaderDraggingAdapter);
		spezialSrReiter.addTableHeaderDraggingAdapter(tableHeaderDraggingAdapter);
		ofeGmrReiter.addTableHeaderDraggingAdapter(tableHeaderDraggingAdapter);
	}

	/**
	 * Each reiter gets the same TableModelListener.
	 */
	public void addReselectAfterPositionChangedlistener(TableModelListener reselectAfterPositionChangedlistener) {
		strukturSrReiter.addReselectAfterPositionChangedlistener(reselectAfterPositionChangedlistener);
		personSrReiter.addReselectAfterPositionChangedlistener(reselectAfterPositionChangedlistener);
		spezialSrReiter.addReselectAfterPositionChangedlistener(reselectAfterPositionChangedlistener);
		ofeGmrReiter.addReselectAfterPositionChangedlistener(reselectAfterPositionChangedlistener);
	}
}
