/*
 * Runs the single instance of the TKE module, which ties a tree of persistent objects to one
 * editing form per tree level. A tree selection goes to setSelectedObject. That method switches
 * the active form and its model when the selected class changes, passes the tree path to the
 * model, enables or disables the tree actions from the model's flags, and finally focuses the
 * form. The instance holds shared state: the selected object, the matching pair of active form and
 * model, and a copy buffer for one Taetigkeitsschluessel. Listeners on persistent objects refresh
 * the active model, keep the Geschäftsbereich dialog combo boxes in step and clear the copy buffer
 * when its object is deleted. The constructor builds its parts in a strict order, because each
 * step uses objects made by the one before.
 */
package de.belnevex.emps.tke;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Taetigkeitsschluessel;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.tke.action.AbbrechenAction;
import de.belnevex.emps.tke.action.AddGBAction;
import de.belnevex.emps.tke.action.ChangeGBAction;
import de.belnevex.emps.tke.action.CloseAction;
import de.belnevex.emps.tke.action.CopyTKSAction;
import de.belnevex.emps.tke.action.CreateTksAction;
import de.belnevex.emps.tke.action.DefaultKeyAction;
import de.belnevex.emps.tke.action.DeleteAction;
import de.belnevex.emps.tke.action.DescriptionAction;
import de.belnevex.emps.tke.action.EndDateAction;
import de.belnevex.emps.tke.action.NameAction;
import de.belnevex.emps.tke.action.OpenAddGBDialogAction;
import de.belnevex.emps.tke.action.OpenChangeGBDialogAction;
import de.belnevex.emps.tke.action.OpenDateAction;
import de.belnevex.emps.tke.action.PasteTKSAction;
import de.belnevex.emps.tke.action.StartDateAction;
import de.belnevex.emps.tke.action.TokenAction;
import de.belnevex.emps.tke.view.AbstractGBDialog;
import de.belnevex.emps.tke.view.AddGBDialog;
import de.belnevex.emps.tke.view.ChangeGBDialog;
import de.belnevex.emps.tke.view.TkeFrame;
import de.belnevex.emps.tke.view.forms.models.FormModel;
import de.belnevex.emps.tke.view.forms.models.FormModelGB;
import de.belnevex.emps.tke.view.forms.models.FormModelPT;
import de.belnevex.emps.tke.view.forms.models.FormModelPUT;
import de.belnevex.emps.tke.view.forms.models.FormModelRoot;
import de.belnevex.emps.tke.view.forms.models.FormModelTKS;
import de.belnevex.emps.tke.view.forms.view.Form;
import de.belnevex.emps.tke.view.forms.view.FormGB;
import de.belnevex.emps.tke.view.forms.view.FormPT;
import de.belnevex.emps.tke.view.forms.view.FormPUT;
import de.belnevex.emps.tke.view.forms.view.FormRoot;
import de.belnevex.emps.tke.view.forms.view.FormTKS;
import de.belnevex.emps.tke.view.tree.ProjekttypTreeElement;
import de.belnevex.emps.tke.view.tree.RootTaetigkeitsEditor;
import de.belnevex.emps.tke.view.tree.TkeTreeModel;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Zentarle Programmablaufsteuerung der TKE mit den Views, Models und den <code>JPTreeElement</code>s.
 * <p>
 * Das Package <code>tree</code> enthält die <code>TreeElements</code> und das {@link TkeTreeModel}.
 * <p>
 * Das Package <code>view</code> enthält das {@link TkeFrame} und die {@link Form}-Klassen.
 * <p>
 * Das Package <code>action</code> enthält die <code>AbstractAction</code>-Klassen.
 */
public class Tke implements ModuleInterface {
	/****************************************************************************************************************
	 *									- Tke - Konstanten -																*
	 ***************************************************************************************************************/
	/** Level des <code>empsRoot<code> => <code>"Vorbereitende Root-Ansicht"</code>. */
	public static final int ROOT_LEVEL = 0;

	/** Level der <code>empsGeschaeftesbereich<code>s => <code>"Geschaeftsbereich"</code>. */
	public static final int GB_LEVEL = 1;

	/** Level der <code>projektTyps<code> => <code>"Projekttyp"</code>. */
	public static final int PT_LEVEL = 2;

	/** Level der <code>projektUntertyps<code> => <code>"Projekt-Untertyp"</code>. */
	public static final int PUT_LEVEL = 3;

	/** Level der <code>empsTaetigkeitsSchluessels<code> => <code>"Taetigkeitsschluessel"</code>. */
	public static final int TKS_LEVEL = 4;

	/** Die max. Anzahl der verschiedenen Ebenen eines Pfades. */
	public static final int LEVEL_AMOUNT = TKS_LEVEL + 1;

	/****************************************************************************************************************
	 *											- Tke - Attribute -														*
	 ***************************************************************************************************************/
	private final TkeFrame lnkTkeFrame;
	/**
	 * Indexed by the level constants ROOT_LEVEL to TKS_LEVEL, so it holds LEVEL_AMOUNT (5)
	 * entries; activeForm always points at one of them.
	 */
	private final Form[] forms;
	private Form activeForm;
	/**
	 * Parallel to forms: the model at index i belongs to the form at index i. changeAktiveForm
	 * always sets activeFormModel together with activeForm from the same index.
	 */
	private final FormModel[] formModels;
	private FormModel activeFormModel;
	private final AddGBDialog addGBDialog;
	private final ChangeGBDialog changeGBDialog;
	private final TkeTreeModel lnkTreeModel;
	/**
	 * Holds the single module instance; close() resets it to null so that the next create builds a
	 * new module.
	 */
	private static Tke instance;
	private final LauncherInterface launcherInterface;

	// Das zu kopierende Objekt
	private Taetigkeitsschluessel dasZuKopierendeObjekt;

	// Das gerade ausgewählte Objekt
	private PersistentEMPSObject selectedObject;

	/****************************************************************************************************************
	 *											- Tke - Konstruktor -												*
	 ***************************************************************************************************************/

	/**
	 * Die Methode erzeugt eine Instanz der EMPS-Tke, als <code>ModuleInterface</code>.
	 *
	 * @param launcherInterface Schnittstelle des Launchers
	 * @param shortArgList
	 * @return die einzige Instanz
	 */
	public static  Tke create(final LauncherInterface launcherInterface, final Map<Integer,Object> shortArgList) {
		// Lazy singleton without synchronization: only the first call after start or close()
		// creates the module, later calls return it unchanged and ignore their launcherInterface;
		// shortArgList is never read.
		if (Tke.instance == null) {
			// The constructor ends in init(), which makes the frame visible, so the first create
			// also opens the window.
			Tke.instance = new Tke(launcherInterface);
		}
		return Tke.instance;
	}

	/**
	 * Erstellt eine neue Instanz des Tke-Moduls. Es darf nur <b>eine</b> Instanz geben.
	 *
	 * @param launcherInterface Schnittstelle des Launchers
	 * @see Tke#create(LauncherInterface, Map)
	 */
	private Tke(final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		// Built first because the frame gets it, and setSelectedObject later asks it for the root
		// element and for tree paths.
		this.lnkTreeModel = new TkeTreeModel(this.launcherInterface);

		this.forms = new Form[Tke.LEVEL_AMOUNT];
		// The root form must exist before the frame, since it is passed to the TkeFrame
		// constructor.
		this.forms[Tke.ROOT_LEVEL] = new FormRoot(this.launcherInterface, "Root");
		this.forms[Tke.ROOT_LEVEL].setEMPSModulAbbildId("M_TKE.L_JPForm", new ModulabbildArgs[0]);

		this.lnkTkeFrame = new TkeFrame(this.launcherInterface, this.lnkTreeModel, this.forms[Tke.ROOT_LEVEL]);
		this.lnkTkeFrame.setEMPSModulAbbildId("M_TKE", new ModulabbildArgs[0]);

		// The level forms receive this controller and the frame, so they can only be built once
		// lnkTkeFrame is set.
		this.forms[Tke.GB_LEVEL] = new FormGB(this.launcherInterface, this, "Geschäftsbereich", this.lnkTkeFrame);
		this.forms[Tke.GB_LEVEL].setEMPSModulAbbildId("M_TKE.L_JPForm", new ModulabbildArgs[0]);
		this.forms[Tke.PT_LEVEL] = new FormPT(this.launcherInterface, this, "Projekttyp", this.lnkTkeFrame);
		this.forms[Tke.PT_LEVEL].setEMPSModulAbbildId("M_TKE.L_JPForm", new ModulabbildArgs[0]);
		this.forms[Tke.PUT_LEVEL] = new FormPUT(this.launcherInterface, this, "Projekt-Untertyp", this.lnkTkeFrame);
		this.forms[Tke.PUT_LEVEL].setEMPSModulAbbildId("M_TKE.L_JPForm", new ModulabbildArgs[0]);
		this.forms[Tke.TKS_LEVEL] = new FormTKS(this.launcherInterface, this, "Tätigkeitsschlüssel", this.lnkTkeFrame);
		this.forms[Tke.TKS_LEVEL].setEMPSModulAbbildId("M_TKE.L_JPForm", new ModulabbildArgs[0]);

		this.formModels = new FormModel[Tke.LEVEL_AMOUNT];
		// Instance field initializers run before the constructor body, so the listener fields used
		// here are already non-null. All five models share the same empsTreeElementsListener.
		this.formModels[Tke.ROOT_LEVEL] = new FormModelRoot(this.launcherInterface, this.empsTreeElementsListener);
		this.formModels[Tke.GB_LEVEL] = new FormModelGB(this.launcherInterface, this.empsTreeElementsListener);
		this.formModels[Tke.PT_LEVEL] = new FormModelPT(this.launcherInterface, this.empsTreeElementsListener);
		this.formModels[Tke.PUT_LEVEL] = new FormModelPUT(this.launcherInterface, this.empsTreeElementsListener);
		this.formModels[Tke.TKS_LEVEL] = new FormModelTKS(this.launcherInterface, this.empsTreeElementsListener);

		// getFrame() returns lnkTkeFrame, which is already set, so both modal dialogs get the TKE
		// frame as their owner. Both also share empsGeschaeftsbereichListener.
		this.addGBDialog = new AddGBDialog(this.launcherInterface, getFrame(),
				"Geschäftsbereich hinzufügen", true,
				this.launcherInterface.getTranslator(),
				this.empsGeschaeftsbereichListener);
		this.changeGBDialog = new ChangeGBDialog(this.launcherInterface, getFrame(),
				"Geschäftsbereich tauschen", true,
				this.launcherInterface.getTranslator(),
				this.empsGeschaeftsbereichListener);

		// Must run before setSelectedObject: that method calls refreshTreeActions, which uses the
		// tree actions that init creates, and those fields would otherwise still be null.
		init();

		// Initial gesetztes Element des empsRoot
		setSelectedObject(this.lnkTreeModel.getTkeRoot());

		// Sets the root pair explicitly, whatever setSelectedObject chose for the initial root
		// element.
		this.activeForm = this.forms[Tke.ROOT_LEVEL];
		this.activeFormModel = this.formModels[Tke.ROOT_LEVEL];
	}

	/**
	 * Wires the views and actions. It runs once from the constructor and finishes by showing the
	 * frame.
	 */
	private void init() {
		// Verbindung des Model mit den Views
		this.formModels[Tke.GB_LEVEL].addListener(this.forms[Tke.GB_LEVEL]);
		// Only levels 1 to 4 are connected; the root model gets no form listener here.
		this.formModels[Tke.PT_LEVEL].addListener(this.forms[Tke.PT_LEVEL]);
		this.formModels[Tke.PUT_LEVEL].addListener(this.forms[Tke.PUT_LEVEL]);
		this.formModels[Tke.TKS_LEVEL].addListener(this.forms[Tke.TKS_LEVEL]);

		// Hinzufügen der Listener
		this.lnkTkeFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				// Closing the window goes through close(), so the frame properties are saved and
				// the singleton is released, just as with the close action.
				close();
			}
		});
		// Every tree selection change reaches setSelectedObject through treeSelListener.
		this.lnkTkeFrame.setTreeSelectionListener(this.treeSelListener);

		// Close-Action setzen
		setCloseAction(true);

		// Each init method creates its actions and the matching set method attaches them. Calling
		// a set method with false would detach the same actions by passing null.
		initFormActions();
		setFormActions(true);

		// The tree actions start out disabled; they are enabled only by refreshTreeActions after
		// the first selection.
		initTreeActions();
		setTreeActions(true);

		initDialogActions();
		setDialogActions(true);

		// The frame is shown last, after every action and listener is attached.
		this.lnkTkeFrame.setVisible(true);
	}

	/**
	 * Liefert die aktive View, also diejenige in <code>splitPaneRightPanel</code>, wo sich der Benutzer befindet.
	 *
	 * @return aktive View
	 */
	public Form getActiveForm() {
		return this.activeForm;
	}

	/**
	 * <dl><dt><b>Info: </b></dt>
	 * <dd>Setzt die zu aktivierende View der TKE.</dd></dl>
	 *
	 * @param form Die View, welche aktiviert werden soll
	 */
	private void setActiveForm(final Form form) {
		this.activeForm = form;
	}

	/**
	 * Liefert das zur aktiven View passende Model.
	 *
	 * @return aktives Model
	 */
	public FormModel getActiveFormModel() {
		return this.activeFormModel;
	}

	/**
	 * Setzt das zur aktiven View passende Model.
	 *
	 * @param formModel Das zu aktivierende Model
	 */
	private void setActiveFormModel(final FormModel formModel) {
		this.activeFormModel = formModel;
	}

	/**
	 * <dl><dt><b>Info: </b></dt>
	 * <dd>Liefert das gerade ausgewählte <code>PersistentEMPSObject</code>.</dd></dl>
	 *
	 * @return Das zuletzt ausgewählte empsObjekt
	 */
	public PersistentEMPSObject getSelectedObject() {
		return this.selectedObject;
	}

	/**
	 * Setzt das gerade ausgewählte empsObjekt und ändert ggf. die anzuzeigende View.
	 *
	 * @param selObject Das zuletzt ausgewählte empsObjekt
	 */
	private void setSelectedObject(final Object selObject) {
		// <null> ist für die beiden Vergleiche (elO-roO)/(seO-roO) wichtig !
		String oldSelectedObjectClass = "" ;
		// Starting both names as empty strings means that, with no previous selection, any real
		// object's class name differs. Example: on the first call, "" is compared with the root
		// element's class name, so changeAktiveForm runs.
		String newSelectedObjectClass = "" ;

		if (this.selectedObject != null) {
			oldSelectedObjectClass = this.selectedObject.getClass().getName();
		}

		if (selObject != null){
			newSelectedObjectClass = selObject.getClass().getName() ;
		}

		// Null and non-persistent tree nodes are ignored: the selection, the active form and the
		// action states stay as they were.
		if (!(selObject instanceof PersistentEMPSObject)) {
			return;
		}

		this.selectedObject = (PersistentEMPSObject) selObject;
		// Names are compared without regard to case. Moving between two objects of the same class,
		// such as two Taetigkeitsschluessel, keeps the current form, and only the path below is
		// updated.
		if (!oldSelectedObjectClass.equalsIgnoreCase(newSelectedObjectClass)) {
			changeAktiveForm(getSelectedObject());
		}

		PersistentEMPSObject[] selectedTreePath;
		// The root element gets a one-element path of its own instead of going through
		// generateTreePath.
		if (getSelectedObject() instanceof RootTaetigkeitsEditor) {
			selectedTreePath = new PersistentEMPSObject[1];
			selectedTreePath[0] = getSelectedObject();
		} else {
			// Copies the tree model's path into a typed array. Every element must be a
			// PersistentEMPSObject, otherwise System.arraycopy throws ArrayStoreException.
			Object[] treePath = this.lnkTreeModel.generateTreePath(getSelectedObject()).getPath();
			selectedTreePath = new PersistentEMPSObject[treePath.length];
			System.arraycopy(treePath, 0, selectedTreePath, 0, treePath.length);
		}
		// This runs after any form switch, so the path reaches the model that belongs to the form
		// now shown.
		getActiveFormModel().setSelectedTreePath(selectedTreePath);

		// Setzt die Steuerung der Actions
		refreshTreeActions(getSelectedObject());

		// Setzt den Fokus auf das erste definierte Element
		getActiveForm().initialFocus();
	}

	/**
	 * bei einem Klick auf ein PersistentEMPSObject im Tree wird die Form entsprechend der Auswahl gewechselt
	 *
	 * @param selObject
	 */
	public void changeAktiveForm(final PersistentEMPSObject selObject) {
		// Aktive Form setzen
		if (selObject instanceof RootTaetigkeitsEditor) {
			// An object matching none of the five types leaves the active pair unchanged, and the
			// current form is simply placed in the frame again.
			setActiveForm(this.forms[Tke.ROOT_LEVEL]);
			setActiveFormModel(this.formModels[Tke.ROOT_LEVEL]);
		} else if (selObject instanceof Geschaeftsbereich){
			setActiveForm(this.forms[Tke.GB_LEVEL]);
			setActiveFormModel(this.formModels[Tke.GB_LEVEL]);
		} else if (selObject instanceof ProjekttypTreeElement) {
			setActiveForm(this.forms[Tke.PT_LEVEL]);
			setActiveFormModel(this.formModels[Tke.PT_LEVEL]);
		} else if (selObject instanceof ProjektUntertyp) {
			setActiveForm(this.forms[Tke.PUT_LEVEL]);
			setActiveFormModel(this.formModels[Tke.PUT_LEVEL]);
		} else if (selObject instanceof Taetigkeitsschluessel) {
			setActiveForm(this.forms[Tke.TKS_LEVEL]);
			setActiveFormModel(this.formModels[Tke.TKS_LEVEL]);
		}

		// Places the active form in the right part of the frame each time, even if it is the form
		// already shown.
		this.lnkTkeFrame.setRightComponent(getActiveForm());
	}

	/****************************************************************************************************************
	 *							- Tke - Definition der FrameActions -												*
	 ***************************************************************************************************************/
	private void setCloseAction(final boolean b) {
		if (b) {
			// Passing false clears the frame's close action by setting it to null.
			this.lnkTkeFrame.setCloseAction(new CloseAction(this, this.launcherInterface));
		} else {
			this.lnkTkeFrame.setCloseAction(null);
		}
	}
	// Ab hier stehen alle global verwendeten Actions der einzelnen Forms.
	private NameAction nameAction;
	/**
	 * One instance of each of these actions is shared by all forms that show the matching field.
	 */
	private DescriptionAction descAction;
	private TokenAction tokenAction;
	private DefaultKeyAction defaultKeyAction;

	private OpenDateAction openDateAction;
	private StartDateAction startDateAction;
	private EndDateAction endDateAction;

	private void initFormActions() {
		this.nameAction = new NameAction(this, this.launcherInterface);
		this.descAction = new DescriptionAction(this, this.launcherInterface);
		this.tokenAction = new TokenAction(this, this.launcherInterface);
		this.defaultKeyAction = new DefaultKeyAction(this, this.launcherInterface);
		this.openDateAction = new OpenDateAction(this, this.launcherInterface);
		this.startDateAction = new StartDateAction(this, this.launcherInterface);
		this.endDateAction = new EndDateAction(this, this.launcherInterface);
	}

	private void setFormActions(final boolean b) {
		// RootForm bekommt keine actions
		for (int i=1;i<this.forms.length;i++) {
			if ((i== 1) || (i==2) || (i==3) || (i==4)) {

				this.forms[i].setFormNameAction(b ? this.nameAction : null);
				this.forms[i].setFormDescriptionAction(b ? this.descAction : null);
			}

		}
		// Only the PUT_LEVEL and TKS_LEVEL forms have a default flag, and only the TKS form gets
		// token and date actions.
		this.forms[Tke.PUT_LEVEL].setFormDefaultObjectAction(b ? this.defaultKeyAction : null);
		this.forms[Tke.TKS_LEVEL].setFormDefaultObjectAction(b ? this.defaultKeyAction : null);
		this.forms[Tke.TKS_LEVEL].setFormTokenAction(b ? this.tokenAction : null);
		this.forms[Tke.TKS_LEVEL].setFormOpenDateAction(b ? this.openDateAction : null);
		this.forms[Tke.TKS_LEVEL].setFormStartDateAction(b ? this.startDateAction : null);
		this.forms[Tke.TKS_LEVEL].setFormEndDateAction(b ? this.endDateAction : null);
	}

	/**
	 * Globale Actions für alle Trees
	 */
	/** Muss für das Erstellen eines neues Geschäftsbereichs geöffnet werden. */
	private OpenAddGBDialogAction openAddGBDialogAction;

	/** Muss für das Ändern (Suchen und Ersetzen) des Geschäftsbereichs geöffnet werden. */
	private OpenChangeGBDialogAction openChangeGBDialogAction;

	/** löscht markierte(n) Element. */
	private DeleteAction deleteAction;

	/** Erzeuge ein neues Tätigkeitsschlüssels. */
	private CreateTksAction createTksAction;

	/** Setzt das Objekt die Referenz <code>dasZuKopierendeObjekt</code> herauf. */
	private CopyTKSAction copyTKSAction;

	/** Fügt ein kopiertes Objekt wieder ein. */
	private PasteTKSAction pasteTKSAction;


	private void initTreeActions() {
		// Each tree action is created disabled; refreshTreeActions later turns each one on or off
		// by the active model's flags.
		this.openAddGBDialogAction = new OpenAddGBDialogAction(this, this.launcherInterface);
		this.openAddGBDialogAction.setEnabled(false);
		this.openChangeGBDialogAction = new OpenChangeGBDialogAction(this, this.launcherInterface);
		this.openChangeGBDialogAction.setEnabled(false);

		this.deleteAction = new DeleteAction(this, this.launcherInterface);
		this.deleteAction.setEnabled(false);
		this.createTksAction = new CreateTksAction(this, this.launcherInterface);
		this.createTksAction.setEnabled(false);
		this.copyTKSAction = new CopyTKSAction(this, this.launcherInterface);
		this.copyTKSAction.setEnabled(false);
		this.pasteTKSAction = new PasteTKSAction(this, this.launcherInterface);
		this.pasteTKSAction.setEnabled(false);
	}

	private void setTreeActions(final boolean b) {
		// Attaches the shared tree actions to the frame, or detaches them with null when b is
		// false.
		this.lnkTkeFrame.setAddGeschaeftsbereichAction(b ? this.openAddGBDialogAction : null);
		this.lnkTkeFrame.setChangeGeschaeftsbereichAction(b ? this.openChangeGBDialogAction : null);
		this.lnkTkeFrame.setDeleteAction(b ? this.deleteAction : null);
		this.lnkTkeFrame.setCreateTksAction(b ? this.createTksAction : null);
		this.lnkTkeFrame.setCopyTKSAction(b ? this.copyTKSAction : null);
		this.lnkTkeFrame.setPasteTKSAction(b ? this.pasteTKSAction : null);
	}

	private void refreshTreeActions(final Object selObject) {
		// The instanceof test fails only when the active model is null; in that case every tree
		// action is disabled.
		if (getActiveFormModel() instanceof FormModel) {
			// The enable flags come from the active model, so which actions are allowed depends on
			// the level of the current selection.
			this.openAddGBDialogAction.setEnabled(getActiveFormModel().isAddGeschaeftsbereichActionEnabled());
			this.openChangeGBDialogAction.setEnabled(getActiveFormModel().isChangeGeschaeftsbereichActionEnabled());
			// Bei GetAmountGB = 0,	gibt es noch keine Geschäftsbereiche ->
			// 						somit können keine Dialoge initialisiert werden
			if (AbstractGBDialog.getAmountGeschaeftsbereiche() <= 0) {
				// Overrides the model's flags. Example: the model allows adding, but the dialog
				// count is 0, so both Geschäftsbereich dialog actions stay disabled.
				this.openAddGBDialogAction.setEnabled(false);
				this.openChangeGBDialogAction.setEnabled(false);
			}

			this.deleteAction.setEnabled(getActiveFormModel().isDeleteActionEnabled());
			this.createTksAction.setEnabled(getActiveFormModel().isCreateTksActionEnabled());
			this.copyTKSAction.setEnabled(getActiveFormModel().isCopyTksActionEnabled());
			// keine TKS markiert -> <code>pasteTKSAction</code> nicht aktivierbar
			if (getDasZuKopierendeObjekt() != null) {
				// Paste needs both a buffered key and the active model's consent; either one
				// missing leaves it disabled.
				this.pasteTKSAction.setEnabled(getActiveFormModel().isPasteTksActionEnabled());
			} else {
				this.pasteTKSAction.setEnabled(false);
			}
		} else {
			this.openAddGBDialogAction.setEnabled(false);
			this.openChangeGBDialogAction.setEnabled(false);
			this.deleteAction.setEnabled(false);
			this.createTksAction.setEnabled(false);
			this.copyTKSAction.setEnabled(false);
			this.pasteTKSAction.setEnabled(false);
		}
	}

	/**
	 * Setzt das zu kopierende Objekt und aktualisiert die Actions.
	 *
	 * @param dasZuKopierendeObjekt Das zu kopierende Objekt oder <code>null</code>
	 */
	public void setDasZuKopierendeObjekt(final Taetigkeitsschluessel dasZuKopierendeObjekt) {
		// ListenEintragung entfernen
		if (this.dasZuKopierendeObjekt != null) {
			// Moves the deletion listener from the previous copy source to the new one, so only
			// the buffered key is watched. Passing null empties the buffer, and the refresh below
			// then disables paste.
			this.dasZuKopierendeObjekt.removeEMPSObjectListener(this.empsDasZuKopierendeObjektListener);
		}

		this.dasZuKopierendeObjekt = dasZuKopierendeObjekt;

		// ListenEintragung setzen
		if (this.dasZuKopierendeObjekt != null) {
			this.dasZuKopierendeObjekt.addEMPSObjectListener(this.empsDasZuKopierendeObjektListener);

		}

		// Refreshes at once, so the paste action follows the buffer without waiting for a new
		// selection.
		refreshTreeActions(getSelectedObject());
	}

	/**
	 * Liefert ein bestimmtes zuKopierendesObjekt.
	 *
	 * @return Das zu kopierende Objekt.
	 */
	public Taetigkeitsschluessel getDasZuKopierendeObjekt() {
		return this.dasZuKopierendeObjekt;
	}

	public TkeTreeModel getTkeTreeModel() {
		// The tree model is created once in the constructor and is never replaced.
		return this.lnkTreeModel;
	}

	/** Hinzufügen eines Geschäftsbereichs. */
	private AddGBAction addGBAction;

	/** Ändern eines Geschäftsbereichs. */
	private ChangeGBAction changeGBAction;

	/** Abbrechen des Dialogs. */
	private AbbrechenAction abbrechenAction;

	private void initDialogActions() {
		// Only one AbbrechenAction exists; setDialogActions gives it to both dialogs.
		this.addGBAction = new AddGBAction(this, this.launcherInterface);
		this.changeGBAction = new ChangeGBAction(this, this.launcherInterface);
		this.abbrechenAction = new AbbrechenAction(this, this.launcherInterface);
	}

	private void setDialogActions(final boolean b) {
		// Each dialog has its own OK action but the same cancel action; false detaches all of them
		// with null.
		this.addGBDialog.setOKButtonAction(b ? this.addGBAction : null);
		this.addGBDialog.setAbbrechenButtonAction(b ? this.abbrechenAction : null);

		this.changeGBDialog.setOKButtonAction(b ? this.changeGBAction : null);
		this.changeGBDialog.setAbbrechenButtonAction(b ? this.abbrechenAction : null);
	}

	public AddGBDialog getAddGBDialog() {
		return this.addGBDialog;
	}

	public ChangeGBDialog getChangeGBDialog() {
		return this.changeGBDialog;
	}

	/****************************************************************************************************************
	 *											- Tke - Listener -														*
	 ***************************************************************************************************************/
	private final TreeSelectionListener treeSelListener = new TreeSelectionListener() {
		public void valueChanged(final TreeSelectionEvent e) {
			// Passes the last node of the new selection path on; setSelectedObject ignores nodes
			// that are not persistent objects.
			setSelectedObject(e.getPath().getLastPathComponent());
		}
	};

	private final EMPSObjectListener empsTreeElementsListener = new EMPSObjectListener() {

		public void attributeChanged(final IAbstractPersistentEMPSObject theObject,final String attribute,final Object value) {
			// Reacts only to objects of the four level types; changes to other objects are
			// ignored.
			if(theObject instanceof Geschaeftsbereich || theObject instanceof ProjekttypTreeElement || theObject instanceof  ProjektUntertyp || theObject instanceof Taetigkeitsschluessel){

				Object selObj = getSelectedObject();

				// Notifies the active model's listeners whichever of these objects changed, so the
				// form on screen is redrawn even when the change concerns another element.
				getActiveFormModel().notifyListener();

				if (theObject.equals(selObj)) {
					// The actions are recomputed only when the changed object is the current
					// selection, since their flags depend on it.
					refreshTreeActions(selObj);
				}

			}
		}

		public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
			// Tue nix
		}

		public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
			// Tue nix
		}
	};

	private final EMPSObjectListener empsGeschaeftsbereichListener = new EMPSObjectListener() {

		public void attributeChanged(final IAbstractPersistentEMPSObject theObject,final String attribute,final Object value) {
			if (theObject instanceof Geschaeftsbereich) {
				// The attribute name is matched without regard to case. When use_tks becomes true,
				// the Geschäftsbereich leaves both dialog combo boxes; when it becomes false, it
				// is added back to both.
				if (attribute.equalsIgnoreCase("use_tks")) {
					Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) theObject;
					if (geschaeftsbereich.getUseTks()) {
						getAddGBDialog().removeGBFromCombobox(geschaeftsbereich);
						getChangeGBDialog().removeGBFromCombobox(geschaeftsbereich);
					} else {
						getAddGBDialog().addGBToCombobox(geschaeftsbereich);
						getChangeGBDialog().addGBToCombobox(geschaeftsbereich);
					}

					// Refreshes the whole tree after the flag changes, because the change can
					// affect which parts of the tree are shown.
					getTkeTreeModel().fireCompleteStructureChange();
				}
			}
		}

		public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
			// Tue nix
		}

		public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
			// Tue nix

		}
	};

	private final EMPSObjectListener empsDasZuKopierendeObjektListener = new EMPSObjectListener() {

		public void attributeChanged(final IAbstractPersistentEMPSObject theObject,final String attribute,final Object value) {
		}

		public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		}

		public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
			// Only deletions of a Taetigkeitsschluessel matter here; attribute and creation events
			// are ignored.
			if (theObject instanceof Taetigkeitsschluessel) {
				Taetigkeitsschluessel taetigkeisschluessel = (Taetigkeitsschluessel) theObject;

				if (getDasZuKopierendeObjekt()== null) {
					return;
				}
				// Clearing the buffer through the setter also removes this listener from the
				// deleted object and disables paste.
				if (getDasZuKopierendeObjekt().equals(taetigkeisschluessel)) {
					setDasZuKopierendeObjekt(null);
				}
			}


		}
	};

	public JFrame getFrame() {
		return this.lnkTkeFrame;
	}

	public boolean close() {
		// Saves the frame properties before disposing of the frame. The launcher is then told to
		// close the module, and the singleton is cleared so that create builds a fresh instance.
		this.lnkTkeFrame.saveProperties();
		this.lnkTkeFrame.dispose();
		this.launcherInterface.close(this);
		Tke.instance = null;
		// Always returns true; this code has no path that refuses to close.
		return true;
	}

	@Override
	public String getModuleName() {
		// The module reports the fixed name "TKE" to the launcher.
		return "TKE";
	}

	/**
	 * These launcher hooks return null, and the setters below do nothing; the module's whole
	 * interface lives in its own TkeFrame.
	 */
	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public Component  getComponent() {
		return null;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public void setModulJToolBar(final JMABMenuBar jMABMenuBar) {

	}

	@Override
	public void setFortschrittsanzeige(final String text, final int value) {

	}

	@Override
	public void setTextError(final String text) {

	}

	@Override
	public void setTextInfo(final String text) {

	}

	@Override
	public void setTextOk(final String text) {

	}



	/**
	 * History selections from the launcher are ignored by this module.
	 */
	@Override
	public void historySelect(final IAbstractPersistentEMPSObject object) {

	}
}
