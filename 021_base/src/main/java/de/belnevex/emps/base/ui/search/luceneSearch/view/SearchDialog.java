/*
 * Modal-style search window that stacks a search panel above a result table panel in a border
 * layout and shows them with an OK/cancel action bar. Both panels are built lazily by their
 * getters, with this dialog passed as their parent window. showDialog assembles and shows the
 * dialog in one pass, and closeDialog hides it and releases its native resources. TableRowType
 * only types the result panel and its table.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.view;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.search.luceneSearch.view.panels.SearchDialogResultPanel;
import de.belnevex.emps.base.ui.search.luceneSearch.view.panels.SearchDialogSearchPanel;

import java.awt.BorderLayout;
import java.awt.Window;

/**
 * Dialog zur Suche nach Objecten anhand verschiedener Search Options.<br>
 *
 * @param <TableRowType> The Type of the Objects that are displayed in the
 *            ResultTable.
 */
public class SearchDialog<TableRowType> extends AdmileoDialog {
	private static final long serialVersionUID = -4049270039907808218L;

	/**
	 * Created on first call to getSearchPanel; showDialog places it in the north area.
	 */
	private SearchDialogSearchPanel searchPanel;
	/**
	 * Created on first call to getResultPanel; showDialog places it in the centre area so it takes
	 * the remaining space.
	 */
	private SearchDialogResultPanel<TableRowType> resultPanel;

	public SearchDialog(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Window window) {
		super(window, moduleInterface, launcherInterface);
	}

	/**
	 * Zeigt den Dialog
	 */
	public void showDialog() {
		// Assembles the layout and the action bar before pack() so the packed size includes them;
		// setVisible comes last, after setup is complete.
		setIcon(getLauncherInterface().getGraphic().getIconsForNavigation().getSearch());

		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getSearchPanel(), BorderLayout.NORTH);
		getMainPanel().add(getResultPanel(), BorderLayout.CENTER);

		setSize(getPreferredSize());
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		setSpaceArroundMainPanel(true);
		pack();
		removeDefaultButton();
		registerDefaultButton();
		// The OK button starts disabled, and nothing in this class enables it again.
		getDefaultButton().setEnabled(false);

		setVisible(true);
	}

	/**
	 * Schließt den Dialog
	 */
	public void closeDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * Lazy getter that other code can call before showDialog; the same instance is later added to
	 * the layout.
	 */
	public SearchDialogSearchPanel getSearchPanel() {
		if (searchPanel == null) {
			searchPanel = new SearchDialogSearchPanel(getLauncherInterface(), getModuleInterface(), this);
		}
		return searchPanel;
	}

	public SearchDialogResultPanel<TableRowType> getResultPanel() {
		if (resultPanel == null) {
			resultPanel = new SearchDialogResultPanel<>(getLauncherInterface(), getModuleInterface(), this);
		}
		return resultPanel;
	}

	private String tr(String toTranslate) {
		return getLauncherInterface().getTranslator().translate(toTranslate);
	}
}
