/*
 * Swing action that moves selected messages from the operative area into the archive. The
 * controller supplies two lists: the archivable-or-activatable messages and the ones that are not.
 * The first list must be non-empty, and the user must confirm when blocked messages exist. Then
 * the blocked ones are removed and the rest are passed to the data server's setArchiviert with
 * true.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.server.dataModel.meldungen.MdmMeldung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(StorageAction.class);
	private static final long serialVersionUID = 561591577840942730L;
	private final AbstractMessageController instance;
	private final Translator translator;
	
	
	public StorageAction(AbstractMessageController instance, Translator t, MeisGraphic g) {
		this.instance = instance;
		this.translator = t;
		putValue(Action.NAME, t.translate("Archivieren"));
		putValue(Action.SHORT_DESCRIPTION, t.translate("Selektierte Meldungen vom operativen Bereich ins Archiv schieben"));
		putValue(Action.SMALL_ICON, g.getIconsForAnything().getStatusBraun());
	}
	
	
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Copied so that removeAll below changes only this local list.
		List<MdmMeldung> archivierbar = new ArrayList<>(instance.getArchivierbareOderAktivierbareMeldungen());
		List<MdmMeldung> notArchivierbar = instance.getNichtArchivierbareOderNichtAktivierbareMeldungen();

		// should not be empty
		if (!archivierbar.isEmpty() && confirm(notArchivierbar)) {
			// remove all notArchivierbar from archivierbar
			archivierbar.removeAll(notArchivierbar);

			// Only the messages left after removeAll reach the server, in one call.
			boolean fertig = instance.getLauncher().getDataserver()
					.getMeldungsmanagement()
					.setArchiviert(archivierbar, true);
			
			// The server's result is only logged, not shown.
			log.info("Meldungen wurden archiviert: {}", fertig);
		}
	}

	
	/**
	 * Returns true at once when nothing is blocked; otherwise it shows a modal Yes/No dialog over
	 * the message frame and returns true only for Yes. With 2 blocked messages, the text reads '2
	 * Meldungen können nicht archiviert werden.'
	 */
	private boolean confirm(final List<MdmMeldung> list) {
		if (list.size() == 0) {
			return true;
		}
		
		String text = null;
		if (list.size() == 1) {
			text = String.format(""
					+ "<html><b>1</b> Meldung kann nicht archiviert werden."
					+ "<br><br>Wollen Sie alle archivierbaren Meldungen archivieren?", list.size());
		}
		else {
			text = String.format(""
					+ "<html><b>%1$d</b> Meldungen können nicht archiviert werden."
					+ "<br><br>Wollen Sie alle archivierbaren Meldungen archivieren?", list.size());

		}
		return JOptionPane.showConfirmDialog(instance.getMessageFrame(),
						text,
						translator.translate("Information"),
						JOptionPane.YES_NO_OPTION

		) == JOptionPane.YES_OPTION;
	}
}
