/*
 * Keeps the UI state of the PAAM tree screens for one module: the current selection, the undo
 * stack and whether undo is active, and the element waiting to be pasted after a copy or cut. It
 * also maps element type keys to icons and display names. Tree nodes arrive as SimpleTreeNode and
 * pass through convertObject, which unwraps them to real or deserialized virtual objects.
 * isFormChangeAllowed relies on that when deciding whether the selection may leave a group node
 * that is being edited. setUndoAktiviert should run for a selection before actions are added,
 * because addUndoAction and the stack's own override both read undoAktiviert, which starts false.
 * The first instance also registers itself as the static default info provider of
 * ObjectAuswahlPanelFactory.
 */
package de.belnevex.emps.base.ui.paam;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoActionFinallyInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.base.util.undo.UndoStackFinally;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.objectAuswahlPanel.ObjectAuswahlPanelFactory;
import de.belnevex.emps.base.ui.paam.gruppenknoten.action.BearbeitungszustandAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrmAdmileoController implements DefaultPaamBaumelementInfoInterface, TreeGetterInterface {

	private static final Logger log = LoggerFactory.getLogger(PrmAdmileoController.class);

	private final LauncherInterface launcherInterface;
	private final Window 			parentWindow;
	private final String 			modulName;


	/**
	 * Only setSelectedObject writes this; convertObject never does, even though it resolves the
	 * same kinds of objects.
	 */
	private Object selectedObject;
	/**
	 * Set only by convertObject when a tree node holds a serialized virtual element, and cleared
	 * at the start of every convertObject call.
	 */
	private VirtualPaamBaumelement selectedVirtualPaamBaumelement;
	/**
	 * Created lazily by getUndoStack; a stack passed to setUndoStack is used as given, without the
	 * selection-based modification check that getUndoStack attaches.
	 */
	private UndoStack 				undoStack;
	/**
	 * False until setUndoAktiviert runs; while false, addUndoAction completes actions at once
	 * instead of stacking them.
	 */
	private boolean undoAktiviert;

	/**
	 * Element waiting to be pasted; the copy-paste listener is attached only to this element while
	 * it is pending.
	 */
	private PaamBaumelement einzufuegendesElement;
	/**
	 * kopieren and ausschneiden are never both true: each setter that raises one lowers the other,
	 * and the reset method clears both.
	 */
	private boolean kopieren;
	private boolean ausschneiden;
	private EMPSObjectListener copyPasteEMPSObjectListener;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean pasteActionEnabled;


	public PrmAdmileoController(final LauncherInterface launcherInterface, final Window parentWindow, final String modulName) {
		this.launcherInterface = launcherInterface;
		this.parentWindow = parentWindow;
		this.modulName = modulName;


		// The returned instance is discarded, so the call matters only for what getInstance sets
		// up with this launcher's translator.
		TranslatorTextePaam.getInstance(this.launcherInterface.getTranslator());

		// Only the first controller registers itself as the shared static default; later instances
		// leave it pointing at that first one.
		if (ObjectAuswahlPanelFactory.DEFAULT_PAAM_BAUMELEMENT_INFO_INTERFACE == null) {
			ObjectAuswahlPanelFactory.DEFAULT_PAAM_BAUMELEMENT_INFO_INTERFACE = this;
		}
	}

	public String translate(final String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public String getModuleName() {
		return modulName;
	}

	/**
	 * Unwraps a tree node to the object it stands for: the node's real object when present,
	 * otherwise the object deserialized from its user data. A deserialized VirtualPaamBaumelement
	 * is remembered in selectedVirtualPaamBaumelement, given the dataserver's object store, and
	 * replaced by its PaamBaumelement. Anything that is not a SimpleTreeNode is returned
	 * unchanged; a node with neither a real nor a readable virtual object yields null.
	 */
	public Object convertObject(Object selectedObject) {
		// Cleared first so a previous virtual selection never survives a call that resolves to
		// something else.
		setSelectedVirtualPaamBaumelement(null);
		if (selectedObject instanceof SimpleTreeNode) {
			final SimpleTreeNode simpleTreeNode = (SimpleTreeNode) selectedObject;
			final Object realObject = simpleTreeNode.getRealObject();
			if (realObject != null) {
				selectedObject = realObject;
			} else {
				selectedObject = getVirtualObject(simpleTreeNode);
				if (selectedObject instanceof VirtualPaamBaumelement) {
					setSelectedVirtualPaamBaumelement((VirtualPaamBaumelement)selectedObject);
					getSelectedVirtualPaamBaumelement().setObjectStore(getLauncherInterface().getDataserver().getObjectStore());
					selectedObject = getSelectedVirtualPaamBaumelement().getPaamBaumelement();
				}
			}
		}
		return selectedObject;
	}

	/**
	 * Reads the String stored under the key "Virtual Object" in the node's user-data map and
	 * deserializes it with ObjectUtils. Returns null when the user data is not a map, the entry is
	 * missing or not a String, or deserialization throws; the exception is logged, not rethrown.
	 */
	@Override
	public Object getVirtualObject(final SimpleTreeNode simpleTreeNode) {
		Object retObject = null;

		final Object userData = simpleTreeNode.getUserData();
		if (userData instanceof Map) {
			final Map<String, Object> map = (Map<String, Object>) userData;
			final Object object = map.get("Virtual Object");
			if (object instanceof String) {
				final String virtualObject = (String) object;
				try {
					retObject = ObjectUtils.fromSerializedString(virtualObject);
				} catch (final Exception e) {
					log.error("Caught Exception", e);
				}
			}
		}
		return retObject;
	}

	/**
	 * Starts from the question-mark icon, which stays for a null, empty or unknown key, then picks
	 * the icon by key. The four group-node keys ignore all flags, ANLAGE (by enum name or the
	 * literal "Anlage im ANM") and PRODUKTGRUPPE switch only on isKategorie, and the two PARAMETER
	 * kinds use no flag.
	 */
	@Override
	public JxImageIcon getIcon(final String iconKey, final boolean isKategorie, final boolean isUnterelement,
			final boolean isGueltigkeitInVergangenheit, final boolean isGueltigkeitAktuell,
			final boolean isGueltigkeitInZukunft) {

		// Width and height passed to scaleIcon for the type image that is laid over the category
		// icon in the sub-element cases.
		final int scale = 12;
		final MeisGraphic graphic = getLauncherInterface().getGraphic();
		JxImageIcon icon = graphic.getIconsForAnything().getQuestion();
		if ((iconKey != null) && !iconKey.isEmpty()) {
			if (iconKey.equals("Gruppenknoten")) {
				icon = graphic.getIconsForPaam().getGruppenknoten();
			} else if (iconKey.equals("Gruppenknoten mit Kunde")) {
				icon = graphic.getIconsForProject().getKundeExtern();
			} else if (iconKey.equals("Gruppenknoten mit Standort")) {
				icon = graphic.getIconsForLocation().getLocation();
			} else if (iconKey.equals("Gruppenknoten mit Kunde und Standort")) {
				icon = graphic.getIconsForPaam().getKundeExternStandort();
			} else if (iconKey.equals("Anlage im ANM") ||
					iconKey.equals(PaamElementTyp.ANLAGE.name())) {
				icon = graphic.getIconsForPaam().getAnlage();
				if (isKategorie) {
					icon = graphic.getIconsForPaam().getKategorieAnlage();
				}
			} else if (iconKey.equals(PaamElementTyp.SYSTEM.name())) {
				icon = graphic.getIconsForPaam().getSystem();

				// These checks overwrite each other in order, so the last true flag wins. With
				// isGueltigkeitAktuell and isGueltigkeitInZukunft both true, the future badge is
				// shown; isKategorie below then overrides any badge with the category system icon.
				if (isGueltigkeitInVergangenheit) {
					icon = graphic.getIconsForPaam().getSystemLong().getAddImageOriginal(graphic.getIconsForAnything().getVergangenheitFaehnchen(), false);
				}
				if (isGueltigkeitAktuell) {
					icon = graphic.getIconsForPaam().getSystemLong().getAddImageOriginal(graphic.getIconsForAnything().getAktuellFaehnchen(), false);
				}
				if (isGueltigkeitInZukunft) {
					icon = graphic.getIconsForPaam().getSystemLong().getAddImageOriginal(graphic.getIconsForAnything().getZukunftFaehnchen(), false);
				}
				if (isKategorie) {
					icon = graphic.getIconsForPaam().getKategorieSystem();
				}

			} else if (iconKey.equals(PaamElementTyp.PRODUKTGRUPPE.name())) {
				icon = graphic.getIconsForPaam().getProduktgruppe();
				if (isKategorie) {
					icon = graphic.getIconsForPaam().getKategorieProduktgruppe();
				}
			} else if (iconKey.equals(PaamElementTyp.HARDWARE.name())) {
				// isUnterelement is tested before isKategorie, so an element that is both gets the
				// category icon with a 12 by 12 hardware image added, not the hardware category
				// icon. SOFTWARE, DIENSTLEISTUNG and FUNKTION follow the same order.
				if (isUnterelement) {
					icon = graphic.getIconsForPaam().getKategorie().getAddImageOriginal(graphic.getIconsForPaam().getHardware().scaleIcon(scale, scale));
				} else if (isKategorie) {
					icon = graphic.getIconsForPaam().getKategorieHardware();
				} else {
					icon = graphic.getIconsForPaam().getHardware();
				}
			} else if (iconKey.equals(PaamElementTyp.SOFTWARE.name())) {
				if (isUnterelement) {
					icon = graphic.getIconsForPaam().getKategorie().getAddImageOriginal(graphic.getIconsForPaam().getSoftware().scaleIcon(scale, scale));
				} else if (isKategorie) {
					icon = graphic.getIconsForPaam().getKategorieSoftware();
				} else {
					icon = graphic.getIconsForPaam().getSoftware();
				}
			} else if (iconKey.equals(PaamElementTyp.DIENSTLEISTUNG.name())) {
				if (isUnterelement) {
					icon = graphic.getIconsForPaam().getKategorie().getAddImageOriginal(graphic.getIconsForPaam().getDienstleistung().scaleIcon(scale, scale));
				} else if (isKategorie) {
					icon = graphic.getIconsForPaam().getKategorieDienstleistung();
				} else {
					icon = graphic.getIconsForPaam().getDienstleistung();
				}
			} else if (iconKey.equals(PaamElementTyp.FUNKTION.name())) {
				if (isUnterelement) {
					icon = graphic.getIconsForPaam().getKategorie().getAddImageOriginal(graphic.getIconsForPaam().getFunktion().scaleIcon(scale, scale));
				} else if (isKategorie) {
					icon = graphic.getIconsForPaam().getKategorieFunktion();
				} else {
					icon = graphic.getIconsForPaam().getFunktion();
				}
			} else if (iconKey.equals(PaamElementTyp.PARAMETER_PAKETIERUNG.name())) {
				icon = graphic.getIconsForPaam().getParameterPaketierung();
			} else if (iconKey.equals(PaamElementTyp.PARAMETER.name())) {
				icon = graphic.getIconsForPaam().getParameter();
			}
		}
		return icon;
	}

	/**
	 * Gives the display name for the same keys getIcon handles, defaulting to the generic element
	 * text. All four group-node keys give the same group-node text. Asset names match only the
	 * literal "Anlage im ANM", so the ANLAGE enum name falls through to the default. For the typed
	 * kinds isUnterelement is tested before isKategorie, so an element that is both is named as a
	 * sub-element.
	 */
	@Override
	public String getNameOfPaamType(final String nameKey, final boolean isKategorie, final boolean isUnterelement) {
		String name = TranslatorTextePaam.ELEMENT(true);

		if ((nameKey != null) && !nameKey.isEmpty()) {
			if (nameKey.equals("Gruppenknoten")) {
				name = TranslatorTextePaam.GRUPPENKNOTEN(true);
			} else if (nameKey.equals("Gruppenknoten mit Kunde")) {
				name = TranslatorTextePaam.GRUPPENKNOTEN(true);
			} else if (nameKey.equals("Gruppenknoten mit Standort")) {
				name = TranslatorTextePaam.GRUPPENKNOTEN(true);
			} else if (nameKey.equals("Gruppenknoten mit Kunde und Standort")) {
				name = TranslatorTextePaam.GRUPPENKNOTEN(true);
			} else if (nameKey.equals("Anlage im ANM")) {
				if (isUnterelement) {
					name = TranslatorTextePaam.ANLAGEN_UNTERELEMENT(true);
				} else if (isKategorie) {
					name = TranslatorTextePaam.ANLAGEN_KATEGORIE(true);
				} else {
					name = TranslatorTextePaam.ANLAGE(true);
				}
			} else if (nameKey.equals(PaamElementTyp.SYSTEM.name())) {
				if (isUnterelement) {
					name = TranslatorTextePaam.SYSTEM_UNTERELEMENT(true, launcherInterface);
				} else if (isKategorie) {
					name = TranslatorTextePaam.SYSTEM_KATEGORIE(true, launcherInterface);
				} else {
					name = TranslatorTextePaam.SYSTEM(launcherInterface);
				}
			} else if (nameKey.equals(PaamElementTyp.PRODUKTGRUPPE.name())) {
				if (isUnterelement) {
					name = TranslatorTextePaam.PRODUKTGRUPPEN_UNTERELEMENT(true, launcherInterface);
				} else if (isKategorie) {
					name = TranslatorTextePaam.PRODUKTGRUPPEN_KATEGORIE(true, launcherInterface);
				} else {
					name = TranslatorTextePaam.PRODUKTGRUPPE(launcherInterface);
				}
			} else if (nameKey.equals(PaamElementTyp.HARDWARE.name())) {
				if (isUnterelement) {
					name = TranslatorTextePaam.HARDWARE_UNTERELEMENT(true, launcherInterface);
				} else if (isKategorie) {
					name = TranslatorTextePaam.HARDWARE_KATEGORIE(true, launcherInterface);
				} else {
					name = TranslatorTextePaam.HARDWARE(launcherInterface);
				}
			} else if (nameKey.equals(PaamElementTyp.SOFTWARE.name())) {
				if (isUnterelement) {
					name = TranslatorTextePaam.SOFTWARE_UNTERELEMENT(true, launcherInterface);
				} else if (isKategorie) {
					name = TranslatorTextePaam.SOFTWARE_KATEGORIE(true, launcherInterface);
				} else {
					name = TranslatorTextePaam.SOFTWARE(launcherInterface);
				}
			} else if (nameKey.equals(PaamElementTyp.DIENSTLEISTUNG.name())) {
				if (isUnterelement) {
					name = TranslatorTextePaam.DIENSTLEISTUNGS_UNTERELEMENT(true, launcherInterface);
				} else if (isKategorie) {
					name = TranslatorTextePaam.DIENSTLEISTUNGS_KATEGORIE(true, launcherInterface);
				} else {
					name = TranslatorTextePaam.DIENSTLEISTUNG(launcherInterface);
				}
			} else if (nameKey.equals(PaamElementTyp.FUNKTION.name())) {
				if (isUnterelement) {
					name = TranslatorTextePaam.FUNKTIONS_UNTERELEMENT(true, launcherInterface);
				} else if (isKategorie) {
					name = TranslatorTextePaam.FUNKTIONS_KATEGORIE(true, launcherInterface);
				} else {
					name = TranslatorTextePaam.FUNKTION(launcherInterface);
				}
			} else if (nameKey.equals(PaamElementTyp.PARAMETER_PAKETIERUNG.name())) {
				name = TranslatorTextePaam.PARAMETER_PAKETIERUNG(true);
			} else if (nameKey.equals(PaamElementTyp.PARAMETER.name())) {
				name = TranslatorTextePaam.PARAMETER(true);
			}
		}
		return name;
	}

	@Override
	public PaamElementTyp getSelectedPaamElementTyp() {
		return null;
	}

	@Override
	public PaamElementTyp getSelectedPaamElementTypByTab() {
		return null;
	}

	/**
	 * Creates the stack on first use and reuses it afterwards. Its addUndoAction override drops
	 * every action while undo is inactive. Actions pushed straight onto the stack are therefore
	 * lost then, whereas this controller's addUndoAction still runs their finally part.
	 */
	@Override
	public UndoStack getUndoStack() {
		if (undoStack == null) {
			undoStack = new UndoStackFinally(20, getLauncherInterface().getTranslator(), getLauncherInterface().getGraphic()){
				@Override
				public void addUndoAction(final UndoAction newAction) {
					if (!PrmAdmileoController.this.isUndoAktiviert()) {
						return;
					}
					super.addUndoAction(newAction);
				}
			};
			// Lets the stack ask whether the current selection may be changed. A
			// VirtualPaamElement is first replaced by its parent object from the dataserver, and
			// only an object that itself implements ModificationCheck can answer true; a null
			// selection or any other type gives false.
			final UndoStack.ModificationCheck modificationCheck = new UndoStack.ModificationCheck() {
				@Override
				public boolean isModifiable() {
					Object selectedObject = getSelectedObject();
					if (selectedObject instanceof VirtualPaamElement) {
						final VirtualPaamElement virtualPaamElement = (VirtualPaamElement)selectedObject;
						selectedObject = getLauncherInterface().getDataserver().getObject(virtualPaamElement.getParentId());
					}
					if (selectedObject instanceof UndoStack.ModificationCheck) {
						final UndoStack.ModificationCheck modificationCheck = (UndoStack.ModificationCheck)selectedObject;
						return modificationCheck.isModifiable();
					}
					return false;
				}
			};
			undoStack.addModificationCheck(modificationCheck);
		}

		return undoStack;
	}

	@Override
	public Object getSelectedObject() {
		return selectedObject;
	}

	@Override
	public void setSelectedObject(final Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	public VirtualPaamBaumelement getSelectedVirtualPaamBaumelement() {
		return selectedVirtualPaamBaumelement;
	}

	public void setSelectedVirtualPaamBaumelement(
			final VirtualPaamBaumelement selectedVirtualPaamBaumelement) {
		this.selectedVirtualPaamBaumelement = selectedVirtualPaamBaumelement;
	}

	@Override
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * With undo inactive nothing is stacked, so an action that has a finally part runs it
	 * immediately rather than waiting for the stack to do so.
	 */
	@Override
	public void addUndoAction(final UndoAction undoAction) {
		if (!isUndoAktiviert()) {
			if (undoAction instanceof UndoActionFinallyInterface) {
				((UndoActionFinallyInterface)undoAction).doFinallyAction();
			}
			return;
		}
		if (getUndoStack() != null) {
			// Empty containers are not stacked, so a compound edit that recorded nothing leaves no
			// undo entry.
			if (undoAction instanceof UndoActionContainer) {
				final UndoActionContainer undoActionContainer = (UndoActionContainer)undoAction;
				if (!undoActionContainer.isEmpty()) {
					getUndoStack().addUndoAction(undoAction);
				}
			} else {
				getUndoStack().addUndoAction(undoAction);
			}
		}
	}

	@Override
	public boolean isUndoAktiviert() {
		return undoAktiviert;
	}

	/**
	 * Derives the undo state from the group node that owns the given object and copies that node's
	 * getIsUndoAktiviert. The flag is set to true first, so a null object leaves undo active. A
	 * VirtualPaamElement without a parent id, or an object of any other type, also leaves undo
	 * active and logs an error.
	 */
	public void setUndoAktiviert(final Object object) {
		undoAktiviert = true;
		if (object == null) {
			return;
		}
		PaamGruppenknoten paamGruppenknoten = null;
		if (object instanceof PaamGruppenknoten) {
			paamGruppenknoten = (PaamGruppenknoten) object;
		} else if (object instanceof de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement) {
			final de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement paamBaumelement = (de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement) object;
			// For an asset tree element with an original whose group node has undo switched off,
			// that original's group node is used, which forces the result to false; in every other
			// case the element's own last-level group node decides.
			if (paamBaumelement.getIsAnlagenPaamBaumelement() && (paamBaumelement.getOriginal() != null) && !paamBaumelement.getOriginal().getLastLevelPaamGruppenknotenWithAnlage(false).getIsUndoAktiviert()) {
				paamGruppenknoten = paamBaumelement.getOriginal().getLastLevelPaamGruppenknotenWithAnlage(false);
			} else {
				paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
			}
		} else if (object instanceof VirtualPaamElement) {
			final VirtualPaamElement virtualPaamElement = (VirtualPaamElement) object;
			final Long parentId = virtualPaamElement.getParentId();
			if (parentId != null) {
				paamGruppenknoten =  (PaamGruppenknoten) launcherInterface.getDataserver().getObject(parentId);
			}
		}

		if (paamGruppenknoten != null) {
			undoAktiviert = paamGruppenknoten.getIsUndoAktiviert();
		} else {
			log.error("'object' muss ein PaamGruppenknoten sein oder in ein PaamGruppenknoten überführt werden.");
		}
	}

	/**
	 * Decides whether navigation may move to newSelection. Group nodes are compared only when this
	 * user holds the edit state and undo is active. Leaving the edited group node is then allowed
	 * if the undo stack is empty, which resets the edit state. Otherwise the navigation is set
	 * back and an information dialog refuses the move. convertObject also updates
	 * selectedVirtualPaamBaumelement for the new selection as a side effect.
	 */
	public boolean isFormChangeAllowed(Object newSelection, final BearbeitungszustandAction bearbeitungszustandAction, final ModuleInterface moduleInterface, final ChangeSelectedNavigationObjectInterface changeSelectedNavigationObjectInterface) {
		// Tree nodes are unwrapped first so the instanceof checks below see domain objects.
		newSelection = convertObject(newSelection);

		final PaamGruppenknoten aktuellBearbeiteterPaamGruppenknoten = bearbeitungszustandAction.getObject();
		if (bearbeitungszustandAction.wirdVonMirBearbeitet() && isUndoAktiviert()){
			// Each selection is reduced to its owning group node: a group node itself, a tree
			// element's last-level group node, or a virtual element's parent; any other type gives
			// null.
			PaamGruppenknoten zukuenftigSelektierterPaamGruppenknoten = null;
			if (newSelection instanceof PaamGruppenknoten) {
				zukuenftigSelektierterPaamGruppenknoten = (PaamGruppenknoten) newSelection;
			} else if (newSelection instanceof PaamBaumelement) {
				zukuenftigSelektierterPaamGruppenknoten = ((PaamBaumelement)newSelection).getLastLevelPaamGruppenknotenWithAnlage(false);
			} else if (newSelection instanceof VirtualPaamElement) {
				zukuenftigSelektierterPaamGruppenknoten = (PaamGruppenknoten)getLauncherInterface().getDataserver().getObject(((VirtualPaamElement)newSelection).getParentId());
			}

			PaamGruppenknoten aktuellSelektierterPaamGruppenknoten = null;
			if (getSelectedObject() instanceof PaamGruppenknoten) {
				aktuellSelektierterPaamGruppenknoten = (PaamGruppenknoten)getSelectedObject();
			} else if (getSelectedObject() instanceof PaamBaumelement) {
				aktuellSelektierterPaamGruppenknoten = ((PaamBaumelement)getSelectedObject()).getLastLevelPaamGruppenknotenWithAnlage(false);
			} else if (getSelectedObject() instanceof VirtualPaamElement) {
				aktuellSelektierterPaamGruppenknoten = (PaamGruppenknoten)getLauncherInterface().getDataserver().getObject(((VirtualPaamElement)getSelectedObject()).getParentId());
			}


			// Example: the user edits group node K with two actions on the stack and clicks an
			// element under node L. L differs from K and the stack is not empty, so navigation is
			// set back and false is returned. With an empty stack the same click resets the edit
			// state and returns true.
			if (!ObjectUtils.equals(zukuenftigSelektierterPaamGruppenknoten, aktuellBearbeiteterPaamGruppenknoten)) {
				if (getUndoStack().isEmpty()) {
					bearbeitungszustandAction.resetAll();
					return true;
				}

				// If the current selection already lies outside the edited node it is reselected;
				// otherwise the edited group node itself is, in both cases with
				// originalSelektieren false.
				if (!ObjectUtils.equals(aktuellSelektierterPaamGruppenknoten, aktuellBearbeiteterPaamGruppenknoten)) {
					changeSelectedNavigationObjectInterface.setSelectedNavigationObject((PersistentAdmileoObject) getSelectedObject(), false);
				}
				else {
					changeSelectedNavigationObjectInterface.setSelectedNavigationObject((PersistentAdmileoObject) aktuellBearbeiteterPaamGruppenknoten, false);
				}

				final String title = TranslatorTextePaam.INFORMATION(true);
				// Modules other than PDM and ANM get an empty message text.
				String message = "";
				if (ObjectUtils.equals("PDM", moduleInterface.getModuleName())){
					message = TranslatorTextePaam.BEARBEITUNGSZUSTAND_AKTIV_FORM_WECHSELN_NICHT_ERLAUBT_PRM(true);
				} else if (ObjectUtils.equals("ANM", moduleInterface.getModuleName())){
					message = TranslatorTextePaam.BEARBEITUNGSZUSTAND_AKTIV_FORM_WECHSELN_NICHT_ERLAUBT_ANM(true);
				}

				JOptionPane.showMessageDialog(moduleInterface.getFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}


		// With undo inactive this reduces to: the stack is an UndoStackFinally and the selection
		// is not an asset tree element. In that case all finally actions are executed and the
		// stack is emptied, so no undo history carries over a selection change while undo is off.
		if ((getUndoStack() instanceof UndoStackFinally) && (!(getSelectedObject() instanceof PaamBaumelement) || !((PaamBaumelement)getSelectedObject()).getIsAnlagenPaamBaumelement() || isUndoAktiviert()) && !isUndoAktiviert()) {
			((UndoStackFinally)getUndoStack()).doAllFinallyAction();
			getUndoStack().clear();
		}
		return true;

	}

	public void setSelectedNavigationObject(final PersistentAdmileoObject object, final boolean originalSelektieren) {
	}

	@Override
	public JEMPSTree getJEMPSTree() {
		return null;
	}

	/**
	 * Moves the copy-paste listener from the previously pending element to the new one, so only
	 * the element waiting to be pasted is observed, and marks the operation as a copy. Passing
	 * null only detaches the listener. The listener in place at call time is used, so replacing it
	 * while an element is pending leaves the old listener on that element.
	 */
	public void setZuKopierendesElement(final PaamBaumelement zuKopierendesElement) {
		if (getEinzufuegendesElement() != null) {
			getEinzufuegendesElement().removeEMPSObjectListener(getCopyPasteEMPSObjectListener());
		}
		setEinzufuegendesElement(zuKopierendesElement);
		if (getEinzufuegendesElement() != null) {
			getEinzufuegendesElement().addEMPSObjectListener(getCopyPasteEMPSObjectListener());
		}

		setKopieren(true);
		setAusschneiden(false);
	}

	/**
	 * Same listener hand-over as setZuKopierendesElement, but marks the pending element as cut.
	 */
	public void setAuszuschneidendesElement(final PaamBaumelement auszuschneidendesElement) {
		if (getEinzufuegendesElement() != null) {
			getEinzufuegendesElement().removeEMPSObjectListener(getCopyPasteEMPSObjectListener());
		}
		setEinzufuegendesElement(auszuschneidendesElement);
		if (getEinzufuegendesElement() != null) {
			getEinzufuegendesElement().addEMPSObjectListener(getCopyPasteEMPSObjectListener());
		}

		setKopieren(false);
		setAusschneiden(true);
	}

	/**
	 * Listener für copy/paste/cut.
	 */
	public EMPSObjectListener getCopyPasteEMPSObjectListener() {
		return copyPasteEMPSObjectListener;
	}

	/**
	 * Listener für das copy/cut/paste setzen.
	 */
	public void setCopyPasteEMPSObjectListener(final EMPSObjectListener listener) {
		copyPasteEMPSObjectListener = listener;
	}

	/**
	 * Das zuletzt kopierte oder ausgeschnittene Element, das eingefügt werden kann.
	 */
	public PaamBaumelement getEinzufuegendesElement() {
		return einzufuegendesElement;
	}

	public void setEinzufuegendesElement(final PaamBaumelement einzufuegendesElement) {
		this.einzufuegendesElement = einzufuegendesElement;
	}

	private void setKopieren(final boolean kopieren) {
		this.kopieren = kopieren;
	}

	/**
	 * true, wenn ein Element kopiert wurde und es nun Eingefügt werden kann.
	 */
	public boolean isKopieren() {
		return kopieren;
	}

	private void setAusschneiden(final boolean ausschneiden) {
		this.ausschneiden = ausschneiden;
	}

	/**
	 * true, wenn ein Element ausgeschnitten wurde und es nun wieder Eingefügt werden kann.
	 */
	public boolean isAusschneiden() {
		return ausschneiden;
	}

	/**
	 * Setzt das Cut/Copy/Paste Verhalten zurück.
	 */
	public void resetKopierenAusschneidenEinfuegen() {
		// Both setters with null detach the listener and clear the pending element; since each
		// leaves one flag true, both flags are cleared afterwards.
		setZuKopierendesElement(null);
		setAuszuschneidendesElement(null);

		setKopieren(false);
		setAusschneiden(false);
	}

	public boolean isPasteActionEnabled() {
		return pasteActionEnabled;
	}

	public void setPasteActionEnabled(final boolean pasteActionEnabled) {
		this.pasteActionEnabled = pasteActionEnabled;
	}

	/**
	 * Builds a key of the form type, Cat or NoCat, Sub or NoSub, view, joined by " | ". Example: a
	 * software category element that is neither a sub-element nor a parameter gives "SOFTWARE |
	 * Cat | NoSub | NoParameter".
	 */
	@Override
	public String getKey(final PaamBaumelement paamBaumelement) {
		final String name = paamBaumelement.getPaamElementTypEnum().name();
		String isKategorie = "NoCat";
		if (paamBaumelement.getIsKategorie()) {
			isKategorie = "Cat";
		}

		String isUnterelement = "NoSub";
		if (paamBaumelement.getIsUnterelement()) {
			isUnterelement = "Sub";
		}


		String ansicht = "NoParameter";

		// In this class getSelectedPaamElementTypByTab returns null, so only isParameter opens
		// this branch unless a subclass overrides that method.
		if (paamBaumelement.isParameter()
				|| PaamElementTyp.PARAMETER.equals(getSelectedPaamElementTypByTab()) || PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getSelectedPaamElementTypByTab())) {
			isUnterelement = "NoCat";
			// The view part separates originals, which get the exclusive or the general parameter
			// view, from copies, where asset tree elements give CustomerView and all others
			// SystemView.
			if (paamBaumelement.isOriginal()) {
				if (paamBaumelement.getIsExklusivParameter()) {
					ansicht = "ExclusiveParameter";
				} else {
					ansicht = "ParameterView";
				}

			} else {
				if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
					ansicht = "CustomerView";
				} else {
					//wenn es keine Original-Parameter und keine Anlagenparameter sind, dann sind wir in der Systemansicht
					//Anlagenparameter  = Parameter in der Kundensicht
					ansicht = "SystemView";

				}
			}
		}

		return name +" | "+isKategorie+" | "+isUnterelement+" | "+ansicht;
	}

	/**
	 * Wartet im Hintergrund, bis die Baumelemente eines nicht exklusiven Parameters angelegt sind,
	 * und prüft anschließend rekursiv dessen Kinder.
	 */
	public void isAllCreated(final PaamBaumelement baumelement,
			final Translator translator, final JFrame frame) {
		// Non-parameters and exclusive parameters return at once, which also ends the recursion at
		// such children.
		if (!baumelement.isParameter() || baumelement.getIsExklusivParameter()) {
			return;
		}

		// Each call starts its own background worker with a progress text over the frame's root
		// pane; the recursive calls below run on that worker's thread and start further workers.
		final AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getParentWindow(), translator, TranslatorTextePaam.translate("Elemente werden angelegt", true) , frame.getRootPane()) {

			@Override
			protected Void doInBackground() throws Exception {
				// size is the number of tree elements expected for this parameter. It stays -1,
				// and the wait is skipped, when there is no parent or the parent has no
				// PaamElement.
				int size = -1;
				PaamBaumelement parent = baumelement.getParentPaamBaumelement();
				if (parent != null) {
					PaamElement parentPaamElement = parent.getPaamElement();
					if (parentPaamElement != null) {
						if (parent.isParameter()) {
							// Under a parameter parent, the expectation is the count of the parent
							// element's tree elements that are not deleted: 3 tree elements with 1
							// deleted give size 2.
							final List<PaamBaumelement> allPaamBaumelemente = parentPaamElement.getAllPaamBaumelemente();
							size = allPaamBaumelemente.size();
							for (final PaamBaumelement paamBaumelement : allPaamBaumelemente) {
								if (paamBaumelement.getIsGeloescht()) {
									size--;
								}
							}
						}
						else {
							// Otherwise the count starts at 1. While this element is not deleted,
							// it adds each of the parent element's tree elements whose
							// non-original system variant has the same parameter packaging root as
							// the original of this element's packaging parent.
							size = 1;
							final List<PaamBaumelement> allPaamBaumelemente = parentPaamElement.getAllPaamBaumelemente();
							for (final PaamBaumelement paamBaumelement : allPaamBaumelemente) {
								if (!baumelement.getIsGeloescht()
										&& getLauncherInterface().getDataserver().getPaamManagement().isParameterPaketierungsRootEquals(baumelement.getParameterPaketierungsparent().getOriginalPaamBaumelement(), paamBaumelement.getSystemvarianteNichtOriginal())) {
									size++;
								}
							}

						}
					}
				}

				// Starting size2 at -2 makes the loop run at least once for any determined size.
				// It then polls every 100 ms until this element's PaamElement has at least size
				// tree elements, and stops early if the PaamElement is gone or the element is no
				// longer a parameter.
				int size2 = -2;
				while (size != -1 && size2 < size && baumelement.isParameter()) {
					PaamElement paamElement = baumelement.getPaamElement();
					if (paamElement != null) {
						size2 = paamElement.getAllPaamBaumelemente().size();
					}
					else {
						size = -1;
					}
					try {
						Thread.sleep(100L);
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					}
				}

				// Children are then checked recursively, each in a worker of its own.
				final List<PaamBaumelement> allPaamBaumelemente = baumelement.getAllPaamBaumelemente(false, true);
				if (!allPaamBaumelemente.isEmpty()) {
					for (final PaamBaumelement b : allPaamBaumelemente) {
						isAllCreated(b, translator, frame);
					}
				}

				return null;
			}
		};
		worker.start();

	}


	/**
	 * Collects company roles for the module named at construction. PDM gets roles of the PRM, ANM
	 * and AVM structure-element role types, ANM only the ANM and AVM ones, and any other module an
	 * empty list.
	 */
	@Override
	public List<Firmenrolle> getFirmenrolleFuerPaamModul() {
		final List<Firmenrolle> firmenrollenList =  new ArrayList<Firmenrolle>();
		if(getModuleName().equals("PDM")) {
			firmenrollenList.addAll(getLauncherInterface().getDataserver().getRollenUndZugriffsrechteManagement()
					.getFirmenrollenOfSystemrollenTypen(true,
							new SystemrollenTyp[] {
							SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE,
							SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE,
							SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE }));
		} else if(getModuleName().equals("ANM")) {
			firmenrollenList.addAll(getLauncherInterface().getDataserver().getRollenUndZugriffsrechteManagement()
			.getFirmenrollenOfSystemrollenTypen(true,
					new SystemrollenTyp[] { SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE,
					SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE }));
		}
		return firmenrollenList;
	}

	/**
	 * Callback that isFormChangeAllowed uses to move the navigation selection back when a change
	 * is refused.
	 */
	public interface ChangeSelectedNavigationObjectInterface {
		public void setSelectedNavigationObject(final PersistentAdmileoObject object, final boolean originalSelektieren);
	}
}
