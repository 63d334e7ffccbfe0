/*
 * Shows the context of one PaamAufgabe: its product selection, the version it was found in, its
 * system and system packaging tree elements, and its plant with that plant's customer and
 * location. setObject is the entry point. It registers this panel as listener on the task and its
 * related objects, refills the version combobox, writes the related names into read-only text
 * fields and points each show-in-tree action at its target. attributeChanged then refreshes single
 * fields as those objects report changes. removeAllEMPSObjectListener detaches the same
 * registrations, which setObject itself never does for a previously shown task. Child components
 * are built lazily by their getters.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.aufgabenumfeld;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;

/**
 * Listens to the task and its related objects so that name and version changes made elsewhere
 * appear here without a new setObject call; creation and deletion events are ignored.
 */
public class AufgabenumfeldPanel extends AbstractForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor collaborators, handed on to the product selection panel and to every
	 * show-in-tree action; the icon source is only used in setObject.
	 */
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Task currently shown, or null after setObject received anything else; setEnabled reads it to
	 * keep the child controls off while no task is shown, and attributeChanged compares event
	 * sources against it.
	 */
	private PaamAufgabe paamAufgabe;

	private ProduktauswahlPanel produktauswahlPanel;

	/**
	 * Each show-in-tree button wraps one action and hides its text, so the button shows only the
	 * icon that setObject puts on the action.
	 */
	private ShowInTreeAction showInTreeActionBaumelement;
	private JMABButtonLesendGleichKeinRecht showInTreeButtonBaumelement;

	private JMABComboBox festgestelltInVersionCombobox;
	/**
	 * Built from the task current when it is first requested; setObject clears it before each
	 * refill so the combobox gets a listener for the newly shown task rather than the old one.
	 */
	private ActionListener festgestelltInVersionComboboxActionListener;

	private AscTextField<String> anlageDesElementsTextField;
	private ShowInTreeAction showInTreeActionAnlage;
	private JMABButtonLesendGleichKeinRecht showInTreeButtonAnlage;

	private AscTextField<String> kundeDerAnlageTextField;
	private AscTextField<String> standortDerAnlageTextField;

	private AscTextField<String> systemTextField;
	private ShowInTreeAction showInTreeActionSystemDesPaamBaumelements;
	private JMABButtonLesendGleichKeinRecht showInTreeButtonSystemDesPaamBaumelements;

	private AscTextField<String> systempaketierungTextField;
	private JMABButtonLesendGleichKeinRecht showInTreeButtonSystempaketierungDesPaamBaumelements;
	private ShowInTreeAction showInTreeActionSystempaketierungDesPaamBaumelements;

	/**
	 * Builds only the layout; every add call goes through a lazy getter, so this is where the
	 * components are first created, and the combobox and the actions start disabled until
	 * setObject supplies a task.
	 */
	public AufgabenumfeldPanel(Window parent, LauncherInterface launcherInterface, ModuleInterface moduleInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);

		this.parentWindow = parent;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.AUFGABENUMFELD(true)));
		// Base id for this form; the child ids below extend this string with one more segment, and
		// each button copies the id of the field beside it.
		super.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Aufgabenumfeld");

		// Outer grid of three columns and three rows of 37; with cells given as column,row, cells
		// 1,0 and 2,1 are left empty.
		TableLayout layout = new TableLayout(new double[][] { { 0.33, 0.34, 0.33 }, { 37, 37, 37 } });
		layout.setVGap(3);
		layout.setHGap(3);
		this.setLayout(layout);

		// Inner grid for a field-plus-button pair: the field spans both rows of the wide column
		// ("0,0,0,1") and the 23 by 23 button sits in the bottom row of the narrow column, beside
		// the field.
		layout = new TableLayout(new double[][] { { TableLayout.FILL, 23 }, { 14, 23 } });
		layout.setHGap(3);
		JMABPanel innerPanelProduktauswahl = new JMABPanel(this.launcherInterface, layout);

		innerPanelProduktauswahl.add(this.getProduktauswahlPanel(), "0,0,0,1");
		innerPanelProduktauswahl.add(this.getShowInTreeButtonBaumelement(), "1,1");

		this.add(innerPanelProduktauswahl, "0,0");
		this.add(this.getFestgestelltInVersionCombobox(), "2,0");

		// Same field-plus-button grid as for the product selection; each inner panel gets its own
		// TableLayout instance instead of sharing one.
		layout = new TableLayout(new double[][] { { TableLayout.FILL, 23 }, { 14, 23 } });
		layout.setHGap(3);
		JMABPanel innerPanleSystem = new JMABPanel(this.launcherInterface, layout);
		innerPanleSystem.add(getSystemTextField(), "0,0,0,1");
		innerPanleSystem.add(getShowInTreeButtonSystemDesPaamBaumelements(), "1,1");
		this.add(innerPanleSystem, "0,1");

		layout = new TableLayout(new double[][] { { TableLayout.FILL, 23 }, { 14, 23 } });
		layout.setHGap(3);
		JMABPanel innerPanleSystemPaketierung = new JMABPanel(this.launcherInterface, layout);
		innerPanleSystemPaketierung.add(getSystempaketierungTextField(), "0,0,0,1");
		innerPanleSystemPaketierung.add(getShowInTreeButtonSystempaketierungDesPaamBaumelements(), "1,1");
		this.add(innerPanleSystemPaketierung, "1,1");

		layout = new TableLayout(new double[][] { { TableLayout.FILL, 23 }, { 14, 23 } });
		layout.setHGap(3);
		JMABPanel innerPanelAnlage = new JMABPanel(this.launcherInterface, layout);
		innerPanelAnlage.add(getAnlageDesElementsTextField(), "0,0,0,1");
		innerPanelAnlage.add(getShowInTreeButtonAnlage(), "1,1");

		this.add(innerPanelAnlage, "0,2");

		// Customer and location have no show-in-tree button and sit directly in the outer grid.
		this.add(this.getKundeDerAnlageTextField(), "1,2");
		this.add(this.getStandortDerAnlageTextField(), "2,2");

	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Created on first request with this form's collaborators and an id under this form's id;
	 * removeAllEMPSObjectListener, setObject and setEnabled all forward to it.
	 */
	private ProduktauswahlPanel getProduktauswahlPanel() {
		if (produktauswahlPanel == null) {
			produktauswahlPanel = new ProduktauswahlPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			produktauswahlPanel.setEMPSModulAbbildId(
					"M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");
		}
		return produktauswahlPanel;
	}

	/**
	 * Copies id and arguments from the product selection panel, which this call creates if needed;
	 * the action text is hidden so only the icon appears.
	 */
	private JMABButtonLesendGleichKeinRecht getShowInTreeButtonBaumelement() {
		if (showInTreeButtonBaumelement == null) {
			showInTreeButtonBaumelement = new JMABButtonLesendGleichKeinRecht(
					launcherInterface, getShowInTreeActionBaumelement()
			);
			showInTreeButtonBaumelement
					.setEMPSModulAbbildId(getProduktauswahlPanel().getEMPSModulAbbildId(), getProduktauswahlPanel()
							.getEMPSModulAbbildArgs());
			showInTreeButtonBaumelement.setHideActionText(true);
		}
		return showInTreeButtonBaumelement;
	}

	/**
	 * Starts disabled so the button does nothing until setObject has a tree element to point it
	 * at.
	 */
	private ShowInTreeAction getShowInTreeActionBaumelement() {
		if (showInTreeActionBaumelement == null) {
			showInTreeActionBaumelement = new ShowInTreeAction(getParentWindow(), getLauncherInterface());
			showInTreeActionBaumelement.setEnabled(false);
		}
		return showInTreeActionBaumelement;
	}

	/**
	 * Created through the shared ComboboxActionListenerCreator instance; its caption border is
	 * wrapped around the border it already has, and it starts disabled until setEnabled sees a
	 * task.
	 */
	private JMABComboBox getFestgestelltInVersionCombobox() {
		if (festgestelltInVersionCombobox == null) {
			festgestelltInVersionCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(
					this.getLauncherInterface());
			festgestelltInVersionCombobox
					.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Aufgabenumfeld.D_AVM_FestgestelltInVersion");
			festgestelltInVersionCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(
							TranslatorTexteAsm.FESTGESTELLT_IN_VERSION(true)),
							festgestelltInVersionCombobox.getBorder()));
			festgestelltInVersionCombobox.setToolTipText(TranslatorTexteAsm.FESTGESTELLT_IN_VERSION(true),
					TranslatorTexteAsm.FESTGESTELLT_IN_VERSION_TOOLTIP(true));
			festgestelltInVersionCombobox.setEnabled(false);
		}
		return festgestelltInVersionCombobox;
	}

	/**
	 * Passes the task held at first request together with the constant 2 to the creator;
	 * refillCombobox gets the same pair, so both refer to the same task. When setObject has just
	 * set paamAufgabe to null, the listener is built for a null task.
	 */
	private ActionListener getFestgestelltInVersionComboboxActionListener() {
		if (festgestelltInVersionComboboxActionListener == null) {
			festgestelltInVersionComboboxActionListener = ComboboxActionListenerCreator.getInstance()
					.createComboboxActionListener(paamAufgabe, 2);
		}
		return festgestelltInVersionComboboxActionListener;
	}

	/**
	 * Read-only field for the plant name; it is filled only from setObject and attributeChanged.
	 */
	private AscTextField<String> getAnlageDesElementsTextField() {
		if (anlageDesElementsTextField == null) {
			anlageDesElementsTextField = new TextFieldBuilderText(this.getLauncherInterface(), this.getLauncherInterface()
					.getTranslator())
					.editable(false)
					.caption(TranslatorTexteAsm.ANLAGE(true))
					.get();
			anlageDesElementsTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Aufgabenumfeld.D_AVM_Anlage");
			anlageDesElementsTextField.setToolTipText(TranslatorTexteAsm.ANLAGE(true),
					TranslatorTexteAsm.ANLAGE_TOOLTIP(true));
		}
		return anlageDesElementsTextField;
	}

	/**
	 * Shares the plant field's id and arguments, creating the field if needed.
	 */
	private JMABButtonLesendGleichKeinRecht getShowInTreeButtonAnlage() {
		if (showInTreeButtonAnlage == null) {
			showInTreeButtonAnlage = new JMABButtonLesendGleichKeinRecht(
					launcherInterface, getShowInTreeActionAnlage()
			);
			showInTreeButtonAnlage.setEMPSModulAbbildId(getAnlageDesElementsTextField()
					.getEMPSModulAbbildId(), getAnlageDesElementsTextField().getEMPSModulAbbildArgs());
			showInTreeButtonAnlage.setHideActionText(true);
		}
		return showInTreeButtonAnlage;
	}

	/**
	 * Disabled until setObject finds a plant to show.
	 */
	private ShowInTreeAction getShowInTreeActionAnlage() {
		if (showInTreeActionAnlage == null) {
			showInTreeActionAnlage = new ShowInTreeAction(getParentWindow(), getLauncherInterface());
			showInTreeActionAnlage.setEnabled(false);
		}
		return showInTreeActionAnlage;
	}

	private AscTextField<String> getKundeDerAnlageTextField() {
		if (kundeDerAnlageTextField == null) {
			kundeDerAnlageTextField = new TextFieldBuilderText(this.getLauncherInterface(), this
					.getLauncherInterface().getTranslator())
					.editable(false)
					.caption(TranslatorTexteAsm.KUNDE(true))
					.get();
			kundeDerAnlageTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Aufgabenumfeld.D_AVM_Kunde");
			kundeDerAnlageTextField.setToolTipText(TranslatorTexteAsm.KUNDE(true),
					TranslatorTexteAsm.KUNDE_TOOLTIP(true));
		}
		return kundeDerAnlageTextField;
	}

	private AscTextField<String> getStandortDerAnlageTextField() {
		if (standortDerAnlageTextField == null) {
			standortDerAnlageTextField = new TextFieldBuilderText(this.getLauncherInterface(), this
					.getLauncherInterface().getTranslator())
					.editable(false)
					.caption(TranslatorTexteAsm.ANLAGENSTANDORT(true))
					.get();
			standortDerAnlageTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Aufgabenumfeld.D_AVM_Anlagenstandort");
			standortDerAnlageTextField.setToolTipText(TranslatorTexteAsm.ANLAGENSTANDORT(true),
					TranslatorTexteAsm.ANLAGENSTANDORT_TOOLTIP(true));
		}
		return standortDerAnlageTextField;
	}

	/**
	 * Filled with the name of the task's getProduktwurzelDesPaamBaumelemets element; never
	 * editable.
	 */
	private AscTextField<String> getSystemTextField() {
		if (systemTextField == null) {
			systemTextField = new TextFieldBuilderText(this.getLauncherInterface(), this
					.getLauncherInterface().getTranslator())
					.editable(false)
					.caption(TranslatorTexteAsm.PRODUKTWURZEL(true))
					.get();
			systemTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Aufgabenumfeld.D_AVM_System");
			systemTextField.setToolTipText(TranslatorTexteAsm.PRODUKTWURZEL(true),
					TranslatorTexteAsm.PRODUKTWURZEL_TOOLTIP(true));
		}
		return systemTextField;
	}

	private JMABButtonLesendGleichKeinRecht getShowInTreeButtonSystemDesPaamBaumelements() {
		if (showInTreeButtonSystemDesPaamBaumelements == null) {
			showInTreeButtonSystemDesPaamBaumelements = new JMABButtonLesendGleichKeinRecht(
					launcherInterface, getShowInTreeActionSystemDesPaamBaumelements()
			);
			showInTreeButtonSystemDesPaamBaumelements
					.setEMPSModulAbbildId(getSystemTextField()
							.getEMPSModulAbbildId(), getSystemTextField().getEMPSModulAbbildArgs());
			showInTreeButtonSystemDesPaamBaumelements.setHideActionText(true);
		}
		return showInTreeButtonSystemDesPaamBaumelements;
	}

	private ShowInTreeAction getShowInTreeActionSystemDesPaamBaumelements() {
		if (showInTreeActionSystemDesPaamBaumelements == null) {
			showInTreeActionSystemDesPaamBaumelements = new ShowInTreeAction(
					getParentWindow(), getLauncherInterface()
			);
			showInTreeActionSystemDesPaamBaumelements.setEnabled(false);
		}
		return showInTreeActionSystemDesPaamBaumelements;
	}

	/**
	 * Filled with the name of the system packaging element; like the other fields it is never
	 * editable.
	 */
	private AscTextField<String> getSystempaketierungTextField() {
		if (systempaketierungTextField == null) {
			systempaketierungTextField = new TextFieldBuilderText(this.getLauncherInterface(), this
					.getLauncherInterface().getTranslator())
					.editable(false)
					.caption(TranslatorTexteAsm.SYSTEMVARIANTE(true))
					.get();
			systempaketierungTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Aufgabenumfeld.D_AVM_Systemvariante");
			systempaketierungTextField.setToolTipText(TranslatorTexteAsm.SYSTEMVARIANTE(true),
					TranslatorTexteAsm.SYSTEMVARIANTE_TOOLTIP(true));
		}
		return systempaketierungTextField;
	}

	private JMABButtonLesendGleichKeinRecht getShowInTreeButtonSystempaketierungDesPaamBaumelements() {
		if (showInTreeButtonSystempaketierungDesPaamBaumelements == null) {
			showInTreeButtonSystempaketierungDesPaamBaumelements = new JMABButtonLesendGleichKeinRecht(
					launcherInterface, getShowInTreeActionSystempaketierungDesPaamBaumelements()
			);
			showInTreeButtonSystempaketierungDesPaamBaumelements.setEMPSModulAbbildId(
					getSystempaketierungTextField().getEMPSModulAbbildId(), getSystempaketierungTextField()
							.getEMPSModulAbbildArgs());
			showInTreeButtonSystempaketierungDesPaamBaumelements.setHideActionText(true);
		}
		return showInTreeButtonSystempaketierungDesPaamBaumelements;
	}

	/**
	 * Disabled here and, unlike the other three actions, left alone by setEnabled, so only
	 * setObject turns it on.
	 */
	private ShowInTreeAction getShowInTreeActionSystempaketierungDesPaamBaumelements() {
		if (showInTreeActionSystempaketierungDesPaamBaumelements == null) {
			showInTreeActionSystempaketierungDesPaamBaumelements = new ShowInTreeAction(
					getParentWindow(), getLauncherInterface()
			);
			showInTreeActionSystempaketierungDesPaamBaumelements.setEnabled(false);
		}
		return showInTreeActionSystempaketierungDesPaamBaumelements;
	}

	/**
	 * Mirrors the registrations made in setObject with the same null checks, reading the relations
	 * again from the task; for system and system packaging the listener sits on the underlying
	 * PaamElement, not on the tree element. The task field itself is kept, and the product
	 * selection panel is told to detach even when no task is shown.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamAufgabe != null) {
			paamAufgabe.removeEMPSObjectListener(this);
			if (paamAufgabe.getProduktwurzelDesPaamBaumelemets() != null
					&& paamAufgabe.getProduktwurzelDesPaamBaumelemets().getPaamElement() != null) {
				paamAufgabe.getProduktwurzelDesPaamBaumelemets().getPaamElement()
						.removeEMPSObjectListener(this);
			}
			if (paamAufgabe.getAnlageDesPaamBaumelemnts() != null) {
				paamAufgabe.getAnlageDesPaamBaumelemnts().removeEMPSObjectListener(this);
			}
			if (paamAufgabe.getSystempaketierungDesPaamBaumelemets() != null
					&& paamAufgabe.getSystempaketierungDesPaamBaumelemets().getPaamElement() != null) {
				paamAufgabe.getSystempaketierungDesPaamBaumelemets().getPaamElement()
						.removeEMPSObjectListener(this);
			}
			if (paamAufgabe.getStandortDerAnlageDesPaamBaumelemnts() != null) {
				paamAufgabe.getStandortDerAnlageDesPaamBaumelemnts().removeEMPSObjectListener(this);
			}
			if (paamAufgabe.getKundeDerAnlageDesPaamBaumelemnts() != null) {
				paamAufgabe.getKundeDerAnlageDesPaamBaumelemnts().removeEMPSObjectListener(this);
			}

		}

		getProduktauswahlPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Anything that is not a PaamAufgabe, null included since instanceof is false for null,
		// clears the panel: no task, an empty version list and empty fields.
		if (!(object instanceof PaamAufgabe)) {
			// Cleared before setEnabled(false) so the override also disables all child controls.
			paamAufgabe = null;
			setEnabled(false);
			getProduktauswahlPanel().setObject(null);

			// Dropped so the getter builds a new listener, here for the null task, before the
			// refill with an empty list.
			festgestelltInVersionComboboxActionListener = null;
			ComboboxActionListenerCreator.getInstance().refillCombobox(
					paamAufgabe, 2,
					Collections.emptyList(), getFestgestelltInVersionCombobox(),
					getFestgestelltInVersionComboboxActionListener(), true, true);
			// Reapplied after each refill so the combobox keeps its caption tooltip.
			getFestgestelltInVersionCombobox().setToolTipText(TranslatorTexteAsm.FESTGESTELLT_IN_VERSION(true),
					TranslatorTexteAsm.FESTGESTELLT_IN_VERSION_TOOLTIP(true));

			getAnlageDesElementsTextField().setValue(null);
			getKundeDerAnlageTextField().setValue(null);
			getStandortDerAnlageTextField().setValue(null);
			getSystemTextField().setValue(null);
			getSystempaketierungTextField().setValue(null);

			return;
		}

		paamAufgabe = (PaamAufgabe) object;
		// Registered on the task and on each related object that exists;
		// removeAllEMPSObjectListener repeats these checks to detach them. System and packaging
		// are listened to through their PaamElement, which is why attributeChanged compares
		// PaamElement sources for those two.
		paamAufgabe.addEMPSObjectListener(this);
		if (paamAufgabe.getProduktwurzelDesPaamBaumelemets() != null
				&& paamAufgabe.getProduktwurzelDesPaamBaumelemets().getPaamElement() != null) {
			paamAufgabe.getProduktwurzelDesPaamBaumelemets().getPaamElement().addEMPSObjectListener(this);
		}
		if (paamAufgabe.getAnlageDesPaamBaumelemnts() != null) {
			paamAufgabe.getAnlageDesPaamBaumelemnts().addEMPSObjectListener(this);
		}
		if (paamAufgabe.getSystempaketierungDesPaamBaumelemets() != null
				&& paamAufgabe.getSystempaketierungDesPaamBaumelemets().getPaamElement() != null) {
			paamAufgabe.getSystempaketierungDesPaamBaumelemets().getPaamElement()
					.addEMPSObjectListener(this);
		}
		if (paamAufgabe.getStandortDerAnlageDesPaamBaumelemnts() != null) {
			paamAufgabe.getStandortDerAnlageDesPaamBaumelemnts().addEMPSObjectListener(this);
		}
		if (paamAufgabe.getKundeDerAnlageDesPaamBaumelemnts() != null) {
			paamAufgabe.getKundeDerAnlageDesPaamBaumelemnts().addEMPSObjectListener(this);
		}
		// Called after paamAufgabe is assigned, so the override switches the child controls on;
		// the per-action code below then narrows that.
		setEnabled(true);
		PaamBaumelement paamBaumelement = paamAufgabe.getPaamBaumelement();

		getProduktauswahlPanel().setObject(paamAufgabe);

		// Cleared so the refill below gets a listener built for this task.
		festgestelltInVersionComboboxActionListener = null;

		// Versions offered by the tree element, or an empty list without one. For example, with
		// offered versions A and B and the task set to C, the combobox receives A, B, C; with the
		// task at A it receives A, B.
		List<PaamVersion> list = paamBaumelement == null ? new ArrayList<PaamVersion>()
				: paamBaumelement.getAllFestgestelltInVersion(true);
		// the currently set version stays selectable even if it is not offered by the element
		if (paamAufgabe != null && paamAufgabe.getFestgestelltInPaamVersion() != null
				&& !list.contains(paamAufgabe.getFestgestelltInPaamVersion())) {
			list.add(paamAufgabe.getFestgestelltInPaamVersion());
		}
		ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabe,
				2, list, getFestgestelltInVersionCombobox(),
				getFestgestelltInVersionComboboxActionListener(), true, true);
		getFestgestelltInVersionCombobox().setToolTipText(TranslatorTexteAsm.FESTGESTELLT_IN_VERSION(true),
				TranslatorTexteAsm.FESTGESTELLT_IN_VERSION_TOOLTIP(true));

		// A missing relation gives null, which clears the field.
		PaamAnlage anlageDesPaamBaumelemnts = paamAufgabe.getAnlageDesPaamBaumelemnts();
		getAnlageDesElementsTextField().setValue(
				anlageDesPaamBaumelemnts == null ? null : anlageDesPaamBaumelemnts.getName());
		getKundeDerAnlageTextField().setValue(
				paamAufgabe.getKundeDerAnlageDesPaamBaumelemnts() == null ? null : paamAufgabe
						.getKundeDerAnlageDesPaamBaumelemnts().getName());
		getStandortDerAnlageTextField().setValue(
				paamAufgabe.getStandortDerAnlageDesPaamBaumelemnts() == null ? null : paamAufgabe
						.getStandortDerAnlageDesPaamBaumelemnts().getName());

		PaamBaumelement systemDesPaamBaumelemets = paamAufgabe.getProduktwurzelDesPaamBaumelemets();
		getSystemTextField().setValue(systemDesPaamBaumelemets == null ? null : systemDesPaamBaumelemets.getName());
		PaamBaumelement systempaketierungDesPaamBaumelemets = paamAufgabe
				.getSystempaketierungDesPaamBaumelemets();

		getSystempaketierungTextField().setValue(
				systempaketierungDesPaamBaumelemets == null ? null : systempaketierungDesPaamBaumelemets
						.getName());

		// Each action is first turned off, because setEnabled(true) above switched it on
		// wholesale, and is turned on again only when its target exists; a missing target leaves
		// it off, possibly still holding the previous task's object.
		getShowInTreeActionBaumelement().setEnabled(false);
		if (paamBaumelement != null) {
			// Type, target and left-arrow icon come from the element itself, so the icon reflects
			// its type and its category and sub-element flags.
			getShowInTreeActionBaumelement().setSelectedPaamElementTyp(paamBaumelement.getPaamElementTypEnum());
			getShowInTreeActionBaumelement().setSelectedObject(paamBaumelement);
			getShowInTreeActionBaumelement().putValue(
					Action.SMALL_ICON,
					getDefaultPaamBaumelementInfoInterface().getIcon(
							paamBaumelement.getPaamElementTypEnum().name(), paamBaumelement.getIsKategorie(),
							paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
			getShowInTreeActionBaumelement().setEnabled(true);
		}

		getShowInTreeActionAnlage().setEnabled(false);
		if (anlageDesPaamBaumelemnts != null) {
			// The plant always uses the fixed type ANLAGE and an icon with all flags false.
			getShowInTreeActionAnlage().setSelectedPaamElementTyp(PaamElementTyp.ANLAGE);
			getShowInTreeActionAnlage().setSelectedObject(anlageDesPaamBaumelemnts);
			getShowInTreeActionAnlage().putValue(
					Action.SMALL_ICON,
					getDefaultPaamBaumelementInfoInterface().getIcon(PaamElementTyp.ANLAGE.name(), false, false,
							false, false, false).getIconArrowLeft());
			getShowInTreeActionAnlage().setEnabled(true);
		}

		getShowInTreeActionSystemDesPaamBaumelements().setEnabled(false);
		if (systemDesPaamBaumelemets != null) {
			getShowInTreeActionSystemDesPaamBaumelements().setSelectedPaamElementTyp(
					systemDesPaamBaumelemets.getPaamElementTypEnum());
			getShowInTreeActionSystemDesPaamBaumelements().setSelectedObject(systemDesPaamBaumelemets);
			getShowInTreeActionSystemDesPaamBaumelements().putValue(
					Action.SMALL_ICON,
					getDefaultPaamBaumelementInfoInterface().getIcon(
							systemDesPaamBaumelemets.getPaamElementTypEnum().name(),
							systemDesPaamBaumelemets.getIsKategorie(), systemDesPaamBaumelemets.getIsUnterelement(),
							false, false, false).getIconArrowLeft());
			getShowInTreeActionSystemDesPaamBaumelements().setEnabled(true);
		}

		getShowInTreeActionSystempaketierungDesPaamBaumelements().setEnabled(false);
		if (systempaketierungDesPaamBaumelemets != null) {
			getShowInTreeActionSystempaketierungDesPaamBaumelements().setSelectedPaamElementTyp(
					systempaketierungDesPaamBaumelemets.getPaamElementTypEnum());
			getShowInTreeActionSystempaketierungDesPaamBaumelements().setSelectedObject(
					systempaketierungDesPaamBaumelemets);
			getShowInTreeActionSystempaketierungDesPaamBaumelements().putValue(
					Action.SMALL_ICON,
					getDefaultPaamBaumelementInfoInterface().getIcon(
							systempaketierungDesPaamBaumelemets.getPaamElementTypEnum().name(),
							systempaketierungDesPaamBaumelemets.getIsKategorie(),
							systempaketierungDesPaamBaumelemets.getIsUnterelement(), false, false, false)
							.getIconArrowLeft());
			getShowInTreeActionSystempaketierungDesPaamBaumelements().setEnabled(true);
		}

	}

	@Override
	public void setEnabled(boolean enabled) {
		// Super call first; without a task the children are forced off even when true is
		// requested, so setEnabled(true) with paamAufgabe null leaves combobox and actions
		// disabled.
		super.setEnabled(enabled);
		if (paamAufgabe == null) {
			enabled = false;
		}
		getProduktauswahlPanel().setEnabled(enabled);
		getFestgestelltInVersionCombobox().setEnabled(enabled);
		// Turns these three actions on or off together without looking at their targets; setObject
		// calls this before it configures the actions one by one.
		getShowInTreeActionBaumelement().setEnabled(enabled);
		getShowInTreeActionAnlage().setEnabled(enabled);
		getShowInTreeActionSystemDesPaamBaumelements().setEnabled(enabled);
	}

	/**
	 * Deletion is ignored: the panel keeps showing the task until setObject is called again.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Dispatches on the event source: a version change on the task selects the new version,
		// and name or free-text changes on a related object refresh the matching field; other
		// attributes and unrelated objects are ignored.
		if (theObject.equals(paamAufgabe)) {
			if ("festgestellt_in_paam_version_id".equals(attribute)) {
				// Reads the version from the task rather than using the event's value.
				getFestgestelltInVersionCombobox().setSelectedItem(paamAufgabe.getFestgestelltInPaamVersion());
			}
		} else if (theObject instanceof PaamElement && attribute.equals("freieTexte")) {
			// The source is matched against the packaging element first, then the system element;
			// if one PaamElement backs both, only the packaging field is refreshed. The name is
			// read back from the tree element, not taken from the event value.
			if (paamAufgabe.getSystempaketierungDesPaamBaumelemets() != null
					&& paamAufgabe.getSystempaketierungDesPaamBaumelemets().getPaamElement() != null
					&& paamAufgabe.getSystempaketierungDesPaamBaumelemets().getPaamElement().equals(theObject)) {
				getSystempaketierungTextField().setValue(
						paamAufgabe.getSystempaketierungDesPaamBaumelemets().getName());
			} else if (paamAufgabe.getProduktwurzelDesPaamBaumelemets() != null
					&& paamAufgabe.getProduktwurzelDesPaamBaumelemets().getPaamElement() != null
					&& paamAufgabe.getProduktwurzelDesPaamBaumelemets().getPaamElement().equals(theObject)) {
				getSystemTextField().setValue(paamAufgabe.getProduktwurzelDesPaamBaumelemets().getName());
			}
		} else if (theObject instanceof PaamAnlage && attribute.equals("freieTexte")) {
			// Only the task's own plant updates the field; a free-text change on any other plant
			// is ignored.
			if (paamAufgabe.getAnlageDesPaamBaumelemnts() != null
					&& paamAufgabe.getAnlageDesPaamBaumelemnts().equals(theObject)) {
				getAnlageDesElementsTextField().setValue(paamAufgabe.getAnlageDesPaamBaumelemnts().getName());
			}
		} else if (theObject instanceof Location && attribute.equals("name")) {
			// Location and Company name changes are matched by equals against the task's plant
			// location and customer, so changes to other locations or companies leave the fields
			// as they are.
			if (paamAufgabe.getStandortDerAnlageDesPaamBaumelemnts() != null
					&& paamAufgabe.getStandortDerAnlageDesPaamBaumelemnts().equals(theObject)) {
				getStandortDerAnlageTextField().setValue(
						paamAufgabe.getStandortDerAnlageDesPaamBaumelemnts().getName());
			}
		} else if (theObject instanceof Company && attribute.equals("name")) {
			if (paamAufgabe.getKundeDerAnlageDesPaamBaumelemnts() != null
					&& paamAufgabe.getKundeDerAnlageDesPaamBaumelemnts().equals(theObject)) {
				getKundeDerAnlageTextField().setValue(
						paamAufgabe.getKundeDerAnlageDesPaamBaumelemnts().getName());
			}
		}
	}
}
