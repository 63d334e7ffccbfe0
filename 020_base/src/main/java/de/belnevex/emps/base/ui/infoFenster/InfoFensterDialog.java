package de.belnevex.emps.base.ui.infoFenster;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtmlWithoutShefEditorKit;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.XPersonInfoFenster;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Das Informationsfenster bzw. der Informationsdialog zeigt Informationen an, die zuvor vom Server an den Client
 * geladen wurden.
 */
public class InfoFensterDialog
		extends JFrame
		implements TextPaneInterface, InfoFensterGetterInterface {

	private static final long serialVersionUID = 4193815892559816394L;

	private final static Logger log = LoggerFactory.getLogger(InfoFensterDialog.class);

	private final LauncherInterface launcherInterface;

	private final JxTabbedPane formular;
	private final InfofensterButtonPanel infofensterButtonPanel;
	private final LinkedList<AscTextPaneHtmlWithoutShefEditorKit> textPaneList;
	private final LinkedList<InfoFenster> infoFensterList;
	private final Translator translator;

	public InfoFensterDialog(final LauncherInterface launcherInterface, final InfoFenster infoFenster,
			boolean disableQuittierenWennSchonQuittiertWurde) {
		// Arrays.asList gives a fixed-size list; the main constructor only sorts it in place,
		// which a fixed-size list allows, so wrapping one window works.
		this(launcherInterface, Arrays.asList(infoFenster), disableQuittierenWennSchonQuittiertWurde, false);
	}
	
	/**
	 * The flag order differs from the other single-window constructor; here the boolean comes
	 * first and always disables the read checkbox.
	 */
	public InfoFensterDialog(final LauncherInterface launcherInterface, boolean alwaysDisableQuittieren, final InfoFenster infoFenster) {
		this(launcherInterface, Arrays.asList(infoFenster), false, alwaysDisableQuittieren);
	}

	public InfoFensterDialog(final LauncherInterface launcherInterface, List<InfoFenster> allInfoFenster) {
		this(launcherInterface, allInfoFenster, false, false);
	}

	public InfoFensterDialog(final LauncherInterface launcherInterface, List<InfoFenster> allInfoFenster, boolean disableQuittierenWennSchonQuittiertWurde) {
		this(launcherInterface, allInfoFenster, disableQuittierenWennSchonQuittiertWurde, false);
	}
	
	/**
	 * The caller's list is sorted in place by start date, so its order changes after this call. An
	 * empty list yields a frame without tabs.
	 */
	public InfoFensterDialog(final LauncherInterface launcherInterface, List<InfoFenster> allInfoFenster, boolean disableQuittierenWennSchonQuittiertWurde, boolean alwaysDisableQuittieren) {

		/* Initialisieren des launcherInterfaces */
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();

		/* Initialisieren der Liste mit allen TextPanes. */
		textPaneList = new LinkedList<AscTextPaneHtmlWithoutShefEditorKit>();

		/* Initialisieren der Liste mit allen mitteilungen. */
		infoFensterList = new LinkedList<InfoFenster>();

		/* Layout setzen. */
		setLayout(new BorderLayout());
		/* Dialog Titel */
		setTitle(translator.translate("Information"));
		/* Festlegen der Dialog Groesse. */
		setPreferredSize(new Dimension(625, 600));
		/* Beim Schliessen wird das Fenster freigegeben. */
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		/* Dialog soll immer im Vordergrund sein. */
		setAlwaysOnTop(true);
		/* Die Groesse des Fensters ist nicht veraenderbar. */
		setResizable(false);

		/* Initialisieren des infofensterButtonPanel. */
		infofensterButtonPanel = new InfofensterButtonPanel(this, this, this.launcherInterface, this);

		/* Hinzufuegen des Hintergrundbildes. */
		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic()
						.getIconsForNavigation().getInfoFenster(), new Dimension(500, 70), translator.translate("Information"),
						JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		/* Hinzufuegen des Buttonpanels. */
		add(infofensterButtonPanel, BorderLayout.SOUTH);
		/* Initialisieren des Formulares. */
		formular = new JxTabbedPane(launcherInterface);
		/* Ein Listener der beim Tabwechsel die gelesen-CheckBox und den PDF-Button anpasst. */
		formular.addChangeListener(new ChangeListener() {

			// Runs on every tab change, including the first addTab, which selects index 0. The
			// lists are filled in getInformationTabs before addTab, so the selected index is
			// already valid there.
			@Override
			public void stateChanged(ChangeEvent e) {

				/* Festlegen des Textes von der Checkbox. */
				infofensterButtonPanel.setGelesenCheckerText(getSelectedInfoFenster().getName());
				/*
				 * Wenn das Fenster quittiert ist mach nun alles Abhaenging von
				 * der Checkbox.
				 */
				XPersonInfoFenster personInfoFenster = getSelectedInfoFenster().getXPersonInfoFenster((Person) launcherInterface.getLoginPerson());
				// Without a person entry for the login person the window counts as not
				// acknowledged.
				boolean isQuittiert = false;
				if (personInfoFenster == null) {
					isQuittiert = false;
				} else {
					isQuittiert = personInfoFenster.getIsQuittiert();
				}
				
				// alwaysDisableQuittieren wins over disableQuittierenWennSchonQuittiertWurde; the
				// checkbox then stays disabled for every tab.
				if(alwaysDisableQuittieren){
					infofensterButtonPanel.setGelesenCheckerEnabled(false);
				} else { 
					if (disableQuittierenWennSchonQuittiertWurde && (personInfoFenster != null) && personInfoFenster.getIsQuittiert()) {
						/* Wenn es quittiert ist ... */
						/* Setze CheckBox disabled. */
						infofensterButtonPanel.setGelesenCheckerEnabled(false);
					} else {
						/* Setze CheckBox enabled. */
						infofensterButtonPanel.setGelesenCheckerEnabled(true);
					}
				}

				// getInfoFenster returns the same selected window as above, so the PDF button
				// follows the current tab.
				if (getInfoFenster().getPdf() == null) {
					infofensterButtonPanel.setPdfButtonEnabled(false);
				} else {
					infofensterButtonPanel.setPdfButtonEnabled(true);
				}

				// The selection is set last, after enabling, so an acknowledged window shows as
				// checked even when the checkbox is disabled.
				infofensterButtonPanel.setGelesenCheckerSelected(isQuittiert);
			}
		});

		/* Sortiere die Infofenster nach dem Startdatum. */
		Collections.sort(allInfoFenster, new InfoFensterSortByStartDateComparator());
		/* Fuege die einzelnen Faelle hinzu. */
		for (InfoFenster infoFenster : allInfoFenster) {
			/* Erzeuge Tab mit dem InfoFenster Namen. */
			formular.addTab(infoFenster.getName(), getInformationTabs(infoFenster));
		}

		/* Formular hinzufuegen. */
		add(formular, BorderLayout.CENTER);
		/* Versteckt das Fenster. */
		super.setVisible(false);
		/* Abhaenging von der Grose das Fenster. */
		super.pack();
		/* Zentriert das Fenster auf dem Bildschirm. */
		setLocationRelativeTo(null);
	}

	/**
	 * Fuegt dem Formular eine Information hinzu.
	 */
	private JMABPanel getInformationTabs(InfoFenster infoFenster) {

		/* Tab Panel. */
		JMABPanel panel = new JMABPanel(launcherInterface, new BorderLayout());
		/* Fuege AscTextPane ein */
		AscTextPaneHtmlWithoutShefEditorKit textPane = new AscTextPaneHtmlWithoutShefEditorKit(launcherInterface, translator);

		/* Uninteractive Pane. */
		textPane.setEditable(false);
		/* White Background */
		textPane.setBackgroundOverride(Color.WHITE);
		/* Add a Listener which allows opening links. */
		textPane.addHyperlinkListener();

		/* Fuege TextPane zu der Liste hinzu. */
		textPaneList.add(textPane);

		/* Fuege das dazu passende InfoFenster zur Liste hinzu. */
		infoFensterList.add(infoFenster);

		/* Show the page */
		try {
			// The empty-string prefix turns a null application path into the text "null" instead
			// of throwing. The folder name comes from getOrdner and is not checked here.
			String startFile = "" + launcherInterface.getAppliPath() + "/system/information/" + infoFenster.getOrdner() + "/index.html";
			File file = new File(startFile);
			if (file.exists()) {
				textPane.setPage(file.toURI().toURL());
			} else {
				// The whole fallback HTML is passed to the translator as one key, so a translation
				// must match this exact text.
				textPane.setText(translator.translate("<html><p>Die Information kann nicht angezeigt werden.</p>"
								+ "<p>Mögliche Fehlerursachen:</p><p>" + "<ul><li>Es ist keine index.html vorhanden "
								+ "(im Verzeichnis: .../admileo/system/information/" + "{Informationsordner}/)</li>"
								+ "<li>Die Dateien sind fehlerhaft</li>"
								+ "<li>Es konnte kein Ordner für die Information angelegt werden</li>" + "</ul></p></html>"));
			}
		} catch (IOException e) {
			// On an IOException the pane keeps whatever content it had and the tab is still added.
			log.error("Caught Exception", e);
		}
		// The full page text is logged at info level for every tab built.
		log.info(textPane.getText());
		log.info("{}", textPane.getPage());

		/* Fuege TextPane dem Panel hinzu. */
		panel.add(new JxScrollPane(launcherInterface, textPane));

		/* Panel zurueckliefern. */
		return panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.belnevex.emps.base.ui.infoFenster.TextPaneInterface#getSelectedTextPane
	 * ()
	 */
	@Override
	public JMABTextPane getSelectedTextPane() {

		/*
		 * Rufe getSelectedTextPane auf und caste dieses auf eine JMABTextPane.
		 * Die Indexnummern stimmen mit denen in der Liste "formular" ueberein.
		 */
		return (JMABTextPane) textPaneList.get(formular.getSelectedIndex());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.belnevex.emps.base.ui.infoFenster.InfoFensterGetterInterface#getSelectedInfoFenster
	 * ()
	 */
	@Override
	public InfoFenster getSelectedInfoFenster() {

		/*
		 * Wenn die Liste null ist liefere einfach nur null zurueck. Ansonsten
		 * suche unter den Informationen nachdem des getSelected.
		 */
		if (infoFensterList == null || infoFensterList.isEmpty()) {
			// Only the empty case is reachable; both lists are final and set in the constructor.
			return null;
		} else {
			// Relies on tab index and list index matching, which holds because getInformationTabs
			// appends to both lists once per addTab. getSelectedIndex is -1 with no tab, which get
			// would reject.
			return infoFensterList.get(formular.getSelectedIndex());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.belnevex.emps.base.ui.infoFenster.TextPaneInterface#repaintSelectedTextPane
	 * ()
	 */
	@Override
	public void repaintSelectedTextPane() {

		/* initialisiere TextPane */
		JMABTextPane textPane = getSelectedTextPane();

		/* Zeige die Seite. */
		try {
			// Rebuilds the same path as getInformationTabs, so both must change together.
			String startFile = "" + launcherInterface.getAppliPath() + "/system/information/" + getSelectedInfoFenster().getOrdner()
					+ "/index.html";
			File file = new File(startFile);
			if (file.exists()) {
				textPane.setPage(file.toURI().toURL());
			} else {
				textPane.setText(translator.translate("<html><p>Die Information kann nicht angezeigt werden.</p>"
								+ "<p>Mögliche Fehlerursachen:</p><p>" + "<ul><li>Es ist keine index.html vorhanden "
								+ "(im Verzeichnis: .../admileo/system/information/" + "{Informationsordner}/)</li>"
								+ "<li>Die Dateien sind fehlerhaft</li>"
								+ "<li>Es konnte kein Ordner für die Information angelegt werden</li>" + "</ul></p></html>"));
			}
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}
	/**
	 * Same result as getSelectedInfoFenster.
	 */
	@Override
	public InfoFenster getInfoFenster() {

		/*
		 * Rufe getSelectedInfoFenster auf. Rückgabewert ist dieses Infofenster
		 */
		return getSelectedInfoFenster();
	}

}
