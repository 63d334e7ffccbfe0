/*
 * Lets the user pick the program to launch from one of two folders, "asc_plugin" or
 * "customer_plugin", each shown as a radio button with a combo box below it. The constructor
 * builds both rows, puts the radio buttons in one group and fills both combo boxes by scanning the
 * folders for .jar, .exe and .bat files, with a placeholder first. Folder switches reach the
 * listener through pluginFolderChanged and picked entries through programChanged. setPluginFolder
 * and setProgramm queue their changes on the Swing event thread, and the listener's flags can
 * disable the whole panel or hide the ASC row.
 */
package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.epe.gui.komponenten.listener.ProgrammPanelListener;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;

/**
 * Panel, in welchem das zu startende ASC-Jar oder ein Kundenprogramm ausgewählt werden kann.
 */
public class ProgrammPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Receives folder switches and program choices, and is asked for the two flags that disable
	 * the panel or hide the ASC row.
	 */
	private final ProgrammPanelListener listener;
	private final Translator translator;
	
	private final JMABRadioButton ascProgsRadioButton;
	private final JMABRadioButton customerProgsRadioButton;
	private final JxComboBox<String> ascProgsComboBox;
	private final JxComboBox<String> customerProgsComboBox;
	
	/**
	 * Each list holds the placeholder at index 0 followed by the matching file names, and is
	 * rebuilt on every scan.
	 */
	private final List<String> ascProgsList;
	private final List<String> customerProgsList;
	
	/**
	 * Erstellt ein neues ProgrammPanel und zeigt das ASC-Panel standardmäßig an.
	 * 
	 * @param listener
	 * @param launcher
	 */
	public ProgrammPanel(final ProgrammPanelListener listener, final LauncherInterface launcher) {
		super(launcher);
		this.listener = listener;
		this.translator = launcher.getTranslator();
		
		ascProgsList = new ArrayList<String>();
		customerProgsList = new ArrayList<String>();
		
		ascProgsRadioButton = new JMABRadioButton(launcher, translator.translate("ASC-Programm"));
		// The button is selected before its listener is added, so construction does not call
		// pluginFolderChanged.
		ascProgsRadioButton.setSelected(true);
		// Only the ASC button has a listener, and it reports both SELECTED and DESELECTED.
		// Choosing the customer button deselects this one through the group, so that switch
		// arrives as pluginFolderChanged(false).
		ascProgsRadioButton.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					listener.pluginFolderChanged(true);
				} else {
					listener.pluginFolderChanged(false);
				}
			}
		});
		
		ascProgsComboBox = new JxComboBox<String>(launcher, null);
		// Both combo boxes call the same programChanged with only the name, so the folder it
		// belongs to is the one last reported through pluginFolderChanged.
		ascProgsComboBox.addSelectionListener(new SelectionListener<String>() {
			@Override
			public void itemGotSelected(String program) {
				listener.programChanged(program);
			}
		});

		customerProgsRadioButton = new JMABRadioButton(launcher, translator.translate("Kunden-Programm"));
		
		customerProgsComboBox = new JxComboBox<String>(launcher, null);
		customerProgsComboBox.addSelectionListener(new SelectionListener<String>() {
			@Override
			public void itemGotSelected(String program) {
				listener.programChanged(program);
			}
		});
		
		// The group keeps at most one of the two buttons selected, which produces the DESELECTED
		// event handled above.
		final ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(ascProgsRadioButton);
		buttonGroup.add(customerProgsRadioButton);
		
		// Filled before the panel is shown, so both combo boxes already hold entries when it first
		// appears.
		updatePlugins();
		
		// Column 0 is a fixed 20 px indent and column 1 fills the rest. Radio buttons span both
		// columns and combo boxes sit only in column 1, so each list appears indented under its
		// button.
		setLayout(new TableLayout(new double[][]{
				{20d, TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
		
		setBorder(BorderFactory.createTitledBorder(translator.translate("Programm auswählen")));
		
		add(ascProgsRadioButton, "0,0, 1,0");
		add(ascProgsComboBox, "1,1");
		add(customerProgsRadioButton, "0,2, 1,2");
		add(customerProgsComboBox, "1,3");
	}
	
	/**
	 * Aktualisiert die ASC- und Kundenplugins.
	 */
	public void updatePlugins() {
		updateAscPlugins();
		updateCustomerPlugins();
	}
	
	/**
	 * Lädt die ASC-Plugins (aus dem Verzeichnis "asc_plugin") und aktualisiert die Plugin-Liste.
	 */
	private void updateAscPlugins() {
		// The path is relative to the working directory. The folder is created if absent, so an
		// empty folder gives a list holding only the placeholder.
		final File asc = new File("asc_plugin");
		if (!asc.exists()) {
			asc.mkdir();
		}
		
		ascProgsList.clear();
		// Index 0 is the fallback that setProgramm selects when a name is not found.
		ascProgsList.add(TranslatorTexteEpe.PROGRAMME_AUSWAEHLEN(true));
        // The folder is relative to the working directory. list() returns null if the path is not
        // a readable directory, and then only the placeholder is listed. The filter is case-sensitive,
        // so "A.JAR" is left out.
        final String[] ascFiles = asc.list(new FilenameFilter() {
            @Override
			public boolean accept(final File dir, final String name) {
                return (name.endsWith(".jar") || name.endsWith(".exe") || name.endsWith(".bat"));
            }
        });
        if (ascFiles != null) {
            ascProgsList.addAll(Arrays.asList(ascFiles));
        }
        // The combo box is cleared and refilled from the list. For example, a folder holding
        // a.jar, notes.txt and run.bat gives the placeholder, a.jar and run.bat, in the unsorted
        // order File.list returns.
        ascProgsComboBox.removeAllItems();
        ascProgsComboBox.addAllItems(ascProgsList);
	}
	
	/**
	 * Lädt die Kunden-Plugins (aus dem Verzeichnis "customer_plugin") und aktualisiert die Plugin-Liste.
	 */
	private void updateCustomerPlugins() {
		final File customer = new File("customer_plugin");
		if (!customer.exists()) {
			customer.mkdir();
		}
		
		customerProgsList.clear();
		customerProgsList.add(TranslatorTexteEpe.PROGRAMME_AUSWAEHLEN(true));
		// Same suffix filter as the ASC scan, applied to "customer_plugin".
		customerProgsList.addAll(Arrays.asList(customer.list(new FilenameFilter() {
            @Override
			public boolean accept(final File dir, final String name) {
                return (name.endsWith(".jar") || name.endsWith(".exe") || name.endsWith(".bat"));
            }
        })));
		customerProgsComboBox.removeAllItems();
		customerProgsComboBox.addAllItems(customerProgsList);
	}
	
	/**
	 * Aktiviert/deaktiviert das "ASC" und das "Kunden"-Panel.
	 * 
	 * @param isAscPlugin
	 */
	public void setPluginFolder(final boolean isAscPlugin) {
		// The body runs later on the event thread, so it is not finished when this method returns.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Inside a button group, setSelected(false) alone does not clear a selected
				// button. In the customer case, the second call is what moves the selection, and
				// the ASC listener then reports the switch.
				if (isAscPlugin != ascProgsRadioButton.isSelected()) {
					ascProgsRadioButton.setSelected(isAscPlugin);
					customerProgsRadioButton.setSelected(!isAscPlugin);
				}
				
				// If the flag is set, the overridden setEnabled disables everything. Otherwise
				// only the combo box of the chosen row is enabled, and the radio buttons keep
				// their current state.
				if (listener.isNoSaWithSaExport()) {
					setEnabled(false);
				} else {
					ascProgsComboBox.setEnabled(isAscPlugin);
					customerProgsComboBox.setEnabled(!isAscPlugin);
				}
				
				// Visibility is set again on every call, so the ASC row reappears once the flag is
				// cleared.
				if (listener.isNoSaWithNoSaExport()) {
					ascProgsRadioButton.setVisible(false);
					ascProgsComboBox.setVisible(false);
				} else {
					ascProgsRadioButton.setVisible(true);
					ascProgsComboBox.setVisible(true);
				}
			}
		});
	}
	
	/**
	 * Wählt das übergebene Programm in der aktiven Auswahlliste an.
	 * 
	 * @param program
	 */
	public void setProgramm(final String program) {
		// The combo box is picked by whichever radio button is selected when the queued code runs.
		// A name not in that list, such as "x.jar" with only a.jar present, selects the
		// placeholder.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (ascProgsRadioButton.isSelected()) {
					if (ascProgsComboBox.contains(program)) {
						ascProgsComboBox.setSelectedItem(program);
					} else {
						ascProgsComboBox.setSelectedIndex(0);
					}
				} else {
					if (customerProgsComboBox.contains(program)) {
						customerProgsComboBox.setSelectedItem(program);
					} else {
						customerProgsComboBox.setSelectedIndex(0);
					}
				}
			}
		});
	}
	
	/**
	 * Aktiviert/deaktiviert das ProgrammPanel.
	 * 
	 * @param enabled
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// While this flag is set, setEnabled(true) still disables everything.
		if (listener.isNoSaWithSaExport()) {
			enabled = false;
		}
		
		// Enabling turns on both combo boxes whatever the selected row; setPluginFolder narrows
		// this to one.
		ascProgsRadioButton.setEnabled(enabled);
		ascProgsComboBox.setEnabled(enabled);
		customerProgsRadioButton.setEnabled(enabled);
		customerProgsComboBox.setEnabled(enabled);
		super.setEnabled(enabled);
	}
	
	/**
	 * Setzt für alle Komponenten die EMPS Modulabbild IDs
	 */
	@Override
	public void setEMPSModulAbbildId(String modulAbbildId, ModulabbildArgs... args) {
		// The same id and arguments go to all four child components and then to the panel itself.
		ascProgsRadioButton.setEMPSModulAbbildId(modulAbbildId, args);
		ascProgsComboBox.setEMPSModulAbbildId(modulAbbildId, args);
		customerProgsRadioButton.setEMPSModulAbbildId(modulAbbildId, args);
		customerProgsComboBox.setEMPSModulAbbildId(modulAbbildId, args);
		super.setEMPSModulAbbildId(modulAbbildId, args);
	}
}
