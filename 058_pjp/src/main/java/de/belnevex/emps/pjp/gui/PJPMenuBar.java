/*
 * Builds the menu bar of a project planning window with file, edit, view, an optional time-line
 * menu and a settings menu. Each menu is built lazily by its getter and cached in a field, and the
 * constructor adds them in a fixed order. The bar listens for object events on the project element
 * and its Zeitlinie objects, and it rebuilds the time-line entries whenever one of these changes,
 * appears or is deleted. Most items get a module-image id together with one shared no-selection
 * context. Public setters let other code move the radio and check items to match a planning mode
 * that was changed elsewhere.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.FixedZoomAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.ZoomInAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.ZoomOutAction;
import de.belnevex.emps.base.util.gantt.UserSettingsAction;
import de.belnevex.emps.pjp.action.ChangeMitarbeiterAction;
import de.belnevex.emps.pjp.action.DeleteAPAction;
import de.belnevex.emps.pjp.action.NewAPAction;
import de.belnevex.emps.pjp.action.NewAPZuordnungActionPersonExternIntern;
import de.belnevex.emps.pjp.action.NewAPZuordnungActionSkills;
import de.belnevex.emps.pjp.action.NewAPZuordnungActionTeam;
import de.belnevex.emps.pjp.action.QuitAction;
import de.belnevex.emps.pjp.action.QuitInformationsMailAction;
import de.belnevex.emps.pjp.action.RenameAPAction;
import de.belnevex.emps.pjp.action.SendInformationsMailAction;
import de.belnevex.emps.pjp.action.ShowHideKapaAction;
import de.belnevex.emps.pjp.action.TabellarischeAnsichtAction;
import de.belnevex.emps.pjp.action.TabellarischeProjektplanungAction;
import de.belnevex.emps.pjp.action.ToggleHideAllZeitlinienAction;
import de.belnevex.emps.pjp.action.ToggleTerminPlanungAnfangAktuellAction;
import de.belnevex.emps.pjp.action.ToggleTerminPlanungBottomUpTopDownAction;
import de.belnevex.emps.pjp.action.ToggleTimeLineVisibleAction;
import de.belnevex.emps.pjp.action.ViewAnfangsTerminAction;
import de.belnevex.emps.pjp.action.ViewOffeneInfopflichtigeZuordnungenAction;
import de.belnevex.emps.pjp.action.ZeitlinienKonfiAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Serves as the window's menu bar and as the EMPSObjectListener that keeps the time-line menu in
 * step with the project's Zeitlinie objects.
 */
public class PJPMenuBar extends AscMenubar implements EMPSObjectListener {

    private JMenu fileMenu;
    private final PJPGui gui;
    private JMenu viewMenu;
    private JMenu fixedPopupMenu;
    private JMABMenu timeLineMenu;
    private JMenu editMenu;
    private JMenu settingsMenu;
    private JMenu newAPMenu;
    private JMenu mewAPZMenu;
    private JMenu newAPZMenu;
    /**
     * Kept in fields so that setIsTerminControllerTopDown can change the selection after the edit
     * menu is built.
     */
    private JMABRadioMenuItem topDownItem;
    private JMABRadioMenuItem bottomUpItem;

    /**
     * Only created when getEditMenu runs with gui.isZpp() false and a project element that is not
     * a template; otherwise these stay null.
     */
    private JMABRadioMenuItem operativItem;
    private JMABRadioMenuItem anfangItem;

    /**
     * Only created in getViewMenu when gui.isZpp() is false and the project element is not a
     * template; otherwise it stays null.
     */
    private JMABCheckBoxMenuItem viewAnfangsTermin;
    private JMABMenuItem undoMenuItem;
    private JMABMenuItem redoMenuItem;

    private JMABMenuItem tabellarischeProjektplanungItem;
    /**
     * Cached by getNoSelectionMap and shared by every item that is registered with a no-selection
     * context.
     */
    private ModulabbildArgs noSelectionMap;
    /**
     * The frame passed to the constructor, which may be null; it is only used as the dialog parent
     * for the user settings action.
     */
    private final Frame parent2;
	private JMABMenuItem tabellarischeAnsichtItem;
    
    /**
     * Hands the launcher's graphics, translator, help, window menu and help link to the base menu
     * bar, then assembles the menus and registers for object events.
     */
    public PJPMenuBar(PJPGui gui, Frame parent) {
        super(gui.getLauncher(),
        		gui.getLauncher().getGraphic(),
        		gui.getLauncher().getTranslator(),
        		gui.getLauncher().getHelp(),
        		gui.getLauncher().createWindowMenu(),
        		gui.getLauncher().getLinkHilfeOfLoginPorsonOrDefault());

        this.gui = gui;
        this.parent2 = parent;
        // The order of these add calls fixes the left-to-right order of the menus in the bar.
        add(getFileMenu());
        add(getEditMenu());
        add(getViewMenu());
		// The time-line menu is added only for a planbar project element that is not a template.
		if ( !gui.getProjektElement().isPlanbar() || gui.getProjektElement().getIsTemplate()) {
			// keine Anzeige der Zeitlinien Menu, wenn ProjektElement
			// nicht planbar oder eine Vorlage ist
		}
		else {
			add(getTimeLineMenu());
		}
        add(getSettingsMenu());
        // Registers on the project element and on each current Zeitlinie; later Zeitlinie objects
        // are registered in objectCreated and unregistered in objectDeleted.
        gui.addEMPSObjectListener(gui.getProjektElement(), this);
        for (Zeitlinie zeitlinie : this.gui.getProjektElement().getZeitlinien()) {
        	this.gui.addEMPSObjectListener(zeitlinie, this);
		}
    }

    /**
     * Builds the settings menu once, with a single user settings entry.
     */
    public JMenu getSettingsMenu() {
        if (settingsMenu == null) {
            settingsMenu = new JMenu(gui.getLauncher().getTranslator().translate("Einstellungen"));
            UserSettingsAction userSettingsAction = new UserSettingsAction(gui);
            settingsMenu.add(userSettingsAction);
            // With a null parent the action is left without a dialog parent.
            if(parent2!=null){
            	userSettingsAction.setParentForDialog(parent2);
            }
        }
        return settingsMenu;
    }

    /**
     * Wraps the undo action of gui's undo stack in a rights-aware menu item bound to Ctrl+Z, and
     * caches it.
     */
    private JMenuItem getUndoMenu(){
    	if(undoMenuItem == null){
    		undoMenuItem = new JMABMenuItem(gui.getLauncher(), gui.getUndoStack().getUndoAction());
    		undoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
    		undoMenuItem.setEMPSModulAbbildId("M_PJP.F_Undo.A_Undo", getNoSelectionMap());
    	}
		return undoMenuItem;
	}
    
    /**
     * Wraps the redo action of gui's undo stack, bound to Ctrl+Y, and caches it.
     */
    private JMenuItem getRedoMenu(){
    	if(redoMenuItem == null){
    		redoMenuItem = new JMABMenuItem(gui.getLauncher(), gui.getUndoStack().getRedoAction());
    		redoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
    		redoMenuItem.setEMPSModulAbbildId("M_PJP.F_Undo.A_Redo", getNoSelectionMap());
    	}
		return redoMenuItem;
    }
    
    /**
     * Builds the edit menu once: undo and redo, then the work-package actions unless gui.isZpp(),
     * then the scheduling submenu and the tabular planning items.
     */
    private JMenu getEditMenu() {
        if (editMenu == null) {
            editMenu = new JMenu(gui.getLauncher().getTranslator().translate("Bearbeiten"));
            editMenu.add(getUndoMenu());
            editMenu.add(getRedoMenu());
            editMenu.addSeparator();

            // When gui.isZpp() is true, the menu has no creation, rename, delete, employee-swap or
            // mail items.
            if (!gui.isZpp()) {
                editMenu.add(getNewAPMenu());
                editMenu.add(getNewAPZMenu());
                editMenu.addSeparator();

                JMABMenuItem jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new RenameAPAction(gui));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_RenameAP", getNoSelectionMap());
                editMenu.add(jmabMenuItem);
                jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new DeleteAPAction(gui));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_DelAP", getNoSelectionMap());
                editMenu.add(jmabMenuItem);
                jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new ChangeMitarbeiterAction(gui));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_MitarbeiterTauschen", getNoSelectionMap());
                editMenu.add(jmabMenuItem);
                
                jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new SendInformationsMailAction(gui.getInfoMailGui()));
                // Both mail items use the same module-image id and are registered without the
                // no-selection context.
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_InformationsmailSenden");
                
                editMenu.add(jmabMenuItem);
                jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new QuitInformationsMailAction(gui.getInfoMailGui()));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_InformationsmailSenden");
                editMenu.add(jmabMenuItem);
                editMenu.addSeparator();
                
            }
            
            JMABMenu terminplanung = new JMABMenu(gui.getLauncher(), gui.getLauncher().getTranslator().translate("Terminplanung"));
            terminplanung.setEMPSModulAbbildId("$ModulPPZ.D_Terminplanung", getNoSelectionMap());
            editMenu.add(terminplanung);

            // The button group makes top-down and bottom-up exclusive, and top-down is the initial
            // choice.
            ButtonGroup terminplanungGroup = new ButtonGroup();
            topDownItem = new JMABRadioMenuItem(gui.getLauncher(), new ToggleTerminPlanungBottomUpTopDownAction(gui, true));
            topDownItem.setEMPSModulAbbildId("$ModulPPZ.D_Terminplanung.D_TopDown",getNoSelectionMap());
            terminplanung.add(topDownItem);
            topDownItem.setSelected(true);
            terminplanungGroup.add(topDownItem);
            
            bottomUpItem = new JMABRadioMenuItem(gui.getLauncher(), new ToggleTerminPlanungBottomUpTopDownAction(gui, false));
            bottomUpItem.setEMPSModulAbbildId("$ModulPPZ.D_Terminplanung.D_BottomUp",getNoSelectionMap());
            terminplanung.add(bottomUpItem);
            bottomUpItem.setSelected(false);
            terminplanungGroup.add(bottomUpItem);
            if (!gui.isZpp() && (!gui.getProjektElement().getIsTemplate())) {
                terminplanung.addSeparator();

                // A fresh group is used so that the Anfang/Operativ pair is exclusive on its own
                // and does not clear the top-down/bottom-up choice.
                terminplanungGroup = new ButtonGroup();
                anfangItem = new JMABRadioMenuItem(gui.getLauncher(), new ToggleTerminPlanungAnfangAktuellAction(gui, true));
                anfangItem.setEMPSModulAbbildId("M_PJP.D_Terminplanung.D_Anfang", getNoSelectionMap());
                terminplanung.add(anfangItem);
                anfangItem.setSelected(true);
                terminplanungGroup.add(anfangItem);
                operativItem = new JMABRadioMenuItem(gui.getLauncher(), new ToggleTerminPlanungAnfangAktuellAction(gui, false));
                operativItem.setEMPSModulAbbildId("M_PJP.D_Terminplanung.D_Operativ", getNoSelectionMap());
                terminplanung.add(operativItem);
                operativItem.setSelected(false);
                terminplanungGroup.add(operativItem);
                editMenu.addSeparator();

                // The tabular project planning item needs a planbar project element here, but the
                // tabular view item is always added in this branch.
                if(gui.getProjektElement().isPlanbar()){
                	editMenu.add(getTabellarischeProjektplanungItem());
                }
                
                editMenu.add(getTabellarischeAnsichtItem());
            }
            // With gui.isZpp() true, both tabular items are added regardless of planbar; this
            // branch and the one above are never both taken.
            if(gui.isZpp()){
            	editMenu.add(getTabellarischeProjektplanungItem());
            	editMenu.add(getTabellarischeAnsichtItem());
            }
            
        }
        return editMenu;
    }

    /**
     * Built once and reused, so the edit menu holds at most one instance.
     */
    private JMABMenuItem getTabellarischeProjektplanungItem() {
    	if(tabellarischeProjektplanungItem == null){
    		// Uses the JMABMenuItemLesendGleichKeinRecht item type, unlike the tabular view item,
    		// which is a plain JMABMenuItem.
    		tabellarischeProjektplanungItem = new JMABMenuItemLesendGleichKeinRecht(gui.getLauncher(), new TabellarischeProjektplanungAction(gui));
    		tabellarischeProjektplanungItem.setEMPSModulAbbildId("M_PJP.F_TabellarischeProjektplanung", getNoSelectionMap());
    	}
		return tabellarischeProjektplanungItem;
	}
    
    private JMABMenuItem getTabellarischeAnsichtItem() {
    	if(tabellarischeAnsichtItem == null){
    		tabellarischeAnsichtItem = new JMABMenuItem(gui.getLauncher(), new TabellarischeAnsichtAction(gui));
    		tabellarischeAnsichtItem.setEMPSModulAbbildId("M_PJP.F_TabellarischeAnsicht", getNoSelectionMap());
    	}
		return tabellarischeAnsichtItem;
	}

	/**
	 * Builds the no-selection context from the project element on first use; every later call
	 * returns that same object.
	 */
	private ModulabbildArgs getNoSelectionMap() {
    	if(noSelectionMap == null){
			noSelectionMap = ModulabbildArgs.noSelectionContext(gui.getProjektElement());
		}
		return noSelectionMap;
	}

	/**
	 * Builds the resource-assignment submenu once. A planbar element gets four items: person, team
	 * with true, team with false, and skills. Any other element gets only the person item, under
	 * the A_NeuAPZPersonIntern id, and the team item with true.
	 */
	private JMenu getNewAPZMenu() {
        if (newAPZMenu == null) {

            newAPZMenu = new JMenu(gui.getLauncher().getTranslator().translate("Neue Arbeitspaket-Ressource"));

            if (gui.getProjektElement().isPlanbar()) {
                JMABMenuItem jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPZuordnungActionPersonExternIntern(gui));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZPerson", getNoSelectionMap());
                newAPZMenu.add(jmabMenuItem);
                jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPZuordnungActionTeam(gui, true));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamBB",getNoSelectionMap());
                newAPZMenu.add(jmabMenuItem);
                jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPZuordnungActionTeam(gui, false));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamNBB",getNoSelectionMap());
                newAPZMenu.add(jmabMenuItem);
                jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPZuordnungActionSkills(gui));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZSkills", getNoSelectionMap());
                newAPZMenu.add(jmabMenuItem);
            }
            else {
                JMABMenuItem jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPZuordnungActionPersonExternIntern(gui));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZPersonIntern",getNoSelectionMap());
                newAPZMenu.add(jmabMenuItem);
                jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPZuordnungActionTeam(gui, true));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamBB",getNoSelectionMap());
                newAPZMenu.add(jmabMenuItem);
            }
        }
        return newAPZMenu;
    }

    /**
     * Builds the new-work-package submenu once. Each item's action receives the APTyp objects that
     * the dataserver returns for one APTyp constant.
     */
    private JMenu getNewAPMenu() {
        if (newAPMenu == null) {
            newAPMenu = new JMenu(gui.getLauncher().getTranslator().translate("Neues Arbeitspaket"));

            if (gui.getProjektElement().isPlanbar()) {
                JMABMenuItem jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPAction(gui, gui.getLauncher().getDataserver().getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR)));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPIntern", getNoSelectionMap());
                newAPMenu.add(jmabMenuItem);
                jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPAction(gui, gui.getLauncher().getDataserver().getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_INTERN)));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternIntern", getNoSelectionMap());
                newAPMenu.add(jmabMenuItem);
                jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPAction(gui, gui.getLauncher().getDataserver().getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG)));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternAU", getNoSelectionMap());
                newAPMenu.add(jmabMenuItem);
                // The Werkvertrag type is offered only when the element is not a template, so a
                // planbar template shows three items and a planbar non-template shows four.
                if (!gui.getProjektElement().getIsTemplate()) {
                    jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPAction(gui, gui.getLauncher().getDataserver().getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_WERKVERTRAG)));
                    jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternWV", getNoSelectionMap());
                    newAPMenu.add(jmabMenuItem);
                }
            }
            else {
                // A non-planbar element offers one item of type NICHT_PLANBAR, under the same
                // module-image id as the planbar internal item.
                JMABMenuItem jmabMenuItem = new JMABMenuItem(gui.getLauncher(), new NewAPAction(gui, gui.getLauncher().getDataserver().getObjectsByJavaConstant(APTyp.class, APTyp.NICHT_PLANBAR)));
                jmabMenuItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPIntern", getNoSelectionMap());
                newAPMenu.add(jmabMenuItem);
            }
        }
        return newAPMenu;
    }

    /**
     * Replaces the per-Zeitlinie checkbox entries with fresh ones for the project element's
     * current time lines. It creates the menu if it does not exist yet.
     */
    private void updateTimeLineMenu() {
        List<JCheckBoxMenuItem> toRemove = new ArrayList<JCheckBoxMenuItem>();
        // Candidates are only collected here and removed in a second loop, because removing during
        // this index loop would shift later items and skip some.
        for(int i = 0; i < getTimeLineMenu().getItemCount(); i++){
            JMenuItem menuElement = getTimeLineMenu().getItem(i);
            // Only checkboxes with a ToggleTimeLineVisibleAction are removed; the hide-all
            // checkbox uses ToggleHideAllZeitlinienAction and the configure item is not a
            // checkbox, so the fixed head stays.
            if(menuElement instanceof JCheckBoxMenuItem && menuElement.getAction() instanceof ToggleTimeLineVisibleAction){
                toRemove.add((JCheckBoxMenuItem) menuElement);
            }
        }
        for(JCheckBoxMenuItem item : toRemove){
            getTimeLineMenu().remove(item);
        }

        // Zeitlinien-Eintraege nach "Konfigurieren" und dem Separator einfuegen
        int i = 2;
        // Index 2 puts the entries after the configure item and the separator and before the
        // hide-all checkbox; for example, with two time lines they land at 2 and 3 and hide-all
        // moves to 4.
        for (Zeitlinie zeitlinie : gui.getProjektElement().getZeitlinien()) {
            JMABCheckBoxMenuItem jmabMenuItem = new JMABCheckBoxMenuItem(gui.getLauncher(),
                    new ToggleTimeLineVisibleAction(zeitlinie, gui.getUndoStack(), gui.getLauncher().getTranslator(), gui.getZeitlinienPanel()));
            jmabMenuItem.setEMPSModulAbbildId("$ModulPPZ.D_Zeitlinien.A_Verstecken", ModulabbildArgs.context(gui.getProjektElement()));
            // The check mark shows the stored visibility, and the entry is disabled once the
            // project element is abgeschlossen.
            jmabMenuItem.setSelected(zeitlinie.getIsSichtbar());
            jmabMenuItem.setEnabled(!gui.getProjektElement().isAbgeschlossen());
            jmabMenuItem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The rebuild is deferred with invokeLater so that it runs after the current
                    // event and after the toggle action, and does not remove the clicked item
                    // while its event is still being dispatched.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            updateTimeLineMenu();
                        }
                    });

                }
            });
            getTimeLineMenu().insert(jmabMenuItem, i++);
        }

    }

    /**
     * Builds the fixed head of the time-line menu: the configure item, a separator and the
     * hide-all checkbox, each with a module-image id in the project element's context.
     */
    public JMenu getTimeLineMenu() {
        if (timeLineMenu == null) {
            JMABMenuItem menutItem = new JMABMenuItem(gui.getLauncher(), new ZeitlinienKonfiAction(gui));
            menutItem.setEMPSModulAbbildId("$ModulPPZ.D_Zeitlinien.A_Konfigurieren", ModulabbildArgs.context(gui.getProjektElement()));
            JMABCheckBoxMenuItem toggleHideZL = new JMABCheckBoxMenuItem(gui.getLauncher(), new ToggleHideAllZeitlinienAction(gui));
            toggleHideZL.setEMPSModulAbbildId("$ModulPPZ.D_Zeitlinien.A_Verstecken", ModulabbildArgs.context(gui.getProjektElement()));
            timeLineMenu = new JMABMenu(gui.getLauncher(), gui.getLauncher().getTranslator().translate("Zeitlinien"));
            timeLineMenu.add(menutItem);
            timeLineMenu.addSeparator();
            timeLineMenu.add(toggleHideZL);
            timeLineMenu.setEMPSModulAbbildId("$ModulPPZ.D_Zeitlinien", ModulabbildArgs.context(gui.getProjektElement()));

            // The field is assigned before this call, so the getTimeLineMenu calls inside
            // updateTimeLineMenu return this menu and do not recurse.
            updateTimeLineMenu();
        }
        return timeLineMenu;
    }
    
    /**
     * Builds the view menu once. It holds zoom actions on the histogram raster, a fixed zoom
     * submenu, the full/schedule-only radio pair, an optional start-date toggle, the open
     * information-duty view and a jump to today.
     */
    public JMenu getViewMenu(){
        if (viewMenu == null) {
            viewMenu = new JMenu(gui.getLauncher().getTranslator().translate("Ansicht"));
            viewMenu.add(new ZoomInAction(gui.getHistogrammRaster(), gui.getLauncher().getTranslator(), gui.getLauncher().getGraphic()));
            viewMenu.add(new ZoomOutAction(gui.getHistogrammRaster(), gui.getLauncher().getTranslator(), gui.getLauncher().getGraphic()));
            viewMenu.addSeparator();
            viewMenu.add(getFixedPopupMenu());

            viewMenu.addSeparator();
            // The pair is made of plain Swing radio items with no module-image id, so rights do
            // not gate them, and full view is the initial choice.
            final JRadioButtonMenuItem toggleKapa = new JRadioButtonMenuItem(new ShowHideKapaAction(gui, true));
            toggleKapa.setText(gui.getLauncher().getTranslator().translate("Vollständige Ansicht"));
            toggleKapa.setSelected(true);
            final JRadioButtonMenuItem toggleKapa2 = new JRadioButtonMenuItem(new ShowHideKapaAction(gui, false));
            toggleKapa2.setText(gui.getLauncher().getTranslator().translate("Nur Terminplanung"));
            ButtonGroup bg = new ButtonGroup();
            bg.add(toggleKapa);
            bg.add(toggleKapa2);
            viewMenu.add(toggleKapa);
            viewMenu.add(toggleKapa2);

            // The start-date toggle follows the same non-Zpp, non-template condition as the
            // Anfang/Operativ items in the edit menu.
            if (!gui.isZpp() && (!gui.getProjektElement().getIsTemplate())) {
                viewMenu.addSeparator();
                viewAnfangsTermin = new JMABCheckBoxMenuItem(gui.getLauncher(),new ViewAnfangsTerminAction(gui));
                // The initial state comes from the PJP module property viewAnfangsTermine with a
                // default of false; Boolean.valueOf gives true only for "true", ignoring case.
                viewAnfangsTermin.setSelected(Boolean.valueOf(gui.getLauncher().getPropertiesForModule("PJP").getProperty("viewAnfangsTermine","false")));
                viewMenu.add(viewAnfangsTermin);
            }
            viewMenu.addSeparator();
            JMABMenuItem viewOffeneInfopflichtigeZuordnungenItem = new JMABMenuItem(gui.getLauncher(),new ViewOffeneInfopflichtigeZuordnungenAction(gui));
            viewOffeneInfopflichtigeZuordnungenItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_OffeneInformationspflicht");
            viewMenu.add(viewOffeneInfopflichtigeZuordnungenItem);

            viewMenu.addSeparator();
            // Defined inline because it only asks the gantt raster to scroll today's date into
            // view.
            viewMenu.add(new AbstractAction(gui.getLauncher().getTranslator().translate("An den heutigen Tag springen")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    gui.getGanttRaster().scrollRectToVisibleToday();
                }
            });
        }
        return viewMenu;
    }
 
    /**
     * Builds the fixed zoom submenu once, with seven factors that halve each step from 16 down to
     * 0.25.
     */
    private JMenu getFixedPopupMenu() {
        if (fixedPopupMenu == null) {
            fixedPopupMenu = new JMenu(gui.getLauncher().getTranslator().translate("Zoom"));

            fixedPopupMenu.add( new FixedZoomAction(gui.getHistogrammRaster(), 16.0));
            fixedPopupMenu.add( new FixedZoomAction(gui.getHistogrammRaster(),  8.0));
            fixedPopupMenu.add( new FixedZoomAction(gui.getHistogrammRaster(),  4.0));
            fixedPopupMenu.add( new FixedZoomAction(gui.getHistogrammRaster(),  2.0));
            fixedPopupMenu.add( new FixedZoomAction(gui.getHistogrammRaster(),  1.0));
            fixedPopupMenu.add( new FixedZoomAction(gui.getHistogrammRaster(),  0.5));
            fixedPopupMenu.add( new FixedZoomAction(gui.getHistogrammRaster(),  0.25));
        }
        return fixedPopupMenu;
    }

    /**
     * Builds the file menu once, holding only the quit action.
     */
    private JMenu getFileMenu() {
        if (fileMenu == null) {
            fileMenu = new JMenu(gui.getLauncher().getTranslator().translate("Datei"));
			fileMenu.add(new QuitAction(gui));
        }
        return fileMenu;
    }

    /**
     * Any attribute change on a Zeitlinie rebuilds the whole list, so changes to visibility or
     * other fields show up in the menu; events for other objects are ignored.
     */
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
        if (theObject instanceof Zeitlinie) {
            updateTimeLineMenu();
        }

    }

    /**
     * Registers for the new Zeitlinie so that its later attribute changes also reach
     * attributeChanged, then adds it to the menu.
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof Zeitlinie) {
        	gui.addEMPSObjectListener(theObject, this);
            updateTimeLineMenu();
        }

    }

    /**
     * Unregisters from the removed Zeitlinie before rebuilding, so the list no longer contains it.
     */
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof Zeitlinie) {
        	gui.removeEMPSObjectListener(theObject, this);
            updateTimeLineMenu();
        }

    }

    /**
     * Sets both items explicitly. setSelected changes only the check state and fires no
     * ActionEvent, so the toggle action does not run again. It expects getEditMenu to have created
     * both items.
     */
    public void setIsTerminControllerTopDown(boolean isTopDown) {
        if (isTopDown) {
            bottomUpItem.setSelected(false);
            topDownItem.setSelected(true);
        }
        else {
            topDownItem.setSelected(false);
            bottomUpItem.setSelected(true);
        }

    }

    /**
     * Does the same for the Anfang/Operativ pair, which exists only when the edit menu was built
     * for a non-Zpp, non-template project element.
     */
    public void setIsAnfangsterminplanung(boolean isAnfangsterminplanung) {
        if (isAnfangsterminplanung) {
            anfangItem.setSelected(true);
            operativItem.setSelected(false);
        }
        else {
            operativItem.setSelected(true);
            anfangItem.setSelected(false);
        }

    }

    /**
     * Updates only the check mark of the start-date toggle, which exists only when getViewMenu ran
     * for a non-Zpp, non-template project element.
     */
    public void setShowAnfangsTermine(boolean show) {
        viewAnfangsTermin.setSelected(show);
    }

}
