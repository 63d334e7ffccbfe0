/*
 * Builds the Systemrollen toolbar as one left-aligned, gap-free row: a search field and
 * search-options menu, two buttons whose actions and module-image ids are supplied later, four
 * buttons for the create/edit/copy/delete actions, and an export button. The constructor only
 * creates and places the components. A controller must then attach behaviour through the setters,
 * each of which installs an action and blanks the button text so the 23x23 buttons stay icon-only.
 * The search flags are read back from the embedded SreSearchMenu, and text changes in the search
 * field reach callers only through a registered TextChangedListener.
 */
package de.belnevex.emps.sre.gui;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.sre.actions.OpenExcelExportDialogAction;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;
import javax.swing.JSeparator;

/**
 * Klasse für die graphische 'Darstellung' der Auswahlmöglichkeiten, eine andere Systemrolle anzeigen zu lassen
 */
public class SreToolbar extends JMABMenuBar
{
	private static final long serialVersionUID = 7728598884051655590L;

	//Attribute
	private final JxSearchField jxSearchField;
	/**
	 * Holds the three search-scope flags (name, description, all modules) that the isSearchIn*
	 * methods pass on.
	 */
	private final SreSearchMenu	sreSearchMenu;
	private final JMABButton openSystemrolleAnlegenDialog;
	private final JMABButton openSystemrolleBearbeitenDialog;
	private final JMABButton systemrolleDuplizieren;
	private final JMABButton systemrolleLoeschen;
	private final JMABButton openExcelExport;
	private final JMABButton openFre;
	private final JMABButton openSke;

	/**
	 * Konstruktor
	 *
	 *	@param launcherInterface
	 */
	public SreToolbar(LauncherInterface launcherInterface) {
		super(launcherInterface);

		//Layout und Alignment des MenuBars setzen
		FlowLayout flowLayout = new FlowLayout();
		// Left alignment with zero horizontal and vertical gaps packs the components edge to edge,
		// so the fixed 23x23 sizes below set the toolbar's visual rhythm.
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);

		// The search field and the search menu share the parent id "M_SRE.A_SRE_ACTIONEN", while
		// each action button uses a child id under it.
		jxSearchField = new JxSearchField(launcherInterface, 12);
		jxSearchField.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN", new ModulabbildArgs[0]);
		jxSearchField.setTfPreferredSize(new Dimension(100, 23));

		sreSearchMenu = new SreSearchMenu(launcherInterface);
		sreSearchMenu.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN", new ModulabbildArgs[0]);

		this.openSystemrolleAnlegenDialog = new JMABButton(launcherInterface);
		openSystemrolleAnlegenDialog.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Neu", new ModulabbildArgs[0]);
		openSystemrolleAnlegenDialog.setPreferredSize(new Dimension(23, 23));

		this.openSystemrolleBearbeitenDialog = new JMABButton(launcherInterface);
		openSystemrolleBearbeitenDialog.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Bearbeiten", new ModulabbildArgs[0]);
		openSystemrolleBearbeitenDialog.setPreferredSize(new Dimension(23, 23));

		this.systemrolleDuplizieren = new JMABButton(launcherInterface);
		systemrolleDuplizieren.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Kopieren", new ModulabbildArgs[0]);
		systemrolleDuplizieren.setPreferredSize(new Dimension(23, 23));

		this.systemrolleLoeschen = new JMABButton(launcherInterface);
		systemrolleLoeschen.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Loeschen", new ModulabbildArgs[0]);
		systemrolleLoeschen.setPreferredSize(new Dimension(23, 23));

		this.openExcelExport = new JMABButton(launcherInterface);
		openExcelExport.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_ExcelExport", new ModulabbildArgs[0]);
		openExcelExport.setPreferredSize(new Dimension(23, 23));

		// Unlike the other buttons, openFre and openSke get no module-image id here;
		// setOpenFreAction and setOpenSkeAction take it from the action they receive.
		this.openFre = new JMABButton(launcherInterface);
		openFre.setPreferredSize(new Dimension(23, 23));

		this.openSke = new JMABButton(launcherInterface);
		openSke.setPreferredSize(new Dimension(23, 23));

		// The order of the add calls is the left-to-right order on screen, with vertical
		// separators splitting the row into search, the two action-driven buttons, role editing,
		// and export.
		add(jxSearchField);
		add(sreSearchMenu);
		add(new JSeparator(JSeparator.VERTICAL));
		add(openFre);
		add(openSke);
		add(new JSeparator(JSeparator.VERTICAL));
		add(openSystemrolleAnlegenDialog);
		add(openSystemrolleBearbeitenDialog);
		add(systemrolleDuplizieren);
		add(systemrolleLoeschen);
		add(new JSeparator(JSeparator.VERTICAL));
		add(openExcelExport);

	}

	/**
	 * Swing's setAction copies the action's name into the button text, so the text is cleared
	 * afterwards to keep the button icon-only; the same pattern repeats in every button setter.
	 */
	public void setOpenSystemrolleAnlegenDialogAction(AbstractAction action) {
		openSystemrolleAnlegenDialog.setAction(action);
		openSystemrolleAnlegenDialog.setText(null);
	}

	public void setOpenSystemrolleBearbeitenDialogAction(AbstractAction action) {
		openSystemrolleBearbeitenDialog.setAction(action);
		openSystemrolleBearbeitenDialog.setText(null);
	}

	public void setSystemrolleDuplizierenAction(AbstractAction action) {
		systemrolleDuplizieren.setAction(action);
		systemrolleDuplizieren.setText(null);
	}

	public void setSystemrolleLoeschenAction(AbstractAction action) {
		systemrolleLoeschen.setAction(action);
		systemrolleLoeschen.setText(null);
	}

	public void setOpenExcelExportActin(OpenExcelExportDialogAction action) {
		openExcelExport.setAction(action);
		openExcelExport.setText(null);
	}

	/**
	 * The module-image id is copied from the action onto the button, so this must be called with
	 * an action whose id is already set.
	 */
	public void setOpenFreAction(AbstractMabAction action) {
		openFre.setAction(action);
		openFre.setEMPSModulAbbildId(action.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
		openFre.setText(null);
	}

	public void setOpenSkeAction(AbstractMabAction action) {
		openSke.setAction(action);
		openSke.setEMPSModulAbbildId(action.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
		openSke.setText(null);
	}

	/**
	 * The three search flags are not stored here; each call reads the current state of
	 * sreSearchMenu.
	 */
	public boolean isSearchInName() {
		return sreSearchMenu.isSearchInName();
	}

	public boolean isSearchInBeschreibung() {
		return sreSearchMenu.isSearchInBeschreibung();
	}

	public boolean isSearchInAllModules() {
		return sreSearchMenu.isSearchInAllModules();
	}

	public void setSearchMenuAction(AbstractAction action) {
		sreSearchMenu.setAction(action);
	}

	/**
	 * The listener is handed to addTextChangedListener on the search field, so text edits reach
	 * the caller only after this has been called.
	 */
	public void setSearchFieldListener(TextChangedListener listener) {
		jxSearchField.addTextChangedListener(listener);
	}

	public SreSearchMenu getSearchMenu() {
		return sreSearchMenu;
	}

}
