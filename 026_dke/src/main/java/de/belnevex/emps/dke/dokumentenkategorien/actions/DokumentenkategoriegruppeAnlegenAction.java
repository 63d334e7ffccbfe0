/*
 * Provides one shared action that opens the dialog for creating a new document category group.
 * Selection events of the category tree and change events of the navigation panel re-run
 * updateStatus. The action is enabled only while the categories tree is the active one and its
 * root node is selected. The action itself opens the dialog without looking at the selection.
 */
package de.belnevex.emps.dke.dokumentenkategorien.actions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.dokumentenkategorien.DkeDokumentenkategorieTreeModel;
import de.belnevex.emps.dke.dokumentenkategorien.DokumentenkategoriegruppeAnlegenDialog;

import java.awt.event.ActionEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DokumentenkategoriegruppeAnlegenAction extends AbstractMabAction implements TreeSelectionListener, ChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The shared instance, created lazily on the first getInstance call and tied to that call's
	 * controller.
	 */
	private static DokumentenkategoriegruppeAnlegenAction instance;

	private final LauncherInterface launcher;

	private final DkeController controller;

	private final Translator translator;

    /************************************* Text- und Grafikelemente ********************************/

	private static String NAME
	= new TranslatableString("Dokumentenkategoriegruppe anlegen").getString();
	/**
	 * The static NAME hides Action.NAME inside this class, which is why the literal keys "Name"
	 * and "ShortDescription" are used; these HTML texts are fixed at class load and translated
	 * when put into the action.
	 */
	private static String SHORT_DESCRIPTION
	= new TranslatableString("<html><b>Dokumentenkategoriegruppe anlegen</b>"
			+ "<br>Öffnet einen Dialog, mit dem eine Dokumentenkategoriegruppe anlegt werden kann.</html>").getString();
	private static String SHORT_DESCRIPTION_NM
	= new TranslatableString("<html><b>Dokumentenkategoriegruppe anlegen</b>"
			+ "<br>Öffnet einen Dialog, mit dem eine Dokumentenkategoriegruppe anlegt werden kann.<br>An dieser Stelle kann keine Dokumentenkategoriegruppe angelegt werden.</html>").getString();

	public static DokumentenkategoriegruppeAnlegenAction getInstance(final DkeController controller) {
		if (instance == null) {
			instance = new DokumentenkategoriegruppeAnlegenAction(controller);
		}

		return instance;
	}

	private DokumentenkategoriegruppeAnlegenAction(final DkeController controller) {
		super(controller.getLauncherInterface());

		launcher = controller.getLauncherInterface();
		this.controller = controller;
		translator = launcher.getTranslator();

		// Both listeners trigger updateStatus; the call at the end of the constructor aligns the
		// state with the current selection.
		controller.getNavigationPanel().getKategorieTree().addTreeSelectionListener(this);
		controller.getNavigationPanel().addChangeListener(this);
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.A_DKE_Aktionen");
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.A_DKE_Aktionen.A_DKE_OpenNewDKGruppeDialogAction");

		putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategoriegruppe().getIconAdd());
		putValue("Name", translator.translate(NAME));
		putValue("ShortDescription", translator.translate(SHORT_DESCRIPTION));

		// Syncen...
		updateStatus();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// No selection check here, so the enabled state set by updateStatus is the only thing that
		// limits when the dialog opens.
		new DokumentenkategoriegruppeAnlegenDialog(controller);
	}

	public boolean hasEllipsis() {
		return true;
	}

	@Override
	public void valueChanged(final TreeSelectionEvent e) {
		updateStatus();
	}

	private void updateStatus() {
		final Object selected = controller.getSelectedObject();

		// Both conditions must hold: the categories tree has to be active and its root node
		// selected. For example, with the categories tree active but a group selected, the action
		// is disabled with the NM tooltip.
		if (controller.isTreeKategorienActive()
				&& selected instanceof DkeDokumentenkategorieTreeModel.DokumentenkategorieRoot) {
			setEnabled(true);
			putValue("ShortDescription", translator.translate(SHORT_DESCRIPTION));
		} else {
			setEnabled(false);
			putValue("ShortDescription", translator.translate(SHORT_DESCRIPTION_NM));
		}
	}

	@Override
	public void stateChanged(final ChangeEvent e) {
		updateStatus();
	}
}
