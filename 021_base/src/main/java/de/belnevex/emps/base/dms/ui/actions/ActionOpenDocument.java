/*
 * Opens the latest version of documents in the document management client. Instances come from two
 * places. createOrGetAction gives one instance per top panel, registered as the panel's document
 * listener and kept in step with its selection. The public constructor binds one fixed document
 * and parent component. Both paths run the private base constructor for label, icon and tooltip.
 * actionPerformed then downloads each cached document's latest version in OPEN mode, or shows an
 * error for a document without any version.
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

public class ActionOpenDocument extends VisibilityAbstractAction implements DocumentChangedListener {

	/**
	 * One action per panel, so the panel gets a single registered listener however often the
	 * action is requested.
	 */
	private static HashMap<RegisterkarteDokumenteTopPanel, ActionOpenDocument> controler2instance =
		new HashMap<RegisterkarteDokumenteTopPanel, ActionOpenDocument>();

	public static ActionOpenDocument createOrGetAction(RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		ActionOpenDocument ret = controler2instance.get(registerkartenDokumentenkategorien);
		if (ret == null) {
			ret = new ActionOpenDocument(registerkartenDokumentenkategorien);
			controler2instance.put(registerkartenDokumentenkategorien, ret);
		}
		return ret;
	}

	private final List<Dokument> selectedDocuments = new ArrayList<Dokument>();
	private final Translator translator;
	/**
	 * Assigned by the public and the panel constructor only; the base constructor leaves it null.
	 */
	private DokumentenManagementRichClient dokumentenManagementClient;
	private Component parent;
	/**
	 * Stays null for instances built by the public constructor, so documentsSelected would hide
	 * such an instance.
	 */
	private RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien;
	private final ModuleInterface moduleInterface;

	private ActionOpenDocument(LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		translator = launcher.getTranslator();
		String title = translator.translate("Öffnen");

		putValue(Action.NAME, title);
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForEditor().getEditorButton());
		putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title,
									   translator.translate("Öffnet bei unversionierten Dokumenten das Dokument,<br> ansonsten die letzte Dokumentenversion.")));
	}

	/**
	 * This constructor does not register a selection listener. The action works on this one
	 * document and is not disabled, and it uses the client instance obtained from the launcher.
	 */
	public ActionOpenDocument(LauncherInterface launcher, ModuleInterface moduleInterface, Component parent, Dokument dokument) {
		this(launcher, moduleInterface);
		this.parent = parent;
		selectedDocuments.clear();
		selectedDocuments.add(dokument);
		dokumentenManagementClient = DokumentenManagementRichClient.getInstance(launcher);
	}

	/**
	 * The panel serves as dialog parent and supplies its own client. The action stays disabled
	 * until the panel reports a selection.
	 */
	private ActionOpenDocument(RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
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
			// A document with no version cannot be opened, so the user gets an error instead and
			// the loop moves on to the next document.
			DokumentVersion letzte = dokument.getLetzteVersion();
			if (letzte != null) {
				dokumentenManagementClient.downloadDokumentVersion(moduleInterface, parent, letzte, DownloadMode.OPEN);
			}
			else {
				// The template is translated first and the name is then inserted at %s, so every
				// translation of the template must keep the %s.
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
		// Requires a panel and open rights. Without either, the action is hidden rather than just
		// disabled.
		if (registerkartenDokumentenkategorien != null && registerkartenDokumentenkategorien.getRechte().isOeffnenErlaubt()) {
			setReadWriteState(ReadWriteState.WRITEABLE);
			// Returning before the clear keeps the older list cached while the action is disabled.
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
					// One non-Dokument entry disables the whole action, even though earlier
					// entries are already in the list.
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
