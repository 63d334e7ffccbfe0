package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.VAdresse;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 
 * Ein Panel zur Verwendung der Privaten Adresse in einem Wizard
 * 
 */
public class WizardPanelAdressePrivat extends AscWizardPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Das Panel für die Anschrift
	 */
	private AnschriftPanel anschriftPanel;
	/**
	 * Die Adresse welche die Daten enthält
	 */
	private VAdresse vAdresse;
	
	private AscCheckBox checkBoxVerwenden;
	private boolean showVerwenden;
	
	private IVirtualObjectChangeListener listenerVAdresse;
	private IVirtualObjectChangeListener listenerVPerson;
	
	private VPerson vPerson;
	
	/**
	 * Only reachable through the public constructors, which build the layout and subpanels.
	 */
	private WizardPanelAdressePrivat(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}
	
	/**
	 * Erzeuge ein Panel für den Wizard zum eingeben der Privaten Adresse 
	 * 
	 * @param launcherInterface Der LauncherInterface
	 * @param moduleInterface Das ModuleInterface
	 * @param ascWizard Der Wizard
	 */
	public WizardPanelAdressePrivat(LauncherInterface launcherInterface, ModuleInterface moduleInterface, AscWizard ascWizard) {
		this(launcherInterface, moduleInterface, ascWizard, true);
	}
	
	/**
	 * Erzeuge ein Panel mit Auswahlfeldern für die Adresse 
	 * 
	 * @param launcherInterface Der LauncherInterface
	 * @param moduleInterface Das ModuleInterface
	 * @param ascWizard Der Wizard
	 * @param showVerwenden Wenn true wird eine CheckBox zum auswählen der Adresse angezeigt.
	 */
	public WizardPanelAdressePrivat(LauncherInterface launcherInterface, ModuleInterface moduleInterface, AscWizard ascWizard, boolean showVerwenden) {
		// The wizard page title is the translated "Adresse Privat".
		this(launcherInterface, launcherInterface.getTranslator().translate("Adresse Privat"));
		this.showVerwenden = showVerwenden;
		
		// Column 0 fills the width for the address; column 1 at preferred width holds the
		// checkbox.
		double[][] size = {{JxTableLayout.FILL, JxTableLayout.PREFERRED}, { JxTableLayout.FILL }};
		setLayout(new JxTableLayout(size));
		
		anschriftPanel = new AnschriftPanel(launcherInterface, moduleInterface, ascWizard);
		anschriftPanel.addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				setNextButtonEnabled(getNextButtonEnabled());
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				setNextButtonEnabled(getNextButtonEnabled());
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});
		add(anschriftPanel, "0,0");

		//Wenn die Checkbox angezeigt werden soll oder nicht
		if(showVerwenden) {
			anschriftPanel.setBorder(BorderFactory.createTitledBorder(""));
			
			String caption = launcherInterface.getTranslator().translate("Verwenden");
			checkBoxVerwenden = new AscCheckBox(launcherInterface, caption);
			// Starts selected, so by default the address is used and must be complete before Next.
			checkBoxVerwenden.setSelected(true);
			checkBoxVerwenden.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Unticking disables the address fields and allows Next regardless of their
					// contents.
					anschriftPanel.setEnabled(checkBoxVerwenden.isSelected());
					setNextButtonEnabled(getNextButtonEnabled());
				}
			});
			add(checkBoxVerwenden, "1,0");
		}

		// Starts with an empty address, so vAdresse is never null afterwards and
		// getNextButtonEnabled runs once at construction.
		setVAdresse(new VAdresse());
	}
	
	/**
	 * Setze die anzuzeigende Adresse.
	 * Jede Veraenderung in dieser Adresse wird beobachtet.
	 * 
	 * @param vAdresse
	 */
	public void setVAdresse(VAdresse vAdresse) {
		//listener entfernen
		if(this.vAdresse != null) {
			// Reuses the same listener instance so removal matches the earlier add.
			this.vAdresse.removeIVirtualObjectChangeListener(getListenerForVAdresse());
		}
		
		//setten
		this.vAdresse = vAdresse;
		// A null vAdresse throws a NullPointerException here.
		this.vAdresse.addIVirtualObjectChangeListener(getListenerForVAdresse());

		//set to subpanel
		anschriftPanel.setVAdresse(vAdresse);
		
		//Check
		setNextButtonEnabled(getNextButtonEnabled());
	}
	
	public void setVPerson(VPerson vPerson) {
		if(this.vPerson != null) {
			// Switching persons detaches the old one so its name changes no longer reach the
			// address.
			this.vPerson.removeIVirtualObjectChangeListener(getLIstenerForVPerson());
		}
		
		this.vPerson = vPerson;
		// A null vPerson throws a NullPointerException here.
		this.vPerson.addIVirtualObjectChangeListener(getLIstenerForVPerson());
		
		setNextButtonEnabled(getNextButtonEnabled());
	}
	
	@Override
	protected boolean getNextButtonEnabled() {
		// Completeness only checks for null values; an empty string still counts as filled in.
		if(showVerwenden) {
			if(checkBoxVerwenden != null && checkBoxVerwenden.isSelected()) {
				return anschriftPanel.getNameValue() != null &&
						anschriftPanel.getStrasseValue() != null &&
						anschriftPanel.getCountryValue() != null &&
						anschriftPanel.getPlzValue() != null &&
						anschriftPanel.getOrtValue() != null;
			} else {
				return true;
			}
		} else {
			return anschriftPanel.getNameValue() != null &&
					anschriftPanel.getStrasseValue() != null &&
					anschriftPanel.getCountryValue() != null &&
					anschriftPanel.getPlzValue() != null &&
					anschriftPanel.getOrtValue() != null;
		}
	}
	
	/**
	 * Entscheide ob die angezeigte Adresse verwendet werden soll.
	 * 
	 * @return true, wenn die Checkbox nicht angezeigt wird oder wenn die Checkbox angeklickt ist.
	 */
	public boolean verwenden() {
		// Without the checkbox the address is always used.
		if(checkBoxVerwenden != null) {
			return checkBoxVerwenden.isSelected();
		} else {
			return true;
		}
	}
	
	private IVirtualObjectChangeListener getListenerForVAdresse() {
		if(listenerVAdresse == null) {
			listenerVAdresse = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					setNextButtonEnabled(getNextButtonEnabled());
				}
			};
		}
		
		return listenerVAdresse;
	}
	
	private IVirtualObjectChangeListener getLIstenerForVPerson() {
		if(listenerVPerson == null) {
			listenerVPerson = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					// Any change to the person rewrites Name1 with the full name, which reaches
					// the name field through AnschriftPanel's VADRESSE_NAME1 handling.
					String nameKomplett = vPerson.getFullName();
					vAdresse.setName1(nameKomplett);
				}
			};
		}
		
		return listenerVPerson;
	}
}
