package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**<code>ProjektDialog</code> ist eine Klasse für einen Dialog, der im Rahmen eines <br>
 * Projektes verwendet wird, um von den Vorteilen profitieren zu können.
 * <p>Diese sind:
 * <ul>
 * <li>einheitliche Gestaltung sowie Layout von Spalten- und Zeilen-Abständen
 * <li>einheitlicher Bau des Dialogs mit DialogHeader-Panel oben, Button-Panel unten sowie einstellbarem MainPanel. 
 * <li>Laden des MainPanels erst bei nötiger Sichtbarkeit
 * <li>Erzeugung von Hilfs-Objekten wie launcher, dataserver, graphic etc.
 * </ul>
 * Außerdem ist die Erstellung eines Dialogs schneller und deutlich übersichtlicher, da die abstrakten Methoden nur <br> 
 * noch relevante Themen wie bspw. das eigentliche MainPanel beinhalten. 
 * <p>
 * <b>Vorgang zur Erstellung eines Dialogs vom Typ ProjektDialog:</b><br>
 * <ul>
 * <li>Wahl zwischen den Konstruktoren bzgl. der gewünschten Kontext-Abhängigkeit (ModuleInterface/Launcher Oder ModuleName/Launcher)
 * <li>Anlegen der Methode <code><b>getMainPanel()</b></code>
 * </ul>
 */
public abstract class ProjektDialog extends JDialog implements UIKonstanten {
	/**
	 * Kept in sync by setTitle and drawn into the header panel built by getTopPanel.
	 */
	protected String title;
	private final Dimension dimension;
	private final boolean showAbbrechenButton;
	private OkAbbrButtonPanel okAbbrButtonPanel;
	protected LauncherInterface launcher;
	protected DataServer server;
	protected MeisGraphic graphic;
	protected Translator translator;
	protected Colors colors;
	protected final ModuleInterface modInterface;
	/**
	 * Set from the String constructor; getTopPanel replaces it with the module name whenever an
	 * ModuleInterface was given, so it is null only when neither was supplied.
	 */
	private String modulToken;
	
	/**
	 * Read by disposeByESC; set to false to keep ESC from closing the dialog even when the cancel
	 * button is shown.
	 */
	private boolean allowCloseByESC = true;
	/** Zwischenspeicher für das MainPanel */
	private Component mainPanelLazy;
	
	/**
	 * Konstruktor für <code>ProjektDialog</code>. Benötigt ein abhängiges ModuleInterface, was bedeutet, dass der Dialog nur innerhalb dieses
	 * Moduls genutzt werden kann.
	 * <p> 
	 * Der Modal-Typ ist hier => DOCUMENT-MODAL.
	 * @param mod
	 * @param launcher
	 * @param owner
	 * @param title
	 * @param dimension
	 * @param showCancelButton
	 * @param manualInit
	 * @see de.belnevex.emps.base.ui.dialog.ProjektDialog#ProjektDialog(String, LauncherInterface, Window, String, Dimension, boolean, boolean)
	 */
	public ProjektDialog(ModuleInterface mod, LauncherInterface launcher, Window owner, String title, Dimension dimension, boolean showCancelButton, boolean manualInit) {
		this(mod, null, launcher, owner, title, ModalityType.DOCUMENT_MODAL, dimension, showCancelButton, manualInit);
	}

	/**
	 * Konstruktor für <code>ProjektDialog</code>. Benötigt einen Modul-Namen als String, lässt also grundsätzlich 
	 * das Nutzen im kompletten Programm zu.
	 * <p> 
	 * Der Modal-Typ ist hier => DOCUMENT-MODAL.
	 * @param modul
	 * @param launcher
	 * @param owner
	 * @param title
	 * @param dimension
	 * @param showCancelButton
	 * @param manualInit
	 */
	public ProjektDialog(String modul, LauncherInterface launcher, Window owner, String title, Dimension dimension, boolean showCancelButton, boolean manualInit) {
		this(null, modul, launcher, owner, title, ModalityType.DOCUMENT_MODAL, dimension, showCancelButton, manualInit);
	}
	
	/**
	 * Konstruktor für <code>ProjektDialog</code>. Benötigt ein abhängiges ModuleInterface, was bedeutet, dass der Dialog nur innerhalb dieses
	 * Moduls genutzt werden kann.
	 * <p> 
	 * Der Modal-Typ ist hier durch den Parameter <code>modType</code> definierbar und wird nach belieben übergeben.
	 * @param mod
	 * @param launcher
	 * @param owner
	 * @param title
	 * @param modType
	 * @param dimension
	 * @param showCancelButton
	 * @param manualInit
	 */
	public ProjektDialog(ModuleInterface mod, LauncherInterface launcher, Window owner, String title, ModalityType modType, Dimension dimension, boolean showCancelButton, boolean manualInit) {
		this(mod, null, launcher, owner, title, modType, dimension, showCancelButton, manualInit);
	}
	
	/**
	 * Shared constructor; exactly one of mod and modul is expected to carry the module context.
	 * launcher must not be null, because its data server, graphic, colors and translator are read
	 * right away.
	 */
	private ProjektDialog(ModuleInterface mod, String modul, LauncherInterface launcher, Window owner, String title, ModalityType modType, Dimension dimension, boolean showCancelButton, boolean manualInit) {
		super(owner, title, modType);

		modInterface = mod;
		modulToken = modul;
		this.launcher = launcher;
		server = launcher.getDataserver();
		graphic = launcher.getGraphic();
		colors = launcher.getColors();
		translator = launcher.getTranslator();
		this.title = title;
		this.dimension = dimension;
		showAbbrechenButton = showCancelButton;

		// bei manualInit muss initLayout() nachträglich selbst aufgerufen werden
		if (!manualInit) {
			// initLayout runs inside the superclass constructor chain here, before any subclass
			// fields are set, so getMainPanel must not depend on them unless manualInit is true
			// and the subclass calls initLayout itself.
			initLayout();
		}
		
		// ESC only closes the dialog when the cancel button is shown; with showCancelButton false
		// the key does nothing.
		AbstractAction action = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				if (showAbbrechenButton) {
					disposeByESC();
				}
			}
		};

		//***********************************************************************
		// Listener für ESC Taste um Dialog zu verlassen
		// Bezeichnungen der getRootPane().registerKeyboardAction()- Methode stammen aus der API!
		//***********************************************************************
		getRootPane().registerKeyboardAction(action, KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				// Wann ist eine KeyStroke wirksam
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		// The passed dimension sets the window size and the header width in getTopPanel, so it
		// must not be null.
		setSize(dimension);

		setLocationRelativeTo(owner);
	}
	
	/**
	 * Public so that callers can close the dialog the same way ESC does, subject to
	 * allowCloseByESC.
	 */
	public void disposeByESC() {
		if(isAllowCloseByESC()){
			//wenn setVisible(false) -> Schließen des Dialogs nur möglich wenn offen
			//wenn dispose() -> immer möglich, auch wenn geschlossen
			dispose();
		}
	}

	/**
	 * Diese Methode wird innerhalb der <code>OkAbbrButtonPanel</code>-Klasse durchgereicht.
	 *  
	 * @return Standardmäßig <code>true</code>, um das Parent, also dieses Fenster, zu schließen
	 */
	protected boolean getCloseParentOnButtonClick() {
		return true;
	}

	/**
	 * Diese Methode wird innerhalb der <code>OkAbbrButtonPanel</code>-Klasse durchgereicht.
	 * 
	 * @return Standardmäßig <code>true</code>, um den OK-Button als Default-Button zu definieren
	 */
	protected boolean getOKButtonIsDefault() {
		return true;
	}
	
	/**
	 * Final and meant to be called once: a second call would add another header and button panel.
	 * The main panel is not rebuilt, because getMainPanelLazy caches it.
	 */
	protected final void initLayout() {
		setLayout(new BorderLayout(5, 5));
		add(getTopPanel(), BorderLayout.NORTH);
		add(getMainPanelLazy(), BorderLayout.CENTER);
		add(getBottomPanel(), BorderLayout.SOUTH);
		
		// Versuch, text feld zu finden und focus auf dieses zu setzen,
		// falls keines gefunden wird, passiert nichts
		// wird erst ausgeführt wenn fenster sichtbar
		
		final Component firstTextField = UiUtils
				.getFirstTextField(getMainPanelLazy());
		// Focus can only be requested once the window is showing, so the request is postponed to
		// componentShown.
		if (firstTextField != null) {
			addComponentListener(new ComponentAdapter() {
				public void componentShown(ComponentEvent e) {
					firstTextField.requestFocusInWindow();
				}
			});
		}
	}

	/**
	 * Builds a new header each time it is called. The header is 70 pixels high and as wide as the
	 * dialog dimension; its color comes from the module's color type.
	 */
	protected Component getTopPanel() {
		if (modInterface != null) {
			modulToken = modInterface.getModuleName(); // modulToken wird überschrieben!
		}
		return graphic.getGraphicsDialog().getHeaderDialogPanelByRandom(
				null, new Dimension(dimension.width, 70), title,
				null, launcher.getFarbtypDesModuls(modulToken));
	}
	
	/**
	 * Also called by the JDialog constructor before the fields of this class are set; there
	 * graphic and dimension are still null, so the header rebuild would fail unless this happens
	 * before the object is complete.
	 */
	public void setTitle(String title){
		this.title = title;
		super.setTitle(title);
		// Adding to BorderLayout.NORTH replaces the old header in the layout; no revalidate is
		// done here.
		add(getTopPanel(), BorderLayout.NORTH);
	}

	protected abstract Component getMainPanel();

	/**
	 * Makes getMainPanel run once, so initLayout's layout step and its text-field search use the
	 * same component.
	 */
	private Component getMainPanelLazy() {
		if(mainPanelLazy == null)
			mainPanelLazy = getMainPanel();
		return mainPanelLazy;
	}
	
	/**
	 * Built lazily so that listener and enable methods may be called before or after initLayout
	 * and still reach the same panel.
	 */
	protected OkAbbrButtonPanel getBottomPanel() {
		if (okAbbrButtonPanel == null) {
			okAbbrButtonPanel = new OkAbbrButtonPanel(getCloseParentOnButtonClick(), getOKButtonIsDefault());
			// Without a cancel button, ESC closing is off too (see the action in the constructor).
			if (!showAbbrechenButton) {
				okAbbrButtonPanel.removeAbbrechenButton();
			}
		}
		return okAbbrButtonPanel;
	}

	public final void addAbbrechenButtonListener(ActionListener actionListener) {
		getBottomPanel().addAbbrechenButtonListener(actionListener);
	}

	public final void addOKButtonListener(ActionListener actionListener) {
		getBottomPanel().addOKButtonListener(actionListener);
	}

	protected final String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
	
	protected final void setEnabledOkButton(boolean enabled) {
		// Throws if getOKButton returns null; the OK button is never removed here.
		getBottomPanel().getOKButton().setEnabled(enabled);
	}
	
	protected final void setEnabledAbbrechenButton(boolean enabled) {
		// When showCancelButton is false the cancel button has been removed, so this call may fail
		// depending on what getAbbrechenButton returns.
		getBottomPanel().getAbbrechenButton().setEnabled(enabled);
	}
	
	/**
	 * Wenn mit <code>true</code> belegt, so kann der Dialog via ESC beendet werden
	 * @param value
	 */
	public void setAllowCloseByESC(boolean value){
		allowCloseByESC = value;
	}
	
	public boolean isAllowCloseByESC(){
		return allowCloseByESC;
	}
	
	@Override
	public void pack() {
		// Fixes the packed size as the minimum, so the user can enlarge the dialog but not shrink
		// it below its packed size.
		super.pack();
		setMinimumSize(getSize());
	}
	
	public LauncherInterface getLauncher() {
		return launcher;
	}
	
	public ModuleInterface getModule() {
		return modInterface;
	}
	
}
