/*
 * Shows a notice and a confirm button while the selected KontoElement is flagged as imported, and
 * hides itself otherwise. setCurrentElement moves the object listener to the new element and sets
 * visibility from its flag. Pressing the button clears the flag, and attributeChanged shows or
 * hides the panel whenever a KontoElement reports an is_importiert change. The button and text
 * field are built lazily by their getters and reused afterwards.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import javax.swing.BorderFactory;

/**
 * Dieses Panel wird angezeigt, wenn die Konfiguration noch nicht abgeschlossen
 * wurde und der Nutzer mit dem Button bestaetigen muss.
 */
public class KontoNichtKonfiguriertPanel extends JMABPanel implements EMPSObjectListener {
	public KontoNichtKonfiguriertPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		initLayout();
		// Starting with no element leaves the panel hidden until setCurrentElement supplies an
		// imported account.
		setCurrentElement(null);
	}

	private void initLayout() {
		setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.PREFERRED, JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED } }));

		setBorder(BorderFactory.createTitledBorder(""));

		// The button takes its preferred width in column 0 and the text field fills the rest of
		// the row.
		add(getKonfigurationAbgeschlossenButton(), "0,0");
		add(getKonfigurationNichtAbgeschlossenTextField(), "1,0");
	}

	// diese Methode muss aufgerufen werden, wenn ein neues Element ausgewaehlt
	// wurde
	public void setCurrentElement(KontoElement element) {
		// Unregistering first stops events from an element that is no longer shown from reaching
		// this panel.
		if (currentElement != null) {
			currentElement.removeEMPSObjectListener(this);
		}

		currentElement = element;

		if (currentElement != null) {
			currentElement.addEMPSObjectListener(this);
		}

		// Wenn das Konto im Baum ausgewaehlt ist und importiert ist, dann wird
		// das Panel angezeigt,
		// ansonsten wird es versteckt
		if (currentElement != null && currentElement.getIsImportiert()) {
			setVisible(true);
		} else {
			setVisible(false);
		}
	}

	/******************************** private Methoden *******************************************************/

	private KontoElement getCurrenElement() {
		return currentElement;
	}

	/************************************** Getter fuer Komponenten *******************************************/

	public JMABButton getKonfigurationAbgeschlossenButton() {
		// Created on the first call; later calls return the same button with its single action
		// listener.
		if (konfigurationAbgeschlossenButton == null) {
			konfigurationAbgeschlossenButton = new JMABButton(launcher);
			konfigurationAbgeschlossenButton.setIcon(launcher.getGraphic().getIconsForNavigation().getOk());
			konfigurationAbgeschlossenButton.setText(tr("Konfiguration abgeschlossen"));
			konfigurationAbgeschlossenButton.setToolTipText(tr("Konfiguration abgeschlossen"), tr("Die Konfiguration dieses Elementes abschließen"));
			// Clears the imported flag of the current element; if the element reports this as
			// is_importiert, attributeChanged then hides the panel.
			konfigurationAbgeschlossenButton.addActionListener((evt) -> getCurrenElement().setIsImportiert(false));
		}
		return konfigurationAbgeschlossenButton;
	}

	public AscTextField<String> getKonfigurationNichtAbgeschlossenTextField() {
		if (konfigurationNichtAbgeschlossenTextField == null) {
			// Read-only and borderless, so the notice reads like a label beside the button.
			konfigurationNichtAbgeschlossenTextField = new TextFieldBuilderText(launcher, launcher.getTranslator())
			.editable(false)
			.get();
			konfigurationNichtAbgeschlossenTextField.setBorder(null);
			konfigurationNichtAbgeschlossenTextField.setValue(tr("Dieses Element wurde importiert. Die Konfiguration ist noch nicht abgeschlossen."));
		}
		return konfigurationNichtAbgeschlossenTextField;
	}

	/************************************** Members *********************************************************/

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Element this panel is registered on as listener; null when nothing is selected.
	 */
	private KontoElement currentElement;

	private JMABButton konfigurationAbgeschlossenButton;
	private AscTextField<String> konfigurationNichtAbgeschlossenTextField;

	// falls die Variable "is_importiert" geaendert wurde 
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// zuerst checken, ob ueberhaupt das richtige Objekt geaendert wurde
		if (theObject instanceof KontoElement) {
			// Visibility follows the KontoElement that sent the event, and the attribute name is
			// compared ignoring case.
			KontoElement kontoElemenet = (KontoElement)theObject;
			// checken, ob es auch die richtige Variable war
			if (attribute.equalsIgnoreCase("is_importiert")) {
				if (kontoElemenet.getIsImportiert()) { setVisible(true); }
				else { setVisible(false);  }
			}
		}
	}

	/************************************** untuetzende Methoden ********************************************/

	private String tr(String text) {
		// Every visible string passes through the launcher's translator.
		return launcher.getTranslator().translate(text);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}
}
