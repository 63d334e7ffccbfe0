/*
 * Central controller of the MPM module, kept as a static singleton, that links the main view, the
 * trees of the tab panes and the shared actions. The GUI first registers its trees, tab panes and
 * history menu, and calls initDispatcher to load the ordering-tree roots and the work-package
 * types and statuses. Selecting an object anywhere ends up in setObject: it chooses the matching
 * view in the main GUI, records the object in the history and hands it to every action.
 * showElementInTree works the other way round: it finds the tree and tab that hold an object and
 * selects it. currentTreeType is the shared state that tells later calls which tree is active.
 */
package de.belnevex.emps.mpm.logic;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxFavoritenMenu;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.dialog.SelectInTreeListener;
import de.belnevex.emps.mpm.Mpm;
import de.belnevex.emps.mpm.menues.MpmMenuBar;
import de.belnevex.emps.mpm.menues.MpmTreeContextMenu;
import de.belnevex.emps.projectbase.action.BaumAusklappenApAction;
import de.belnevex.emps.projectbase.action.BaumAusklappenKeineProjekteAction;
import de.belnevex.emps.projectbase.action.BaumEinklappenApAction;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.XLieferscheinBlvPosition;
import de.belnevex.emps.server.dataModel.projekte.XRechnungBlvPosition;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class Dispatcher implements SelectInTreeListener {
	/**
	 * The nine tree kinds are split into two groups: OPERATIV, ARCHIV, PERSOK and VORLAGEN sit in
	 * the operative tab pane, and all the others in the strategic one.
	 */
	public enum Treetype {
		OPERATIV, ARCHIV, PERSOK, VORLAGEN, VORLAGEN_PFM, IDEE, IDEE_ARCHIV, PORTFOLIO, PORTFOLIO_ARCHIV;

		/**
		 * True only for the four kinds shown in the operative tab pane; selectTree uses this to
		 * choose the outer tab.
		 */
		public boolean isOperativ() {
			return Arrays.asList(OPERATIV, ARCHIV, PERSOK, VORLAGEN).contains(this);
		}

		/**
		 * Returns the position within the kind's own group, so it matches the tab order of the
		 * inner pane. For example, ARCHIV gives 1, PORTFOLIO gives 2 and VORLAGEN_PFM gives 4.
		 */
		public int getTabIndex() {
			if (isOperativ()) {
				return Arrays.asList(OPERATIV, ARCHIV, PERSOK, VORLAGEN).indexOf(this);
			} else {
				return Arrays.asList(IDEE, IDEE_ARCHIV, PORTFOLIO, PORTFOLIO_ARCHIV, VORLAGEN_PFM).indexOf(this);
			}
		}
	}

	private final Mpm mainGui;
	/**
	 * Set by the constructor once all fields are assigned, so getInstance returns null before the
	 * first construction and the most recently built instance after it.
	 */
	private static Dispatcher dispatcher = null;
	private final LauncherInterface launcher;
	private final DataServer serv;
	private final Translator translator;
	private final MeisGraphic graphic;
	/**
	 * Shared formatter that getNochZuLeistenAsString uses to format the remaining hours.
	 */
	private static DurationFormat dufHHMM = DurationFormat.getInstance(1);
	/**
	 * The work-package types are filled in once by initDispatcher and then only read through the
	 * getApTyp getters.
	 */
	private APTyp apTypNichtPlanbar = null;
	private APTyp apTypPlanbar = null;
	private APTyp apTypPlanbarExternIntern = null;
	private APTyp apTypPlanbarExternAU = null;
	private APTyp apTypPlanbarExternWV = null;
	private APTyp apTypPlanbarBLV = null;
	/**
	 * The status objects are found lazily by the getStatus methods and cached here; initDispatcher
	 * fills them in advance.
	 */
	private APStatus apStatusAktiv = null;
	private APStatus apStatusErledigt = null;
	private APStatus apStatusPlanung = null;
	private APStatus apStatusRuht = null;
	private APStatus apStatusNacharbeit = null;
	/**
	 * Tree fields stay null until the matching register method is called by the GUI; most getters
	 * and registerTreesTabbedPane assume they are set.
	 */
	private JEMPSTree operativTree;
	private JEMPSTree archivTree;
	private JEMPSTree pjmOmTreeOperativ;
	private JEMPSTree pjmOmTreeArchiviert;
	private final Colors colors;

	/**
	 * Translated tooltips, built on first use by getApStatusTooltip and getApzStatusTooltip and
	 * reused afterwards.
	 */
	private String apStatusToolTipAktiv;
	private String apStatusToolTipErledigt;
	private String apStatusToolTipRuht;
	private String apStatusToolTipPlanung;
	private String apStatusToolTipNacharbeit;

	private String apzStatusToolTipAktiv;
	private String apzStatusToolTipErledigt;
	private String apzStatusToolTipRuht;
	private String apzStatusToolTipPlanung;
	private String apzStatusToolTipNacharbeit;
	private JxHistoryMenu2 historyMenu;
	private MpmMenuBar menuBar;
	private JTabbedPane treesTabbedPane;
	/**
	 * Root nodes of the operative, archive and template ordering trees, set by initDispatcher.
	 */
	private Ordnungsknoten currentOperativ;
	private Ordnungsknoten currentArchiv;
	private Ordnungsknoten currentVorlagen;
	private JxFavoritenMenu favoMenu;
	private OrdnungsknotenBasisDataCollection pkBasisDataColl;
	private JEMPSTree vorlagenTree;
	private JEMPSTree vorlagenTreePfm;
	private JEMPSTree pjmOmTreeVorlagen;
	private JEMPSTree persoenlicheOKTree;
	private JEMPSTree ideenTree;
	private JEMPSTree portfolioTree;
	private JTabbedPane strategischTabbedPane;
	private JTabbedPane operativTabbedPane;
	/**
	 * Set by selectTree and treeTabsChanged; getSelectedTree switches on it to find the active
	 * tree.
	 */
	private Treetype currentTreeType;
	/**
	 * Created lazily by getAction; setObject uses it directly, so getAction must have been called
	 * at least once before setObject runs.
	 */
	private MpmActionDispatcher actionDispatcher;
	private JEMPSTree portfolioArchivTree;
	private JEMPSTree ideenArchivTree;

	/**
	 * Stores the collaborators and takes the colour set from the launcher. The static reference is
	 * assigned last so that getInstance never hands out a half-initialised dispatcher.
	 */
	public Dispatcher(Mpm gui, LauncherInterface lau, Translator trans, DataServer dataServer, MeisGraphic gra) {
		this.mainGui = gui;
		this.launcher = lau;
		this.serv = dataServer;
		this.translator = trans;
		this.graphic = gra;
		this.colors = lau.getColors();
		// die Referenz setzen, wenn alle verwendeten Objekte
		// zu Verfuegung stehen
		dispatcher = this;
	}

	/**
	 * Creates the action dispatcher on first use, passing this instance, and then delegates the
	 * lookup by type.
	 */
	public ProjektAbstractAction getAction(MpmActionDispatcher.Typ typ) {
		if (actionDispatcher == null) {
			actionDispatcher = new MpmActionDispatcher(this);
		}
		return actionDispatcher.getAction(typ);
	}

	/**
	 * Must run after construction and before the first setObject. It creates three trees, picks
	 * the ordering-tree roots by their type, loads the six work-package types by their Java
	 * constants and fills the five status caches. It also creates the history menu if none was
	 * registered yet.
	 */
	public void initDispatcher() {
		pjmOmTreeOperativ = new JEMPSTree(true);
		pjmOmTreeOperativ.setRrmLauncher(launcher);
		pjmOmTreeArchiviert = new JEMPSTree(true);
		pjmOmTreeArchiviert.setRrmLauncher(launcher);
		pjmOmTreeVorlagen = new JEMPSTree(true);
		pjmOmTreeVorlagen.setRrmLauncher(launcher);
		// Wurzelknoten der Ordnungsbaeume ermitteln
		for (Ordnungsknoten ok : serv.getPM().getOrdnungsbaumWurzel().getChildren()) {
			// If several children share a type, the last one wins; a type with no child leaves its
			// field null.
			if (ok.getTyp() == Ordnungsknoten.Typ.OPERATIV) {
				currentOperativ = ok;
			} else if (ok.getTyp() == Ordnungsknoten.Typ.ARCHIV) {
				currentArchiv = ok;
			} else if (ok.getTyp() == Ordnungsknoten.Typ.VORLAGEN) {
				currentVorlagen = ok;
			}
		}
		// typen vorhalten
		apTypNichtPlanbar = serv.getObjectsByJavaConstant(APTyp.class, APTyp.NICHT_PLANBAR);
		apTypPlanbar = serv.getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR);
		apTypPlanbarExternIntern = serv.getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_INTERN);
		apTypPlanbarExternAU = serv.getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG);
		apTypPlanbarExternWV = serv.getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_WERKVERTRAG);
		apTypPlanbarBLV = serv.getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_BESTELLUNG_LIEFERUNG_VERSAND);
		// status
		getStatusAktiv();
		getStatusErledigt();
		getStatusNacharbeit();
		getStatusPlanung();
		getStatusRuht();
		// history
		getHistoryMenu();
	}

	/**
	 * Returns the shared instance, or null if no dispatcher has been constructed yet.
	 */
	public static Dispatcher getInstance() {
		return dispatcher;
	}

	/**
	 * Chooses the main view from the runtime type of the object, checked in the order shown, and
	 * adds most kinds to the history. Then it points the three expand and collapse actions at the
	 * active tree and passes the object to every action. A null object matches no branch, so only
	 * the actions are updated.
	 */
	public void setObject(final IAbstractPersistentEMPSObject obj) {
		if (obj instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) obj;
			mainGui.setOkAnsicht(ordnungsknoten);
			historyMenu.addHistoryElement(ordnungsknoten);
		} else if (obj instanceof ProjektElement) {
			ProjektElement elem = (ProjektElement) obj;
			Projekttyp typ = elem.getProjektTyp();
			if (typ == Projekttyp.IDEE) {
				mainGui.setProjektIdeeAnsicht(elem);
			} else if (elem.getIsTemplate()) {
				mainGui.setVorlagenAnsicht(elem);
			} else {
				historyMenu.addHistoryElement(elem);
				mainGui.setProjektAnsicht(elem);
			}
		} else if (obj instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) obj;
			mainGui.setApAnsicht(ap);
			historyMenu.addHistoryElement(ap);
		} else if (obj instanceof IAbstractAPZuordnung) {
			IAbstractAPZuordnung apz = (IAbstractAPZuordnung) obj;
			if (apz.getArbeitspaket() != null) {
				mainGui.setApzAnsicht(apz);
				historyMenu.addHistoryElement(apz.getArbeitspaket());
			}
		} else if (obj instanceof PersoenlicherOrdnungsknoten) {
			PersoenlicherOrdnungsknoten pok = (PersoenlicherOrdnungsknoten) obj;
			mainGui.setPkAnsicht(pok);
			historyMenu.addHistoryElement(pok);
		} else if (obj instanceof BestellungLieferungVersand) {
			BestellungLieferungVersand blv = (BestellungLieferungVersand) obj;
			mainGui.setBLVAnsicht(blv);
			historyMenu.addHistoryElement(blv);
		} else if (obj instanceof BlvPosition) {
			// Block positions are shown but not added to the history.
			mainGui.setBlvPositionAnsicht((BlvPosition) obj);
		}

		// Actions aktualisieren
		((BaumAusklappenApAction) actionDispatcher.getAction(MpmActionDispatcher.Typ.BAUMAUSKLAPPEN)).setTree(getSelectedTree());
		((BaumAusklappenKeineProjekteAction) actionDispatcher.getAction(MpmActionDispatcher.Typ.BAUMAUSKLAPPENKEINEPROJEKTE)).setTree(getSelectedTree());
		((BaumEinklappenApAction) actionDispatcher.getAction(MpmActionDispatcher.Typ.BAUMEINKLAPPEN)).setTree(getSelectedTree());
		for (ProjektAbstractAction action : actionDispatcher.getAllActions()) {
			action.setObject(obj);
		}
	}

	public void setStatusLabel(String string) {
		mainGui.setStatusLabel(string);
	}

	public Ordnungsknoten getCurrentWurzelOperativ() {
		return currentOperativ;
	}

	public Ordnungsknoten getCurrentWurzelArchiv() {
		return currentArchiv;
	}

	public Ordnungsknoten getCurrentWurzelVorlagen() {
		return currentVorlagen;
	}

	/**
	 * Scans all statuses once and caches the match. There is no break, so if several statuses
	 * report isAktiv, the last one in the list is kept. If none does, the scan runs again on every
	 * call because the field stays null.
	 */
	public APStatus getStatusAktiv() {
		if (apStatusAktiv == null) {
			for (APStatus s : serv.getAllAPStatus()) {
				if (s.isAktiv()) {
					apStatusAktiv = s;
				}
			}
		}
		return apStatusAktiv;
	}

	public APStatus getStatusPlanung() {
		if (apStatusPlanung == null) {
			for (APStatus s : serv.getAllAPStatus()) {
				if (s.isPlanung()) {
					apStatusPlanung = s;
				}
			}
		}
		return apStatusPlanung;
	}

	public APStatus getStatusErledigt() {
		if (apStatusErledigt == null) {
			for (APStatus s : serv.getAllAPStatus()) {
				if (s.isErledigt()) {
					apStatusErledigt = s;
				}
			}
		}
		return apStatusErledigt;
	}

	public APStatus getStatusRuht() {
		if (apStatusRuht == null) {
			for (APStatus s : serv.getAllAPStatus()) {
				if (s.isRuht()) {
					apStatusRuht = s;
				}
			}
		}
		return apStatusRuht;
	}

	public APStatus getStatusNacharbeit() {
		if (apStatusNacharbeit == null) {
			for (APStatus s : serv.getAllAPStatus()) {
				if (s.isNacharbeit()) {
					apStatusNacharbeit = s;
				}
			}
		}
		return apStatusNacharbeit;
	}

	public Translator getTranslator() {
		return translator;
	}

	/**
	 * Asks for confirmation, then deletes the order in two phases: the positions with their
	 * delivery notes, invoices and link records are removed at once, and the order and its cost
	 * booking are removed later on the event queue, after which the view is refreshed.
	 */
	public void deleteBLV(final BestellungLieferungVersand blv) {
		// einen kleinen dialog bekommen
		String s = String.format(translator.translate("<html><p align = \"center\">Wollen sie das Arbeitspaket<br><b>%s</b><br>wirklich l\u00f6schen?<br></p></html>"), blv.getName());
		int n = JOptionPane.showOptionDialog(getRootFrame(), s, translator.translate("AP l\u00f6schen"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
		// Cancelling or closing the dialog returns something other than OK_OPTION, so nothing is
		// deleted.
		if (n == JOptionPane.OK_OPTION) {
			// The project element is read before anything is removed, because the deferred step
			// needs it to reselect the project in the tree.
			final ProjektElement pe = blv.getProjektElement();
			// alle Positionen samt Lieferscheinen und Rechnungen entfernen
			for (BlvPosition position : blv.getPositionen()) {
				// Delivery notes and invoices are copied into a list before any removal starts;
				// the list is then removed after the link records of the position.
				List<PersistentEMPSObject> toBeRemoved = new LinkedList<PersistentEMPSObject>();
				toBeRemoved.addAll(position.getLieferscheine());
				toBeRemoved.addAll(position.getRechnungen());
				for (XLieferscheinBlvPosition xLie : position.getXLieferscheine()) {
					xLie.removeFromSystem();
				}
				for (XRechnungBlvPosition xRe : position.getXRechnungen()) {
					xRe.removeFromSystem();
				}
				for (PersistentEMPSObject obj : toBeRemoved) {
					obj.removeFromSystem();
				}
				// Each position goes last, after everything attached to it.
				position.removeFromSystem();
			}
			// BLV und Bestellung spaeter entfernen und die Ansicht aktualisieren
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The cost booking is read before the order is removed, while the order can
					// still supply it.
					KostenBuchung bestellung = blv.getBestellung();
					blv.removeFromSystem();
					bestellung.removeFromSystem();
					// Without a project element there is nothing to select, so the view is cleared
					// instead.
					if (pe != null) {
						showElementInTree(pe);
					} else {
						mainGui.clearView();
					}
				}
			});
		}
	}

	public DataServer getDataServer() {
		return serv;
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	/**
	 * The frame is taken as the parent of the GUI's root pane; this returns null while the GUI has
	 * no root pane.
	 */
	public JFrame getRootFrame() {
		if (mainGui.getRootPane() == null) {
			return null;
		}
		return (JFrame) mainGui.getRootPane().getParent();
	}

	/**
	 * Replaces any history menu created earlier; setObject and writeHistoryElements use whichever
	 * menu is registered last.
	 */
	public void registerHistoryMenu(JxHistoryMenu2 m) {
		historyMenu = m;
	}

	public void registerArchivTree(JEMPSTree omTree) {
		archivTree = omTree;
	}

	public void registerVorlagenTree(JEMPSTree tree) {
		vorlagenTree = tree;
	}

	public void registerPfmVorlagenTree(JEMPSTree pfmVorlagenTree) {
		this.vorlagenTreePfm = pfmVorlagenTree;
	}

	public void registerPersonelicheOKTree(JEMPSTree tree) {
		this.persoenlicheOKTree = tree;
	}

	public void registerOperativTree(JEMPSTree omTree) {
		operativTree = omTree;
	}

	public void registerIdeenTree(JEMPSTree ppmTree) {
		ideenTree = ppmTree;
	}

	public void registerIdeenArchivTree(JEMPSTree ideenArchivTree) {
		this.ideenArchivTree = ideenArchivTree;
	}

	public void registerPfmTree(JEMPSTree portfolioTree) {
		this.portfolioTree = portfolioTree;
	}

	public void registerPfmArchivTree(JEMPSTree portfolioArchivTree) {
		this.portfolioArchivTree = portfolioArchivTree;
	}

	public Colors getColors() {
		return colors;
	}

	public Icon getIconIExistent() {
		return graphic.getIconsForAnything().getStatusYellow();
	}

	/**
	 * Saves the current history entries on the logged-in person under this module's name.
	 */
	public void writeHistoryElements() {
		launcher.getLoginPerson().setHistory(historyMenu.getHistoryElements(), mainGui.getModuleName());
	}

	/**
	 * Lazily builds the history menu on the ordering-tree model with full project numbers.
	 * Choosing an entry jumps to it through showElementInTree.
	 */
	public JxHistoryMenu2 getHistoryMenu() {
		if (historyMenu == null) {
			historyMenu = new JxHistoryMenu2(mainGui.getModuleName(), (SimpleTreeNode) getDataServer().getPM()
					.getTreeModelOrdnungsbaumWithFullProjectNumbers().getRoot(), getLauncher());
			historyMenu.addHistoryMenuListener(new HistoryMenuListener() {
				@Override
				public void historyItemSelected(PersistentEMPSObject o) {
					showElementInTree(o);
				}
			});
		}
		return historyMenu;
	}

	/**
	 * Lazily builds the favourites menu on the plain ordering-tree model. It reads the operative
	 * and archive trees at first call, so both must already be registered. Choosing a favourite
	 * jumps to it through showElementInTree.
	 */
	public JxFavoritenMenu getFavoritenMenu() {
		if (favoMenu == null) {
			favoMenu = new JxFavoritenMenu(getRootFrame(), mainGui.getModuleName(), (SimpleTreeNode) getDataServer().getPM()
					.getTreeModelOrdnungsbaum().getRoot(), getLauncher(), Arrays.asList(getOperativTree(), getArchivTree()));
			favoMenu.addHistoryMenuListener(new HistoryMenuListener() {
				@Override
				public void historyItemSelected(PersistentEMPSObject o) {
					showElementInTree(o);
				}
			});
		}
		return favoMenu;
	}

	/**
	 * Same as the two-argument form without a tab key.
	 */
	public void showElementInTree(final PersistentEMPSObject o) {
		showElementInTree(o, null);
	}

	/**
	 * Shows a wait cursor, works out which tree holds the object, switches the tab panes to that
	 * tree and selects the object there. Objects that match no tree change only the cursor.
	 */
	public void showElementInTree(final PersistentEMPSObject o, ModuleInterface.TabKey tabKey) {
		getRootFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// den richtigen baum finden
		JEMPSTree tree = null;
		Treetype treeType = null;
		boolean isOperativ = false;
		boolean isArchiv = false;
		boolean isVorlageOperativ = false;
		boolean isPersoenlich = false;
		boolean isPortfolio = false;
		boolean isPortfolioArchiv = false;
		boolean isIdeen = false;
		boolean isIdeenArchiv = false;
		boolean isVorlageStrategisch = false;

		// An ordering node reports its tree kind itself.
		if (o instanceof Ordnungsknoten) {
			Ordnungsknoten ok = (Ordnungsknoten) o;
			isOperativ = ok.isOperativKnoten();
			isArchiv = ok.isArchivKnoten();
			isVorlageOperativ = ok.isVorlagenKnoten();
			isPersoenlich = false;
			isPortfolio = ok.isPortfolioKnoten();
			isPortfolioArchiv = ok.isPortfolioArchivKnoten();
			isIdeen = ok.isIdeenKnoten();
			isIdeenArchiv = ok.isIdeenArchivKnoten();
			isVorlageStrategisch = false;
		}
		ProjektElement pse = null;
		// Project elements, work packages and assignments are all located through the root element
		// of their project, because the tree is chosen from that root's type and its archive and
		// template flags.
		if (o instanceof ProjektElement) {
			pse = ((ProjektElement) o).getRootElement();
		}
		if (o instanceof Arbeitspaket) {
			pse = ((Arbeitspaket) o).getProjektElement().getRootElement();
		}
		if (o instanceof IAbstractAPZuordnung) {
			pse = ((IAbstractAPZuordnung) o).getArbeitspaket().getProjektElement().getRootElement();
		}

		// The flags are not exclusive. For example, an operative template that is not archived
		// sets both isOperativ and isVorlageOperativ.
		if (pse != null) {
			isOperativ = pse.getProjektTyp().isOperativ() && !pse.getIsarchiv();
			isArchiv = pse.getProjektTyp().isOperativ() && pse.getIsarchiv();
			isVorlageOperativ = pse.getProjektTyp().isOperativ() && pse.getIsTemplate();
			isPersoenlich = false;
			isPortfolio = pse.getProjektTyp().isPortfolio() && !pse.getIsarchiv();
			isPortfolioArchiv = pse.getProjektTyp().isPortfolio() && pse.getIsarchiv();
			isIdeen = pse.getProjektTyp().equals(Projekttyp.IDEE) && !pse.getIsarchiv();
			isIdeenArchiv = pse.getProjektTyp().equals(Projekttyp.IDEE) && pse.getIsarchiv();
			isVorlageStrategisch = pse.getProjektTyp().isPortfolio() && pse.getIsTemplate();
		}

		// The checks run in a fixed order and each match overwrites the earlier one, so later
		// kinds win. In the template example above, VORLAGEN replaces OPERATIV.
		if (isOperativ) {
			tree = getOperativTree();
			treeType = Treetype.OPERATIV;
		}
		if (isArchiv) {
			tree = getArchivTree();
			treeType = Treetype.ARCHIV;
		}
		if (isVorlageOperativ) {
			tree = this.getVorlagenTree();
			treeType = Treetype.VORLAGEN;
		}
		if (isPortfolio) {
			tree = getPFMTree();
			treeType = Treetype.PORTFOLIO;
		}
		if (isPortfolioArchiv) {
			tree = getPFMArchivTree();
			treeType = Treetype.PORTFOLIO_ARCHIV;
		}
		if (isIdeen) {
			tree = getIdeenTree();
			treeType = Treetype.IDEE;
		}
		if (isIdeenArchiv) {
			tree = getIdeenArchivTree();
			treeType = Treetype.IDEE_ARCHIV;
		}
		if (isVorlageStrategisch) {
			tree = getVorlagenTreePfm();
			treeType = Treetype.VORLAGEN_PFM;
		}
		// A personal ordering node always goes to the personal tree, whatever was chosen above.
		if (o instanceof PersoenlicherOrdnungsknoten) {
			tree = this.getPersoenlicheOKTree();
			treeType = Treetype.PERSOK;
		}

		if (tree != null) {
			// The notes-tab request is passed to the GUI before the tree selection, so that it is
			// already set when the selection opens the view.
			if (ModuleInterface.TabKey.NOTIZEN.equals(tabKey)) {
				this.getMainGui().setSelectNotizTab(true);
			}
			// The tab is switched first so that the tree is visible when the object is selected in
			// it.
			selectTree(treeType);
			tree.selectObject(o);
		}
		getRootFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Operative kinds select outer tab 0 and their index in the operative pane; the others select
	 * outer tab 1 and their index in the strategic pane. For example, IDEE_ARCHIV selects outer
	 * tab 1 and strategic tab 1.
	 */
	public void selectTree(Treetype treeType) {
		currentTreeType = treeType;
		if (treeType.isOperativ()) {
			treesTabbedPane.setSelectedIndex(0);
			operativTabbedPane.setSelectedIndex(treeType.getTabIndex());
		} else {
			treesTabbedPane.setSelectedIndex(1);
			strategischTabbedPane.setSelectedIndex(treeType.getTabIndex());
		}
	}

	public MpmMenuBar getPjmMenuBar() {
		if (menuBar == null) {
			menuBar = new MpmMenuBar(launcher);
		}
		return menuBar;
	}

	public boolean isDeveloperMode() {
		return launcher.getDeveloperMode();
	}

	public boolean isErpDependant() {
		return ProjektUtils.getErpLiefertStunden(getDataServer());
	}

	/**
	 * Called when the user switches tabs. It records the new tree kind and, if that tree already
	 * has a selection, shows the object behind it; otherwise the actions get null and the view is
	 * cleared.
	 */
	public void treeTabsChanged(Treetype treeType) {
		currentTreeType = treeType;
		JEMPSTree tree = null;
		// Each case takes its tree only if something is selected there, so a tree without a
		// selection leads to the else branch below.
		switch (treeType) {
			case OPERATIV: {
				if (getOperativTree().getLastSelectedPathComponent() != null) {
					tree = getOperativTree();
				}
				break;
			}
			case ARCHIV: {
				if (getArchivTree().getLastSelectedPathComponent() != null) {
					tree = getArchivTree();
				}
				break;
			}
			case VORLAGEN: {
				if (getVorlagenTree().getLastSelectedPathComponent() != null) {
					tree = getVorlagenTree();
				}
				break;
			}
			case VORLAGEN_PFM: {
				if (getVorlagenTreePfm().getLastSelectedPathComponent() != null) {
					tree = getVorlagenTreePfm();
				}
				break;
			}
			case PERSOK: {
				if (getPersoenlicheOKTree().getLastSelectedPathComponent() != null) {
					tree = getPersoenlicheOKTree();
				}
				break;
			}
			case IDEE: {
				if (getIdeenTree().getLastSelectedPathComponent() != null) {
					tree = getIdeenTree();
				}
				break;
			}
			case IDEE_ARCHIV: {
				if (getIdeenArchivTree().getLastSelectedPathComponent() != null) {
					tree = getIdeenArchivTree();
				}
				break;
			}
			case PORTFOLIO: {
				if (getPFMTree().getLastSelectedPathComponent() != null) {
					tree = getPFMTree();
				}
				break;
			}
			case PORTFOLIO_ARCHIV: {
				if (getPFMArchivTree().getLastSelectedPathComponent() != null) {
					tree = getPFMArchivTree();
				}
				break;
			}
			default:
				break;
		}

		if (tree != null) {
			IAbstractPersistentEMPSObject selected = guessRealTreeObject(tree.getLastSelectedPathComponent());
			// The selection is unwrapped to the real object behind the tree node.
			setObject(selected);
			// The node may hold no object that can be resolved, in which case the view is cleared
			// after the actions have been reset.
			if (selected == null) {
				mainGui.clearView();
			}
		} else {
			setObject(null);
			mainGui.clearView();
		}
	}

	/**
	 * Installs a separate context menu on each of the nine trees, so every register*Tree call must
	 * come before this one.
	 */
	public void registerTreesTabbedPane(JTabbedPane treesJTabbedPane) {
		this.treesTabbedPane = treesJTabbedPane;

		// Kontextmenues der Baeume setzen
		this.getOperativTree().setKontextmenue(new MpmTreeContextMenu(mainGui));
		this.getArchivTree().setKontextmenue(new MpmTreeContextMenu(mainGui));
		this.getVorlagenTree().setKontextmenue(new MpmTreeContextMenu(mainGui));
		this.getVorlagenTreePfm().setKontextmenue(new MpmTreeContextMenu(mainGui));
		this.getPersoenlicheOKTree().setKontextmenue(new MpmTreeContextMenu(mainGui));
		this.getIdeenTree().setKontextmenue(new MpmTreeContextMenu(mainGui));
		this.getIdeenArchivTree().setKontextmenue(new MpmTreeContextMenu(mainGui));
		this.getPFMTree().setKontextmenue(new MpmTreeContextMenu(mainGui));
		this.getPFMArchivTree().setKontextmenue(new MpmTreeContextMenu(mainGui));
	}

	public void registerStrategischTabbedPane(JTabbedPane strategischTabbedPane) {
		this.strategischTabbedPane = strategischTabbedPane;
	}

	public void registerOperativTabbedPane(JTabbedPane operativTabbedPane) {
		this.operativTabbedPane = operativTabbedPane;
	}

	public APTyp getApTypNichtPlanbar() {
		return this.apTypNichtPlanbar;
	}

	public APTyp getApTypPlanbar() {
		return this.apTypPlanbar;
	}

	public APTyp getApTypPlanbarBLV() {
		return this.apTypPlanbarBLV;
	}

	public APTyp getApTypPlanbarExternAU() {
		return this.apTypPlanbarExternAU;
	}

	public APTyp getApTypPlanbarExternIntern() {
		return this.apTypPlanbarExternIntern;
	}

	public APTyp getApTypPlanbarExternWV() {
		return this.apTypPlanbarExternWV;
	}

	public LauncherInterface getLauncher() {
		return this.launcher;
	}

	public void setLauncherProgressBarMax(int i) {
		this.getLauncher().setProgressMax(this.mainGui, i);
	}

	public void setLauncherProgressBarValue(int i) {
		this.getLauncher().setProgressValue(this.mainGui, i);
	}

	private String tr(String string) {
		return this.translator.translate(string);
	}

	public JEMPSTree getOperativTree() {
		return operativTree;
	}

	/**
	 * Returns six trees; the ideas archive, portfolio archive and portfolio template trees are not
	 * in the list.
	 */
	public List<JEMPSTree> getOperativeTrees() {
		return Arrays.asList(
				getOperativTree(),
				getArchivTree(),
				getPersoenlicheOKTree(),
				getVorlagenTree(),
				getIdeenTree(),
				getPFMTree());
	}

	public JEMPSTree getArchivTree() {
		return archivTree;
	}

	public JEMPSTree getVorlagenTree() {
		return vorlagenTree;
	}

	public JEMPSTree getVorlagenTreePfm() {
		return vorlagenTreePfm;
	}

	public JEMPSTree getPersoenlicheOKTree() {
		return persoenlicheOKTree;
	}

	public JEMPSTree getIdeenTree() {
		return ideenTree;
	}

	public JEMPSTree getIdeenArchivTree() {
		return ideenArchivTree;
	}

	public JEMPSTree getPFMTree() {
		return portfolioTree;
	}

	public JEMPSTree getPFMArchivTree() {
		return portfolioArchivTree;
	}

	public JTabbedPane getTreesTabbedPane() {
		return treesTabbedPane;
	}

	public JTabbedPane getOperativTabbedPane() {
		return operativTabbedPane;
	}

	public JTabbedPane getStrategischTabbedPane() {
		return strategischTabbedPane;
	}

	public boolean getDevelMode() {
		return launcher.getDeveloperMode();
	}

	public Mpm getMainGui() {
		return mainGui;
	}

	public void requestSelection(PersistentEMPSObject element) {
		this.showElementInTree(element, null);
	}

	public void showProjektTab(final int tab) {
		mainGui.showProjektTab(tab);
	}

	/**
	 * Checked in the order done, active, rework, idle, planning; each text is translated on first
	 * use and then cached. A status that matches none of these gets its own description.
	 */
	public String getApStatusTooltip(APStatus status) {
		if (status.isErledigt()) {
			if (apStatusToolTipErledigt == null) {
				apStatusToolTipErledigt = tr("<html>Die Arbeit am Arbeitspaket ist erledigt</html>");
			}
			return apStatusToolTipErledigt;
		} else if (status.isAktiv()) {
			if (apStatusToolTipAktiv == null) {
				apStatusToolTipAktiv = tr("<html>Das Arbeitspaket ist zur Bearbeitung freigegeben</html>");
			}
			return apStatusToolTipAktiv;
		} else if (status.isNacharbeit()) {
			if (apStatusToolTipNacharbeit == null) {
				apStatusToolTipNacharbeit = tr("<html>Das Arbeitspaket war bereits erledigt<br>" +
						" und ist zur Nacharbeit noch einmal ge\u00f6ffnet worden</html>");
			}
			return apStatusToolTipNacharbeit;
		} else if (status.isRuht()) {
			if (apStatusToolTipRuht == null) {
				apStatusToolTipRuht = tr("<html>Das Arbeitspaket wird unter Beibehaltung seiner sonstigen Einstellungen eingefroren, <br>" +
						"eine Bearbeitung ist nur nach einer Status\u00e4nderung m\u00f6glich</html>");
			}
			return apStatusToolTipRuht;
		} else if (status.isPlanung()) {
			if (apStatusToolTipPlanung == null) {
				apStatusToolTipPlanung = tr("<html>Das Arbeitspaket kann geplant werden</html>");
			}
			return apStatusToolTipPlanung;
		}
		return status.getBeschreibung();
	}

	public String getApzStatusTooltip(APStatus status) {
		if (status.isErledigt()) {
			if (apzStatusToolTipErledigt == null) {
				apzStatusToolTipErledigt = tr("<html>Die Arbeit der Ressource ist erledigt</html>");
			}
			return apzStatusToolTipErledigt;
		} else if (status.isAktiv()) {
			if (apzStatusToolTipAktiv == null) {
				apzStatusToolTipAktiv = tr("<html>Die Zuordnung ist zur Bearbeitung freigegeben</html>");
			}
			return apzStatusToolTipAktiv;
		} else if (status.isNacharbeit()) {
			if (apzStatusToolTipNacharbeit == null) {
				apzStatusToolTipNacharbeit = tr("<html>Die Zuordnung war bereits erledigt<br>" +
						" und ist zur Nacharbeit noch einmal ge\u00f6ffnet worden</html>");
			}
			return apzStatusToolTipNacharbeit;
		} else if (status.isRuht()) {
			if (apzStatusToolTipRuht == null) {
				apzStatusToolTipRuht = tr("<html>Die Zuordnung wird unter Beibehaltung seiner sonstigen Einstellungen eingefroren, <br>" +
						"eine Bearbeitung ist nur nach einer Status\u00e4nderung m\u00f6glich</html>");
			}
			return apzStatusToolTipRuht;
		} else if (status.isPlanung()) {
			if (apzStatusToolTipPlanung == null) {
				apzStatusToolTipPlanung = tr("<html>Die Zuordnung kann geplant werden</html>");
			}
			return apzStatusToolTipPlanung;
		}
		return status.getBeschreibung();
	}

	/**
	 * Only the first matching flag decides the colour, starting with active; a status with none of
	 * the five flags is shown white.
	 */
	public Color getColorForApStatus(APStatus s) {
		if (s.isAktiv()) {
			return colors.getYellow();
		}
		if (s.isErledigt()) {
			return colors.getGreen();
		}
		if (s.isNacharbeit()) {
			return colors.getCNacharbeit();
		}
		if (s.isPlanung()) {
			return colors.getCPlanung();
		}
		if (s.isRuht()) {
			return colors.getRuht();
		}
		return Color.WHITE;
	}

	/**
	 * Work packages and bookable assignments are handled; any other object keeps the zero duration
	 * and is formatted as such. A missing plan takes precedence over overbooking, which takes
	 * precedence over the hours. For example, an overbooked work package with no plan shows "kein
	 * Plan".
	 */
	public String getNochZuLeistenAsString(PersistentEMPSObject obj) {
		String ret = "";
		boolean keinPlan = false;
		boolean ueberbucht = false;
		Duration nzl = Duration.ZERO_DURATION;
		if (obj instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) obj;
			keinPlan = ap.getIstKeinPlan();
			ueberbucht = ap.isUeberbuchtStunden();
			// Only the work package falls back to zero when its remaining hours are null; the
			// assignment value is used as it is.
			nzl = ap.getNochZuLeistenStunden() != null ? ap.getNochZuLeistenStunden() : Duration.ZERO_DURATION;
		} else if (obj instanceof IAbstractBuchbareAPZuordnung) {
			IAbstractBuchbareAPZuordnung abz = (IAbstractBuchbareAPZuordnung) obj;
			keinPlan = abz.isKeinPlanStunden();
			ueberbucht = abz.isUeberbuchtStunden();
			nzl = abz.getNochZuLeistenStunden();
		}
		if (keinPlan) {
			ret = tr("kein Plan");
		} else if (ueberbucht) {
			ret = tr("unzureichender Plan");
		} else {
			ret = dufHHMM.format(nzl);
		}
		return ret;
	}

	public JSplitPane getMainGuiSplitPane() {
		return getMainGui().jSplitPane;
	}

	/**
	 * Returns the name of the external system when hours come from it, and the fixed label
	 * otherwise.
	 */
	public String getErpString() {
		if (isErpDependant()) {
			return ProjektUtils.getFremdSystemNamePM(launcher.getDataserver());
		} else {
			return "APM";
		}
	}

	/**
	 * Asks the launcher whether the named component is part of the installed system.
	 */
	public boolean isShowWorkflows() {
		return launcher.isInSystemAbbild("M_WFM");
	}

	/**
	 * Versucht ein sich im Tree befindliches Objekt auf das wirkliche Objekt zu casten
	 */
	public IAbstractPersistentEMPSObject guessRealTreeObject(Object lastPathComponent) {
		// Turns a tree path component into the persistent object behind it. Non-node values are
		// cast directly, and a node without a real object falls back to a project node stored in
		// its user-data map.
		if (lastPathComponent == null) {
			return null;
		}
		SimpleTreeNode treeNode = null;
		if (lastPathComponent instanceof SimpleTreeNode) {
			treeNode = (SimpleTreeNode) lastPathComponent;
			lastPathComponent = treeNode.getRealObject();

			// treeNode is always set inside this block, so only the missing real object decides
			// whether the fallback is used.
			if (lastPathComponent == null && treeNode != null) {
				// Projektknoten aus den Nutzerdaten des Knotens holen
				Object userData = treeNode.getUserData();
				if (userData != null && userData instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<Integer, Object> map = (Map<Integer, Object>) userData;
					// Only the entry under key 32 is looked at, and it is taken only if it is a
					// ProjektKnoten; otherwise the null real object is returned.
					Object mayBeProjektknoten = map.get(32);
					if (mayBeProjektknoten != null && mayBeProjektknoten instanceof ProjektKnoten) {
						lastPathComponent = mayBeProjektknoten;
					}
				}
			}
		}
		return (IAbstractPersistentEMPSObject) lastPathComponent;
	}

	/**
	 * Returns null when there is no tree or the tree has no selection path.
	 */
	public IAbstractPersistentEMPSObject getSelectedObject(JEMPSTree tree) {
		if (tree != null && tree.getSelectionPath() != null) {
			return guessRealTreeObject(tree.getSelectionPath().getLastPathComponent());
		}
		return null;
	}

	public IAbstractPersistentEMPSObject getSelectedObject() {
		return getSelectedObject(getSelectedTree());
	}

	/**
	 * Maps the current tree kind to its registered tree; a kind with no case returns null.
	 */
	public JEMPSTree getSelectedTree() {
		switch (currentTreeType) {
			case OPERATIV:
				return getOperativTree();
			case ARCHIV:
				return getArchivTree();
			case VORLAGEN:
				return getVorlagenTree();
			case VORLAGEN_PFM: {
				return getVorlagenTreePfm();
			}
			case PERSOK:
				return getPersoenlicheOKTree();
			case IDEE:
				return getIdeenTree();
			case IDEE_ARCHIV:
				return getIdeenArchivTree();
			case PORTFOLIO:
				return getPFMTree();
			case PORTFOLIO_ARCHIV:
				return getPFMArchivTree();
			default:
				break;
		}
		return null;
	}

	/**
	 * Lazily creates a single collection and reuses it on later calls.
	 */
	public OrdnungsknotenBasisDataCollection getOrdnungsknotenBasisDataCollection() {
		if (pkBasisDataColl == null) {
			pkBasisDataColl = new OrdnungsknotenBasisDataCollection();
		}
		return pkBasisDataColl;
	}


	/**
	 * Builds an id from a fixed prefix, the panel's canonical class name and the free text. For
	 * example, a panel of class a.b.Panel and the text "x" give "MPM_a.b.Panel_x"; for anonymous
	 * or local classes getCanonicalName returns null, which appears as "null" in the id.
	 */
	public static String getTableId(Container parentpanel, String freierText) {
		return "MPM" + "_" + parentpanel.getClass().getCanonicalName() + "_" + freierText;
	}

	public Treetype getCurrentTreeType() {
		return currentTreeType;
	}

}
