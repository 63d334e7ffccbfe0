/*
 * Swing action that deletes the documents selected in a document tab panel once the user confirms.
 * createOrGetAction gives one instance per panel, and the constructor registers that instance as
 * the panel's document change listener. Through that listener documentsSelected fills
 * selectedDocuments and sets enablement and visibility, and actionPerformed later reads the same
 * list.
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

public class ActionDeleteDocument extends AbstractRegisterkartenDokumentenkategorienAction {

	/**
	 * Static cache keyed by panel; this class only ever adds entries, so each panel and its action
	 * stay referenced for as long as the class is loaded.
	 */
	private static HashMap<RegisterkarteDokumenteTopPanel, ActionDeleteDocument> controller2instance = new HashMap<RegisterkarteDokumenteTopPanel, ActionDeleteDocument>();

	/**
	 * Action immer ueber diese Methode anfordern. Wird sichergestellt, dass es nur eine Instanz pro Registerkarten gibt.
	 */
	public static ActionDeleteDocument createOrGetAction(final RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		ActionDeleteDocument ret = controller2instance.get(registerkartenDokumentenkategorien);
		if (ret == null) {
			ret = new ActionDeleteDocument(registerkartenDokumentenkategorien);
			controller2instance.put(registerkartenDokumentenkategorien, ret);
		}
		return ret;
	}

	/**
	 * Filled only by documentsSelected and iterated by actionPerformed, so a click works on the
	 * last accepted selection.
	 */
	private final List<Dokument> selectedDocuments = new ArrayList<Dokument>();

	private ActionDeleteDocument(final RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		super(registerkartenDokumentenkategorien);
		final String title = tr("Dokumente löschen");
		this.putValue(NAME, title + '\u2026');
		this.putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getIconDelete());
		this.putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, tr("Löscht die ausgewählten Dokumente.")));
		// Disabled until a non-empty selection arrives through the listener registered on the next
		// line.
		setEnabled(false);
		registerkartenDokumentenkategorien.addDocumentChangeListener(this);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Sicherheitsabfrage
		List<String> names = new ArrayList<String>();
		for (Dokument dokument : selectedDocuments) {
			names.add(dokument.getName());
		}
		// Nothing is removed unless the dialog returns true, and the names it shows come from the
		// same list that is then deleted.
		if(UiUtils.showConfirmDeleteDialog(registerkartenDokumentenkategorien, tr("Dokument"), names, launcher.getTranslator())){
			for (Dokument dokument : selectedDocuments) {
				dokument.removeFromSystem();
			}
		}
}

	@Override
	public void documentsSelected(final List<IDokument> documents) {
		if (registerkartenDokumentenkategorien.getRechte().isLoeschenErlaubt()) {
			setReadWriteState(ReadWriteState.WRITEABLE);
			// An empty selection only disables the action; the list keeps its earlier entries, but
			// they cannot be acted on while disabled.
			if (documents.isEmpty()) {
				setEnabled(false);
			} else {
				selectedDocuments.clear();
				for (final IDokument iDokument : documents) {
					if (iDokument instanceof Dokument) {
						final Dokument dokument = (Dokument) iDokument;
						selectedDocuments.add(dokument);
					} else {
						// One entry that is not a Dokument disables the action for the whole
						// selection: two Dokuments followed by another IDokument leave two entries
						// in the list and the action disabled.
						setEnabled(false);
						return;
					}
				}
				setEnabled(!selectedDocuments.isEmpty());
			}
		} else {
			// Without delete rights the action is hidden whatever the selection, and the list is
			// left as it was.
			setReadWriteState(ReadWriteState.HIDDEN);
		}
	}

}
