/*
 * Deletes the documents selected on a documents tab after the user confirms. createOrGetAction
 * hands out one instance per top panel, and that instance registers itself as the panel's document
 * listener. On each selection change, documentsSelected either hides the action without delete
 * rights or caches the selection. It enables the action only when every item is a Dokument outside
 * a revision-proof category.
 */
package de.belnevex.emps.base.dms.ui.actions;

import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumenteTopPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.IDokument;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;

public class ActionDeleteDocument extends AbstractRegisterkartenDokumentenkategorienAction {

	/**
	 * Keyed by panel, so repeated calls for the same panel return the already registered action
	 * instead of adding another listener.
	 */
	private static HashMap<RegisterkarteDokumenteTopPanel, ActionDeleteDocument> controller2instance =
		new HashMap<RegisterkarteDokumenteTopPanel, ActionDeleteDocument>();

	public static ActionDeleteDocument createOrGetAction(RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		ActionDeleteDocument ret = controller2instance.get(registerkartenDokumentenkategorien);
		if (ret == null) {
			ret = new ActionDeleteDocument(registerkartenDokumentenkategorien);
			controller2instance.put(registerkartenDokumentenkategorien, ret);
		}
		return ret;
	}

	/**
	 * Filled by documentsSelected and read by actionPerformed. It can still hold an earlier
	 * selection while the action is disabled.
	 */
	private final List<Dokument> selectedDocuments = new ArrayList<Dokument>();

	private ActionDeleteDocument(RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		super(registerkartenDokumentenkategorien);

		String title = tr("Dokumente löschen");

		putValue(Action.NAME, title + "…");
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getIconDelete());
		putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, tr("Löscht die ausgewählten Dokumente.")));

		setEnabled(false);
		registerkartenDokumentenkategorien.addDocumentChangeListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<String> names = new ArrayList<String>();
		for (Dokument dokument : selectedDocuments) {
			names.add(dokument.getName());
		}
		// If the user cancels the dialog, nothing is removed. The dialog lists the names in
		// selection order.
		if (UiUtils.showConfirmDeleteDialog(registerkartenDokumentenkategorien, tr("Dokument"), names, launcher.getTranslator())) {
			for (Dokument dokument : selectedDocuments) {
				dokument.removeFromSystem();
			}
		}
	}

	@Override
	public void documentsSelected(List<IDokument> documents) {
		if (registerkartenDokumentenkategorien.getRechte().isLoeschenErlaubt()) {
			setReadWriteState(ReadWriteState.WRITEABLE);
			// Returns before the clear, so the previous documents stay cached but the action
			// cannot fire.
			if (documents.isEmpty()) {
				setEnabled(false);
				return;
			}
			selectedDocuments.clear();
			for (IDokument iDokument : documents) {
				if (iDokument instanceof Dokument) {
					Dokument dokument = (Dokument)iDokument;
					selectedDocuments.add(dokument);
					// The document is added before this check. Example: selecting A in a normal
					// category and then B in a revision-proof one leaves both in the list, and the
					// action ends up disabled.
					if (dokument.getDokumentenkategorie().getRevisionssicherheit()) {
						setEnabled(false);
						return;
					}
				}
				else {
					setEnabled(false);
					return;
				}
			}
			setEnabled(!selectedDocuments.isEmpty());
		}
		else {
			// Without delete rights the action is hidden rather than disabled, and the cached list
			// is left unchanged.
			setReadWriteState(ReadWriteState.HIDDEN);
		}
	}

}
