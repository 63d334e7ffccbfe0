/*
 * Edits one PaamAufgabenart through a name and description text panel, a workflow combo box, a
 * Bewertungsklasse combo box, a Fehlerklassenpflicht check box and an icon button, each built
 * lazily by its getter and then reused. User edits reach the object through listeners, while
 * attributeChanged pushes changes made elsewhere back into the widgets. The combo box listeners
 * and the icon and check box handlers write to the object passed to setObject, so setObject must
 * run before the user works with the panel. Created or deleted workflows and Bewertungsklassen,
 * reported by the dataserver, cause the matching combo box to be refilled.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenart;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.PaamButtonIcon;
import de.belnevex.emps.base.ui.paam.PaamButtonIconListener;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.BorderFactory;

/**
 * Panel, in welchem eine Aufgabenart editiert werden kann
 */
public class AufgabenartBasisPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private Text_Multilanguage nameBeschreibungPanel;
	private JMABComboBox workflowCombobox;
	private JMABComboBox bewertungsklasseCombobox;
	private ActionListener workflowComboboxActionListener;
	private ActionListener bewertungsklasseComboboxActionListener;
	/**
	 * Second listener on the Bewertungsklasse combo box; it only toggles whether the
	 * Fehlerklassenpflicht check box is enabled.
	 */
	private ActionListener bewertungsklasseComboboxActionListener2;
	private PaamButtonIcon paamButtonIconPanel;
	private JMABCheckBox fehlerklassenpflichtChecker;
	/**
	 * Object being edited; null until setObject receives a PaamAufgabenart.
	 */
	private PaamAufgabenart paamAufgabenart;
	private ItemListener fehlerklassenpflichtCheckerItemListener;

	public AufgabenartBasisPanel(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// Two columns of half the width each and four rows of preferred height, with a gap of 3 in
		// both directions.
		double tlSize[][] = {
				{ 0.5, 0.5 },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
		TableLayout layout = new TableLayout(tlSize);
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);

		setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BASISDATEN(true)));

		// The constraint "0,0,1,0" spans columns 0 to 1 of row 0, so the text panel takes the full
		// width.
		add(getNameBeschreibungPanel(), "0,0,1,0");

		JMABPanel workflowPanel = new JMABPanel(getLauncherInterface(), new BorderLayout());
		workflowPanel.add(getWorkflowCombobox());
		workflowPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.WORKFLOW(true)));
		add(workflowPanel, "0,1");

		JMABPanel fehlerklassenPanel = new JMABPanel(getLauncherInterface(), new BorderLayout());
		fehlerklassenPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.PFLICHTANGABE_FEHLERKLASSE(true)));
		fehlerklassenPanel.add(getFehlerklassenpflichtChecker());
		add(fehlerklassenPanel, "1,1");

		JMABPanel bewertungsklassePanel = new JMABPanel(getLauncherInterface(), new BorderLayout());
		bewertungsklassePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BEWERTUNGSKLASSE(true)));
		bewertungsklassePanel.add(getBewertungsklasseCombobox());
		add(bewertungsklassePanel, "0,2");

		JMABPanel iconPanel = new JMABPanel(getLauncherInterface(), new BorderLayout());
		iconPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ICON(true)));
		iconPanel.add(getPaamButtonIconPanel());
		add(iconPanel, "1,2");

	}

	private Text_Multilanguage getNameBeschreibungPanel() {
		if (nameBeschreibungPanel == null) {
			// The three true flags are passed as given; the panel is bound to the object later in
			// setObject.
			nameBeschreibungPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, true, true);
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		}
		return nameBeschreibungPanel;
	}

	private JMABComboBox getWorkflowCombobox() {
		if (workflowCombobox == null) {
			workflowCombobox = new JMABComboBox(getLauncherInterface());
		}
		return workflowCombobox;
	}

	/**
	 * The listener is bound to paamAufgabenart when it is created, so setObject clears the cached
	 * one to have it rebuilt for each new object.
	 */
	private ActionListener getWorkflowComboboxActionListener() {
		if (workflowComboboxActionListener == null) {
			workflowComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamAufgabenart, PaamWorkflow.class);
		}
		return workflowComboboxActionListener;
	}

	private JMABComboBox getBewertungsklasseCombobox() {
		if (bewertungsklasseCombobox == null) {
			bewertungsklasseCombobox = new JMABComboBox(getLauncherInterface());
		}
		return bewertungsklasseCombobox;
	}

	/**
	 * Like the workflow listener, bound to the object current at creation and rebuilt after
	 * setObject clears it.
	 */
	private ActionListener getBewertungsklasseComboboxActionListener() {
		if (bewertungsklasseComboboxActionListener == null) {
			bewertungsklasseComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamAufgabenart,
					PaamBewertungsklasse.class);
		}
		return bewertungsklasseComboboxActionListener;
	}

	// Die Fehlerklassenpflicht ist nur bei gewaehlter Bewertungsklasse aenderbar
	private ActionListener getBewertungsklasseComboboxActionListener2() {
		if (bewertungsklasseComboboxActionListener2 == null) {
			bewertungsklasseComboboxActionListener2 = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Disables first and re-enables only when an item is selected, so an empty
					// selection leaves the check box locked; setObject applies the same rule.
					getFehlerklassenpflichtChecker().setEnabled(false);
					if (getBewertungsklasseCombobox().getSelectedItem() != null) {
						getFehlerklassenpflichtChecker().setEnabled(true);
					}
				}
			};
		}
		return bewertungsklasseComboboxActionListener2;
	}

	private PaamButtonIcon getPaamButtonIconPanel() {
		if (paamButtonIconPanel == null) {
			paamButtonIconPanel = new PaamButtonIcon(getLauncherInterface(), getLauncherInterface().getTranslator(), getModuleInterface().getFrame(),
					new PaamButtonIconListener() {

						@Override
						public void bildChanged(byte[] icon) {
							// Writes only when ObjectUtils.equals reports a difference, so handing
							// the stored icon back to the panel leaves the object untouched.
							if (!ObjectUtils.equals(icon, paamAufgabenart.getIcon())) {
								paamAufgabenart.setIcon(icon);
							}
						}
					});
		}
		return paamButtonIconPanel;
	}

	/**
	 * The item listener is attached once, when the check box is first created.
	 */
	public JMABCheckBox getFehlerklassenpflichtChecker() {
		if (fehlerklassenpflichtChecker == null) {
			fehlerklassenpflichtChecker = new JMABCheckBox(getLauncherInterface(),
					TranslatorTexteAsm.EINE_FEHLERKLASSE_MUSS_ANGEGEBEN_WERDEN(true));
			fehlerklassenpflichtChecker.addItemListener(getFehlerklassenpflichtCheckelItemListener());
		}
		return fehlerklassenpflichtChecker;

	}

	private ItemListener getFehlerklassenpflichtCheckelItemListener() {
		if (fehlerklassenpflichtCheckerItemListener == null) {
			fehlerklassenpflichtCheckerItemListener = new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// SELECTED maps to true; any other state change, i.e. DESELECTED, maps to
					// false.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						paamAufgabenart.setIsFehlerklassenpflicht(true);
					} else {
						paamAufgabenart.setIsFehlerklassenpflicht(false);
					}
				}
			};
		}
		return fehlerklassenpflichtCheckerItemListener;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Listeners are only registered in setObject, so without an object there is nothing to
		// remove.
		if (this.paamAufgabenart != null) {
			paamAufgabenart.removeEMPSObjectListener(this);
			getLauncherInterface().getDataserver().removeEMPSObjectListener(this);
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject o) {
		// Any other object type is ignored and the previous object stays in place.
		if (!(o instanceof PaamAufgabenart)) {
			return;
		}

		this.paamAufgabenart = (PaamAufgabenart) o;
		// Registers on the object for its attribute changes and on the dataserver for created and
		// deleted objects.
		this.paamAufgabenart.addEMPSObjectListener(this);
		getLauncherInterface().getDataserver().addEMPSObjectListener(this);

		getNameBeschreibungPanel().setObject(paamAufgabenart);

		// Clearing the cached listeners makes the getters below build new ones bound to this
		// object instead of the previous one.
		workflowComboboxActionListener = null;
		bewertungsklasseComboboxActionListener = null;

		ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabenart, PaamWorkflow.class,
				getLauncherInterface().getDataserver().getPaamManagement().getAllPaamWorkflows(), getWorkflowCombobox(),
				getWorkflowComboboxActionListener(), true, true);

		// Both listeners are attached: the first writes the selection to the object, the second
		// enables or disables the check box.
		ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabenart, PaamBewertungsklasse.class,
				getLauncherInterface().getDataserver().getPaamManagement().getAllPaamBewertungsklassenGruppen(), getBewertungsklasseCombobox(),
				Arrays.asList(getBewertungsklasseComboboxActionListener(), getBewertungsklasseComboboxActionListener2()), true, true);

		// Reset first so that an object without an icon does not keep showing the previous
		// object's icon.
		getPaamButtonIconPanel().setObject(null);
		if (paamAufgabenart.getIcon() != null) {
			getPaamButtonIconPanel().setObject(paamAufgabenart.getIcon());
		}

		getFehlerklassenpflichtChecker().setSelected(paamAufgabenart.getIsFehlerklassenpflicht());
		// The check box is editable only while a Bewertungsklasse is selected, mirroring the
		// second combo box listener.
		getFehlerklassenpflichtChecker().setEnabled(false);
		if (getBewertungsklasseCombobox().getSelectedItem() != null) {
			getFehlerklassenpflichtChecker().setEnabled(true);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object value) {

		// The dataserver listener may report other objects; only changes to the edited object are
		// applied.
		if (this.paamAufgabenart != null && this.paamAufgabenart.equals(theObject)) {

			// Each branch updates a widget only when it differs from the object, so unchanged
			// values cause no further selection or icon change.
			if ("icon".equals(attributeName)) {
				if (!ObjectUtils.equals(getPaamButtonIconPanel().getBild(), paamAufgabenart.getIcon())) {
					getPaamButtonIconPanel().setObject(paamAufgabenart.getIcon());
				}
			} else if ("paam_workflow_id".equals(attributeName)) {
				if (!ObjectUtils.equals(getWorkflowCombobox().getSelectedItem(), paamAufgabenart.getPaamWorkflow())) {
					getWorkflowCombobox().setSelectedItem(paamAufgabenart.getPaamWorkflow());
				}
			} else if ("paam_bewertungsklasse_id".equals(attributeName)) {

				if (!ObjectUtils.equals(getBewertungsklasseCombobox().getSelectedItem(), paamAufgabenart.getPaamBewertungsklasseGruppe())) {
					getBewertungsklasseCombobox().setSelectedItem(paamAufgabenart.getPaamBewertungsklasseGruppe());

				}

				// Changing the Bewertungsklasse can change the Fehlerklassenpflicht too; the item
				// listener is detached meanwhile so setting the check box does not write the value
				// back to the object.
				if (paamAufgabenart.getIsFehlerklassenpflicht() != getFehlerklassenpflichtChecker().isSelected()) {
					getFehlerklassenpflichtChecker().removeItemListener(getFehlerklassenpflichtCheckelItemListener());
					getFehlerklassenpflichtChecker().setSelected(paamAufgabenart.getIsFehlerklassenpflicht());
					getFehlerklassenpflichtChecker().addItemListener(getFehlerklassenpflichtCheckelItemListener());
				}

			} else if ("is_fehlerklassenpflicht".equals(attributeName)) {

				// Here the item listener stays attached; any item event it raises sets the value
				// just read from the object.
				if (paamAufgabenart.getIsFehlerklassenpflicht() != getFehlerklassenpflichtChecker().isSelected()) {
					getFehlerklassenpflichtChecker().setSelected(paamAufgabenart.getIsFehlerklassenpflicht());
				}

			}

		}

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// The combo box is rebuilt from the full list of workflows rather than adding the single
		// new entry.
		if (theObject instanceof PaamWorkflow) {
			ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabenart, PaamWorkflow.class,
					getLauncherInterface().getDataserver().getPaamManagement().getAllPaamWorkflows(), getWorkflowCombobox(),
					getWorkflowComboboxActionListener(), true, true);

		} else if (theObject instanceof PaamBewertungsklasse) {
			ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabenart, PaamBewertungsklasse.class,
					getLauncherInterface().getDataserver().getPaamManagement().getAllPaamBewertungsklassenGruppen(), getBewertungsklasseCombobox(),
					Arrays.asList(getBewertungsklasseComboboxActionListener(), getBewertungsklasseComboboxActionListener2()), true, true);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// As for creation, the full list is reloaded so the deleted entry disappears from the
		// combo box.
		if (theObject instanceof PaamWorkflow) {
			ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabenart, PaamWorkflow.class,
					getLauncherInterface().getDataserver().getPaamManagement().getAllPaamWorkflows(), getWorkflowCombobox(),
					getWorkflowComboboxActionListener(), true, true);

		} else if (theObject instanceof PaamBewertungsklasse) {
			ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabenart, PaamBewertungsklasse.class,
					getLauncherInterface().getDataserver().getPaamManagement().getAllPaamBewertungsklassenGruppen(), getBewertungsklasseCombobox(),
					Arrays.asList(getBewertungsklasseComboboxActionListener(), getBewertungsklasseComboboxActionListener2()), true, true);
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Each child widget receives the same id and arguments as the panel itself.
		super.setEMPSModulAbbildId(id, args);
		getNameBeschreibungPanel().setEMPSModulAbbildId(id, args);
		getWorkflowCombobox().setEMPSModulAbbildId(id, args);
		getBewertungsklasseCombobox().setEMPSModulAbbildId(id, args);
		getPaamButtonIconPanel().setEMPSModulAbbildId(id, args);
		getFehlerklassenpflichtChecker().setEMPSModulAbbildId(id, args);
	}
}
