/*
 * Imports portrait pictures for persons from a directory the user picks. The constructor runs the
 * whole flow: it shows the modal DialogAuswahl, then asks for a directory via getFileDir. For each
 * plain file it strips the extension and an optional text to ignore, looks up a person by
 * personnel number or by surname, and hands a match to uploadBild. uploadBild checks extension,
 * file size and pixel size, then stores the bytes as they are or as a scaled PNG, logging every
 * outcome to an ImportView window. The chosen directory is written back into the module's
 * Properties.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.dialog.ImportView;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All work happens in the constructor, so creating an instance starts the import.
 */
public class ImportBilder implements TimeConstants
{
	/**
	 * Modal options dialog: its constructor ends with setVisible(true), which blocks until a
	 * button or a window close hides it, so the caller can read the choices right after
	 * construction.
	 */
	public class DialogAuswahl extends ParentModalDialog
	{
		/**
		 * Values returned by getSucheIn; they match the order in which the two entries are added
		 * to the combo box list.
		 */
		public static final int PERSONALNUMMER = 0;
		public static final int NACHNAME = 1;
		private final JPanel jPanel;
		private final MeisGraphic graphic;
		private final JPanel jPanel2;
		private final JPanel jPContent;
		private final JButton jButton;
		private final JButton jButton1;
		private final JxTextField jTName;
		private final JxComboBoxPanel<String> jCIdenti;
		/**
		 * Starts false, and closing via the window frame does not change it, so that path is
		 * treated like Weiter.
		 */
		private boolean cancel = false;
		private final double minusTwo = -2.0;
		private final double minusOne = -1.0;
		private final JxCheckBoxPanel jCBFreigabeSetzen;

		public DialogAuswahl(LauncherInterface lau, ModuleInterface mod)
		{
			super(mod.getFrame(), true);
			graphic = lau.getGraphic();

			setLocationRelativeTo(mod.getFrame());

			addWindowListener(new java.awt.event.WindowAdapter()
			{
				@Override
				public void windowClosing(WindowEvent e)
				{
					setVisible(false);
					dispose();
				}
			});

			this.setTitle(dict.translate("Import Bilder"));

			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());

			jButton = new JButton();
			jButton.setText(dict.translate("Weiter >>"));
			jButton.setPreferredSize(new java.awt.Dimension(100, 21));
			jButton.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// Weiter-Button auf dem Formular wurde gedrückt
					cancel = false;
					setVisible(false);
					dispose();
				}
			});

			jButton1 = new JButton();
			jButton1.setText(dict.translate("Abbruch"));
			jButton1.setPreferredSize(new java.awt.Dimension(100, 21));
			jButton1.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// Abbruch-Button auf dem Formular wurde gedrückt
					cancel = true;
					setVisible(false);
					dispose();
				}
			});
			jPanel2 = new JPanel();
			jPanel2.add(jButton, null);
			jPanel2.add(jButton1, null);

			jPContent = new JPanel();

			List<String> list = new LinkedList<String>();
			list.add(dict.translate("Personalnummer"));
			list.add(dict.translate("Nachname"));

			jCIdenti = new JxComboBoxPanel<String>(lau, "Identifikationselement", list, null);
			jTName = new JxTextField(lau, "Zu ignorierender Text", dict, 50,0);
			jCBFreigabeSetzen = new JxCheckBoxPanel(lau, dict.translate("Bildfreigabe setzen"), dict, false, false);
			// Checked by default, so freigabeSetzen is true unless the user unticks it.
			jCBFreigabeSetzen.setValue(true);


			// One row and seven columns: the three inputs sit in columns 1, 3 and 5, with columns
			// of size 3 between them and size -1 columns at both edges.
			double[][] size = {{minusOne, minusTwo, 3, minusTwo, 3, minusTwo, minusOne}, {minusTwo}};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPContent.setLayout(tableLayout);
			jPContent.add(jCIdenti, "1,0");
			jPContent.add(jTName, "3,0");
			jPContent.add(jCBFreigabeSetzen, "5,0");

			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForEditor().getIEditorBildEinfuegen(),
					new Dimension(350, 70), dict.translate("Bild"), JxHintergrundPanel.PICTURE_GREEN);

			jPanel.add(jPContent, BorderLayout.CENTER);
			jPanel.add(jPanel2, BorderLayout.SOUTH);
			jPanel.add(jpanel, BorderLayout.NORTH);

			this.setContentPane(jPanel);
			this.pack();
			this.setVisible(true);
		}

		public boolean getCancel()
		{
			return cancel;
		}

		public int getSucheIn()
		{
			return jCIdenti.getSelectedIndex();
		}

		/**
		 * Text removed from every file name before the lookup; the constructor treats null as
		 * nothing to remove.
		 */
		public String getReplaceString()
		{
			return jTName.getText();
		}
		
		public boolean isFreigabeSetzen()
		{
			return jCBFreigabeSetzen.getValue();
		}
	}

	/**
	 * Logger
	 */
	private static final Logger log = LoggerFactory.getLogger(ImportBilder.class);

	/**
	 * Accepted extensions, lower case with a leading dot; uploadBild compares each file's
	 * lowercased extension against this list.
	 */
	private final static List<String> filetypes = new ArrayList<String>();
	/**
	 * Limits used by uploadBild: files of 500000 bytes or more are rejected, and images wider than
	 * 85 or taller than 110 pixels are scaled instead of stored as they are.
	 */
	private final static int maxFileSize = 500000;
	private final static int maxPicWidth = 85;
	private final static int maxPicHeight = 110;

	// Konfiguration des moduls
	private final Properties properties;

	/**
	 * Start directory for the chooser; it is read once here, so a path saved by getFileDir takes
	 * effect for the next instance, not this one.
	 */
	private final String letzterDateipfad;

	private final Translator dict;

	/**
	 * Konstruktor
	 * 
	 * @param lau
	 * @param mod
	 * @param pro
	 */
	public ImportBilder(LauncherInterface lau, ModuleInterface mod, Properties pro)
	{
		// Konfiguration des modules
		this.properties = pro;
		this.dict = lau.getTranslator();

		letzterDateipfad = properties.getProperty("LetzterDateiPfad", null);
		DataServer dataserver = lau.getDataserver();

		filetypes.add(".jpg");
		filetypes.add(".gif");
		filetypes.add(".png");
		filetypes.add(".bmp");

		// Returns only after the modal dialog has closed, so the getters below see the final
		// choices.
		DialogAuswahl dialog = new DialogAuswahl(lau, mod);

		if (!dialog.getCancel()) {
			int sucheIn = dialog.getSucheIn();
			String replaceString = dialog.getReplaceString();
			boolean freigabeSetzen = dialog.isFreigabeSetzen();

			File dir = getFileDir();
			if (dir != null)
			{
				// listFiles returns null when the directory cannot be listed; the loop is then
				// skipped, but the log still gets its closing line.
				File[] files = dir.listFiles();

				// The log window is shown before processing, so each file's result appears as it
				// is produced; its OK button is enabled only after the loop.
				final ImportView ibhv = new ImportView(mod.getFrame(), dict);
				ibhv.setTitle(dict.translate("Bilder importieren"));
				ibhv.setVisible(true);

				ibhv.addTextAreaText(dict.translate("... Dateien aus Verzeichnis einlesen")
						+ "\n" + dir.getAbsolutePath() + "\n");
				
				// Used only for the log text, where a null ignore text is shown as --.
				String tmpReplaceString = "--";
				if (replaceString != null) {
					tmpReplaceString = replaceString;
				}

				ibhv.addTextAreaText(String.format(dict.translate("... Zu ignorierende Zeichenkette beim Suchen der Person:")
						+ "\n%1$s\n\n", tmpReplaceString));

				// Alle Bilder
				if (files != null) {
					for (int i = 0; i < files.length; i++)
					{
						JxFile file = new JxFile(files[i]);

						if (!file.isDirectory())
						{
							String string = file.getFilename();
							// Cuts off everything from the last dot; a name without a dot is kept
							// whole.
							int t = string.lastIndexOf(".");
							if (t >= 0) {
								string = string.substring(0, t);
							}

							// Removes the ignore text in its given, lower-case and upper-case
							// spelling; e.g. with ignore text "Pic_" both "Pic_12345" and
							// "PIC_12345" become "12345".
							if (replaceString != null) {
								string = string.replace(replaceString, "");
								string = string.replace(replaceString.toLowerCase(), "");
								string = string.replace(replaceString.toUpperCase(), "");
							}

							// i + 1 numbers entries by their position in the listing, so skipped
							// directories still use up a number.
							ibhv.addTextAreaText("\n" + (i + 1) + ": " + dict.translate("Datei einlesen")+ "..." + file.getName());

							Person person = null;
							if (sucheIn == DialogAuswahl.PERSONALNUMMER) {
								// Versuche eine Person zu finden
								Long pnumber = new Long(-1);
								try {
									pnumber = Long.parseLong(string);
									person = dataserver.getPerson("" + pnumber);
								}
								catch(Exception e)
								{
								}

								if((person != null) && (file != null)) {
									ibhv.addTextAreaText(String.format(dict.translate("Person (%1$s) mit Personalnummer %2$s... gefunden"), person.getName(), pnumber));
									// Setze Bild
									uploadBild(person, file, freigabeSetzen, ibhv);
								}
								else {
									ibhv.addTextAreaText(String.format(dict.translate("Person mit Personalnummer %1$s... nicht gefunden"), pnumber));
								}
							}// END if
							else if (sucheIn == DialogAuswahl.NACHNAME) {
								// The cleaned name is passed to searchPersons; only a result of
								// exactly one person is accepted, while zero or several hits are
								// only logged.
								List<Person> list = dataserver.searchPersons(string);

								if (list.size() == 1) {
									// Nur wenn eindeutig ;)
									person = list.get(0);
								}

								if ((person != null) && (file != null)) {
									ibhv.addTextAreaText(String.format(dict.translate("Person mit Nachname %1$s... gefunden"), string));
									// Setze Bild
									uploadBild(person, file, freigabeSetzen, ibhv);
								}
								else {
									if (list.size() > 1) {
										// With several matches the whole result list is written
										// out, so the user can see the candidates.
										ibhv.addTextAreaText(String.format(dict.translate("Person (%1$s) nicht eindeutig zuordnungsfähig") + "\n %2$s\n", string, list.toString()));
									}
									else {
										ibhv.addTextAreaText(String.format(dict.translate("Person mit Nachname %1$s... nicht gefunden"), string) + "\n");
									}
								}
							}
						}// END if
					}// END for
				}// END if
				
				ibhv.addTextAreaText(dict.translate("Ende... Bilderimport"));
				ibhv.setJBOKEnabled(true);
			}// END if
		}
	}

	/**
	 * Opens a directory-only chooser at the last used path or the working directory. It returns
	 * null on cancel; otherwise it saves the absolute path under LetzterDateiPfad in the
	 * properties and returns the selection.
	 */
	private File getFileDir()
	{
		File file = null;

		// Oeffnet den FileChooser im aktuellen Ordner
		if (letzterDateipfad == null) {
			file = new File(System.getProperty("user.dir"));
		} else {
			file = new File(letzterDateipfad);
		}

		JFileChooser fc = new JFileChooser(file);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File selectedFile = fc.getSelectedFile();

		if (selectedFile != null)
		{
			properties.setProperty("LetzterDateiPfad", "" + selectedFile.getAbsolutePath());
		}

		return selectedFile;
	}

	/**
	 * Draws the scaled icon into an ARGB image of the same size, so ImageIO can encode it.
	 */
	private BufferedImage makeBufferedImage(JxImageIcon icon)
	{
		// create a buffered image
		BufferedImage bufferedImage = new BufferedImage(icon.getIconWidth(),
				icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

		// draw the icon into the image
		Graphics2D g2d2 = bufferedImage.createGraphics();
		g2d2.drawImage(icon.getImage(), 0, 0, null);

		return bufferedImage;
	}

	/**
	 * Ob ein bestimmte Bild hochgeladen wird oder nicht.
	 * 
	 * @param person
	 * @param file
	 * @param freigabeSetzen
	 * @param ibhv
	 */
	private void uploadBild(Person person,	File file, boolean freigabeSetzen, ImportView ibhv)
	{
		// The picture is stored in one of two ways: unchanged when within 85x110, otherwise
		// re-encoded as a scaled PNG. A wrong extension or a file of 500000 bytes or more only
		// produces the summary message at the end.
		String currentFiletyp = null;
		BufferedImage bufferima = null;

		// The extension runs from the last dot of the full path, e.g. "/x/12345.JPG" gives ".JPG",
		// which is lowercased for the check; a path without a dot gives "".
		int tt = file.getPath().lastIndexOf(".");
		currentFiletyp = tt >= 0 ? file.getPath().substring(tt) : "";

		String errorBildgroesseHoehe = "";
		String errorBildgroesseBreite = "";
		String errorDateigroesse = "";
		String errorDateityp = "";

		if (filetypes.contains(currentFiletyp.toLowerCase()))
		{
			file = new File(file.getPath());
			// Strict limit: a file of exactly 500000 bytes is rejected.
			if (file.length() < maxFileSize)
			{
				try
				{
					// If reading throws or yields null, nothing is stored and only the "could not
					// be read" line is logged.
					bufferima = JxFile.fileToBufferedImage(file);
				}
				catch(Exception e)
				{
					log.info("fehler");
				}
				if (bufferima == null)
				{
					ibhv.addTextAreaText(dict.translate("... Bild konnte nicht eingelesen werden"));
				}
				else
				{
					// Both bounds are inclusive, e.g. 85x110 is stored unchanged while 86x110 goes
					// to the scaling branch.
					if ((bufferima.getHeight() <= maxPicHeight)	&& (bufferima.getWidth() <= maxPicWidth))
					{
						// Vorgaben eingehalten
						String freigabe  = null;
						try
						{
							// Bild (keine Aenderung) akzeptieren
							person.setPrivatePic(JxFile.fileToByte(file));
							freigabe = dict.translate("ohne Freigabe");
							
							// The release flag is only ever set to true here; with the box
							// unticked, the person's existing flag is left untouched.
							if (freigabeSetzen) {
								person.setPrivatePicfree(freigabeSetzen);
								freigabe = dict.translate("mit Freigabe");
							}
							
							ibhv.addTextAreaText(String.format(dict.translate("... wurde hochgeladen %1$s")+"\n", freigabe));
						}
						catch (IOException e)
						{
							ibhv.addTextAreaText(dict.translate("Unbekannter Fehler... Bild wurde nicht hochgeladen")+"\n");
						}
					}
					else
					{
						// Bild kann korrigiert werden
						try
						{

							// The raw bytes are decoded again as an icon, which provides the
							// scaling.
							JxImageIcon icon = new JxImageIcon(JxFile.fileToByte(file));

							if (icon.getIconWidth() > 0 && icon.getIconHeight() > 0)
							{
								icon = icon.scaleIcon(maxPicWidth, maxPicHeight);
								
								File tmp = JxFile.createTempFile(file.getName(), null);
								
								try
								{
									BufferedImage image = makeBufferedImage(icon);
									// Always encoded as PNG, whatever the source type, into a temp
									// file named after the source; a write failure is only logged,
									// and the byte check below decides.
									ImageIO.write(image, "png", tmp);
								}
								catch (IOException e)
								{
									log.error("Caught Exception", e);
								}
								byte[] fileToByte = JxFile.fileToByte(tmp);
								// An empty byte array leaves the person's picture unchanged.
								if (fileToByte.length > 0)
								{
									person.setPrivatePic(fileToByte);
								}
								else
								{
									ibhv.addTextAreaText(dict.translate("... Skalierung des Bildes schlug fehl"));
								}
								// The temp file is deleted only when the JVM exits.
								tmp.deleteOnExit();
								
								String freigabe = dict.translate("ohne Freigabe");
								
								if (freigabeSetzen) {
									person.setPrivatePicfree(freigabeSetzen);
									freigabe = dict.translate("mit Freigabe");
								}
								
								ibhv.addTextAreaText(String.format(dict.translate("... Bildgröße wurde skaliert und hochgeladen %1$s\n"), freigabe));
							}
							else
							{
								ibhv.addTextAreaText(dict.translate("... Skalierung des Bildes schlug fehl (Breite kleiner 0 oder Höhe kleiner 0)"));
							}
						}
						catch (IOException e)
						{
							ibhv.addTextAreaText(dict.translate("Unbekannter Fehler... Bild wurde nicht hochgeladen\n"));
						}
					}
				}// END if
			}
			else
			{
				// Size in thousands of bytes, truncated, e.g. 734000 bytes gives "734".
				int size = (int) (file.length() / 1000);
				errorDateigroesse = "" + size;
			}
		}
		else
		{
			errorDateityp = "" + currentFiletyp;
		}

		// Only the size and type branches above fill these fields; the summary is written when any
		// of them holds more than one character.
		if ((errorBildgroesseBreite.length()>1) || (errorBildgroesseHoehe.length()>1) || (errorDateigroesse.length()>1) || (errorDateityp.length()>1))
		{
			String message = dict
					.translate("Vorgabenfehler... Bild wurde nicht hochgeladen\nEiner der folgenden Punkte entspricht nicht den Vorgaben:\nDateiformat = jpg (%1$s)\nmax. Dateigröße = 50 KB (%2$s)\nmax. Breite = 85 Pixel (%3$s)\nmax. Höhe = 110 Pixel (%4$s)\n");

			// Fields that caused no error are filled with the actual values, so the message shows
			// all four measures; width and height are filled only when the image was read.
			if (errorDateityp.length()<2) {
				errorDateityp = " (" + currentFiletyp + ")";
			}
			
			if (file != null) {
				if (errorDateigroesse.length()<2) {
					int size = (int) (file.length() / 1000);
					errorDateigroesse = "" + size;
				}
	
				if (bufferima != null) {
					if (errorBildgroesseBreite.length()<2) {
						errorBildgroesseBreite = "" + bufferima.getWidth();
					}
					
					if (errorBildgroesseHoehe.length()<2) {
						errorBildgroesseHoehe = "" + bufferima.getHeight();
					}
				}
			}

			message = String.format(message, errorDateityp, errorDateigroesse, errorBildgroesseBreite, errorBildgroesseHoehe);

			ibhv.addTextAreaText(dict.translate(message));
		}
	}
}
