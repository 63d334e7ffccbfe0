/*
 * Shows a document-modal Swing dialog where the session's login is chosen as standard, as a person
 * from the system, or with a set of system and company roles, plus a location, a CRM
 * level-separation element, language, country and optionally developer mode. The constructor
 * builds the widgets through lazy getters, restores the last choice from the "launcher" module
 * properties, and then queues updateEnabledState. Both buttons record which one was pressed and
 * write the current choice back to the same properties. Every radio button, the search panel and
 * the location check box rerun updateEnabledState, which enables or disables the widgets and the
 * OK button. Callers read the result through isOk and the public getters.
 */
package de.belnevex.emps.base.ui.saAnmeldung;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.base.ui.setting.language.LanguageCountryController;
import de.belnevex.emps.base.ui.setting.language.LocaleWrapper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Das Dialogfenster, wo man das Login-Rechte auswählen kann.
 */
public class DialogLoginRechteAuswahl extends JDialog {
	private static final long serialVersionUID = -8916993439747856545L;
	private static final Logger log = LoggerFactory.getLogger(DialogLoginRechteAuswahl.class);
	
	/**
	 * Source of data server, translator, graphics and module properties; every getter below
	 * depends on it.
	 */
	private final LauncherInterface launcherInterface;

	private OkAbbrechenButtonPanel okAbbrechenButtonPanel; 
	/**
	 * Wraps the main panel as the dialog's centre.
	 */
	private final JMABPanel formular;
	/**
	 * Set by the button actions: true for Login, false for Abbrechen; stays false if the dialog is
	 * closed another way.
	 */
	private boolean ok = false;
	private JMABPanel mainPanel;
	private JMABRadioButton standardAnmeldungRadioButton;
	private JMABRadioButton benutzerAnmeldungRadioButton;
	private JMABRadioButton rollenAnmeldungRadioButton;
	private JPanel searchPersonPanelContainer;
	private SearchPersonPanel searchPersonPanel;
	private JMABPanel panelMitSystemUndFirmenrollen;
	/**
	 * One listener instance, shared by all three radio buttons.
	 */
	private ActionListener updateEnabledStateActionListener;
	private JScrollPane rollenScrollPane;
	private JTable rollenTable;
	private RollenTableModel rollenTableModel;
	private TableCellRenderer tableRenderer;
	private JCheckBox checkDeveloperMode;
	/**
	 * Chooses the standard radio button's label and hides the developer-mode check box when true;
	 * it must be set before getMainPanel runs.
	 */
	private final boolean isForKundenAdmin;
	private JxComboBoxPanel<Location> comboBoxLoginStandort;
	private JPanel panelLoginStandort;
	private JCheckBox checkBoxLoginStandort;
	private JxComboBoxPanel<OrganisationsElement> comboBoxLoginCrmOrganisationsElementEbenenTrennung;
	private LanguageCountryController languageCountryController;
	
	/**
	 * Konstruktor
	 * 
	 * @param launcherInterface
	 */
	public DialogLoginRechteAuswahl(LauncherInterface launcherInterface, boolean isForKundenAdmin){
		// The owner is whichever window has focus when the dialog is built, and DOCUMENT_MODAL
		// blocks only that window's document.
		super(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
				"", Dialog.ModalityType.DOCUMENT_MODAL);

		this.isForKundenAdmin = isForKundenAdmin;
		
		this.launcherInterface = launcherInterface;
		
		setLayout(new BorderLayout());
		setTitle(tr("Rechte für die Sitzung wählen"));
		// Header picture of 600 x 70 with the translated title.
		add(launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(launcherInterface.getGraphic().getIconsForNavigation().getAdd(), new Dimension(600, 70), tr("Rechte für die Sitzung wählen"), JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		add(getOKAbbrechenButtonPanel(), BorderLayout.SOUTH);

		formular = new JMABPanel(launcherInterface, new BorderLayout());
		// getMainPanel creates nearly every other widget through its getters, so those fields are
		// filled from here on.
		formular.add(getMainPanel(), BorderLayout.CENTER);
		add(formular, BorderLayout.CENTER);
		
		// pack sizes the dialog from the widgets' preferred sizes, so all of them must be added
		// before this call.
		pack();

		// Hiding, not disposing, keeps the widgets alive so the getters still return the choice
		// after the window closes.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setLocationRelativeTo(null);

		// Enter von außerhalb eines Textfaldes auf "ok" mappen
		getRootPane().setDefaultButton(getOKAbbrechenButtonPanel().getOkButton());

		// Runs after the default selection in getMainPanel, so stored values override the default
		// standard mode and default role.
		loadValues();

		// Only queues the update; it runs after the constructor returns, once loadValues'
		// selections are in place.
		updateEnabledState();
		
		getRootPane().setDefaultButton(null);
	}

	private OkAbbrechenButtonPanel getOKAbbrechenButtonPanel() {
		if(okAbbrechenButtonPanel == null){
			// Built once and reused; the dialog itself is passed as the panel's parent.
			okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true);
			okAbbrechenButtonPanel.setOKButtonAction(createButtonAction(true));
			okAbbrechenButtonPanel.setAbbrechenButtonAction(createButtonAction(false));
			okAbbrechenButtonPanel.setAbbrechenButtonText(tr("Abbrechen"));
			okAbbrechenButtonPanel.setOkButtonText(tr("Login"));
		}
		return okAbbrechenButtonPanel;
	}

	
	/**
	 * Returns the action for one button; the captured flag tells which button fired.
	 */
	private AbstractAction createButtonAction(final boolean ok){
		return new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Both Login and Abbrechen save the current choice; only the ok flag differs.
				DialogLoginRechteAuswahl.this.ok = ok;
				saveValues();				
			}
		};
		
	}
	
	/**
	 * Reads "asc_login" as a semicolon list. A leading "1" means mode;personId;roleIds..., and "2"
	 * means mode;personId;locationId;roleIds.... For example "2;1;42;7;5;9" selects user mode,
	 * person 42, location 7 and roles 5 and 9.
	 */
	private void loadValues() {
		Properties propertiesForModule = launcherInterface.getPropertiesForModule("launcher");

		String property = propertiesForModule.getProperty("asc_login");
		String propertyDeveloper = propertiesForModule.getProperty("asc_login_developer_mode");

		// Boolean.valueOf gives false when the property is missing.
		getCheckDeveloperMode().setSelected(Boolean.valueOf(propertyDeveloper));
		
		if (property != null) {
			String[] properties = property.split(";");
			if (properties.length > 0) {
				if (properties[0].equals("1")) {
					// Mode digit: 0 standard, 1 user, 2 roles. Any other value leaves the default
					// standard selection.
					switch (Integer.parseInt(properties[1])) {
						case 0:
							getStandardAnmeldungRadioButton().setSelected(true);
							break;
						case 1:
							getBenutzerAnmeldungRadioButton().setSelected(true);
							break;
						case 2:
							getRollenAnmeldungRadioButton().setSelected(true);
							break;
						default:
							break;
					}
			
					// A stored "null" or an unknown id throws here and is swallowed, so no person
					// is preselected.
					try {
						getSearchPersonPanel().setObject((Person) launcherInterface.getDataserver().getObject(Long.parseLong(properties[2])));
					} catch (Exception e) {
						// Wenn Exception kommt, wird der spez. Benutzer nicht mehr aufgelassen.
					}
					Set<PersistentEMPSObject> selectedRollen = new HashSet<PersistentEMPSObject>();
					// In format "1" the role ids start at index 3 because there is no location
					// field.
					for (int i = 3; i < properties.length; i++) {
						selectedRollen.add(launcherInterface.getDataserver().getObject(Long.parseLong(properties[i])));
					}
					getRollenTableModel().setSelectedRollen(selectedRollen);
				} else if(properties[0].equals("2")) {
					// Same mode mapping as format "1".
					switch (Integer.parseInt(properties[1])) {
					case 0:
						getStandardAnmeldungRadioButton().setSelected(true);
						break;
					case 1:
						getBenutzerAnmeldungRadioButton().setSelected(true);
						break;
					case 2:
						getRollenAnmeldungRadioButton().setSelected(true);
						break;
					default:
						break;
					}
			
					// A stored "null" person gives a NumberFormatException, which is ignored; a
					// non-person object is logged.
					try {
						getSearchPersonPanel().setObject((Person) launcherInterface.getDataserver().getObject(Long.parseLong(properties[2])));
					} catch (NumberFormatException e ) {
					} catch (ClassCastException e) {
						log.error("Caught Exception", e);
					}
					
					try {
						// A stored "null" location throws NumberFormatException, which skips this
						// whole block, so the check box keeps its initial selected state.
						Location location = (Location) launcherInterface.getDataserver().getObject(Long.parseLong(properties[3]));
						if(location != null) {
							getComboBoxLoginStandort().setSelectedItem(location);
							getCheckBoxLoginStandort().setSelected(true);
						}else if( launcherInterface.getDataserver().getLoggedOnUser().isKundenAdmin()) {
							getCheckBoxLoginStandort().setSelected(false);
						}
						// Sets the person again after the location; this line is skipped when the
						// location id fails to parse.
						getSearchPersonPanel().setObject((Person) launcherInterface.getDataserver().getObject(Long.parseLong(properties[2])));
					} catch (NumberFormatException e) {
					} catch (ClassCastException e) {
					}
					
					Set<PersistentEMPSObject> selectedRollen = new HashSet<PersistentEMPSObject>();
					// String.split drops trailing empty strings, so the ";" written after the last
					// role id adds no empty element to parse.
					for (int i = 4; i < properties.length; i++) {
						selectedRollen.add(launcherInterface.getDataserver().getObject(Long.parseLong(properties[i])));
					}
				
					getRollenTableModel().setSelectedRollen(selectedRollen);
				}
			}
		}
	}

	/**
	 * Always writes format "2": "2;mode;personId or null;locationId or null;" followed by each
	 * selected role id and ";". For example, user mode, person 42, no location and role 5 give
	 * "2;1;42;null;5;".
	 */
	private void saveValues() {
		Properties propertiesForModule = launcherInterface.getPropertiesForModule("launcher");
		propertiesForModule.put("asc_login_developer_mode", String.valueOf(getCheckDeveloperMode().isSelected()));
		
		StringBuffer toBeSaved = new StringBuffer(1000);
		toBeSaved.append("2;");
		// Falls back to 0 (standard) if, unexpectedly, no radio button is selected.
		toBeSaved.append(getStandardAnmeldungRadioButton().isSelected() ? 0 : 
			(getBenutzerAnmeldungRadioButton().isSelected() ? 1 : 
				(getRollenAnmeldungRadioButton().isSelected() ? 2 : 0)));
		toBeSaved.append(";");
		toBeSaved.append((getSearchPersonPanel().getObject() != null ? getSearchPersonPanel().getObject().getId() : "null"));
		toBeSaved.append(";");
		// Uses getLoginLocation, so the location is written as "null" whenever the location check
		// box is cleared.
		toBeSaved.append((getLoginLocation() != null ? getLoginLocation().getId() : "null"));
		toBeSaved.append(";");
		for (PersistentEMPSObject empsObject : getRollenTableModel().getSelectedRollen()) {
			// Null roles are skipped so no "null" id appears among the role ids.
			if (empsObject != null) {
				toBeSaved.append(empsObject.getId());
				toBeSaved.append(";");
			}
		}
		
		propertiesForModule.put("asc_login", toBeSaved.toString());
	}
	
	public boolean isOk() {
		return ok;
	}

	/**
	 * Builds the radio buttons, the nested panels and the role defaults once. Because gbc.gridx is
	 * 0 and gridy keeps its default RELATIVE value, each component goes into the next row of a
	 * single column.
	 */
	private JMABPanel getMainPanel() {
		if(mainPanel == null){
			mainPanel = new JMABPanel(launcherInterface, new GridBagLayout());
			mainPanel.setBorder(BorderFactory.createTitledBorder(tr("Rechte")));
			// The group makes the three login modes mutually exclusive.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getStandardAnmeldungRadioButton());
			buttonGroup.add(getBenutzerAnmeldungRadioButton());
			buttonGroup.add(getRollenAnmeldungRadioButton());
			getStandardAnmeldungRadioButton().setSelected(true);
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weighty = 0;
			gbc.weightx = 0;

			Insets noInsets = new Insets(0, 0, 0, 0);
			// Indents the nested panels by the width of an empty radio button, so they line up
			// under the button text.
			Insets indentInsets = new Insets(0, new JRadioButton("").getPreferredSize().width, 0, 0);

			mainPanel.add(getStandardAnmeldungRadioButton(), gbc);
			mainPanel.add(getBenutzerAnmeldungRadioButton(), gbc);
			gbc.insets = indentInsets;
			mainPanel.add(getSearchPersonPanel(), gbc);
			gbc.insets = noInsets;
			mainPanel.add(getRollenAnmeldungRadioButton(), gbc);
			gbc.insets = indentInsets;
			// Only the role panel takes extra space when the dialog grows.
			gbc.weighty = 1;
			gbc.weightx = 1;
			mainPanel.add(getPanelMitSystemUndFirmenrollen(), gbc);
			gbc.weighty = 0;
			gbc.weightx = 0;
			gbc.insets = noInsets;
			mainPanel.add(getPanelLoginStandort(), gbc);
			gbc.insets = noInsets;
			if(!isForKundenAdmin) {
				mainPanel.add(getCheckDeveloperMode(), gbc);
			}

			// Default role selection is the first system role of type
			// ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT; get(0) needs that role to exist. loadValues
			// may replace this selection later.
			getRollenTableModel().setSelectedRollen(Collections.singleton(launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, new SystemrollenTyp[]{SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT}).get(0)));

			// Passes the general personal access role and the FLM one to the model as the set
			// where at least one must stay selected. The renderer lists this set in its tooltip.
			Set<? super PersistentEMPSObject> rollenOneMustBeSelected = new HashSet<Object>();
			rollenOneMustBeSelected.add(launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, new SystemrollenTyp[]{SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT}).get(0));
			rollenOneMustBeSelected.add(launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, new SystemrollenTyp[]{SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT}).get(0));
			getRollenTableModel().setRollenSetAtLeastOneSelected(rollenOneMustBeSelected);
			
			updateEnabledState();
		}
		return mainPanel;
	}

	private Component getPanelLoginStandort() {
		if(panelLoginStandort== null) {
			// Four columns of 25% each in one row of preferred height, holding location, CRM
			// element, language and country.
			TableLayout tableLayout = new TableLayout(new double[][]{{.25, .25, .25, .25}, {TableLayout.PREFERRED}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			panelLoginStandort= new JPanel(tableLayout);
			panelLoginStandort.setBorder(BorderFactory.createTitledBorder(tr("Allgemein")));

			// The check box is selected here but not added to the panel; getLoginLocation returns
			// the combo's item only while it stays selected.
			getCheckBoxLoginStandort().setSelected(true);

			panelLoginStandort.add(getComboBoxLoginStandort(), "0,0");
			panelLoginStandort.add(getComboBoxLoginCrmOrganisationsElementEbenenTrennung(), "1,0");
			panelLoginStandort.add(getJComboLanguage(), "2,0");
			panelLoginStandort.add(getJComboCountry(), "3,0");
		}
		return panelLoginStandort;
	}

	private JCheckBox getCheckBoxLoginStandort() {
		if(checkBoxLoginStandort == null) {
			// Toggling the check box reruns updateEnabledState.
			checkBoxLoginStandort = new JCheckBox(new AbstractAction(""){
				@Override
				public void actionPerformed(ActionEvent e) {
					updateEnabledState();
				}
			});
		}
		return checkBoxLoginStandort;
	}

	private JxComboBoxPanel<Location> getComboBoxLoginStandort() {
		if(comboBoxLoginStandort == null) {
			// Offers every location known to the data server.
			comboBoxLoginStandort = new JxComboBoxPanel<Location>(launcherInterface, tr("Standort"), launcherInterface.getDataserver().getAllLocations(), null);
		}

		return comboBoxLoginStandort;
	}

	
	private JxComboBoxPanel<OrganisationsElement> getComboBoxLoginCrmOrganisationsElementEbenenTrennung() {
		if(comboBoxLoginCrmOrganisationsElementEbenenTrennung == null) {
			// Eigene Firma holen
			Company companyEigene = launcherInterface.getDataserver().getObjectsByJavaConstant(Company.class, Company.EIGENE);
			// Alle Organisationselemente der Ebene, die der CRM-Ebenentrennungszahl entspricht
			List<OrganisationsElement> allOrganisationsElementeInEbene = companyEigene.getAllOrganisationsElementeInEbene(launcherInterface.getDataserver().getCrmEbenenTrennungZahl());
			
			// Items are the own company's organisation elements on the level given by the server's
			// CRM level-separation number.
			comboBoxLoginCrmOrganisationsElementEbenenTrennung = new JxComboBoxPanel<OrganisationsElement>(launcherInterface, tr("CRM Ebenentrennungselement"), allOrganisationsElementeInEbene, null);
		}
		return comboBoxLoginCrmOrganisationsElementEbenenTrennung;
	}

	/**
	 * Created once and set to the login person, so the language and country combos come from the
	 * same controller.
	 */
	private LanguageCountryController getLanguageCountryController() {
		if(languageCountryController == null) {
			languageCountryController = new LanguageCountryController(launcherInterface);
			languageCountryController.setHasSprache(launcherInterface.getLoginPerson());
		}
		return languageCountryController;
	}

	public JxComboBoxPanel<LocaleWrapper> getJComboCountry() {
		return getLanguageCountryController().getJComboCountry();
	}
	
	public JxComboBoxPanel getJComboLanguage() {
		return getLanguageCountryController().getJComboLanguage();
	}

	private JCheckBox getCheckDeveloperMode() {
		if(checkDeveloperMode == null){
			checkDeveloperMode = new JCheckBox(tr("Entwicklermodus einschalten"));
		}
		return checkDeveloperMode;
	}
	
	/**
	 * Every visible text, including the tooltip format template, goes through the launcher's
	 * translator.
	 */
	private String tr(String string){
		return launcherInterface.getTranslator().translate(string);
	}

	private JMABRadioButton getRollenAnmeldungRadioButton() {
		if (rollenAnmeldungRadioButton == null) {
			rollenAnmeldungRadioButton = new JMABRadioButton(launcherInterface, tr("Mit System- und/oder Firmenrollen anmelden."));
			rollenAnmeldungRadioButton.addActionListener(getUpdateEnabledStateActionListener());
		}
		return rollenAnmeldungRadioButton;
	}

	@SuppressWarnings("deprecation")
	private JRadioButton getBenutzerAnmeldungRadioButton() {
		if (benutzerAnmeldungRadioButton == null) {
			benutzerAnmeldungRadioButton = new JMABRadioButton(launcherInterface, tr("Als Benutzer aus dem System anmelden."));
			benutzerAnmeldungRadioButton.addActionListener(getUpdateEnabledStateActionListener());
		}
		return benutzerAnmeldungRadioButton;
	}

	@SuppressWarnings("deprecation")
	private JRadioButton getStandardAnmeldungRadioButton() {
		if (standardAnmeldungRadioButton == null) {
			// Only the label differs between customer admin and system admin; both register the
			// shared listener.
			if(isForKundenAdmin){
				standardAnmeldungRadioButton = new JMABRadioButton(launcherInterface, tr("Standardanmeldung"));
				standardAnmeldungRadioButton.addActionListener(getUpdateEnabledStateActionListener());
			}else{
				standardAnmeldungRadioButton = new JMABRadioButton(launcherInterface, tr("Als Systemadministrator, SA anmelden."));
				standardAnmeldungRadioButton.addActionListener(getUpdateEnabledStateActionListener());
			}
		}
		return standardAnmeldungRadioButton;
	}

	@SuppressWarnings("unused")
	private JPanel getSearchPersonPanelContainer() {
		if (searchPersonPanelContainer == null) {
			searchPersonPanelContainer = new JMABPanel(launcherInterface, new BorderLayout());
			searchPersonPanelContainer.setBorder(BorderFactory.createTitledBorder(tr("Auswahl des Benutzers")));
			searchPersonPanelContainer.add(getSearchPersonPanel(), BorderLayout.CENTER);
		}
		return searchPersonPanelContainer;
	}

	private SearchPersonPanel getSearchPersonPanel() {
		if (searchPersonPanel == null) {
			// The panel is given a module interface whose only override reports the module name
			// "SKE".
			searchPersonPanel = new SearchPersonPanel(this, new TestModuleInterface() {
				@Override
				public String getModuleName() {
					return "SKE";
				}
			}, launcherInterface);
			searchPersonPanel.setKtmElemente(false);
			// Each change of the chosen person reruns updateEnabledState, so the OK button follows
			// the selection.
			searchPersonPanel.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePerson) {
					updateEnabledState();
				}
			});
		}
		return searchPersonPanel;
	}

	private JMABPanel getPanelMitSystemUndFirmenrollen() {
		if (panelMitSystemUndFirmenrollen == null) {
			panelMitSystemUndFirmenrollen = new JMABPanel(launcherInterface, new BorderLayout());
			panelMitSystemUndFirmenrollen.setBorder(BorderFactory.createTitledBorder(tr("Auswahl der System- und/oder Firmenrollen")));
			panelMitSystemUndFirmenrollen.add(getRollenScrollPane(), BorderLayout.CENTER);
		}
		return panelMitSystemUndFirmenrollen;
	}

	private JScrollPane getRollenScrollPane() {
		if (rollenScrollPane == null) {
			rollenScrollPane = new JScrollPane(getRollenTable());
		}
		return rollenScrollPane;
	}

	private JTable getRollenTable() {
		if (rollenTable == null) {
			rollenTable = new JTable(getRollenTableModel());
			// The sorter lets view rows differ from model rows; the renderer converts the index
			// before asking the model.
			rollenTable.setRowSorter(new TableRowSorter<RollenTableModel>(getRollenTableModel()));
			rollenTable.setDefaultRenderer(Object.class, getTableRenderer());
		}
		return rollenTable;
	}

	private TableCellRenderer getTableRenderer() {
		if(tableRenderer == null){
			// A single renderer instance is reused for every cell, so it resets the tooltip on
			// each call.
			tableRenderer = new DefaultTableCellRenderer(){
				@Override
				public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelected, boolean hasFocus, int row,
						int column) {
					Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					String toolTipText = null;

					// Maps the sorted view row back to the model row, so editability is checked on
					// the right role.
					row = table.getRowSorter().convertRowIndexToModel(row);
					
					if(table.isEnabled()){
						// Column 0 decides whether the whole row is drawn enabled. A row the model
						// won't let the user edit gets the tooltip listing the roles that must
						// stay selected.
						boolean cellEditable = table.getModel().isCellEditable(row, 0);
						ret.setEnabled(cellEditable);
						if(!cellEditable){
							Set<? super PersistentEMPSObject> rollenSetAtLeastOneSelected = getRollenTableModel().getRollenSetAtLeastOneSelected();
							// Capacity estimate of 20 characters per role name.
							StringBuffer rollenStringBuffer = new StringBuffer(rollenSetAtLeastOneSelected.size() * 20);
							for(Object p : rollenSetAtLeastOneSelected){
								rollenStringBuffer.append("<li>").append(p).append("</li>");
							}
							toolTipText = String.format(tr("<html><p><b>Mindestens eine der folgenden Rollen muss ausgewählt sein:</b></p><ul>%s</ul></html>"), rollenStringBuffer.toString());
						}
					}else{
						// When the whole table is disabled (not roles mode), every cell is drawn
						// disabled and has no tooltip.
						ret.setEnabled(false);
					}
					
					setToolTipText(toolTipText);
					
					return ret;
				}
			};
		}
		
		return tableRenderer;
	}

	private RollenTableModel getRollenTableModel() {
		if (rollenTableModel == null) {
			// Model rows are all system roles followed by all company roles.
			List<PersistentEMPSObject> allRollen = new ArrayList<PersistentEMPSObject>();
			allRollen.addAll(launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getAllSystemrollen());
			allRollen.addAll(launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getAllFirmenrollen());
			rollenTableModel = new RollenTableModel(allRollen, launcherInterface);
		}
		return rollenTableModel;
	}

	private ActionListener getUpdateEnabledStateActionListener() {
		if (updateEnabledStateActionListener == null) {
			updateEnabledStateActionListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateEnabledState();
				}
			};
		}
		return updateEnabledStateActionListener;
	}

	/**
	 * Queued with invokeLater, so it reads the widget state after the current event is handled,
	 * including the radio selection just made.
	 */
	private void updateEnabledState() {
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				// The person search works only in user mode, and the role table only in roles
				// mode.
				getSearchPersonPanel().setEnabled(getBenutzerAnmeldungRadioButton().isSelected());
				getRollenScrollPane().setEnabled(getRollenAnmeldungRadioButton().isSelected());
				getRollenTable().setEnabled(getRollenAnmeldungRadioButton().isSelected());
				getRollenTable().getTableHeader().setEnabled(getRollenAnmeldungRadioButton().isSelected());
				
				// In user mode the location is taken from the person rather than chosen freely.
				boolean loginStandortEnabled = ! getBenutzerAnmeldungRadioButton().isSelected();
				getComboBoxLoginStandort().setEnabled(loginStandortEnabled);
				if(! loginStandortEnabled && getSearchPersonPanel().getObject() != null) {
					// Selects the chosen person's location as of the server date.
					getComboBoxLoginStandort().setSelectedItem(getSearchPersonPanel().getObject().getLocationAtDate(launcherInterface.getDataserver().getServerDate()));
				}
				
				// For example, in user mode with no person chosen, the search panel reports real
				// enabled and has no object, so Login stays disabled.
				getOKAbbrechenButtonPanel().getOkButton().setEnabled(!getSearchPersonPanel().isRealEnabled()|| getSearchPersonPanel().getObject() != null);
			}
		});
	}

	/**
	 * Liefert einen Person, falls beim Login-Dialog als Benutzer angemeldet werden sollte.
	 * 
	 * @return
	 */
	public Person getLogonUser() {
		// Returns null unless user mode is selected, even if a person is still shown in the search
		// panel.
		if (getBenutzerAnmeldungRadioButton().isSelected()) {
			return getSearchPersonPanel().getObject();
		}
		return null;
	}

	/**
	 * Gibt <code>true</code> zurueck, wenn normal als Standard angemeldet werden.
	 * 
	 * @return
	 */
	public boolean isLogonAsStandard() {
		// True only when the first radio button, standard or SA, is selected.
		return getStandardAnmeldungRadioButton().isSelected();
	}

	/**
	 * Liefert die ausgewählten Rollen, falls beim Login-Dialog mit Rollen angemeldet werden sollte.
	 * 
	 * @return
	 */
	public Set<PersistentEMPSObject> getLogonRollen() {
		// Returns null unless roles mode is selected. Otherwise it returns the model's selection
		// as the model gives it.
		if (getRollenAnmeldungRadioButton().isSelected()) {
			return getRollenTableModel().getSelectedRollen();
		}
		return null;
	}

	public boolean isDeveloperMode() {
		// Reads the check box directly; it keeps its value even when it is hidden for customer
		// admins.
		return getCheckDeveloperMode().isSelected();
	}

	/**
	 * Liefert den Login-Standort wenn angegeben.
	 * 
	 * @return {@link Location} oder <code>null</code>
	 */
	public Location getLoginLocation() {
		// Returns null whenever the location check box is cleared.
		if(getCheckBoxLoginStandort().isSelected()) {
			return getComboBoxLoginStandort().getSelectedItem();
		}
		return null;
	}
	
	public OrganisationsElement getLoginCrmOrganisationsElementEbenenTrennung() {
		// Returns the combo's current item, whatever login mode is selected.
		return getComboBoxLoginCrmOrganisationsElementEbenenTrennung().getSelectedItem();
	}
}
