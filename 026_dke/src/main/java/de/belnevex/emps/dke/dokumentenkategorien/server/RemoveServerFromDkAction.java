/*
 * Single shared action that removes the assignment selected in the server table of a document
 * category after asking for confirmation. It listens to the table's selection and enables itself
 * only when a row is selected whose assignment may be released, switching among three prepared
 * tooltips to say why. On trigger it warns specially when the row is the category's last primary
 * server, checks again whether release is allowed and then removes the assignment from the system.
 */
package de.belnevex.emps.dke.dokumentenkategorien.server;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.Dke;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieDokumentenserver;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Action zum löschen eines Servers von der Dokumentenkategorie
 *
 */
public class RemoveServerFromDkAction extends AbstractMabAction implements
		ListSelectionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared through getInstance; the context menu and the delete button of the server panel get
	 * the same object.
	 */
	private static RemoveServerFromDkAction instance = null;

	/**
	 * These texts are built once, when the class loads.
	 */
	private static String NAME = new TranslatableString(
			"Server entfernen").toString();
	private static String SHORT_DESCRIPTION = StringUtils.createToolTip(
			NAME,
			new TranslatableString(
					"Entfernt den ausgewählten Server von der Dokumentenkategorie.")
					.toString());

	/**
	 * Tooltip while the selected assignment may not be released.
	 */
	private static String SHORT_DESCRIPTION_NM = StringUtils
			.createToolTip(
					NAME,
					new TranslatableString(
							"<html>Entfernt den ausgewählten Server von der Dokumentenkategorie.<br>Der Server kann nicht entfernt werden, da sich noch Dokumente aus dieser Kategorie darauf befinden die auf keinem anderen Server vorhanden sind.</html>")
							.toString());

	/**
	 * Tooltip while no row is selected.
	 */
	private static String SHORT_DESCRIPTION_KS = StringUtils
			.createToolTip(
					NAME,
					new TranslatableString(
							"<html>Entfernt den ausgewählten Server von der Dokumentenkategorie.<br>Es ist kein Server ausgewählt.</html>")
							.toString());

	private final LauncherInterface launcher;
	private final Translator translator;
	private final AscTable<XDokumentenkategorieDokumentenserver> table;
	private final DkeController controller;

	public static RemoveServerFromDkAction getInstance(DkeController controller, AscTable<XDokumentenkategorieDokumentenserver> table) {
		// Only the first call creates the action; later calls return it unchanged, so their
		// controller and table arguments have no effect.
		if (instance == null) {
			instance = new RemoveServerFromDkAction(controller, table);
		}
		return instance;
	}

	private RemoveServerFromDkAction(DkeController controller, AscTable<XDokumentenkategorieDokumentenserver> table) {
		super(controller.getLauncherInterface());
		this.controller = controller;
		this.table = table;
		launcher = controller.getLauncherInterface();
		translator = launcher.getTranslator();
		// Registering here makes every selection change in this one table drive enabled state and
		// tooltip through valueChanged.
		table.getSelectionModel().addListSelectionListener(this);
		// Icon setzen
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenserver().getIconDelete());
		putValue(Action.NAME, NAME);
		putValue(Action.SHORT_DESCRIPTION, SHORT_DESCRIPTION);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		XDokumentenkategorieDokumentenserver selectedObject = table.getSelectedObject();

		if (selectedObject != null) {
			// Set only when the selected row is a primary server and no other primary server
			// remains.
			boolean fehlt_primaerserver = false;
			DokumentenServer server = selectedObject.getDokumentenserver();

			// Wenn es sich um einen Primaerserver handelt
			if(selectedObject.getIsPrimaerserver()){

				// Gibt es noch weitere Primaerserver ?
				List<DokumentenServer> allePrimaeren = selectedObject.getDokumentenkategorie().getServer(false,DokumentenServer.ServerTyp.PRIMARY);
				// Example: a category with primaries A and B gives size 2 and the plain question;
				// with only A left the size is 1 and the stronger warning is shown.
				if(allePrimaeren.size()==1)fehlt_primaerserver = true;

			}

			// Frage, ob der Server entfernt werden soll
			int ok = 1;
			if(fehlt_primaerserver){
				ok = UiUtils.showMessageDialog(Dke.getInstance().getFrame(),String.format(
						translator.translate("<html>Wollen Sie die Zuweisung des Dokumentenservers <b>%s</b> zu dieser Kategorie aufheben?<br><b>Achtung!</b> Es handelt sich um den letzten prim&#228;ren Dokumentenserver f&#252;r diese Dokumentenkategorie. <br>Wird dieser Dokumentenserver entfernt, dann wird die Dokumentenkategorie automatisch auf inaktiv gesetzt. <br>Die Dokumetenkategorie wird dann nicht mehr angezeigt.</html>"), server.getName()), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,translator);
			}
			else{
				ok = UiUtils.showMessageDialog(Dke.getInstance().getFrame(),String.format(
						translator.translate("<html>Wollen Sie die Zuweisung des Dokumentenservers <b>%s</b> zu dieser Kategorie aufheben?</html>"), server.getName()), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,translator);
			}

			// Any answer other than yes leaves the assignment in place.
			if(ok == JOptionPane.YES_OPTION){
				// Checked again at action time rather than relying on the state valueChanged saw
				// when the row was selected.
				if (!selectedObject.darfAufgehobenWerden()) {
					UiUtils.showMessageDialog(controller.getFrame(),translator.translate("Der Server kann nicht entfernt werden, da sich noch Dokumente aus dieser Kategorie darauf befinden die auf keinem anderen Server vorhanden sind."), JOptionPane.ERROR_MESSAGE, translator);
				} else {
					//Zuweisung entfernen
					selectedObject.removeFromSystem();
				}
			}
		}
	}

	public boolean hasEllipsis() {
		return true;
	}

	/**
	 * Picks the plain description when enabled and, when disabled, a longer one telling the user
	 * to mark the servers to remove.
	 */
	protected void changeToolTipText() {
		if (isEnabled()) {
			putValue(
					Action.SHORT_DESCRIPTION,
					launcher.getTranslator()
							.translate("Entfernt die markierten Server von der Dokumentenkategorie."));
		} else {
			putValue(
					Action.SHORT_DESCRIPTION,
					launcher.getTranslator()
							.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Entfernt die markierten Server von der Dokumentenkategorie.</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Markieren Sie die Server, die Sie von dieser Dokumentenkategorie l&#246;schen wollen.</p></body></html>"));
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Three cases: no row gives disabled with the no-selection tooltip, a row that may not be
		// released gives disabled with the documents explanation, otherwise the action is enabled
		// with the normal description.
		XDokumentenkategorieDokumentenserver server = table.getSelectedObject();
		if (server == null) {
			setEnabled(false);
			putValue(Action.SHORT_DESCRIPTION, SHORT_DESCRIPTION_KS);
		} else {
			if (!server.darfAufgehobenWerden()) {
				setEnabled(false);
				putValue(Action.SHORT_DESCRIPTION, SHORT_DESCRIPTION_NM);
			} else {
				setEnabled(true);
				putValue(Action.SHORT_DESCRIPTION, SHORT_DESCRIPTION);
			}
		}

	}
}
