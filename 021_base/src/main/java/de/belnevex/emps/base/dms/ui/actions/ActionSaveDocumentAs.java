/*
 * Saves the latest version of documents to a location the user picks. Instances come either from
 * createOrGetAction, one per top panel, which follows the panel's selection as its document
 * listener, or from the public constructor for a single fixed document. The private base
 * constructor sets label, icon and tooltip for both. actionPerformed downloads each cached
 * document's latest version in SAVEAS mode and shows an error for a document that has no version
 * yet.
 */
package de.belnevex.emps.base.dms.ui.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.dokumentenmanagement.client.DownloadMode;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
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

import javax.swing.Action;
import javax.swing.JOptionPane;

public class ActionSaveDocumentAs extends VisibilityAbstractAction implements DocumentChangedListener {

	/**
	 * Keyed by panel, so each panel registers this action as a listener only once.
	 */
	private static HashMap<RegisterkarteDokumenteTopPanel, ActionSaveDocumentAs> controler2instance =
		new HashMap<RegisterkarteDokumenteTopPanel, ActionSaveDocumentAs>();

	public static ActionSaveDocumentAs createOrGetAction(RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		ActionSaveDocumentAs ret = controler2instance.get(registerkartenDokumentenkategorien);
		if (ret == null) {
			ret = new ActionSaveDocumentAs(registerkartenDokumentenkategorien);
			controler2instance.put(registerkartenDokumentenkategorien, ret);
		}
		return ret;
	}

	private final List<Dokument> selectedDocuments = new ArrayList<Dokument>();
	private final Translator translator;
	private Component parent;
	private DokumentenManagementRichClient dokumentenManagementClient;
	/**
	 * Null for instances from the public constructor, which documentsSelected would then hide.
	 */
	private RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien;
	private final ModuleInterface moduleInterface;

	private ActionSaveDocumentAs(LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		translator = launcher.getTranslator();
		String title = translator.translate("Speichern unter");

		putValue(Action.NAME, title + "…");
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getFloppyDisk());
		putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(
											 title,
											 translator.translate("Speichert bei unversionierten Dokumenten das Dokument in<br> einem wählbaren Pfad, ansonsten die letzte Dokumentenversion.")));
	}

	/**
	 * Binds a single document and parent without listening to any selection, and uses the
	 * launcher's client instance. The action is not disabled.
	 */
	public ActionSaveDocumentAs(LauncherInterface launcher, ModuleInterface moduleInterface, Component parent, Dokument dokument) {
		this(launcher, moduleInterface);
		this.parent = parent;
		selectedDocuments.clear();
		selectedDocuments.add(dokument);
		dokumentenManagementClient = DokumentenManagementRichClient.getInstance(launcher);
	}

	/**
	 * The panel acts as dialog parent and provides its client. The action stays disabled until the
	 * first selection arrives.
	 */
	private ActionSaveDocumentAs(RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		this(registerkartenDokumentenkategorien.getRegisterkarteDokumente().getLauncher(), registerkartenDokumentenkategorien.getRegisterkarteDokumente().getModuleInterface());
		this.registerkartenDokumentenkategorien = registerkartenDokumentenkategorien;
		dokumentenManagementClient = registerkartenDokumentenkategorien.getRegisterkarteDokumente().getDokumentenManagement();
		parent = registerkartenDokumentenkategorien;
		setEnabled(false);
		registerkartenDokumentenkategorien.addDocumentChangeListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (Dokument dokument : selectedDocuments) {
			DokumentVersion letzte = dokument.getLetzteVersion();
			// Without a version there is nothing to save, so the user sees an error. The remaining
			// documents are still processed.
			if (letzte != null) {
				dokumentenManagementClient.downloadDokumentVersion(moduleInterface, parent, letzte, DownloadMode.SAVEAS);
			}
			else {
				// The name goes into %s after translation, so translated templates must keep that
				// placeholder.
				UiUtils.showMessageDialog(
					parent,
					String.format(
						translator.translate("Das Dokument <b>%s</b> enthält noch keine Daten!"),
						dokument.getName()
					),
					JOptionPane.ERROR_MESSAGE,
					translator
				);
			}
		}
	}

	@Override
	public void documentsSelected(List<IDokument> documents) {
		// Saving is gated by the open right, not by a separate save right. When the right is
		// missing, or there is no panel, the action is hidden.
		if (registerkartenDokumentenkategorien != null && registerkartenDokumentenkategorien.getRechte().isOeffnenErlaubt()) {
			setReadWriteState(ReadWriteState.WRITEABLE);
			// Exits before the clear, leaving the earlier selection cached while the action is
			// disabled.
			if (documents.isEmpty()) {
				setEnabled(false);
				return;
			}
			selectedDocuments.clear();
			for (IDokument iDokument : documents) {
				if (iDokument instanceof Dokument) {
					selectedDocuments.add((Dokument)iDokument);
				}
				else {
					// A single non-Dokument entry disables the action, although entries before it
					// have already been added.
					setEnabled(false);
					return;
				}
			}
			setEnabled(!selectedDocuments.isEmpty());
		}
		else {
			setReadWriteState(ReadWriteState.HIDDEN);
		}
	}

}
