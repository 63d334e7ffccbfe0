/*
 * Builds and runs a Swing editor page for one Workingtimemodel, with collapsible sections for
 * general data, a graphic week overview, week-model assignment, validity dates with flex-time
 * balance, and restrictions. The constructor builds every widget once through lazy getters, and
 * setModel then binds a model: it clears the widgets, fills them from the model, decides
 * editability and redraws the overview. Every widget listener writes straight into the shared
 * field theModel, so edits take effect on the bound model at once. The add and remove buttons keep
 * theModel's weekly list and the assigned-table model in step, and each change redraws the
 * overview from the daily models of the assigned week models.
 */
package de.belnevex.emps.zem.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeOfDayDuration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.zem.GraphicDay;
import de.belnevex.emps.zem.JPGraphic;
import de.belnevex.emps.zem.Zem;
import de.belnevex.emps.zem.model.TableModelAllWeekModels;
import de.belnevex.emps.zem.model.TableModelSelectedWeekModels;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Scrollable editor panel whose viewport holds the component tree built in getJPMain; callers bind
 * data through setModel.
 */
public class JPArbeitszeitmodell extends JMABScrollPane {

	/**
	 * Source of the band and break colors that newGraphicDay applies to each drawn day.
	 */
	private Colors colors;
	private final DataServer dataserver;
	// wird nach dem ersten Setzen eines Modells gesetzt, damit die Spaltenbreiten nur einmal berechnet werden
	private boolean ersterAufruf = false;
	private final MeisGraphic graphic;
	private final Zem moduleInterface;
	private JMABButton jBAdd;
	private JMABButton jBRemove;
	private JCheckBox jCBFeiertage;
	private JxTable<Weekmodel> jTableAllDailyModels;
	private JxTable jTableDailyModels;
	private JPanel jP0 = null;
	private JPanel jP1;
	private JPanel jP2;
	private JPanel jP21;
	private JPanel jP22;
	private JPanel jP3 = null;
	private JPanel jPAddRemove;
	private JPGraphic jPGraphic;
	private JPanel jPMain = null;
	
	private AscTextField<String> textFeldName;
	
	private AdmileoBeschreibungsPanel jxTDescription;
	private JxDurationSpinnerPanel jxTMax;
	private JxDurationSpinnerPanel jxTMin;
	private AscTextField<String> textFeldKennung;
	private final Translator dict;
	private final LauncherInterface launcher;
	private TableModelAllWeekModels model1;
	private TableModelSelectedWeekModels model2;
	private JScrollPane scrollpane;


	/**
	 * Model currently being edited; listeners dereference it without a null check, so they rely on
	 * setModel having run before any user input.
	 */
	private Workingtimemodel theModel;
	private final JxImageIcon arrow_left;
	private final JxImageIcon arrow_right;
	private JxButton jBEinAusblendenBeschreibung;

	/**
	 * Collaborators are taken from the module before initialize(), because the lazy getters it
	 * triggers use dict, graphic, launcher and both arrow icons.
	 */
	public JPArbeitszeitmodell(Zem gui) {
		super(gui.getLauncher());
		moduleInterface = gui;
		dict = gui.getTranslator();
		graphic = gui.getGraphic();
		colors = gui.getColors();
		
		dataserver = gui.getLauncher().getDataserver();
		launcher = gui.getLauncher();
		colors = gui.getColors();
		arrow_left = graphic.getIconsForNavigation().getArrowLeft();
		arrow_right = graphic.getIconsForNavigation().getArrowRight();
		initialize();
	}

	/*
	 *TagesModelle zuweisen
	 */
	private JPanel getJPAddRemove() {
		// Built once; one 23-pixel column with two 23-pixel button rows, kept vertically centred
		// by the FILL rows above and below.
		if (jPAddRemove == null) {
			jPAddRemove = new JPanel();
			double[][] size = { 
					{23},							// Spalten 0 = Icons rechts links
					{TableLayout.FILL, 23, 23, TableLayout.FILL }}; 	// Zeilen 0=(nichts) 1=addButton 2=delButton
			jPAddRemove.setLayout(new JxTableLayout(size));
			jBAdd = new JMABButton(launcher, graphic.getIconsForNavigation().getArrowRight());
			jBAdd.setToolTipText(dict.translate("Hinzufügen eines Tagesmodells"));
			// Starts disabled; checkButtonAdd enables it only while the left table has a selected
			// row object.
			jBAdd.setEnabled(false);
			jBAdd.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					
					// The selected row index of the all-models table is used as an index into this
					// freshly fetched list, so the table's row order has to match the list order
					// returned by getAllEMPSObjects.
					List<Weekmodel> weekmodels = dataserver.getAllEMPSObjects(Weekmodel.class, null);
                    Weekmodel selectedModel = null;
					
					if (jTableAllDailyModels.getSelectedRow() > -1 ){
						selectedModel = weekmodels.get(jTableAllDailyModels.getSelectedRow());
					}
					
					// Es wurde ein gültiges Model gewählt
					if (selectedModel != null) {
						
						// falls noch nicht in den Zugewiesenen eingetragen, eintragen			
						if (!selectedModelInZugewiesene(selectedModel)) {
							// Both the edited model and the right table model receive the same
							// element at the end, which keeps their row order identical for the
							// remove button.
							theModel.addWeekmodel(selectedModel);
							model2.addElement(selectedModel);
							jTableDailyModels.updateUI();
						} 
						else
							showMessage(String.format(dict.translate("<html>Das Tagesmodell <b>%1$s</b> wird schon verwendet!</html>"), selectedModel));
						
					}
					
					// Runs on every click, even when nothing was added.
					updateGraphic();
				}
			});

			jBRemove = new JMABButton(launcher, graphic.getIconsForNavigation().getArrowLeft());
			jBRemove.setToolTipText(dict.translate("Entfernen eines zugewiesenen Tagesmodells"));
			jBRemove.setEnabled(false);
			jBRemove.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {					
					if (jTableDailyModels.getSelectedRow() > -1){
						// Row index of the assigned table is used on theModel's own list; this
						// works because model2 is filled from that list in setModel and both are
						// appended and removed together.
						List<Weekmodel> weekmodels = theModel.getWeeklyModels();
						Weekmodel selectedModel = null;
						
						if (jTableDailyModels.getSelectedRow() > -1 ){
							selectedModel = weekmodels.get(jTableDailyModels.getSelectedRow());
						}
						
						if (selectedModel != null) {
							theModel.removeWeekmodel(selectedModel);
							model2.removeElement(selectedModel);
							jTableDailyModels.updateUI();
							updateGraphic();
						}
					}
				}
			});

			jPAddRemove.add(jBAdd, "0,1");
			jPAddRemove.add(jBRemove, "0,2");

		}
		return jPAddRemove;
	}

	/**
	 * True while the description is visible; the toggle button flips it and picks the matching
	 * icon and tooltip.
	 */
	private boolean beschreibungAusEin = true;
	private JxPanelSingleDate jxEintrittsdatum;
	private JxPanelSingleDate jxAustrittsdatum;
	private JCheckBox jCBAustritt;
	
	/**
	 * Allgemeine Daten
	 * Bezeichnung, Identifier, Beschreibung 
	 * Beschreibung ausblenden
	 */
	private JPanel getJPAllgemein() {
		if (jP0 == null) {
			jP0 = new JPanel();
			// Bezeichnungfeld
			textFeldKennung = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Kennung")).nullAllowed(false).get();
			textFeldKennung.setIsPflichtFeld(true);
			textFeldName = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Name")).nullAllowed(false).get();
			textFeldName.setIsPflichtFeld(true);

			// Beschreibung
			jxTDescription = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);		
			jxTDescription.setPreferredSize(new Dimension(100, 80));

			// Button für ausblenden der Beschreibung
			jBEinAusblendenBeschreibung = new JxButton(launcher, arrow_left, dict, true);
			jBEinAusblendenBeschreibung.setToolTipText(dict.translate("Beschreibung ausblenden"));
			jBEinAusblendenBeschreibung.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// Hiding also sets a zero preferred size so the layout row collapses; both jP0
					// and jPMain are revalidated so the enclosing component tree recomputes its
					// height.
					if (beschreibungAusEin){
						jBEinAusblendenBeschreibung.setIcon(arrow_right);
						jBEinAusblendenBeschreibung.setToolTipText(dict.translate("Beschreibung einblenden"));
						jxTDescription.setVisible(false);
						beschreibungAusEin = false;
						jxTDescription.setPreferredSize(new Dimension(0,0));
						
					}else{
						jBEinAusblendenBeschreibung.setIcon(arrow_left);
						jBEinAusblendenBeschreibung.setToolTipText(dict.translate("Beschreibung ausblenden"));
						jxTDescription.setVisible(true);
						beschreibungAusEin = true;
						jxTDescription.setPreferredSize(new Dimension(100, 80));
					}
					jP0.revalidate();
					
					jPMain.revalidate();
				}
			} );
			// Bezeichnungfild setzt wenn es veraendert wurde
			textFeldKennung.addCommitListener(new CommitListener<String>(){
				public void valueCommited(AscTextField<String> textField) {
								
					// Stores the identifier, then shows "name (identifier)" as module info, e.g.
					// name "Vollzeit" and identifier "VZ" give "Vollzeit (VZ)"; with no name only
					// the identifier is shown.
					String str = textField.getValue();
					theModel.setIdentifier(str);
					
					if (theModel.getName() != null) {
						str = theModel.getName() + " (" + str + ")"; 						
					} 
					
					moduleInterface.setTextInfo(str);
				}
			});
			// Name feld setzt Baumnamen wenn das Feld veraendert wurde
			textFeldName.addCommitListener(new CommitListener<String>(){
				public void valueCommited(AscTextField<String> textField) {
								
					// Mirror of the identifier listener: stores the name and appends "
					// (identifier)" only when the model has one.
					String str = textField.getValue();
					theModel.setName(str);
					
					if (theModel.getIdentifier() != null) {
						str += " (" + theModel.getIdentifier() + ")"; 						
					} 
					
					moduleInterface.setTextInfo(str);
				}
			});
			
			// Every description edit is pushed into the model as it happens, without a commit
			// step.
			jxTDescription.addBeschreibungsEditorListener(new EditorListener() {
				
				public void textChanged(String str) {
					theModel.setDescription(str);
				}
			});

			
			// Columns 100, FILL and 23 wide: row 0 holds identifier, name and the toggle button;
			// row 1 lets the description span all three columns.
			double[][] size = { { 100, TableLayout.FILL, 23}, {TableLayout.PREFERRED,TableLayout.PREFERRED }};
			jP0.setLayout(new JxTableLayout(size));
			jP0.add(textFeldKennung,"0,0");
			jP0.add(textFeldName, "1,0");
			jP0.add(jBEinAusblendenBeschreibung, "2,0");			
			jP0.add(jxTDescription, "0,1 2,1");
		}
		return jP0;
	}

	private JPanel getJPEinschraenkungen() {
		if (jP3 == null) {
			jP3 = new JPanel();
			double[][] size = { { TableLayout.PREFERRED }, {23}};
			jP3.setLayout(new TableLayout(size));
			
			jCBFeiertage = new JCheckBox(dict.translate("Arbeiten am Feiertag"));
			jCBFeiertage.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// Checkbox state is copied to the model on each click.
					theModel.setWorkOnBankholiday(jCBFeiertage.isSelected());
				}
			});
			
			jP3.add(jCBFeiertage,"0,0");
		}
		return jP3;
	}
	
	private JPanel getJPGleitzeitguthaben() {
		if (jP22 == null) {
			jP22 = new JPanel();
			double[][] size = { { 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED }, 
					{ TableLayout.PREFERRED}}; 
			jP22.setLayout(new TableLayout(size));
			
			jxTMin = new JxDurationSpinnerPanel(dict.translate("Minimum"), launcher, dict, graphic);
			// The minimum spinner is bounded above by zero and the maximum spinner below by zero,
			// so the minimum balance cannot be positive and the maximum cannot be negative.
			jxTMin.setEnd(new Duration(0L));
			jxTMin.addDurationListener(new DurationListener(){
				public void itemGotSelected(Duration d) {
					// The selected duration is stored as an int from getMinutenAbsolut; a cleared
					// spinner stores 0 instead of null.
					if (d!= null)
						theModel.setMinGleitzeitstunden((int) d.getMinutenAbsolut());
					else
						theModel.setMinGleitzeitstunden(0);
				}
				
			});
			
			jxTMax = new JxDurationSpinnerPanel(dict.translate("Maximum"), launcher, dict, graphic);
			jxTMax.setStart(new Duration(0L));
			jxTMax.addDurationListener(new DurationListener(){
				public void itemGotSelected(Duration d) {
					// Same conversion as the minimum: int from getMinutenAbsolut, and 0 when the
					// spinner is cleared.
					if (d != null)
						theModel.setMaxGleitzeitstunden( (int) d.getMinutenAbsolut() );
					else
						theModel.setMaxGleitzeitstunden(0);
				}
			});
			
			jP22.add(jxTMin,"1,0");
			jP22.add(jxTMax,"3,0");
			jP22.setBorder(BorderFactory.createTitledBorder(dict.translate("Gleitzeitguthaben")));
		}
		return jP22;
	}
	
	private JPGraphic getJPGraphic() {
		if (jPGraphic == null) {
			jPGraphic = new JPGraphic();			
			
			// Only the height of 80 is fixed here; updateGraphic later replaces the preferred size
			// with width 500 and the computed height.
			jPGraphic.setPreferredSize(new Dimension(jPGraphic.getWidth(), 80));
			jPGraphic.setMinimumSize(new Dimension(500, 80));
		}
		return jPGraphic;
	}
	/*
	 * Datumsfelder
	 */
	private JPanel getJPGueltigVonBis() {
		if (jP21 == null) {
			jP21 = new JPanel();

			jP21.setBorder(BorderFactory.createTitledBorder(dict.translate("Gültigkeit")));

			jxEintrittsdatum = new JxPanelSingleDate(dict.translate("Gültigkeit von"), launcher);
			jxEintrittsdatum.addChangeListener(new DateListener(){
				public void itemDateSelected(DateUtil d) {
					// Choosing a start date clears the "offen" checkbox; the enabled state of the
					// end-date field is not changed here.
					theModel.setValidStart(d);
					if (d != null){
						jCBAustritt.setSelected(false);
					}
				}
				// The two-date callback is left empty because this single-date panel acts only on
				// the one-date callback.
				public void itemDateSelected(DateUtil d, DateUtil e) {

				}
			});

			jxAustrittsdatum = new JxPanelSingleDate(dict.translate("Gültigkeit bis"), launcher);
			jxAustrittsdatum.addChangeListener(new DateListener(){
				public void itemDateSelected(DateUtil d) {
					theModel.setValidEnde(d);
					if (d != null){
						jCBAustritt.setSelected(false);
					}

				}
				public void itemDateSelected(DateUtil d, DateUtil e) {

				}
			});
			// Disabled at first because the "offen" checkbox below starts selected.
			jxAustrittsdatum.setEnabled(false);

			jCBAustritt = new JCheckBox(dict.translate("offen") );
			jCBAustritt.setSelected(true);
			jCBAustritt.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// The end field is editable only while "offen" is unchecked; its shown date is
					// cleared either way, and the model's end is nulled explicitly only when
					// "offen" is checked.
					jxAustrittsdatum.setEnabled(!jCBAustritt.isSelected());
					jxAustrittsdatum.setDate(null);
					if (jCBAustritt.isSelected() )
						theModel.setValidEnde(null);
				}

			});
		
			// Columns: 150 for start date, 3 gap, 150 for end date, 3 gap, then the checkbox at
			// preferred width.
			double[][] size = { { 150, 3, 150, 3, TableLayout.PREFERRED }, 
					{ TableLayout.PREFERRED}}; 
			jP21.setLayout(new TableLayout(size));
			jP21.add(jxEintrittsdatum, "0,0");
			jP21.add(jxAustrittsdatum, "2,0");
			jP21.add(jCBAustritt,"4,0");		
			
		}
		return jP21;
	}

	/*
	 * Grup aus Daten und Gleitzeit Guthaben
	 */
	private JPanel getJPGueltigVonBisGleitzeitguthaben() {
		if (jP2 == null) {
			jP2 = new JPanel();
			double s = TableLayout.PREFERRED;
			double f = TableLayout.FILL;
			// Two equal FILL columns put the validity dates on the left and the flex-time balance
			// on the right.
			double[][] size = { { f, f},{s } };
			jP2.setLayout(new TableLayout(size));
			jP2.add(getJPGueltigVonBis(), "0,0");
			jP2.add(getJPGleitzeitguthaben(), "1,0");
		}
		return jP2;
	}

	private JPanel getJPMain() {
		if (jPMain == null) {
			jPMain = new JPanel();
			jPMain.setLayout(new BorderLayout());
			
			// Sections are added in display order; the tree is keyed by this class's canonical
			// name and the COMPONENTTREE module properties.
			ComponentTreeWithRightPadding componentTree = new ComponentTreeWithRightPadding(launcher, JPArbeitszeitmodell.class.getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));

			componentTree.addNode(dict.translate("Allgemein"), getJPAllgemein(), true, true);
			componentTree.addNode(dict.translate("Grafische Übersicht"), getScrollPane(), true, true);
			componentTree.addNode(dict.translate("Modell"), getJPTagesModelle(), true, true);
			componentTree.addNode(dict.translate("Zeitraum"), getJPGueltigVonBisGleitzeitguthaben(), true, true);
			componentTree.addNode(dict.translate("Einschränkungen"), getJPEinschraenkungen(), true, true);

			jPMain.add(componentTree, BorderLayout.CENTER);
		}
		return jPMain;
	}

	private JPanel getJPTagesModelle() {
		if (jP1 == null) {
			jP1 = new JPanel();
			double s = TableLayout.PREFERRED;
			double f = TableLayout.FILL;
			double[][] size = { { f, s, f }, { f } }; // Spalten, Zeilen
			jP1.setLayout(new JxTableLayout(size));

			model1 = new TableModelAllWeekModels(launcher);
			// Data changes in the all-models table can drop the selection, so the add button is
			// re-evaluated here as well as on selection changes.
			model1.addTableModelListener(new TableModelListener(){
				public void tableChanged(TableModelEvent e) {
					checkButtonAdd(); // feld kann deaktiviert werden!
				}				
			});		
			jTableAllDailyModels = new JxTable(launcher, model1, true, moduleInterface.getModuleName()+".Arbeitszeitmodell.Alle");
			// Several adjacent rows can be selected, but the add button reads getSelectedRow,
			// which gives only the first selected row.
			jTableAllDailyModels.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
			jTableAllDailyModels.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e) {		
					// feld kann deaktiviert werden!
					checkButtonAdd();					
				}
			});

			
			// Starts empty; setModel fills it from the bound model's weekly list.
			model2 = new TableModelSelectedWeekModels(new ArrayList<Weekmodel>(),launcher);
			
			jTableDailyModels = new JxTable(launcher, model2, true, moduleInterface.getModuleName()+".Arbeitszeitmodell.Ausgewaehlte");
			jTableDailyModels.addListSelectionListener(new ListSelectionListener(){
				// The remove button is enabled exactly while the assigned table has a selected
				// object.
				public void valueChanged(ListSelectionEvent e) {
					Weekmodel dm = (Weekmodel) jTableDailyModels.getSelectedObject();
					if (dm != null) {
						jBRemove.setEnabled(true);
					} 
					else {
						jBRemove.setEnabled(false);
					}
				}
			});
			

			JxScrollPane scroll1 = new JxScrollPane(launcher);
			scroll1.setBorder(BorderFactory.createTitledBorder(
					dict.translate("Alle Wochenmodelle")));	
			scroll1.setViewportView(jTableAllDailyModels);
			scroll1.setPreferredSize(new Dimension(250, 120));
			
			JxScrollPane scroll2 = new JxScrollPane(launcher);
			scroll2.setBorder(BorderFactory.createTitledBorder(
					dict.translate("zugewiesene Wochenmodelle")));
			scroll2.setViewportView(jTableDailyModels);
			scroll2.setPreferredSize(new Dimension(250, 120));

			// Both tables spread width changes across all columns.
			jTableAllDailyModels.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			jTableDailyModels.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
					
			jP1.add(scroll1,"0,0");
			jP1.add(getJPAddRemove(),"1,0");
			jP1.add(scroll2, "2,0");
		}
		return jP1;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getScrollPane() {
		if (scrollpane == null) {
			scrollpane = new JScrollPane();
			scrollpane.setViewportView(getJPGraphic());
		}
		return scrollpane;
	}

	/**
	 * The viewport is set to getJPMain(), which builds the whole widget tree once through the lazy
	 * getters.
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setViewportView(getJPMain());
	}

	/**
	 * creates a new GraphicDay from a given dailymodel
	 * @param dailyModel
	 * @param name
	 * @return Graphicday
	 */
	private GraphicDay newGraphicDay(Dailymodel dailyModel, String name) {
		GraphicDay gd;
		
		gd = new GraphicDay(name,dailyModel);
		gd.setColorKernzeit(colors.getKernzeit());
		gd.setColorGleitzeit(colors.getGleitzeit());
		gd.setColorBuchbar(colors.getBuchungszeitraum());

		// Each band (core, flex, bookable) is set only when both of its ends exist; if either is
		// null the band is removed from the day.
		if ((dailyModel.getCorestart() != null) && (dailyModel.getCoreend() != null)) {
			TimeOfDayDuration dur = new TimeOfDayDuration(
					dailyModel.getCorestart(), dailyModel.getCoreend());
			gd.setCoreTime(dur);
		} 
		else {
			gd.removeCoreTime();
		}

		if ((dailyModel.getFlexstart() != null) && (dailyModel.getFlexend() != null)) {
			TimeOfDayDuration dur = new TimeOfDayDuration(
					dailyModel.getFlexstart(), dailyModel.getFlexend());
			gd.setFlexTime(dur);
		} 
		else {
			gd.removeFlexTime();
		}

		if ((dailyModel.getBookableStart() != null) && (dailyModel.getBookableEnd() != null)) {
			TimeOfDayDuration dur = new TimeOfDayDuration(
					dailyModel.getBookableStart(), dailyModel.getBookableEnd());
			gd.setBookableTime(dur);
		} 
		else {
			gd.removeBookableTime();
		}
		
		// Old breaks are cleared first so the three breaks of this daily model are the only ones,
		// each in its own color.
		gd.removeBreaks();

		gd.setBreak(dailyModel.getBreak1(), colors.getPause1());
		gd.setBreak(dailyModel.getBreak2(), colors.getPause2());
		gd.setBreak(dailyModel.getBreak3(), colors.getPause3());			

		return gd;
	}

	/*
	 * Prüft ob ein Model nicht schon in den Zugewiesenen steht
	 */
	protected boolean selectedModelInZugewiesene(Weekmodel selectedModel) {
		// Linear scan comparing ids rather than object equality, so a separately loaded instance
		// of an already assigned week model still counts as assigned.
		boolean bool = false;
		
		Iterator<Weekmodel> iter = theModel.getWeeklyModels().iterator();
		while (iter.hasNext()) {
			Weekmodel m = iter.next();
			if (m.getId() == selectedModel.getId()) {
				bool = true;
				break;
			}
		}

		return bool;
	}

	/**
	 * Aufräumen bevor neue werte gesetzt werden
	 */
	private void setEmptyFields() {
		
		// Resets every widget and the assigned table so values of the previously shown model do
		// not survive; setModel fills only the optional values that are non-null, e.g. a null
		// maximum leaves the spinner empty.
		textFeldName.setText(null);
		textFeldKennung.setText(null);
		jxTDescription.setText(null);
		
		jxTMax.setDuration((Duration)null);
		jxTMin.setDuration((Duration)null);
		jxEintrittsdatum.setDate(null);
		jxAustrittsdatum.setDate(null);		
		
		jCBFeiertage.setSelected(false);
		
		// Both buttons are disabled because selections no longer point at valid rows after the
		// reset.
		jBAdd.setEnabled(false);
		jBRemove.setEnabled(false);
		
		model2.removeElements();
	}

	/**
	 * Felder befüllen
	 */
	public void setModel(Workingtimemodel w) {
		
		// Order matters: bind first, then clear, then fill, then set editability and redraw last.
		theModel = w;
		
		setEmptyFields();

		textFeldName.setText(theModel.getName());
		textFeldKennung.setText(theModel.getIdentifier());				
		jxTDescription.setText(theModel.getDescription());
		
		// Flex limits are loaded only when present; otherwise the spinners stay cleared from
		// setEmptyFields.
		if(theModel.getMaxGleitzeitstunden() != null)
			jxTMax.setDuration(new Duration(theModel.getMaxGleitzeitstunden()));
		
		if (theModel.getMinGleitzeitstunden() != null)
			jxTMin.setDuration(new Duration(theModel.getMinGleitzeitstunden()));
			
		jxEintrittsdatum.setDate( theModel.getValidStart());
		jxAustrittsdatum.setDate( theModel.getValidEnde() );
		
		// Austrittsfeld austmachen wenn null
		if (theModel.getValidEnde() == null) {
			// A missing end date means an open-ended validity: "offen" is checked and the end
			// field locked, otherwise the reverse.
			jCBAustritt.setSelected(true);
			jxAustrittsdatum.setEnabled(false);
		} 
		else {
			jCBAustritt.setSelected(false);
			jxAustrittsdatum.setEnabled(true);
		}
		
		jCBFeiertage.setSelected(theModel.getWorkOnBankholiday());
		
		// Filling model2 from theModel's list keeps the row indexes aligned with the list the
		// remove button reads.
		model2.addElements(theModel.getWeeklyModels());
		
		
		if (!ersterAufruf){
			// Column widths are computed only on the first bind, so later binds keep the user's
			// widths.
			jTableAllDailyModels.automaticTableColumnWidth();
			jTableDailyModels.automaticTableColumnWidth();
			ersterAufruf = true;
		}
		
		//Wenns von irgendwo benutzt wird, darf mans nicht bearbeiten (ausser im Entwicklermodus)
		if ( theModel.getWorkcontracts().size() > 0 && !launcher.getDeveloperMode()) {
			setArbeitsmodellBearbeitbar(false);
		} else {
			setArbeitsmodellBearbeitbar(true);
		}	
		
		updateGraphic();
	}
	
	/**
	 * Modal information dialog titled with the translated "Meldung", centred on the module frame.
	 */
	private void showMessage(String text) {
		final String title = dict.translate("Meldung"); 									
		JOptionPane.showMessageDialog(moduleInterface, text, title, JOptionPane.INFORMATION_MESSAGE );
	}


	/**
	 * Die Übersicht anpassen!
	 */
	private void updateGraphic() {
		
		// Clears the graphic, then walks the week models from last to first and, for each daily
		// model, emits one bar per valid weekday from Sunday down to Monday; a daily model valid
		// Monday to Friday gives bars in the order Friday, Thursday, Wednesday, Tuesday, Monday.
		jPGraphic.setEmpty();
		GraphicDay gd;
		Dailymodel dailyModel;
		int size = theModel.getWeeklyModels().size();

		for (int i=size-1;i>=0;i--) {
			Weekmodel wm = theModel.getWeeklyModels().get(i);			
			Iterator<Dailymodel> it2= wm.getDailyModels().iterator();
			while (it2.hasNext()) {
				dailyModel = it2.next();

				if (dailyModel.getValidSo()) {
					gd = newGraphicDay(dailyModel,moduleInterface.textSonntag); 
					jPGraphic.drawDay(gd);
				}
				if (dailyModel.getValidSa()) {
					gd = newGraphicDay(dailyModel,moduleInterface.textSamstag);
					jPGraphic.drawDay(gd);
				}
				if (dailyModel.getValidFr()) {
					gd = newGraphicDay(dailyModel,moduleInterface.textFreitag);
					jPGraphic.drawDay(gd);
				}
				if (dailyModel.getValidDo()) {
					gd = newGraphicDay(dailyModel,moduleInterface.textDonnerstag); 
					jPGraphic.drawDay(gd);
				}
				if (dailyModel.getValidMi()) {
					gd = newGraphicDay(dailyModel,moduleInterface.textMittwoch); 
					jPGraphic.drawDay(gd);
				}
				if (dailyModel.getValidDi()) {
					gd = newGraphicDay(dailyModel,moduleInterface.textDienstag);
					jPGraphic.drawDay(gd);
				}
				if (dailyModel.getValidMo()) {
					gd = newGraphicDay(dailyModel,moduleInterface.textMontag);
					jPGraphic.drawDay(gd);
				}
			}
		}


		/*
		 * Bei zu wenig Modellen setzt man sonst die Hoehe von 0
		 */
		int height = jPGraphic.getNewHeight();
		// A floor of 80 keeps the panel visible; a computed height of 40, e.g. with few or no
		// models, becomes 80.
		if (height < 80)
			height = 80;

		// Width is fixed at 500; revalidating jPMain as well lets the component tree adapt to the
		// new height.
		jPGraphic.setPreferredSize(new Dimension(500, height));

		jPGraphic.revalidate();
		jPMain.revalidate();

	}
	
	/**
	 * Enables or disables the checkboxes, both tables, spinners and date fields together; the
	 * name, identifier and description fields are not affected.
	 */
	public void setArbeitsmodellBearbeitbar(boolean wirdVerwendet) {
		
		jCBFeiertage.setEnabled(wirdVerwendet);
		jCBAustritt.setEnabled(wirdVerwendet);
		jTableAllDailyModels.setEnabled(wirdVerwendet);
		jTableDailyModels.setEnabled(wirdVerwendet);
		jxTMax.setEnabled(wirdVerwendet);
		jxTMin.setEnabled(wirdVerwendet);	
		jxEintrittsdatum.setEnabled(wirdVerwendet);
		jxAustrittsdatum.setEnabled(wirdVerwendet);
		
	}
	
	/**
	 * Enables the add button exactly when the all-models table reports a selected object, and is
	 * called on both selection and data changes.
	 */
	private void checkButtonAdd() {
		//falls nix selektiert, wirds disabled!
		Weekmodel dm = jTableAllDailyModels.getSelectedObject();
		if ( dm != null )
			jBAdd.setEnabled(true);
		else
			jBAdd.setEnabled(false);
	}
}
