/*
 * Provides one shared action that opens a wizard for moving all documents out of the category
 * selected in the navigation tree. The action listens to selection events of the category tree and
 * to change events of the navigation panel. On each event it reads the controller's current
 * selection again to decide whether it is enabled and which of three tooltips it shows. It is
 * enabled only while a category containing documents is selected.
 */
package de.belnevex.emps.dke.dokumentenkategorien.actions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.dokumentenkategorien.DokumenteVerschiebenWizard;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.awt.event.ActionEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DokumenteVerschiebenAction extends AbstractMabAction implements TreeSelectionListener, ChangeListener {

	private static final long serialVersionUID = 1L;
	/**
	 * The shared instance, created on the first getInstance call and bound to that call's
	 * controller; later calls return it whatever controller they pass.
	 */
	private static DokumenteVerschiebenAction instance;
	private final LauncherInterface launcher;
	private final DkeController controller;

    /************************************* Text- und Grafikelemente ********************************/

	private static String NAME = new TranslatableString("Alle Dokumente verschieben").toString();
	/**
	 * Inside this class these static strings hide the NAME and SHORT_DESCRIPTION constants of
	 * Swing's Action, which is why putValue uses the literal keys "Name" and "ShortDescription".
	 * They are built once when the class loads and translated each time they are put into the
	 * action.
	 */
	private static String  SHORT_DESCRIPTION
	= StringUtils.createToolTip(NAME
			, new TranslatableString("Verschiebt alle Dokumente dieser Kategorie in eine andere Dokumentenkategorie.").toString()
	);
	/**
	 * Tooltip for a selected category that has no documents.
	 */
	private static String  SHORT_DESCRIPTION_NM
	= StringUtils.createToolTip(NAME
			, new TranslatableString("Verschiebt alle Dokumente dieser Kategorie in eine andere Dokumentenkategorie.<br>Die ausgewählte Dokumentenkategorie enthält keine Dokumente.</html>").toString()
	);
	/**
	 * Tooltip for a selection that is not a category at all.
	 */
	private static String  SHORT_DESCRIPTION_KK
	= StringUtils.createToolTip(NAME
			, new TranslatableString("Verschiebt alle Dokumente dieser Kategorie in eine andere Dokumentenkategorie.<br>Keine Dokumentenkategorie ausgewählt.</html>").toString()
	);

	public static DokumenteVerschiebenAction getInstance(final DkeController controller) {
		if (instance == null) {
			instance = new DokumenteVerschiebenAction(controller);
		}
		return instance;
	}

	private DokumenteVerschiebenAction(final DkeController controller) {
		super(controller.getLauncherInterface());
		this.launcher = controller.getLauncherInterface();
		this.controller = controller;
		// Both listeners lead to updateStatus. The constructor's last call syncs the state with
		// whatever is already selected when the instance is created.
		controller.getNavigationPanel().getKategorieTree().addTreeSelectionListener(this);
		controller.getNavigationPanel().addChangeListener(this);
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.A_DKE_Aktionen.A_AlleDokumenteVerschieben");

		putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategorie().getIconCut());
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
			// Repeats the enablement check, so running the action on an empty category does
			// nothing even if the enabled state is stale.
			if (!kategorie.containsDocuments()) {
				return;
			}
			new DokumenteVerschiebenWizard(controller, kategorie);

			// Refreshes the enabled state and tooltip after the wizard constructor returns, so a
			// category left without documents disables the action.
			updateStatus();
		}
	}

	public boolean hasEllipsis() {
		return true;
	}

	/**
	 * Three cases: a category with documents gives enabled with the plain tooltip; a category
	 * without documents gives disabled with the NM tooltip; anything else, including null, gives
	 * disabled with the KK tooltip.
	 */
	private void updateStatus() {
		Object o = controller.getSelectedObject();
		if ((o instanceof Dokumentenkategorie)) {
			final Dokumentenkategorie kategorie = (Dokumentenkategorie) o;
			if (kategorie.containsDocuments()) {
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
