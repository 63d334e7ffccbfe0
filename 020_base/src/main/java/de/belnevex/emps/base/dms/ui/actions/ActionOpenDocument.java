/*
 * Swing action that opens the latest version of each selected document through the document
 * management client. Panel instances are cached per panel via createOrGetAction and follow the
 * panel's selection through documentsSelected. The public constructor instead binds one fixed
 * document and a parent component, with no panel and no listener. In both cases actionPerformed
 * walks selectedDocuments and either downloads the latest version in OPEN mode or shows an error
 * dialog for a document that has no version.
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

public class ActionOpenDocument extends VisibilityAbstractAction implements
		DocumentChangedListener {

	/**
	 * One cached action per panel; entries are added here and never removed.
	 */
	private static HashMap<RegisterkarteDokumenteTopPanel, ActionOpenDocument> controler2instance =
			new HashMap<RegisterkarteDokumenteTopPanel, ActionOpenDocument>();

	public static ActionOpenDocument createOrGetAction(
			RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		ActionOpenDocument ret = controler2instance
				.get(registerkartenDokumentenkategorien);
		if (ret == null) {
			ret = new ActionOpenDocument(registerkartenDokumentenkategorien);
			controler2instance.put(registerkartenDokumentenkategorien, ret);
		}
		return ret;
	}

	private final List<Dokument> selectedDocuments = new ArrayList<Dokument>();

	private final Translator translator;
	/**
	 * Set by both entry constructors: from the panel in the panel variant, and from
	 * DokumentenManagementClient.getInstance in the standalone variant.
	 */
	private DokumentenManagementClient dokumentenManagementClient;
	private Component parent;
	/**
	 * Null for instances built with the public constructor; documentsSelected checks for this.
	 */
	private RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien;
	private final ModuleInterface moduleInterface;

	/**
	 * Shared base constructor that sets only translator, name, icon and tooltip; the calling
	 * constructors must still set parent and the client, because actionPerformed uses both.
	 */
	private ActionOpenDocument(LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(launcher);

		this.moduleInterface = moduleInterface;

		translator = launcher.getTranslator();

		String title = translator.translate("Öffnen");
		this.putValue(NAME, title);
		this.putValue(SMALL_ICON, launcher.getGraphic()
				.getIconsForEditor().getEditorButton());
		this.putValue(
				SHORT_DESCRIPTION,
				UiUtils.getToolTipText(
						title,
						translator
								.translate("Öffnet bei unversionierten Dokumenten das Dokument,<br> ansonsten die letzte Dokumentenversion.")));
	}

	/**
	 * Standalone variant for a single document: no panel is kept and no listener is registered, so
	 * the selection stays the given document.
	 */
	public ActionOpenDocument(LauncherInterface launcher, ModuleInterface moduleInterface, Component parent, Dokument dokument) {
		this(launcher, moduleInterface);
		this.parent = parent;
		selectedDocuments.clear();
		selectedDocuments.add(dokument);
		dokumentenManagementClient = DokumentenManagementClient.getInstance(launcher);
	}

	private ActionOpenDocument(
			RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		this(registerkartenDokumentenkategorien.getRegisterkarteDokumente().getLauncher(),
				registerkartenDokumentenkategorien.getRegisterkarteDokumente().getModuleInterface());

		this.registerkartenDokumentenkategorien = registerkartenDokumentenkategorien;
		dokumentenManagementClient = registerkartenDokumentenkategorien.getRegisterkarteDokumente().getDokumentenManagement();
		// The panel itself is the parent for the download and message dialogs.
		this.parent = registerkartenDokumentenkategorien;

		setEnabled(false);
		registerkartenDokumentenkategorien.addDocumentChangeListener(this);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (Dokument dokument : selectedDocuments) {

			// A document with no version yet yields null here and gets the error dialog instead of
			// a download; the loop then moves on to the next document.
			DokumentVersion letzte = dokument.getLetzteVersion();

			if (letzte != null) {
				dokumentenManagementClient.downloadDokumentVersion(moduleInterface, parent,
						letzte, DokumentenManagementClient.DownloadMode.OPEN);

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
		// The null check hides a standalone instance if this is ever called on it; a panel
		// instance is shown only when the panel grants open rights.
		if(registerkartenDokumentenkategorien != null && registerkartenDokumentenkategorien.getRechte().isOeffnenErlaubt()){
			setReadWriteState(ReadWriteState.WRITEABLE);
			if (documents.isEmpty()) {

				setEnabled(false);
			} else {

				selectedDocuments.clear();
				for (IDokument iDokument : documents) {
					if (iDokument instanceof Dokument) {
						Dokument dokument = (Dokument) iDokument;
						selectedDocuments.add(dokument);
					} else {
						// Any entry that is not a Dokument disables the action for the whole
						// selection and leaves the entries already added in the list.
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
