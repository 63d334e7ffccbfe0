/*
 * Swing action that saves the latest version of each selected document to a user-chosen location
 * through the document management client. Panel instances are cached per panel via
 * createOrGetAction and track the panel's selection through documentsSelected. The public
 * constructor binds one fixed document and a parent component, with no panel and no listener.
 * actionPerformed walks selectedDocuments and either downloads each latest version in SAVEAS mode
 * or reports a document that has no version.
 */
package de.belnevex.emps.base.dms.ui.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.dms.DokumentenManagementClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumenteTopPanel;
import de.belnevex.emps.base.dms.ui.listener.DocumentChangedListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.IDokument;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

public class ActionSaveDocumentAs extends VisibilityAbstractAction implements DocumentChangedListener {

	/**
	 * Static per-panel cache; this class only adds to it, so a panel always gets back the same
	 * action.
	 */
	private static HashMap<RegisterkarteDokumenteTopPanel, ActionSaveDocumentAs> controler2instance =
			new HashMap<RegisterkarteDokumenteTopPanel, ActionSaveDocumentAs>();

	public static ActionSaveDocumentAs createOrGetAction(
			RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		ActionSaveDocumentAs ret = controler2instance
				.get(registerkartenDokumentenkategorien);
		if (ret == null) {
			ret = new ActionSaveDocumentAs(registerkartenDokumentenkategorien);
			controler2instance.put(registerkartenDokumentenkategorien, ret);
		}
		return ret;
	}

	private final List<Dokument> selectedDocuments = new ArrayList<Dokument>();
	private final Translator translator;
	private Component parent;
	/**
	 * Comes from the panel in the panel variant and from DokumentenManagementClient.getInstance in
	 * the standalone variant; actionPerformed depends on it being set.
	 */
	private DokumentenManagementClient dokumentenManagementClient;
	/**
	 * Stays null for standalone instances, which makes documentsSelected take the hiding branch.
	 */
	private RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien;
	private final ModuleInterface moduleInterface;

	/**
	 * Base setup of translator, label with ellipsis, icon and tooltip only; parent and client are
	 * left to the calling constructor.
	 */
	private ActionSaveDocumentAs(LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(launcher);
		this.moduleInterface = moduleInterface;

		translator = launcher.getTranslator();

		String title = translator.translate("Speichern unter");
		this.putValue(NAME, title + '\u2026');
		this.putValue(SMALL_ICON, launcher.getGraphic()
				.getIconsForNavigation().getFloppyDisk());
		this.putValue(
				SHORT_DESCRIPTION,
				UiUtils.getToolTipText(
						title,
						translator
								.translate("Speichert bei unversionierten Dokumenten das Dokument in<br> einem wählbaren Pfad, ansonsten die letzte Dokumentenversion.")));
	}

	/**
	 * Single-document variant: the list holds exactly the given document and never changes,
	 * because no listener is registered.
	 */
	public ActionSaveDocumentAs(LauncherInterface launcher, ModuleInterface moduleInterface, Component parent, Dokument dokument) {
		this(launcher, moduleInterface);
		this.parent = parent;
		selectedDocuments.clear();
		selectedDocuments.add(dokument);
		dokumentenManagementClient = DokumentenManagementClient.getInstance(launcher);
	}

	private ActionSaveDocumentAs(
			RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		this(registerkartenDokumentenkategorien.getRegisterkarteDokumente().getLauncher(),
				registerkartenDokumentenkategorien.getRegisterkarteDokumente().getModuleInterface());

		this.registerkartenDokumentenkategorien = registerkartenDokumentenkategorien;
		dokumentenManagementClient = registerkartenDokumentenkategorien.getRegisterkarteDokumente().getDokumentenManagement();
		// The panel is the parent component for the save dialog and the error message.
		this.parent = registerkartenDokumentenkategorien;

		setEnabled(false);
		registerkartenDokumentenkategorien.addDocumentChangeListener(this);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (Dokument dokument : selectedDocuments) {
			// With no version the document cannot be saved, so the else branch shows an error
			// naming it; any further selected documents are still processed.
			DokumentVersion letzte = dokument.getLetzteVersion();

			if (letzte != null) {
				dokumentenManagementClient.downloadDokumentVersion(moduleInterface, parent,
						letzte, DokumentenManagementClient.DownloadMode.SAVEAS);

			} else {
				UiUtils.showMessageDialog(
						parent,
						String.format(
								translator
										.translate("Das Dokument <b>%s</b> enthält noch keine Daten!"),
								dokument.getName()), JOptionPane.ERROR_MESSAGE,
						translator);
			}
		}
	}

	@Override
	public void documentsSelected(List<IDokument> documents) {
		// Visibility here depends on the panel's open right, the same right ActionOpenDocument
		// checks.
		if(registerkartenDokumentenkategorien != null && registerkartenDokumentenkategorien.getRechte().isOeffnenErlaubt()){
			setReadWriteState(ReadWriteState.WRITEABLE);
			// An empty selection disables the action but keeps the previous list contents.
			if (documents.isEmpty()) {

				setEnabled(false);
			} else {

				selectedDocuments.clear();
				for (IDokument iDokument : documents) {
					if (iDokument instanceof Dokument) {
						Dokument dokument = (Dokument) iDokument;
						selectedDocuments.add(dokument);
					} else {
						// One non-Dokument entry disables the action and stops the loop, leaving a
						// partly refilled list.
						setEnabled(false);

						return;
					}
				}

				setEnabled(!selectedDocuments.isEmpty());

			}
		}else {
			setReadWriteState(ReadWriteState.HIDDEN);
		}
	}

}
