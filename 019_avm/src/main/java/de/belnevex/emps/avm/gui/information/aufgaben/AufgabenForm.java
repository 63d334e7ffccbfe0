/*
 * Shows a persistent object in a form with four outer tabs: the details as a tree of groups, the
 * details as sub-tabs, a HistorienPanel, and a documents panel. The four detail panels are single
 * lazily built instances shared by the tree and the sub-tab pane. Switching between the first two
 * outer tabs empties one container, fills the other with those same panels, and re-sends the
 * stored object. setObject stores the object, hands it to every panel and decides whether the
 * documents tab is visible. A listener on the sub-tab pane remembers the last chosen sub-tab so it
 * can be restored after a switch.
 */
package de.belnevex.emps.avm.gui.information.aufgaben;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.avm.gui.information.aufgaben.aufgabenumfeld.AufgabenumfeldPanel;
import de.belnevex.emps.avm.gui.information.aufgaben.kommentare.VerlaufPanel;
import de.belnevex.emps.avm.gui.information.aufgaben.planungUndBewertung.PlanungUndBewertungPanel;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.mabFrameComponents.form.defaultForm.FormEmpty;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;

import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AufgabenForm extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Positions in the outer tab pane. The constructor inserts each tab at its own constant in
	 * this order, so the values must stay consecutive from 0; otherwise insertTab would get an
	 * index beyond the current tab count.
	 */
	public final static int AUFGABENDETAILS_MIT_GRUPPENLEISTE = 0;
	public final static int AUFGABENDETAILS_MIT_REGISTERKARTE = 1;
	public final static int HISTORIE = 2;
	public final static int DOKUMENTE = 3;

	/**
	 * Positions in the sub-tab pane, used when the outer listener inserts the four detail panels
	 * there.
	 */
	public final static int BASIS = 0;
	public final static int AUFGABENUMFELD = 1;
	public final static int VERLAUF = 2;
	public final static int PLANUNG_BEWERTUNG = 3;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	// Basis UI
	private JxTabbedPane tabbedPane;

	// GuppenUI
	private ComponentTree componentTree;

	private BasisdatenPanel basisdatenPanel;
	private AufgabenumfeldPanel aufgabenumfeldPanel;
	private VerlaufPanel verlaufPanel;

	private PlanungUndBewertungPanel planungUndBewertungPanel;
	private JxTabbedPane registerkartenSystem;

	// Anhänge
	private RegisterkarteDokumente anhaengePanel;

	private HistorienPanel historienPanel;

	private IAbstractPersistentEMPSObject object;
	/**
	 * Last sub-tab index seen by the sub-tab listener, starting at 0. Only non-negative indexes
	 * are stored, so a selection of -1 leaves the old value in place.
	 */
	private int lastSelectedTab;
	/**
	 * Kept in a field so that the very same instance can be removed before the sub-tab pane is
	 * refilled and added back afterwards.
	 */
	private ChangeListener registerkartenSystemChangeListener;

	public AufgabenForm(final Window parentWindow, final LauncherInterface launcherInterface, final ModuleInterface moduleInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {

		super(parentWindow, moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// A single cell filling the whole form; it holds only the outer tab pane added at the end
		// of the constructor.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		// The tree is wrapped in a scroll pane. Its group nodes are added by the outer pane's
		// listener when this tab is selected.
		getTabbedPane().insertTab(TranslatorTexteAsm.AUFGABENDETAILS_MIT_GRUPPENLEISTE(true), getGraphic().getIconsForPaam().getAufgabe(),
				new JMABScrollPane(getLauncherInterface(), getComponentTree()), null, AUFGABENDETAILS_MIT_GRUPPENLEISTE);

		getTabbedPane().insertTab(TranslatorTexteAsm.AUFGABENDETAILS_MIT_REGISTERKARTEN(true), getGraphic().getIconsForPaam().getAufgabe(),
				getRegisterkartenSystem(), null, AUFGABENDETAILS_MIT_REGISTERKARTE);

		getTabbedPane().insertTab(TranslatorTexteAsm.HISTORIE(true), null, getHistoriePanel(), null, HISTORIE);
		getTabbedPane().insertTab(RegisterkarteDokumente.getRegisterkartenname(), RegisterkarteDokumente.getRegisterkartenIcon(getGraphic()),
				getAnhaengePanel(), null, DOKUMENTE);

		add(getTabbedPane(), "0,0");
	}

	public JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(getLauncherInterface());

			final ChangeListener changeListener = new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					// Guppendetails
					if (getTabbedPane().getSelectedIndex() == AUFGABENDETAILS_MIT_GRUPPENLEISTE) {
						// Switching to the tree: the sub-tab listener is detached first, so
						// emptying the sub-tab pane cannot overwrite lastSelectedTab. The panels
						// are then taken out of the sub-tabs, because a Swing component can have
						// only one parent.
						getRegisterkartenSystem().removeChangeListener(getRegisterkartenSystemChangeListener());
						getRegisterkartenSystem().removeAllTabs();

						getComponentTree().addNode(TranslatorTexteAsm.BASISDATEN(true), getBasisdatenPanel(), false, true);
						getComponentTree().addNode(TranslatorTexteAsm.AUFGABENUMFELD(true), getAufgabenumfeldPanel(), false, true);
						getComponentTree().addNode(TranslatorTexteAsm.VERLAUF(true), getVerlaufPanel(), false, true);
						getComponentTree().addNode(TranslatorTexteAsm.PLANUNG_UND_BEWERTUNG(true), getPlanungUndBewertungPanel(), false,
								true);

						// Re-sends the stored object so the panels, now in their new container,
						// show it. Before any object has been set, this passes null on.
						setObject(getObject());

						// Registerkarten
					} else if (getTabbedPane().getSelectedIndex() == AUFGABENDETAILS_MIT_REGISTERKARTE) {
						// Mirrors the branch above: listener off, tree emptied, panels inserted at
						// BASIS to PLANUNG_BEWERTUNG, listener back on. Any selection change
						// caused by the inserts therefore cannot touch lastSelectedTab.
						getRegisterkartenSystem().removeChangeListener(getRegisterkartenSystemChangeListener());
						getComponentTree().removeAllNodes();

						getRegisterkartenSystem().insertTab(TranslatorTexteAsm.BASISDATEN(true), null, getBasisdatenPanel(),
								TranslatorTexteAsm.BASISDATEN(true), BASIS);
						getRegisterkartenSystem().insertTab(TranslatorTexteAsm.AUFGABENUMFELD(true), null, getAufgabenumfeldPanel(),
								TranslatorTexteAsm.AUFGABENUMFELD(true), AUFGABENUMFELD);
						getRegisterkartenSystem().insertTab(TranslatorTexteAsm.VERLAUF(true), null, getVerlaufPanel(),
								TranslatorTexteAsm.KOMMENTARE(true), VERLAUF);
						getRegisterkartenSystem().insertTab(TranslatorTexteAsm.PLANUNG_UND_BEWERTUNG(true), null,
								getPlanungUndBewertungPanel(), TranslatorTexteAsm.PLANUNG_UND_BEWERTUNG(true), PLANUNG_BEWERTUNG);

						getRegisterkartenSystem().addChangeListener(getRegisterkartenSystemChangeListener());

						// Queued on the event thread, so the restore runs after this listener call
						// returns. Because the sub-tab listener is attached again, setting the
						// index also records it back. Example: sub-tab 2 is chosen, the user opens
						// the tree and then returns; 2 is still stored and is reselected.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								if (lastSelectedTab <= getRegisterkartenSystem().getTabCount()) {
									getRegisterkartenSystem().setSelectedIndex(lastSelectedTab);
								}
							}
						});

						setObject(getObject());
					}
				}
			};
			tabbedPane.addChangeListener(changeListener);
		}
		return tabbedPane;
	}

	/**
	 * Built once from the document-management client's instance for this launcher. setObject and
	 * setSelectedTab both work on this one panel.
	 */
	private RegisterkarteDokumente getAnhaengePanel() {
		if (anhaengePanel == null) {
			anhaengePanel = DokumentenManagementRichClient.getInstance(getLauncherInterface()).getRegisterkarteDokumente(getLauncherInterface(),
					getModuleInterface());
		}
		return anhaengePanel;
	}

	private AbstractForm getHistoriePanel() {
		if (historienPanel == null) {
			historienPanel = new HistorienPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
		}

		return historienPanel;
	}

	/**
	 * Created once with a fixed key and the module properties stored under COMPONENTTREE. Only its
	 * nodes change on each outer tab switch; the tree itself is kept.
	 */
	private ComponentTree getComponentTree() {
		if (componentTree == null) {
			componentTree = new ComponentTree(getLauncherInterface(), "paam_avm_aufgabendetails", getLauncherInterface()
					.getPropertiesForModule("COMPONENTTREE"));
		}

		return componentTree;
	}

	/**
	 * Each detail panel getter creates its panel once, with an empty 3-pixel border, and returns
	 * that same instance afterwards. This is what lets the outer listener move one panel between
	 * the tree and the sub-tabs.
	 */
	private BasisdatenPanel getBasisdatenPanel() {
		if (basisdatenPanel == null) {
			basisdatenPanel = new BasisdatenPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
			basisdatenPanel.setBorder(getBorderForPanels());
		}
		return basisdatenPanel;
	}

	private AufgabenumfeldPanel getAufgabenumfeldPanel() {
		if (aufgabenumfeldPanel == null) {
			aufgabenumfeldPanel = new AufgabenumfeldPanel(getParentWindow(), getLauncherInterface(), getModuleInterface(),
					defaultPaamBaumelementInfoInterface);
			aufgabenumfeldPanel.setBorder(getBorderForPanels());
		}
		return aufgabenumfeldPanel;
	}

	private AbstractForm getVerlaufPanel() {
		if (verlaufPanel == null) {
			verlaufPanel = new VerlaufPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
			verlaufPanel.setBorder(getBorderForPanels());
		}
		return verlaufPanel;
	}

	private AbstractForm getPlanungUndBewertungPanel() {
		if (planungUndBewertungPanel == null) {
			planungUndBewertungPanel = new PlanungUndBewertungPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
			planungUndBewertungPanel.setBorder(getBorderForPanels());
		}
		return planungUndBewertungPanel;
	}

	/**
	 * Unlike the other getters, this returns a new FormEmpty named after the module on every call
	 * instead of a cached one.
	 */
	private AbstractForm getBeziehungenUndTeilaufgabenPanel() {
		return new FormEmpty(getModuleInterface().getModuleName(), getLauncherInterface());
	}

	/**
	 * Each panel getter is called, so any panel not yet built is created here first. The documents
	 * panel is not included.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		this.getBasisdatenPanel().removeAllEMPSObjectListener();
		this.getAufgabenumfeldPanel().removeAllEMPSObjectListener();
		this.getVerlaufPanel().removeAllEMPSObjectListener();
		this.getPlanungUndBewertungPanel().removeAllEMPSObjectListener();
		this.getBeziehungenUndTeilaufgabenPanel().removeAllEMPSObjectListener();
		this.getHistoriePanel().removeAllEMPSObjectListener();
	}

	private IAbstractPersistentEMPSObject getObject() {
		return object;
	}

	/**
	 * The object is stored first, so later outer tab switches can re-send it. The documents panel
	 * receives it cast to PersistentAdmileoObject, and that panel's isVisibleFor answer decides
	 * whether the DOKUMENTE tab is shown.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject o) {
		this.object = o;
		this.getBasisdatenPanel().setObject(o);
		this.getAufgabenumfeldPanel().setObject(o);
		this.getVerlaufPanel().setObject(o);
		this.getPlanungUndBewertungPanel().setObject(o);
		this.getBeziehungenUndTeilaufgabenPanel().setObject(o);
		this.getAnhaengePanel().setReferenzobjekt((PersistentAdmileoObject) o);
		this.getHistoriePanel().setObject(o);
		getTabbedPane().setVisibleAt(DOKUMENTE, getAnhaengePanel().isVisibleFor((PersistentAdmileoObject) o));
	}

	/**
	 * The sub-tab listener is attached at creation, so selections are tracked even before the
	 * first outer tab switch.
	 */
	private JxTabbedPane getRegisterkartenSystem() {
		if (registerkartenSystem == null) {
			registerkartenSystem = new JxTabbedPane(getLauncherInterface());
			registerkartenSystem.addChangeListener(getRegisterkartenSystemChangeListener());
		}

		return registerkartenSystem;
	}

	/**
	 * Always returns the one cached listener. Swing removes listeners by identity, so a new
	 * instance on each call could never be detached.
	 */
	private ChangeListener getRegisterkartenSystemChangeListener() {
		if (registerkartenSystemChangeListener == null) {
			registerkartenSystemChangeListener = new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					int selectedIndex = getRegisterkartenSystem().getSelectedIndex();
					if (selectedIndex >= 0) {
						lastSelectedTab = selectedIndex;
					}
				}
			};
		}
		return registerkartenSystemChangeListener;
	}

	/**
	 * Selects an outer tab by index. Only when that index is DOKUMENTE and the object is a
	 * Dokument is the document also selected in the documents panel; a null or other object just
	 * switches the tab.
	 */
	public void setSelectedTab(final int indexOfTab, PersistentEMPSObject object) {
		getTabbedPane().setSelectedIndex(indexOfTab);
		if (indexOfTab == DOKUMENTE && object instanceof Dokument) {
			getAnhaengePanel().selectDokument((Dokument) object);
		}
	}

	/**
	 * Creates a new empty 3-pixel border on each call, one for each detail panel.
	 */
	private Border getBorderForPanels() {
		return BorderFactory.createEmptyBorder(3, 3, 3, 3);
	}
}
