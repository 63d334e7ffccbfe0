/*
 * A dialog for picking a recipient and an alternative recipient, each as a company role
 * (Firmenrolle), system role (Systemrolle) or person, plus whether the recipient gets the message
 * as Empfänger, CC or BCC. Each column has three radio buttons in its own ButtonGroup, and the
 * selected button enables only its matching input. Every radio selection, combo commit or person
 * change calls checkHinzufuegenButtonEnabled, which turns the OK and Hinzufügen commands on or
 * off. Callers fill the role lists with setFirmenrollen and setSystemrollen, then read the results
 * from getSelectedObject, getSelectedAlternativObject and getSelectedInformierenEnum. Every
 * component is built lazily by its getter and cached in a field, so all code reaches it through
 * the getter.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.InformierenEnum;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.ButtonGroup;

/**
 * Holds two parallel sets of inputs, the first column for the recipient and the second for its
 * alternative, plus one shared recipient-type combo below them.
 */
public class EmpfaengerObjectHinzufuegenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Each field below stays null until its getter first runs; read them only through the getters.
	 */
	private TableLayout tableLayout;
	private JMABRadioButton firmenrolleRadioButton;
	private JMABRadioButton systemrolleRadioButton;
	private JMABRadioButton personRadioButton;
	private AscComboBox firmenrolleComboBox;
	/**
	 * Feeds firmenrolleComboBox; setFirmenrollen fills it together with its alternative twin.
	 */
	private ListComboBoxModel<Firmenrolle> firmenrolleComboBoxModel;
	private AscComboBox systemrolleComboBox;
	private ListComboBoxModel<Systemrolle> systemrolleComboBoxModel;
	private SearchPersonPanel searchPersonPanel;

	/**
	 * Second column, built the same way as the first but with its own button group, so its choice
	 * is independent of the first column.
	 */
	private JMABRadioButton firmenrolleAlternativRadioButton;
	private JMABRadioButton systemrolleAlternativRadioButton;
	private JMABRadioButton personAlternativRadioButton;
	private AscComboBox firmenrolleAlternativComboBox;
	private ListComboBoxModel<Firmenrolle> firmenrolleAlternativComboBoxModel;
	private AscComboBox systemrolleAlternativComboBox;
	private ListComboBoxModel<Systemrolle> systemrolleAlternativComboBoxModel;
	private SearchPersonPanel searchPersonAlternativPanel;
	
	/**
	 * Offers EMPFAENGER, CC and BCC; a value here is also required before OK and Hinzufügen are
	 * enabled.
	 */
	private AscComboBox empfaengertypComboBox;
	private ListComboBoxModel<InformierenEnum> empfaengertypComboBoxModel;
	
	public EmpfaengerObjectHinzufuegenDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		
		super.setTitle(translate("Empfänger hinzufügen"));
		super.setIcon(getGraphic().getIconsForPerson().getPersonRol().getIconAdd());
		// The action panel type is set before any radio button is created, because creating the
		// first Firmenrolle button selects it and already calls checkHinzufuegenButtonEnabled,
		// which switches the OK and Hinzufügen commands.
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);
		
		super.setSpaceArroundMainPanel(true);

		// The first getter call creates the Firmenrolle button already selected, so the group
		// starts with that option and the other two unselected.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getFirmenrolleRadioButton());
		buttonGroup.add(getSystemrolleRadioButton());
		buttonGroup.add(getPersonRadioButton());

		// A separate group lets the alternative column keep its own selection. Its Firmenrolle
		// button is likewise preselected when it is created.
		ButtonGroup buttonGroupAlternativ = new ButtonGroup();
		buttonGroupAlternativ.add(getFirmenrolleAlternativRadioButton());
		buttonGroupAlternativ.add(getSystemrolleAlternativRadioButton());
		buttonGroupAlternativ.add(getPersonAlternativRadioButton());
		
		// Constraints are "column,row" or "col1,row1,col2,row2". Each radio button spans its
		// 20-pixel indent column and the fill column, while its input sits only in the fill
		// column, so inputs appear indented under their labels.
		getMainPanel().setLayout(getTableLayout());
		
		getMainPanel().add(getFirmenrolleRadioButton(), "0,0,1,0");
		getMainPanel().add(getFirmenrolleComboBox(), "1,1");
		
		getMainPanel().add(getSystemrolleRadioButton(), "0,2,1,2");
		getMainPanel().add(getSystemrolleComboBox(), "1,3");

		getMainPanel().add(getPersonRadioButton(), "0,4,1,4");
		getMainPanel().add(getSearchPersonPanel(), "1,5");
		
		getMainPanel().add(getFirmenrolleAlternativRadioButton(), "2,0,3,0");
		getMainPanel().add(getFirmenrolleAlternativComboBox(), "3,1");
		
		getMainPanel().add(getSystemrolleAlternativRadioButton(), "2,2,3,2");
		getMainPanel().add(getSystemrolleAlternativComboBox(), "3,3");

		getMainPanel().add(getPersonAlternativRadioButton(), "2,4,3,4");
		getMainPanel().add(getSearchPersonAlternativPanel(), "3,5");
		
		// Row 6 is the 3-pixel spacer, so the recipient-type combo sits below both columns and
		// spans all four columns.
		getMainPanel().add(getEmpfaengertypComboBox(), "0,7,3,7");
		
		// By now every lazy getter has run, so pack measures the complete layout.
		super.pack();
	}

	/**
	 * Four columns (20, fill, 20, fill) and eight rows: six preferred-height rows holding three
	 * radio/input pairs, a 3-pixel gap, and a final row for the type combo.
	 */
	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			tableLayout = new TableLayout(new double[][] {
					{20, TableLayout.FILL, 20, TableLayout.FILL},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 3 ,TableLayout.PREFERRED}});
		}
		return tableLayout;
	}

	private JMABRadioButton getFirmenrolleRadioButton() {
		if(firmenrolleRadioButton == null) {
			firmenrolleRadioButton = new JMABRadioButton(getLauncherInterface(), translate("Firmenrolle"));
			// Only the SELECTED event is handled. The button that becomes selected sets the
			// enabled state of all three inputs, so the DESELECTED event of the previous button in
			// the group is not needed.
			firmenrolleRadioButton.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						getFirmenrolleComboBox().setEnabled(true);
						getSystemrolleComboBox().setEnabled(false);
						getSearchPersonPanel().setEnabled(false);
						checkHinzufuegenButtonEnabled();
					}
				}
			});
			// Selecting here fires the listener right away, which enables the Firmenrolle combo
			// and runs the button check. The field is assigned before this call, so getters called
			// again from the listener return this same instance instead of creating another.
			firmenrolleRadioButton.setSelected(true);
		}
		return firmenrolleRadioButton;
	}

	private JMABRadioButton getSystemrolleRadioButton() {
		if(systemrolleRadioButton == null) {
			systemrolleRadioButton = new JMABRadioButton(getLauncherInterface(), translate("Systemrolle"));
			systemrolleRadioButton.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						getFirmenrolleComboBox().setEnabled(false);
						getSystemrolleComboBox().setEnabled(true);
						getSearchPersonPanel().setEnabled(false);
						checkHinzufuegenButtonEnabled();
					}
				}
			});
			
		}
		return systemrolleRadioButton;
	}

	private JMABRadioButton getPersonRadioButton() {
		if(personRadioButton == null) {
			personRadioButton = new JMABRadioButton(getLauncherInterface(), translate("Person"));
			personRadioButton.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						getFirmenrolleComboBox().setEnabled(false);
						getSystemrolleComboBox().setEnabled(false);
						getSearchPersonPanel().setEnabled(true);
						checkHinzufuegenButtonEnabled();
					}
				}
			});
		}
		return personRadioButton;
	}

	private AscComboBox getFirmenrolleComboBox() {
		if(firmenrolleComboBox == null) {
			firmenrolleComboBox = new AscComboBox(getRRMHandler(), getFirmenrolleComboBoxModel());
			// Starts disabled; it is enabled only by its radio button's listener. For the
			// preselected Firmenrolle option, that listener enables it during construction.
			firmenrolleComboBox.setEnabled(false);
			firmenrolleComboBox.addCommitListener(new ComboBoxCommitListener() {
				
				@Override
				public void valueCommited(AscComboBox comboBox) {
					checkHinzufuegenButtonEnabled();
				}
			});
		}
		return firmenrolleComboBox;
	}

	private ListComboBoxModel<Firmenrolle> getFirmenrolleComboBoxModel() {
		if(firmenrolleComboBoxModel == null) {
			firmenrolleComboBoxModel = new ListComboBoxModel<Firmenrolle>() {
				
			private static final long serialVersionUID = 1L;

			@Override
				protected String getDisplayStringForItem(Firmenrolle item) {
					// A null entry is the blank first item added by setFirmenrollen. Only real
					// roles get their long name from Rrm; null falls back to the superclass text.
					if(item != null) {
						return Rrm.getInstance().getLongNameOfFirmenrolle(getLauncherInterface(), item);
					}
					
					return super.getDisplayStringForItem(item);
				}
			};
		}
		return firmenrolleComboBoxModel;
	}
	
	private AscComboBox getSystemrolleComboBox() {
		if(systemrolleComboBox == null) {
			systemrolleComboBox = new AscComboBox(getRRMHandler(), getSystemrolleComboBoxModel());
			systemrolleComboBox.setEnabled(false);
			systemrolleComboBox.addCommitListener(new ComboBoxCommitListener() {
				
				@Override
				public void valueCommited(AscComboBox comboBox) {
					checkHinzufuegenButtonEnabled();
				}
			});
		}
		return systemrolleComboBox;
	}

	private ListComboBoxModel<Systemrolle> getSystemrolleComboBoxModel() {
		if(systemrolleComboBoxModel == null) {
			systemrolleComboBoxModel = new ListComboBoxModel<Systemrolle>() {
				
			private static final long serialVersionUID = 1L;

			@Override
				protected String getDisplayStringForItem(Systemrolle item) {
					if(item != null) {
						return Rrm.getInstance().getLongNameOfSystemrolle(getLauncherInterface(), item);
					}
					
					return super.getDisplayStringForItem(item);
				}
			};
		}
		return systemrolleComboBoxModel;
	}
	
	private SearchPersonPanel getSearchPersonPanel() {
		if(searchPersonPanel == null) {
			searchPersonPanel = new SearchPersonPanel(this, getModuleInterface(), getLauncherInterface());
			searchPersonPanel.setKtmElemente(false);
			// Choosing or clearing a person rechecks the buttons, since person is a valid primary
			// choice only when the panel holds an object.
			searchPersonPanel.addSearchListener(new SearchListener<Person>() {
				
				@Override
				public void objectChanged(Person thePerson) {
					checkHinzufuegenButtonEnabled();
				}
			});
		}
		return searchPersonPanel;
	}

	private JMABRadioButton getFirmenrolleAlternativRadioButton() {
		if(firmenrolleAlternativRadioButton == null) {
			firmenrolleAlternativRadioButton = new JMABRadioButton(getLauncherInterface(), translate("Alternative Firmenrolle"));
			firmenrolleAlternativRadioButton.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						getFirmenrolleAlternativComboBox().setEnabled(true);
						getSystemrolleAlternativComboBox().setEnabled(false);
						getSearchPersonAlternativPanel().setEnabled(false);
						checkHinzufuegenButtonEnabled();
					}
				}
			});
			// Same as the first column: preselecting fires the listener, which enables the
			// alternative Firmenrolle combo. Its check still looks only at the first column and
			// the type combo.
			firmenrolleAlternativRadioButton.setSelected(true);
		}
		return firmenrolleAlternativRadioButton;
	}

	private JMABRadioButton getSystemrolleAlternativRadioButton() {
		if(systemrolleAlternativRadioButton == null) {
			systemrolleAlternativRadioButton = new JMABRadioButton(getLauncherInterface(), translate("Alternative Systemrolle"));
			systemrolleAlternativRadioButton.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						getFirmenrolleAlternativComboBox().setEnabled(false);
						getSystemrolleAlternativComboBox().setEnabled(true);
						getSearchPersonAlternativPanel().setEnabled(false);
						checkHinzufuegenButtonEnabled();
					}
				}
			});
			
		}
		return systemrolleAlternativRadioButton;
	}

	private JMABRadioButton getPersonAlternativRadioButton() {
		if(personAlternativRadioButton == null) {
			personAlternativRadioButton = new JMABRadioButton(getLauncherInterface(), translate("Alternative Person"));
			personAlternativRadioButton.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						getFirmenrolleAlternativComboBox().setEnabled(false);
						getSystemrolleAlternativComboBox().setEnabled(false);
						getSearchPersonAlternativPanel().setEnabled(true);
						checkHinzufuegenButtonEnabled();
					}
				}
			});
		}
		return personAlternativRadioButton;
	}

	private AscComboBox getFirmenrolleAlternativComboBox() {
		if(firmenrolleAlternativComboBox == null) {
			firmenrolleAlternativComboBox = new AscComboBox(getRRMHandler(), getFirmenrolleAlternativComboBoxModel());
			firmenrolleAlternativComboBox.setEnabled(false);
			firmenrolleAlternativComboBox.addCommitListener(new ComboBoxCommitListener() {
				
				@Override
				public void valueCommited(AscComboBox comboBox) {
					checkHinzufuegenButtonEnabled();
				}
			});
		}
		return firmenrolleAlternativComboBox;
	}

	private ListComboBoxModel<Firmenrolle> getFirmenrolleAlternativComboBoxModel() {
		if(firmenrolleAlternativComboBoxModel == null) {
			firmenrolleAlternativComboBoxModel = new ListComboBoxModel<Firmenrolle>() {
				
			private static final long serialVersionUID = 1L;

			@Override
				protected String getDisplayStringForItem(Firmenrolle item) {
					if(item != null) {
						return Rrm.getInstance().getLongNameOfFirmenrolle(getLauncherInterface(), item);
					}
					
					return super.getDisplayStringForItem(item);
				}
			};
		}
		return firmenrolleAlternativComboBoxModel;
	}
	
	private AscComboBox getSystemrolleAlternativComboBox() {
		if(systemrolleAlternativComboBox == null) {
			systemrolleAlternativComboBox = new AscComboBox(getRRMHandler(), getSystemrolleAlternativComboBoxModel());
			systemrolleAlternativComboBox.setEnabled(false);
			systemrolleAlternativComboBox.addCommitListener(new ComboBoxCommitListener() {
				
				@Override
				public void valueCommited(AscComboBox comboBox) {
					checkHinzufuegenButtonEnabled();
				}
			});
		}
		return systemrolleAlternativComboBox;
	}

	private ListComboBoxModel<Systemrolle> getSystemrolleAlternativComboBoxModel() {
		if(systemrolleAlternativComboBoxModel == null) {
			systemrolleAlternativComboBoxModel = new ListComboBoxModel<Systemrolle>() {
				
			private static final long serialVersionUID = 1L;

			@Override
				protected String getDisplayStringForItem(Systemrolle item) {
					if(item != null) {
						return Rrm.getInstance().getLongNameOfSystemrolle(getLauncherInterface(), item);
					}
					
					return super.getDisplayStringForItem(item);
				}
			};
		}
		return systemrolleAlternativComboBoxModel;
	}
	
	private SearchPersonPanel getSearchPersonAlternativPanel() {
		if(searchPersonAlternativPanel == null) {
			searchPersonAlternativPanel = new SearchPersonPanel(this, getModuleInterface(), getLauncherInterface());
			searchPersonAlternativPanel.setKtmElemente(false);
			searchPersonAlternativPanel.addSearchListener(new SearchListener<Person>() {
				
				@Override
				public void objectChanged(Person thePerson) {
					checkHinzufuegenButtonEnabled();
				}
			});
		}
		return searchPersonAlternativPanel;
	}

	private AscComboBox getEmpfaengertypComboBox() {
		if(empfaengertypComboBox == null) {
			empfaengertypComboBox = new AscComboBox(getRRMHandler(), getEmpfaengertypComboBoxModel());
			empfaengertypComboBox.setCaption(translate("Empfänger, CC oder BCC wählen"));
			empfaengertypComboBox.setEnabled(true);
			empfaengertypComboBox.setIsPflichtFeld(true);
			// The AscComboBox constructor above has already pulled in the model with its three
			// values, so EMPFAENGER is a valid item to preselect. As a result, the type condition
			// of the button check is met from the start.
			empfaengertypComboBox.setSelectedItem(InformierenEnum.EMPFAENGER);
		}
		return empfaengertypComboBox;
	}

	private ListComboBoxModel<InformierenEnum> getEmpfaengertypComboBoxModel() {
		if(empfaengertypComboBoxModel == null) {
			empfaengertypComboBoxModel = new ListComboBoxModel<InformierenEnum>() {
				
			private static final long serialVersionUID = 1L;

			@Override
				protected String getDisplayStringForItem(InformierenEnum item) {
					if(item != null) {
						// The enum's name is passed through translate, so the list shows localized
						// text for each type.
						return translate(item.getName());
					}
					
					return super.getDisplayStringForItem(item);
				}
			};
			// Exactly these three values, in this order, with no blank entry, unlike the role
			// models.
			empfaengertypComboBoxModel.addAll(Arrays.asList(InformierenEnum.EMPFAENGER, InformierenEnum.CC, InformierenEnum.BCC));
		}
		return empfaengertypComboBoxModel;
	}
	
	public void setFirmenrollen(Collection<Firmenrolle> firmenrollen) {
		// The list is rebuilt from scratch: clear, then a leading null for "no role", then the
		// given roles. Two roles give three entries, with null first. This method does not call
		// checkHinzufuegenButtonEnabled itself.
		getFirmenrolleComboBoxModel().clear();
		getFirmenrolleComboBoxModel().add(null);
		getFirmenrolleComboBoxModel().addAll(firmenrollen);

		// Both columns receive the same role collection, so the alternative can be any of the same
		// roles.
		getFirmenrolleAlternativComboBoxModel().clear();
		getFirmenrolleAlternativComboBoxModel().add(null);
		getFirmenrolleAlternativComboBoxModel().addAll(firmenrollen);
	}
	
	public void setSystemrollen(Collection<Systemrolle> systemrollen) {
		getSystemrolleComboBoxModel().clear();
		getSystemrolleComboBoxModel().add(null);
		getSystemrolleComboBoxModel().addAll(systemrollen);

		getSystemrolleAlternativComboBoxModel().clear();
		getSystemrolleAlternativComboBoxModel().add(null);
		getSystemrolleAlternativComboBoxModel().addAll(systemrollen);
	}
	
	/**
	 * Returns the value of the input that belongs to the selected radio button of the first
	 * column. Values typed into the disabled inputs are ignored.
	 */
	public PersistentAdmileoObject getSelectedObject() {
		if(getFirmenrolleRadioButton().isSelected()) {
			if(getFirmenrolleComboBox().getSelectedItem() != null) {
				// The combo returns Object, so the selected role is cast to
				// PersistentAdmileoObject to fit the return type.
				return (PersistentAdmileoObject)getFirmenrolleComboBox().getSelectedItem();
			}
		} else if(getSystemrolleRadioButton().isSelected()) {
			if(getSystemrolleComboBox().getSelectedItem() != null) {
				return (PersistentAdmileoObject)getSystemrolleComboBox().getSelectedItem();
			}
		} else if(getPersonRadioButton().isSelected()) {
			if(getSearchPersonPanel().getObject() != null) {
				return getSearchPersonPanel().getObject();
			}
		}
		
		// Reached when the selected option's input is empty, for example when the Systemrolle
		// radio is active but the blank entry is chosen.
		return null;
	}
	
	/**
	 * Mirrors getSelectedObject for the second column and returns null the same way when the
	 * active input is empty. The result is typed as IAbstractPersistentEMPSObject.
	 */
	public IAbstractPersistentEMPSObject getSelectedAlternativObject() {
		if(getFirmenrolleAlternativRadioButton().isSelected()) {
			if(getFirmenrolleAlternativComboBox().getSelectedItem() != null) {
				return (PersistentAdmileoObject)getFirmenrolleAlternativComboBox().getSelectedItem();
			}
		} else if(getSystemrolleAlternativRadioButton().isSelected()) {
			if(getSystemrolleAlternativComboBox().getSelectedItem() != null) {
				return (PersistentAdmileoObject)getSystemrolleAlternativComboBox().getSelectedItem();
			}
		} else if(getPersonAlternativRadioButton().isSelected()) {
			if(getSearchPersonAlternativPanel().getObject() != null) {
				return getSearchPersonAlternativPanel().getObject();
			}
		}
		
		return null;
	}
	
	/**
	 * Can return null only if the type combo was cleared. Otherwise it holds one of the three
	 * model values, starting with EMPFAENGER.
	 */
	public InformierenEnum getSelectedInformierenEnum() {
		return (InformierenEnum)getEmpfaengertypComboBox().getSelectedItem();
	}
	
	/**
	 * Enables OK and Hinzufügen only when the first column's active input has a value and a
	 * recipient type is chosen. The alternative column is not consulted.
	 */
	public void checkHinzufuegenButtonEnabled() {
		boolean enabled = false;

		// Mirrors the branching of getSelectedObject, so the buttons are on exactly when that
		// method would return non-null. Example: Person selected but no person found gives false,
		// and a chosen Systemrolle gives true.
		if(getFirmenrolleRadioButton().isSelected()) {
			if(getFirmenrolleComboBox().getSelectedItem() != null) {
				enabled = true;
			}
		} else if(getSystemrolleRadioButton().isSelected()) {
			if(getSystemrolleComboBox().getSelectedItem() != null) {
				enabled = true;
			}
		} else if(getPersonRadioButton().isSelected()) {
			if(getSearchPersonPanel().getObject() != null) {
				enabled = true;
			}
		}
		
		// A valid recipient is still rejected without a type. For example, a chosen Firmenrolle
		// with the type combo empty leaves both buttons disabled.
		if(enabled && getEmpfaengertypComboBox().getSelectedItem() == null) {
			enabled = false;
		}
		
		// Both commands always get the same state, so neither can add a recipient the other would
		// refuse.
		super.setEnabledByCommand(CommandActions.OK, enabled);
		super.setEnabledByCommand(CommandActions.HINZUFUEGEN, enabled);
	}
}
