/*
 * Swing editor for one week model: it shows its identifier, name, description, maximum weekly
 * working time and a message flag, and lets the user move daily models from a list of all daily
 * models into the list assigned to the week. A chart draws one row per weekday on which each
 * assigned daily model is valid. The constructor builds the whole component tree once through the
 * lazy getters, starting at getJPMain. setModel then loads a Weekmodel into theModel and refreshes
 * the tables, the chart and the edit lock. Every listener writes straight into theModel, so
 * setModel must run before any user input reaches the fields.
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
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeOfDayDuration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.zem.GraphicDay;
import de.belnevex.emps.zem.JPGraphic;
import de.belnevex.emps.zem.Zem;
import de.belnevex.emps.zem.model.TableModelAllDailyModels;
import de.belnevex.emps.zem.model.TableModelSelectedDailyModels;
import de.belnevex.emps.zem.renderer.TableRenderer;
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
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

public class JPWochenmodell extends JMABScrollPane
{
	private final Colors colors;

	private final Translator dict;
	private final MeisGraphic graphic;
	private final Zem moduleInterface;
	private JMABButton jBAdd;
	private JMABButton jBRemove;
	private JCheckBox jCBmaxTime;
	private JPanel jP0 = null;
	private JPanel jP1;
	private JPanel jP2;
	private JPanel jP3 = null;
	private JPanel jPAddRemove;
    private JPGraphic jPGraphic;

    private JPanel jPMain = null;
	
	private JxTable jTAllDailyModels;

	private JxTable jTDailyModels;
	
	private JxDurationSpinnerPanel jxMaxWeek;

	private AscTextField<String> textFeldName;

	private AdmileoBeschreibungsPanel jxTDescription;

	private AscTextField<String> textFeldKennung;

    private final LauncherInterface launcher;

    /**
     * model1 lists every daily model to choose from; model2 mirrors theModel's assigned daily
     * models, and the add and remove buttons change both so the table stays in step with the week
     * model.
     */
    private TableModelAllDailyModels model1;
	private TableModelSelectedDailyModels model2;
	
	private JScrollPane scrollpane;
    /**
     * The week model being edited; it is null until setModel is called, and every listener and
     * updateGraphic dereference it.
     */
    private Weekmodel theModel;
   
    /**
     * Both arrows are fetched once and swapped on the description toggle button, left meaning the
     * description is shown and right meaning it is hidden.
     */
    private final JxImageIcon arrow_left;
	private final JxImageIcon arrow_right;

    public JPWochenmodell(Zem gui) {
    	super(gui.getLauncher());
    	this.moduleInterface = gui;
    	this.dict = gui.getTranslator();
    	this.graphic = gui.getGraphic();
    	this.colors = gui.getColors();
    	this.launcher = gui.getLauncher();
        
        this.arrow_left = graphic.getIconsForNavigation().getArrowLeft();
		this.arrow_right = graphic.getIconsForNavigation().getArrowRight();
        initialize();
    }
    
    private JPanel getJPAddRemove() {
		if (jPAddRemove == null) {
			jPAddRemove = new JPanel();
			
			// One 23-pixel column; the two FILL rows around the two 23-pixel button rows keep the
			// buttons centred vertically.
			double[][] size = new double[][]{{23},{TableLayout.FILL, 23, 23, TableLayout.FILL}};
			jPAddRemove.setLayout(new TableLayout(size));
	
			//Button ADD
			jBAdd = new JMABButton(launcher, graphic.getIconsForNavigation().getArrowRight());
			jBAdd.setToolTipText(dict.translate("Hinzufügen eines Tagesmodells"));
			jBAdd.setEnabled(false);
			jBAdd.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A duplicate is tested by id first and a weekday overlap second, so a model
					// already assigned gets the "already used" message even though it would also
					// overlap. Only a model passing both checks is added, to theModel and to
					// model2 alike.
					Dailymodel selectedModel = (Dailymodel)jTAllDailyModels.getSelectedObject();
					if (selectedModel != null) {
						if(selectedModelInZugewiesene(selectedModel)) {
							showMessage(String.format(dict.translate("<html>Das Tagesmodell <b>%1$s</b>" +
									" wird schon verwendet!</html>"), selectedModel));
						} else if(selectedModelUebereinstimmungen(selectedModel)) {
							showMessage(String.format(dict.translate("<html>Die Gültigkeit des" +
									" Tagesmodell <b>%1$s</b><br>überschneidet sich mit einem " +
									"vorhandenen Tagesmodell!</html>"), selectedModel));
						} else {
							theModel.addDailyModel(selectedModel);
							model2.addElement(selectedModel);
							jTDailyModels.updateUI();
						}							
					}
					// The chart is rebuilt even when nothing was added, for example after a
					// rejected selection.
					updateGraphic();
				}
			});
	
			//Button REMOVE
			jBRemove = new JMABButton(launcher, graphic.getIconsForNavigation().getArrowLeft());
			jBRemove.setToolTipText(dict.translate("Entfernen eines zugewiesenen Tagesmodells"));
			jBRemove.setEnabled(false);
			jBRemove.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					List<Dailymodel> dailyModels = theModel.getDailyModels();
					Dailymodel selectedModel = null;
					// The selected row is used as an index into theModel's own list, so this
					// relies on the assigned table keeping the same rows in the same order as
					// theModel.getDailyModels().
					if (jTDailyModels.getSelectedRow() > -1) {
						selectedModel = dailyModels.get(jTDailyModels.getSelectedRow());
					}
					if (selectedModel != null) {
						theModel.removeDailyModel(selectedModel);
						model2.removeElement(selectedModel);
						jTDailyModels.updateUI();
						updateGraphic();
					}
				}
			});
			jPAddRemove.add(jBAdd, "0,1");
			jPAddRemove.add(jBRemove, "0,2");
		}
		return jPAddRemove;
	}
    

	private JPanel getJPEinschraenkungen() {
		if (jP2 == null) {	
			jP2 = new JPanel();

			double[][] size = new double[][]{{TableLayout.PREFERRED, TableLayout.FILL},{TableLayout.PREFERRED}};

			jxMaxWeek = new JxDurationSpinnerPanel(dict.translate("max. WAZ"), 
					launcher, dict, null);
			jxMaxWeek.setToolTipText(dict.translate("max. Wochenarbeitszeit"));
			// The spinner allows values from 0 to 10079; 10080 would be 7 × 24 × 60.
			jxMaxWeek.setStart(new Duration(0L));
			jxMaxWeek.setEnd(new Duration(10079L));
			// A chosen duration is stored as whole minutes via getMinutenAbsolut cast to int;
			// clearing the spinner stores null as the week hours.
			jxMaxWeek.addDurationListener(new DurationListener() {
				public void itemGotSelected(Duration duration) {
					if (duration != null) {
						theModel.setWeekhours((int)duration.getMinutenAbsolut());
					}
					else {
						theModel.setWeekhours(null);
					}
				}
			});
			
			jP2.setLayout(new JxTableLayout(size));
			jP2.add(jxMaxWeek, "0,0");
		}
		return jP2;	
	}

    /**
     * True while the description panel is shown; each click of the toggle button flips it along
     * with the icon, tooltip and panel visibility.
     */
    private boolean beschreibungAusEin = true;

	private JxButton jBEinAusblendenBeschreibung;

    private JPanel getJPGenerell() {
	
    if (jP0 == null)
    {
	jP0 = new JPanel();	
	
	textFeldKennung = new TextFieldBuilderText(launcher, dict)
	  .caption(dict.translate("Kennung"))
	  .nullAllowed(false).get();
	textFeldKennung.setIsPflichtFeld(true);
	
	// Starts with the left arrow and the "hide" tooltip because the description is visible at
	// first.
	jBEinAusblendenBeschreibung = new JxButton(launcher, arrow_left, dict, true);
	jBEinAusblendenBeschreibung.setToolTipText(dict.translate("Beschreibung ausblenden"));
	jBEinAusblendenBeschreibung.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(beschreibungAusEin) {
				jBEinAusblendenBeschreibung.setIcon(arrow_right);
				jBEinAusblendenBeschreibung.setToolTipText(dict.translate("Beschreibung einblenden"));
				jxTDescription.setVisible(false);
				beschreibungAusEin = false;
				// Visibility alone is not enough here: the preferred size is set to zero so the
				// layout collapses the row, and it is restored to 100 x 80 when shown again. Both
				// panels are then revalidated; jPMain already exists because this button is only
				// built from inside getJPMain.
				jxTDescription.setPreferredSize(new Dimension(0,0)); 
			} else {
				jBEinAusblendenBeschreibung.setIcon(arrow_left);
				jBEinAusblendenBeschreibung.setToolTipText(dict.translate("Beschreibung ausblenden"));
				jxTDescription.setVisible(true);
				beschreibungAusEin = true;
				jxTDescription.setPreferredSize(new Dimension(100, 80)); 
			}
			jP0.revalidate();
	    	jPMain.revalidate();
		}
	});
	
	textFeldName = new TextFieldBuilderText(launcher, dict)
	.caption(dict.translate("Name"))
	.nullAllowed(false).get();
	textFeldName.setIsPflichtFeld(true);
	
	
	jxTDescription = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
	jxTDescription.setPreferredSize(new Dimension(100, 80)); 
	
	// Status text combines both fields as "name (identifier)", for example name "Standard" and
	// identifier "W1" give "Standard (W1)"; with no name yet only the identifier is shown.
	textFeldKennung.addCommitListener(new CommitListener<String>() {
		public void valueCommited(AscTextField<String> textField) {
			String value = textField.getValue();
			theModel.setIdentifier(value);
			if (theModel.getName() != null) {
				value = theModel.getName() + " (" + value + ")";
			}
			moduleInterface.setTextInfo(value);
		}
	});

	// Mirror of the identifier listener: the committed name is stored, and the identifier is
	// appended in brackets if one is set.
	textFeldName.addCommitListener(new CommitListener<String>() {
		public void valueCommited(AscTextField<String> textField) {
			String value = textField.getValue();
			theModel.setName(value);
			if (theModel.getIdentifier() != null) { 
				value = value + " (" + theModel.getIdentifier() + ")";
			}			
			moduleInterface.setTextInfo(value);
		}
	});
	
	jxTDescription.addBeschreibungsEditorListener(new EditorListener() {
		public void textChanged(String text) {			
			theModel.setDescription(text);
		}
	});
	
	// Identifier and name share the first row with the 23-pixel toggle button; the description
	// spans all three columns in the second row.
	double[][] size = new double[][]{{100, TableLayout.FILL, 23},{TableLayout.PREFERRED, TableLayout.PREFERRED}};
	
	jP0.setLayout(new JxTableLayout(size));
	jP0.add(textFeldKennung, "0,0");
	jP0.add(textFeldName, "1,0");
	jP0.add(jBEinAusblendenBeschreibung, "2,0");
	jP0.add(jxTDescription, "0,1 2,1");
	

    }
    return jP0;
}
	/** Panel mit der grafischen Sicht
	*
	* @return JPanel Panel mit der grafischen Sicht
*/

    private JPGraphic getJPGraphic()
    {
	// Height 80 is the floor the chart keeps; updateGraphic later sets the real preferred size
	// from the drawn days.
	if (jPGraphic == null)
	{
	    jPGraphic = new JPGraphic();
	    jPGraphic.setPreferredSize(new Dimension(jPGraphic.getWidth(),80));
	    jPGraphic.setMinimumSize(new Dimension(500,80));
	}
	
	return jPGraphic;
    }

    /**
     * Building the tree here calls each sub-panel getter once, which creates every field the other
     * methods use, including jPGraphic, jxMaxWeek and both tables.
     */
    private JPanel getJPMain() {
		if (jPMain == null) {
			jPMain = new JPanel();
			jPMain.setLayout(new BorderLayout());
			ComponentTreeWithRightPadding componentTree = new ComponentTreeWithRightPadding(launcher, JPWochenmodell.class.getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
			
			componentTree.addNode(dict.translate("Allgemein"), getJPGenerell(), true, true);
			componentTree.addNode(dict.translate("Grafische Übersicht"), getScrollPane(), true, true);
			componentTree.addNode(dict.translate("Modelle"), getJPTagesModelle(), true, true);
			componentTree.addNode(dict.translate("Einschränkungen"), getJPEinschraenkungen(), true, true);
			componentTree.addNode(dict.translate("Meldungs-Manager"), getJPMeldungsmanagement(), true, true);
			jPMain.add(componentTree, BorderLayout.CENTER);
		}
		return jPMain;
	}

    private JPanel getJPMeldungsmanagement() {
		if (jP3 == null) {	
			jP3 = new JPanel();

			double[][] size = new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}};
			
			jP3.setLayout(new TableLayout(size));
			jCBmaxTime = new JCheckBox(dict.translate("Überschreitung der wöchentlichen Arbeitszeit"));
			// Each click writes the checkbox state straight into the week model's flag for
			// exceeding the weekly working time.
			jCBmaxTime.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					theModel.setMmmMaxHoursWeek(jCBmaxTime.isSelected());
				}
			});
			jP3.add(jCBmaxTime, "0,0");
		}
		return jP3;	
    }
    
    private JPanel getJPTagesModelle() {
		if (jP1 == null) {
			jP1 = new JPanel();

			// Three columns: all daily models on the left, the 23-pixel add/remove strip in the
			// middle, assigned models on the right.
			double[][] size = 
			new double[][]{{TableLayout.FILL, 23, TableLayout.FILL},{TableLayout.FILL}};
			jP1.setLayout(new JxTableLayout(size));
			
			model1 = new TableModelAllDailyModels(moduleInterface, launcher);
			// Both a data change and a selection change re-run checkButtonAdd, so the add button
			// and status text follow the currently selected daily model.
			model1.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					checkButtonAdd();
				}
			});
			jTAllDailyModels = new JxTable(launcher, model1, true, moduleInterface.getModuleName() + ".Wochenmodell.Alle");
			
			TableCellRenderer tableRenderer = new TableRenderer(launcher, moduleInterface);
			jTAllDailyModels.setDefaultRenderer(String.class, tableRenderer);
			jTAllDailyModels.setDefaultRenderer(Dailymodel.class, tableRenderer);
			
			jTAllDailyModels.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			jTAllDailyModels.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					checkButtonAdd();
				}
			});
			
			jTAllDailyModels.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher){
				@Override
				protected void kontextMenue(Object obj, int x, int y){
				}
			});
			
			model2 = new TableModelSelectedDailyModels(moduleInterface, new ArrayList<Dailymodel>(), launcher);
			
			jTDailyModels = new JxTable(launcher, model2, true, moduleInterface.getModuleName() + ".Wochenmodell.Ausgewaehlte");
			jTDailyModels.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			// Remove is enabled exactly when a row of the assigned table is selected.
			jTDailyModels.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {			
					Dailymodel dm = (Dailymodel)jTDailyModels.getSelectedObject();
					
					if (dm != null) {
						jBRemove.setEnabled(true);
					}
					else {
						jBRemove.setEnabled(false);
					}			
				}
			});
	
			JxScrollPane scroll1 = new JxScrollPane(launcher);			
			scroll1.setBorder(BorderFactory.createTitledBorder(dict.translate("Alle Tagesmodelle")));
			scroll1.setViewportView(jTAllDailyModels);
			scroll1.setPreferredSize(new Dimension(250,120));
			
			JxScrollPane scroll2 = new JxScrollPane(launcher);			
			scroll2.setBorder(BorderFactory.createTitledBorder(dict.translate("zugewiesene Tagesmodelle")));
			scroll2.setViewportView(jTDailyModels);
			scroll2.setPreferredSize(new Dimension(250, 120));
			
			jTDailyModels.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);	
			jTAllDailyModels.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
			
			jP1.add(scroll1, "0,0");
			jP1.add(getJPAddRemove(), "1,0");
			jP1.add(scroll2, "2,0");
		}
		return jP1;	
    }

    private JScrollPane getScrollPane()
	{
		if (scrollpane == null)
		{
			scrollpane = new JScrollPane();
			scrollpane.setViewportView(getJPGraphic());
		}
		
		return scrollpane;
	}

	private void initialize()
	{
		setViewportView(getJPMain());
	}

    /**
     * Builds one chart row for a daily model under the given day label. Core, flex and bookable
     * intervals are each set only when both their start and end are non-null, otherwise removed.
     */
    private GraphicDay newGraphicDay(Dailymodel dailyModel, String name)
	{
		GraphicDay gd = new GraphicDay(name, dailyModel);
	

		gd.setColorKernzeit(colors.getKernzeit());
		gd.setColorGleitzeit(colors.getGleitzeit());		
		gd.setColorBuchbar(colors.getBuchungszeitraum());

		if (dailyModel.getCorestart() != null &&  dailyModel.getCoreend() != null)
		{
			TimeOfDayDuration dur = new TimeOfDayDuration(dailyModel.getCorestart(),dailyModel.getCoreend());
			gd.setCoreTime(dur);
		}
		else
		{
			gd.removeCoreTime();
		}

		if (dailyModel.getFlexstart() != null &&  dailyModel.getFlexend() != null)
		{
			TimeOfDayDuration dur = new TimeOfDayDuration(dailyModel.getFlexstart(),dailyModel.getFlexend());
            gd.setFlexTime(dur);
		}
		else
		{
			gd.removeFlexTime();
		}

		if (dailyModel.getBookableStart() != null &&  dailyModel.getBookableEnd() != null)
		{
			TimeOfDayDuration dur = new TimeOfDayDuration(dailyModel.getBookableStart(),dailyModel.getBookableEnd());
			gd.setBookableTime(dur);
		}
		else
		{
			gd.removeBookableTime();
		}

		// Old breaks are cleared first so the three break slots are always set fresh from this
		// daily model.
		gd.removeBreaks();
		gd.setBreak(dailyModel.getBreak1(),colors.getPause1());
		gd.setBreak(dailyModel.getBreak2(),colors.getPause2());
		gd.setBreak(dailyModel.getBreak3(),colors.getPause3());
		
		
		return gd;
	}

    // wenn das Tagesmodell mit der gleichen ID schon in theModel steht
	protected boolean selectedModelInZugewiesene(Dailymodel selectedModel) {
		boolean result = false;
		Iterator iter = theModel.getDailyModels().iterator();
		while (iter.hasNext()) {			
			Dailymodel m = (Dailymodel) iter.next();
			if(m.getId() == selectedModel.getId()) {
				result = true;
			}
		}
		return result;
	}
    
    // ob ein zugewiesenes Tagesmodell an einem der Tage des ausgewaehlten Modells gilt
    protected boolean selectedModelUebereinstimmungen(Dailymodel selectedModel) {
		boolean result = false;
		Iterator iter = theModel.getDailyModels().iterator();
		while (iter.hasNext()) {			
			Dailymodel m = (Dailymodel) iter.next();
			if (selectedModel.getValidMo()) {
				if (m.getValidMo() == selectedModel.getValidMo()) {
					result = true;
				}
			}
			if (selectedModel.getValidDi()) {
				if (m.getValidDi() == selectedModel.getValidDi()) {
					result = true;
				}
			}
			if (selectedModel.getValidMi()) {
				if (m.getValidMi() == selectedModel.getValidMi()) {
					result = true;
				}
			}
			if (selectedModel.getValidDo()) {
				if (m.getValidDo() == selectedModel.getValidDo()) {
					result = true;
				}
			}
			if (selectedModel.getValidFr()) {
				if (m.getValidFr() == selectedModel.getValidFr()) {
					result = true;
				}
			}
			if (selectedModel.getValidSa()) {
				if (m.getValidSa() == selectedModel.getValidSa()) {
					result = true;
				}
			}
			if (selectedModel.getValidSo()) {
				if (m.getValidSo() == selectedModel.getValidSo()) {
					result = true;
				}
			}
		}
		return result;
	}
    
    /**
     * Resets the views before a new model is loaded; it does not touch theModel, and jPGraphic is
     * already built by the constructor.
     */
    private void setEmptyFields() {
    	model2.removeElements();
    	jxMaxWeek.setDuration((Duration)null);
    	jPGraphic.setEmpty();
    	jBAdd.setEnabled(false);
    	jBRemove.setEnabled(false);
    }

    public void setModel(Weekmodel wm) {
		theModel = wm;
		setEmptyFields();
		// A week model without week hours keeps the spinner cleared by setEmptyFields.
		if (theModel.getWeekhoursDuration() != null) {
			jxMaxWeek.setDuration(theModel.getWeekhoursDuration());
		}		
		textFeldName.setText(theModel.getName());
		textFeldKennung.setText(theModel.getIdentifier());
		jxTDescription.setText(theModel.getDescription());
		jCBmaxTime.setSelected(theModel.getMmmMaxHoursWeek());
		
		// model2 was emptied in setEmptyFields, so it now holds exactly the new model's daily
		// models in their list order, which the remove button's row lookup depends on.
		model2.addElements(theModel.getDailyModels());
		jTDailyModels.setModel(model2);
		
		 	// Clearing both selections fires the selection listeners, which disable the add and
		 	// remove buttons until the user picks a row.
		 	jTAllDailyModels.clearSelection();
		    jTDailyModels.clearSelection();
		
		// Column widths are fitted only on the first call; the flag then stays true for the life
		// of the panel.
		if (!ersterAufruf) {
			jTAllDailyModels.automaticTableColumnWidth();
	        jTDailyModels.automaticTableColumnWidth();
	        ersterAufruf = true;
		}
        
        updateGraphic();
        
        // A week model with dependants is locked outside developer mode; otherwise editing is
        // enabled again, so a panel locked for one model is unlocked for the next.
        if(theModel.checkDependants().size() > 0  &&  
        		!launcher.getDeveloperMode()) {
        	// damit wird das ändern gesperrt gesetzt
        		 setWochenmodellBearbeitbar(false);
        }
        else {
        	// damit ist das ändern frei gegeben.
        	setWochenmodellBearbeitbar(true);
        }
	}


    /**
     * False until the first setModel call has auto-sized the table columns.
     */
    private boolean ersterAufruf = false;
	private void showMessage(String text) {
		String title = dict.translate("Meldung");
		JOptionPane.showMessageDialog(moduleInterface, text, title, JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Rebuilds the chart from scratch: for each assigned model one row is drawn per valid weekday,
	 * tested from Sunday back to Monday. A model valid Mo and Di draws the Di row and then the Mo
	 * row.
	 */
	private void updateGraphic() {
		jPGraphic.setEmpty();
		Iterator iter = theModel.getDailyModels().iterator();

		while(iter.hasNext()) {
			Dailymodel element = (Dailymodel)iter.next();
			if(element.getValidSo()){
				jPGraphic.drawDay(newGraphicDay(element, moduleInterface.textSonntag));
			}

			if(element.getValidSa()){
				jPGraphic.drawDay(newGraphicDay(element, moduleInterface.textSamstag));
			}

			if(element.getValidFr()){
				jPGraphic.drawDay(newGraphicDay(element, moduleInterface.textFreitag));
			}

			if(element.getValidDo()){
				jPGraphic.drawDay(newGraphicDay(element, moduleInterface.textDonnerstag));
			}

			if(element.getValidMi()){
				jPGraphic.drawDay(newGraphicDay(element, moduleInterface.textMittwoch));
			}

			if(element.getValidDi()){
				jPGraphic.drawDay(newGraphicDay(element, moduleInterface.textDienstag));
			}

			if(element.getValidMo()){
				jPGraphic.drawDay(newGraphicDay(element, moduleInterface.textMontag));
			}
		}
		
		// The height comes from the drawn rows but never drops below 80, and the width is fixed at
		// 500, so an empty week model still keeps an 80-pixel chart.
		int height = jPGraphic.getNewHeight();
		if (height < 80) {
			height = 80;
		}
		jPGraphic.setPreferredSize(new Dimension(500, height));
        jPGraphic.revalidate();
        jPMain.revalidate();
		
	}

	/**
	 * True enables editing and false locks it; only the weekly hours spinner and the two tables
	 * are toggled, while the text fields, description and checkbox keep their state.
	 */
	public void setWochenmodellBearbeitbar(boolean wirdVerwendet) {
		jxMaxWeek.setEnabled(wirdVerwendet);
		jTAllDailyModels.setEnabled(wirdVerwendet);
		jTDailyModels.setEnabled(wirdVerwendet);
    }

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute) {
		
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
	}
	
	/**
	 * Add is enabled only for a selected daily model whose getIsGeprueft is true, and the status
	 * line reports whether it is valid; with no selection the button is disabled and the status
	 * text stays unchanged.
	 */
	private void checkButtonAdd() {
		Dailymodel dm = (Dailymodel)jTAllDailyModels.getSelectedObject();
		
		if (dm != null) {
			
			boolean checked = dm.getIsGeprueft();
			
			if (checked) {
				moduleInterface.setTextInfo(String.format(dict.translate("<html>Das Tagesmodell <strong>%1$s</strong> wurde geprüft und ist gültig</html>"), dm.getName()));
			}
			else {
				moduleInterface.setTextInfo(String.format(dict.translate("<html>Das Tagesmodell <strong>%1$s</strong> wurde geprüft und ist nicht gültig</html>"), dm.getName()));				
			}
			
			jBAdd.setEnabled(checked);
		}
		else {
			jBAdd.setEnabled(false);
		}
	}
}
