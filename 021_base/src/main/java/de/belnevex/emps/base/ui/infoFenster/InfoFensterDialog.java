/*
 * Shows one or more InfoFenster entries as tabs in an always-on-top frame, each tab holding an
 * HTML pane loaded from the entry's folder under the application path. Every tab's pane and entry
 * are appended to two lists in tab order, so a tab index works as the index into both lists. A
 * change listener on the tab pane keeps the button panel in step with the selected entry: its
 * name, the acknowledged state of the logged-in person, whether acknowledging is allowed, and
 * whether a PDF exists. The frame implements the pane and entry lookups that its actions and
 * button panel call back into.
 */
package de.belnevex.emps.base.ui.infoFenster;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtmlWithoutShefEditorKit;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.XPersonInfoFenster;
import de.belnevex.images.ui.JxHintergrundPanel;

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

public class InfoFensterDialog extends JFrame implements TextPaneInterface, InfoFensterGetterInterface {

	private static final long serialVersionUID = 4193815892559816394L;
	private static final Logger log = LoggerFactory.getLogger(InfoFensterDialog.class);

	private final LauncherInterface launcherInterface;
	private final JxTabbedPane formular;
	private final InfofensterButtonPanel infofensterButtonPanel;
	/**
	 * Parallel to infoFensterList and to the tabs: element i belongs to tab i.
	 */
	private final LinkedList<AscTextPaneHtmlWithoutShefEditorKit> textPaneList;
	private final LinkedList<InfoFenster> infoFensterList;
	private final Translator translator;
	
	/**
	 * Argument order tells the single-entry constructors apart: here the flag disables
	 * acknowledging only when the entry is already acknowledged.
	 */
	public InfoFensterDialog(LauncherInterface launcherInterface, InfoFenster infoFenster, boolean disableQuittierenWennSchonQuittiertWurde) {
		this(launcherInterface, Arrays.asList(infoFenster), disableQuittierenWennSchonQuittiertWurde, false);
	}
/**
 * Here the flag disables acknowledging on every tab, whatever the entry's state.
 */
public InfoFensterDialog(LauncherInterface launcherInterface, boolean alwaysDisableQuittieren, InfoFenster infoFenster) {
		this(launcherInterface, Arrays.asList(infoFenster), false, alwaysDisableQuittieren);
	}
	
	
	public InfoFensterDialog(final LauncherInterface launcherInterface, List<InfoFenster> allInfoFenster) {
		this(launcherInterface, allInfoFenster, false, false);
	}

	public InfoFensterDialog(final LauncherInterface launcherInterface, List<InfoFenster> allInfoFenster, boolean disableQuittierenWennSchonQuittiertWurde) {
		this(launcherInterface, allInfoFenster, disableQuittierenWennSchonQuittiertWurde, false);
	}
	
	/**
	 * All other constructors delegate here. The frame ends packed, centered on screen and hidden,
	 * so the caller must make it visible.
	 */
	public InfoFensterDialog(final LauncherInterface launcherInterface, List<InfoFenster> allInfoFenster, boolean disableQuittierenWennSchonQuittiertWurde, boolean alwaysDisableQuittieren) {
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		textPaneList = new LinkedList<AscTextPaneHtmlWithoutShefEditorKit>();
		infoFensterList = new LinkedList<InfoFenster>();
		
		setLayout(new BorderLayout());
		setTitle(translator.translate("Information"));
		setPreferredSize(new Dimension(625, 600));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		setResizable(false);

		// The frame itself is passed in several roles, so the panel's callbacks reach this frame's
		// selection and window methods.
		infofensterButtonPanel = new InfofensterButtonPanel(this, this, this.launcherInterface, this);
		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForNavigation().getInfoFenster(), new Dimension(500, 70), this.translator.translate("Information"), JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		add(infofensterButtonPanel, BorderLayout.SOUTH);
		
		formular = new JxTabbedPane(launcherInterface);
		
		// Runs on each tab change and refreshes the panel from the newly selected entry.
		formular.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				infofensterButtonPanel.setGelesenCheckerText(getSelectedInfoFenster().getName());
				XPersonInfoFenster personInfoFenster = getSelectedInfoFenster().getXPersonInfoFenster((Person) launcherInterface.getLoginPerson());
				boolean isQuittiert = false;
				// A missing per-person record counts as not acknowledged.
				if (personInfoFenster == null) {
					isQuittiert = false;
				} else {
					isQuittiert = personInfoFenster.getIsQuittiert();
				}
				// Priority: the always-disable flag wins; then an already acknowledged entry is
				// disabled if requested; otherwise the checker is enabled.
				if (alwaysDisableQuittieren){
					infofensterButtonPanel.setGelesenCheckerEnabled(false);					
				} else if (disableQuittierenWennSchonQuittiertWurde && personInfoFenster != null && personInfoFenster.getIsQuittiert()) {
					infofensterButtonPanel.setGelesenCheckerEnabled(false);
				} else {
					infofensterButtonPanel.setGelesenCheckerEnabled(true);
				}
				// getInfoFenster returns the same selected entry, so the PDF button follows the
				// selected tab.
				if(getInfoFenster().getPdf() == null) {
					infofensterButtonPanel.setPdfButtonEnabled(false);
				}else {
					infofensterButtonPanel.setPdfButtonEnabled(true);
				}
				infofensterButtonPanel.setGelesenCheckerSelected(isQuittiert);
			}
		});
		
		// Sorts the caller's list in place, with the newest start first, so tab order matches that
		// order.
		Collections.sort(allInfoFenster, new InfoFensterSortByStartDateComparator());
		
		for (InfoFenster infoFenster : allInfoFenster) {
			// The argument is built before addTab runs, so both lists already hold this entry when
			// any change event from adding the tab reaches the listener.
			formular.addTab(infoFenster.getName(), getInformationTabs(infoFenster));
		}

		add(formular, BorderLayout.CENTER);
		super.setVisible(false);
		super.pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Builds one tab: a read-only HTML pane with a white background and hyperlink handling,
	 * wrapped in a scroll pane. It also appends the pane and entry to the parallel lists.
	 */
	private JMABPanel getInformationTabs(InfoFenster infoFenster) {
		JMABPanel panel = new JMABPanel(launcherInterface, new BorderLayout());
		
		AscTextPaneHtmlWithoutShefEditorKit textPane = new AscTextPaneHtmlWithoutShefEditorKit(launcherInterface, this.translator);
		textPane.setEditable(false);
		textPane.setBackgroundOverride(Color.WHITE);
		textPane.addHyperlinkListener();
		textPaneList.add(textPane);
		infoFensterList.add(infoFenster);
		try {
			// Expected layout: <appliPath>/system/information/<ordner>/index.html, the folder the
			// controller fills.
			String startFile = launcherInterface.getAppliPath()+"/system/information/"+ infoFenster.getOrdner() +"/index.html";

			File file = new File(startFile);
			if(file.exists()) {
				textPane.setPage(file.toURI().toURL());
			} else {
				// Without index.html the pane shows a translated HTML message listing possible
				// causes, instead of staying blank.
				final String fehlermeldung = translator.translate("<html>"
						+ "<p>Die Information kann nicht angezeigt werden.</p>"
						+ "<p>Mögliche Fehlerursachen:</p>"
						+ "<p>"
						+ "<ul>"
						+ "<li>Es ist keine index.html vorhanden (im Verzeichnis: .../admileo/system/information/{Informationsordner}/)</li>"
						+ "<li>Die Dateien sind fehlerhaft</li>"
						+ "<li>Es konnte kein Ordner für die Information angelegt werden</li>"
						+ "</ul>"
						+ "</p>"
						+ "</html>");
				textPane.setText(fehlermeldung);
			}
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		// Logs the loaded HTML and the page URL at info level on every tab build.
		log.info(textPane.getText());
		log.info("{}", textPane.getPage());
		
		panel.add(new JxScrollPane(launcherInterface, textPane));

		return panel;
	}

	/**
	 * Gets the selected text pane.
	 *
	 * @return Returns the selected text pane
	 */
	@Override
	public JMABTextPane getSelectedTextPane() {
		// Relies on the index alignment between tabs and textPaneList; with no tab selected the
		// index is -1.
		return textPaneList.get(formular.getSelectedIndex());
	}
	
	@Override
	public InfoFenster getSelectedInfoFenster() {
		// No entries means no tabs, so null is returned instead of indexing with -1.
		if (infoFensterList==null || infoFensterList.isEmpty()) {
			return null;
		}
		
		return infoFensterList.get(formular.getSelectedIndex());
	}
	
	@Override
	public void repaintSelectedTextPane() {
		// Repeats the loading logic of getInformationTabs on the selected pane, including the same
		// fallback message.
		JMABTextPane textPane = getSelectedTextPane();
		try {
			String startFile = launcherInterface.getAppliPath()+"/system/information/"+ getSelectedInfoFenster().getOrdner() +"/index.html";

			File file = new File(startFile);
			if(file.exists()) {
				textPane.setPage(file.toURI().toURL());
			} else {
				final String fehlermeldung = translator.translate("<html>"
						+ "<p>Die Information kann nicht angezeigt werden.</p>"
						+ "<p>Mögliche Fehlerursachen:</p>"
						+ "<p>"
						+ "<ul>"
						+ "<li>Es ist keine index.html vorhanden (im Verzeichnis: .../admileo/system/information/{Informationsordner}/)</li>"
						+ "<li>Die Dateien sind fehlerhaft</li>"
						+ "<li>Es konnte kein Ordner für die Information angelegt werden</li>"
						+ "</ul>"
						+ "</p>"
						+ "</html>");
				textPane.setText(fehlermeldung);
			}
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Lets the button panel see the selected tab's entry through the narrower getter interface.
	 */
	@Override
	public InfoFenster getInfoFenster() {
		return getSelectedInfoFenster();
	}
}
