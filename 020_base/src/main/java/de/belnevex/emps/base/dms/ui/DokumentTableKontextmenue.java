/*
 * Builds the right-click menu for the documents table, choosing its entries by the clicked row: a
 * Dokument, a DokumentenOrdner, or null for empty table space. kontextMenue adds the entries, and
 * each private factory builds one item. A factory sets visibility from the top panel's rights and
 * enabled state from the document or clipboard at the moment the menu is built. The edit entries
 * ask dokumentenManagement.getBearbeitungsInfo once while building and again on click, so a change
 * made in between is honoured. The open, save-as and delete items are built once and kept in
 * fields. Cut and paste go through TransferActionListener to the table's own ActionMap.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.dms.BearbeitungsInfo;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.dokumentenmanagement.client.DownloadMode;
import de.belnevex.emps.base.dms.ui.actions.ActionDeleteDocument;
import de.belnevex.emps.base.dms.ui.actions.ActionOpenDocument;
import de.belnevex.emps.base.dms.ui.actions.ActionSaveDocumentAs;
import de.belnevex.emps.base.dms.ui.dialog.OrdnerAddDialog;
import de.belnevex.emps.base.dms.ui.dialog.OrdnerRenameDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.IDokument;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;

/**
 * The generic type IDokument is the row type of the table the menu belongs to, so a row can be a
 * document or a folder.
 */
public class DokumentTableKontextmenue extends AbstractKontextMenueEMPS<IDokument> {

	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the rights checks, the dialogs and the reference object that most entries depend
	 * on; it is read from registerkarteDokumente once, in the constructor.
	 */
	private final RegisterkarteDokumenteTopPanel registerkartenDokumenteTopPanel;

	/**
	 * Client fetched through getInstance(launcher); it answers edit-state queries and performs
	 * downloads, caching and the closing of an edit.
	 */
	private final DokumentenManagementRichClient dokumentenManagement;

	/**
	 * Gives the entries their target: the table for cut and paste, the current selection for
	 * caching, and the parent folder and category for new folders.
	 */
	private final DokumentTableScrollPane dokumentenScrollPane;

	/**
	 * These three items are created on first request and the same instances are returned on every
	 * later call, each wrapping the action from createOrGetAction for the top panel.
	 */
	private JMABMenuItem itemOpenDocument;
	private JMABMenuItem itemDeleteDocument;
	private JMABMenuItem itemSaveDocumentAs;

	/**
	 * Translated once, when the instance is built; the three edit entries show it as a tooltip
	 * when no edit is in progress.
	 */
	String HINWEIS_NICHTINBEARBEITUNG = new TranslatableString(
			"Sie bearbeiten das Dokument im Moment nicht, die Funktion kann daher nicht ausgeführt werden.",
			new Object[] {}).getString();

	/**
	 * The superclass gets the frame and module interface of the documents tab, so that module must
	 * already be set when the menu is constructed.
	 */
	public DokumentTableKontextmenue(LauncherInterface launcher, RegisterkarteDokumente registerkarteDokumente,
			DokumentTableScrollPane dokumentenScrollPane) {
		super(registerkarteDokumente.getModuleInterface().getFrame(), registerkarteDokumente.getModuleInterface(),
				launcher);
		this.dokumentenScrollPane = dokumentenScrollPane;
		this.registerkartenDokumenteTopPanel = registerkarteDokumente.getTopPanel();
		dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
	}

	/**
	 * Returns the cached delete item, creating it only when the field is still null.
	 */
	private JMenuItem getMenuItemDokumentLoeschen(final Dokument dokument) {
		if (itemDeleteDocument == null) {
			itemDeleteDocument = new JMABMenuItem(launcher,
					ActionDeleteDocument.createOrGetAction(registerkartenDokumenteTopPanel));
		}

		return itemDeleteDocument;
	}

	/**
	 * The item has three states: hidden without edit rights, active for versioned documents, and
	 * disabled with an explanatory tooltip otherwise. The trailing ellipsis character marks that a
	 * dialog follows.
	 */
	private JMenuItem getMenuItemNeueDokumentversion(final Dokument dokument) {
		Icon icon = graphic.getIconsForNavigation().getAdd();
		String title = dict.translate("Neue Version");

		JMABMenuItem createNewDocumentVersion = new JMABMenuItem(launcher, title + '\u2026', icon);
		createNewDocumentVersion.setToolTipText(title,
				tr("Manuell eine neue Version des Dokuments aus einer lokalen Datei erzeugen."));
		if (!registerkartenDokumenteTopPanel.getRechte().isBearbeitenErlaubt()) {
			createNewDocumentVersion.setVisible(false);
		} else if (dokument.getIsVersionierungAktiv()) {
			createNewDocumentVersion.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The flag is checked again on click because the Versionierung submenu of the
					// same menu can change it on this same Dokument after the item was built. The
					// null argument means no local file is preset in the dialog.
					if (dokument.getIsVersionierungAktiv()) {
						registerkartenDokumenteTopPanel.getRegisterkarteDokumente()
								.showDokumentVersionHinzufuegenDialog(dokument, null);
					}
				}
			});
		} else {
			createNewDocumentVersion.setEnabled(false);
			createNewDocumentVersion.setToolTipText(title, tr("Nur möglich bei versionierten Dokumenten."));
		}

		return createNewDocumentVersion;
	}

	/**
	 * Offers two mutually exclusive check items that write the versioning flag straight onto the
	 * Dokument. Turning versioning off is locked once more than one version exists. For example,
	 * with two versions size() is 2 > 1, so the off item is disabled; with zero or one version it
	 * stays usable.
	 */
	private JMenuItem getSubmenuVersionierung(final Dokument dokument) {
		String title = tr("Versionierung");

		JMABMenu submenu = new JMABMenu(launcher, title);
		submenu.setToolTipText(title, tr("Versionierung für dieses Dokument ein- oder ausschalten."));
		submenu.setVisible(registerkartenDokumenteTopPanel.getRechte().isBearbeitenErlaubt());

		JMABCheckBoxMenuItem aktiv = new JMABCheckBoxMenuItem(launcher, tr("Versionierung"));

		// The initial selection is set before the listener is added, so showing the menu does not
		// write the flag back.
		aktiv.setSelected(dokument.getIsVersionierungAktiv());

		aktiv.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Only SELECTED is handled. The item the ButtonGroup deselects fires DESELECTED,
				// which is ignored, so each switch calls the setter exactly once.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					dokument.setIsVersionierungAktiv(true);
				}
			}
		});

		JMABCheckBoxMenuItem deaktiviert = new JMABCheckBoxMenuItem(launcher, tr("keine Versionierung"));
		if (dokument.getAllDokumentVersionen().size() > 1) {
			deaktiviert.setEnabled(false);
			deaktiviert.setToolTipText(dict.translate("keine Versionierung"),
					tr("Die Versionierung kann nur deaktiviert werden<br> solange keine Dokumentenversionen erstellt wurden."));
		}
		deaktiviert.setSelected(!dokument.getIsVersionierungAktiv());

		deaktiviert.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					dokument.setIsVersionierungAktiv(false);
				}
			}
		});

		// The group keeps at most one of the two items selected, which makes them behave like
		// radio buttons.
		ButtonGroup group = new ButtonGroup();
		group.add(aktiv);
		group.add(deaktiviert);

		submenu.add(aktiv);
		submenu.add(deaktiviert);

		return submenu;
	}

	private JMenuItem getMenuItemDokumentOeffnen(final Dokument dokument) {
		if (itemOpenDocument == null) {
			itemOpenDocument = new JMABMenuItem(launcher,
					ActionOpenDocument.createOrGetAction(registerkartenDokumenteTopPanel));
		}

		return itemOpenDocument;
	}

	private JMenuItem getMenuItemSpeichernUnter(final Dokument dokument) {

		if (itemSaveDocumentAs == null) {
			itemSaveDocumentAs = new JMABMenuItem(launcher,
					ActionSaveDocumentAs.createOrGetAction(registerkartenDokumenteTopPanel));
		}
		return itemSaveDocumentAs;
	}

	/**
	 * The submenu is hidden without edit rights and disabled for unversioned documents. All four
	 * children are still added, and each one decides its own enabled state from the current edit
	 * info.
	 */
	private JMenuItem getSubmenuBearbeiten(final Dokument dokument) {
		String title = dict.translate("Bearbeiten");

		JMABMenu submenu = new JMABMenu(launcher, title);

		if (!registerkartenDokumenteTopPanel.getRechte().isBearbeitenErlaubt()) {
			submenu.setVisible(false);
		} else if (!dokument.getIsVersionierungAktiv()) {
			submenu.setEnabled(false);
			submenu.setToolTipText(title, dict.translate("Nur möglich bei versionierten Dokumenten."));
		}

		submenu.add(getMenuItemBearbeiten(dokument));
		submenu.add(getMenuItemBearbeitenFortsetzen(dokument));
		submenu.add(getMenuItemBearbeitungAbschliessen(dokument));
		submenu.add(getMenuItemBearbeitungAbbrechen(dokument));

		return submenu;
	}

	/**
	 * Starts an edit by downloading the newest version in EDIT mode. When an edit is already
	 * running for this document and module, the item is disabled and the tooltip tells when it
	 * began and which version it is based on.
	 */
	private JMenuItem getMenuItemBearbeiten(final Dokument dokument) {
		Icon icon = graphic.getIconsForEditor().getEditorButton();
		String title = dict.translate("Bearbeiten");

		JMABMenuItem item = new JMABMenuItem(launcher, title, icon);
		item.setToolTipText(title,
				dict.translate("Lädt die letzte Version des Dokuments herunter und öffnet es zum Bearbeiten."));

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DokumentVersion letzteVersion = dokument.getLetzteVersion();

				// A document with no version yet returns null here; the user is told and nothing
				// is downloaded.
				if (letzteVersion == null) {
					JOptionPane.showMessageDialog(registerkartenDokumenteTopPanel,
							dict.translate("Das Dokument enthält noch keine Daten"));
					return;
				}

				dokumentenManagement.downloadDokumentVersion(
						registerkartenDokumenteTopPanel.getRegisterkarteDokumente().getModuleInterface(),
						registerkartenDokumenteTopPanel, letzteVersion, DownloadMode.EDIT);
			}
		});

		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isBearbeitenErlaubt());

		// A non-null result means an edit of this document is already open under the current
		// module name.
		BearbeitungsInfo bearbeitungsInfo = dokumentenManagement.getBearbeitungsInfo(dokument,
				registerkartenDokumenteTopPanel.getRegisterkarteDokumente().getModuleInterface().getModuleName());

		if (bearbeitungsInfo != null) {
			item.setEnabled(false);

			DateUtil startzeit = bearbeitungsInfo.getStartzeit();
			Long versionsnummer = bearbeitungsInfo.getDokumentVersion().getVersionsnummer();

			// Only the day of year is compared with the server date. If they are equal, only the
			// time is shown; otherwise date and time are shown. For example, an edit begun on day
			// 40 and viewed on day 41 shows both date and time.
			if (startzeit.getDayOfYear() != dokumentenManagement.getLauncher().getDataserver().getServerDate()
					.getDayOfYear()) {
				SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
				SimpleDateFormat time = new SimpleDateFormat("HH:mm");

				item.setToolTipText(title, String.format(
						"<html>Sie haben die Bearbeitung des Dokuments am %1$s um %2$s Uhr begonnen."
								+ "<br>Ihre lokalen Änderungen basieren auf Version %3$s des Dokumentes.</html>",
						date.format(startzeit), time.format(startzeit), versionsnummer));
			} else {
				SimpleDateFormat time = new SimpleDateFormat("HH:mm");

				item.setToolTipText(title, String.format(
						"<html>Sie haben die Bearbeitung des Dokuments basierend um %1$s Uhr begonnen."
								+ "<br>Ihre lokalen Änderungen basieren auf Version %2$s des Dokumentes.</html>",
						time.format(startzeit), versionsnummer));
			}
		}

		return item;
	}

	/**
	 * Resumes an open edit by handing its local file to the application linked to the file type.
	 * The item is enabled only while edit info exists.
	 */
	private JMenuItem getMenuItemBearbeitenFortsetzen(final Dokument dokument) {
		Icon icon = graphic.getIconsForEditor().getEditorButton();
		String title = dict.translate("Fortsetzen");

		JMABMenuItem item = new JMABMenuItem(launcher, title, icon);
		item.setToolTipText(title, dict.translate("Lokale Kopie des Dokumentes öffnen und Bearbeitung fortsetzen."));

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				BearbeitungsInfo bearbeitungsInfo = dokumentenManagement.getBearbeitungsInfo(dokument,
						registerkartenDokumenteTopPanel.getRegisterkarteDokumente().getModuleInterface()
								.getModuleName());

				// The edit info is fetched again on click; if the edit was closed meanwhile, the
				// click does nothing.
				if (bearbeitungsInfo != null) {
					// A false return means no application is linked to the file, and the user gets
					// a message instead.
					if (!dokumentenManagement
							.openWithLinkedApplication(bearbeitungsInfo.getLokaleDatei())) {
						UiUtils.showMessageDialog(registerkartenDokumenteTopPanel, launcher.getTranslator()
								.translate(
										"Dem Dokumententyp ist keine Anwendung zugeordnet, das Dokument kann daher nicht bearbeitet werden!"),
								0, launcher.getTranslator());
					}
				}
			}
		});

		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isBearbeitenErlaubt());

		BearbeitungsInfo bearbeitungsInfo = dokumentenManagement.getBearbeitungsInfo(dokument,
				registerkartenDokumenteTopPanel.getRegisterkarteDokumente().getModuleInterface().getModuleName());

		if (bearbeitungsInfo == null) {
			item.setEnabled(false);
			item.setToolTipText(title, tr(HINWEIS_NICHTINBEARBEITUNG));
		}

		return item;
	}

	/**
	 * Finishes an edit by turning the local file into a new version. Three steps run in order: the
	 * edit's base version must still be the newest, the local file must differ from it, and then
	 * the add-version dialog is shown.
	 */
	private JMenuItem getMenuItemBearbeitungAbschliessen(final Dokument dokument) {
		Icon icon = graphic.getIconsForNavigation().getOk();
		String title = dict.translate("Abschliessen");

		JMABMenuItem item = new JMABMenuItem(launcher, title, icon);
		item.setToolTipText(title, dict.translate("Erzeugt aus der lokalen Änderung eine neue Version des Dokuments."));

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				BearbeitungsInfo bearbeitungsInfo = dokumentenManagement.getBearbeitungsInfo(dokument,
						registerkartenDokumenteTopPanel.getRegisterkarteDokumente().getModuleInterface()
								.getModuleName());

				if (bearbeitungsInfo != null) {
					DokumentVersion dokumentVersion = bearbeitungsInfo.getDokumentVersion();

					// Example: an edit begun on version 3 while a version 4 has since been added
					// makes getLetzteVersion return version 4, so the comparison fails. The error
					// is shown and the edit info is left untouched.
					if (!dokumentVersion.equals(dokument.getLetzteVersion())) {
						JOptionPane.showMessageDialog(registerkartenDokumenteTopPanel,
								launcher.getTranslator().translate(
										"Es wurde eine neue Version des Dokumentes erstellt,\n"
												+ "Ihre Bearbeitung basiert auf einer älteren Version\n"
												+ "und kann nicht übernommen werden!"),
								launcher.getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
						return;
					}

					// When the local file matches the stored version, no version is created and
					// the edit stays open.
					if (dokumentenManagement.isDateiIdentisch(dokumentVersion,
							bearbeitungsInfo.getLokaleDatei())) {
						JOptionPane.showMessageDialog(registerkartenDokumenteTopPanel,
								launcher.getTranslator().translate(
										"Es wurden keine lokalen Änderungen festgestellt, daher wird keine neue Version erzeugt!"),
								launcher.getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
						return;
					}

					DokumentVersionHinzufuegenDialog dokumentVersionHinzufuegenDialog = registerkartenDokumenteTopPanel
							.getRegisterkarteDokumente().showDokumentVersionHinzufuegenDialog(dokument,
									bearbeitungsInfo.getLokaleDatei());

					// The edit is ended only when the dialog reports that a version was created,
					// so a cancelled dialog keeps the edit info for a later attempt.
					if (dokumentVersionHinzufuegenDialog.versionCreated()) {
						dokumentenManagement.dokumentBearbeitenEnde(bearbeitungsInfo);
					}
				}
			}
		});

		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isBearbeitenErlaubt());

		BearbeitungsInfo bearbeitungsInfo = dokumentenManagement.getBearbeitungsInfo(dokument,
				registerkartenDokumenteTopPanel.getRegisterkarteDokumente().getModuleInterface().getModuleName());

		if (bearbeitungsInfo == null) {
			item.setEnabled(false);
			item.setToolTipText(title, tr(HINWEIS_NICHTINBEARBEITUNG));
		}

		return item;
	}

	/**
	 * Abandons an open edit by calling dokumentBearbeitenEnde without creating a version. Like the
	 * other edit entries, it is disabled while no edit info exists.
	 */
	private JMenuItem getMenuItemBearbeitungAbbrechen(final Dokument dokument) {
		Icon icon = graphic.getIconsForNavigation().getCancel();
		String title = dict.translate("Abbrechen");

		JMABMenuItem item = new JMABMenuItem(launcher, title, icon);
		item.setToolTipText(title, dict.translate("Bearbeitung des Dokumentes abbrechen und lokale Änderungen verwerfen."));

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				BearbeitungsInfo bearbeitungsInfo = dokumentenManagement.getBearbeitungsInfo(dokument,
						registerkartenDokumenteTopPanel.getRegisterkarteDokumente().getModuleInterface()
								.getModuleName());

				if (bearbeitungsInfo != null) {
					dokumentenManagement.dokumentBearbeitenEnde(bearbeitungsInfo);
				}
			}
		});

		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isBearbeitenErlaubt());

		BearbeitungsInfo bearbeitungsInfo = dokumentenManagement.getBearbeitungsInfo(dokument,
				registerkartenDokumenteTopPanel.getRegisterkarteDokumente().getModuleInterface().getModuleName());

		if (bearbeitungsInfo == null) {
			item.setEnabled(false);
			item.setToolTipText(title, tr(HINWEIS_NICHTINBEARBEITUNG));
		}

		return item;
	}

	/**
	 * Switches to the "MPM" module with the document's reference object under key 1 of the
	 * parameter map. Nothing happens when the reference object is not a ProjektKnoten.
	 */
	private JMenuItem getMenuItemZuordnungAuswaehlen(final Dokument dokument, ModuleInterface moduleinterface) {
		Icon icon = launcher.getIconsForModul(moduleinterface.getModuleName()).scaleIcon16x16();
		String title = dict.translate("Referenzobjekt auswählen");

		JMABMenuItem item = new JMABMenuItem(launcher, title, icon);
		item.setToolTipText(title, dict.translate("Referenzobjekt des Dokumentes auswählen."));

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PersistentEMPSObject referenzobjekt = dokument.getReferenzobjekt();

				if (referenzobjekt instanceof ProjektKnoten) {
					ProjektKnoten projektKnoten = (ProjektKnoten) referenzobjekt;

					HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
					paramMap.put(1, projektKnoten);

					launcher.launchModule("MPM", paramMap);
				}
			}
		});

		return item;
	}

	/**
	 * The action command is the name of Swing's standard cut action, which TransferActionListener
	 * looks up in the table's ActionMap. The item is shown only with delete rights, since cutting
	 * moves the document away.
	 */
	private JMenuItem getMenuItemAusschneiden() {
		Icon icon = graphic.getIconsForNavigation().getCut();
		String title = dict.translate("Ausschneiden");

		JMABMenuItem item = new JMABMenuItem(launcher, title, icon);
		item.setToolTipText(title,
				dict.translate("Dokument ausschneiden um es in einer anderen Kategorie wieder einzufügen."));

		item.setActionCommand((String) TransferHandler.getCutAction().getValue(Action.NAME));
		item.addActionListener(new TransferActionListener());
		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isLoeschenErlaubt());

		return item;
	}

	/**
	 * Pastes through the table's standard paste action. The item is enabled only when the
	 * documents transfer handler accepts the current system clipboard contents for the scroll
	 * pane, as checked when the menu is built. It is shown only with create rights.
	 */
	private JMenuItem getMenuItemEinfuegen() {
		Icon icon = graphic.getIconsForNavigation().getPaste();
		String title = dict.translate("Einfügen");

		JMABMenuItem item = new JMABMenuItem(launcher, title, icon);
		item.setToolTipText(title,
				dict.translate("Eine Datei als neues Dokument oder ein ausgeschnittenes Dokument in diese Kategorie einfügen."));

		item.setActionCommand((String) TransferHandler.getPasteAction().getValue(Action.NAME));
		item.addActionListener(new TransferActionListener());

		DokumentenTransferHandler dokumentenTransferHandler = DokumentenTransferHandler
				.getInstance(dokumentenScrollPane.getRegisterkarteDokumente().getDokumentenManagement());

		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isAnlegenErlaubt());
		item.setEnabled(dokumentenTransferHandler.canImport(new TransferHandler.TransferSupport(dokumentenScrollPane,
				Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null))));

		return item;
	}

	/**
	 * Developer-only entry; kontextMenue adds it only when the launcher is in developer mode, and
	 * a click calls getDialogDokumentenserverbewertungen.
	 */
	private JMenuItem getMenuItemServerbewertungen() {
		JMABMenuItem item = new JMABMenuItemDeveloper(launcher, dict.translate("Serverbewertungen anzeigen"),
				launcher.getGraphic().getIconsForAnything().getFunction());
		item.setToolTipText("Developer: Serverbewertungen anzeigen");

		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dokumentenManagement.getDialogDokumentenserverbewertungen();
			}
		});

		return item;
	}

	/**
	 * Opens the add-document dialog with a null argument. It appears in all three menu layouts,
	 * shown only with create rights.
	 */
	private JMenuItem getMenuItemDokumentHinzufuegen() {
		Icon icon = graphic.getIconsForDokumentenmanagement().getDokument().getIconAdd();
		String title = dict.translate("Dokument hinzufügen");

		JMABMenuItem item = new JMABMenuItem(launcher, title + '\u2026', icon);
		item.setToolTipText(title, dict.translate("Erzeugen Sie ein neues Dokument auf der Basis einer lokalen Datei."));
		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isAnlegenErlaubt());

		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				registerkartenDokumenteTopPanel.showDokumentHinzufuegenDialog(null);
			}
		});

		return item;
	}

	/**
	 * The new folder dialog gets the scroll pane's current parent object and category, so the
	 * folder goes where the table is currently looking.
	 */
	private JMenuItem getMenuItemOrdnerHinzufuegen() {
		Icon icon = graphic.getIconsForAnything().getFolderClosed().getIconAdd();
		String title = dict.translate("Ordner hinzufügen");

		JMABMenuItem item = new JMABMenuItem(launcher, title + '\u2026', icon);
		item.setToolTipText(title, dict.translate("Legen Sie einen neuen Ordner an."));
		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isAnlegenErlaubt());

		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new OrdnerAddDialog(registerkartenDokumenteTopPanel.getRegisterkarteDokumente(),
						dokumentenScrollPane.getParentObject(), dokumentenScrollPane.getDokumentenkategorie());
			}
		});

		return item;
	}

	/**
	 * Opens a folder by making it the scroll pane's parent object, which changes what the table
	 * shows.
	 */
	private JMenuItem getMenuItemOrdnerOeffnen(final DokumentenOrdner dokumentenOrdner) {
		Icon icon = graphic.getIconsForEditor().getEditorButton();
		String title = dict.translate("Öffnen");

		JMABMenuItem item = new JMABMenuItem(launcher, title, icon);
		item.setToolTipText(title,
				dict.translate("<html>Öffnet den Ordner und zeige den Inhalt an.<br>Aktion kann auch über einen Doppelklick ausgeführt werden.</html>"));

		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dokumentenScrollPane.setParentObject(dokumentenOrdner);
			}
		});

		return item;
	}

	private JMenuItem getMenuItemOrdnerUmbenennen(final DokumentenOrdner dokumentenOrdner) {
		Icon icon = graphic.getIconsForAnything().getFolderClosed().getIconEdit();
		String title = dict.translate("Umbenennen");

		JMABMenuItem item = new JMABMenuItem(launcher, title + '\u2026', icon);
		item.setToolTipText(title, dict.translate("Ändert den Namen des Ordners."));
		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isBearbeitenErlaubt());

		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new OrdnerRenameDialog(registerkartenDokumenteTopPanel.getRegisterkarteDokumente(), dokumentenOrdner);
			}
		});

		return item;
	}

	/**
	 * Only an empty folder can be removed: a non-empty one gets a disabled item, and the click
	 * checks isEmpty again before calling removeFromSystem.
	 */
	private JMenuItem getMenuItemOrdnerLöschen(final DokumentenOrdner dokumentenOrdner) {
		Icon icon = graphic.getIconsForAnything().getFolderClosed().getIconDelete();
		String title = dict.translate("Löschen");

		JMABMenuItem item = new JMABMenuItem(launcher, title + '\u2026', icon);
		item.setToolTipText(title, dict.translate("Löscht den Ordner."));
		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isLoeschenErlaubt());

		if (!dokumentenOrdner.isEmpty()) {
			item.setEnabled(false);
			item.setToolTipText(title,
					dict.translate("<html>Löscht den Ordner.<br>Nur leere Ordner können gelöscht werden.</html>"));
		}

		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (dokumentenOrdner.isEmpty()) {
					dokumentenOrdner.removeFromSystem();
				}
			}
		});

		return item;
	}

	/**
	 * Fills the menu by what was clicked. A document gets document, folder, transfer and cache
	 * entries plus optional versioning and reference entries. A folder gets folder management and
	 * transfer entries. Empty space gets only add and paste. The developer entry is appended last
	 * in every case.
	 */
	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		if (obj != null) {
			if (obj instanceof Dokument) {
				Dokument dokument = (Dokument) obj;

				add(getMenuItemDokumentOeffnen(dokument));
				add(getMenuItemSpeichernUnter(dokument));
				add(getMenuItemDokumentHinzufuegen());
				add(getMenuItemDokumentLoeschen(dokument));
				addSeparator();
				add(getMenuItemOrdnerHinzufuegen());
				addSeparator();
				add(getMenuItemAusschneiden());
				add(getMenuItemEinfuegen());
				add(getMenuItemCache());
				addSeparator();

				// The edit, new-version and versioning entries appear only when the scroll pane
				// itself has versioning active. Inside, each entry also checks the single
				// document's flag.
				if (dokumentenScrollPane.getIsVersionierungAktiv()) {
					add(getSubmenuBearbeiten(dokument));
					add(getMenuItemNeueDokumentversion(dokument));
					add(getSubmenuVersionierung(dokument));
					addSeparator();
				}

				// The reference entry appears only in recursive view, for a document attached to a
				// different reference object than the panel's, and only inside the "MPM" module.
				if (registerkartenDokumenteTopPanel.getZeigeRekursiv() && !dokument.getReferenzobjekt()
						.equals(registerkartenDokumenteTopPanel.getReferenzobjekt())) {
					ModuleInterface moduleInterface = registerkartenDokumenteTopPanel
							.getRegisterkarteDokumente().getModuleInterface();
					if (moduleInterface.getModuleName().equals("MPM")) {
						add(getMenuItemZuordnungAuswaehlen(dokument, moduleInterface));
					}
				}
			} else if (obj instanceof DokumentenOrdner) {
				DokumentenOrdner ordner = (DokumentenOrdner) obj;

				add(getMenuItemDokumentHinzufuegen());
				addSeparator();
				add(getMenuItemOrdnerOeffnen(ordner));
				add(getMenuItemOrdnerUmbenennen(ordner));
				add(getMenuItemOrdnerHinzufuegen());
				add(getMenuItemOrdnerLöschen(ordner));
				addSeparator();
				add(getMenuItemAusschneiden());
				add(getMenuItemEinfuegen());
			}
		} else {
			add(getMenuItemDokumentHinzufuegen());
			addSeparator();
			add(getMenuItemOrdnerHinzufuegen());
			addSeparator();
			add(getMenuItemEinfuegen());
		}

		if (launcher.getDeveloperMode()) {
			add(getMenuItemServerbewertungen());
		}
	}

	/**
	 * Forwards a menu click to the table action whose ActionMap key equals the item's action
	 * command; no matching action means nothing happens.
	 */
	class TransferActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String action = e.getActionCommand();
			AscTable<IDokument> table = dokumentenScrollPane.getTable();

			Action a = table.getActionMap().get(action);
			if (a != null) {
				// The new event uses the table as its source because Swing's transfer actions take
				// their target component from the event source, not from the menu item.
				a.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
			}
		}
	}

	/**
	 * Loads the newest version of each selected document into the local cache so it can then be
	 * dragged out. The cache column is made visible first. Folders in the selection are skipped
	 * when clicked, and the item is shown only with open rights.
	 */
	private JMenuItem getMenuItemCache() {
		Icon icon = graphic.getIconsForNavigation().getArrowDown();
		String title = dict.translate("Für Drag & Drop vorbereiten");

		JMABMenuItem item = new JMABMenuItem(launcher, title, icon);
		item.setToolTipText(title,

				dict.translate(
						"Lädt jeweils die letzte Version der ausgewählten Dokumente in den lokalen Cache aus dem diese anschließend per Drag & Drop entnommen werden können."));

		item.setActionCommand((String) TransferHandler.getPasteAction().getValue(Action.NAME));

		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				registerkartenDokumenteTopPanel.hideColumnCache(false);
				DokumentenManagementRichClient client = registerkartenDokumenteTopPanel.getRegisterkarteDokumente()
						.getDokumentenManagement();
				for (IDokument iDokument : dokumentenScrollPane.getSelectedObjects()) {
					if (iDokument instanceof Dokument) {
						Dokument dokument = (Dokument) iDokument;
						client.cacheDocument(dokument);
					}
				}
			}
		});

		item.setVisible(registerkartenDokumenteTopPanel.getRechte().isOeffnenErlaubt());

		// A single non-Dokument in the selection disables the item. An empty selection leaves it
		// enabled, and the click then caches nothing.
		for (IDokument iDokument : dokumentenScrollPane.getSelectedObjects()) {
			if (!(iDokument instanceof Dokument)) {
				item.setEnabled(false);
				item.setToolTipText(title,
						dict.translate("Funktion nicht möglich, da mindestens ein Ordner ausgewählt ist."));
			}
		}

		return item;
	}
}
