/*
 * A document-modal dialog in which the user picks exactly one of a company role, a system role or
 * a person and hands it to an AddRechteToDkDialogInterface. The two role combo boxes are filled
 * from that interface. While the dialog is visible, it listens to the interface's
 * Dokumentenkategorie and removes or restores combo entries when DokumentenkategorieRecht objects
 * for that category are created or deleted. checkHinzufuegenButtonEnabled keeps the OK action
 * enabled only while the active choice holds a value. The OK button carries a
 * RechtHinzufuegenAction built with this dialog.
 */
package de.belnevex.emps.dke.dokumentenkategorien.rechte;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class AddRechteToDkDialog extends JDialog implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final Window parentWindow;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	private final AddRechteToDkDialogInterface addRechteToDkDialogInterface;
	private JMABRadioButton firmenrolleRadioButton;
	private JxComboBox<Firmenrolle> firmenrolleComboBox;
	private JMABRadioButton systemrolleRadioButton;
	private JxComboBox<Systemrolle> systemrolleComboBox;
	private JMABRadioButton personRadioButton;
	private SearchPersonPanel searchPersonPanel;
	private final ModuleInterface moduleInterface;
	
	public AddRechteToDkDialog(Window parent, ModuleInterface module, LauncherInterface launcherInterface, AddRechteToDkDialogInterface addRechteToDkDialogInterface) {
		// DOCUMENT_MODAL blocks input to the other windows of the same document, and
		// setVisible(true) does not return until the dialog is hidden.
		super(parent, launcherInterface.getTranslator().translate("Rollen hinzufügen"), Dialog.ModalityType.DOCUMENT_MODAL);
		this.moduleInterface = module;
		this.launcherInterface = launcherInterface;
		this.parentWindow = parent;
		this.addRechteToDkDialogInterface = addRechteToDkDialogInterface;	
		setLayout(new BorderLayout());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(parentWindow);
		
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, false);
		okAbbrechenButtonPanel.setOKButtonAction(new RechtHinzufuegenAction(this.launcherInterface, this));
		// The cancel button is relabelled "Schließen" ("close").
		okAbbrechenButtonPanel.setAbbrechenButtonText(this.launcherInterface.getTranslator().translate("Schließen"));

		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForNavigation().getAdd(), new Dimension(300, 70), "Rollen hinzufügen", JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		
		
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][]{
				{TableLayout.FILL}, 
				{TableLayout.PREFERRED}}));
		
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		// getPanel must run after okAbbrechenButtonPanel exists. It preselects the company-role
		// button, and that button's listener calls checkHinzufuegenButtonEnabled, which reads the
		// OK button.
		panelFormular.add(getPanel(), "0,0");
		
		add(panelFormular);
		
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
		
		setVisible(false);
		// pack gives the dialog its size here; the setVisible override centres it again on each
		// show, once that size is known.
		pack();
	}
	
	private JPanel getPanel() {
		// Column 0 is a 20-pixel indent. Each radio button spans both columns in its own row, and
		// its control sits in column 1 of the row below.
		final JPanel panel = new JPanel(new TableLayout(new double[][]{
				{20, TableLayout.FILL}, 
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
		panel.setBorder(BorderFactory.createTitledBorder("Rolle/Person auswählen"));
		
		// Firmenrolle
		firmenrolleRadioButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Firmenrolle"));
		firmenrolleRadioButton.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Enables only the control that belongs to this option and then rechecks the OK
				// action; the other two listeners follow the same pattern for their own controls.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					firmenrolleComboBox.setEnabled(true);
					systemrolleComboBox.setEnabled(false);
					searchPersonPanel.setEnabled(false);
					checkHinzufuegenButtonEnabled();
				}
			}
		});
				
		// Not disabled here, unlike the system-role combo, because the company-role option is the
		// one preselected below.
		firmenrolleComboBox = new JxComboBox<Firmenrolle>(launcherInterface, addRechteToDkDialogInterface.getAllAllowedFirmenrollen(), null);
		firmenrolleComboBox.setEditable(false);
		firmenrolleComboBox.setRenderer(Rrm.getInstance().getFirmenrollenComboBoxRenderer(launcherInterface));
		firmenrolleComboBox.setEditor(Rrm.getInstance().getFirmenrollenComboBoxEditor(launcherInterface));
		
		// Picking a role can turn the OK action on, so its enabled state is re-evaluated on each
		// selection.
		firmenrolleComboBox.addSelectionListener(new SelectionListener<Firmenrolle>() {

			@Override
			public void itemGotSelected(Firmenrolle theObject) {
				checkHinzufuegenButtonEnabled();
			}
		});
		
		// Systemrolle
		systemrolleRadioButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Systemrolle"));
		systemrolleRadioButton.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					firmenrolleComboBox.setEnabled(false);
					systemrolleComboBox.setEnabled(true);
					searchPersonPanel.setEnabled(false);
					checkHinzufuegenButtonEnabled();
				}
			}
		});
				
		systemrolleComboBox = new JxComboBox<Systemrolle>(launcherInterface, addRechteToDkDialogInterface.getAllAllowedSystemrollen(), null);
		systemrolleComboBox.setEnabled(false);
		systemrolleComboBox.setRenderer(Rrm.getInstance().getSystemrollenComboBoxRenderer(launcherInterface));
		systemrolleComboBox.setEditor(Rrm.getInstance().getSystemrollenComboBoxEditor(launcherInterface));
		
		systemrolleComboBox.addSelectionListener(new SelectionListener<Systemrolle>() {

			@Override
			public void itemGotSelected(Systemrolle theObject) {
				checkHinzufuegenButtonEnabled();
			}
		});
		
		// Person
		personRadioButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Person"));
		personRadioButton.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					firmenrolleComboBox.setEnabled(false);
					systemrolleComboBox.setEnabled(false);
					searchPersonPanel.setEnabled(true);
					checkHinzufuegenButtonEnabled();
				}
			}
		});
				
		searchPersonPanel = new SearchPersonPanel(this, moduleInterface, launcherInterface);
		searchPersonPanel.setKtmElemente(false);
		// A person being found or cleared changes whether the person option has a value, so the OK
		// state is rechecked.
		searchPersonPanel.addSearchListener(new SearchListener<Person>() {
			
			@Override
			public void objectChanged(Person thePerson) {
				checkHinzufuegenButtonEnabled();
			}
		});
				
		ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add(firmenrolleRadioButton);
		buttonGroup1.add(systemrolleRadioButton);
		buttonGroup1.add(personRadioButton);
		
		// Must come after all three controls exist, because the listener this triggers disables
		// the system-role combo and the person panel and then checks the OK action.
		firmenrolleRadioButton.setSelected(true);		

		panel.add(firmenrolleRadioButton, "0,0,1,0");
		panel.add(firmenrolleComboBox, "1,1");
		panel.add(systemrolleRadioButton, "0,2,1,2");
		panel.add(systemrolleComboBox, "1,3");
		panel.add(personRadioButton, "0,4,1,4");
		panel.add(searchPersonPanel, "1,5");
		
		return panel;
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Recentres on each show or hide; when the dialog becomes visible it starts listening to
		// the category, and when hidden it stops, so combo updates happen only while it is shown.
		this.setLocationRelativeTo(parentWindow);
		if (visible) {
			addRechteToDkDialogInterface.getDokumentenkategorie().addEMPSObjectListener(this);
		} else {
			addRechteToDkDialogInterface.getDokumentenkategorie().removeEMPSObjectListener(this);
		}
		super.setVisible(visible);
	}
	
	@Override
	public void dispose() {
		// Window closing with DISPOSE_ON_CLOSE goes through dispose rather than setVisible(false),
		// so the listener is also removed here.
		addRechteToDkDialogInterface.getDokumentenkategorie().removeEMPSObjectListener(this);
		super.dispose();
	}
	
	/**
	 * Enabled only when the selected option has a value. For example, with "Systemrolle" selected
	 * and no system role chosen, the result is false. The state is set on the OK button's Action,
	 * so any other component sharing that action follows it too.
	 */
	public void checkHinzufuegenButtonEnabled() {
		boolean enabled = false;
		if (firmenrolleRadioButton.isSelected()) {
			if (firmenrolleComboBox.getSelectedItem() != null) {
				enabled = true;
			}
		} else if (systemrolleRadioButton.isSelected()) {
			if (systemrolleComboBox.getSelectedItem() != null) {
				enabled = true;
			}
		} else if (personRadioButton.isSelected()) {
			if (searchPersonPanel.getObject() != null) {
				enabled = true;
			}
		}
		
		okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(enabled);
	}
	
	/**
	 * Takes the value of the active option and does nothing if it is null. After a role or person
	 * is handed over, both combo boxes are rebuilt from the interface's current allowed lists,
	 * while the person search panel is left as it is.
	 */
	public void addToRechteList() {
		PersistentEMPSObject recht = null;
		if (firmenrolleRadioButton.isSelected()) {
			recht = (PersistentEMPSObject) firmenrolleComboBox.getSelectedItem();
		} else if (systemrolleRadioButton.isSelected()) {
			recht = (PersistentEMPSObject) systemrolleComboBox.getSelectedItem();
		} else if (personRadioButton.isSelected()) {
			recht = searchPersonPanel.getObject();
		}
		if (recht != null) {
			addRechteToDkDialogInterface.addToRechteList(recht);
			firmenrolleComboBox.removeAllItems();
			firmenrolleComboBox.addAllItems(addRechteToDkDialogInterface.getAllAllowedFirmenrollen());
			systemrolleComboBox.removeAllItems();
			systemrolleComboBox.addAllItems(addRechteToDkDialogInterface.getAllAllowedSystemrollen());
		}
	}
	
	/**
	 * Attribute changes are ignored; only creation and deletion of rights affect the combo boxes.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object objectNew) {
		
		
	}
	/**
	 * Only rights of this dialog's category count, compared with equals. A newly created company
	 * or system role right removes that role from its combo, so it cannot be chosen twice. A
	 * person right changes no list, but the OK state is still rechecked.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof DokumentenkategorieRecht) {
			DokumentenkategorieRecht dokumentenkategorieRecht = (DokumentenkategorieRecht) theObject;
			if (addRechteToDkDialogInterface.getDokumentenkategorie().equals(dokumentenkategorieRecht.getDokumentenkategorie())) {
				if(dokumentenkategorieRecht.getRecht() instanceof Firmenrolle) {
					firmenrolleComboBox.removeItem(dokumentenkategorieRecht.getRecht());
				} else if (dokumentenkategorieRecht.getRecht() instanceof Systemrolle) {
					systemrolleComboBox.removeItem(dokumentenkategorieRecht.getRecht());
				}
				checkHinzufuegenButtonEnabled();
			}
		}
	}
	/**
	 * Deleting a right of this category puts its company or system role back into the matching
	 * combo so it can be assigned again, then rechecks the OK state.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof DokumentenkategorieRecht) {
			DokumentenkategorieRecht dokumentenkategorieRecht = (DokumentenkategorieRecht) theObject;
			if (addRechteToDkDialogInterface.getDokumentenkategorie().equals(dokumentenkategorieRecht.getDokumentenkategorie())) {
				if(dokumentenkategorieRecht.getRecht() instanceof Firmenrolle) {
					firmenrolleComboBox.addItem((Firmenrolle) dokumentenkategorieRecht.getRecht());
				} else if (dokumentenkategorieRecht.getRecht() instanceof Systemrolle) {
					systemrolleComboBox.addItem((Systemrolle) dokumentenkategorieRecht.getRecht());
				}				
				checkHinzufuegenButtonEnabled();
			}
		}
	}

	/**
	 * These three accessors let other classes read which option is active without reaching the
	 * radio buttons themselves.
	 */
	public boolean isFirmenrolleRadioButtonSelected() {
		return firmenrolleRadioButton.isSelected();
	}
	
	public boolean isSystemrolleRadioButtonSelected() {
		return systemrolleRadioButton.isSelected();
	}
	
	public boolean isPersonRadioButtonSelected() {
		return personRadioButton.isSelected();
	}
}
