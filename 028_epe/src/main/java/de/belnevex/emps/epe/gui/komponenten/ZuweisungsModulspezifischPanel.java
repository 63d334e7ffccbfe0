/*
 * Shows a panel where the export scope is picked with three radio buttons, above a tabbed pane
 * that holds one ZuweisungsObjektspezifischPanel per module. Choosing a radio button reports the
 * index 0, 1 or 2 to the listener. The per-module tab panels call back into this class, which
 * hands their changes and queries on to the same listener. The listener also supplies the stored
 * object settings and the two flags that decide what is enabled. If isNoSaWithSaExport() is true,
 * everything is disabled; otherwise the tabs are enabled only in mode 2, and the recursive button
 * only when isRekursiverExporttyp() is true.
 */
package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.epe.gui.komponenten.listener.ZuweisungsModulspezifischPanelListener;
import de.belnevex.emps.epe.gui.komponenten.listener.ZuweisungsObjektspezifischPanelListener;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

/**
 * Das Panel das angezeigt wird, wenn die Berechtigungen modulspezifisch
 * vergeben werden soll.
 */
public class ZuweisungsModulspezifischPanel extends JMABPanel implements ZuweisungsObjektspezifischPanelListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Receives the chosen mode index and object-setting changes, and is asked for stored object
	 * settings, export modules and the two enabling flags.
	 */
	private final ZuweisungsModulspezifischPanelListener listener;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	/** Panel mit Begriff "Moduleinstellungen" */
	private JMABPanel moduleinstellungenPanel;

	/**
	 * Every method that walks the tabs casts each tab component to
	 * ZuweisungsObjektspezifischPanel, so only such panels may be added here.
	 */
	private JMABTabbedPane tabbedPane;
	
	private JMABRadioButton allRecursiveRadioButton;			// Export in allen Modulen auf allen Objekten rekursiv erlauben
	private JMABRadioButton allNotRecursiveRadioButton;			// Export in allen Modulen auf allen Objekten erlauben (kein Rekursion)
	private JMABRadioButton modulspezifischRadioButton;			// Export modulspezifisch einstellen

	public ZuweisungsModulspezifischPanel(ZuweisungsModulspezifischPanelListener listener, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.listener = listener;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		
		// One filling column and two rows of preferred height: the radio group on top and the
		// module tabs below. Calling both getters here creates both fields, so later methods use
		// them without null checks.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED,TableLayout.PREFERRED}}));
		add(getModuleinstellungen(), "0,0");
		add(getTabbedPane(), "0,1");
	}

	/**
	 * Builds the group once, on the first call. Each item listener acts only on SELECTED, so the
	 * button that the group deselects sends no second call. The indices 0, 1 and 2 match the cases
	 * of setModuleinstellungen.
	 */
	private Component getModuleinstellungen() {
		if (moduleinstellungenPanel == null) {
			moduleinstellungenPanel = new JMABPanel(launcherInterface);
			moduleinstellungenPanel.setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}}));
			moduleinstellungenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Moduleinstellungen")));

			allRecursiveRadioButton = new JMABRadioButton(launcherInterface, translator.translate("Export in allen Modulen, auf allen Objekten rekursiv zulassen"));
			allRecursiveRadioButton.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						listener.moduleinstellungChanged(0);
					}
				}
			});
			allNotRecursiveRadioButton = new JMABRadioButton(launcherInterface, translator.translate("Export in allen Modulen, auf allen Objekten zulassen (nur Objekte, der direkt untergeordneten Ebenen zulassen, also keine Rekursion)"));
			allNotRecursiveRadioButton.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						listener.moduleinstellungChanged(1);
					}
				}
			});
			modulspezifischRadioButton = new JMABRadioButton(launcherInterface, translator.translate("Export modulspezifisch konfigurieren"));
			modulspezifischRadioButton.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						listener.moduleinstellungChanged(2);
					}
				}
			});
			
			// The group keeps at most one of the three buttons selected, so only one mode index is
			// reported per change.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(allRecursiveRadioButton);
			buttonGroup.add(allNotRecursiveRadioButton);
			buttonGroup.add(modulspezifischRadioButton);
			
			moduleinstellungenPanel.add(allRecursiveRadioButton, "0,0");
			moduleinstellungenPanel.add(allNotRecursiveRadioButton, "0,1");
			moduleinstellungenPanel.add(modulspezifischRadioButton, "0,2");
		}
		return moduleinstellungenPanel;
	}

	private Component getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JMABTabbedPane(launcherInterface);
		}
		return tabbedPane;
	}

	/**
	 * Fuegt alle Module in den TabbedPanes hinzu, die nicht ausgeschlossen werden sollen
	 */
	public void addAllAllowedModules(List<String> untranslatedModuleToken) {
		// Remembers the module token of the visible tab so that the same module can be selected
		// again after the rebuild. It stays null when no tab is selected (index -1, for example on
		// the first call); then no tab is selected on purpose.
		String selectedModulKuerzel = null;
		if(tabbedPane.getSelectedIndex() >= 0 && tabbedPane.getSelectedIndex() < tabbedPane.getTabCount()) {
			ZuweisungsObjektspezifischPanel selectedZuweisungsObjektspezifischPanel = (ZuweisungsObjektspezifischPanel)tabbedPane.getComponentAt(tabbedPane.getSelectedIndex());
			if(selectedZuweisungsObjektspezifischPanel != null) {
				selectedModulKuerzel = selectedZuweisungsObjektspezifischPanel.getModulKuerzel();
			}
		}
		
		// Drops all old tabs and rebuilds them from the list; an empty list leaves the pane with
		// no tabs.
		tabbedPane.removeAll();
		for (String modulKuerzel : untranslatedModuleToken) {
			
			ZuweisungsObjektspezifischPanel zuweisungsObjektspezifischPanel = new ZuweisungsObjektspezifischPanel(this, moduleInterface,
			        launcherInterface, translator, modulKuerzel);
			// The tab title is the translated module name, while the panel keeps the untranslated
			// token, which is used for matching and for listener calls.
			tabbedPane.addTab(launcherInterface.translateModul(modulKuerzel), zuweisungsObjektspezifischPanel);
			// Loads the module's stored object setting from the listener into the new panel.
			zuweisungsObjektspezifischPanel.setObjekteinstellung(listener.getObjekteinstellung(modulKuerzel));
			
			// The comparison ignores case; with a null remembered token it is false, so no tab is
			// selected on purpose.
			if(modulKuerzel.equalsIgnoreCase(selectedModulKuerzel)) {
				tabbedPane.setSelectedComponent(zuweisungsObjektspezifischPanel);
			}
		}
		
		// Newly created tab panels have no image id yet, so the tabbed pane's current id and args
		// are passed down to all children again.
		setEMPSModulAbbildId(tabbedPane.getEMPSModulAbbildId(), tabbedPane.getEMPSModulAbbildArgs());
		
		// Applies the same enabling rules as setModuleinstellungen, but takes the tab state from
		// the currently selected radio button.
		if (listener.isNoSaWithSaExport()) {
			setEnabled(false);
		} else {
			setAllTabsEnabled(modulspezifischRadioButton.isSelected());
			allRecursiveRadioButton.setEnabled(true);
			if(!listener.isRekursiverExporttyp()) {
				allRecursiveRadioButton.setEnabled(false);
			}
		}
	}

	/**
	 * Setzt den "Modulinstellung"-Radio-Button ausgewaehlt und aktiviert bzw. deaktiviert die Tabs entsprechend.
	 *
	 * @param moduleinstellungen  Soll nur Zahlen zwischen 0 und 2 enthalten
	 */
	public void setModuleinstellungen(int moduleinstellungen) {
		// Only case 2 enables the tabs. A value outside 0 to 2 selects no button and leaves the
		// tabs disabled.
		boolean tabEnabled = false;
		switch (moduleinstellungen) {
			case 0:
				// Selecting an unselected button fires its item listener, so a mode set from code
				// is also reported to listener.moduleinstellungChanged.
				if (!allRecursiveRadioButton.isSelected()) {
					allRecursiveRadioButton.setSelected(true);
				}
				break;
			case 1:
				if (!allNotRecursiveRadioButton.isSelected()) {
					allNotRecursiveRadioButton.setSelected(true);
				}
				break;
			case 2:
				if (!modulspezifischRadioButton.isSelected()) {
					modulspezifischRadioButton.setSelected(true);
				}
				tabEnabled = true;
				break;
			default:
				break;
		}
		
		// If isNoSaWithSaExport() is true, the whole panel is disabled. Otherwise the tabs follow
		// the mode, and the recursive button is enabled only when the export type is recursive.
		if(listener.isNoSaWithSaExport()) {
			setEnabled(false);
		} else {
			setAllTabsEnabled(tabEnabled);
			allRecursiveRadioButton.setEnabled(true);
			if(!listener.isRekursiverExporttyp()) {
				allRecursiveRadioButton.setEnabled(false);
			}
		}
		
	}

	private void setAllTabsEnabled(boolean enabled) {
		// Returns without doing anything while the tabbed pane has not been created yet.
		if(tabbedPane == null) {
			return;
		}
		for(int index = 0;index < tabbedPane.getTabCount();index++) {
			ZuweisungsObjektspezifischPanel zuweisungsObjektspezifischPanel = ((ZuweisungsObjektspezifischPanel)tabbedPane.getComponentAt(index));
			zuweisungsObjektspezifischPanel.setEnabled(enabled);
		}		
	}
	
	@Override
	public void objekteinstellungChanged(int objekteinstellung, String modulKuerzel) {
	    listener.objekteinstellungChanged(objekteinstellung, modulKuerzel);
	}

	/**
	 * Setzt die Objekteinstellung für das Modul mit dem übergebenen Modulkürzel.
	 */
	public void setObjekteinstellung(int objekteinstellung, String modulKuerzel) {
		// Compares tokens ignoring case and updates every matching tab; if no tab matches, nothing
		// changes.
		for(int index = 0;index < tabbedPane.getTabCount();index++) {
			ZuweisungsObjektspezifischPanel zuweisungsObjektspezifischPanel = ((ZuweisungsObjektspezifischPanel)tabbedPane.getComponentAt(index));
			if(zuweisungsObjektspezifischPanel.getModulKuerzel().equalsIgnoreCase(modulKuerzel)) {
				zuweisungsObjektspezifischPanel.setObjekteinstellung(objekteinstellung);
			}
			
		}
	}
	
	/**
	 * Übergibt die Anfrage nach dem {@link XmlExportmodul Exportmodul} an den Listener.
	 */
	@Override
	public XmlExportmodul getXmlExportmodul(String modulKuerzel) {
		return listener.getXmlExportmodul(modulKuerzel);
	}

	@Override
	public boolean isRekursiverExporttyp() {
		return listener.isRekursiverExporttyp();
	}

	@Override
	public boolean isNoSaWithSaExport() {
		return listener.isNoSaWithSaExport();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The flag overrides the argument, so while isNoSaWithSaExport() is true, callers cannot
		// enable the panel.
		if(listener.isNoSaWithSaExport()) {
			enabled = false;
		}
		allRecursiveRadioButton.setEnabled(enabled);
		allNotRecursiveRadioButton.setEnabled(enabled);
		modulspezifischRadioButton.setEnabled(enabled);
		moduleinstellungenPanel.setEnabled(enabled);
		
		// Disabling the tabbed pane does not reach the panels inside it, so each tab panel is
		// switched as well.
		tabbedPane.setEnabled(enabled);
		
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			ZuweisungsObjektspezifischPanel zuweisungsObjektspezifischPanel = (ZuweisungsObjektspezifischPanel)tabbedPane.getComponentAt(i);
			zuweisungsObjektspezifischPanel.setEnabled(enabled);
		}
		// The panel itself is switched last, after all of its children.
		super.setEnabled(enabled);
	}
	
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... emsModulAbbildArgs) {
		// Passes the id and args to the radio group, each button, the tabbed pane and every
		// current tab panel; tabs added later need a new call, as addAllAllowedModules makes.
		moduleinstellungenPanel.setEMPSModulAbbildId(empsModulAbbildId, emsModulAbbildArgs);
		allRecursiveRadioButton.setEMPSModulAbbildId(empsModulAbbildId, emsModulAbbildArgs);
		allNotRecursiveRadioButton.setEMPSModulAbbildId(empsModulAbbildId, emsModulAbbildArgs);
		modulspezifischRadioButton.setEMPSModulAbbildId(empsModulAbbildId, emsModulAbbildArgs);
		tabbedPane.setEMPSModulAbbildId(empsModulAbbildId, emsModulAbbildArgs);
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			ZuweisungsObjektspezifischPanel zuweisungsObjektspezifischPanel = (ZuweisungsObjektspezifischPanel)tabbedPane.getComponentAt(i);
			zuweisungsObjektspezifischPanel.setEMPSModulAbbildId(empsModulAbbildId, emsModulAbbildArgs);
		}
		super.setEMPSModulAbbildId(empsModulAbbildId, emsModulAbbildArgs);
	}
}
