/*
 * Provides one shared action that deletes the document category selected in the navigation tree
 * after a yes/no confirmation. Selection events of the category tree and change events of the
 * navigation panel re-run updateStatus. It enables the action only for a selected category without
 * documents and picks one of three tooltips explaining the state. actionPerformed repeats the
 * document check before asking, so a category that still holds documents is never offered for
 * deletion.
 */
package de.belnevex.emps.dke.dokumentenkategorien.actions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DokumentenkategorieLoeschenAction extends AbstractMabAction implements TreeSelectionListener, ChangeListener {

	private static final long serialVersionUID = 1L;
	/**
	 * The shared instance, created on the first getInstance call; the controller passed then is
	 * the one used for its whole lifetime.
	 */
	private static DokumentenkategorieLoeschenAction instance;
	private final LauncherInterface launcher;
	private final DkeController controller;
	private final Translator translator;

    /************************************* Text- und Grafikelemente ********************************/

	private static String NAME = new TranslatableString("Dokumentenkategorie löschen").toString();
	/**
	 * The static NAME hides the inherited Action.NAME inside this class, so putValue below uses
	 * the literal keys "Name" and "ShortDescription" instead.
	 */
	private static String  SHORT_DESCRIPTION
	= StringUtils.createToolTip(NAME
			, new TranslatableString("Löscht die markierte Dokumentenkategorie.").toString()
	);
	/**
	 * Tooltip for a selected category that still holds documents and so cannot be deleted.
	 */
	private static String  SHORT_DESCRIPTION_NM
	= StringUtils.createToolTip(NAME
			, new TranslatableString("Löscht die markierte Dokumentenkategorie.<br>Die ausgewählte Dokumentenkategorie enthält Dokumente und kann daher nicht gelöscht werden.</html>").toString()
	);
	/**
	 * Tooltip for a selection that is not a category.
	 */
	private static String  SHORT_DESCRIPTION_KK
	= StringUtils.createToolTip(NAME
			, new TranslatableString("Löscht die markierte Dokumentenkategorie.<br>Keine Dokumentenkategorie ausgewählt.</html>").toString()
	);

	public static DokumentenkategorieLoeschenAction getInstance(final DkeController controller) {
		if (instance == null) {
			instance = new DokumentenkategorieLoeschenAction(controller);
		}
		return instance;
	}

	private DokumentenkategorieLoeschenAction(final DkeController controller) {
		super(controller.getLauncherInterface());
		this.launcher = controller.getLauncherInterface();
		this.controller = controller;
		translator = launcher.getTranslator();
		// Both listeners funnel into updateStatus, and the final constructor call syncs the state
		// with the selection present at creation.
		controller.getNavigationPanel().getKategorieTree().addTreeSelectionListener(this);
		controller.getNavigationPanel().addChangeListener(this);
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.A_DKE_Aktionen.A_DKE_DeleteDKAction");

		putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategorie().getIconDelete());
		putValue("Name", launcher.getTranslator().translate(NAME));
		putValue("ShortDescription", launcher.getTranslator().translate(SHORT_DESCRIPTION));

		// Syncen...
		updateStatus();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final Object selected = controller.getSelectedObject();
		if (selected instanceof Dokumentenkategorie) {
			final Dokumentenkategorie kategorie = (Dokumentenkategorie) selected;
			// Guards against deleting a category with documents even if the action was triggered
			// while its enabled state was stale.
			if (kategorie.containsDocuments()) {
				return;
			}
			// The question names the category by passing it to String.format, which uses the
			// category's toString for %s. The translated template gets exactly one argument, so a
			// second %s in a translation would throw.
			int modus = UiUtils.showMessageDialog(controller.getFrame(),
					String.format(translator.translate("<html>Wollen Sie die Dokumentenkategorie <b>%s</b> löschen?</html>")
							, kategorie)
					, JOptionPane.YES_NO_OPTION
					, JOptionPane.QUESTION_MESSAGE
					, translator);

			// Only Yes removes the category; any other answer or closing the dialog leaves it in
			// place.
			if (modus == JOptionPane.YES_OPTION) {
				// The category removes itself. This action does not refresh its own state here;
				// that happens on the next tree selection or panel change event.
				kategorie.removeFromSystem();
			}
		}
	}

	public boolean hasEllipsis() {
		return true;
	}

	/**
	 * Reverse of the move action's rule: a category without documents gives enabled, a category
	 * with documents gives disabled with the NM tooltip, and a non-category or null selection
	 * gives disabled with the KK tooltip.
	 */
	private void updateStatus() {
		Object o = controller.getSelectedObject();
		if ((o instanceof Dokumentenkategorie)) {
			final Dokumentenkategorie kategorie = (Dokumentenkategorie) o;
			if (!kategorie.containsDocuments()) {
				setEnabled(true);
				putValue("ShortDescription", launcher.getTranslator().translate(SHORT_DESCRIPTION));
			} else {
				setEnabled(false);
				putValue("ShortDescription", launcher.getTranslator().translate(SHORT_DESCRIPTION_NM));
			}
		} else {
			setEnabled(false);
			putValue("ShortDescription", launcher.getTranslator().translate(SHORT_DESCRIPTION_KK));
		}
	}

	@Override
	public void valueChanged(final TreeSelectionEvent e) {
		updateStatus();
	}

	@Override
	public void stateChanged(final ChangeEvent e) {
		updateStatus();
	}
}
