/*
 * Client-side document management for the desktop launcher: it moves document versions between the
 * server and local files, decides which document categories a module may show for a given object,
 * and tracks documents opened for local editing. Transfers run in SwingWorkers whose progress and
 * messages go to an UploadDownloadFrame, and whose done() step saves, opens or registers the file
 * on the event thread. Category visibility combines module releases, module-specific node
 * configuration and per-user rights, with rights held in an inner cache that drops a category's
 * entries when its rules change. Edit records live in a shared list that is filled when editing
 * starts and emptied by dokumentBearbeitenEnde, tryModuleClose or document deletion. The single
 * instance must first be created through getInstance with a launcher, since every other member
 * reads state taken from it.
 */
package de.belnevex.emps.base.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.SystemInformation;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.dokumentenmanagement.client.DokumentUpload;
import de.belnevex.dokumentenmanagement.client.DokumentVersionDownload;
import de.belnevex.dokumentenmanagement.client.DokumentVersionUpload;
import de.belnevex.dokumentenmanagement.client.DownloadMode;
import de.belnevex.dokumentenmanagement.client.FileTransferProgressListener;
import de.belnevex.dokumentenmanagement.client.ServerBewertung;
import de.belnevex.dokumentenmanagement.client.communication.exception.FileSaveException;
import de.belnevex.dokumentenmanagement.client.communication.exception.FileTransferAbortedException;
import de.belnevex.emps.base.dms.ui.DokumentenServerBewertungen;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.dms.ComparatorDokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnoten;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAGeschaeftsbereich;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAProjekttyp;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht;
import de.belnevex.emps.server.dataModel.dms.RechteContainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileSystemView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance serves the whole client and listens to the Dokument objects it opened for editing,
 * so a deleted document also loses its edit records here.
 */
@SuppressWarnings("deprecation")
public class DokumentenManagementRichClient implements EMPSObjectListener {
	/**
	 * Name of the subfolder under the launcher's temp folder where downloads are staged before
	 * being opened, moved or edited.
	 */
	private static final String DMS_FOLDER_NAME = "dms";

	final static Logger log = LoggerFactory.getLogger(DokumentenManagementRichClient.class);

	/**
	 * Filled on the first getInstance call; later calls return it and ignore their launcher
	 * argument.
	 */
	private static DokumentenManagementRichClient documentenMangement = null;

	private DataServer dataServer;

	/**
	 * The same ServerBewertung is handed to every upload and download, and its values seed the
	 * server rating dialog.
	 */
	ServerBewertung serverBewertung;
	final LauncherInterface launcher;
	Translator translator;

	private DokumentenServerBewertungen dialogDokumentenserverbewertungen = null;
	/**
	 * Edit records, one per dokumentBearbeitenStart call; entries leave through
	 * dokumentBearbeitenEnde, a confirmed tryModuleClose or objectDeleted.
	 */
	private LinkedList<BearbeitungsInfo> bearbeitungsInfos;
	/**
	 * The open path starts as null and is only changed by callers; the save path is also rewritten
	 * by showSaveAsDialog after each approved choice.
	 */
	private File fileChooserPathOpen;
	private File fileChooserPathSave;

	private RechteContainerCache rechteContainerCache;

	/**
	 * Entries are found by scanning and comparing their DokumentVersion, not by hash lookup, so
	 * the set's own equality only matters for add.
	 */
	private final HashSet<DocumentCacheEntry> documentCache = new HashSet<>();

	/**
	 * Light yellow, RGB 255/255/107; public and non-final, so any caller can replace it for all
	 * users of the class.
	 */
	public static Color COLOR_BEARBEITEN = new Color(255, 255, 107);

	public static Color COLOR_UNTERGEORDNET = Color.BLUE;

	/**
	 * Lazily creates the single instance; the launcher is only read on that first call, so
	 * whichever caller comes first fixes the data server, translator and temp paths.
	 */
	public static DokumentenManagementRichClient getInstance(LauncherInterface launcher) {
		if (documentenMangement == null) {
			documentenMangement = new DokumentenManagementRichClient(launcher);
		}
		return documentenMangement;
	}

	@SuppressWarnings("unused")
	private DokumentenManagementRichClient() {
		launcher = null;
	}

	/**
	 * Copies data server and translator from the launcher once, builds the server rating and
	 * rights cache, and sets the starting save folder for the chooser.
	 */
	private DokumentenManagementRichClient(LauncherInterface launcher) {
		this.launcher = launcher;
		this.dataServer = launcher.getDataserver();
		this.translator = launcher.getTranslator();

		this.serverBewertung = new ServerBewertung(dataServer);
		bearbeitungsInfos = new LinkedList<BearbeitungsInfo>();

		fileChooserPathOpen = null;
		// If the platform's default directory cannot be read, the launcher's temp folder becomes
		// the first save location instead.
		try {
			fileChooserPathSave = FileSystemView.getFileSystemView().getDefaultDirectory();
		} catch (Exception e) {
			log.error("Caught Exception", e);
			fileChooserPathSave = new File(launcher.getTempOrdnerPfad());
		}

		this.rechteContainerCache = new RechteContainerCache();
	}


	/**
	 * Built on first call and then reused; the list passed in is a copy of the rating values taken
	 * at that moment, so values added later are not in the dialog.
	 */
	public DokumentenServerBewertungen getDialogDokumentenserverbewertungen() {
		if (dialogDokumentenserverbewertungen == null) {
			dialogDokumentenserverbewertungen = new DokumentenServerBewertungen(
					launcher,
					launcher.getFrame(),
					new LinkedList<>(serverBewertung.getValues()));
		}
		return dialogDokumentenserverbewertungen;
	}

	/**
	 * Each call builds a new tab bound to this instance; nothing is cached, so callers keep their
	 * own reference.
	 */
	public RegisterkarteDokumente getRegisterkarteDokumente(
			LauncherInterface launcher,
			ModuleInterface moduleInterface,
			boolean ohneCheckboxUntegeordneteObjekte) {
		return new RegisterkarteDokumente(this, launcher, moduleInterface, ohneCheckboxUntegeordneteObjekte);
	}

	public RegisterkarteDokumente getRegisterkarteDokumente(LauncherInterface launcher, ModuleInterface moduleInterface) {
		return getRegisterkarteDokumente(launcher, moduleInterface, false);
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}


	/**
	 * Picks the local target path on the calling thread, then downloads in a SwingWorker and in
	 * done() acts by mode: save-as modes show the save dialog, EDIT opens the file and registers
	 * an edit record, any other mode opens the file and offers to save it when no application is
	 * linked.
	 */
	public void downloadDokumentVersion(ModuleInterface moduleInterface, Component parent, DokumentVersion dokumentVersion, DownloadMode downloadMode) {
		// The mode decides only whether the version number goes into the file name; the target's
		// folder is new for each call.
		final File file = createTempFileForDownload(dokumentVersion, downloadMode.getVersionInDateiname());

		// A null path means createTempFileForDownload already logged the failure, so only a dialog
		// is shown and no worker is started.
		if (file == null) {
			UiUtils.showMessageDialog(parent,
					getLauncher().getTranslator().translate("Fehler beim Erzeugen der temporären Datei!"),
					JOptionPane.ERROR_MESSAGE,
					launcher.getTranslator());
			return;
		}

		final UploadDownloadFrame monitor = new UploadDownloadFrame(moduleInterface, parent, getLauncher(), dokumentVersion, downloadMode);
		SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				DokumentVersionDownload download = new DokumentVersionDownload(dokumentVersion);
				// The listener is sized to the stored version size; percentages become the
				// worker's progress property, which SwingWorker limits to 0..100.
				download.setFileTransferProgressListener(new FileTransferProgressListener(dokumentVersion.getSize()) {
					@Override
					public void percentComplete(int percent) {
						setProgress(percent);
					}

					@Override
					public void message(TranslatableString message) {
						// A null old value makes PropertyChangeSupport fire even when the same
						// message text repeats.
						firePropertyChange(UploadDownloadFrame.MESSAGE, null, message.toString());
					}
				});
				download.setServer(serverBewertung);

				// The transferred file is copied into the path chosen before the worker started,
				// so done() works only with that path.
				File downloadedFile = download.download();
				try {
					Files.copy(downloadedFile.toPath(), file.toPath());
				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void done() {
				// get() rethrows any failure from doInBackground as ExecutionException, which is
				// why the mode handling runs only after it returns normally.
				try {
					get();

					// Both save-as modes end in the same dialog; they differ only in the file name
					// built earlier.
					if (DownloadMode.SAVEAS.equals(downloadMode) || DownloadMode.SAVEAS_VERSION.equals(downloadMode)) {
						showSaveAsDialog(file, monitor);
					} else if (DownloadMode.EDIT.equals(downloadMode)) {
						// Without a linked application no edit record is created, since there
						// would be no local change to track; the monitor is closed here because
						// the return skips the shared close below.
						if (!openWithLinkedApplication(file)) {
							UiUtils.showMessageDialog(monitor,
									launcher.getTranslator().translate("Dem Dokumententyp ist keine Anwendung zugeordnet,\n" +
											"das Dokument kann daher nicht mit dieser Funktion bearbeitet werden!\n\n" +
											"Bitte verwenden Sie stattdessen die Option \"Speichern unter\" und \"Neue Version\"."),
									JOptionPane.ERROR_MESSAGE,
									launcher.getTranslator());
							monitor.close();
							return;
						}

						// The record is keyed by the module name, which is what tryModuleClose
						// later matches on.
						dokumentBearbeitenStart(dokumentVersion, file, moduleInterface.getModuleName());
					} else {
						if (!openWithLinkedApplication(file)) {
							// When the user answers yes, the save dialog is shown with the
							// original parent rather than the monitor as owner.
							int selection = UiUtils.showMessageDialog(
									parent,
									launcher.getTranslator().translate(
											"Dem Dokumententyp ist keine Anwendung zugeordnet,\n"
													+ "das Dokument kann daher nicht angezeigt werden.\n\n"
													+ "Möchten Sie die Datei stattdessen lokal speichern?"),
									JOptionPane.ERROR_MESSAGE,
									3,
									translator);
							if (selection == JOptionPane.YES_OPTION) {
								showSaveAsDialog(file, parent);
							}
						}
					}

					// Only reached on success paths; on failures the monitor stays open and shows
					// the error text instead.
					monitor.close();
				} catch (InterruptedException e) {
					monitor.setErrorMessage(launcher.getTranslator().translate("Unbekannter Fehler"));
				} catch (ExecutionException e) {
					// An aborted transfer shows its own message and logs its cause as a warning;
					// any other failure is logged in full and shown as a generic error.
					if (e.getCause() instanceof FileTransferAbortedException) {
						FileTransferAbortedException ftae = (FileTransferAbortedException) e.getCause();
						monitor.setErrorMessage(ftae.getMessage());
						if (ftae.getCause() != null) {
							log.warn(ftae.getCause().getMessage());
						}
					} else {
						log.error("Caught Exception, unbekannter Fehler", e);
						monitor.setErrorMessage(launcher.getTranslator().translate("Unbekannter Fehler"));
					}
				} catch (FileSaveException e) {
					monitor.setErrorMessage(e.getMessage());
				}
			}
		};

		// The monitor receives the worker before execute, so it is linked before doInBackground
		// can start.
		monitor.setWorker(swingWorker);
		swingWorker.execute();
	}

	/**
	 * Builds <temp>/dms/<timestamp>/<name>[ (Version n)].<suffix>; for document "Angebot", version
	 * 3, suffix "pdf" and the flag set, the file is "Angebot (Version 3).pdf" with the word
	 * Version translated. Any failure is logged and returns null.
	 */
	public File createTempFileForDownload(DokumentVersion dokumentVersion, boolean versionInDateiname) {
		try {
			File basePath = getTempFolder();

			// The pattern uses kk, hours 1..24, and a single S, unpadded milliseconds, so two
			// calls within one millisecond share a folder.
			SimpleDateFormat yyyymmddhhmmss = new SimpleDateFormat("yyyyMMddkkmmssS");
			File path = new File(basePath, yyyymmddhhmmss.format(new DateUtil()));
			// Only the leaf folder is created here; its parent comes from getTempFolder, which
			// creates missing parents too.
			if (!path.exists()) {
				path.mkdir();
			}

			String versionskennung = "";
			if (versionInDateiname) {
				versionskennung = " (" + translator.translate("Version") + " " + dokumentVersion.getVersionsnummer() + ")";
			}
			final String dateiname = dokumentVersion.getDokument().getName() + versionskennung + "."
					+ dokumentVersion.getSuffix();
			File file = new File(path, dateiname);
			// A name that resolves outside the timestamp folder, such as one starting with "../",
			// fails this canonical path test; the exception is caught below and turned into a null
			// result.
			if (!file.getCanonicalFile().toPath().startsWith(path.getCanonicalFile().toPath())) {
				throw new IllegalArgumentException("Ungültiger Dateiname: " + dateiname);
			}
			return file;
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	/**
	 * Returns <launcher temp>/dms, creating it and any missing parents first; protected, so
	 * subclasses may stage files elsewhere.
	 */
	protected File getTempFolder() {
		File basePath = new File(launcher.getTempOrdnerPfad(), DMS_FOLDER_NAME);
		if (!basePath.exists()) {
			basePath.mkdirs();
		}
		return basePath;
	}

	/**
	 * Opens the file with the operating system's associated program; true only means shellExecute
	 * did not throw, not that a program was found and started.
	 */
	public boolean openWithLinkedApplication(File file) {
		try {
			SystemInformation.shellExecute(file.getAbsolutePath());
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return false;
		}
		return true;
	}

	/**
	 * Preselects the remembered save folder plus the temp file's name; an approved choice moves
	 * the temp file with renameTo, so after success the file no longer exists at its old path.
	 * Cancelling the chooser leaves it in place.
	 */
	final void showSaveAsDialog(File file, Component parent) throws FileSaveException {
		JFileChooser saveTo = new JFileChooser();
		saveTo.setSelectedFile(new File(getFileChooserPathSave(), file.getName()));
		int response = saveTo.showSaveDialog(parent);

		if (response != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File selectedFile = saveTo.getSelectedFile();
		// Whatever was approved is kept as the default for the next save dialog.
		setFileChooserPathSave(new File(selectedFile.getPath()));
		// A new target is moved to directly; failing to move surfaces as FileSaveException to the
		// worker's done().
		if (!selectedFile.exists()) {
			if (!file.renameTo(selectedFile)) {
				throw new FileSaveException(launcher.getTranslator().translate("Fehler beim Speichern der Datei"));
			}
		} else {
			response = UiUtils.showMessageDialog(
					parent,
					launcher.getTranslator().translate("Die Datei ist bereits vorhanden. Möchten Sie die Datei ersetzen?"),
					JOptionPane.INFORMATION_MESSAGE,
					3,
					translator);

			// The dialog has three options. "No" opens the chooser again for the download.
			// "Yes" deletes the existing file before renaming.
			if (response == JOptionPane.CANCEL_OPTION) {
				return;
			} else if (response == JOptionPane.NO_OPTION) {
				// Bei "Nein" erneut einen Speicherort auswählen lassen
				showSaveAsDialog(file, parent);
				return;
			} else {
				// The existing file is deleted first because File.renameTo is not guaranteed to
				// replace an existing target; if the delete fails, nothing is moved.
				if (!selectedFile.delete()) {
					throw new FileSaveException(launcher.getTranslator().translate("Fehler beim Überschreiben der Datei"));
				}

				if (!file.renameTo(selectedFile)) {
					throw new FileSaveException(launcher.getTranslator().translate("Fehler beim Speichern der Datei"));
				}
			}
		}
	}


	/**
	 * Returns the active categories released for the module and allowed for the object, sorted by
	 * ComparatorDokumentenkategorie; admins see all of these, others only those whose cached
	 * rights are visible. A null object yields an empty immutable list.
	 */
	public List<Dokumentenkategorie> getDokumentkategorien(String modulkuerzel, PersistentEMPSObject referenzobjekt) {
		if (referenzobjekt == null) {
			return Collections.emptyList();
		}

		// The rights user is cast to Person, so this path expects that type from the launcher.
		Person loginPerson = (Person) launcher.getRechteUser();

		List<Dokumentenkategorie> allDokumentenkategorie = this.dataServer.getDM().getAllDokumentenkategorie();

		List<Dokumentenkategorie> allModulDokumentenkategorien = new ArrayList<Dokumentenkategorie>();
		for (Dokumentenkategorie dokumentenkategorie : allDokumentenkategorie) {
			if (dokumentenkategorie.getIsAktiv()) {
				// "ANM" on a PaamElement is treated as "PDM"; once changed, the test stays false,
				// and the new code is also used for the rights lookup and the sort below.
				if (modulkuerzel.equals("ANM") && referenzobjekt instanceof PaamElement) {
					modulkuerzel = "PDM";
				}

				if (isDokumentenkategorieVisibleForModul(dokumentenkategorie, modulkuerzel, referenzobjekt)) {
					allModulDokumentenkategorien.add(dokumentenkategorie);
				}
			}
		}

		// An empty result is returned before any rights are computed or the list is sorted.
		if (allModulDokumentenkategorien.isEmpty()) {
			return allModulDokumentenkategorien;
		}

		// Admins skip the per-category rights check entirely, so no rights are cached for them on
		// this path.
		if (loginPerson.getIsAdmin() || launcher.getRechteUser().getIsAdmin()) {
			Collections.sort(allModulDokumentenkategorien, new ComparatorDokumentenkategorie(launcher.getDataserver(), modulkuerzel));

			return allModulDokumentenkategorien;
		} else {
			// The set collects allowed categories without order; the sort below restores a stable
			// order.
			Set<Dokumentenkategorie> allAllowedDokumentenkategorien = new HashSet<Dokumentenkategorie>();
			for (Dokumentenkategorie dokumentenkategorie : allModulDokumentenkategorien) {
				// Because the code may already be "PDM" here, the cache's own ANM handling, which
				// clears full access, is not reached from this method.
				if (rechteContainerCache.getRechteForKategorie(dokumentenkategorie, modulkuerzel,
						referenzobjekt, loginPerson).isVisible()) {
					allAllowedDokumentenkategorien.add(dokumentenkategorie);
				}
			}

			List<Dokumentenkategorie> ret = new ArrayList<Dokumentenkategorie>(allAllowedDokumentenkategorien);
			Collections.sort(ret, new ComparatorDokumentenkategorie(launcher.getDataserver(), modulkuerzel));

			return ret;
		}
	}

	/**
	 * The first release whose module code matches decides; a category with no release for the
	 * module is never visible.
	 */
	private boolean isDokumentenkategorieVisibleForModul(Dokumentenkategorie dokumentenkategorie, String modulkuerzel,
			PersistentEMPSObject aufrufObjekt) {
		for (DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe : dokumentenkategorie
				.getAllDokumentenkategorieModulfreigabe()) {
			if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals(modulkuerzel)) {
				return isAufrufAufObjektErlaubt(dokumentenkategorie, modulkuerzel, aufrufObjekt);
			}
		}

		return false;
	}

	/**
	 * Only modules whose DMSModul enables the configuration surface are checked further; others,
	 * and any such module not handled below, allow every object. Each handled module repeats one
	 * pattern: unconfigured and uncopied allows all, a copied configuration is replaced by its
	 * copy, a missing copy refuses, then a flag chosen by object type decides.
	 */
	private boolean isAufrufAufObjektErlaubt(Dokumentenkategorie dokumentenkategorie, String modulkuerzel,
			PersistentEMPSObject aufrufObjekt) {
		if (DMSModul.getInstanceByModulkuerzel(modulkuerzel).getKonfigurationsoberflaecheDKE()) {
			DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe = dokumentenkategorie
					.getDokumentenkategorieModulfreigabeByModulkuerzel(modulkuerzel);

			// MPM matches project elements directly and work packages through their project
			// element, both against the project node tree.
			if (modulkuerzel.equals(DMSModul.MPM.getModulKuerzel())) {
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()
						&& !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					return true;
				}

				// A copied configuration is read from the copy, and a copy that is null rejects
				// the object.
				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe
							.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null) {
					return false;
				}

				if (aufrufObjekt instanceof ProjektElement) {
					ProjektElement projektElement = (ProjektElement) aufrufObjekt;
					Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
					Projekttyp projektTyp = projektElement.getProjektTyp();

					return checkDokumentenkategorieModulfreigabeKonfiguration(
							dokumentenkategorieModulfreigabe.getAllDokumentenkategorieKnotenProjekt(),
							geschaeftsbereich,
							projektTyp);
				} else if (aufrufObjekt instanceof Arbeitspaket) {
					Arbeitspaket ap = (Arbeitspaket) aufrufObjekt;

					ProjektElement projektElement = ap.getProjektElement();

					Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
					Projekttyp projektTyp = projektElement.getProjektTyp();

					return checkDokumentenkategorieModulfreigabeKonfiguration(
							dokumentenkategorieModulfreigabe.getAllDokumentenkategorieKnotenProjekt(),
							geschaeftsbereich,
							projektTyp);
				} else {
					return false;
				}
			} else if (modulkuerzel.equals(DMSModul.APM.getModulKuerzel())) {
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()
						&& !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe
							.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null) {
					return false;
				}

				if (aufrufObjekt instanceof ProjektElement) {
					ProjektElement projektElement = (ProjektElement) aufrufObjekt;
					Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
					Projekttyp projektTyp = projektElement.getProjektTyp();

					return checkDokumentenkategorieModulfreigabeKonfiguration(
							dokumentenkategorieModulfreigabe.getAllDokumentenkategorieKnotenProjekt(),
							geschaeftsbereich,
							projektTyp);
				} else if (aufrufObjekt instanceof SDBeleg) {
					SDBeleg sDBeleg = (SDBeleg) aufrufObjekt;

					ProjektElement projektElement = sDBeleg.getProjektElement();
					if (projektElement == null) {
						return false;
					}

					Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
					Projekttyp projektTyp = projektElement.getProjektTyp();

					return checkDokumentenkategorieModulfreigabeKonfiguration(
							dokumentenkategorieModulfreigabe.getAllDokumentenkategorieKnotenAuftraege(),
							geschaeftsbereich,
							projektTyp);
				} else {
					return false;
				}
			} else if (modulkuerzel.equals(DMSModul.OGM.getModulKuerzel())
					|| modulkuerzel.equals(DMSModul.PSM.getModulKuerzel())
					|| modulkuerzel.equals(DMSModul.FLM.getModulKuerzel())
					) {
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()
						&& !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe
							.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null) {
					return false;
				}

				if (aufrufObjekt instanceof Person) {
					return dokumentenkategorieModulfreigabe.getIsPerson();
				} else if (aufrufObjekt instanceof Team) {
					return dokumentenkategorieModulfreigabe.getIsTeam();
				} else if (aufrufObjekt instanceof Company) {
					return dokumentenkategorieModulfreigabe.getIsFirma();
				} else {
					return false;
				}
			} else if (modulkuerzel.equals(DMSModul.BWM.getModulKuerzel())) {
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()
						&& !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe
							.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null) {
					return false;
				}

				if (aufrufObjekt instanceof Person
						|| aufrufObjekt instanceof Bewerbung) {
					return dokumentenkategorieModulfreigabe.getIsPerson();
				} else if (aufrufObjekt instanceof Aktivitaet) {
					return dokumentenkategorieModulfreigabe.getIsKommunikationsnotiz();
				} else {
					return false;
				}
			} else if (modulkuerzel.equals(DMSModul.REM.getModulKuerzel())) {
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()
						&& !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe
							.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null) {
					return false;
				}

				if (aufrufObjekt instanceof Person) {
					Person person = (Person) aufrufObjekt;

					// Persons in any group other than these four are refused.
					if (Person.PERSONEN_GRUPPE.REM.equals(person.getPersonenGruppe())) {
						return dokumentenkategorieModulfreigabe.getIsPersonRem();
					} else if (Person.PERSONEN_GRUPPE.PSM.equals(person.getPersonenGruppe())) {
						return dokumentenkategorieModulfreigabe.getIsPersonPsm();
					} else if (Person.PERSONEN_GRUPPE.FLM.equals(person.getPersonenGruppe())) {
						return dokumentenkategorieModulfreigabe.getIsPersonFlm();
					} else if (Person.PERSONEN_GRUPPE.BWM.equals(person.getPersonenGruppe())) {
						return dokumentenkategorieModulfreigabe.getIsPersonBwm();
					} else {
						return false;
					}
				} else if (aufrufObjekt instanceof Aktivitaet) {
					Aktivitaet aktivitaet = (Aktivitaet) aufrufObjekt;

					if (aktivitaet.getObject() instanceof Person) {
						Person person = (Person) aktivitaet.getObject();

						if (Person.PERSONEN_GRUPPE.REM.equals(person.getPersonenGruppe())) {
							return dokumentenkategorieModulfreigabe.getIsKommunikationsnotizRem();
						} else if (Person.PERSONEN_GRUPPE.PSM.equals(person.getPersonenGruppe())) {
							return dokumentenkategorieModulfreigabe.getIsKommunikationsnotizPsm();
						} else if (Person.PERSONEN_GRUPPE.FLM.equals(person.getPersonenGruppe())) {
							return dokumentenkategorieModulfreigabe.getIsKommunikationsnotizFlm();
						} else if (Person.PERSONEN_GRUPPE.BWM.equals(person.getPersonenGruppe())) {
							return dokumentenkategorieModulfreigabe.getIsKommunikationsnotizBwm();
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else if (modulkuerzel.equals(DMSModul.KLM.getModulKuerzel())) {
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()
						&& !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe
							.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null) {
					return false;
				}

				if (aufrufObjekt instanceof Company) {
					Company company = (Company) aufrufObjekt;

					if (company.isKunde()) {
						if (company.getIsAngebotsKunde()) {
							return dokumentenkategorieModulfreigabe.getIsPotentielleKunden();
						} else {
							return dokumentenkategorieModulfreigabe.getIsKunden();
						}
					} else if (company.isMatLieferantCompany()) {
						return dokumentenkategorieModulfreigabe.getIsMaterialLieferanten();
					} else if (company.isFLMCompany()) {
						return dokumentenkategorieModulfreigabe.getIsFlmLieferanten();
					} else if (company.isRemCompany()) {
						return dokumentenkategorieModulfreigabe.getIsRemLieferanten();
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else if (modulkuerzel.equals(DMSModul.AAM.getModulKuerzel())) {
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()
						&& !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe
							.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null) {
					return false;
				}

				if (aufrufObjekt instanceof ProjectQuery) {
					ProjectQuery projectQuery = (ProjectQuery) aufrufObjekt;

					if (projectQuery.getType().isAnfrage()) {
						return dokumentenkategorieModulfreigabe.getIsVorgangstypAnfrage();
					} else if (projectQuery.getType().isQualitaet()) {
						return dokumentenkategorieModulfreigabe.getIsVorgangstypQualitaet();
					} else if (projectQuery.getType().isMehrung()) {
						return dokumentenkategorieModulfreigabe.getIsVorgangstypMehrung();
					} else if (projectQuery.getType().isMinderung()) {
						return dokumentenkategorieModulfreigabe.getIsVorgangstypMinderung();
					} else if (projectQuery.getType().isClaim()) {
						return dokumentenkategorieModulfreigabe.getIsVorgangstypClaim();
					} else if (projectQuery.getType().isInterneAenderung()) {
						return dokumentenkategorieModulfreigabe.getIsVorgangstypInterneAenderung();
					} else if (projectQuery.getType().isRisiko()) {
						return dokumentenkategorieModulfreigabe.getIsVorgangstypRisiko();
					} else if (projectQuery.getType().isChance()) {
						return dokumentenkategorieModulfreigabe.getIsVorgangstypChance();
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		}

		// Reached when the module has no configuration surface or is not one of the modules
		// handled above.
		return true;
	}

	/**
	 * Finds the project type list of the node whose business areas contain the given area, then
	 * returns the display flag of the first entry for the given project type. With nodes A and B
	 * both listing area X, B's list is used, since later matches overwrite earlier ones.
	 */
	private boolean checkDokumentenkategorieModulfreigabeKonfiguration(
			List<DokumentenkategorieKnoten> allDokumentenkategorieKnoten,
			Geschaeftsbereich geschaeftsbereich,
			Projekttyp projektTyp) {
		List<DokumentenkategorieKnotenAProjekttyp> allDokumentenkategorieKnotenAProjekttyp = Collections.emptyList();

		for (DokumentenkategorieKnoten dokumentenkategorieKnoten : allDokumentenkategorieKnoten) {
			List<DokumentenkategorieKnotenAGeschaeftsbereich> allDokumentenkategorieKnotenAGeschaeftsbereich = dokumentenkategorieKnoten
					.getAllDokumentenkategorieKnotenAGeschaeftsbereich();

			for (DokumentenkategorieKnotenAGeschaeftsbereich dokumentenkategorieKnotenAGeschaeftsbereich : allDokumentenkategorieKnotenAGeschaeftsbereich) {
				if (dokumentenkategorieKnotenAGeschaeftsbereich.getGeschaeftsbereich().equals(geschaeftsbereich)) {
					allDokumentenkategorieKnotenAProjekttyp = dokumentenkategorieKnoten
							.getAllDokumentenkategorieKnotenAProjekttyp();
					// The break leaves only the inner loop; the outer loop keeps checking later
					// nodes.
					break;
				}
			}
		}

		// No matching node, or a node without project types, refuses the category, as does a list
		// without the project type.
		if (!allDokumentenkategorieKnotenAProjekttyp.isEmpty()) {
			for (DokumentenkategorieKnotenAProjekttyp dokumentenkategorieKnotenAProjekttyp : allDokumentenkategorieKnotenAProjekttyp) {
				if (dokumentenkategorieKnotenAProjekttyp.getProjekttyp().equals(projektTyp)) {
					if (dokumentenkategorieKnotenAProjekttyp.getIsAnzeigen()) {
						return true;
					}

					return false;
				}
			}
		}

		return false;
	}

	/**
	 * A null object gets a new default container that is not cached; otherwise the shared cached
	 * container is returned, so callers must not alter it. Note the module code comes last here
	 * but second in the cache method.
	 */
	public RechteContainer getRechteForKategorie(Dokumentenkategorie kategorie, PersistentEMPSObject referenzobjekt,
			String modulToken) {
		if (referenzobjekt == null) {
			return new RechteContainer();
		}

		return rechteContainerCache.getRechteForKategorie(kategorie, modulToken,
				referenzobjekt, (Person) this.launcher.getRechteUser());
	}


	/**
	 * Creates a new document on the server from a local file in a SwingWorker, with the monitor
	 * showing progress sized by the file length.
	 */
	public void uploadDokument(
			File file,
			Dokumentenkategorie kategorie,
			PersistentEMPSObject referenzobjekt,
			String beschreibung,
			String keywords,
			String dokumentenname,
			ModuleInterface moduleInterface,
			Component parent,
			boolean hideParent) {
		final UploadDownloadFrame monitor = new UploadDownloadFrame(moduleInterface, parent, hideParent, getLauncher(), file);
		SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				DokumentUpload upload = new DokumentUpload(dokumentenname, beschreibung, keywords,
						referenzobjekt, kategorie);
				upload.setFileTransferProgressListener(new FileTransferProgressListener(file.length()) {
					@Override
					public void percentComplete(int percent) {
						setProgress(percent);
					}

					@Override
					public void message(TranslatableString message) {
						firePropertyChange(UploadDownloadFrame.MESSAGE, null, message.toString());
					}
				});
				upload.setServer(serverBewertung);
				upload.setSource(file);
				try {
					// The upload is made as the login person, whereas rights elsewhere in this
					// class come from the rights user.
					upload.upload((Person) launcher.getLoginPerson());
				} catch (FileTransferAbortedException e) {
					// On an aborted transfer the document held by the upload object is removed
					// from the system before the exception goes on to done(); other failures pass
					// without this step.
					upload.getDokument().removeFromSystem();
					throw e;
				}
				return null;
			}

			@Override
			protected void done() {
				try {
					get();
					monitor.close();
				} catch (InterruptedException e) {
					monitor.setErrorMessage(launcher.getTranslator().translate("Unbekannter Fehler"));
				} catch (ExecutionException e) {
					if (e.getCause() instanceof FileTransferAbortedException) {
						FileTransferAbortedException ftae = (FileTransferAbortedException) e.getCause();
						monitor.setErrorMessage(ftae.getMessage());
						if (ftae.getCause() != null) {
							log.warn(ftae.getCause().getMessage());
						}
					} else {
						log.error("Caught Exception, unbekannter Fehler", e);
						monitor.setErrorMessage(launcher.getTranslator().translate("Unbekannter Fehler"));
					}
				}
			}
		};

		monitor.setWorker(swingWorker);
		swingWorker.execute();
	}

	/**
	 * Adds a new version with a comment to an existing document, using the same worker and monitor
	 * pattern as uploadDokument.
	 */
	public void uploadDokumentVersion(
			File file,
			Dokument dokument,
			String kommentar,
			ModuleInterface moduleInterface,
			Component parent,
			boolean hideParent) {
		final UploadDownloadFrame monitor = new UploadDownloadFrame(moduleInterface, parent, hideParent, getLauncher(), file);
		SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				DokumentVersionUpload upload = new DokumentVersionUpload(dokument);
				upload.setFileTransferProgressListener(new FileTransferProgressListener(file.length()) {
					@Override
					public void percentComplete(int percent) {
						setProgress(percent);
					}

					@Override
					public void message(TranslatableString message) {
						firePropertyChange(UploadDownloadFrame.MESSAGE, null, message.toString());
					}
				});
				upload.setServer(serverBewertung);
				upload.setSource(file);
				upload.setKommentar(kommentar);
				try {
					// Unlike a new document, an aborted version upload removes nothing before the
					// exception reaches done().
					upload.upload((Person) launcher.getLoginPerson());
				} catch (FileTransferAbortedException e) {
					throw e;
				}
				return null;
			}

			@Override
			protected void done() {
				try {
					get();
					monitor.close();
				} catch (InterruptedException e) {
					monitor.setErrorMessage(launcher.getTranslator().translate("Unbekannter Fehler"));
				} catch (ExecutionException e) {
					if (e.getCause() instanceof FileTransferAbortedException) {
						FileTransferAbortedException ftae = (FileTransferAbortedException) e.getCause();
						monitor.setErrorMessage(ftae.getMessage());
						if (ftae.getCause() != null) {
							log.warn(ftae.getCause().getMessage());
						}
					} else {
						log.error("Caught Exception, unbekannter Fehler", e);
						monitor.setErrorMessage(launcher.getTranslator().translate("Unbekannter Fehler"));
					}
				}
			}
		};

		monitor.setWorker(swingWorker);
		swingWorker.execute();
	}


	/**
	 * Delegates to the category, which decides whether the name is unique for the given object.
	 */
	public boolean isDokumentennameEindeutig(Dokumentenkategorie kategorie, PersistentAdmileoObject referenzobjekt,
			String name) {
		return kategorie.isDokumentennameEindeutig(referenzobjekt, name);
	}


	/**
	 * Linear search; when several records exist for one document and module, the first added is
	 * returned. Null arguments return null without searching.
	 */
	public BearbeitungsInfo getBearbeitungsInfo(Dokument dokument, String moduleKey) {
		if (dokument == null || moduleKey == null) {
			return null;
		}

		for (BearbeitungsInfo info : bearbeitungsInfos) {
			if (info.getDokument().equals(dokument) && info.getModuleKey().equals(moduleKey)) {
				return info;
			}
		}

		return null;
	}

	/**
	 * Fired on the document with true when editing starts and false when it ends.
	 */
	public static String ATTRIBUTE_BEARBEITEN = "attribute_bearbeiten";

	/**
	 * Each call adds a new record, even for a document already being edited in the same module,
	 * and registers this instance so a deletion of the document removes its records.
	 */
	public BearbeitungsInfo dokumentBearbeitenStart(DokumentVersion dokumentVersion, File lokaleDatei, String moduleKey) {
		Dokument dokument = dokumentVersion.getDokument();

		BearbeitungsInfo info = new BearbeitungsInfo(this, dokument, dokumentVersion, lokaleDatei, moduleKey);
		this.bearbeitungsInfos.add(info);

		dokument.addEMPSObjectListener(this);
		dokument.fireObjectChange(ATTRIBUTE_BEARBEITEN, true);

		return info;
	}

	/**
	 * Unregisters, drops the record and fires false; a null record is ignored.
	 */
	public void dokumentBearbeitenEnde(BearbeitungsInfo bearbeitungsInfo) {
		if (bearbeitungsInfo != null) {
			bearbeitungsInfo.getDokument().removeEMPSObjectListener(this);
			this.bearbeitungsInfos.remove(bearbeitungsInfo);
			bearbeitungsInfo.getDokument().fireObjectChange(ATTRIBUTE_BEARBEITEN, false);
		}
	}

	/**
	 * Compares a local file with a stored version: a missing file or a different length is unequal
	 * without reading, for example 1024 bytes against a stored 2048; otherwise the CRC32 of the
	 * whole content must equal the stored checksum. Any read error counts as unequal.
	 */
	public boolean isDateiIdentisch(DokumentVersion dokumentVersion, File file) {
		if (file == null || !file.exists()) {
			return false;
		}

		if (file.length() != dokumentVersion.getSize()) {
			return false;
		}

		try {
			CRC32 crc = new CRC32();
			FileInputStream inputStream = new FileInputStream(file);
			InputStream cis = new CheckedInputStream(inputStream, crc);

			// Datei vollständig lesen, um die Prüfsumme zu berechnen
			while (cis.read() != -1) {
			}

			// Closing the checked stream also closes the FileInputStream beneath it.
			cis.close();

			// CRC32.getValue gives an unsigned 32-bit value held in a long, which is compared with
			// the stored checksum.
			if (crc.getValue() == dokumentVersion.getChecksum()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return false;
		}
	}

	/**
	 * Returns true at once when the module has no edit records; otherwise it refreshes each
	 * record's changed flag, lists them and asks whether to close anyway. A yes drops those
	 * records and returns true; any other answer returns false and keeps them.
	 */
	public boolean tryModuleClose(ModuleInterface moduleInterface) {
		JFrame parent = moduleInterface.getFrame();
		String moduleKey = moduleInterface.getModuleName();

		LinkedList<BearbeitungsInfo> inBearbeitung = new LinkedList<BearbeitungsInfo>();
		for (BearbeitungsInfo info : bearbeitungsInfos) {
			if (info.getModuleKey().equals(moduleKey)) {
				inBearbeitung.add(info);
				// A file that cannot be read also counts as changed, because isDateiIdentisch
				// returns false then.
				info.setDateiGeaendert(!isDateiIdentisch(info.getDokumentVersion(), info.getLokaleDatei()));
			}
		}

		if (inBearbeitung.isEmpty()) {
			return true;
		}

		JMABPanel panel = new JMABPanel(launcher);
		panel.setSize(300, 300);
		// One column that fills the width; rows are the message label at preferred height, a 150
		// pixel table and the closing question.
		double[][] sizes = { { TableLayout.FILL }, { TableLayout.PREFERRED, 150, TableLayout.PREFERRED } };
		TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		panel.setLayout(tableLayout);
		String message = "";
		// The text differs for one document and for several, with the count and translated module
		// name filled in.
		if (inBearbeitung.size() == 1) {
			message = String.format("Sie haben folgendes Dokument zur Bearbeitung im %1$s geöffnet:", launcher.translateModul(moduleKey));
		} else {
			message = String.format("Sie haben folgende %1$s Dokumente zur Bearbeitung im %2$s geöffnet:", inBearbeitung.size(), launcher.translateModul(moduleKey));
		}

		panel.add(new JxLabel(launcher, message), "0, 0");

		JxTable<BearbeitungsInfo> table = new JxTable<BearbeitungsInfo>(launcher, new BearbeitungsInfoTableModel(translator, inBearbeitung), false, null);
		table.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
		// The start time and changes columns are narrowed to 20 pixels while the others share the
		// rest.
		table.setColumnWidth(4, 20);
		table.setColumnWidth(3, 20);

		JxScrollPane scrollPane = new JxScrollPane(launcher, table);
		panel.add(scrollPane, "0, 1");

		panel.add(new JxLabel(launcher, translator.translate("Möchten Sie das Modul trotzdem schliessen und die Änderungen verwerfen?")), "0, 2");

		int answer = UiUtils.showMessageDialog(
				parent,
				panel,
				JOptionPane.ERROR_MESSAGE,
				2,
				translator);

		if (answer == JOptionPane.YES_OPTION) {
			// Records are only dropped from the list here; no false is fired and the document
			// listeners stay registered.
			bearbeitungsInfos.removeAll(inBearbeitung);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Read-only model over the given list, one row per edit record; the column constants below
	 * must keep the order in which the columns are added.
	 */
	private class BearbeitungsInfoTableModel extends JxTableModel<BearbeitungsInfo> {
		private static final long serialVersionUID = 1L;
		private final List<BearbeitungsInfo> bearbeitungsInfos;
		private final DateFormat dfDateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

		private static final int SPALTE_NAME = 0;
		private static final int SPALTE_KATEGORIE = 1;
		private static final int SPALTE_ZUORDNUNG = 2;
		private static final int SPALTE_DATUM = 3;
		private static final int SPALTE_AENDERUNG = 4;

		protected BearbeitungsInfoTableModel(Translator dict, List<BearbeitungsInfo> bearbeitungsInfos) {
			super(dict);
			this.bearbeitungsInfos = bearbeitungsInfos;

			addSpalte(dict.translate("Name"), null, String.class);
			addSpalte(dict.translate("Kategorie"), null, String.class);
			addSpalte(dict.translate("Zuordnung"), dict.translate("Objekt dem das Dokument zugeordnet ist"), String.class);
			addSpalte(dict.translate("Gestartet"), dict.translate("Datum und Uhrzeit seit dem das Dokument bearbeitet wird"), String.class);
			addSpalte(dict.translate("Änderungen"), dict.translate("Lokale Änderungen vorhanden"), Boolean.class);
		}

		/**
		 * Returns the caller's list itself, so rows follow that list rather than a copy.
		 */
		protected List<BearbeitungsInfo> getData() {
			return bearbeitungsInfos;
		}

		@Override
		protected Object getValue(BearbeitungsInfo obj, int col) {
			switch (col) {
				case SPALTE_NAME: {
					return obj.getDokument().getName();
				}
				case SPALTE_KATEGORIE: {
					return obj.getDokument().getDokumentenkategorie().getName();
				}
				case SPALTE_ZUORDNUNG: {
					return obj.getDokument().getReferenzobjekt().getName();
				}
				case SPALTE_DATUM: {
					return dfDateTime.format(obj.getStartzeit());
				}
				case SPALTE_AENDERUNG: {
					// The changed flag is the one tryModuleClose set just before building this
					// table.
					return obj.getDateGeaendert();
				}
			}
			// Reached only for a column index outside the five defined.
			return "";
		}
	}


	public void setFileChooserPathOpen(File path) {
		this.fileChooserPathOpen = path;
	}

	public File getFileChooserPathOpen() {
		return fileChooserPathOpen;
	}

	public void setFileChooserPathSave(File path) {
		this.fileChooserPathSave = path;
	}

	public File getFileChooserPathSave() {
		return fileChooserPathSave;
	}


	/**
	 * Changes to edited documents need no handling; only deletion affects the edit records.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Drops every edit record of a deleted document; removing through the iterator avoids a
	 * ConcurrentModificationException while walking the list.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		if (object instanceof Dokument) {
			Dokument dokument = (Dokument) object;

			Iterator<BearbeitungsInfo> iterator = bearbeitungsInfos.iterator();
			while (iterator.hasNext()) {
				BearbeitungsInfo info = iterator.next();
				if (info.getDokument().equals(dokument)) {
					iterator.remove();
				}
			}
		}
	}

	public ServerBewertung getServerBewertung() {
		return serverBewertung;
	}

	/**
	 * Caches rights in three levels: category, then module code, then reference object. It listens
	 * to each category it computes and on a rights change drops that category's whole branch, so
	 * the next lookup rebuilds it.
	 */
	private class RechteContainerCache implements EMPSObjectListener {
		private final HashMap<Dokumentenkategorie, HashMap<String, HashMap<PersistentEMPSObject, RechteContainer>>> cache = new HashMap<Dokumentenkategorie, HashMap<String, HashMap<PersistentEMPSObject, RechteContainer>>>();

		public RechteContainerCache() {
		}

		/**
		 * Looks up rights by category, module token and reference object, and on a miss computes
		 * them once and caches them for later calls. A request from "ANM" for a PaamElement gets
		 * the rights of "PDM" but is cached under "ANM". Callers get the cached container itself,
		 * so any change they make to it is seen by every later caller.
		 */
		public RechteContainer getRechteForKategorie(Dokumentenkategorie dokumentenkategorie, String modulkuerzel, PersistentEMPSObject referenzobjekt, Person loginPerson) {
			boolean imAnmNurLeserecht = false;
			String rechteModulkuerzel = modulkuerzel;
			if (modulkuerzel.equals("ANM") && referenzobjekt instanceof PaamElement) {
				rechteModulkuerzel = "PDM";
				imAnmNurLeserecht = true;
			}

			// Missing levels are created on first use; a computed container is never null, so
			// containsKey alone decides whether rights are computed.
			if (!cache.containsKey(dokumentenkategorie)) {
				cache.put(dokumentenkategorie, new HashMap<String, HashMap<PersistentEMPSObject, RechteContainer>>());
			}

			if (!cache.get(dokumentenkategorie).containsKey(modulkuerzel)) {
				cache.get(dokumentenkategorie).put(modulkuerzel, new HashMap<PersistentEMPSObject, RechteContainer>());
			}

			if (!cache.get(dokumentenkategorie).get(modulkuerzel).containsKey(referenzobjekt)) {
				cache.get(dokumentenkategorie).get(modulkuerzel).put(referenzobjekt, rechteErmitteln(dokumentenkategorie, loginPerson, rechteModulkuerzel, referenzobjekt));
			}

			// This clears full access on the cached "ANM" container only; "PDM" entries are not
			// affected.
			if (imAnmNurLeserecht) {
				cache.get(dokumentenkategorie).get(modulkuerzel).get(referenzobjekt).setVollzugriff(false);
			}

			return cache.get(dokumentenkategorie).get(modulkuerzel).get(referenzobjekt);
		}

		/**
		 * Starts a container with the admin flag and adds each rule that applies to the login
		 * person, directly or through roles; without any rules it returns before full access is
		 * set. Full access then comes from the module release of the rights module code.
		 */
		private RechteContainer rechteErmitteln(Dokumentenkategorie dokumentenkategorie, Person loginPerson, String modulkuerzel, PersistentEMPSObject referenzobjekt) {
			// Registering here ties invalidation to categories that were actually computed.
			dokumentenkategorie.addEMPSObjectListener(this);
			RechteContainer rechteContainer = new RechteContainer(loginPerson.getIsAdmin() || getLauncher().getRechteUser().getIsAdmin());

			List<DokumentenkategorieRecht> allDokumentenkategorieRecht = dokumentenkategorie.getAllDokumentenkategorieRecht();
			if (allDokumentenkategorieRecht.isEmpty()) {
				return rechteContainer;
			}

			rechteZuDenHinzufuegen: for (DokumentenkategorieRecht dokumentenkategorieRecht : allDokumentenkategorieRecht) {
				Person person = dokumentenkategorieRecht.getPerson_2();
				Firmenrolle firmenrolle = dokumentenkategorieRecht.getFirmenrolle();
				Systemrolle systemrolle = dokumentenkategorieRecht.getSystemrolle();

				// A rule naming the login person applies directly and needs no role check.
				if (person != null && person.equals(loginPerson)) {
					rechteContainer.addRechte(dokumentenkategorieRecht);
					continue;
				} else if (firmenrolle != null && firmenrolle.getSystemrolle().getIsPersonenrecht()) {
					for (XPersonFirmenrolle personFirmenrolle : loginPerson.getAllPersonenrollen()) {
						if (personFirmenrolle.getFirmenrolle() != null &&
								personFirmenrolle.getFirmenrolle().equals(firmenrolle)) {
							rechteContainer.addRechte(dokumentenkategorieRecht);
							continue rechteZuDenHinzufuegen;
						}
					}
				} else if (systemrolle != null && loginPerson.getAllPersonenSystemRollen().contains(systemrolle)) {
					rechteContainer.addRechte(dokumentenkategorieRecht);
					continue;
				}

				// Without an object there are no object roles, so only personal matches count.
				if (referenzobjekt == null) {
					continue;
				}

				// Roles the object grants are asked from Rrm for each rule, so a category with
				// many rules repeats these lookups.
				if (firmenrolle != null && Rrm.getInstance().getFirmenrollenForAufrufObjekt(referenzobjekt).contains(firmenrolle)) {
					rechteContainer.addRechte(dokumentenkategorieRecht);
				} else if (systemrolle != null && Rrm.getInstance().getSystemrollenForAufrufObjekt(referenzobjekt).contains(systemrolle)) {
					rechteContainer.addRechte(dokumentenkategorieRecht);
				}
			}

			// For the ANM case this reads the PDM release, since the rights module code was passed
			// in here.
			DokumentenkategorieModulfreigabe freigabe = dokumentenkategorie.getDokumentenkategorieModulfreigabeByModulkuerzel(modulkuerzel);
			rechteContainer.setVollzugriff(freigabe != null && freigabe.getIsVollzugriff());

			return rechteContainer;
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			// Only the virtual rights attribute on a category invalidates; other attribute changes
			// keep the cached rights.
			if (attribute.equals(DokumentenkategorieRecht.RECHTE_VIRTUAL) &&
					theObject instanceof Dokumentenkategorie) {
				Dokumentenkategorie dokumentenkategorie = (Dokumentenkategorie) theObject;

				handleEMPSObjectListener(dokumentenkategorie);
			}
		}

		/**
		 * A new rule changes which rules apply, so its category's rights are dropped.
		 */
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof DokumentenkategorieRecht) {
				DokumentenkategorieRecht dokumentenkategorieRecht = (DokumentenkategorieRecht) theObject;

				handleEMPSObjectListener(dokumentenkategorieRecht.getDokumentenkategorie());
			}
		}

		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof DokumentenkategorieRecht) {
				DokumentenkategorieRecht dokumentenkategorieRecht = (DokumentenkategorieRecht) theObject;

				handleEMPSObjectListener(dokumentenkategorieRecht.getDokumentenkategorie());
			}
		}

		/**
		 * Acts only for cached categories: the listener is removed and the whole branch dropped,
		 * and the next lookup computes and registers again.
		 */
		private void handleEMPSObjectListener(Dokumentenkategorie dokumentenkategorie) {
			if (cache.containsKey(dokumentenkategorie)) {
				dokumentenkategorie.removeEMPSObjectListener(this);
				cache.remove(dokumentenkategorie);
			}
		}
	}

	/**
	 * Linear scan that compares versions with ObjectUtils.equals; null input or no match returns
	 * null.
	 */
	public DocumentCacheEntry getDocumentCacheEntry(DokumentVersion dokumentVersion) {
		if (dokumentVersion == null)
			return null;

		for (DocumentCacheEntry cacheInfo : documentCache) {
			if (ObjectUtils.equals(cacheInfo.getDokumentVersion(), dokumentVersion))
				return cacheInfo;
		}

		return null;
	}

	/**
	 * Resolves a document to its latest version, so an entry for an older version is not found
	 * this way.
	 */
	public DocumentCacheEntry getDocumentCacheEntry(Dokument dokument) {
		if (dokument == null)
			return null;

		DokumentVersion letzteVersion = dokument.getLetzteVersion();
		return getDocumentCacheEntry(letzteVersion);
	}

	public boolean isDocumentCached(DokumentVersion dokumentVersion) {
		if (dokumentVersion == null)
			return false;

		DocumentCacheEntry documentCacheEntry = getDocumentCacheEntry(dokumentVersion);
		return documentCacheEntry != null;
	}

	public boolean isDocumentCached(Dokument dokument) {
		if (dokument == null)
			return false;

		DokumentVersion letzteVersion = dokument.getLetzteVersion();
		return isDocumentCached(letzteVersion);
	}

	/**
	 * Synchronized so that lookup and add cannot interleave with another cacheDocument call;
	 * download is called on an existing entry as well as on a new one.
	 */
	public synchronized void cacheDocument(DokumentVersion dokumentVersion) {
		if (dokumentVersion == null)
			return;

		DocumentCacheEntry documentCacheEntry = getDocumentCacheEntry(dokumentVersion);
		if (documentCacheEntry == null) {
			documentCacheEntry = new DocumentCacheEntry(this, dokumentVersion);
			documentCache.add(documentCacheEntry);

		}
		documentCacheEntry.download();
	}

	/**
	 * Caches the latest version; the nested synchronized call re-enters the monitor this thread
	 * already holds.
	 */
	public synchronized void cacheDocument(Dokument dokument) {
		if (dokument == null)
			return;

		DokumentVersion letzteVersion = dokument.getLetzteVersion();
		cacheDocument(letzteVersion);
	}
}
