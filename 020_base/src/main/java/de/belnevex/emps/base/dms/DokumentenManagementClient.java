/*
 * Acts as the client-side hub for document management: one shared instance, bound to the launcher
 * given on the first getInstance call, reads the data server and translator from it once and
 * builds a ServerBewertung that every transfer uses. Downloads and uploads run on SwingWorkers
 * whose progress and messages feed an UploadDownloadFrame; after a download, the temporary file is
 * saved elsewhere, opened for editing or just displayed. Category visibility is decided in two
 * steps, first by module release and object configuration and then by user rights, and the rights
 * come from an inner cache that is cleared when a category's rights change. The client also tracks
 * documents opened for editing, so closing a module can warn about them, and keeps a set of cached
 * document versions.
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
import de.belnevex.dokumentenmanagement.client.communication.exception.FileTransferAbortedException;
import de.belnevex.emps.base.dms.exception.FileSaveException;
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
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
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
import java.io.IOException;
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
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileSystemView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Verwalten von Dokumenten des Dokumenten Management Systems.
 *
 *
 */
public class DokumentenManagementClient
		implements EMPSObjectListener
{
	/**
	 * Name of the subfolder under the launcher's temp path that getTempFolder creates and that
	 * holds one timestamped folder per download.
	 */
	private static final String DMS_FOLDER_NAME = "dms";

	private static final Logger log = LoggerFactory.getLogger(DokumentenManagementClient.class);
	/**
	 * Filled by the first getInstance call; later calls return this object and ignore their
	 * launcher argument.
	 */
	private static DokumentenManagementClient documentenMangement = null;
	private DataServer dataServer;
	/**
	 * Created from the data server in the constructor and passed to every upload and download
	 * through setServer, so all transfers share the same server evaluation.
	 */
	private ServerBewertung serverBewertung;
	private final LauncherInterface launcher;
	private Translator translator;
	/**
	 * Built lazily on the first request and then reused, so its server list is the one copied at
	 * that moment.
	 */
	private DokumentenServerBewertungen dialogDokumentenserverbewertungen;
	/**
	 * One entry per dokumentBearbeitenStart call, with no duplicate check; entries leave through
	 * dokumentBearbeitenEnde, objectDeleted or a confirmed tryModuleClose.
	 */
	private LinkedList<BearbeitungsInfo> bearbeitungsInfos;
	/**
	 * Starts as null and changes only through setFileChooserPathOpen; nothing in this class reads
	 * it.
	 */
	private File fileChooserPathOpen;
	/**
	 * Starts at the platform default directory, or the launcher temp path if that lookup throws,
	 * and is replaced after each approved save-as.
	 */
	private File fileChooserPathSave;
	private RechteContainerCache rechteContainerCache;
	/**
	 * Looked up by a linear scan that compares versions, not by hashing, so entries are found by
	 * their DokumentVersion.
	 */
	private final HashSet<DocumentCacheEntry> documentCache = new HashSet<>();

	/**
	 * Gibt die Farbe zurueck, welche fuer das Zeichnen des Texts in den Knoten
	 * in denen Dokumente bearbeitet werden, verwendet wird.
	 */
	public static Color COLOR_BEARBEITEN = new Color(255, 255, 107);

	/**
	 * Gibt die Farbe zurueck, welche fuer das Zeichnen des Texts der
	 * Knoten, deren Elementen nur untergeordnet zugeordnet sind, verwendet wird.
	 */
	public static Color COLOR_UNTERGEORDNET = Color.BLUE;

	/**
	 * Liefert das Objekt der Klasse, ohne dass dieses vorher explizit erzeugt
	 * werden muss
	 *
	 * @return Das Dokumentenmanagement-Objekt
	 */
	public static DokumentenManagementClient getInstance(LauncherInterface launcher) {
		// Lazy creation; the launcher is used only here, on the first call.
		if (documentenMangement == null) {
			documentenMangement = new DokumentenManagementClient(launcher);
		}
		return documentenMangement;
	}

	private DokumentenManagementClient()
	{
		launcher = null;
	}

	private DokumentenManagementClient(LauncherInterface launcher) {
		this.launcher = launcher;
		// Data server and translator are read once here, so later changes in the launcher are not
		// seen through these fields.
		dataServer = launcher.getDataserver();
		translator = launcher.getTranslator();
		serverBewertung = new ServerBewertung(dataServer);
		bearbeitungsInfos = new LinkedList<>();
		fileChooserPathOpen = null;

		try {
			// FileSystemView can throw on some platforms; the catch falls back to the launcher's
			// temp folder so the save dialog always has a start directory.
			fileChooserPathSave = FileSystemView.getFileSystemView().getDefaultDirectory();
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
			fileChooserPathSave = new File(launcher.getTempOrdnerPfad());
		}

		rechteContainerCache = new RechteContainerCache();
	}

	/**
	 * Liefert den Dialog zum Analysieren der Dokumentenserver.
	 *
	 * @return Der Dialog zum Analysieren der Dokumentenserver.
	 */
	public DokumentenServerBewertungen getDialogDokumentenserverbewertungen()
	{
		if (dialogDokumentenserverbewertungen == null)
		{
			// The dialog gets its own LinkedList copy of the server values as they are at this
			// first call.
			dialogDokumentenserverbewertungen = new DokumentenServerBewertungen(launcher, launcher.getFrame(), new LinkedList<>(serverBewertung.getValues()));
		}
		return dialogDokumentenserverbewertungen;
	}

	/**
	 * Liefert die Registerkarte, welche die Dokumente anzeigt
	 *
	 * @return Die Registerkarte, welche die Dokumente anzeigt
	 */
	public RegisterkarteDokumente getRegisterkarteDokumente(LauncherInterface launcher, ModuleInterface moduleInterface, boolean ohneCheckboxUntegeordneteObjekte)
	{
		// The rich client is looked up with this singleton's launcher, while the launcher
		// parameter is passed on to the tab as a separate argument, so the two may differ.
		return new RegisterkarteDokumente(DokumentenManagementRichClient.getInstance(this.launcher), launcher, moduleInterface, ohneCheckboxUntegeordneteObjekte);
	}

	/**
	 * Liefert die Registerkarte, welche die Dokumente anzeigt
	 *
	 * @return Die Registerkarte, welche die Dokumente anzeigt
	 */
	public RegisterkarteDokumente getRegisterkarteDokumente(LauncherInterface launcher, ModuleInterface moduleInterface)
	{
		// Same as the three-argument form with the checkbox for subordinate objects shown.
		return getRegisterkarteDokumente(launcher, moduleInterface, false);
	}

	/**
	 * @return the launcher
	 */
	public LauncherInterface getLauncher()
	{
		return launcher;
	}

	/**
	 * Laedt eine Datei herunter
	 *
	 * @param moduleInterface Das Modul, welches die Aktion ausgeloest hat.
	 * @param parent Ein Parent, von dem das File-Upload-Fenster abhaengig ist.
	 * @param dokumentVersion Die heruntergeladene Dokumentversion
	 * @param downloadMode Der Downloadmodus
	 */
	public void downloadDokumentVersion(final ModuleInterface moduleInterface, final Component parent, final DokumentVersion dokumentVersion, final DownloadMode downloadMode)
	{
		// The target path is fixed before any transfer starts; null means an invalid file name or
		// an I/O error, and then nothing is downloaded.
		final File file = createTempFileForDownload(dokumentVersion, downloadMode.getVersionInDateiname());

		if (file == null)
		{
			UiUtils.showMessageDialog(parent, launcher.getTranslator().translate("Fehler beim Erzeugen der temporären Datei!"), JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
			return;
		}

		// The monitor is built before the worker so the worker can be attached to it before it
		// starts.
		final UploadDownloadFrame monitor = new UploadDownloadFrame(moduleInterface, parent, launcher, dokumentVersion, downloadMode);

		SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>()
		{
			@Override
			protected Void doInBackground()
					throws Exception
			{
				// Runs off the event thread; progress goes through setProgress and text messages
				// as a property change named UploadDownloadFrame.MESSAGE, both delivered to
				// whatever listens on this worker.
				final DokumentVersionDownload download = new DokumentVersionDownload(dokumentVersion);
				download.setFileTransferProgressListener(new FileTransferProgressListener(dokumentVersion.getSize())
				{
					@Override
					public void percentComplete(int percent)
					{
						setProgress(percent);
					}

					@Override
					public void message(TranslatableString message)
					{
						firePropertyChange(UploadDownloadFrame.MESSAGE, null, message.toString());
					}
				});

				// The transfer picks its server through the shared evaluation, not through a fixed
				// server.
				download.setServer(serverBewertung);

				try
				{
					// Files.copy without options fails if the target exists; the target sits in a
					// fresh timestamp folder, and a failure here surfaces in done as an
					// ExecutionException.
					Files.copy(download.download().toPath(), file.toPath());
					return null;
				}
				catch (FileTransferAbortedException e)
				{
					// The abort is rethrown unchanged so done can recognise it as the cause of the
					// ExecutionException and show its message.
					throw e;
				}
			}

			@Override
			protected void done()
			{
				// done runs on the event thread; get rethrows whatever doInBackground threw,
				// wrapped in ExecutionException.
				try
				{
					get();
					// Both save-as modes move the temporary file to a place the user picks; a
					// failed move raises FileSaveException, caught below.
					if (DownloadMode.SAVEAS.equals(downloadMode) || DownloadMode.SAVEAS_VERSION.equals(downloadMode))
					{
						showSaveAsDialog(file, monitor);
					}
					else if (DownloadMode.EDIT.equals(downloadMode))
					{
						// In edit mode a file with no associated application cannot be edited, so
						// the user is told to save and upload a new version instead, and the
						// monitor is closed before returning.
						if (!openWithLinkedApplication(file))
						{
							UiUtils.showMessageDialog(monitor, launcher.getTranslator().translate("Dem Dokumententyp ist keine Anwendung zugeordnet,\n" + "das Dokument kann daher nicht mit dieser Funktion bearbeitet werden!\n\n"
									+ "Bitte verwenden Sie stattdessen die Option \"Speichern unter\" und \"Neue Version\"."), JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
							monitor.close();
							return;
						}
						else
						{
							// Registers the open file under the module name so tryModuleClose can
							// warn about it later.
							dokumentBearbeitenStart(dokumentVersion, file, moduleInterface.getModuleName());
						}
					}
					else
					{
						// Any other mode only displays the file; without an associated application
						// the user may save it instead, and a No answer leaves the file in the
						// temp folder.
						if (!openWithLinkedApplication(file))
						{
							int selection = UiUtils.showMessageDialog(parent, launcher.getTranslator().translate("Dem Dokumententyp ist keine Anwendung zugeordnet,\n" + "das Dokument kann daher nicht angezeigt werden.\n\n"
									+ "Möchten Sie die Datei stattdessen lokal speichern?"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, translator);

							if (selection == JOptionPane.YES_OPTION)
							{
								showSaveAsDialog(file, parent);
							}
						}
					}

					// Closing here covers every successful branch; on the error paths below the
					// monitor stays open and shows the message.
					monitor.close();
				}
				catch (InterruptedException e)
				{
					// An interrupt while waiting for the result has no message of its own, so a
					// generic translated text is shown.
					monitor.setErrorMessage(launcher.getTranslator().translate("Unbekannter Fehler"));
				}
				catch (ExecutionException e)
				{
					// For an aborted transfer the user sees the exception's message, while its
					// underlying cause is only logged at warn level.
					if (e.getCause() instanceof FileTransferAbortedException)
					{
						FileTransferAbortedException ftae = (FileTransferAbortedException) e.getCause();
						monitor.setErrorMessage(ftae.getMessage());

						if (ftae.getCause() != null)
						{
							log.warn(ftae.getCause().getMessage());
						}
					}
					else
					{
						// Any other failure is logged with its stack trace and reported with the
						// generic text.
						log.error("Caught Exception, unbekannter Fehler", e);
						monitor.setErrorMessage(launcher.getTranslator().translate("Unbekannter Fehler"));
					}
				}
				catch (FileSaveException e)
				{
					// The message was already translated when showSaveAsDialog threw.
					monitor.setErrorMessage(e.getMessage());
				}
			}
		};

		// Attaching before execute lets the monitor follow the worker from its first progress
		// event.
		monitor.setWorker(swingWorker);
		swingWorker.execute();
	}

	/**
	 * Generiert eine temporäre Datei zum Herunterladen
	 *
	 * @param versionInDateiname ob die Versionsnummer in den Dateinamen aufgenommen wird
	 * @return Die temporäre Datei oder null im Fehlerfall
	 */
	public File createTempFileForDownload(DokumentVersion dokumentVersion, boolean versionInDateiname)
	{
		// Each call creates a new folder named after the current time, so the file can keep the
		// document's own name without clashing with earlier downloads; two calls in the same
		// millisecond share one folder.
		try
		{
			File basePath = getTempFolder();
			// Pattern fields are year, month, day, hour in the 1 to 24 range, minutes, seconds and
			// milliseconds, with no separators, which gives a name that sorts by time.
			SimpleDateFormat yyyymmddhhmmss = new SimpleDateFormat("yyyyMMddkkmmssS");
			File path = new File(basePath, yyyymmddhhmmss.format(new DateUtil()));

			if (!path.exists())
			{
				path.mkdir();
			}

			// Example: document "Bericht", version 3, suffix "pdf" with versionInDateiname set
			// gives "Bericht (Version 3).pdf", using the translated word for Version; without it
			// the name is "Bericht.pdf".
			String versionskennung = "";
			if (versionInDateiname)
			{
				versionskennung = " (" + translator.translate("Version") + " " + dokumentVersion.getVersionsnummer() + ")";
			}
			String dateiname = dokumentVersion.getDokument().getName() + versionskennung + "." + dokumentVersion.getSuffix();
			File file = new File(path, dateiname);
			// The name comes from document data, so it must resolve directly inside the new
			// folder; "a/b.pdf" resolves to a parent folder "a" inside it, the check fails and
			// null is returned.
			if (!path.getCanonicalFile().equals(file.getCanonicalFile().getParentFile()))
			{
				log.error("Ungültiger Dateiname: {}", dateiname);
				return null;
			}
			return file;
		}
		catch (Exception e)
		{
			// Any failure, such as the canonical path lookup throwing, is logged and reported as
			// null, which the caller turns into an error dialog.
			log.error("Caught Exception", e);
			return null;
		}
	}

	/**
	 * Erzeuge ein Temp-Ordner Path welcher es ermöglicht sich eine Datei mit
	 * Originalnamen nach dem Download dort zu speichern. dadurch wird das editieren
	 * eines Dokuments ermöglicht oder die anzeige von Links die eine Datei mit Originalnamen
	 * anlegen.
	 */
	protected File getTempFolder()
	{
		// The folder is <launcher temp path>/dms and is created with any missing parents on first
		// use.
		File basePath = new File(launcher.getTempOrdnerPfad(), DMS_FOLDER_NAME);
		if (!basePath.exists())
		{
			basePath.mkdirs();
		}
		return basePath;
	}

	/**
	 * Öffnet ein Dokument mit verbundener Anwendung
	 *
	 * @param file die zu oeffnende Datei
	 * @return true, wenn die Datei geoeffnet werden konnte
	 */
	public boolean openWithLinkedApplication(final File file)
	{
		try
		{
			// Hands the absolute path to the operating system to open with its associated program.
			SystemInformation.shellExecute(file.getAbsolutePath());
			return true;
		}
		catch (IOException e)
		{
			// wird ignoriert, Rueckgabe false
		}
		catch (Exception e)
		{
			// Any other failure is logged, and the caller still sees false.
			log.error("Caught Exception", e);
		}

		return false;
	}

	/**
	 * Zeigt einen SaveAs-Dialog
	 *
	 * @param file Die zu speichernde Datei
	 * @param parent Das Vater-Element des Dialogs
	 */
	private void showSaveAsDialog(final File file, final Component parent) throws FileSaveException
	{
		JFileChooser saveTo = new JFileChooser();
		// Preselects the last save location combined with the temporary file's name, which may
		// include the version.
		saveTo.setSelectedFile(new File(getFileChooserPathSave(), file.getName()));

		// On cancel the temporary file stays where it is and no exception is thrown.
		if (saveTo.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		File selectedFile = saveTo.getSelectedFile();
		// Remembers the chosen path as the start point for the next save dialog.
		setFileChooserPathSave(new File(selectedFile.getPath()));

		if (!selectedFile.exists())
		{
			// renameTo moves the temporary file and reports failure only as false, whose behaviour
			// differs between platforms, so false becomes a FileSaveException.
			if (!file.renameTo(selectedFile))
			{
				throw new FileSaveException(launcher.getTranslator().translate("Fehler beim Speichern der Datei"));
			}
			return;
		}
		// The target exists, so the user chooses between replacing it (Yes), choosing another
		// target (No) and stopping (Cancel).
		int response = UiUtils.showMessageDialog(parent, launcher.getTranslator().translate("Die Datei ist bereits vorhanden. Möchten Sie die Datei ersetzen?"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, translator);

		if (response == JOptionPane.CANCEL_OPTION)
		{
			return;
		}

		if (response == JOptionPane.NO_OPTION)
		{
			// "No" reopens the dialog so that another target can be chosen for the download.
			showSaveAsDialog(file, parent);
			return;
		}

		// renameTo is not relied on to replace an existing file, so the old target is deleted
		// first, and a failed delete stops before anything is moved.
		if (!selectedFile.delete())
		{
			throw new FileSaveException(launcher.getTranslator().translate("Fehler beim Überschreiben der Datei"));
		}

		if (!file.renameTo(selectedFile))
		{
			throw new FileSaveException(launcher.getTranslator().translate("Fehler beim Speichern der Datei"));
		}
	}

	/**
	 * Liefert eine Liste mit allen Dokumentenkategorien, die vom aktuellen User fuer das uebergebene Modul verwendet werden
	 * duerfen. Bestimmend sind Zuordnung der Dokumentenkategorie zum Modul, Konfiguration der
	 * Dokumentenkategorie und Rechte des aktuellen Nutzers auf Ebene der Dokumentenkategorie.
	 *
	 * @param modulkuerzel Das Modulkuerzel
	 * @param referenzobjekt Ein Objekt, welchem die untergeordneten Knoten entnommen werden (z.B. Arbeitspaket)
	 *
	 * @return Liste mit allen Dokumentenkategorien, die vom aktuellen User fuer das uebergebene Modul verwendet werden duerfen.
	 */
	public List<Dokumentenkategorie> getDokumentkategorien(String modulkuerzel, PersistentEMPSObject referenzobjekt)
	{

		// Without a reference object no category can be checked, so an immutable empty list is
		// returned.
		if (referenzobjekt == null)
		{
			return Collections.emptyList();
		}

		// The rights user is cast to Person; it is used both for the admin check and as the person
		// in rights lookups.
		Person loginPerson = (Person) launcher.getRechteUser();
		// Starts from every category the data model knows and narrows the list down in two passes.
		List<Dokumentenkategorie> allDokumentenkategorie = dataServer.getDM().getAllDokumentenkategorie();

		List<Dokumentenkategorie> allModulDokumentenkategorien = new ArrayList<>();

		/*
		 * Iteriere ueber alle Dokumentenkategorien und trenne diese auf, welche die fuer das Modul benoetigte Freigabe besitzen.
		 */
		for (final Dokumentenkategorie dokumentenkategorie : allDokumentenkategorie)
		{
			/*
			 * Ueberspringe die inaktiven Kategorien
			 */
			if (!dokumentenkategorie.getIsAktiv())
			{
				continue;
			}

			/*
			 * Der ANM Code baut darauf, dass der Dokumentenaufruf aus dem ANM den PDMCode verwendet
			 */
			if (modulkuerzel.equals("ANM") && referenzobjekt instanceof PaamElement)
			{
				modulkuerzel = "PDM";
			}

			// A category passes only if the module has a release for it and the object-specific
			// configuration allows the reference object.
			if (isDokumentenkategorieVisibleForModul(dokumentenkategorie, modulkuerzel, referenzobjekt))
			{
				allModulDokumentenkategorien.add(dokumentenkategorie);
			}
		}

		/*
		 * Es sind keine Dokumentenkategorien vorhanden
		 */
		if (allModulDokumentenkategorien.isEmpty())
		{
			// Returns the empty, mutable list directly, without a rights check or sorting.
			return allModulDokumentenkategorien;
		}

		/*
		 * Pruefe, ob der aktuelle Nutzer ein Admin ist
		 */
		if (loginPerson.getIsAdmin() || launcher.getRechteUser().getIsAdmin())
		{
			// Admins skip the rights check and see every category that passed the module filter,
			// sorted by the comparator for this module code.
			Collections.sort(allModulDokumentenkategorien, new ComparatorDokumentenkategorie(launcher.getDataserver(), modulkuerzel));

			return allModulDokumentenkategorien;
		}

		// A set collects the categories the user may read; since its order is arbitrary, the
		// result is sorted again below.
		Set<Dokumentenkategorie> allAllowedDokumentenkategorien = new HashSet<>();

		for (Dokumentenkategorie dokumentenkategorie : allModulDokumentenkategorien)
		{
			/*
			 * Pruefe, ob der aktuelle Nutzer das Leserecht besitzt
			 */
			if (rechteContainerCache.getRechteForKategorie(dokumentenkategorie, modulkuerzel, referenzobjekt, loginPerson).isVisible())
			{
				allAllowedDokumentenkategorien.add(dokumentenkategorie);
			}
		}

		ArrayList<Dokumentenkategorie> ret = new ArrayList<>(allAllowedDokumentenkategorien);

		Collections.sort(ret, new ComparatorDokumentenkategorie(launcher.getDataserver(), modulkuerzel));

		return ret;
	}

	/**
	 * Ermittelt, ob das uebergebene Modul innerhalb seiner Konfiguration auf die uebergebene Dokumentenkategorie zugreifen darf.
	 *
	 * @param dokumentenkategorie Die Dokumentenkategorie
	 * @param modulkuerzel Das Modulkuerzel
	 * @param aufrufObjekt Ein Objekt, welches das aufrufende Modul innerhalb der HauptRegisterkarte anzeigt (z.B. das in der DetailsForm angezeigte Arbeitspaket)
	 *
	 * @return Ermittelt, ob das uebergebene Modul innerhalb seiner Konfiguration auf die uebergebene Dokumentenkategorie zugreifen darf.
	 */
	private boolean isDokumentenkategorieVisibleForModul(Dokumentenkategorie dokumentenkategorie, String modulkuerzel, PersistentEMPSObject aufrufObjekt)
	{
		/*
		 * Ueberpruefe, ob eine Modulfreigabe fuer das aufzurufende Modul vorhanden ist
		 */
		for (DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe : dokumentenkategorie.getAllDokumentenkategorieModulfreigabe())
		{
			// The first release whose module code matches decides through the object check; a
			// category with no matching release is hidden for the module.
			if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals(modulkuerzel))
			{
				return isAufrufAufObjektErlaubt(dokumentenkategorie, modulkuerzel, aufrufObjekt);
			}
		}

		return false;
	}

	/**
	 * Prueft ob der Aufruf auf das Objekt erlaubt ist.
	 *
	 * @param dokumentenkategorie
	 * @param modulkuerzel
	 * @param aufrufObjekt
	 * @return <code>wahr</code> wenn das Modul das Objekt aufrufen darf
	 */
	private boolean isAufrufAufObjektErlaubt(Dokumentenkategorie dokumentenkategorie, String modulkuerzel, PersistentEMPSObject aufrufObjekt)
	{
		// Modules without a configuration UI for categories skip all object checks and end at the
		// final true, as do configured modules not handled by any branch below.
		if (DMSModul.getInstanceByModulkuerzel(modulkuerzel).getKonfigurationsoberflaecheDKE())
		{
			// Nur Module mit Konfigurationsoberflaeche werden weiter geprueft
			DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe = dokumentenkategorie.getDokumentenkategorieModulfreigabeByModulkuerzel(modulkuerzel);

			if (modulkuerzel.equals(DMSModul.MPM.getModulKuerzel()))
			{
				// Same pattern in every branch: a release that is neither configured nor copied
				// allows every object; a copied one is replaced by its copy; a missing copy
				// denies; otherwise the object type and the release flags decide.
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert() && !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null)
				{
					return false;
				}

				// A ProjektElement is checked by its own Geschaeftsbereich and Projekttyp against
				// the release's project nodes.
				if (aufrufObjekt instanceof ProjektElement)
				{
					ProjektElement projektElement = (ProjektElement) aufrufObjekt;
					Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
					Projekttyp projektTyp = projektElement.getProjektTyp();
					return checkDokumentenkategorieModulfreigabeKonfiguration(dokumentenkategorieModulfreigabe.getAllDokumentenkategorieKnotenProjekt(),
							geschaeftsbereich, projektTyp);
				}
				else if (aufrufObjekt instanceof Arbeitspaket)
				{
					// A work package is judged by the ProjektElement it belongs to; any other
					// object type is refused.
					ProjektElement projektElement = ((Arbeitspaket) aufrufObjekt).getProjektElement();
					Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
					Projekttyp projektTyp = projektElement.getProjektTyp();
					return checkDokumentenkategorieModulfreigabeKonfiguration(dokumentenkategorieModulfreigabe.getAllDokumentenkategorieKnotenProjekt(),
							geschaeftsbereich, projektTyp);
				}
				return false;
			}
			else if (modulkuerzel.equals(DMSModul.APM.getModulKuerzel()))
			{
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert() && !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null)
				{
					return false;
				}

				if (aufrufObjekt instanceof ProjektElement)
				{
					ProjektElement projektElement = (ProjektElement) aufrufObjekt;
					Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
					Projekttyp projektTyp = projektElement.getProjektTyp();
					return checkDokumentenkategorieModulfreigabeKonfiguration(dokumentenkategorieModulfreigabe.getAllDokumentenkategorieKnotenProjekt(),
							geschaeftsbereich, projektTyp);
				}

				else if ((Object) aufrufObjekt instanceof SDBeleg)
				{
					SDBeleg sDBeleg = (SDBeleg) (Object) aufrufObjekt;
					ProjektElement projektElement = sDBeleg.getProjektElement();

					if (projektElement == null)
					{
						return false;
					}

					Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
					Projekttyp projektTyp = projektElement.getProjektTyp();
					return checkDokumentenkategorieModulfreigabeKonfiguration(dokumentenkategorieModulfreigabe.getAllDokumentenkategorieKnotenAuftraege(),
							geschaeftsbereich, projektTyp);
				}
				return false;

			}
			else if (modulkuerzel.equals(DMSModul.OGM.getModulKuerzel()) || modulkuerzel.equals(DMSModul.PSM.getModulKuerzel())
					|| modulkuerzel.equals(DMSModul.FLM.getModulKuerzel()))
			{
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert() && !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null)
				{
					return false;
				}

				if (aufrufObjekt instanceof Person)
				{
					if (dokumentenkategorieModulfreigabe.getIsPerson())
					{
						return true;
					}
				}
				else if (aufrufObjekt instanceof Team)
				{
					if (dokumentenkategorieModulfreigabe.getIsTeam())
					{
						return true;
					}
				}
				else if (aufrufObjekt instanceof Company)
				{
					if (dokumentenkategorieModulfreigabe.getIsFirma())
					{
						return true;
					}
				}
				return false;

			}
			else if (modulkuerzel.equals(DMSModul.BWM.getModulKuerzel()))
			{
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert() && !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null)
				{
					return false;
				}

				// An application is treated like a person and uses the person flag, and an
				// activity uses the communication-note flag.
				if (aufrufObjekt instanceof Person || (Object) aufrufObjekt instanceof Bewerbung)
				{
					if (dokumentenkategorieModulfreigabe.getIsPerson())
					{
						return true;
					}
				}
				else if (aufrufObjekt instanceof Aktivitaet)
				{
					if (dokumentenkategorieModulfreigabe.getIsKommunikationsnotiz())
					{
						return true;
					}
				}
				return false;

			}
			else if (modulkuerzel.equals(DMSModul.REM.getModulKuerzel()))
			{
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert() && !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null)
				{
					return false;
				}

				// Persons are judged by their person group, each group having its own flag; a
				// person in a group not listed here is refused.
				if (aufrufObjekt instanceof Person)
				{
					Person person = (Person) aufrufObjekt;
					if (Person.PERSONEN_GRUPPE.REM.equals(person.getPersonenGruppe()))
					{
						if (dokumentenkategorieModulfreigabe.getIsPersonRem())
						{
							return true;
						}
					}
					else if (Person.PERSONEN_GRUPPE.PSM.equals(person.getPersonenGruppe()))
					{
						if (dokumentenkategorieModulfreigabe.getIsPersonPsm())
						{
							return true;
						}
					}
					else if (Person.PERSONEN_GRUPPE.FLM.equals(person.getPersonenGruppe()))
					{
						if (dokumentenkategorieModulfreigabe.getIsPersonFlm())
						{
							return true;
						}
					}
					else if (Person.PERSONEN_GRUPPE.BWM.equals(person.getPersonenGruppe()))
					{
						if (dokumentenkategorieModulfreigabe.getIsPersonBwm())
						{
							return true;
						}
					}
				}
				else if (aufrufObjekt instanceof Aktivitaet)
				{
					Aktivitaet aktivitaet = (Aktivitaet) aufrufObjekt;

					// For an activity, the group of the person the activity belongs to selects the
					// communication-note flag; e.g. a PSM person's note passes only if
					// getIsKommunikationsnotizPsm is set.
					if (aktivitaet.getObject() instanceof Person)
					{
						Person person = (Person) aktivitaet.getObject();
						if (Person.PERSONEN_GRUPPE.REM.equals(person.getPersonenGruppe()))
						{
							if (dokumentenkategorieModulfreigabe.getIsKommunikationsnotizRem())
							{
								return true;
							}
						}
						else if (Person.PERSONEN_GRUPPE.PSM.equals(person.getPersonenGruppe()))
						{
							if (dokumentenkategorieModulfreigabe.getIsKommunikationsnotizPsm())
							{
								return true;
							}
						}
						else if (Person.PERSONEN_GRUPPE.FLM.equals(person.getPersonenGruppe()))
						{
							if (dokumentenkategorieModulfreigabe.getIsKommunikationsnotizFlm())
							{
								return true;
							}
						}
						else if (Person.PERSONEN_GRUPPE.BWM.equals(person.getPersonenGruppe()))
						{
							if (dokumentenkategorieModulfreigabe.getIsKommunikationsnotizBwm())
							{
								return true;
							}
						}
					}
				}
				return false;

			}
			else if (modulkuerzel.equals(DMSModul.KLM.getModulKuerzel()))
			{
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert() && !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null)
				{
					return false;
				}

				if (aufrufObjekt instanceof Company)
				{
					// Classifications are tested in a fixed order and the first match decides: a
					// company that is a customer is judged only by the customer flags, even if it
					// is also a material supplier.
					Company company = (Company) aufrufObjekt;
					if (company.isKunde())
					{
						if (company.getIsAngebotsKunde())
						{
							if (dokumentenkategorieModulfreigabe.getIsPotentielleKunden())
							{
								return true;
							}
						}
						else
						{
							if (dokumentenkategorieModulfreigabe.getIsKunden())
							{
								return true;
							}
						}
					}
					else if (company.isMatLieferantCompany())
					{
						if (dokumentenkategorieModulfreigabe.getIsMaterialLieferanten())
						{
							return true;
						}
					}
					else if (company.isFLMCompany())
					{
						if (dokumentenkategorieModulfreigabe.getIsFlmLieferanten())
						{
							return true;
						}
					}
					else if (company.isRemCompany())
					{
						if (dokumentenkategorieModulfreigabe.getIsRemLieferanten())
						{
							return true;
						}
					}
				}
				return false;

			}
			else if (modulkuerzel.equals(DMSModul.AAM.getModulKuerzel()))
			{
				if (!dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert() && !dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					return true;
				}

				if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert())
				{
					dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe.getDokumentenkategorieModulfreigabeKopie();
				}

				if (dokumentenkategorieModulfreigabe == null)
				{
					return false;
				}

				// Types are tested in order and the first true type test picks the single flag
				// that decides; a type matching none of them is refused.
				if ((Object) aufrufObjekt instanceof ProjectQuery)
				{
					ProjectQuery projectQuery = (ProjectQuery) (Object) aufrufObjekt;
					if (projectQuery.getType().isAnfrage())
					{
						if (dokumentenkategorieModulfreigabe.getIsVorgangstypAnfrage())
						{
							return true;
						}
					}
					else if (projectQuery.getType().isQualitaet())
					{
						if (dokumentenkategorieModulfreigabe.getIsVorgangstypQualitaet())
						{
							return true;
						}
					}
					else if (projectQuery.getType().isMehrung())
					{
						if (dokumentenkategorieModulfreigabe.getIsVorgangstypMehrung())
						{
							return true;
						}
					}
					else if (projectQuery.getType().isMinderung())
					{
						if (dokumentenkategorieModulfreigabe.getIsVorgangstypMinderung())
						{
							return true;
						}
					}
					else if (projectQuery.getType().isClaim())
					{
						if (dokumentenkategorieModulfreigabe.getIsVorgangstypClaim())
						{
							return true;
						}
					}
					else if (projectQuery.getType().isInterneAenderung())
					{
						if (dokumentenkategorieModulfreigabe.getIsVorgangstypInterneAenderung())
						{
							return true;
						}
					}
					else if (projectQuery.getType().isRisiko())
					{
						if (dokumentenkategorieModulfreigabe.getIsVorgangstypRisiko())
						{
							return true;
						}
					}
					else if (projectQuery.getType().isChance())
					{
						if (dokumentenkategorieModulfreigabe.getIsVorgangstypChance())
						{
							return true;
						}
					}
				}

				return false;

			}
		}
		// Reached when the module has no configuration UI for categories or is not one of the
		// modules handled above.
		return true;
	}

	/**
	 * Decides visibility for an object given by business unit and project type against a release's
	 * node list; only the node list passed in is searched.
	 */
	private boolean checkDokumentenkategorieModulfreigabeKonfiguration(List<DokumentenkategorieKnoten> allDokumentenkategorieKnoten, Geschaeftsbereich geschaeftsbereich,
			Projekttyp projektTyp)
	{
		// Starts empty, so when no node lists the business unit the method returns false.
		List<DokumentenkategorieKnotenAProjekttyp> allDokumentenkategorieKnotenAProjekttyp = java.util.Collections.emptyList();
		// The break leaves only the inner loop, so the last node listing the business unit
		// supplies the project types. Example: node A lists GB1 with T1 shown, node B lists GB1
		// with T2 hidden; for GB1 and T1, B's list is used, holds no T1, and the result is false.
		for (final DokumentenkategorieKnoten dokumentenkategorieKnoten : allDokumentenkategorieKnoten)
		{
			final List<DokumentenkategorieKnotenAGeschaeftsbereich> allDokumentenkategorieKnotenAGeschaeftsbereich = dokumentenkategorieKnoten
					.getAllDokumentenkategorieKnotenAGeschaeftsbereich();
			for (final DokumentenkategorieKnotenAGeschaeftsbereich dokumentenkategorieKnotenAGeschaeftsbereich : allDokumentenkategorieKnotenAGeschaeftsbereich)
			{
				if (dokumentenkategorieKnotenAGeschaeftsbereich.getGeschaeftsbereich().equals(geschaeftsbereich))
				{
					allDokumentenkategorieKnotenAProjekttyp = dokumentenkategorieKnoten
							.getAllDokumentenkategorieKnotenAProjekttyp();
					break;
				}
			}
		}
		if (!allDokumentenkategorieKnotenAProjekttyp.isEmpty())
		{
			for (final DokumentenkategorieKnotenAProjekttyp dokumentenkategorieKnotenAProjekttyp : allDokumentenkategorieKnotenAProjekttyp)
			{
				// The first entry for the project type decides through its display flag; if no
				// entry matches, the result is false.
				if (dokumentenkategorieKnotenAProjekttyp.getProjekttyp().equals(projektTyp))
				{
					if (dokumentenkategorieKnotenAProjekttyp.getIsAnzeigen())
					{
						return true;
					}
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Liefert den {@link RechteContainer}, welcher die Rechte des aktuellen Nutzers auf die uebergebene Kategorie repraesentiert
	 *
	 * @param kategorie des zu pruefenden Objektes
	 * @param referenzobjekt das Objekt, dem die Dokumente zugeordnet sind
	 * @param modulToken
	 *
	 * @return Den {@link RechteContainer}, welcher die Rechte des aktuellen Nutzers auf die uebergebene Kategorie repraesentiert.
	 */
	public RechteContainer getRechteForKategorie(Dokumentenkategorie kategorie, PersistentEMPSObject referenzobjekt, String modulToken)
	{
		// With no reference object a default container is returned without touching the cache.
		if (referenzobjekt == null)
		{
			return new RechteContainer();
		}
		else
		{
			// The cache takes the module code before the reference object, unlike this method's
			// own parameter order.
			return rechteContainerCache.getRechteForKategorie(kategorie, modulToken, referenzobjekt, (Person) launcher.getRechteUser());
		}
	}

	/**
	 * Uploads a file as a new document in the category for the reference object; hideParent is
	 * passed to the monitor, and results arrive only through the monitor, not through a return
	 * value.
	 */
	public void uploadDokument(final File file, final Dokumentenkategorie kategorie, final PersistentEMPSObject referenzobjekt, final String beschreibung,
			final String keywords, final String dokumentenname, final ModuleInterface moduleInterface, final Component parent,
			final boolean hideParent)
	{
		final UploadDownloadFrame monitor = new UploadDownloadFrame(moduleInterface, parent, hideParent, getLauncher(), file);

		SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>()
		{
			@Override
			protected Void doInBackground()
					throws Exception
			{
				// The name, description, keywords, reference object and category are all fixed
				// when the upload object is created.
				final DokumentUpload upload = new DokumentUpload(dokumentenname, beschreibung, keywords, referenzobjekt, kategorie);
				// Progress percentages are computed against the local file length.
				upload.setFileTransferProgressListener(new FileTransferProgressListener(file.length())
				{
					@Override
					public void percentComplete(int percent)
					{
						setProgress(percent);
					}

					@Override
					public void message(TranslatableString message)
					{
						firePropertyChange(UploadDownloadFrame.MESSAGE, null, message.toString());
					}
				});

				upload.setServer(serverBewertung);
				upload.setSource(file);

				try
				{
					// The uploader is the login person, which may differ from the rights user used
					// for category checks.
					upload.upload((Person) launcher.getLoginPerson());
					return null;
				}
				catch (FileTransferAbortedException e)
				{
					// On abort the Dokument held by the upload object is removed from the system
					// before the exception goes on to done.
					upload.getDokument().removeFromSystem();
					throw e;
				}
			}

			@Override
			protected void done()
			{
				try
				{
					get();
					// Only success closes the monitor; on failure it stays open with the message.
					monitor.close();

				}
				catch (InterruptedException e)
				{
					monitor.setErrorMessage(launcher.getTranslator().translate("Unbekannter Fehler"));
				}
				catch (ExecutionException e)
				{
					if (e.getCause() instanceof FileTransferAbortedException)
					{
						FileTransferAbortedException ftae = (FileTransferAbortedException) e.getCause();
						monitor.setErrorMessage(ftae.getMessage());
						if (ftae.getCause() != null)
						{
							log.warn(ftae.getCause().getMessage());
						}
					}
					else
					{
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
	 * Adds a new version with a comment to an existing document; unlike uploadDokument, nothing is
	 * removed when the transfer is aborted.
	 */
	public void uploadDokumentVersion(final File file, final Dokument dokument,
			final String kommentar, final ModuleInterface moduleInterface, final Component parent,
			final boolean hideParent)
	{
		final UploadDownloadFrame monitor = new UploadDownloadFrame(moduleInterface, parent, hideParent, getLauncher(), file);

		SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>()
		{
			@Override
			protected Void doInBackground()
					throws Exception
			{
				final DokumentVersionUpload upload = new DokumentVersionUpload(dokument);
				upload.setFileTransferProgressListener(new FileTransferProgressListener(file.length())
				{
					@Override
					public void percentComplete(int percent)
					{
						setProgress(percent);
					}

					@Override
					public void message(TranslatableString message)
					{
						firePropertyChange(UploadDownloadFrame.MESSAGE, null, message.toString());
					}
				});

				upload.setServer(serverBewertung);
				upload.setSource(file);
				// The comment is set before upload starts, since it goes with the version being
				// created.
				upload.setKommentar(kommentar);
				try
				{
					upload.upload((Person) launcher.getLoginPerson());
					return null;
				}
				catch (FileTransferAbortedException e)
				{
					throw e;
				}
			}

			@Override
			protected void done()
			{
				try
				{
					get();
					monitor.close();

				}
				catch (InterruptedException e)
				{
					monitor.setErrorMessage(launcher.getTranslator().translate("Unbekannter Fehler"));
				}
				catch (ExecutionException e)
				{
					if (e.getCause() instanceof FileTransferAbortedException)
					{
						FileTransferAbortedException ftae = (FileTransferAbortedException) e.getCause();
						monitor.setErrorMessage(ftae.getMessage());
						if (ftae.getCause() != null)
						{
							log.warn(ftae.getCause().getMessage());
						}
					}
					else
					{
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
	 * Testet die Verbindung zum Dokumentenserver
	 *
	 * @param dokumentenServer der Dokumentenserver, auf dessen Verbindung geprueft werden soll
	 *
	 * @return die Reaktionszeit des Servers oder null, wenn der Server nicht erreichbar ist
	 */
	public static Long testConnection(DokumentenServer dokumentenServer)
	{
		// Delegates to the static method of the library class with the same simple name, hence the
		// fully qualified name.
		return de.belnevex.dokumentenmanagement.client.DokumentenManagementClient.testConnection(dokumentenServer);
	}


	/**
	 * Prueft, ob der Dokumentennamen eindeutig ist.
	 *
	 * @param kategorie die Kategorie die geprueft werden soll
	 * @param referenzobjekt ein Objekt, dem das Dokument zugeordnet werden soll (z.B. ein Projektelement)
	 * @param name der Name der geprueft werden soll.
	 *
	 * @return true oder false
	 */
	public boolean isDokumentennameEindeutig(final Dokumentenkategorie kategorie, final PersistentAdmileoObject referenzobjekt, final String name)
	{
		// Delegates to the category, which judges uniqueness within the given reference object.
		return kategorie.isDokumentennameEindeutig(referenzobjekt, name);
	}

	/**
	 * Liefert die {@link BearbeitungsInfo} fuer ein {@link Dokument} und ein Modul
	 *
	 * @param dokument
	 * @param moduleKey Modul-Kuerzel
	 *
	 * @return null oder die {@link BearbeitungsInfo} fuer das {@link Dokument} und das Modul.
	 */
	public BearbeitungsInfo getBearbeitungsInfo(Dokument dokument, String moduleKey)
	{
		// A null document or module key never matches and yields null.
		if (dokument == null || moduleKey == null)
		{
			return null;
		}

		for (BearbeitungsInfo info : bearbeitungsInfos)
		{
			// Linear scan; if the same document was opened twice in one module, the first entry
			// found is returned.
			if (info.getDokument().equals(dokument) && info.getModuleKey().equals(moduleKey))
			{
				return info;
			}
		}
		return null;
	}

	/**
	 * Attribute name fired on a Dokument with true when editing starts and false when it ends, for
	 * that Dokument's listeners.
	 */
	public static String ATTRIBUTE_BEARBEITEN = "attribute_bearbeiten";

	/**
	 * Wird aufgerufen, wenn ein Dokument bearbeitet wird. Eine {@link BearbeitungsInfo} wird zurueckgegeben.
	 *
	 * @param dokumentVersion
	 * @param lokaleDatei
	 * @param moduleKey
	 *
	 * @return Eine {@link BearbeitungsInfo} fuer das {@link Dokument} und das Modul.
	 */
	public BearbeitungsInfo dokumentBearbeitenStart(DokumentVersion dokumentVersion, File lokaleDatei, String moduleKey)
	{
		Dokument dokument = dokumentVersion.getDokument();
		// The info records the document, the opened version, the local file and the module key;
		// the version and file are later compared by isDateiIdentisch.
		BearbeitungsInfo info = new BearbeitungsInfo(DokumentenManagementRichClient.getInstance(launcher), dokument, dokumentVersion, lokaleDatei, moduleKey);
		// Added with no duplicate check.
		bearbeitungsInfos.add(info);

		// Registers this client as listener so that deleting the document drops its entries
		// through objectDeleted.
		dokument.addEMPSObjectListener(this);
		// Listeners of the document learn through ATTRIBUTE_BEARBEITEN that it is now being
		// edited.
		dokument.fireObjectChange(ATTRIBUTE_BEARBEITEN, true);
		return info;
	}

	/**
	 * Wird aufgerufen, wenn ein Dokument nicht mehr bearbeitet wird. Die BearbeitungsInfo wird entfernt.
	 *
	 * @param bearbeitungsInfo die zu entfernende BearbeitungsInfo
	 */
	public void dokumentBearbeitenEnde(BearbeitungsInfo bearbeitungsInfo)
	{
		if (bearbeitungsInfo != null)
		{
			// Unregisters this client from the document and removes the info, then fires false so
			// listeners of the document see that editing ended.
			bearbeitungsInfo.getDokument().removeEMPSObjectListener(this);

			bearbeitungsInfos.remove(bearbeitungsInfo);
			bearbeitungsInfo.getDokument().fireObjectChange(ATTRIBUTE_BEARBEITEN, false);
		}
	}

	/**
	 * Ueberprueft, ob eine lokale Datei und eine {@link DokumentVersion} identisch sind.
	 *
	 * @param dokumentVersion Die {@link DokumentVersion}
	 * @param file Die lokale Datei
	 *
	 * @return true oder false
	 */
	public boolean isDateiIdentisch(DokumentVersion dokumentVersion, File file)
	{
		// A missing local file never counts as identical.
		if (file == null || !file.exists())
		{
			return false;
		}
		// Ueberpruefung Filesize
		if (file.length() != dokumentVersion.getSize().longValue())
		{
			// Different sizes settle it without reading the file; e.g. 1024 bytes locally against
			// 1025 stored returns false at once.
			return false;
		}

		// Ueberpruefung Chechsum
		try
		{
			// Same size, so the file is read byte by byte through a CheckedInputStream, which
			// updates the CRC32 with every byte, and the result is compared with the stored
			// checksum.
			CRC32 crc = new CRC32();
			FileInputStream inputStream = new FileInputStream(file);
			InputStream cis = new CheckedInputStream(inputStream, crc);
			while (cis.read() != -1)
			{
			}

			cis.close();

			if (crc.getValue() == dokumentVersion.getChecksum().longValue())
			{
				return true;
			}

		}
		catch (Exception e)
		{
			// Any exception while reading or comparing is logged and the files count as different.
			log.error("Caught Exception", e);
		}

		return false;
	}

	/**
	 * Wird beim Schliessen eines Modules aufgerufen. Gibt true zurueck, wenn das Modul geschlossen werden darf.
	 *
	 * @param moduleInterface
	 *
	 * @return true oder false
	 */
	public boolean tryModuleClose(ModuleInterface moduleInterface)
	{
		// Finds every document this module has open for editing and, if there are any, asks the
		// user whether to close anyway; true lets the module close.
		JFrame parent = moduleInterface.getFrame();
		String moduleKey = moduleInterface.getModuleName();
		LinkedList<BearbeitungsInfo> inBearbeitung = new LinkedList<>();

		for (BearbeitungsInfo info : bearbeitungsInfos)
		{
			if (info.getModuleKey().equals(moduleKey))
			{
				inBearbeitung.add(info);
				// The changed flag is recomputed from the local file at this point so the table's
				// changes column shows the current state.
				info.setDateiGeaendert(!isDateiIdentisch(info.getDokumentVersion(), info.getLokaleDatei()));
			}
		}

		if (inBearbeitung.isEmpty())
		{
			// Nothing open in this module, so it may close without a dialog.
			return true;
		}

		JMABPanel panel = new JMABPanel(launcher);
		panel.setSize(300, 300);
		// One column filling the width; rows for the message label, the table at a fixed 150
		// pixels and the question label.
		double[][] sizes = {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED, 150.0, TableLayout.PREFERRED } };
		TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		panel.setLayout(tableLayout);

		String message = "";
		// Singular or plural text depending on how many documents are open, with the translated
		// module name inserted.
		if (inBearbeitung.size() == 1)
		{
			message = String.format("Sie haben folgendes Dokument zur Bearbeitung im %1$s geöffnet:", launcher.translateModul(moduleKey));
		}
		else
		{
			message = String.format("Sie haben folgende %1$s Dokumente zur Bearbeitung im %2$s geöffnet:", inBearbeitung.size(), launcher.translateModul(moduleKey));
		}

		panel.add(new JxLabel(launcher, message), "0, 0");

		JxTable<BearbeitungsInfo> table = new JxTable<>(launcher, new BearbeitungsInfoTableModel(translator, inBearbeitung), false, null);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Index 4 is the changes column and index 3 the start-time column, as numbered in
		// BearbeitungsInfoTableModel.
		table.setColumnWidth(4, 20);
		table.setColumnWidth(3, 20);

		JxScrollPane scrollPane = new JxScrollPane(launcher, table);
		panel.add(scrollPane, "0, 1");

		panel.add(new JxLabel(launcher, translator
				.translate("Möchten Sie das Modul trotzdem schliessen und die Änderungen verwerfen?")), "0, 2");

		int answer = UiUtils.showMessageDialog(parent, panel, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, translator);

		// Yes removes this module's entries from the list directly, without
		// dokumentBearbeitenEnde; No keeps the module open.
		if (answer == JOptionPane.YES_OPTION)
		{
			bearbeitungsInfos.removeAll(inBearbeitung);
			return true;
		}

		return false;
	}

	/**
	 * Table model for the close dialog: one row per open document, five columns added in the order
	 * of the SPALTE constants so each index matches its column.
	 */
	private class BearbeitungsInfoTableModel
			extends JxTableModel<BearbeitungsInfo>
	{
		private static final long serialVersionUID = 1L;
		/**
		 * The same list tryModuleClose built, so the rows are exactly the module's open documents.
		 */
		private final List<BearbeitungsInfo> bearbeitungsInfos;
		/**
		 * Formats the start time in medium date and time style for the default locale.
		 */
		private final DateFormat dfDateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

		private static final int SPALTE_NAME = 0;
		private static final int SPALTE_KATEGORIE = 1;
		private static final int SPALTE_ZUORDNUNG = 2;
		private static final int SPALTE_DATUM = 3;
		private static final int SPALTE_AENDERUNG = 4;

		protected BearbeitungsInfoTableModel(Translator dict, List<BearbeitungsInfo> bearbeitungsInfos)
		{
			super(dict);
			this.bearbeitungsInfos = bearbeitungsInfos;
			// The third argument is the column class; the changes column is Boolean so the table
			// can show it as a checkbox.
			addSpalte(dict.translate("Name"), null, String.class);
			addSpalte(dict.translate("Kategorie"), null, String.class);
			addSpalte(dict.translate("Zuordnung"), dict.translate("Objekt dem das Dokument zugeordnet ist"), String.class);
			addSpalte(dict.translate("Gestartet"), dict.translate("Datum und Uhrzeit seit dem das Dokument bearbeitet wird"), String.class);
			addSpalte(dict.translate("Änderungen"), dict.translate("Lokale Änderungen vorhanden"), Boolean.class);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see de.belnevex.base.ui.JxTableModel#getData()
		 */
		@Override
		protected List<BearbeitungsInfo> getData()
		{
			return bearbeitungsInfos;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see de.belnevex.base.ui.JxTableModel#getValue(java.lang.Object, int)
		 */
		@Override
		protected Object getValue(BearbeitungsInfo obj, int col)
		{
			// Each column reads from the info's document or its own fields; an unknown index
			// yields an empty string.
			switch (col)
			{
			case SPALTE_NAME:
				return obj.getDokument().getName();
			case SPALTE_KATEGORIE:
				return obj.getDokument().getDokumentenkategorie().getName();
			case SPALTE_ZUORDNUNG:
				return obj.getDokument().getReferenzobjekt().getName();
			case SPALTE_DATUM:
				return dfDateTime.format(obj.getStartzeit());
			case SPALTE_AENDERUNG:
				// Boolean flag last set by tryModuleClose from the file comparison.
				return obj.getDateGeaendert();
			default:
				return "";
			}
		}
	}

	/**
	 * Setzt den Pfad, wo der Open-File-Chooser auf gemacht werden soll.
	 *
	 * @param path der Pfad
	 */
	public void setFileChooserPathOpen(File path)
	{
		// Stored only; nothing in this class opens a dialog with it.
		fileChooserPathOpen = path;
	}

	/**
	 * @return der Pfad vom Open-File-Chooser.
	 */
	public File getFileChooserPathOpen()
	{
		return fileChooserPathOpen;

	}

	/**
	 * Setzt den Pfad, wo der SaveAs-File-Chooser auf gemacht werden soll.
	 *
	 * @param path der Pfad
	 */
	public void setFileChooserPathSave(File path)
	{
		// Also called by showSaveAsDialog after each approved save.
		fileChooserPathSave = path;
	}

	/**
	 * @return der Pfad vom SaveAs-File-Chooser.
	 */
	public File getFileChooserPathSave()
	{
		return fileChooserPathSave;
	}

	/*
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#attributeChanged(de.belnevex.emps.server.base.
	 * IAbstractPersistentEMPSObject, java.lang.String, java.lang.Object)
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// nichts zu tun
	}

	/*
	 * @see
	 * de.belnevex.emps.server.base.EMPSObjectListener#objectCreated(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject
	 * )
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		// nichts zu tun
	}

	/*
	 * @see
	 * de.belnevex.emps.server.base.EMPSObjectListener#objectDeleted(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject
	 * )
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object)
	{
		// Only deleted documents matter: every edit entry for that document is dropped, through
		// iterator.remove so the list can change during iteration.
		if (object instanceof Dokument)
		{
			Dokument dokument = (Dokument) object;

			Iterator<BearbeitungsInfo> iterator = bearbeitungsInfos.iterator();
			while (iterator.hasNext())
			{
				BearbeitungsInfo info = iterator.next();
				if (info.getDokument().equals(dokument))
				{
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Liefert den ServerBewertung des aktuellen Clients
	 *
	 * @return der ServerBewertung des aktuellen Clients
	 */
	public ServerBewertung getServerBewertung()
	{
		// The same instance that every upload and download in this client uses.
		return serverBewertung;
	}

	/**
	 * Cachet die Rechtecontainer fuer Kombinationen aus Dokumentenkategorie, Modulkuerzel und Referenzobjekt
	 *
	 */
	private class RechteContainerCache
			implements EMPSObjectListener
	{
		// <Dokumentenkategorie, <Modulkuerzel, <Referenzobjekt, Rechte>>>
		private final HashMap<Dokumentenkategorie, HashMap<String, HashMap<PersistentEMPSObject, RechteContainer>>> cache = new HashMap<Dokumentenkategorie, HashMap<String, HashMap<PersistentEMPSObject, RechteContainer>>>();

		/**
		 * Cache is a three-level map of category, then caller module code, then reference object,
		 * ending in one RechteContainer.
		 */
		public RechteContainerCache()
		{
			// leerer Konstruktor
		}

		/**
		 * Liefert den Rechtecontainer
		 *
		 * @param dokumentenkategorie
		 * @param modulkuerzel
		 * @param referenzobjekt
		 * @param loginPerson
		 * @return der (gecachte) Rechtecontainer
		 */
		public RechteContainer getRechteForKategorie(Dokumentenkategorie dokumentenkategorie, String modulkuerzel, PersistentEMPSObject referenzobjekt, Person loginPerson)
		{
			// The cache key uses the caller's module code, while the rights are computed with
			// rechteModulkuerzel; the login person is not part of the key, so a container computed
			// once is reused for later calls.
			boolean imAnmNurLeserecht = false;
			String rechteModulkuerzel = modulkuerzel;

			// Aufrufe aus dem ANM auf PaamElemente verwenden die Rechte des PDM, jedoch ohne Vollzugriff
			if (modulkuerzel.equals("ANM") && referenzobjekt instanceof PaamElement)
			{
				// The rights are determined with the PDM code, while the cache entry stays under
				// the ANM code, so ANM calls on PaamElement get their own cache branch.
				rechteModulkuerzel = "PDM";
				imAnmNurLeserecht = true;
			}

			// Missing levels are created on demand, and rights are computed only the first time a
			// category, module and object combination is requested, until the category is cleared.
			if (!cache.containsKey(dokumentenkategorie))
			{
				cache.put(dokumentenkategorie, new HashMap<String, HashMap<PersistentEMPSObject, RechteContainer>>());
			}
			if (!cache.get(dokumentenkategorie).containsKey(modulkuerzel))
			{
				cache.get(dokumentenkategorie).put(modulkuerzel, new HashMap<PersistentEMPSObject, RechteContainer>());
			}
			if (!cache.get(dokumentenkategorie).get(modulkuerzel).containsKey(referenzobjekt))
			{
				cache.get(dokumentenkategorie).get(modulkuerzel).put(referenzobjekt, rechteErmitteln(dokumentenkategorie, loginPerson, rechteModulkuerzel, referenzobjekt));
			}

			if (imAnmNurLeserecht)
			{
				// This mutates the cached ANM container only; PDM entries are not affected.
				cache.get(dokumentenkategorie).get(modulkuerzel).get(referenzobjekt).setVollzugriff(false);
			}

			// The same container object is returned on every call for the key, so changes to it
			// are visible to all later callers.
			return cache.get(dokumentenkategorie).get(modulkuerzel).get(referenzobjekt);
		}

		private RechteContainer rechteErmitteln(Dokumentenkategorie dokumentenkategorie, Person loginPerson, String modulkuerzel,
				PersistentEMPSObject referenzobjekt)
		{
			// Registers the cache as listener on the category so a change to its rights clears its
			// cached entries.
			dokumentenkategorie.addEMPSObjectListener(this);
			// The container starts from whether the login person or the rights user is an admin.
			RechteContainer rechteContainer = new RechteContainer(loginPerson.getIsAdmin() || launcher.getRechteUser().getIsAdmin());
			List<DokumentenkategorieRecht> allDokumentenkategorieRecht = dokumentenkategorie.getAllDokumentenkategorieRecht();

			// With no rights records the container is returned at once, before the full-access
			// flag is set at the end.
			if (allDokumentenkategorieRecht.isEmpty())
			{
				return rechteContainer;
			}

			// Each record is matched in turn: direct person, then company role (only if its system
			// role is a person right), then system role of the login person, and finally roles
			// derived from the reference object; every match adds the record's rights.
			rechte: for (DokumentenkategorieRecht dokumentenkategorieRecht : allDokumentenkategorieRecht)
			{
				Person person = dokumentenkategorieRecht.getPerson_2();
				Firmenrolle firmenrolle = dokumentenkategorieRecht.getFirmenrolle();
				Systemrolle systemrolle = dokumentenkategorieRecht.getSystemrolle();

				if (person != null && person.equals(loginPerson))
				{
					rechteContainer.addRechte(dokumentenkategorieRecht);
					continue;
				}

				// A company role whose system role is not a person right skips this test and falls
				// to the reference-object check; an unmatched one also ends there.
				if (firmenrolle != null && firmenrolle.getSystemrolle().getIsPersonenrecht())
				{
					for (final XPersonFirmenrolle personFirmenrolle : loginPerson.getAllPersonenrollen())
					{
						if (personFirmenrolle.getFirmenrolle() != null && personFirmenrolle.getFirmenrolle().equals(firmenrolle))
						{
							rechteContainer.addRechte(dokumentenkategorieRecht);
							continue rechte;
						}
					}
				}
				else if (systemrolle != null && loginPerson.getAllPersonenSystemRollen().contains(systemrolle))
				{
					rechteContainer.addRechte(dokumentenkategorieRecht);
					continue;
				}

				// Rollen, die sich aus dem Referenzobjekt ergeben
				if (referenzobjekt != null)
				{
					// Roles that Rrm derives from the reference object can grant the record when
					// the person's own roles do not.
					if (firmenrolle != null && Rrm.getInstance().getFirmenrollenForAufrufObjekt(referenzobjekt).contains(firmenrolle))
					{
						rechteContainer.addRechte(dokumentenkategorieRecht);
					}
					else if (systemrolle != null && Rrm.getInstance().getSystemrollenForAufrufObjekt(referenzobjekt).contains(systemrolle))
					{
						rechteContainer.addRechte(dokumentenkategorieRecht);
					}
				}
			}
			// Full access follows the module's release for the code used for the lookup, PDM for
			// ANM calls on PaamElements; no release means no full access.
			DokumentenkategorieModulfreigabe freigabe = dokumentenkategorie.getDokumentenkategorieModulfreigabeByModulkuerzel(modulkuerzel);
			rechteContainer.setVollzugriff(freigabe != null ? freigabe.getIsVollzugriff() : false);
			return rechteContainer;
		}

		/*
		 * @see de.belnevex.emps.server.base.EMPSObjectListener#attributeChanged(de.belnevex.emps.server.base.
		 * IAbstractPersistentEMPSObject, java.lang.String, java.lang.Object)
		 */
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
		{
			// Only the virtual rights attribute on a category clears it; other attribute changes
			// keep the cached containers.
			if (attribute.equals(DokumentenkategorieRecht.RECHTE_VIRTUAL) && theObject instanceof Dokumentenkategorie)
			{
				Dokumentenkategorie dokumentenkategorie = (Dokumentenkategorie) theObject;
				handleEMPSObjectListener(dokumentenkategorie);
			}
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectCreated(de.belnevex.emps.server.base.
		 * IAbstractPersistentEMPSObject)
		 */
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject)
		{
			// A new or deleted rights record clears the cache for the category it belongs to.
			if (theObject instanceof DokumentenkategorieRecht)
			{
				DokumentenkategorieRecht dokumentenkategorieRecht = (DokumentenkategorieRecht) theObject;
				handleEMPSObjectListener(dokumentenkategorieRecht.getDokumentenkategorie());
			}
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectDeleted(de.belnevex.emps.server.base.
		 * IAbstractPersistentEMPSObject)
		 */
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject)
		{
			if (theObject instanceof DokumentenkategorieRecht)
			{
				DokumentenkategorieRecht dokumentenkategorieRecht = (DokumentenkategorieRecht) theObject;
				handleEMPSObjectListener(dokumentenkategorieRecht.getDokumentenkategorie());
			}
		}

		private void handleEMPSObjectListener(Dokumentenkategorie dokumentenkategorie)
		{
			// Removes the listener together with the category's whole subtree; the next lookup
			// recomputes the rights and registers again.
			if (cache.containsKey(dokumentenkategorie))
			{
				dokumentenkategorie.removeEMPSObjectListener(this);
				cache.remove(dokumentenkategorie);
			}
		}
	}

	/**
	 * Liefert den Cache-Eintrag zur uebergebenen {@link DokumentVersion} oder null, wenn keiner vorhanden ist.
	 */
	public DocumentCacheEntry getDocumentCacheEntry(DokumentVersion dokumentVersion)
	{
		// A null version yields null; otherwise the set is scanned for an entry whose version is
		// equal through ObjectUtils.equals.
		if (dokumentVersion == null)
		{
			return null;
		}

		for (final DocumentCacheEntry cacheInfo : documentCache)
		{
			if (ObjectUtils.equals(cacheInfo.getDokumentVersion(), dokumentVersion))
			{
				return cacheInfo;
			}
		}

		return null;
	}

	/**
	 * Liefert den Cache-Eintrag zum uebergebenen {@link Dokument}.
	 *
	 * Ruft {@link DokumentenManagementClient#getDocumentCacheEntry(DokumentVersion)} mit
	 * {@link Dokument#getLetzteVersion()} auf
	 */
	public DocumentCacheEntry getDocumentCacheEntry(Dokument dokument)
	{
		if (dokument == null)
		{
			return null;
		}

		// Only the document's latest version is looked up, so cached older versions are not found
		// this way.
		return getDocumentCacheEntry(dokument.getLetzteVersion());
	}

	/**
	 * Gibt an, ob das uebergebene {@link DokumentVersion} gecached ist.
	 */
	public boolean isDocumentCached(DokumentVersion dokumentVersion)
	{
		if (dokumentVersion == null)
		{
			return false;
		}

		// Cached means an entry exists; whether its download has finished is not checked here.
		return getDocumentCacheEntry(dokumentVersion) != null;
	}

	/**
	 * Gibt an, ob das uebergebene {@link Dokument} gecached ist.
	 *
	 * Ruft {@link DokumentenManagementClient#isDocumentCached(DokumentVersion)} mit
	 * {@link Dokument#getLetzteVersion()} auf
	 */
	public boolean isDocumentCached(Dokument dokument)
	{
		if (dokument == null)
		{
			return false;
		}
		// Checks only the latest version.
		return isDocumentCached(dokument.getLetzteVersion());
	}

	/**
	 * Versucht, das uebergebene {@link DokumentVersion} zu cachen.
	 */
	public synchronized void cacheDocument(DokumentVersion dokumentVersion)
	{
		// Synchronized on the client so two threads cannot add two entries for one version.
		if (dokumentVersion == null)
		{
			return;
		}

		DocumentCacheEntry documentCacheEntry = getDocumentCacheEntry(dokumentVersion);

		if (documentCacheEntry == null)
		{
			// An entry is created and stored once per version; later calls reuse it.
			documentCacheEntry = new DocumentCacheEntry(DokumentenManagementRichClient.getInstance(launcher), dokumentVersion);
			documentCache.add(documentCacheEntry);
		}

		// download is called on every call, including for an entry that already existed.
		documentCacheEntry.download();
	}

	/**
	 * Versucht, das uebergebene {@link Dokument} zu cachen.
	 *
	 * Ruft {@link DokumentenManagementClient#cacheDocument(DokumentVersion)} mit
	 * {@link Dokument#getLetzteVersion()} auf
	 */
	public synchronized void cacheDocument(Dokument dokument)
	{
		if (dokument == null)
		{
			return;
		}
		// The latest version is cached; the nested synchronized call is reentrant on the same
		// lock.
		cacheDocument(dokument.getLetzteVersion());
	}
}
