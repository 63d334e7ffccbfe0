/*
 * Shows one company's evaluations in a table, and below it the selected evaluation's criteria tree
 * beside a read-only detail panel. setCompany fills the table, computes the average score and
 * selects the first row. Each selection change goes through setBewertung, which moves this panel's
 * listener to the new evaluation and, later on the Swing event thread, rebuilds the tree model,
 * renderer map, fields and detail panel. Tree clicks and the scaling radio buttons replace only
 * the detail panel through getPanelBewertung, and the shared flag maxValueIsBewertet carries the
 * scaling choice between rebuilds. The add, edit and delete actions are used both by the table's
 * button bar and by its context menu.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.company.bewertungstable.BewertungsNetz;
import de.belnevex.emps.base.ui.company.bewertungstable.BewertungsTableModel;
import de.belnevex.emps.base.ui.company.dialoge.LieferantenBewertungsDialog;
import de.belnevex.emps.base.ui.company.lmtree.LMTree;
import de.belnevex.emps.base.ui.company.lmtree.LMTreeKontextMenu;
import de.belnevex.emps.base.ui.company.lmtree.LMTreeRenderer;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.kalender.geburtstagsKalender.GeburtstagsKalender;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenBewertung;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.interfaces.IEinzelBewertung;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class KundenBewertungsTabBewertung extends JMABPanel implements EMPSObjectListener, CompanyPanel {

	/**
	 * Opens the evaluation dialog to create a new evaluation, but only when the company has an
	 * evaluation schema valid at the server's current date; otherwise an error dialog says no
	 * valid schema exists.
	 */
	private final class BewertungHinzufuegenAction extends AbstractMabAction {
		private static final long serialVersionUID = 1L;

		private BewertungHinzufuegenAction(final RRMHandler rrmHandler) {
	        super(rrmHandler);
	        putValue(NAME, translator.translate("Bewertung hinzufügen") + "…");
	        putValue(SMALL_ICON, graphic.getIconsForAnything().getTable());
	    }
		@Override
		public void actionPerformed(final ActionEvent e) {
			// Validity is checked against the data server's date, not the local clock.
			if(company.getBewertungsSchema(launcher.getDataserver().getServerDate())!=null){
				LieferantenBewertungsDialog lieferantenBewertungsDialog = new LieferantenBewertungsDialog(launcher, modInterface, company);
				lieferantenBewertungsDialog.setVisible(true);
			}else{
				final String message = translator.translate("<html>Es ist kein gültiges Bewertungsschema vorhanden.<br><br>Öffnen Sie den Lieferantenmerkmaleditor und prüfen Sie,<br>ob ein Bewertungsschema hinterlegt ist und ob dessen<br>Gültigkeitsdatum erreicht ist.</html>");
				UiUtils.showMessageDialog(modInterface.getFrame(), message, JOptionPane.ERROR_MESSAGE, translator);
			}

		}
		/**
		 * Returns true, in line with the "…" appended to the action name.
		 */
		public boolean hasEllipsis() {
			return true;
		}
	}

	/**
	 * Opens the evaluation dialog on the table's selected evaluation; does nothing when no row is
	 * selected.
	 */
	private final class BewertungBearbeitenAction extends AbstractMabAction {
		private static final long serialVersionUID = 1L;

		private BewertungBearbeitenAction(final RRMHandler rrmHandler) {
	        super(rrmHandler);
	        putValue(NAME, translator.translate("Bewertung bearbeiten") + "…");
	        putValue(SMALL_ICON, graphic.getIconsForNavigation().getEdit());
	    }
		@Override
		public void actionPerformed(final ActionEvent e) {
			final LieferantenBewertung selectedObject = getTableBewertungen().getSelectedObject();
			if(selectedObject!=null) {
				new LieferantenBewertungsDialog(launcher, modInterface, company, selectedObject).setVisible(true);
			}
		}
		public boolean hasEllipsis() {
			return true;
		}
	}

	/**
	 * Asks for confirmation, naming the selected evaluation, and removes it from the system only
	 * when the user confirms.
	 */
	private final class BewertungLoeschenAction extends AbstractMabAction {
		private static final long serialVersionUID = 1L;

		private BewertungLoeschenAction(final RRMHandler rrmHandler) {
	        super(rrmHandler);
	        putValue(Action.NAME, translator.translate("Bewertung löschen") + "…");
	        putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getDelete());
	    }

		@Override
		public void actionPerformed(final ActionEvent e) {
			final LieferantenBewertung selectedObject = getTableBewertungen().getSelectedObject();
			// Short-circuit: without a selection no confirmation dialog is shown.
			if(selectedObject!=null
					&& UiUtils.showConfirmDeleteDialog(
							modInterface.getFrame(),
							translator.translate("Bewertung"),
							selectedObject.getName(),
							translator)) {
				selectedObject.removeFromSystem();
			}
		}
		public boolean hasEllipsis() {
			return true;
		}
	}
	private static final long serialVersionUID = 1L;

	private final ModuleInterface modInterface;

	private final LauncherInterface launcher;

	/**
	 * Set in the constructor before any action is built; the inner actions read it in their
	 * constructors.
	 */
	private Translator translator = null;

	private final MeisGraphic graphic;
	private AscSplitPane splitPaneHorizontal = null;
	/**
	 * Created lazily by getTableBewertungen; its selection listener drives setBewertung.
	 */
	private AscTable<LieferantenBewertung> tableBewertungen;
	private ScrollpaneWithButtons bewertungsTableScrollPane;
	private JSplitPane splitPaneVertikal;
	private Company company;
	/**
	 * Copy of the company's evaluations made in setCompany, used for the average and to pick the
	 * first row to select.
	 */
	private ArrayList<LieferantenBewertung> bewertungen;
	private SimpleTreeModel lmTreeModel;
	private LMTree lmTree;
	private JMABScrollPane treeScrollpane;
	private BewertungsTableModel tableModelBewertungen;
	private LMTreeRenderer lmTreeRenderer;
	/**
	 * Evaluation currently on display; this panel is registered as its listener, and setBewertung
	 * moves that registration on each change.
	 */
	private LieferantenBewertung bewertung;
	/**
	 * Company-wide average score as a fraction, computed in setCompany and shown with every
	 * selected evaluation; it keeps its old value when the new company has no evaluations.
	 */
	private Double durchschnitt;
	/**
	 * Company for which lmTree was last built; getLMTree compares against it so a company change
	 * yields a fresh tree.
	 */
	private Company mnemonicedCompany;
	private JxRadioButton rbBewertet;
	private AscTextField<Double> textfieldErreichteWertung;
	private AscTextField<Double> textfieldDurchschnittlicheBewertung;
	private AscTextField<String> textfieldErreichteLieferantenklasse;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	private AscTextField<String> textfieldDurchgefuehrtAm;
	private AscTextField<String> textfieldDurchgefuehrtVon;
	private JScrollPane scrollPaneBewertung;
	/**
	 * Scaling choice for the chart: true scales axes by points as entered, false by effective
	 * points. Each new radio panel reads it for its initial selection, so the choice survives
	 * rebuilds.
	 */
	private boolean maxValueIsBewertet;

	/**
	 * Builds the whole component tree eagerly. No company is set yet, so getLMTree returns null
	 * here and the tree scroll pane starts with no view; setBewertung and setCompany fill its
	 * viewport later.
	 */
	public KundenBewertungsTabBewertung(final ModuleInterface mod,
			final LauncherInterface lau) {
		super(lau);
		setEMPSModulAbbildId("$KundenBewertungsTab_X");
		this.modInterface = mod;
		this.launcher = lau;
		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();

		this.maxValueIsBewertet = true;
		setMinimumSize(new Dimension(100, 100));
		setPreferredSize(new Dimension(100,100));
		
        setLayout(new BorderLayout());
        add(getSplitPaneVertikal(), BorderLayout.CENTER);
	}

	/**
	 * Lazily builds the lower split: criteria tree on the left, detail scroll pane on the right,
	 * divider at 200 pixels.
	 */
	private AscSplitPane getSplitPaneHorizontal() {
		if (splitPaneHorizontal == null) {
			splitPaneHorizontal = new AscSplitPane();
			splitPaneHorizontal.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			splitPaneHorizontal.setLeftComponent(getTreeScrollPaneBewertungsschema());
			splitPaneHorizontal.setRightComponent(getScrollPaneBewertung());
			splitPaneHorizontal.setDividerLocation(200);
		}
		return splitPaneHorizontal;
	}

	/**
	 * Returns the chart for criterion lm of the current evaluation, or an empty panel when there
	 * is no evaluation, no criterion, or the evaluation map for it is empty.
	 */
	private JPanel getBewertungsNetz(final LieferantenMerkmal lm) {
		if(bewertung!=null && lm != null) {
			final HashMap<String, List<IEinzelBewertung>> bewertungsMap = bewertung.getBewertungsMap(lm, false,false,false);
			if(bewertungsMap.size()>0) {
				// Axis scaling follows the current maxValueIsBewertet.
				return BewertungsNetz.getBewertungsNetz(launcher, modInterface, null, bewertungsMap, maxValueIsBewertet);
			}
		}
		return new JPanel();
	}
	/**
	 * Builds a new pair of radio buttons on every call. Each click stores the scaling choice and
	 * replaces the detail view with a panel rebuilt for the same criterion lm captured here.
	 */
	private JMABPanel getRadioButtonPanel(final LieferantenMerkmal lm) {
		this.rbBewertet = new JxRadioButton(launcher, launcher.getTranslator().translate("Skalierung nach Bewertungspunkten"), launcher.getTranslator(), false, true);
		this.rbBewertet.setToolTipText(UiUtils.getToolTipText(translator.translate("Skalierung nach Bewertungspunkten"),
				translator.translate("<html>Der maximale Wert der Achsen des Diagramms <br>wird so gewählt, dass alle Bewertungspunkte, <br>so wie sie eingegeben wurden, sichtbar sind.</html>")));
		this.rbBewertet.setSelected(maxValueIsBewertet);
		this.rbBewertet.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				KundenBewertungsTabBewertung.this.maxValueIsBewertet = true;
				getScrollPaneBewertung().setViewportView(getPanelBewertung(lm));
			}
		});
		final JxRadioButton rbEffektiv = new JxRadioButton(launcher, launcher.getTranslator().translate("Skalierung nach effektiven Punkten"), launcher.getTranslator(), false, true);
		rbEffektiv.setToolTipText(UiUtils.getToolTipText(translator.translate("Skalierung nach effektiven Punkten"),
				translator.translate("<html>Der maximale Wert der Achsen des Diagramms <br>wird so gewählt, dass alle Bewertungspunkte, <br>so wie sie effektiv wirksam sind, sichtbar sind.</html>")));
		rbEffektiv.setSelected(!maxValueIsBewertet);
		rbEffektiv.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				KundenBewertungsTabBewertung.this.maxValueIsBewertet = false;
				getScrollPaneBewertung().setViewportView(getPanelBewertung(lm));
			}
		});

		// Grouping the underlying Swing radio buttons makes the two mutually exclusive.
		final ButtonGroup bg = new ButtonGroup();
		bg.add(rbEffektiv.getRadioButton());
		bg.add(this.rbBewertet.getRadioButton());

		// Fill columns on both sides centre the two buttons; the zero-height rows above and below
		// add no space.
		final JMABPanel buttonPanel = new JMABPanel(launcher, new JxTableLayout(new double[][]{{TableLayout.FILL,TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.FILL},{0,TableLayout.PREFERRED,0}}));
		buttonPanel.add(rbBewertet, "1,1");
		buttonPanel.add(rbEffektiv, "2,1");
		return buttonPanel;
	}

	/**
	 * Lazy; when first built before any company exists, its view is null (see constructor).
	 */
	private JMABScrollPane getTreeScrollPaneBewertungsschema() {
		if (this.treeScrollpane == null) {
			this.treeScrollpane = new JMABScrollPane(launcher, getLMTree());
			this.treeScrollpane.setPreferredSize(new Dimension(100,80));
		}
		return this.treeScrollpane;
	}

	/**
	 * Lazily wraps the table with add, edit and delete buttons; all three carry the same rights
	 * id, so one permission governs them.
	 */
	private ScrollpaneWithButtons getTableScrollPane() {
		if (bewertungsTableScrollPane == null) {
			bewertungsTableScrollPane = new ScrollpaneWithButtons(launcher, 1, translator, launcher.getGraphic(), translator.translate("Bewertung"), getTableBewertungen());
			bewertungsTableScrollPane.setPreferredSize(new Dimension(100,100));
			bewertungsTableScrollPane.setMinimumSize(new Dimension(100,100));
			bewertungsTableScrollPane.setAction(ScrollpaneWithButtons.Button.ADD, new BewertungHinzufuegenAction(launcher));
			bewertungsTableScrollPane.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.ADD, "$KundenBewertungsTab_X.A_Bewerten");
			bewertungsTableScrollPane.setAction(ScrollpaneWithButtons.Button.EDIT, new BewertungBearbeitenAction(launcher));
			bewertungsTableScrollPane.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.EDIT, "$KundenBewertungsTab_X.A_Bewerten");
			bewertungsTableScrollPane.setAction(ScrollpaneWithButtons.Button.DELETE, new BewertungLoeschenAction(launcher));
			bewertungsTableScrollPane.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.DELETE, "$KundenBewertungsTab_X.A_Bewerten");
		}
		return bewertungsTableScrollPane;
	}

	/**
	 * Returns a new label on each call, because a Swing component has only one parent and both
	 * scroll panes may show this label at once.
	 */
	private JLabel getKeineSelektionLabel() {
		final JLabel label = new JLabel(translator.translate("Keine Bewertung ausgewählt"));
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setVerticalAlignment(JLabel.CENTER);
		return label;
	}

	/**
	 * Builds the table lazily with stored column settings from the module properties, keyed by
	 * this class's canonical name. Single selection ensures getSelectedObject yields at most one
	 * evaluation.
	 */
	private AscTable<LieferantenBewertung> getTableBewertungen() {
		if(tableBewertungen == null) {
			final Properties properties = launcher.getPropertiesForModule(modInterface.getModuleName());

			this.tableBewertungen = new GenericTableBuilder<LieferantenBewertung>(launcher, translator)
				.model(getTableModelBewertungen())
				.settings(properties, getClass().getCanonicalName())
				.sorted(false)
				.autoFilter()
				.automaticColumnWidth()
				.get();
			tableBewertungen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The context menu is filled per right-click: "add" always, and edit, date change and
			// delete only when a row object is passed.
			new AbstractKontextMenueEMPS(modInterface.getFrame(), modInterface, launcher) {
				private static final long serialVersionUID = 1L;
				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					final LieferantenBewertung lieferantenBewertung = (LieferantenBewertung) obj;
					final JMABMenuItem itemNeu = new JMABMenuItem(launcher, new BewertungHinzufuegenAction(launcher));
					itemNeu.setEMPSModulAbbildId("$KundenBewertungsTab_X.A_Bewerten");
					add(itemNeu);
					if(lieferantenBewertung!=null) {
						final JMABMenuItem itemBearbeiten = new JMABMenuItem(launcher, new BewertungBearbeitenAction(launcher));
						itemBearbeiten.setEMPSModulAbbildId("$KundenBewertungsTab_X.A_Bewerten");
						add(itemBearbeiten);
						JMABMenuItem datumAendern = new JMABMenuItem(launcher, dict.translate("Datum ändern") + "…",
								launcher.getGraphic().getIconsForNavigation().getCalendar2());
						datumAendern.setEMPSModulAbbildId("$KundenBewertungsTab_X.A_Bewerten");
						datumAendern.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								// Opens the calendar preset to the old date and reads the
								// selection right after setVisible returns. Only a different date
								// is written back, and re-selecting the row refreshes the detail
								// view.
								DateUtil oldDate = lieferantenBewertung.getBewertungsDatum();
								GeburtstagsKalender kalendarDialog = new GeburtstagsKalender(
										translator,
										graphic,
										launcher.getColors(),
										launcher.getLoginPerson().getWorkingDayModel(),
										moduleInterface.getFrame(),
										true,
										"Kalender",
										FormatUtils.DATE_FORMAT_DMY);
								kalendarDialog.setDate(oldDate);
								kalendarDialog.setVisible();
								Date newDate = kalendarDialog.getStartSelection();
								if (!newDate.equals(oldDate)) {
									lieferantenBewertung.setDate(newDate);
									tableBewertungen.selectObject(lieferantenBewertung);
								}
							}
						});
						add(datumAendern);
						final JMABMenuItem itemLoeschen  = new JMABMenuItem(launcher, new BewertungLoeschenAction(launcher));
						itemLoeschen.setEMPSModulAbbildId("$KundenBewertungsTab_X.A_Bewerten");
						add(itemLoeschen);
					}
				}
			}.setParent(tableBewertungen);

			// Every selection change, clearing included, goes through setBewertung.
			tableBewertungen.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(final ListSelectionEvent e) {
					setBewertung(tableBewertungen.getSelectedObject());
				}
			});
		}
		return tableBewertungen;
	}

	/**
	 * Swaps the listener off the old evaluation and stores the new one at once, then defers the UI
	 * rebuild with invokeLater. The listener on the new evaluation is added inside the deferred
	 * block, so a call from attributeChanged removes and re-adds it.
	 */
	protected void setBewertung(final LieferantenBewertung bewertung) {
		if(this.bewertung!=null) {
			this.bewertung.removeEMPSObjectListener(this);
		}
		this.bewertung = bewertung;
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Here bewertung is the method parameter, which shadows the field, so the deferred
				// block shows the evaluation it was queued for.
				if(bewertung!=null){
					bewertung.addEMPSObjectListener(KundenBewertungsTabBewertung.this);
					final LieferantenMerkmal schema = bewertung.getBewertungsschema();
					// The tree model comes from the evaluation's own schema, so evaluations with
					// different schemas show different trees.
					lmTreeModel = launcher.getDataserver().getTreeModelLieferantenMerkmal(schema);
					getLMTree().setModel(lmTreeModel);
					getLMTreeCellRenderer().setBewertungsMap(bewertung.getBewertungsMap(schema, true, true, false));
					// Expands the whole subtree below row 0, the root.
					getLMTree().oeffneTeilbaumKomplett(getLMTree().getPathForRow(0));
					getTreeScrollPaneBewertungsschema().setViewportView(getLMTree());
					// The detail panel first shows the chart for the whole schema.
					getScrollPaneBewertung().setViewportView(getPanelBewertung(schema));
					getTextfieldDurchgefuehrtAm().setValue(FormatUtils.DATE_FORMAT_DMY.format(bewertung.getDate()));
					getTextfieldDurchgefuehrtVon().setValue(bewertung.getPerson_2().toString());
					// The score is divided by 100 for the percent-formatted field, e.g. a stored
					// 85.0 becomes 0.85; a null score stays null.
					getTextfieldErreichteWertung().setValue(bewertung.getPunktzahl()!=null?bewertung.getPunktzahl()/100:null);
					getTextfieldDurchschnittlicheBewertung().setValue(durchschnitt);
					String lk = bewertung.getLieferantenKlasse()!=null?bewertung.getLieferantenKlasse().getName():null;
					// Adds a note on KO criteria: true appends the "missachtet" text, false the
					// "Abwertung" text, null leaves the class name alone; e.g. class "B" with true
					// gives "B (KO-Kriterien missachtet)".
					if (lk!=null && bewertung.getKOKriteriumMissachtet()!=null) {
						if (bewertung.getKOKriteriumMissachtet()) {
							lk = lk + translator.translate(" (KO-Kriterien missachtet)");
						} else {
							lk = lk + translator.translate(" (Abwertung aufgrund von KO-Kriterien)");
						}
					}
					getTextfieldErreichteLieferantenklasse().setValue(lk);
					getBeschreibungsPanel().setText(bewertung.getBeschreibung());
				}else{
					getTreeScrollPaneBewertungsschema().setViewportView(getKeineSelektionLabel());
					getScrollPaneBewertung().setViewportView(getKeineSelektionLabel());
				}
				// Edit and delete are enabled only while an evaluation is displayed.
				getTableScrollPane().setEnabled(ScrollpaneWithButtons.Button.EDIT, bewertung!=null);
				getTableScrollPane().setEnabled(ScrollpaneWithButtons.Button.DELETE, bewertung!=null);
			}
		});

	}

	/**
	 * First built while company may still be null (constructor path); setCompany later points it
	 * at the company through setParent.
	 */
	private BewertungsTableModel getTableModelBewertungen() {
		if(tableModelBewertungen == null) {
			tableModelBewertungen = new BewertungsTableModel(company, launcher);
		}
		return tableModelBewertungen;
	}

	/**
	 * Rebuilds the tree whenever the company differs from the one it was built for, adding a new
	 * selection listener each time; returns null before any company has been set.
	 */
	private LMTree getLMTree() {
		if(company != null && (lmTree == null || company != mnemonicedCompany)){
			mnemonicedCompany = company;
			lmTree = new LMTree(modInterface, launcher, null);
			lmTree.setCellRenderer(getLMTreeCellRenderer());
			lmTree.setKontextmenue(new LMTreeKontextMenu(modInterface, modInterface.getFrame(), launcher, false));
			lmTree.setRowHeight(22);

			lmTree.addTreeSelectionListener(new TreeSelectionListener() {

				@Override
				public void valueChanged(final TreeSelectionEvent e) {
					if(e.getPath()!=null) {
						final Object obj = e.getPath().getLastPathComponent();
						if(obj instanceof SimpleTreeNode) {
							// For a plain criterion with a parent, the chart is drawn for the
							// parent; criterion classes and criteria without a parent use
							// themselves. The cast expects every node's real object to be a
							// LieferantenMerkmal.
							final LieferantenMerkmal lm = (LieferantenMerkmal) ((SimpleTreeNode)obj).getRealObject();
							LieferantenMerkmal merkmalForMap = null;
							if(!lm.getIsMerkmalsKlasse() && lm.getParent()!=null) {
								merkmalForMap = lm.getParent();
							}else{
								merkmalForMap = lm;
							}
							getScrollPaneBewertung().setViewportView(getPanelBewertung(merkmalForMap));
						}
					}
				}
			});
		}
		return lmTree;
	}

	private LMTreeRenderer getLMTreeCellRenderer() {
		if(lmTreeRenderer == null) {
			lmTreeRenderer = new LMTreeRenderer(launcher);
		}
		return lmTreeRenderer;
	}

	/**
	 * Table on top with the divider at 100 pixels; tree and details below.
	 */
	private JSplitPane getSplitPaneVertikal() {
		if (splitPaneVertikal == null) {
			splitPaneVertikal = new JSplitPane();
			splitPaneVertikal.setOrientation(JSplitPane.VERTICAL_SPLIT);
			splitPaneVertikal.setDividerLocation(100);
			splitPaneVertikal.setTopComponent(getTableScrollPane());
			splitPaneVertikal.setBottomComponent(getSplitPaneHorizontal());
		}
		return splitPaneVertikal;
	}

	/**
	 * Builds a new panel each call but re-adds the shared, lazily created text fields and
	 * description panel; only the chart and radio panel are new. Row 1 holds date and person, row
	 * 2 score, average and class, and rows 3 to 5 span columns 1 to 3 for chart, radio buttons and
	 * description.
	 */
	private JMABPanel getPanelBewertung(final LieferantenMerkmal lm) {
		final JMABPanel retPanel = new JMABPanel(launcher, new JxTableLayout(new double[][]{{0,TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.PREFERRED,0},{0,TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,0}}));
		retPanel.add(getTextfieldDurchgefuehrtAm(), "1,1");
		retPanel.add(getTextfieldDurchgefuehrtVon(), "2,1");
		retPanel.add(getTextfieldErreichteWertung(), "1,2");
		retPanel.add(getTextfieldDurchschnittlicheBewertung(), "2,2");
		retPanel.add(getTextfieldErreichteLieferantenklasse(), "3,2");
		retPanel.add(getBewertungsNetz(lm), "1,3,3,3");
		retPanel.add(getRadioButtonPanel(lm), "1,4,3,4");
		retPanel.add(getBeschreibungsPanel(), "1,5,3,5");
		return retPanel;
	}

	private JScrollPane getScrollPaneBewertung() {
		if(scrollPaneBewertung == null) {
			scrollPaneBewertung = new JxScrollPane(launcher);
		}
		return scrollPaneBewertung;
	}

	private AscTextField<Double> getTextfieldErreichteWertung() {
		if (textfieldErreichteWertung == null) {
			textfieldErreichteWertung = new TextFieldBuilderFloatingPoint(launcher, translator)
					.format(FormatUtils.PERCENTFORMAT)
					.caption(translator.translate("Erreichte Wertung"))
					.editable(false)
					.get();
		}
		return textfieldErreichteWertung;
	}

	private AscTextField<String> getTextfieldErreichteLieferantenklasse() {
		if (textfieldErreichteLieferantenklasse == null) {
			textfieldErreichteLieferantenklasse = new TextFieldBuilderText(launcher, translator)
					.caption(translator.translate("Erreichte Lieferantenklasse"))
					.editable(false)
					.get();
		}
		return textfieldErreichteLieferantenklasse;
	}

	/**
	 * Shows the company average from setCompany, not a value of the selected evaluation.
	 */
	private AscTextField<Double> getTextfieldDurchschnittlicheBewertung() {
		if (textfieldDurchschnittlicheBewertung == null) {
			textfieldDurchschnittlicheBewertung = new TextFieldBuilderFloatingPoint(launcher, translator)
					.format(FormatUtils.PERCENTFORMAT)
					.caption(translator.translate("Durchschnittliche Bewertung"))
					.editable(false)
					.get();
		}
		return textfieldDurchschnittlicheBewertung;
	}

	private AscTextField<String> getTextfieldDurchgefuehrtAm() {
		if (textfieldDurchgefuehrtAm == null) {
			textfieldDurchgefuehrtAm = new TextFieldBuilderText(launcher, translator)
					.caption(translator.translate("Durchgeführt am"))
					.editable(false)
					.get();
		}
		return textfieldDurchgefuehrtAm;
	}

	private AscTextField<String> getTextfieldDurchgefuehrtVon() {
		if (textfieldDurchgefuehrtVon == null) {
			textfieldDurchgefuehrtVon = new TextFieldBuilderText(launcher, translator)
					.caption(translator.translate("Durchgeführt von"))
					.editable(false)
					.get();
		}
		return textfieldDurchgefuehrtVon;
	}

	/**
	 * Disabled, so the description is view-only.
	 */
	private AdmileoBeschreibungsPanel getBeschreibungsPanel() {
		if (beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
			beschreibungsPanel.setPreferredSize(new Dimension(100, 200));
			beschreibungsPanel.setEnabled(false);
		}
		return beschreibungsPanel;
	}

	/**
	 * Moves the listener to the new company, re-parents the table model and averages all valid
	 * scores. It skips null and NaN values, divides by the number of valid scores and then by 100;
	 * e.g. 80, NaN, 60 gives 140 / 2 / 100 = 0.7. A null company only drops the old listener and
	 * leaves the display as it was.
	 */
	@Override
	public void setCompany(final Company company) {
		if (this.company != null) {
			this.company.removeEMPSObjectListener(this);
		}
		this.company = company;
		if (company != null){
			company.addEMPSObjectListener(this);

			getTableModelBewertungen().setParent(company);

			this.bewertungen = new ArrayList<LieferantenBewertung>(company.getBewertungen(true));
			final int anzahlBewertungen = bewertungen.size();
			if(anzahlBewertungen > 0) {
				this.durchschnitt = 0.0;
				int nan = 0;
				for(final LieferantenBewertung b : bewertungen) {
					final Double punktzahl = b.getPunktzahl();
					// Double.equals treats NaN as equal to NaN, unlike ==, so NaN scores are
					// caught here.
					if(punktzahl==null||punktzahl.equals(Double.NaN)) {
						nan++;
						continue;
					}
					this.durchschnitt+=punktzahl;
				}
				durchschnitt = durchschnitt/(anzahlBewertungen-nan)/100.0;
				// Selecting the first evaluation fires the selection listener, which displays it
				// via setBewertung.
				getTableBewertungen().selectObject(bewertungen.get(0));
			}else{
				// Clears the display. The tree pane gets the label at once here, while
				// setBewertung's own update runs later on the event thread.
				setBewertung(null);
				getTreeScrollPaneBewertungsschema().setViewportView(getKeineSelektionLabel());
			}
		}
	}

	@Override
	public Company getCompany() {
		return this.company;
	}

	/**
	 * Any attribute change on the displayed evaluation re-runs setBewertung with it and rebuilds
	 * the whole view. Changes reported for the company do not match this test and are ignored.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		if(theObject.equals(bewertung)) {
			setBewertung(bewertung);
		}
	}

	/**
	 * Creation events are ignored.
	 */
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// do nothing
	}

	/**
	 * Deletion events are ignored.
	 */
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		// do nothing
	}
}
