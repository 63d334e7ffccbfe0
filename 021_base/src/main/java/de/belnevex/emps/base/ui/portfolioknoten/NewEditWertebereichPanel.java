/*
 * Builds one editable criterion row for an ordering node: a remove button, a mandatory criterion
 * combo box, and a value panel whose type depends on the chosen criterion. All edits go into a
 * DummyPortfolioknotenWertebereich working copy created in the constructor. Choosing a criterion
 * writes it into that copy and swaps in a cached sub-panel, which is then given the copy and the
 * node. Validation and error texts come from whichever sub-panel is current. The remove button
 * only notifies registered WbPanelListeners, later on the event thread, so the owner can drop the
 * row and renumber the rest with setNummer.
 */
package de.belnevex.emps.base.ui.portfolioknoten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.AbstractPortfolioWertebereichPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritArbeitszeitWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritAuftraggeberWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritAuftragswertWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritFilterkriterium1WbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritGarantieWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritGbWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritGroesseProjektteamWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritLaufzeitWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritMitarbeiterFirmenrollePanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritPrioWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritProjektKostenWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritProjekteWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritProjekttypWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritProjektuntertypWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritStandortWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritStartdatumWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritVkGrWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.KritWahrscheinlichkeitWbPanel;
import de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel.NoKriteriumWbPanel;
import de.belnevex.emps.server.dataModel.projekte.knoten.DummyPortfolioknotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsKnotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class NewEditWertebereichPanel extends JMABPanel {
	private static final long serialVersionUID = -6270920573949652292L;
    private final ModuleInterface module;

    /**
     * Working copy of the value range being edited. It wraps the passed range when editing, and is
     * empty for a new entry. getDumyWb returns it, and setWerte hands it to each sub-panel.
     */
    private DummyPortfolioknotenWertebereich dummyWb;

    private final LauncherInterface launcher;
    private final PersoenlicherOrdnungsknoten pk;
    /**
     * Taken from pk when a personal node is given, otherwise from the constructor argument. It
     * stays null only when neither is supplied.
     */
    private Ordnungsknoten ok;
    private int nummer = 0;

    private final Translator translator;
    private JMABPanel wertebereichPanel;
    /**
     * Cache of value panels per criterion, so switching back to an earlier criterion reuses the
     * same panel instance. The null key holds the NoKriteriumWbPanel, which relies on HashMap
     * accepting a null key.
     */
    private final HashMap<OrdnungsknotenKriterium, AbstractPortfolioWertebereichPanel> kriterium2wbPanel;
    private final JFrame parentFrame;
    /**
     * Created lazily by getWbPanelListeners; read that way rather than directly, since it is null
     * until first use.
     */
    public List<WbPanelListener> listeners;
    private JButton removeButton;
    /**
     * Reset to null by updateWertebereichPanel so that the next getCurentWbPanel call resolves the
     * panel for the new selection.
     */
    private AbstractPortfolioWertebereichPanel currentWbPanel;
	private JxComboBoxPanel<OrdnungsknotenKriterium> kriteriumCb;

    /**
     * Used for a plain ordering node with no existing range, so the row starts with an empty
     * working copy.
     */
    public NewEditWertebereichPanel(JFrame parent, LauncherInterface lau, ModuleInterface module, Ordnungsknoten ok, 
    		int laufendeNummer) {
        this(parent, lau, module, ok, null, null, laufendeNummer);
    }

    /**
     * Used to edit an existing range of a personal node; the range is wrapped in a fresh working
     * copy.
     */
    public NewEditWertebereichPanel(JFrame parent, LauncherInterface lau, ModuleInterface module, PersoenlicherOrdnungsknoten pk,
    		OrdnungsKnotenWertebereich wb, int laufendeNummer) {
        this(parent, lau, module, null, pk, wb, laufendeNummer);
    }

    public NewEditWertebereichPanel(JFrame parent, LauncherInterface lau, ModuleInterface module, PersoenlicherOrdnungsknoten pk,
    		int laufendeNummer) {
        this(parent, lau, module, null, pk, null, laufendeNummer);
    }

    /**
     * The order of steps matters. The translator must be set before setNummer, which translates
     * the border title. dummyWb and the cache map must exist before init, because building the
     * combo box reads dummyWb and immediately builds the first value panel.
     */
    private NewEditWertebereichPanel(JFrame parent, LauncherInterface lau, ModuleInterface module, Ordnungsknoten ok,
    		PersoenlicherOrdnungsknoten pk, OrdnungsKnotenWertebereich wb, int laufendeNummer) {
        super(lau);
        this.module = module;
        this.launcher = lau;
        this.translator = launcher.getTranslator();
        this.pk = pk;
        this.parentFrame = parent;
        if (pk != null) {
            this.ok = pk.getOrdnungsknoten();
        } else {
            this.ok = ok;
        }
        this.nummer = laufendeNummer;
        setNummer(laufendeNummer);

        if (wb != null) {
            this.dummyWb = new DummyPortfolioknotenWertebereich(wb);
        } else {
            this.dummyWb = new DummyPortfolioknotenWertebereich();
        }

        kriterium2wbPanel = new HashMap<OrdnungsknotenKriterium, AbstractPortfolioWertebereichPanel>();
        init();
    }

    /**
     * Setzt die laufende Nummer und aktualisiert den Rahmentitel.
     */
    public void setNummer(int laufendeNummer) {
        this.nummer = laufendeNummer;
        // Example: number 3 gives a titled border reading the translated "Kriterium" followed by "
        // 3".
        setBorder(BorderFactory.createTitledBorder(translator.translate("Kriterium") + " " + nummer));
    }

    /**
     * Creates the button on first use if init has not run yet.
     */
    public void enableRemoveButton(boolean enable) {
        getRemoveWbButton().setEnabled(enable);
    }

    private void init() {
        // Columns alternate 5-pixel gaps with the button, the combo box and the value panel, split
        // 0.30 to 0.70 between the last two. There is a single row of preferred height.
        double[][] cellSize = { { 5, TableLayout.PREFERRED, 5, 0.30, 5, 0.70, 5 },
            					{ 5, TableLayout.PREFERRED, 5 } };
        setLayout(new TableLayout(cellSize));

        // Column indices 1, 3 and 5 skip the gap columns; "l, t" pins the button to the top left
        // of its cell.
        add(getRemoveWbButton(), "1,1, l, t");
        add(getKriteriumCb(), "3,1");
        add(getWertebereichPanel(), "5,1");

    }

    private JButton getRemoveWbButton() {
        if (removeButton == null) {
            removeButton = new JButton(launcher.getGraphic().getIconsForNavigation().getDelete());
            // A fixed 23x23 size keeps the icon button square, whatever the tooltip or icon.
            removeButton.setPreferredSize(new Dimension(23, 23));
            removeButton.setToolTipText(translator.translate("Kriterium entfernen"));
            removeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					fireWishToBeRemoved();
				}
			});
        }
        return removeButton;
    }

    private JMABPanel getWertebereichPanel() {
        if (wertebereichPanel == null) {
            wertebereichPanel = new JMABPanel(launcher, new BorderLayout());
        }
        return wertebereichPanel;
    }

    private JxComboBoxPanel<OrdnungsknotenKriterium> getKriteriumCb() {
        if (kriteriumCb == null) {
            kriteriumCb = new JxComboBoxPanel<OrdnungsknotenKriterium>(launcher, translator.translate("Filterkriterium"),
                    Collections.<OrdnungsknotenKriterium>emptyList(),  
                    null, OrdnungsknotenKriterium.class, null);
            kriteriumCb.setIsPflichtFeld(true);
            // The null item lets the row exist with no criterion chosen, which maps to
            // NoKriteriumWbPanel.
            kriteriumCb.addItem(null);
            Set<OrdnungsknotenKriterium> kriterien = OrdnungsknotenKriterium.getPokKriterien(); 
            kriteriumCb.addAllItems(kriterien);
            // An existing range preselects its criterion; a new entry starts on the null item.
            if (dummyWb.getKriterium() != null) {
                kriteriumCb.setSelectedItem(dummyWb.getKriterium());
            } else {
                kriteriumCb.setSelectedItem(null);
            }

            // Builds the initial value panel explicitly, before the listener is registered. The
            // nested getKriteriumCb calls return the already assigned field, so nothing recurses.
            auswahlKriteriumChanged();
            kriteriumCb.addSelectionListener(new SelectionListener<OrdnungsknotenKriterium>() {

				@Override
				public void itemGotSelected(OrdnungsknotenKriterium o) {
					auswahlKriteriumChanged();
				}
			});
        }
        return kriteriumCb;
    }

    public DummyPortfolioknotenWertebereich getDumyWb() {
        return dummyWb;
    }

    protected void auswahlKriteriumChanged() {
        // Stores the selection, possibly null, before rebuilding, so the new sub-panel's setWerte
        // already sees the new criterion.
        dummyWb.setKriterium(getKriteriumCb().getSelectedItem());
        updateWertebereichPanel();
    }

    private void updateWertebereichPanel() {
        currentWbPanel = null;
        // Only one value panel is ever shown; the old one is detached but stays in the cache.
        getWertebereichPanel().removeAll();
        getWertebereichPanel().add(getCurentWbPanel());
        // Revalidation is needed so the layout picks up the swapped child.
        getWertebereichPanel().revalidate();
    }


	/**
	 * Resolves the panel lazily. It tries the cache, then builds one for the selected criterion.
	 * Example: choosing GB, then START, then GB again reuses the KritGbWbPanel made the first
	 * time.
	 */
	private AbstractPortfolioWertebereichPanel getCurentWbPanel() {
    	if (currentWbPanel == null) {
    		OrdnungsknotenKriterium selectedItem = getKriteriumCb().getSelectedItem();
    		if (kriterium2wbPanel.get(selectedItem) != null) {
    			this.currentWbPanel = kriterium2wbPanel.get(selectedItem);
    		} else {
    			if (selectedItem == null) {
    				NoKriteriumWbPanel panel = new NoKriteriumWbPanel(parentFrame, launcher);
    				kriterium2wbPanel.put(null, panel);
    				this.currentWbPanel = panel;
    			} else {
    				// The constructors take their arguments in different orders, and MAROLLE's
    				// panel gets no parent frame.
    				switch (selectedItem) {
    				case GB:
    					this.currentWbPanel = new KritGbWbPanel(launcher, module, parentFrame);
    					break;
    				case VKGR:
    					this.currentWbPanel = new KritVkGrWbPanel(launcher, module, parentFrame);
    					break;
    				case STANDORT:
    					this.currentWbPanel = new KritStandortWbPanel(launcher, module, parentFrame);
    					break;
    				case PUTYP:
    					this.currentWbPanel = new KritProjektuntertypWbPanel(launcher, module, parentFrame);
    					break;
    				case FK1:
    					this.currentWbPanel = new KritFilterkriterium1WbPanel(launcher, module, parentFrame);
    					break;
    				case WERT:
    					this.currentWbPanel = new KritAuftragswertWbPanel(parentFrame, launcher);
    					break;
    				case PRIO:
    					this.currentWbPanel = new KritPrioWbPanel(parentFrame, launcher);
    					break;
    				case P:
    					this.currentWbPanel = new KritWahrscheinlichkeitWbPanel(parentFrame, launcher);
    					break;
    				case TEAMSIZE:
    					this.currentWbPanel = new KritGroesseProjektteamWbPanel(parentFrame, launcher);
    					break;
    				case KOSTEN:
    					this.currentWbPanel = new KritProjektKostenWbPanel(parentFrame, launcher);
    					break;
    				case PTYP:
    					this.currentWbPanel = new KritProjekttypWbPanel(parentFrame, launcher);
    					break;
    				case KUNDE:
    					this.currentWbPanel = new KritAuftraggeberWbPanel(parentFrame, launcher);
    					break;
    				case LAUFZEIT:
    					this.currentWbPanel = new KritLaufzeitWbPanel(parentFrame, launcher);
    					break;
    				case GAR:
    					this.currentWbPanel = new KritGarantieWbPanel(parentFrame, launcher);
    					break;
    				case GELEISTET:
    					this.currentWbPanel = new KritArbeitszeitWbPanel(parentFrame, launcher);
    					break;
    				case MAROLLE:
    					this.currentWbPanel = new KritMitarbeiterFirmenrollePanel(launcher, module);
    					break;
    				case MANUELL:
    					this.currentWbPanel = new KritProjekteWbPanel(parentFrame, launcher, module);
    					break;
    				case START:
    					this.currentWbPanel = new KritStartdatumWbPanel(parentFrame, launcher);
    					break;
    				// Any criterion not listed leaves currentWbPanel null and falls through to the
    				// NoKriteriumWbPanel branch below.
    				default:
    					break;
    				}
    				if (currentWbPanel != null) {
    					kriterium2wbPanel.put(selectedItem, currentWbPanel);
    				} else {
    					// This fallback is stored under the null key, not under the selected
    					// criterion.
    					currentWbPanel = new NoKriteriumWbPanel(parentFrame, launcher);
    					kriterium2wbPanel.put(null, currentWbPanel);
    				}
    			}
    		}
    		// Runs on every resolution, including cache hits, so a reused panel is refreshed with
    		// the working copy. The personal node's own node takes precedence over ok; with
    		// neither, setOrdnungsknoten is not called.
    		currentWbPanel.setWerte(getDumyWb());
    		if (pk != null) {
    			currentWbPanel.setOrdnungsknoten(pk.getOrdnungsknoten());
    		} else if (ok != null) {
    			currentWbPanel.setOrdnungsknoten(ok);
    		}
    	}
    	return currentWbPanel;
    }



    /**
     * Implemented by the owner of the rows; removeMe receives the row whose remove button was
     * pressed.
     */
    public interface WbPanelListener {
        public void removeMe(NewEditWertebereichPanel wbPanel);
    }

    public List<WbPanelListener> getWbPanelListeners() {
        if (listeners == null) {
            listeners = new LinkedList<WbPanelListener>();
        }
        return listeners;
    }
    public void addWbPanelListener(WbPanelListener l) {
        getWbPanelListeners().add(l);
    }
    public void removeWbPanelListener(WbPanelListener l) {
        getWbPanelListeners().remove(l);
    }
    /**
     * Each listener is queued separately with invokeLater. The loop therefore finishes before any
     * removeMe runs, so a listener may detach this panel or call removeWbPanelListener without
     * disturbing the iteration or the button's own event handling.
     */
    private void fireWishToBeRemoved() {
        for (final NewEditWertebereichPanel.WbPanelListener l : getWbPanelListeners()) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    l.removeMe(NewEditWertebereichPanel.this);

                }
            });
        }
    }

    /**
     * Delegates to the sub-panel for the current criterion; for the null criterion that is the
     * NoKriteriumWbPanel's verdict.
     */
    public boolean isEingabeOk() {
        return getCurentWbPanel().isEingabeOk();
    }

    /**
     * Error texts come from the same current sub-panel that isEingabeOk asks, so the two answers
     * stay consistent.
     */
    public List<String> getErrorStrings() {
        return getCurentWbPanel().getErrorStrings();
    }
}
