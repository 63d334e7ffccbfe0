/*
 * Provides one shared action that opens the dialog for creating a document category inside the
 * category group selected in the navigation tree. Selection events of the category tree and change
 * events of the navigation panel both run updateStatus. The action is enabled only while the
 * controller's selection is a category group. Otherwise it is disabled and shows a tooltip saying
 * that no category can be created there.
 */
package de.belnevex.emps.dke.dokumentenkategorien.actions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.dokumentenkategorien.DokumentenkategorieAnlegenDialog;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;

import java.awt.event.ActionEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DokumentenkategorieAnlegenAction extends AbstractMabAction implements TreeSelectionListener, ChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The shared instance, built on the first getInstance call with that call's controller; later
	 * calls return it unchanged even if they pass a different controller.
	 */
	private static DokumentenkategorieAnlegenAction instance;

	private final LauncherInterface launcher;

	private final DkeController controller;

	private final Translator translator;

    /************************************* Text- und Grafikelemente ********************************/

	private static String NAME
	= new TranslatableString("Dokumentenkategorie anlegen").getString();
	/**
	 * These tooltips carry their own HTML. Like NAME, they are fixed when the class loads and are
	 * translated only when put into the action.
	 */
	private static String SHORT_DESCRIPTION
	= new TranslatableString("<html><b>Dokumentenkategorie anlegen</b>"
			+ "<br>Öffnet einen Dialog, mit dem eine Dokumentenkategorie anlegt werden kann.</html>").getString();
	private static String SHORT_DESCRIPTION_NM
	= new TranslatableString("<html><b>Dokumentenkategorie anlegen</b>"
			+ "<br>Öffnet einen Dialog, mit dem eine Dokumentenkategorie anlegt werden kann.<br>An dieser Stelle kann keine Dokumentenkategorie angelegt werden.</html>").getString();

	public static DokumentenkategorieAnlegenAction getInstance(final DkeController controller) {
		if (instance == null) {
			instance = new DokumentenkategorieAnlegenAction(controller);
		}

		return instance;
	}

	private DokumentenkategorieAnlegenAction(final DkeController controller) {
		super(controller.getLauncherInterface());

		launcher = controller.getLauncherInterface();
		this.controller = controller;
		translator = launcher.getTranslator();

		// Registering here lets every tree selection and panel change re-run updateStatus. The
		// call at the end of the constructor sets the initial state.
		controller.getNavigationPanel().getKategorieTree().addTreeSelectionListener(this);
		controller.getNavigationPanel().addChangeListener(this);
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.A_DKE_Aktionen.A_DKE_OpenNewDKDialogAction");

		putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategorie().getIconAdd());
		putValue("Name", translator.translate(NAME));
		putValue("ShortDescription", translator.translate(SHORT_DESCRIPTION));

		// Syncen...
		updateStatus();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final Object selected = controller.getSelectedObject();
		// Checks the selection type again at call time; with any other selection the action does
		// nothing. The selected group is passed to the dialog as the parent of the new category.
		if (selected instanceof Dokumentenkategoriegruppe) {
			final Dokumentenkategoriegruppe gruppe = (Dokumentenkategoriegruppe) selected;
			new DokumentenkategorieAnlegenDialog(controller, gruppe);
		}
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

		// A null selection or any selection other than a group falls into the disabled branch.
		if ((selected instanceof Dokumentenkategoriegruppe)) {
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
