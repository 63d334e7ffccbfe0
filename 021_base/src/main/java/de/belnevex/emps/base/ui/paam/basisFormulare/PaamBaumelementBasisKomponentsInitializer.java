/*
 * Builds, caches and wires the panels used to edit a PaamBaumelement inside an AbstractForm. Each
 * getter creates its panel on first use and attaches the undo stack from the
 * DefaultPaamBaumelementInfoInterface at that moment. The panel is then kept for the life of the
 * form, so layout code, setObject, listener removal and id routing all work on the same instances.
 * setObject gives each panel either the PaamBaumelement itself or its getPaamElement(). Module
 * image ids are sent to one panel by an integer key, one of the MAB_ constants, carried as user
 * data in the first ModulabbildArgs, and getEMPSModulAbbildId(int) reads them back per panel.
 */
package de.belnevex.emps.base.ui.paam.basisFormulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkTablePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.produktLebenszyklusphasen.ProduktLebenszyklusphasenPanel;
import de.belnevex.emps.base.ui.paam.produktherkunft.ProduktherkunftsPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.AlleinstellungsmerkmalPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.AlternativeFunktionPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.AnzahlPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.AufgabenZuweisenErlaubtPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.BasisfunktionStandardfunktionPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.DokumentennameFunktionPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.DokumentennameSoftwarePanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.DokumentennameSprachabhaengigUebernehmenPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.ExterneBemerkungPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.FuerKundenSichtbarPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.GueltigkeitsPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.IconPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.InDemKontextIgnorierenPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.InterneBemerkungPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.KategoriePanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.LizenzPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.NummerNameBeschreibungPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.ProduktstatusPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.StrukturreferenzPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.TestrelevantPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.TicketreferenzPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.UnterelementPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.VersionsPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Dimension;

import javax.swing.BorderFactory;

/**
 * Initialisiert alle grundlegenden Komponenten, die für neue Paam-Objekte (SPLs, Kategorien, etc.) benötigt werden.
 *
 */
public class PaamBaumelementBasisKomponentsInitializer extends AbstractForm {

	private static final long serialVersionUID = 1L;
	/**
	 * Insert positions of the three tabs in the Bemerkungen tab pane. getBemerkungenTabbedPane
	 * inserts them in ascending order, so each index is the next free position when it is used.
	 */
	protected static final int INTERNE_BEMERKUNG_TAB = 0;
	protected static final int EXTERNE_BEMERKUNG_TAB = 1;
	protected static final int ALLEINSTELLUNGSMERKMAL_TAB = 2;
	/**
	 * Insert positions of the three tabs in the Referenzen tab pane. This is a separate pane from
	 * the Bemerkungen one, so the numbering starts again at 0.
	 */
	protected static final int STRUKTURREFERENZEN_TAB = 0;
	protected static final int TICKETREFERENZEN_TAB = 1;
	protected static final int LINK_TAB = 2;
	/**
	 * Routing keys read from the Integer user data of the first ModulabbildArgs in
	 * setEMPSModulAbbildId, and passed to getEMPSModulAbbildId(int). Key 0 stands for the form
	 * itself, and missing or non-Integer user data also yields 0. The values must stay distinct
	 * because each one selects a single branch.
	 */
	public static final int MAB_ALL = 0;
	public static final int MAB_KUERZEL_NUMMER_NAME_BESCHREIBUNG = 1;
	public static final int MAB_STRUKTURREFERENZ = 2;
	public static final int MAB_TICKETREFERENZ = 3;
	public static final int MAB_HYPERLINK_TABLE = 4;
	public static final int MAB_LIZENZ = 5;
	public static final int MAB_EXTERNE_BEMERKUNG = 6;
	public static final int MAB_INTERNE_BEMERKUNG = 7;
	public static final int MAB_ALLEINSTELLUNGSMERKMAL = 8;
	public static final int MAB_GUELTIGKEIT = 9;
	public static final int MAB_ICON = 10;
	public static final int MAB_TESTRELEVANT = 11;
	/**
	 * No key uses 12. User data of 12 therefore matches no panel branch, and only the form's own
	 * current id is applied again.
	 */
	public static final int MAB_PRODUKTHERKUNFT = 13;
	public static final int MAB_VERSION = 14;
	public static final int MAB_BASISFUNKTION_STANDARDFUNKTION = 15;
	public static final int MAB_STATUS = 16;
	public static final int MAB_ANZAHL = 17;
	public static final int MAB_PRODUKT_LEBENSZYKLUS = 18;
	public static final int MAB_ALTERNATIVE_FUNKTION = 19;
	public static final int MAB_IN_DEM_KONTEXT_IGNORIEREN = 20;
	public static final int MAB_AUFGABEN_ZUWEISEN_ERLAUBT = 21;
	public static final int MAB_KONTEXTABHAENGIGE_DATEN = 22;
	public static final int MAB_FUER_KUNDEN_SICHTBAR = 23;
	public static final int MAB_IS_KATEGORIE = 24;
	public static final int MAB_IS_UNTERELEMENT = 25;
	public static final int MAB_DOKUMENTENNAME = 26;
	/**
	 * Set once in the constructor and read by the lazy getters. Any getter that attaches an undo
	 * stack calls into defaultPaamBaumelementInfoInterface, so it must not be null when a panel is
	 * first requested.
	 */
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Element last accepted by setObject. It stays null until a PaamBaumelement has been passed
	 * in.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * Cached sub-panels. Each stays null until its getter first runs and is then reused for as
	 * long as the form exists.
	 */
	private NummerNameBeschreibungPanel nummerNameBeschreibungPanel;
	private JxTabbedPane referenzenTabbedPane;
	private StrukturreferenzPanel strukturreferenzPanel;
	private TicketreferenzPanel ticketreferenzPanel;
	private LizenzPanel lizenzPanel;
	private DokumentennameSoftwarePanel dokumentennameSoftwarePanel;
	private DokumentennameFunktionPanel dokumentennameFunktionPanel;
	private DokumentennameSprachabhaengigUebernehmenPanel dokumentennameUebernehmenPanel;
	private JxTabbedPane bemerkungenTabbedPane;
	private InterneBemerkungPanel interneBemerkungPanel;
	private ExterneBemerkungPanel externeBemerkungPanel;
	private AlleinstellungsmerkmalPanel alleinstellungsmerkmalPanel;
	private TestrelevantPanel testrelevantPanel;
	private GueltigkeitsPanel gueltigkeitsPanel;
	private IconPanel iconPanel;
	private AdmileoHyperlinkTablePanel hyperlinkTablePanel;
	private ProduktherkunftsPanel produktherkunftsPanel;
	private ProduktLebenszyklusphasenPanel produktLebenszyklusphasenPanel;
	/**
	 * Built once by getKontextabhaengigeDatenPanel. Which panels it contains depends only on the
	 * flags given in that first call.
	 */
	private JMABPanel kontextabhaengigeDatenPanel;
	private AnzahlPanel anzahlPanel;
	private AlternativeFunktionPanel alternativeFunktionPanel;
	private BasisfunktionStandardfunktionPanel basisfunktionStandardfunktionPanel;
	private VersionsPanel versionsPanel;
	private AufgabenZuweisenErlaubtPanel aufgabenZuweisenErlaubtPanel;
	private ProduktstatusPanel produktstatusPanel;
	private InDemKontextIgnorierenPanel inDemKontextIgnorierenPanel;
	private FuerKundenSichtbarPanel fuerKundenSichtbarPanel;
	private KategoriePanel isKategoriePanel;
	private UnterelementPanel isUnterelementPanel;
	
	/**
	 * Only stores the collaborators and builds no panel. Panels are created when a getter,
	 * setObject, listener removal, id routing or layout code first asks for them.
	 */
	public PaamBaumelementBasisKomponentsInitializer(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {

		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
	}

	/**
	 * The lazy getters reach the collaborators through these public accessors. A subclass that
	 * overrides one therefore changes what new panels are built with.
	 */
	public ModuleInterface getModuleInterface() {
		return this.moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return this.launcherInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return this.defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Creation pattern shared by the panel getters below: build on the first call, cache the panel
	 * in its field, and return the cached instance afterwards. This panel takes the info interface
	 * in its constructor and, unlike the others, gets no undo stack here.
	 */
	protected NummerNameBeschreibungPanel getNummerNameBeschreibungPanel() {
		if (this.nummerNameBeschreibungPanel == null) {
			this.nummerNameBeschreibungPanel = new NummerNameBeschreibungPanel(getLauncherInterface(), getModuleInterface(),
					getDefaultPaamBaumelementInfoInterface());
		}
		return this.nummerNameBeschreibungPanel;
	}

	protected StrukturreferenzPanel getStrukturreferenzPanel() {
		if (this.strukturreferenzPanel == null) {
			this.strukturreferenzPanel = new StrukturreferenzPanel(getModuleInterface(), getLauncherInterface());
			// The undo stack is attached once, at creation. If the info interface later returns a
			// different stack, this panel keeps the first one.
			this.strukturreferenzPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.strukturreferenzPanel;
	}

	protected TicketreferenzPanel getTicketreferenzPanel() {
		if (this.ticketreferenzPanel == null) {
			this.ticketreferenzPanel = new TicketreferenzPanel(getModuleInterface(), getLauncherInterface());
			this.ticketreferenzPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.ticketreferenzPanel;
	}

	protected AdmileoHyperlinkTablePanel getHyperlinkTablePanel() {
		if (this.hyperlinkTablePanel == null) {
			// The hyperlink table is built with the module's frame, so
			// getModuleInterface().getFrame() is resolved when the panel is first created.
			this.hyperlinkTablePanel = new AdmileoHyperlinkTablePanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface());
			this.hyperlinkTablePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
			// Sets a preferred size with a height of 150, which the enclosing layout uses wherever
			// it honours preferred sizes.
			this.hyperlinkTablePanel.setPreferredSize(new Dimension(23, 150));
		}
		return this.hyperlinkTablePanel;
	}

	protected LizenzPanel getLizenzPanel() {
		if (this.lizenzPanel == null) {
			this.lizenzPanel = new LizenzPanel(getLauncherInterface());
			this.lizenzPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.lizenzPanel;
	}

	protected DokumentennameSoftwarePanel getDokumentennameSoftwarePanel() {
		if (this.dokumentennameSoftwarePanel == null) {
			// Like the hyperlink table, both document-name panels are built with the module frame
			// as well as the module and launcher interfaces.
			this.dokumentennameSoftwarePanel = new DokumentennameSoftwarePanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface());
			this.dokumentennameSoftwarePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.dokumentennameSoftwarePanel;
	}

	protected DokumentennameFunktionPanel getDokumentennameFunktionPanel() {
		if (this.dokumentennameFunktionPanel == null) {
			this.dokumentennameFunktionPanel = new DokumentennameFunktionPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface());
			this.dokumentennameFunktionPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.dokumentennameFunktionPanel;
	}

	protected DokumentennameSprachabhaengigUebernehmenPanel getDokumentennameUebernehmenPanel() {
		if (this.dokumentennameUebernehmenPanel == null) {
			// The language-dependent takeover panel only needs the launcher interface. Its id is
			// routed together with the two document-name panels.
			this.dokumentennameUebernehmenPanel = new DokumentennameSprachabhaengigUebernehmenPanel(getLauncherInterface());
			this.dokumentennameUebernehmenPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.dokumentennameUebernehmenPanel;
	}

	protected InterneBemerkungPanel getInterneBemerkungPanel() {
		if (this.interneBemerkungPanel == null) {
			this.interneBemerkungPanel = new InterneBemerkungPanel(getLauncherInterface(), getModuleInterface());
			this.interneBemerkungPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.interneBemerkungPanel;
	}

	protected ExterneBemerkungPanel getExterneBemerkungPanel() {
		if (this.externeBemerkungPanel == null) {
			this.externeBemerkungPanel = new ExterneBemerkungPanel(getLauncherInterface(), getModuleInterface());
			this.externeBemerkungPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.externeBemerkungPanel;
	}

	protected AlleinstellungsmerkmalPanel getAlleinstellungsmerkmalPanel() {
		if (this.alleinstellungsmerkmalPanel == null) {
			this.alleinstellungsmerkmalPanel = new AlleinstellungsmerkmalPanel(getLauncherInterface(), getModuleInterface());
			this.alleinstellungsmerkmalPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.alleinstellungsmerkmalPanel;
	}

	protected TestrelevantPanel getTestrelevantPanel() {
		if (this.testrelevantPanel == null) {
			this.testrelevantPanel = new TestrelevantPanel(getLauncherInterface());
			this.testrelevantPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.testrelevantPanel;
	}

	protected GueltigkeitsPanel getGueltigkeitsPanel() {
		if (this.gueltigkeitsPanel == null) {
			this.gueltigkeitsPanel = new GueltigkeitsPanel(getLauncherInterface());
			this.gueltigkeitsPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.gueltigkeitsPanel;
	}

	protected IconPanel getIconPanel() {
		if (this.iconPanel == null) {
			// The icon panel receives the info interface itself in its constructor, and also takes
			// its undo stack from it.
			this.iconPanel = new IconPanel(getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			this.iconPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.iconPanel;
	}

	protected BasisfunktionStandardfunktionPanel getBasisfunktionStandardfunktionPanel() {
		if (this.basisfunktionStandardfunktionPanel == null) {
			this.basisfunktionStandardfunktionPanel = new BasisfunktionStandardfunktionPanel(getLauncherInterface());
			this.basisfunktionStandardfunktionPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.basisfunktionStandardfunktionPanel;
	}

	protected VersionsPanel getVersionsPanel() {
		if (this.versionsPanel == null) {
			this.versionsPanel = new VersionsPanel(getLauncherInterface());
			this.versionsPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.versionsPanel;
	}

	protected AufgabenZuweisenErlaubtPanel getAufgabenZuweisenErlaubtPanel() {
		if (this.aufgabenZuweisenErlaubtPanel == null) {
			this.aufgabenZuweisenErlaubtPanel = new AufgabenZuweisenErlaubtPanel(getLauncherInterface());
			this.aufgabenZuweisenErlaubtPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.aufgabenZuweisenErlaubtPanel;
	}

	protected ProduktstatusPanel getProduktstatusPanel() {
		if (this.produktstatusPanel == null) {
			this.produktstatusPanel = new ProduktstatusPanel(getLauncherInterface());
			this.produktstatusPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.produktstatusPanel;
	}

	protected AnzahlPanel getAnzahlPanel() {
		if (this.anzahlPanel == null) {
			this.anzahlPanel = new AnzahlPanel(getLauncherInterface());
			this.anzahlPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.anzahlPanel;
	}

	protected AlternativeFunktionPanel getAlternativeFunktionPanel() {
		if (this.alternativeFunktionPanel == null) {
			// The alternative-function panel gets all three collaborators, like the number/name
			// panel, and in addition the undo stack.
			this.alternativeFunktionPanel = new AlternativeFunktionPanel(getLauncherInterface(), getModuleInterface(), getDefaultPaamBaumelementInfoInterface());
			this.alternativeFunktionPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.alternativeFunktionPanel;
	}

	protected FuerKundenSichtbarPanel getFuerKundenSichtbarPanel() {
		if (this.fuerKundenSichtbarPanel == null) {
			this.fuerKundenSichtbarPanel = new FuerKundenSichtbarPanel(getLauncherInterface());
			this.fuerKundenSichtbarPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.fuerKundenSichtbarPanel;
	}

	/**
	 * The Kategorie and Unterelement panels are reached only through their id setters and
	 * getEMPSModulAbbildId(int). setObject and removeAllEMPSObjectListener do not touch them.
	 */
	protected KategoriePanel getIsKategoriePanel() {
		if (this.isKategoriePanel == null) {
			this.isKategoriePanel = new KategoriePanel(getLauncherInterface());
			this.isKategoriePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.isKategoriePanel;
	}

	protected UnterelementPanel getIsUnterelementPanel() {
		if (this.isUnterelementPanel == null) {
			this.isUnterelementPanel = new UnterelementPanel(getLauncherInterface());
			this.isUnterelementPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.isUnterelementPanel;
	}

	protected InDemKontextIgnorierenPanel getInDemKontextIgnorierenPanel() {
		if (this.inDemKontextIgnorierenPanel == null) {
			this.inDemKontextIgnorierenPanel = new InDemKontextIgnorierenPanel(getLauncherInterface());
			this.inDemKontextIgnorierenPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.inDemKontextIgnorierenPanel;
	}

	/**
	 * Builds the Referenzen tab pane once. Building it also creates the structure, ticket and
	 * hyperlink panels, which become children of this pane.
	 */
	protected JxTabbedPane getReferenzenTabbedPane() {
		if (this.referenzenTabbedPane == null) {
			this.referenzenTabbedPane = new JxTabbedPane(getLauncherInterface());
			// Tabs go in at indices 0, 1 and 2 in that order, so each insert lands at the current
			// end. Reordering these calls would also require the index constants to change.
			this.referenzenTabbedPane.insertTab(TranslatorTextePaam.STRUKTURREFERENZ(true, launcherInterface), null, getStrukturreferenzPanel(),
					TranslatorTextePaam.STRUKTURREFERENZ(true, launcherInterface), STRUKTURREFERENZEN_TAB);
			this.referenzenTabbedPane.insertTab(TranslatorTextePaam.TICKETREFERENZ(true, launcherInterface), null, getTicketreferenzPanel(),
					TranslatorTextePaam.TICKETREFERENZ(true, launcherInterface), TICKETREFERENZEN_TAB);
			// Only the links tab carries an icon. As in the other tabs, the translated text is
			// used as both the tab title and the tooltip.
			this.referenzenTabbedPane.insertTab(TranslatorTextePaam.LINKS(true), launcherInterface.getGraphic().getIconsForAnything().getBrowser(), getHyperlinkTablePanel(),
					TranslatorTextePaam.LINKS(true), LINK_TAB);
		}
		return this.referenzenTabbedPane;
	}

	/**
	 * Same scheme as the Referenzen pane: the internal remark, external remark and
	 * unique-selling-point panels go in at indices 0 to 2. Building the pane also builds those
	 * three panels.
	 */
	protected JxTabbedPane getBemerkungenTabbedPane() {
		if (this.bemerkungenTabbedPane == null) {
			this.bemerkungenTabbedPane = new JxTabbedPane(getLauncherInterface());
			this.bemerkungenTabbedPane.insertTab(TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface), null, getInterneBemerkungPanel(),
					TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface), INTERNE_BEMERKUNG_TAB);
			this.bemerkungenTabbedPane.insertTab(TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface), null, getExterneBemerkungPanel(),
					TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface), EXTERNE_BEMERKUNG_TAB);
			this.bemerkungenTabbedPane.insertTab(TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true), null, getAlleinstellungsmerkmalPanel(),
					TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true), ALLEINSTELLUNGSMERKMAL_TAB);
		}
		return this.bemerkungenTabbedPane;
	}

	protected ProduktherkunftsPanel getProduktherkunftsPanel() {
		if (this.produktherkunftsPanel == null) {
			this.produktherkunftsPanel = new ProduktherkunftsPanel(getModuleInterface(), getLauncherInterface());
			this.produktherkunftsPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return this.produktherkunftsPanel;
	}

	protected ProduktLebenszyklusphasenPanel getProduktLebenszyklusphasenPanel() {
		if (this.produktLebenszyklusphasenPanel == null) {
			this.produktLebenszyklusphasenPanel = new ProduktLebenszyklusphasenPanel(getModuleInterface(), getLauncherInterface());
			this.produktLebenszyklusphasenPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
			// The preferred width is whatever getWidth() reports at creation, before the panel has
			// been laid out. Only the height of 220 is set deliberately here.
			this.produktLebenszyklusphasenPanel.setPreferredSize(new Dimension(this.produktLebenszyklusphasenPanel.getWidth(), 220));
		}
		return this.produktLebenszyklusphasenPanel;
	}

	
	/**
	 * Clears listeners on the panels one by one. Because it goes through the getters, any panel
	 * not yet built is created first and then cleared.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		getNummerNameBeschreibungPanel().removeAllEMPSObjectListener();
		getStrukturreferenzPanel().removeAllEMPSObjectListener();
		getTicketreferenzPanel().removeAllEMPSObjectListener();
		getLizenzPanel().removeAllEMPSObjectListener();
		getDokumentennameSoftwarePanel().removeAllEMPSObjectListener();
		getDokumentennameFunktionPanel().removeAllEMPSObjectListener();
		getDokumentennameUebernehmenPanel().removeAllEMPSObjectListener();
		getInterneBemerkungPanel().removeAllEMPSObjectListener();
		getExterneBemerkungPanel().removeAllEMPSObjectListener();
		getAlleinstellungsmerkmalPanel().removeAllEMPSObjectListener();
		getTestrelevantPanel().removeAllEMPSObjectListener();
		getGueltigkeitsPanel().removeAllEMPSObjectListener();
		getIconPanel().removeAllEMPSObjectListener();
		getHyperlinkTablePanel().removeAllEMPSObjectListener();
		getBasisfunktionStandardfunktionPanel().removeAllEMPSObjectListener();
		getVersionsPanel().removeAllEMPSObjectListener();
		getAufgabenZuweisenErlaubtPanel().removeAllEMPSObjectListener();
		getFuerKundenSichtbarPanel().removeAllEMPSObjectListener();
		getProduktstatusPanel().removeAllEMPSObjectListener();
		getAnzahlPanel().removeAllEMPSObjectListener();
		getAlternativeFunktionPanel().removeAllEMPSObjectListener();
		getProduktherkunftsPanel().removeAllEMPSObjectListener();
		getProduktLebenszyklusphasenPanel().removeAllEMPSObjectListener();
		getInDemKontextIgnorierenPanel().removeAllEMPSObjectListener();
	}

	/**
	 * Ignores anything that is not a PaamBaumelement, including null. In that case the previous
	 * element and the panel contents stay as they were.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamBaumelement)) {
			return;
		}
		// The element is stored before the panels are updated, so getPaamBaumelement already
		// returns it while they load.
		this.paamBaumelement = (PaamBaumelement) object;
		getNummerNameBeschreibungPanel().setObject(this.paamBaumelement);
		// The reference, link, licence, remark, validity, icon and test panels edit the wrapped
		// getPaamElement(). The name, document-name, context and product panels edit the
		// PaamBaumelement itself. Swapping the argument would bind a panel to the wrong object.
		getStrukturreferenzPanel().setObject(this.paamBaumelement.getPaamElement());
		getTicketreferenzPanel().setObject(this.paamBaumelement.getPaamElement());
		getHyperlinkTablePanel().setObject(this.paamBaumelement.getPaamElement());
		getLizenzPanel().setObject(this.paamBaumelement.getPaamElement());
		getDokumentennameSoftwarePanel().setObject(this.paamBaumelement);
		getDokumentennameFunktionPanel().setObject(this.paamBaumelement);
		getDokumentennameUebernehmenPanel().setObject(this.paamBaumelement);
		getExterneBemerkungPanel().setObject(this.paamBaumelement.getPaamElement());
		getInterneBemerkungPanel().setObject(this.paamBaumelement.getPaamElement());
		getAlleinstellungsmerkmalPanel().setObject(this.paamBaumelement.getPaamElement());
		getGueltigkeitsPanel().setObject(this.paamBaumelement.getPaamElement());
		getIconPanel().setObject(this.paamBaumelement.getPaamElement());
		getTestrelevantPanel().setObject(this.paamBaumelement.getPaamElement());
		// From here on every panel receives the tree element itself. Calling the getters also
		// builds any panel that was never shown.
		getBasisfunktionStandardfunktionPanel().setObject(this.paamBaumelement);
		getVersionsPanel().setObject(this.paamBaumelement);
		getAufgabenZuweisenErlaubtPanel().setObject(this.paamBaumelement);
		getFuerKundenSichtbarPanel().setObject(this.paamBaumelement);
		getProduktstatusPanel().setObject(this.paamBaumelement);
		getAnzahlPanel().setObject(this.paamBaumelement);
		getAlternativeFunktionPanel().setObject(this.paamBaumelement);
		getProduktherkunftsPanel().setObject(this.paamBaumelement);
		getProduktLebenszyklusphasenPanel().setObject(this.paamBaumelement);
		getInDemKontextIgnorierenPanel().setObject(this.paamBaumelement);
	}

	/**
	 * Returns null until setObject has accepted a PaamBaumelement.
	 */
	public PaamBaumelement getPaamBaumelement() {
		return this.paamBaumelement;
	}

	/**
	 * Builds the context-dependent data row once. The seven show flags are read only on this first
	 * call; later calls return the cached panel whatever flags they pass.
	 */
	public JMABPanel getKontextabhaengigeDatenPanel(final boolean showBasisfunktion,final boolean showStandardfunktion, final boolean showProduktOderAnlagenstatus,
			final boolean showVersion, final boolean showInDemKontextIgnorieren, final boolean showAnzahl, final boolean showAlternativeFunktion) {
		if (this.kontextabhaengigeDatenPanel == null) {
			// 7 Spalten in einer Zeile mit bevorzugter Hoehe
			final TableLayout tableLayout = new TableLayout(new double[][] { { 0.15, 0.15, 0.15, 0.15, 0.15, 0.15, 0.1 }, { TableLayout.PREFERRED } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			this.kontextabhaengigeDatenPanel = new JMABPanel(getLauncherInterface(), tableLayout);
			this.kontextabhaengigeDatenPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.KONTEXTABHAENGIGE_DATEN(true)));
			
			// A panel whose flag is false is neither added nor created here, and its column stays
			// empty.
			if (showProduktOderAnlagenstatus) {
				// Adding a cached panel makes this container its parent. A Swing component can
				// have only one parent, so placing the same panel in another container as well
				// would move it out of this row.
				this.kontextabhaengigeDatenPanel.add(getProduktstatusPanel(), "0,0");	// 0, 0
			}
			if (showVersion) {
				this.kontextabhaengigeDatenPanel.add(getVersionsPanel(), "1,0");		// 1, 0
			}
			// Basis and standard function share one panel, so either flag shows it. The constraint
			// names the first and last cell, here columns 2 to 3 of row 0.
			if (showBasisfunktion || showStandardfunktion) {
				this.kontextabhaengigeDatenPanel.add(getBasisfunktionStandardfunktionPanel(), "2,0,3,0");	//2-3, 0
			}
			if (showInDemKontextIgnorieren) {
				this.kontextabhaengigeDatenPanel.add(getInDemKontextIgnorierenPanel(), "4,0");			// 4, 0
			}
			if (showAlternativeFunktion) {
				this.kontextabhaengigeDatenPanel.add(getAlternativeFunktionPanel(), "5,0");			// 5, 0
			}
			if (showAnzahl) {
				this.kontextabhaengigeDatenPanel.add(getAnzahlPanel(), "6,0");				// 6, 0
			}
		}
		return this.kontextabhaengigeDatenPanel;
	}
	
	/**
	 * Sends an id to the panel selected by the key in the first argument's user data. Null or
	 * empty args, or user data that is not an Integer, leave the key at 0 (MAB_ALL). Example: user
	 * data 7 calls setEMPSModulAbbildIdForInterneBemerkung(id, args) and no other panel setter.
	 */
	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		int value = 0;
		// The null and length checks protect the access to args[0]. Only the first argument
		// decides the key; any further args are passed on unchanged.
		if (args != null && args.length > 0) {
			if (args[0].getUserData() instanceof Integer) {
				value = (Integer) args[0].getUserData();
			}
		}
		// The keys are distinct, so at most one of these independent checks matches. A key with no
		// branch changes no panel.
		if (value == MAB_KUERZEL_NUMMER_NAME_BESCHREIBUNG) { setEMPSModulAbbildIdForNameKuerzelBeschreibung(id, args); }
		if (value == MAB_STRUKTURREFERENZ) { setEMPSModulAbbildIdForStrukturreferenz(id, args); }
		if (value == MAB_TICKETREFERENZ) { setEMPSModulAbbildIdForTicketreferenz(id, args); }
		if (value == MAB_HYPERLINK_TABLE) { setEMPSModulAbbildIdForHyperlinkTable(id, args); }
		if (value == MAB_LIZENZ) { setEMPSModulAbbildIdForLizenz(id, args); }
			
		// A document-name key sets three panels with the same id: both document-name panels and
		// the language-dependent takeover panel.
		if (value == MAB_DOKUMENTENNAME) { setEMPSModulAbbildIdForDokumentenname(id, args); setEMPSModulAbbildIdForDokumentennameUebernehmen(id, args); }
		if (value == MAB_EXTERNE_BEMERKUNG) { setEMPSModulAbbildIdForExterneBemerkung(id, args); } 
		if (value == MAB_INTERNE_BEMERKUNG) { setEMPSModulAbbildIdForInterneBemerkung(id, args); } 
		if (value == MAB_ALLEINSTELLUNGSMERKMAL) { setEMPSModulAbbildIdForAlleinstellungsmerkmal(id, args); } 
		if (value == MAB_GUELTIGKEIT) { setEMPSModulAbbildIdForGueltigkeit(id, args); }			
		if (value == MAB_ICON) { setEMPSModulAbbildIdForIcon(id, args); } 
		if (value == MAB_TESTRELEVANT) { setEMPSModulAbbildIdForTestrelevant(id, args); } 
		if (value == MAB_PRODUKTHERKUNFT) { setEMPSModulAbbildIdForProduktherkunfts(id, args); } 
		if (value == MAB_VERSION) { setEMPSModulAbbildIdForVersion(id, args); } 
		if (value == MAB_AUFGABEN_ZUWEISEN_ERLAUBT) { setEMPSModulAbbildIdForAufgabenZuweisenErlaubt(id, args); }	
		if (value == MAB_FUER_KUNDEN_SICHTBAR) { setEMPSModulAbbildIdForFuerKundenSichtbar(id, args); } 
		if (value == MAB_IS_KATEGORIE) { setEMPSModulAbbildIdForIsKategorie(id, args); } 
		if (value == MAB_IS_UNTERELEMENT) { setEMPSModulAbbildIdForIsUnterelement(id, args); }
		if (value == MAB_BASISFUNKTION_STANDARDFUNKTION) { setEMPSModulAbbildIdForBasisfunktionStandardfunktion(id, args); } 
		if (value == MAB_STATUS) { setEMPSModulAbbildIdForStatus(id, args); } 
		if (value == MAB_ANZAHL) { setEMPSModulAbbildIdForAnzahl(id, args); } 
		if (value == MAB_ALTERNATIVE_FUNKTION) { setEMPSModulAbbildIdForAlternativeFunktionPanel(id, args); } 
		if (value == MAB_IN_DEM_KONTEXT_IGNORIEREN) { setEMPSModulAbbildIdForInDemKontextIgnorieren(id, args); } 
		if (value == MAB_PRODUKT_LEBENSZYKLUS) { setEMPSModulAbbildIdForProduktLebenszyklus(id, args); } 
		
		// Only key 0 applies the given id and args to the form itself.
		if (value == MAB_ALL) { super.setEMPSModulAbbildId(id, args); }
		// Runs for every key, after the branches above: it calls the superclass again with the
		// form's own current id and args. For key 0 these are the values just set, so the
		// superclass handling runs twice with them.
		super.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
	}

	/**
	 * Reads the id held by the panel for a key. Key 0, and any key without a case such as 12,
	 * return the form's own id. A document-name key reads only the Software panel, which the
	 * routing setter gives the same id as the other two document-name panels.
	 */
	public String getEMPSModulAbbildId(final int key) {
		// This default stays in place for keys that match no case below.
		String empsModulabbildId = super.getEMPSModulAbbildId();
		switch(key) {
		case MAB_ALL:
			return super.getEMPSModulAbbildId();
		case MAB_KUERZEL_NUMMER_NAME_BESCHREIBUNG:
			empsModulabbildId = getNummerNameBeschreibungPanel().getEMPSModulAbbildId();
			break;
		case MAB_STRUKTURREFERENZ:
			empsModulabbildId = getStrukturreferenzPanel().getEMPSModulAbbildId();
			break;
		case MAB_TICKETREFERENZ:
			empsModulabbildId = getTicketreferenzPanel().getEMPSModulAbbildId();
			break;
		case MAB_HYPERLINK_TABLE:
			empsModulabbildId = getHyperlinkTablePanel().getEMPSModulAbbildId();
			break;
		case MAB_LIZENZ:
			empsModulabbildId = getLizenzPanel().getEMPSModulAbbildId();
			break;
		case MAB_EXTERNE_BEMERKUNG:
			empsModulabbildId = getExterneBemerkungPanel().getEMPSModulAbbildId();
			break;
		case MAB_INTERNE_BEMERKUNG:
			empsModulabbildId = getInterneBemerkungPanel().getEMPSModulAbbildId();
			break;
		case MAB_ALLEINSTELLUNGSMERKMAL:
			empsModulabbildId = getAlleinstellungsmerkmalPanel().getEMPSModulAbbildId();
			break;
		case MAB_GUELTIGKEIT:
			empsModulabbildId = getGueltigkeitsPanel().getEMPSModulAbbildId();
			break;
		case MAB_ICON:
			empsModulabbildId = getIconPanel().getEMPSModulAbbildId();
			break;
		case MAB_TESTRELEVANT:
			empsModulabbildId = getTestrelevantPanel().getEMPSModulAbbildId();
			break;
		case MAB_PRODUKTHERKUNFT:
			empsModulabbildId = getProduktherkunftsPanel().getEMPSModulAbbildId();
			break;
		case MAB_VERSION:
			empsModulabbildId = getVersionsPanel().getEMPSModulAbbildId();
			break;
		case MAB_BASISFUNKTION_STANDARDFUNKTION:
			empsModulabbildId = getBasisfunktionStandardfunktionPanel().getEMPSModulAbbildId();
			break;
		case MAB_STATUS:
			empsModulabbildId = getProduktstatusPanel().getEMPSModulAbbildId();
			break;
		case MAB_ANZAHL:
			empsModulabbildId = getAnzahlPanel().getEMPSModulAbbildId();
			break;
		case MAB_PRODUKT_LEBENSZYKLUS:
			empsModulabbildId = getProduktLebenszyklusphasenPanel().getEMPSModulAbbildId();
			break;
		case MAB_ALTERNATIVE_FUNKTION:
			empsModulabbildId = getAlternativeFunktionPanel().getEMPSModulAbbildId();
			break;
		case MAB_IN_DEM_KONTEXT_IGNORIEREN:
			empsModulabbildId = getInDemKontextIgnorierenPanel().getEMPSModulAbbildId();
			break;
		case MAB_AUFGABEN_ZUWEISEN_ERLAUBT:
			empsModulabbildId = getAufgabenZuweisenErlaubtPanel().getEMPSModulAbbildId();
			break;
		case MAB_FUER_KUNDEN_SICHTBAR:
			empsModulabbildId = getFuerKundenSichtbarPanel().getEMPSModulAbbildId();
			break;
		case MAB_IS_KATEGORIE:
			empsModulabbildId = getIsKategoriePanel().getEMPSModulAbbildId();
			break;
		case MAB_IS_UNTERELEMENT:
			empsModulabbildId = getIsUnterelementPanel().getEMPSModulAbbildId();
			break;
		case MAB_DOKUMENTENNAME:
			empsModulabbildId = getDokumentennameSoftwarePanel().getEMPSModulAbbildId();
			break;	
		}
		return empsModulabbildId;
	}

	/**
	 * Each of these setters passes id and args unchanged to one panel through its lazy getter.
	 * Setting an id on a panel that has not been shown yet therefore builds it.
	 */
	public void setEMPSModulAbbildIdForNameKuerzelBeschreibung(final String id, final ModulabbildArgs... args) {
		getNummerNameBeschreibungPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForStrukturreferenz(final String id, final ModulabbildArgs... args) {
		getStrukturreferenzPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForTicketreferenz(final String id, final ModulabbildArgs... args) {
		getTicketreferenzPanel().setEMPSModulAbbildId(id, args);
	}

	public void setEMPSModulAbbildIdForHyperlinkTable(final String id, final ModulabbildArgs... args) {
		getHyperlinkTablePanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForLizenz(final String id, final ModulabbildArgs... args) {
		getLizenzPanel().setEMPSModulAbbildId(id, args);
	}
	
	/**
	 * Sets the Software and Funktion document-name panels. The takeover panel has its own setter,
	 * and the MAB_DOKUMENTENNAME branch calls both setters.
	 */
	public void setEMPSModulAbbildIdForDokumentenname(final String id, final ModulabbildArgs... args) {
		getDokumentennameSoftwarePanel().setEMPSModulAbbildId(id, args);
		getDokumentennameFunktionPanel().setEMPSModulAbbildId(id, args);
	}
	public void setEMPSModulAbbildIdForDokumentennameUebernehmen(final String id, final ModulabbildArgs... args) {
		getDokumentennameUebernehmenPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForInterneBemerkung(final String id, final ModulabbildArgs... args) {	
		getInterneBemerkungPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForExterneBemerkung(final String id, final ModulabbildArgs... args) {
		getExterneBemerkungPanel().setEMPSModulAbbildId(id, args);			
	}
	
	public void setEMPSModulAbbildIdForAlleinstellungsmerkmal(final String id, final ModulabbildArgs... args) {
		getAlleinstellungsmerkmalPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForGueltigkeit(final String id, final ModulabbildArgs... args) {
		getGueltigkeitsPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForIcon(final String id, final ModulabbildArgs... args) {
		getIconPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForTestrelevant(final String id, final ModulabbildArgs... args) {
		getTestrelevantPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForProduktherkunfts(final String id, final ModulabbildArgs... args) {
		getProduktherkunftsPanel().setEMPSModulAbbildId(id, args);
	}

	/**
	 * The lifecycle panel is built with its fixed preferred height even if only its id is set
	 * here.
	 */
	public void setEMPSModulAbbildIdForProduktLebenszyklus(final String id, final ModulabbildArgs... args) {
		getProduktLebenszyklusphasenPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForVersion(final String id, final ModulabbildArgs... args) {
		getVersionsPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForAufgabenZuweisenErlaubt(final String id, final ModulabbildArgs... args) {
		getAufgabenZuweisenErlaubtPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForFuerKundenSichtbar(final String id, final ModulabbildArgs... args) {
		getFuerKundenSichtbarPanel().setEMPSModulAbbildId(id, args);
	}
	public void setEMPSModulAbbildIdForIsKategorie(final String id, final ModulabbildArgs... args) {
		getIsKategoriePanel().setEMPSModulAbbildId(id, args);
	}
	public void setEMPSModulAbbildIdForIsUnterelement(final String id, final ModulabbildArgs... args) {
		getIsUnterelementPanel().setEMPSModulAbbildId(id, args);
	}
	
	/**
	 * One id covers both basis and standard function, since they share a single panel.
	 */
	public void setEMPSModulAbbildIdForBasisfunktionStandardfunktion(final String id, final ModulabbildArgs... args) {
		getBasisfunktionStandardfunktionPanel().setEMPSModulAbbildId(id, args);
	}
	
	/**
	 * MAB_STATUS targets the product status panel, the one placed in column 0 of the
	 * context-dependent row.
	 */
	public void setEMPSModulAbbildIdForStatus(final String id, final ModulabbildArgs... args) {
		getProduktstatusPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForAnzahl(final String id, final ModulabbildArgs... args) {
		getAnzahlPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForAlternativeFunktionPanel(final String id, final ModulabbildArgs... args) {
		getAlternativeFunktionPanel().setEMPSModulAbbildId(id, args);
	}
	
	public void setEMPSModulAbbildIdForInDemKontextIgnorieren(final String id, final ModulabbildArgs... args) {
		getInDemKontextIgnorierenPanel().setEMPSModulAbbildId(id, args);
	}
}
