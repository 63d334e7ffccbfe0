package de.belnevex.emps.base.util.office;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComFailException;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.util.AscSimpleDateFormat;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorBeruflicherLebenslauf;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Lebenslauf;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.VorlagenBezeichner;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.emps.server.dataModel.XSkillsPerson;
import de.belnevex.emps.server.dataModel.XSkillsPersonRating;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enthält Funktionen für MSWord
 *
 */
public class MSWord {
	private static final Logger log = LoggerFactory.getLogger(MSWord.class);
	/**
	 * These are the Word constants for a search direction of backward and forward.
	 */
	private static final int wdBackward = -1073741823;
	private static final int wdForward = 1073741823;

	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 2;

	public static final int wdDoNotSaveChanges = 0;
	public static final int wdPromptToSaveChanges = -2;
	public static final int wdSaveChanges = -1;
	private static final int wdNewBlankDocument = 0;
	public static final String patternMonatJahr = "MMM yy";

	enum WdUnits {
		wdCharacter, wdWord, wdSentence, wdParagraph, wdLine, wdStory, wdScreen, wdSection, wdColumn, wdRow, wdWindow, wdCell, wdCharacterFormatting, wdParagraphFormatting, wdTable, wdItem;

		Variant getVariant() {
			// Word's WdUnits values start at 1, so the ordinal is shifted by one. The enum order
			// must not change.
			return new Variant(ordinal() + 1);
		}
	}

	enum WdMovementType {
		wdMove, wdExtend;

		Variant getVariant() {
			// WdMovementType values start at 0 and match the ordinals directly.
			return new Variant(ordinal());
		}
	}

	public static final DateFormat dateFormatMonatJahrDe = new SimpleDateFormat("MMM yy", Locale.GERMANY);
	public static final DateFormat dateFormatMonatJahrEn = new SimpleDateFormat("MMM yy", Locale.ENGLISH);

	private static final int wdWindowStateMaximize = 1;
	private static final int wdWindowStateMinimize = 2;
	boolean isSaveOnExit = true;
	private LauncherInterface launcher;

	// Objekte
	private com.jacob.activeX.ActiveXComponent oWord;
	private com.jacob.activeX.ActiveXComponent oDocument;
	private DataServer dataserver;
	private final Set<String> textmarken = new HashSet<String>();

	// Sprachen
	private final Sprachen spracheDeutsch;
	private final Sprachen spracheEnglisch;

	/**
	 * Öffnet ein bestehendes Worddokument
	 *
	 * @param f
	 * @throws WordException
	 */
	public MSWord(File f) throws WordException {
		try {
			// oWord is always null at this point in a constructor, so Word is always started.
			if (oWord == null) {
				// create Word Component
				oWord = new com.jacob.activeX.ActiveXComponent("Word.Application");
				oWord.setProperty("Visible", new Variant(true));
			}

			Dispatch oDocuments = oWord.getProperty("Documents").toDispatch();

			oDocument = new ActiveXComponent(Dispatch.call(oDocuments, "Open", // OpenDocumentCommand (string Path)
					new Object[] { f.getAbsolutePath(), }).toDispatch());

		} catch (Exception e) {
			throw new WordException("Vorlage ist geöffnet! Anwender hat das schreibgeschützte Öffnen der Vorlage abgebrochen", e);
		}
		// Both fields stay null for this constructor, so the date-format and "dato"/"today"
		// choices in resumee fall to their default branches.
		spracheDeutsch = null;
		spracheEnglisch = null;
	}

	/**
	 * Erstellt ein neues Word-Dokument anhand der Vorlage im Konfigurationsordner
	 *
	 * @param l
	 *            LauncherInterface
	 * @throws WordException
	 */
	public MSWord(LauncherInterface l) throws WordException {
		launcher = l;
		dataserver = launcher.getDataserver();
		try {
			if (oWord == null) {
				// create Word Component
				oWord = new com.jacob.activeX.ActiveXComponent("Word.Application");
				oWord.setProperty("Visible", new Variant(true));
			}

			Dispatch oDocuments = oWord.getProperty("Documents").toDispatch();

			boolean visible = false;
			oDocument = new ActiveXComponent(Dispatch.call(oDocuments, "Add", // Add (Template, NewTemplate, DocumentType, Visible)
					new Object[] { launcher.getConfigOrdnerPfad() + "\\vorlage.dot", // vorlagenpfad
							new Variant(false), // keine neue Vorlage
							new Variant(wdNewBlankDocument), // dokument/vorlage
							new Variant(visible) // Öffnen im Word
					}).getDispatch());

		} catch (Exception e) {
			throw new WordException("Vorlage ist geöffnet! Anwender hat das schreibgeschützte Öffnen der Vorlage abgebrochen", e);
		}
		spracheDeutsch = launcher.getDataserver().getSpracheByIso2("ger");
		spracheEnglisch = launcher.getDataserver().getSpracheByIso2("eng");

	}

	/**
	 * Erstellt ein neues Word-Dokument mit dem übergebenen Text
	 */
	public MSWord(LauncherInterface launcher, String t) throws WordException {
		this.launcher = launcher;
		dataserver = launcher.getDataserver();
		try {
			openWord(false);
			openNew();
			Dispatch range = Dispatch.call(oDocument, "Range", new Object[] { new Variant(0) }).toDispatch();
			// Nun wird der Range-Objekt in einen ActiveXComponent umgewandelt:
			ActiveXComponent activeXComponentRange = new ActiveXComponent(range);
			activeXComponentRange.setProperty("Text", new Variant(t));
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
		spracheDeutsch = launcher.getDataserver().getSpracheByIso2("ger");
		spracheEnglisch = launcher.getDataserver().getSpracheByIso2("eng");
	}

	/**
	 * Erstellt ein Word-Dokument anhand der Dokumentenvorlage
	 *
	 * @param launcher
	 *            LauncherInterface
	 * @throws WordException
	 */
	public MSWord(LauncherInterface launcher, DokumentenVorlage dokumentenVorlage) throws WordException {
		this(launcher, dokumentenVorlage, false);
	}

	/**
	 * Erstellt ein Word-Dokument anhand der Dokumentenvorlage
	 *
	 * @param launcher
	 *            LauncherInterface
	 * @throws WordException
	 */
	public MSWord(LauncherInterface launcher, DokumentenVorlage dokumentenVorlage, boolean visible) throws WordException {

		this.launcher = launcher;
		dataserver = launcher.getDataserver();

		spracheDeutsch = launcher.getDataserver().getSpracheByIso2("ger");
		spracheEnglisch = launcher.getDataserver().getSpracheByIso2("eng");
		try {
			// Nun wird in einem Word-Objekt ein neues Word-Dokument erstellt
			openWord(visible);
			Dispatch oDocuments = oWord.getProperty("Documents").toDispatch();

			// create temp file
			String filename = String.format("vorlage-%s.dot", System.currentTimeMillis());
			File tmpFile = launcher.getTempFile(filename);

			// The template bytes are written to a uniquely named temp file, because Word's Add
			// needs a path.
			BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile));
			os.write(dokumentenVorlage.getDatei());
			os.flush();
			os.close();

			try {
				// nutze add
				Dispatch call = Dispatch.call(oDocuments, "Add", new Object[] { tmpFile.getAbsolutePath(), // vorlagenpfad
						new Variant(false), // keine neue Vorlage
						new Variant(wdNewBlankDocument), // dokument/vorlage
						new Variant(visible) // Öffnen im Word
				}).getDispatch();

				oDocument = new ActiveXComponent(call);
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}

			// A null oDocument means Add failed and the fallback is needed.
			if (oDocument == null) {
				oDocument = new ActiveXComponent(oWord.getProperty("ActiveDocument").toDispatch());
			}

			// Detaching the template cuts the link to the temporary .dot file.
			entferneVorlage();

			// Die Liste der vorhandenen Textmarken
			findeAlleTextmarke();

		} catch (Exception e) {
			throw new WordException("Vorlage ist geöffnet! Anwender hat das schreibgeschützte Öffnen der Vorlage abgebrochen", e);
		}

	}

	public void add(File file) throws WordException {
		try {
			Dispatch oDocuments = oWord.getProperty("Documents").toDispatch();
			Dispatch.call(oDocuments, "Add", new Object[] { file.getAbsolutePath() });

			// Die Liste der vorhandenen Textmarken
			findeAlleTextmarke();
		} catch (Exception e) {
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * Startet Word
	 *
	 * @param visible
	 *            maximiert (true) oder minimiert (false)
	 * @throws WordException
	 */
	public MSWord(boolean visible) throws WordException {
		try {
			// Es wird ein Word Objekt erstellt
			openWord(visible);
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
		spracheDeutsch = null;
		spracheEnglisch = null;
	}

	public void closeWord(int WdSaveOptions) throws WordException {
		try {
			Dispatch.call(oWord, "Quit", new Object[] { WdSaveOptions });
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	public void openNew() throws WordException {
		try {
			// Nun wird in einem Word-Objekt ein neues Word-Dokument erstellt
			Dispatch oDocuments = oWord.getProperty("Documents").toDispatch();
			// "Normal" means the new document is based on Word's default template.
			oDocument = new ActiveXComponent(Dispatch.call(oDocuments, "Add", new Object[] { "Normal", }).toDispatch());
		} catch (Exception e) {
			throw new WordException("Vorlage ist geöffnet! Anwender hat das schreibgeschützte Öffnen der Vorlage abgebrochen", e);
		}
	}

	private void openWord(boolean visible) throws WordException {
		try {
			// es wird ein Word-Objekt erstellt
			oWord = new com.jacob.activeX.ActiveXComponent("Word.Application");
			if (visible) {
				// es wird visible auf true gesetzt dass es im eigenen Fenster angezeigt wird:
				oWord.setProperty("Visible", new Variant(true));
				// Nun wird die Progrmmgröße maximiert:
				oWord.setProperty("WindowState", new Variant(wdWindowStateMaximize));
			} else {
				// The window is still visible when visible is false, only minimised, so Word stays
				// reachable.
				oWord.setProperty("Visible", new Variant(true));
				oWord.setProperty("WindowState", new Variant(wdWindowStateMinimize));
			}
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	public void show() throws WordException {
		try {
			oWord.setProperty("Visible", new Variant(true));
			oWord.setProperty("WindowState", new Variant(wdWindowStateMaximize));
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * Öffnet die Vorlage aus dem Konfigurationsordner
	 *
	 * @throws WordException
	 */
	private void openVorlage() throws WordException {
		try {
			Dispatch oDocuments = oWord.getProperty("Documents").toDispatch();

			// Hier ist eine feste Vorlage angegeben
			@SuppressWarnings("unused")
			Dispatch oDocument = Dispatch.call(oDocuments, "Open", new Object[] { launcher.getAppliPath() + "\\config\\vorlage.dot", }).toDispatch();

		} catch (Exception e) {
			throw new WordException("Vorlage ist geöffnet! Anwender hat das schreibgeschützte Öffnen der Vorlage abgebrochen", e);
		}
	}

	/**
	 * Mit Hilfe dieser Funktion kann man in einem Worddokument eine Tabelle<br>
	 * einfügen. Der Rand kann mit "mitRahmen" eingefügt werden. Der Inhalt<br>
	 * wird in der Variable "inhalt" hinterlegt.
	 *
	 * @param inhalt
	 * @param mitRahmen
	 * @throws WordException
	 */
	public void insertTabelle(List<List<String>> inhalt, boolean mitRahmen) throws WordException {
		if (inhalt != null) {
			int zeilen = inhalt.size();
			if (zeilen > 0) {
				int spalten = inhalt.get(0).size();
				// The column count comes from the first row. Text is typed cell by cell, moving
				// right, so longer rows spill into following cells.
				try {

					Dispatch selection = Dispatch.get(oWord, "Selection").toDispatch();

					// Tabelle einfügen
					Dispatch tabellen = Dispatch.get(oDocument, "Tables").toDispatch();

					Dispatch range = Dispatch.get(selection, "Range").toDispatch();

					if (!mitRahmen) {
						Dispatch.call(tabellen, "Add", new Object[] { range, new Variant(zeilen), new Variant(spalten), new Variant(0), new Variant(0), }).toDispatch();
					} else {
						Dispatch.call(tabellen, "Add", new Object[] { range, new Variant(zeilen), new Variant(spalten), new Variant(1), new Variant(0), }).toDispatch();
					}

					// Inhalt einfügen
					for (List<String> zeile : inhalt) {
						for (String zelle : zeile) {
							// Null cells are written as empty so that MoveRight stays aligned with
							// the table cells.
							if (zelle == null) {
								zelle = "";
							}
							Dispatch.call(selection, "TypeText", new Object[] { zelle });
							Dispatch.call(selection, "MoveRight");
						}
					}
				} catch (RuntimeException e) {
					throw new WordException("Word Fehler", e);
				}
			}
		}
	}

	/**
	 * Ersetzt den suche mit dem ersetzung-String. Wenn das "\\s" im ersetzung-String<br>
	 * gefunden wird, wird eine neue Seite an den Platz eingefügt
	 *
	 * @param suche
	 * @param ersetzung
	 * @throws WordException
	 */
	public void replace(String suche, String ersetzung) throws WordException {
		try {
			// von Document nimm Range von (0 = START)
			Dispatch range = Dispatch.call(oDocument, "Range", new Object[] { new Variant(0) }).toDispatch();

			Variant call = Dispatch.call(range, "Find");
			if (call == null) {
				return;
			}
			Dispatch find = call.toDispatch();

			// String FindText, bool MatchCase, bool MatchWholeWord, bool MatchWildcards, bool
			// MatchSoundsLike, bool MatchAllWordForms, bool Forward, int Wrap, bool Format, string
			// ReplaceWith, int Replace
			try {
				// Execute arguments in order: FindText, MatchCase=false, MatchWholeWord=true,
				// MatchWildcards=false, SoundsLike=false, AllWordForms=false, Forward=true,
				// Wrap=2, Format=false, ReplaceWith, Replace=2. A second Execute with the COM
				// error text as replacement is run if this call throws ComFailException.
				Dispatch.callN(find, "Execute", new Variant[] { new Variant(suche), new Variant(false), new Variant(true), new Variant(false), new Variant(false), new Variant(false), new Variant(true),
						new Variant(2), new Variant(false), new Variant(deleteEscapeSequenzen(ersetzung)), new Variant(2) });
			} catch (ComFailException e) {
				// im Fehlerfall wird die Fehlermeldung als Ersetzung eingesetzt
				Dispatch.callN(find, "Execute", new Variant[] { new Variant(suche), new Variant(false), new Variant(true), new Variant(false), new Variant(false), new Variant(false), new Variant(true),
						new Variant(2), new Variant(false), new Variant(e.getMessage()), new Variant(2) });
			}

			// indexOf must be greater than 0, so a "\\s" at the very start of ersetzung does not
			// trigger a page break. The break is inserted right after the found replacement text;
			// the range is collapsed to its end first, because InsertBreak replaces the range.
			if (ersetzung != null && ersetzung.indexOf("\\s") > 0) {
				Dispatch bereich = Dispatch.call(oDocument, "Range", new Object[] { new Variant(0) }).toDispatch();
				Dispatch bereichFind = Dispatch.call(bereich, "Find").toDispatch();
				boolean gefunden = Dispatch.callN(bereichFind, "Execute", new Variant[] { new Variant(deleteEscapeSequenzen(ersetzung)), new Variant(false), new Variant(true), new Variant(false),
						new Variant(false), new Variant(false), new Variant(true), new Variant(1), new Variant(false) }).toBoolean();
				if (gefunden) {
					// 0 = wdCollapseEnd
					Dispatch.call(bereich, "Collapse", new Object[] { new Variant(0) });
					insertSiteBreak(bereich);
				}
			}
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * entfernt alle \\s und ersetzt die \\t mit dem Tab-Zeichen
	 *
	 * @param text
	 *            Der Text der übergeben wurde.
	 * @return der bereinigte Text oder null, wenn text null ist
	 */
	public String deleteEscapeSequenzen(String text) throws WordException {
		if (text != null) {
			String temp = text;
			// The regex "\\\\s" matches the literal two characters backslash and s; these markers
			// are removed before the text goes to Word.
			temp = temp.replaceAll("\\\\s", "");
			temp = temp.replaceAll("\\\\t", "\t");
			return temp;
		}
		return null;
	}

	/**
	 * Öffnet den Druckdialog
	 *
	 * @throws WordException
	 */
	public void openDruckDialog() throws WordException {
		// The number 88 is used as the dialog index, which the variable name identifies as the
		// print dialog.
		int wdDialogFilePrint = 88;
		try {
			Dispatch.call(Dispatch.call(Dispatch.call(oWord, "Dialogs").toDispatch(), 0, // Call(ByVal dlog
					// As Dialog)
					// 0 -> get Item (Index,
					// [Default])!
					new Object[] { wdDialogFilePrint } // Index: Name oder Nummer
					).toDispatch(), "Show"); // No Parameter
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * Speichert das Dokument
	 */
	public void saveDokument() throws WordException {
		try {
			Dispatch oDocuments = oWord.getProperty("Documents").toDispatch();
			// Save is called on the Documents collection, so it applies to every open document.
			Dispatch.call(oDocuments, "Save").toDispatch();
		} catch (Exception e) {
			throw new WordException("Fehler beim Speichern der Worddatei", e);
		}
	}

	/**
	 * Speichert das Dokument
	 *
	 * @param name
	 *            Der Dateiname
	 */
	public void saveDokument(String name) throws WordException {
		try {
			if (oDocument == null) {
				oDocument = new ActiveXComponent(oWord.getProperty("ActiveDocument").toDispatch());
			}
			Dispatch.call(oDocument, "SaveAs", new Object[] { name });
		} catch (Exception e) {
			throw new WordException("Fehler beim Speichern der Worddatei", e);
		}
	}

	/**
	 * Füllt eine oder mehrerer Textmarken der Word Vorlage mit einem Text
	 *
	 * @param bookMarkKey
	 *            Name der Textmarke<br>
	 * @param text
	 *            der Text, welcher an der Textmarke pos gesetzt werden soll
	 */
	public void fuelleTextMarken(String bookMarkKey, String text) throws WordException {

		// Null or empty text leaves the bookmark and its original content in place;
		// deleteAllBookMarks later removes the leftovers.
		if (text != null && !text.equals("")) {
			// Bookmark names cannot contain spaces, so spaces are stored as underscores.
			// findeAlleTextmarke reverses this.
			bookMarkKey = bookMarkKey.replace(" ", "_");
			try {
				if (oDocument == null) {
					oDocument = new ActiveXComponent(oWord.getProperty("ActiveDocument").toDispatch());
				}

				Dispatch bookMarks = ActiveXComponent.call(oDocument, "Bookmarks").toDispatch();
				boolean bookMarkExist = Dispatch.call(bookMarks, "Exists", new Object[] { bookMarkKey }).getBoolean();
				if (bookMarkExist) {
					Dispatch bookmark = Dispatch.call(bookMarks, "Item", new Object[] { bookMarkKey }).toDispatch();

					Dispatch range = Dispatch.call(bookmark, "Range").toDispatch();

					Dispatch.put(range, "Text", text);
				}
			} catch (RuntimeException e) {
				throw new WordException("Word Fehler", e);
			}
		}
	}

	/**
	 * <b>Selektiert / Markiert</b> im Word-Dokument einen Textbereich, welcher durch eine vorab definierte Textmarke gesetzt ist.
	 *
	 * @param bookMarkKey
	 *            String: Name der Textmarke<br>
	 * @throws WordException
	 */
	public void selektiereTextMarke(String bookMarkKey) throws WordException {
		bookMarkKey = bookMarkKey.replace(" ", "_");
		try {
			if (oDocument == null) {
				oDocument = new ActiveXComponent(oWord.getProperty("ActiveDocument").toDispatch());
			}

			Dispatch bookMarks = ActiveXComponent.call(oDocument, "Bookmarks").toDispatch();
			boolean bookMarkExist = Dispatch.call(bookMarks, "Exists", new Object[] { bookMarkKey }).getBoolean();
			if (bookMarkExist) {
				Dispatch bookmark = Dispatch.call(bookMarks, "Item", new Object[] { bookMarkKey }).toDispatch();
				Dispatch range = Dispatch.call(bookmark, "Range").toDispatch();

				// Range selektieren
				Dispatch.call(range, "Select");
			}
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * Füllt eine Textmarke der geöffneten Word Vorlage mit einem angegebenen Bild
	 *
	 * @param bookMarkKey
	 *            Name der Textmarke<br>
	 * @param pictureFile
	 *            Das in die Textmarke einzufügende Bild-File
	 */
	public void fuelleTextMarke(String bookMarkKey, File pictureFile) throws WordException {
		bookMarkKey = bookMarkKey.replace(" ", "_");
		try {
			if (oDocument == null) {
				oDocument = new ActiveXComponent(oWord.getProperty("ActiveDocument").toDispatch());
			}

			Dispatch bookMarks = ActiveXComponent.call(oDocument, "Bookmarks").toDispatch();
			boolean bookMarkExist = Dispatch.call(bookMarks, "Exists", new Object[] { bookMarkKey }).getBoolean();
			if (bookMarkExist) {
				Dispatch bookmark = Dispatch.call(bookMarks, "Item", new Object[] { bookMarkKey }).toDispatch();
				Dispatch range = Dispatch.call(bookmark, "Range").toDispatch();

				/*
				 * Wir holen uns alle Shapes des Dokumentes um über den Alternativtext zu prüfen, ob es das Bild ist
				 */
				Float hoehe = null;
				Float breite = null;
				Dispatch allInlineShapes = Dispatch.call(oDocument, "Shapes").toDispatch();
				int count = Dispatch.get(allInlineShapes, "Count").getInt();
				// Word collections start at index 1. If several shapes have "bild" in their
				// alternative text, the size of the last one is used.
				for (int i = 1; i <= count; i++) {
					Dispatch shape = Dispatch.call(allInlineShapes, "Item", new Object[] { i }).toDispatch();

					String alternativeText = Dispatch.get(shape, "AlternativeText").getString();
					if (alternativeText.toLowerCase().contains("bild")) {
						hoehe = Dispatch.get(shape, "Height").getFloat();
						breite = Dispatch.get(shape, "Width").getFloat();
					}
				}

				Dispatch.put(range, "Text", "");

				if (pictureFile != null) {

					Dispatch inlineShapes = Dispatch.call(range, "InlineShapes").toDispatch();

					// AddPicture(FileName, LinkToFile=false, SaveWithDocument=true, Range). The
					// picture is embedded, not linked.
					Dispatch inlineShape = Dispatch.call(inlineShapes, "AddPicture", new Object[] { pictureFile.getCanonicalPath(), Boolean.FALSE, Boolean.TRUE, range }).toDispatch();

					// ich hole mir die Größe des Bild Platzhalters
					// und mache die passenden Berechnungen, wenn sie gefunden wurde
					if (hoehe != null && breite != null) {
						float height = Dispatch.get(inlineShape, "Height").getFloat();
						float width = Dispatch.get(inlineShape, "Width").getFloat();

						// Scales uniformly to fit the placeholder. Example: placeholder 100x80,
						// picture 200x100 gives factors 0.5 and 0.8; min 0.5 makes it 100x50.
						double hoehenFaktor = hoehe / height;
						double breitenFaktor = breite / width;

						double faktor = Math.min(hoehenFaktor, breitenFaktor);

						Dispatch.put(inlineShape, "Height", height * faktor);
						Dispatch.put(inlineShape, "Width", width * faktor);
					}
				}
			}

		} catch (RuntimeException e) {
			log.error("Caught Exception", e);
			throw new WordException("Word Fehler", e);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Sucht den suche-String und entfernt eine Zeile
	 *
	 * @param suche
	 *            String: String nach der gesucht wird
	 * @param ersetzung
	 *            String: String welches an die Stelle gesetzt wird
	 * @throws WordException
	 */
	public void replaceAnsDeleteLeerzeile(String suche, String ersetzung) throws WordException {
		try {
			// von Document die Range, zum suchen und ersetzen
			ActiveXComponent range = new ActiveXComponent(Dispatch.call(oDocument, "Range", new Object[] { new Variant(0) }).toDispatch());

			// Hole den Parameter "Find" aus der Range
			Variant call = Dispatch.call(range, "Find");
			// Wenn es nicht vorhanden ist brich den Vorgang ab
			if (call == null) {
				return;
			}
			// Ansonsten erstelle einen neuen Dispatch mit diesem Parameter
			Dispatch find = call.toDispatch();

			// Nun führe das Suchen und ersetzen durch
			boolean ersetzt = Dispatch.callN(find, "Execute", new Variant[] { new Variant(suche), new Variant(false), new Variant(true), new Variant(false), new Variant(false),
					new Variant(false), new Variant(true), new Variant(1), new Variant(false), new Variant(ersetzung), new Variant(1) }).getBoolean();

			// das vorhandene Range wird nun um einen Paragraphen erweitert
			Dispatch.call(range, "Expand", new Object[] { WdUnits.wdParagraph.getVariant() });

			// gebe nun den aktuelle Text aus
			String text = Dispatch.call(range, "Text").toString();

			// und entferne die Leerzeichen
			text = text.trim();
			// A "%x-bezeichner%" search becomes "%x%" so the recursive call below, and the
			// comparison on the next check, look for the placeholder itself. The suffix removal
			// only takes effect on the first call, since the changed string no longer ends in
			// "-bezeichner%".
			if (suche.endsWith("-bezeichner%")) {
				suche = suche.substring(0, suche.length() - "-bezeichner%".length()) + "%";
			}

			// hat der Text keine Länge oder ist gleich dem Suchtext und wurde ersetzt
			if ((text.length() == 0 || text.equalsIgnoreCase(suche)) && ersetzt) {
				// löscht ein Zeichen aus dem Paragraphen und sucht erneut
				Dispatch.call(range, "Delete", new Object[] { WdUnits.wdCharacter.getVariant(), new Variant(1) });
				replaceAnsDeleteLeerzeile(suche, ersetzung);
			}
		} catch (RuntimeException e) {
			log.info("{}:{}", suche, ersetzung);
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * Löscht alle Tabellen im Dokument
	 *
	 * @throws WordException
	 */
	public void deleteAllTables() throws WordException {

		try {
			if (oDocument == null) {
				oDocument = new ActiveXComponent(Dispatch.get(oWord, "ActiveDocument").toDispatch());
			}
			Dispatch tabellen = Dispatch.get(oDocument, "Tables").toDispatch();
			int anzahl = Dispatch.get(tabellen, "Count").toInt();

			// rückwärts, da sich die Indizes nach jedem Löschen verschieben
			for (int i = anzahl; i >= 1; i--) {
				Dispatch table = Dispatch.call(tabellen, "Item", new Object[] { new Variant(i) }).toDispatch();
				Dispatch.call(table, "Delete");

			}
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * Fügt an der Range einen Seiten umbruch ein
	 *
	 * @param range
	 * @throws WordException
	 */
	public void insertSiteBreak(Dispatch range) throws WordException {
		try {
			// 7 is passed as the break type to InsertBreak; the method doc describes it as a page
			// break.
			Dispatch.call(range, "InsertBreak", new Object[] { new Variant(7) });
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * Erstellt für die übergebene Person ein Resume anhand der übergebenen Vorlage
	 *
	 * @param bearbeiter
	 *            Der eingeloggte Benutzer als Person
	 * @param person
	 *            Person, für die ein Resume geschrieben werden soll
	 * @param dokumentenVorlage
	 *            Welche Vorlage soll verwendet werden
	 * @return die Objekte, die nicht eingefügt werden konnten, oder null
	 * @throws WordException
	 */
	public Set<PersistentEMPSObject> resumee(Person bearbeiter, Person person, DokumentenVorlage dokumentenVorlage) throws WordException {
		Set<PersistentEMPSObject> ret = new HashSet<PersistentEMPSObject>();
		// Vorlagenstruktur erzeugen und welche Sprache soll die Vorlage haben
		VorlagenStruktur vs = dokumentenVorlage.getVorlagenStruktur();
		Sprachen sprache = dokumentenVorlage.getSprache();
		// Wir holen uns die Konstanten der Vorlage
		HashMap<String, String> hm = vs.getReplacements(bearbeiter, person, sprache);
		try {
			Collection<VorlagenBezeichner> alleBezeichner = dataserver.getAllVorlagenBezeichner();
			HashMap<String, String> bezeichnerFreierText = new HashMap<String, String>();
			for (VorlagenBezeichner bezeichner : alleBezeichner) {

				FreieTexte frtext = bezeichner.getFreierTexte(sprache);
				String name = bezeichner.getName();
				if (frtext != null) {
					bezeichnerFreierText.put(name.toLowerCase(), frtext.getName());
				} else {
					bezeichnerFreierText.put(name.toLowerCase(), "");
				}
			}

			// Aus dem Store wird geholt welche anedrungen erstellt werden müssen, welcher Text eingesetzt wird und so weiter...
			Set<String> keySet = hm.keySet();
			for (String key : keySet) {
				// Wir lesen die Konstante aus dem Stream...
				String value = hm.get(key);
				// Turns "%name%" into "%name-bezeichner%" by dropping the trailing '%'; a key
				// shorter than one character would throw.
				String bezeichner = key.substring(0, key.length() - 1);
				bezeichner += "-bezeichner%";
				if (value != null) {
					// The six list-type keys are skipped here because they are filled separately
					// below from Lebenslauf and skill data.
					if (!key.equalsIgnoreCase("%qualifikationen%") && !key.equalsIgnoreCase("%schule%") && !key.equalsIgnoreCase("%ausbildung%") && !key.equalsIgnoreCase("%studium%")
							&& !key.equalsIgnoreCase("%taetigkeiten%") && !key.equalsIgnoreCase("%schwerpunkte%")) {

						replace(key, value);
						fuelleTextmarkeAusMap(hm, key);
						// The label map is keyed by lower-case names, so an upper-case placeholder
						// key finds no label and replace gets null as the replacement.
						replace(bezeichner, bezeichnerFreierText.get(bezeichner));
						bezeichnerFreierText.remove(bezeichner);

					}
				} else {
					if (!key.equalsIgnoreCase("%qualifikationen%") && !key.equalsIgnoreCase("%schule%") && !key.equalsIgnoreCase("%ausbildung%") && !key.equalsIgnoreCase("%studium%")
							&& !key.equalsIgnoreCase("%taetigkeiten%") && !key.equalsIgnoreCase("%schwerpunkte%")) {

						// The label line is removed before the placeholder, since
						// replaceAnsDeleteLeerzeile deletes the paragraph only when it is
						// otherwise empty.
						replaceAnsDeleteLeerzeile(bezeichner, "");
						// Suche den String und ersetze ihn mit nichts (="");
						replace(key, "");
						fuelleTextmarkeAusMap(hm, key);
						bezeichnerFreierText.remove(bezeichner);

					}
				}
			}

			/*
			 * Wir holen das PrivatePic, Profilbild, aus der Datenbank und speichern es in einem tempoeraeren File um es
			 * weiterverarbeiten zu koennen
			 */

			byte[] pic = person.getPrivatePic();
			File file = null;
			if (pic != null) {
				file = launcher.getTempFile("Bild" + person.getId() + ".png");
				InputStream is = new ByteArrayInputStream(pic);

				try {
					BufferedImage picture = ImageIO.read(is);
					Iterator<ImageReader> readers = ImageIO.getImageReadersBySuffix("png");
					// next() throws NoSuchElementException if no PNG writer is registered; that is
					// a RuntimeException and becomes a WordException.
					ImageReader reader = readers.next();
					ImageIO.write(picture, reader.getFormatName(), file);
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}
			// Called even when there is no picture; with a null file the bookmark text is cleared
			// and no image is inserted.
			fuelleTextMarke("bild", file);

			List<Lebenslauf> schule = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.SCHULE);

			String strSchule = "";

			// Only the first text matching the document language is used per entry. Entries are
			// joined with a tab, and descriptions are indented with tabs after each newline.
			for (Lebenslauf element : schule) {
				List<FreieTexte> freieTexte = (List) element.getFreieTexte();
				for (FreieTexte ft : freieTexte) {
					if (ft.getSprache().equals(sprache)) {

						if (strSchule.length() > 0) {
							strSchule += "\t";
						}

						if (ft.getName() != null) {
							strSchule += ft.getName().replace("\n", "\t") + "\n";
						}

						if (ft.getBeschreibung() != null && !ft.getBeschreibung().equals("")) {
							strSchule += (ft.getName() != null ? "\t" : "") + StringUtils.entferneHTML(ft.getBeschreibung()).replace("\n", "\n\t") + "\n\n";
						}

						break;
					}
				}
			}

			strSchule = StringUtils.entferneAllLastChar(strSchule, '\n');

			String schuleBezeichner = "%schule-bezeichner%";

			fuelleTextMarken("schule", strSchule);

			if (strSchule.length() == 0) {
				replaceAnsDeleteLeerzeile(schuleBezeichner, "");
			} else {
				replace(schuleBezeichner, bezeichnerFreierText.get(schuleBezeichner));
			}
			bezeichnerFreierText.remove(schuleBezeichner);

			List<Lebenslauf> ausbildung = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.AUSBILDUNG);

			String strAusbildung = "";

			for (Lebenslauf element : ausbildung) {
				List<FreieTexte> freieTexte = (List) element.getFreieTexte();
				for (FreieTexte ft : freieTexte) {
					if (ft.getSprache().equals(sprache)) {

						if (strAusbildung.length() > 0) {
							strAusbildung += "\t";
						}

						if (ft.getName() != null) {
							strAusbildung += ft.getName().replace("\n", "\t") + "\n";
						}

						if (ft.getBeschreibung() != null && !ft.getBeschreibung().equals("")) {
							strAusbildung += ((ft.getName() != null) ? "\t" : "") + StringUtils.entferneHTML(ft.getBeschreibung()).replace("\n", "\n\t") + "\n\n";
						}

						break;
					}
				}
			}

			strAusbildung = StringUtils.entferneAllLastChar(strAusbildung, '\n');

			String ausbildungBezeichner = "%ausbildung-bezeichner%";

			fuelleTextMarken("ausbildung", strAusbildung);

			if (strAusbildung.length() == 0) {
				replaceAnsDeleteLeerzeile(ausbildungBezeichner, "");
			} else {
				replace(ausbildungBezeichner, bezeichnerFreierText.get(ausbildungBezeichner));
			}
			bezeichnerFreierText.remove(ausbildungBezeichner);

			List<Lebenslauf> studium = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.STUDIUM);

			String strStudium = "";

			for (Lebenslauf element : studium) {

				List<FreieTexte> freieTexte = (List) element.getFreieTexte();
				for (FreieTexte ft : freieTexte) {
					if (ft.getSprache().equals(sprache)) {

						if (strStudium.length() > 0) {
							strStudium += "\t";
						}

						if (ft.getName() != null) {
							strStudium += ft.getName().replace("\n", "\t") + "\n";
						}

						if (ft.getBeschreibung() != null && !ft.getBeschreibung().equals("")) {
							strStudium += ((ft.getName() != null) ? "\t" : "") + StringUtils.entferneHTML(ft.getBeschreibung()).replace("\n", "\n\t") + "\n\n";
						}

						break;
					}
				}
			}

			strStudium = (StringUtils.entferneAllLastChar(strStudium, '\n'));

			fuelleTextMarken("studium", strStudium);
			String studiumBezeichner = "%studium-bezeichner%";
			if (strStudium.length() == 0) {
				replaceAnsDeleteLeerzeile(studiumBezeichner, "");
			} else {
				replace(studiumBezeichner, bezeichnerFreierText.get(studiumBezeichner));
			}
			bezeichnerFreierText.remove(studiumBezeichner);

			Set<PersistentEMPSObject> problemObjecteFillQualifikationOrderByKlassen = fillQualifikationOrderByKlassen(person, sprache, bezeichnerFreierText);

			if (problemObjecteFillQualifikationOrderByKlassen != null) {
				ret.addAll(problemObjecteFillQualifikationOrderByKlassen);
			}

			String profil = hm.get("%schwerpunkte%");
			if (profil != null) {
				profil = profil.replace("\n", "\n\t").replace("\r", "\n\t");
			}

			fuelleTextMarken("schwerpunkte", profil);
			String profilBezeichner = "%schwerpunkte-bezeichner%";
			if (profil == null || profil.length() == 0) {

				replaceAnsDeleteLeerzeile(profilBezeichner, "");
			} else {
				replace(profilBezeichner, bezeichnerFreierText.get(profilBezeichner));
			}
			bezeichnerFreierText.remove(profilBezeichner);

			List<Lebenslauf> lebenslauf = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.TAETIGKEIT);

			Collections.sort(lebenslauf, new ComparatorBeruflicherLebenslauf());

			// Datumsformat passend zur Sprache der Vorlage
			DateFormat dateFormatMonatJahr = null;

			// A language with a known ISO 639-1 code gets a locale-specific format. The German and
			// English constants only apply when getIso1 is not in the JDK list.
			List<String> iSOLanguages = Arrays.asList(Locale.getISOLanguages());
			if (iSOLanguages.contains(sprache.getIso1())) {
				Locale locale = new Locale(sprache.getIso1());
				dateFormatMonatJahr = new AscSimpleDateFormat(patternMonatJahr, locale);
			} else if (sprache.equals(spracheDeutsch)) {
				dateFormatMonatJahr = dateFormatMonatJahrDe;
			} else if (sprache.equals(spracheEnglisch)) {
				dateFormatMonatJahr = dateFormatMonatJahrEn;
			} else {
				dateFormatMonatJahr = dateFormatMonatJahrEn;
			}

			String str = "";
			Map<Integer, Integer> fettText = new HashMap<Integer, Integer>();
			for (Lebenslauf element : lebenslauf) {
				String name = "";
				String beschreibung = null;
				List<FreieTexte> freieTexte = (List) element.getFreieTexte();
				for (FreieTexte ft : freieTexte) {
					if (ft.getSprache().equals(sprache)) {
						if (ft.getName() != null) {
							name = ft.getName().replace("\n", "").replace("\r", "") + "\n";
						}
						String beschreibung2 = ft.getBeschreibung();
						if (beschreibung2 != null && !beschreibung2.equals("")) {
							String string = StringUtils.entferneHTML(beschreibung2).replace("\n", "\n\t").replace("\r", "\n\t");
							beschreibung = "\t" + string + "\n";
						}
						break;
					}
				}
				// Entries without a name in the document language are skipped entirely, including
				// their dates.
				if (name == null || name.equals("")) {
					continue;
				}
				if (element.getVonBisText() == null) {
					DateUtil von = element.getVon();
					if (von != null) {
						str += dateFormatMonatJahr.format(von);
					}
					if (von != null || element.getBis() != null) {
						str += " - ";
					}
					if (element.getBis() != null) {
						str += dateFormatMonatJahr.format(element.getBis());
					} else if (von != null) {
						// Open-ended periods get "dato" or "today" only for German or English.
						// Other languages end with a bare " - ".
						if (sprache.equals(spracheDeutsch)) {
							str += "dato";
						} else if (sprache.equals(spracheEnglisch)) {
							str += "today";
						} else {
							str += "";
						}
					}
				} else {
					str += element.getVonBisText();
				}

				str += "\t";

				// Records the bold span for this entry's name as [start, end) offsets into str.
				// Example: if str is "Jan 20 - dato\t" (14 chars) and name is "Projekt\n" (8
				// chars), the entry is 14 -> 22. The offsets are only valid relative to the
				// bookmark start, so they are shifted by textmarkenPosition before bolding.
				fettText.put(str.length(), str.length() + name.length());

				str += name;

				if (beschreibung != null) {
					str += beschreibung;
				}
				str += "\n";
			}

			// Trailing newlines are stripped so the bookmark text does not end in empty
			// paragraphs. An empty str stays empty, and the else branch below relies on that.
			while (!str.isEmpty() && str.charAt(str.length() - 1) == '\n') {
				str = str.substring(0, str.length() - 1);
			}

			// The bookmark start must be read before fuelleTextMarken writes the text, because the
			// bold offsets in fettText are relative to that start.
			Integer textmarkenPosition = getTextmarkenPosition("taetigkeiten");

			fuelleTextMarken("taetigkeiten", str);

			// If the bookmark is absent no bolding happens, but the text is still passed to
			// fuelleTextMarken, which also ignores missing bookmarks.
			if (textmarkenPosition != null) {
				Set<Integer> startPositionenNamen = fettText.keySet();
				for (Integer startPosition : startPositionenNamen) {
					int endPosition = fettText.get(startPosition);
					textFett(startPosition + textmarkenPosition, endPosition + textmarkenPosition);
				}
			}

			String taetigkeitenBezeichner = "%von-bis-bezeichner%";

			// str is never null here; the empty case removes the heading line and deletes every
			// table in the document, not only the one for this section.
			if (str == null || str.equals("")) {
				replaceAnsDeleteLeerzeile(taetigkeitenBezeichner, "");
				// Alle Tabellen im Dokument löschen
				deleteAllTables();
			} else {
				replace(taetigkeitenBezeichner, bezeichnerFreierText.get(taetigkeitenBezeichner));
			}
			bezeichnerFreierText.remove(taetigkeitenBezeichner);

			// Setze alle Textmarken frei
			deleteAllBookMarks();

			// -Bezeichner aus dem Text entfernen
			deleteAllBezeichner();

		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}

		// Same convention as fillQualifikationOrderByKlassen: null means nothing failed to insert.
		if (ret.isEmpty()) {
			return null;
		}

		return ret;
	}

	/**
	 * Entfernt die geöffnete Vorlage
	 */
	public void entferneVorlage() {
		if (oDocument == null) {
			oDocument = new ActiveXComponent(oWord.getProperty("ActiveDocument").toDispatch());
		}

		// Wir holen die Vorlage aus dem Dokument
		Variant variantAttachedTemplate = oDocument.getProperty("AttachedTemplate");
		// Die Vorlage wird in ein Dispatch Objekt umgewandelt.
		Dispatch dispatchAttachedTemplateDispatch = variantAttachedTemplate.toDispatch();
		ActiveXComponent activeXComponentAttachedTemplateDispatch = new ActiveXComponent(dispatchAttachedTemplateDispatch);
		// Der Name der Vorlage wird geholt
		Variant variantName = activeXComponentAttachedTemplateDispatch.getProperty("Name");

		// The value is read and discarded; only the property access remains.
		variantName.toString();

		// Die Vorlage wird vom Dokument gelöst
		oDocument.setProperty("AttachedTemplate", "");
	}

	/**
	 * Füllt eine Textmarke mit dem Wert des angegebenen Konstanten aus der Map
	 *
	 * @param hm
	 *            HashMap<String,String>
	 * @param constante
	 *            String
	 * @throws WordException
	 */
	private void fuelleTextmarkeAusMap(HashMap<String, String> hm, String constante) throws WordException {
		String key = constante.substring(1, constante.length() - 1);// Wort zwischen % und % ausschneiden
		String text = hm.get(constante);
		fuelleTextMarken(key, text);

		// Fills the numbered bookmarks key_1 to key_9 as well, so one value can appear several
		// times. Word bookmark names must be unique, which is why the suffixes are needed.
		for (int i = 1; i <= 9; i++) {
			String keyTmp = key + "_" + i;
			fuelleTextMarken(keyTmp, text);
		}
	}

	/**
	 * Durchsucht das WordDokument und fügt alle Textmarken in eine Liste ein
	 */
	private void findeAlleTextmarke() {
		if (oDocument == null) {
			oDocument = new ActiveXComponent(oWord.getProperty("ActiveDocument").toDispatch());
		}

		Dispatch allbookMarks = ActiveXComponent.call(oDocument, "Bookmarks").toDispatch();
		int anzahl = Dispatch.get(allbookMarks, "Count").toInt();

		for (int i = 1; i <= anzahl; i++) {
			try {
				Dispatch bookmark = Dispatch.call(allbookMarks, "Item", new Object[] { i }).toDispatch();
				String name = Dispatch.get(bookmark, "Name").toString();
				// Names are kept with spaces; users convert back to underscores before Bookmarks
				// lookups.
				name = name.replace("_", " ");
				textmarken.add(name);// Hinzufügen zur Textmarken-Liste im Objekt MSWord
			} catch (com.jacob.com.ComFailException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Sucht anhand der übergebenen Textmarken, zu welchen Oberkategorien Skills vorhanden sind. Ordnet die Skills der Person den
	 * Oberkategorien zu und fügt sie in das Dokument ein.
	 *
	 * @param person
	 *            Die Person deren Skills überprüft werden sollen
	 * @param sprache
	 *            Die Sprache des Dokuments
	 * @param bezeichnerFreierText
	 *            Bezeichner der Textmarken
	 */
	public Set<PersistentEMPSObject> fillQualifikationOrderByKlassen(Person person, Sprachen sprache, HashMap<String, String> bezeichnerFreierText) throws WordException {
		Set<PersistentEMPSObject> ret = new HashSet<PersistentEMPSObject>();

		// Füllt die Skills mit den Textmarken
		Map<Skills, List<Skills>> skillKategorienInDokument = new HashMap<Skills, List<Skills>>();
		for (String textmarke : textmarken) {
			String skillName = textmarke.replace("_", " ");
			List<Skills> searchSkills = dataserver.searchSkills(skillName, sprache);
			for (Skills skill : searchSkills) {
				String name = skill.getNameOfFreiTexteObject(sprache);
				// Only skills whose name equals the bookmark name, ignoring case, and which have
				// children become categories. The map value starts as null and becomes a list once
				// the first child skill of the person is assigned.
				if (textmarke.toLowerCase().equals(name.toLowerCase()) && skill.getChildren().size() > 0) {
					skillKategorienInDokument.put(skill, null);
				}
			}
		}

		// Ordnet die Skills den Oberskills zu
		List<Skills> rest = new LinkedList<Skills>();
		for (XSkillsPerson skillsPerson : person.getSkills()) {
			Skills skill = skillsPerson.getSkills();
			Skills parent = skill.getParent();
			// Skills whose parent is not a document category end up in rest and are written to the
			// "qualifikationen" bookmark, grouped by parent.
			if (skillKategorienInDokument.containsKey(parent)) {
				List<Skills> list = skillKategorienInDokument.get(parent);
				if (list == null) {
					list = new LinkedList<Skills>();
				}
				list.add(skill);
				skillKategorienInDokument.put(parent, list);
			} else {
				rest.add(skill);
			}
		}

		// Ordnet die Skills, welche Subskills in den Textmarken haben, zu
		Rating keineBewertung = dataserver.getObjectsByJavaConstant(Rating.class, Rating.NO_RATING);
		for (Skills skillKategorie : skillKategorienInDokument.keySet()) {
			List<String> texte = new LinkedList<String>();
			List<Skills> list = skillKategorienInDokument.get(skillKategorie);
			if (list != null) {
				for (Skills skills : list) {

					String string = skills.getNameOfFreiTexteObject(sprache);

					// skills has already been dereferenced on the previous line, so only a null
					// name actually reaches this branch. Such skills are reported back to the
					// caller in ret.
					if (skills == null || string == null) {
						log.info("{} {}", new Throwable().getStackTrace()[0], skills);
						ret.add(skills);
						continue;
					} else {
						Skills parent = skills.getParent();
						String parentName = parent.getNameOfFreiTexteObject(spracheDeutsch);
						// Ratings are only appended for children of the category whose German name
						// is exactly "Sprachliche Kompetenz". All other skills contribute their
						// plain name.
						if (parentName == null || !parentName.equals("Sprachliche Kompetenz")) {
							texte.add(string);
							continue;
						}
					}

					// Nur wenn sich der SkillsVaterKnoten auf "Sprachliche Kompetenz"
					// bezieht, enthält dieser Knoten Bewertungen. D.h. es muss das
					// aktuellste Rating gesucht werden.
					List<XSkillsPersonRating> xSkillsPersonRatings = person.getSkillValuations(skills);
					if (xSkillsPersonRatings == null || xSkillsPersonRatings.isEmpty()) {
						texte.add(string);
						continue;
					}

					DateUtil lastDatum = null;
					Rating lastRating = null;
					for (XSkillsPersonRating xSkillsPersonRating : xSkillsPersonRatings) {
						Rating ratingTmp = xSkillsPersonRating.getRating();
						if (ratingTmp == null || ratingTmp.equals(keineBewertung)) {
							continue;
						}
						DateUtil enforce = xSkillsPersonRating.getSkillsvaluation().getEnforce();
						// Keeps the rating with the latest enforce date, skipping null ratings and
						// the NO_RATING constant. If two dates are equal, the first one found
						// wins, because after() is strict.
						if (lastDatum == null || enforce.after(lastDatum)) {
							lastDatum = enforce;
							lastRating = ratingTmp;
						}
					}

					if (lastRating != null) {
						FreieTexte sprachenbewertung = lastRating.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.SPRACHEN_BEWERTUNG);
						string = string + " (" + sprachenbewertung + ")";
						texte.add(string);
						continue;
					} else {
						texte.add(string);
						continue;
					}
				}
				Collections.sort(texte);
				String text = "";
				for (String string : texte) {
					text += string + ", ";
				}
				if (!text.isEmpty()) {
					text = text.substring(0, text.length() - ", ".length());
				}
				fuelleTextMarken(skillKategorie.getNameOfFreiTexteObject(sprache), text);
				replace("%" + skillKategorie.getNameOfFreiTexteObject(spracheDeutsch) + "-Bezeichner%", bezeichnerFreierText.get("%" + skillKategorie.getNameOfFreiTexteObject(spracheDeutsch).toLowerCase() + "-bezeichner%"));
			}
		}

		// Wenn restliche Skills vorhanden sind, werden diese ebenfalls in dem "Qualifikation" Feld hinterlegt
		if (rest != null && rest.size() > 0) {
			// Both map and sets are sorted with ComparatorPersistentEMPSObject, so skills that
			// compare equal under it collapse to one entry. Skills without a parent act as their
			// own category key.
			SortedMap<Skills, Set<Skills>> restKategorien = new TreeMap<Skills, Set<Skills>>(new ComparatorPersistentEMPSObject(sprache, false));

			for (Skills skills : rest) {
				Set<Skills> set = null;
				if (skills.getParent() != null) {
					set = restKategorien.get(skills.getParent());
				} else {
					set = restKategorien.get(skills);
				}
				if (set == null) {
					set = new TreeSet<Skills>(new ComparatorPersistentEMPSObject(sprache, false));
				}
				if (skills.getParent() != null) {
					restKategorien.put(skills.getParent(), set);
				} else {
					restKategorien.put(skills, set);
				}
				set.add(skills);
			}

			List<String> texte = new LinkedList<String>();
			for (Skills skill : restKategorien.keySet()) {
				Set<Skills> set = restKategorien.get(skill);
				for (Skills skills : set) {
					if (skills == null || skills.getNameOfFreiTexteObject(sprache) == null) {
						log.info("{} {}", new Throwable().getStackTrace()[0], skills);
						ret.add(skills);
						continue;
					}
					texte.add(skills.getNameOfFreiTexteObject(sprache));
				}
			}
			String text = "";
			for (String string : texte) {
				text += string + ", ";
			}
			if (!text.isEmpty()) {
				text = text.substring(0, text.length() - ", ".length());
			}
			fuelleTextMarken("qualifikationen", text);
			replace("%qualifikationen-Bezeichner%", bezeichnerFreierText.get("%qualifikationen-bezeichner%"));
		}

		// Returns null rather than an empty set when every skill had a name; callers must check
		// for null.
		if (ret.isEmpty()) {
			return null;
		}

		return ret;
	}

	/**
	 * Löscht alle Textmarken aus dem Worddokument
	 */
	public void deleteAllBookMarks() throws WordException {
		try {
			if (oDocument == null) {
				oDocument = new ActiveXComponent(oWord.getProperty("ActiveDocument").toDispatch());
			}

			Dispatch allbookMarks = ActiveXComponent.call(oDocument, "Bookmarks").toDispatch();

			// Each bookmark that still exists is deleted along with its leftover placeholder and
			// label line. A COM failure on one name is logged and the loop goes on with the
			// others.
			for (String textmarke : textmarken) {
				String marke = textmarke.replace(" ", "_");
				try {
					boolean exist = Dispatch.call(allbookMarks, "Exists", new Object[] { marke }).toBoolean();
					if (exist) {
						Dispatch bookmark = Dispatch.call(allbookMarks, "Item", new Object[] { marke }).toDispatch();
						Dispatch.call(bookmark, "Delete");
						// ersetzt die Textmarke
						replace("%" + textmarke + "%", "");
						// ersetzt den Bezeichner
						replaceAnsDeleteLeerzeile("%" + textmarke + "-bezeichner%", "");
					}
				} catch (com.jacob.com.ComFailException e) {
					log.error("Caught Exception", e);
				}
			}
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	public void deleteAllBezeichner() throws WordException {

		String suche = "(^037)*(-Bezeichner^037)";
		String ersetzung = "";

		try {
			// von Document die Range, zum suchen und ersetzen
			Dispatch range = Dispatch.call(oDocument, "Range", new Object[] { new Variant(0) }).toDispatch();

			// Hole den Parameter "Find" aus der Range
			Variant call = Dispatch.call(range, "Find");
			// Wenn es nicht vorhanden ist brich den Vorgang ab
			if (call == null) {
				return;
			}
			// Ansonsten erstelle einen neuen Dispatch mit diesem Parameter
			Dispatch find = call.toDispatch();

			// Wildcard matching is on here (fourth argument true); the pattern matches text ending
			// in "-Bezeichner" followed by the Word code ^037. The Wrap value is 1 and no Replace
			// argument is passed, so at most the match found by this search is handled per call.
			boolean ersetzt = Dispatch.callN(find, "Execute", new Variant[] { new Variant(suche), new Variant(false), new Variant(true), new Variant(true), new Variant(false),
					new Variant(false), new Variant(true), new Variant(1), new Variant(false), new Variant(ersetzung) }).toBoolean();

			// das vorhandene Range wird nun um einen Satz erweitert
			Dispatch.call(range, "Expand", new Object[] { WdUnits.wdSentence.getVariant() });

			// gebe nun den aktuelle Text aus
			String text = Dispatch.call(range, "Text").toString();

			// und entferne die Leerzeichen
			text = text.trim();

			if (text.isEmpty() || text.equalsIgnoreCase(suche)) {
				if (ersetzt) {
					// löscht den gefundenen Text inkl. dem Satz
					if (!text.isEmpty()) {
						// When text is empty the Delete is skipped and only the blank-line cleanup
						// runs. That cleanup uses the wildcard pattern as a literal search text,
						// because replaceAnsDeleteLeerzeile sets MatchWildcards to false.
						Dispatch.call(range, "Delete", new Object[] { new Variant(1), new Variant(1) });
					}
					// löscht die Leerzeile
					replaceAnsDeleteLeerzeile(suche, ersetzung);
				}
			}
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	public boolean findText(String text) throws WordException {
		try {
			// von Document die Range, zum suchen
			Dispatch range = Dispatch.call(oDocument, "Range", new Object[] { new Variant(0) }).toDispatch();

			// Hole den Parameter "Find" aus der Range
			Variant call = Dispatch.call(range, "Find");
			// Wenn es nicht vorhanden ist brich den Vorgang ab
			if (call == null) {
				return false;
			}
			// Ansonsten erstelle einen neuen Dispatch mit diesem Parameter
			Dispatch find = call.toDispatch();

			// Nun führe das Suchen durch
			return Dispatch.callN(find, "Execute", new Variant[] { new Variant(text), new Variant(false), new Variant(true), new Variant(false), new Variant(false),
					new Variant(false), new Variant(true), new Variant(1), new Variant(false) }).toBoolean();
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * Druckt das Dokument auf den Admileo Druckertreiber für PostScript Drucker!
	 *
	 * @param destinPSFilePath
	 *            Der Speicherort für die zu speichernde PostScript Datei mit Pfad und Dateiname!
	 * @throws WordException
	 */
	public void printPostScript(String destinPSFilePath) throws WordException {

		try {
			// Standarddrucker auslesen um ihn nachher zurückzusetzen.
			Variant standardDrucker = oWord.getProperty("ActivePrinter");

			// Word druckt auf den PostScript-Drucker
			oWord.setProperty("ActivePrinter", "admileoPostScript");

			// Nicht im Hintergrund drucken
			Variant Background = Variant.VT_FALSE;

			// Nicht an eine bestehende Datei anhängen
			Variant Append = Variant.VT_FALSE;

			// Gibt an, was gedruckt werden soll ---> das ganze Dokument
			int wdPrintAllDocument = 0;
			Variant Range = new Variant(wdPrintAllDocument);

			// Parameter für den OutputFileName. (AdmileoPostScript)
			Variant OutputFileName = new Variant(destinPSFilePath);

			// Positional PrintOut arguments: Background, Append, Range, OutputFileName.
			Variant[] args = { Background, Append, Range, OutputFileName };

			// Word anzeigen
			this.show();

			// Aufruf der Druck-Methode!
			Dispatch.callN(oDocument, "PrintOut", args);

			// Standarddrucker wird wieder gesetzt, damit der Benutzer normal drucken kann.
			oWord.setProperty("ActivePrinter", standardDrucker);

		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * Es wird anhand des Textmarken Keys die Start-Position ermittelt in dem das Worddokument steht
	 *
	 * @param bookMarkKey
	 * @return die Start-Position oder null, wenn die Textmarke nicht existiert
	 * @throws WordException
	 */
	public Integer getTextmarkenPosition(String bookMarkKey) throws WordException {
		// Null or empty keys return null without touching Word.
		if (bookMarkKey == null || bookMarkKey.equals("")) {
			return null;
		}

		bookMarkKey = bookMarkKey.replace(" ", "_");
		try {
			if (oDocument == null) {
				oDocument = new ActiveXComponent(oWord.getProperty("ActiveDocument").toDispatch());
			}

			Dispatch bookMarks = ActiveXComponent.call(oDocument, "Bookmarks").toDispatch();
			boolean bookMarkExist = Dispatch.call(bookMarks, "Exists", new Object[] { bookMarkKey }).toBoolean();
			if (bookMarkExist) {
				Dispatch bookmark = Dispatch.call(bookMarks, "Item", new Object[] { bookMarkKey }).toDispatch();
				// Start is a character offset from the document start, the same unit textFett
				// expects.
				int start = Dispatch.call(bookmark, "Start").getInt();
				return start;
			} else {
				log.info("not exists bookmark!");
				return null;
			}
		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	/**
	 * Es wird der Dokumentteil, also von der Start Position bis zur End Position gesetzt, Fett geschrieben
	 *
	 * @param von
	 *            Start Value
	 * @param bis
	 *            End Value
	 * @throws WordException
	 */
	public void textFett(int von, int bis) throws WordException {
		try {
			if (oDocument == null) {
				oDocument = new ActiveXComponent(oWord.getProperty("ActiveDocument").toDispatch());
			}

			// Range without arguments spans the whole document and is then narrowed to [von, bis).
			Dispatch range = Dispatch.call(oDocument, "Range").toDispatch();

			Variant Start = new Variant(von);
			Variant End = new Variant(bis);

			Dispatch.put(range, "Start", Start);
			Dispatch.put(range, "End", End);

			Dispatch.put(range, "Bold", Variant.VT_TRUE);

		} catch (RuntimeException e) {
			throw new WordException("Word Fehler", e);
		}
	}

	public static void main(String[] args) throws WordException {
		MSWord word = new MSWord(true);
		File f = new File("r.dot");
		word.add(f);
		word.fuelleTextMarke("bild", new File("passbild.jpg"));
	}
}
