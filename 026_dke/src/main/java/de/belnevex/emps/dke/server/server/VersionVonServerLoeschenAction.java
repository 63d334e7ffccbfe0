/*
 * Provides one shared Swing action that deletes the selected document versions from the document
 * server currently selected in the controller. It listens to the table's selection, and each
 * change reruns updateStatus. updateStatus enables the action only when something is selected and,
 * if the controller's selection is a DokumentenServer, only when every selected version
 * isStoredSafe on that server. The tooltip changes to match the reason. actionPerformed asks for
 * confirmation and then removes each selected link with removeFromSystem.
 */
package de.belnevex.emps.dke.server.server;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.XDokumentVersionDokumentenServer;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VersionVonServerLoeschenAction extends AbstractMabAction implements ListSelectionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the single instance created by the first getInstance call.
	 */
	private static VersionVonServerLoeschenAction instance;
	private final LauncherInterface launcher;
	private final DkeController controller;
	private static String NAME = new TranslatableString("Von diesem Server löschen").toString();
	private static String SHORT_DESCRIPTION = StringUtils.createToolTip(NAME, new TranslatableString("<html>Löscht die ausgewählten Elemente von diesem Server.<br>Nur möglich wenn die Daten auf einem anderen Dokumentenserver vorhanden sind.</html>").toString());
	private static String SHORT_DESCRIPTION_NM = StringUtils.createToolTip(NAME, new TranslatableString("<html>Löscht die ausgewählten Elemente von diesem Server.<br>Von mindestens einem selektierten Dokument/einer selektierten Version <br>sind die Daten nur auf diesem Dokumentenserver vorhanden.</html>").toString());
	private static String SHORT_DESCRIPTION_KK = StringUtils.createToolTip(NAME, new TranslatableString("<html>Löscht die ausgewählten Elemente von diesem Server.<br>Keine Elemente ausgewählt.</html>").toString());
	
	private final AscTable<XDokumentVersionDokumentenServer> table;

	/**
	 * Only the first call creates the action. Later calls return that same object and ignore the
	 * controller and table they are given.
	 */
	public static VersionVonServerLoeschenAction getInstance(DkeController controller,
			AscTable<XDokumentVersionDokumentenServer> table) {
		if(instance == null) {
			instance = new VersionVonServerLoeschenAction(controller, table);
		}
		return instance;
	}

	private VersionVonServerLoeschenAction(DkeController controller, AscTable<XDokumentVersionDokumentenServer> table) {
		super(controller.getLauncherInterface());
		this.table = table;
		this.launcher = controller.getLauncherInterface();
		this.controller = controller;
		// Each selection change in this table runs valueChanged and so updateStatus.
		table.getSelectionModel().addListSelectionListener(this);
		
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_FormularDokumentenserverDokumente.A_VonServerLoeschen", new ModulabbildArgs[0]);
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getIconDelete());
		putValue(Action.NAME, launcher.getTranslator().translate(NAME));
		putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate(SHORT_DESCRIPTION));
		
		// This sets the starting state for the current selection and may replace the tooltip set
		// just above. With nothing selected, for example, the action starts disabled with the
		// no-selection tooltip.
		updateStatus();
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		final Object controllerObject = controller.getSelectedObject();
		// Nothing happens unless the controller's current selection is a DokumentenServer.
		if (controllerObject instanceof DokumentenServer ) {
			final List<XDokumentVersionDokumentenServer> selectedObjects = table.getSelectedObjects();
			// The question includes the number of selected entries, for example "3" when three
			// rows are selected.
			int answer = UiUtils.showMessageDialog(controller.getFrame(), 
                    String.format(launcher.getTranslator().translate("Möchten Sie die %1$s Dokumente/Versionen wirklich von diesem Server entfernen?"), selectedObjects.size()), 
                    JOptionPane.YES_NO_OPTION, 
                    JOptionPane.QUESTION_MESSAGE,
                    launcher.getTranslator());
			if (answer == JOptionPane.YES_OPTION) {
				// Only a YES answer removes anything. Each selected link is removed with
				// removeFromSystem, one at a time in selection order.
				Iterator<XDokumentVersionDokumentenServer> iterator = selectedObjects.iterator();
				 while (iterator.hasNext()) {
					 XDokumentVersionDokumentenServer next = iterator.next();
					 next.removeFromSystem();
				 }
			}
		}
	}
	
	public boolean hasEllipsis() {
		// Always true. actionPerformed opens a confirmation dialog before it acts.
		return true;
	}

	private void updateStatus() {
		List<XDokumentVersionDokumentenServer> selectedObjects = table.getSelectedObjects();
		if (selectedObjects.isEmpty()) {
			setEnabled(false);
			putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate(SHORT_DESCRIPTION_KK));
		} else {
			boolean enable = true;
			//prüfen ob die ausgewählten Elemente sicher auch anderswo gespeichert sind 
			final Object controllerObject = controller.getSelectedObject();
			// If the controller's selection is not a DokumentenServer, enable stays true for any
			// non-empty selection.
			if (controllerObject instanceof DokumentenServer) {
				DokumentenServer dokumentenServer = (DokumentenServer) controllerObject;
				// The loop stops at the first version not stored safely on this server. For
				// example, with three rows where the second fails, the third is never checked and
				// the action is disabled.
				for (XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer : selectedObjects) {
					if (!xDokumentVersionDokumentenServer.getDokumentVersion().isStoredSafe(dokumentenServer)) {
						enable = false;
						break;
					}
				}
			}
			setEnabled(enable);
			if(enable) {
				putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate(SHORT_DESCRIPTION));
			} else {
				putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate(SHORT_DESCRIPTION_NM));
			}
		}
	}
		
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Runs on every selection event the table reports, so the enabled state and tooltip follow
		// the selection.
		updateStatus();
	}
}
