/*
 * Builds a scrollable Swing editor for one Urlaubsregelung: a general panel with token, name and
 * description fields, and a rules panel with three calculation-type radio buttons over a table of
 * its Urlaubstagregelungen with add, delete and edit buttons. The constructor calls initialize,
 * which creates both panels through lazy getters and disables the inputs. setModel stores the
 * regulation in the shared urlaubsregelung field, fills the fields and table, and enables the
 * inputs. From then on, field listeners, radio buttons and dialogs write straight into that same
 * object, and setEmptyFields clears it again.
 */
package de.belnevex.emps.som.utils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.model.TableModelUrlaubsregelung;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubstagregelung;
import de.belnevex.emps.som.dialog.DialogUrlaubstagregelung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 *
 * Diese Klasse erzeugt die Oberflaeche zum Bearbeiten einer Urlaubsregelung
 * und ihrer Urlaubstagregelungen
 *
 */
public class JSPUrlaubstagregelungen extends JMABScrollPane {
	/**
	 * Created once by getJContentPane; later calls return the same instance.
	 */
	private JPanel jContentPane = null;
	private JMABPanel jP0;
	private final Translator dict;
	
	private JMABButton jBADD;
	private JMABButton jBDelete;

	private JMABPanel jPWocheAll ;
	private JMABButton jBBearbeiten;


	private final MeisGraphic graphic;
	private final JFrame gui;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	

	private AdmileoBeschreibungsPanel jxTDescription;
	/**
	 * Backing list handed to the table model; it is created once in getJPRegeln.
	 */
	private List vector;
	private JxButton jxBGen;
	private JxTextField jxName;
	private JxTextField jxTToken;
	/**
	 * Shortcuts for TableLayout sizes: p sizes a row or column to its preferred size, and f gives
	 * it the remaining space.
	 */
	private final double p=TableLayout.PREFERRED;
    private final double f=TableLayout.FILL;
    /**
     * Regulation currently shown, or null when nothing is shown; the text listeners and
     * setBerechnungsTyp write into it.
     */
    private Urlaubsregelung urlaubsregelung;

	private JMABScrollPane jSPwochen;
	private JMABRadioButton jRBMonat;
	private JMABRadioButton jRBTag;
	private JMABRadioButton jRBJahr;
	private ButtonGroup bg;

	/**
	 * Holds the table rows; setModel fills it and setEmpty empties it.
	 */
	private TableModelUrlaubsregelung model;
	private JxTable<Urlaubstagregelung> jTable;
	
	/**
	 * Standard Constructor
	 * @param moduleInterface
	 * @param launcher
	 */
	public JSPUrlaubstagregelungen(ModuleInterface moduleInterface, LauncherInterface launcher) {
		// The fields below must be assigned before initialize, because the panel getters it
		// triggers read launcher, dict, graphic, moduleInterface and gui.
		super(launcher);
		this.gui=moduleInterface.getFrame();
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.moduleInterface = moduleInterface;
		this.launcher=launcher;
		initialize();
	}

	/**
	 * Liefert das ContentPane mit den allgemeinen Daten und den Regeln
	 * @return JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// One full-width column; the first row takes the general panel's preferred height and
			// the second row gives the rest to the rules panel.
			double[][] size = {{f}, {p, f}};
			jContentPane.setLayout(new TableLayout(size));
			jContentPane.add(getJPGenerell(),"0,0");
			jContentPane.add(getJPRegeln(),"0,1");
		}
		return jContentPane;
	}

	/**
	 * Liefert das Generelle Panel zum Editieren der Urlaubsregelung
	 * @return JPanel
	 */
	private JPanel getJPGenerell() {
		if (jP0 == null) {
			jP0 = new JMABPanel(launcher);
			jP0.setBorder(BorderFactory.createTitledBorder(dict.translate("Allgemein")));
			// Columns: 100px token, 3px gap, 30px generate button, 3px gap, and the name field
			// filling the rest; the 92px second row holds the description across all five columns.
			double[][] size = {{100, 3, 30, 3, TableLayout.FILL}, {46, 92, 3}};
			jP0.setLayout(new TableLayout(size));


			jxTToken = new JxTextField(launcher, "Kennung", dict, 20, 0);
			
			jxBGen = new JxButton(launcher, graphic.getIconsForAnything().getGenPNumber(), dict, true);
			jxBGen.setToolTipText(dict.translate("Kennung generieren"));
			jxBGen.addClickListener(new ClickListener() {
				@Override
				public void itemClick() {
				}});
			jxBGen.setEnabled(false);
			
			jxName = new JxTextField(launcher, "Name", dict, JxTextField.MAX_CHARACTER_ENDLESS,0);
			jxTDescription = new AdmileoBeschreibungsPanel(null, moduleInterface, launcher);


			// Each text change is written straight into urlaubsregelung, with no separate apply
			// step in this class.
			jxTToken.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					urlaubsregelung.setToken(text);
				}
			});
			jxName.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					urlaubsregelung.setName(text);
				}
			});
			jxTDescription.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					urlaubsregelung.setBeschreibung(text);
				}});

			jP0.add(jxTToken,"0,0");
			jP0.add(jxBGen,"2,0");
			jP0.add(jxName,"4,0");
			jP0.add(jxTDescription,"0,1, 4,1");
		}
		return jP0;
	}
	/**
	 * bearbeitet die ausgewaehlte Urlaubstagregelung
	 */
	protected void bearbeiteUrlaubstagregelung(){

		// getSelectedRow gives -1 without a selection, so nothing happens then; with several rows
		// selected, only the first selected row is edited.
		if(this.jTable.getSelectedRow()>-1){
			Urlaubstagregelung sw = this.jTable.getObjectAtRow(jTable.getSelectedRow());
			// The dialog gets the parent regulation plus the chosen entry; after a non-cancelled
			// close the model gets no new object and is only told to redraw its rows.
			DialogUrlaubstagregelung dsw = new DialogUrlaubstagregelung(gui, launcher,urlaubsregelung);

			dsw.setUrlaubstagregelung(sw);
			dsw.setVisible(true);
			if(!dsw.isCancel()){
				Urlaubstagregelung swTMP=dsw.getUrlaubstagregelung();
				if(swTMP!=null){
					model.fireTableDataChanged();
				}
			}
		}
	}

	/**
	 * Liefert das Panel fuer den Berechnungstyp und die Urlaubstagregelungen
	 * @return JPanel
	 */
	private JPanel getJPRegeln() {
		if (jPWocheAll == null) {
			jPWocheAll = new JMABPanel(launcher);
			jPWocheAll.setBorder(BorderFactory.createTitledBorder(dict.translate("Regeln")));

			jRBTag = new JMABRadioButton(launcher, dict.translate("tagesbezogen"));
			jRBTag.setToolTipText(dict.translate("<html>"
											+ "Die Anzahl der Urlaubstage ermittelt sich tagesgenau <br>" 
											+ "prozentual anhand des Geburtstags einer Person" 
											+ "</html>"));
			jRBTag.addActionListener(new ActionListener(){
				@Override
                public void actionPerformed(ActionEvent e){
					// The argument is not used; setBerechnungsTyp reads the radio buttons' state
					// instead.
					setBerechnungsTyp(0);
				}
			});

			jRBMonat = new JMABRadioButton(launcher, dict.translate("monatsbezogen"));
			jRBMonat.setToolTipText(dict.translate("<html>"
											+ "Die Anzahl der Urlaubstage ermittelt sich monatsbezogen <br>" 
											+ "prozentual anhand des Geburtstags einer Person" 
											+ "</html>"));
			jRBMonat.addActionListener(new ActionListener(){
				@Override
                public void actionPerformed(ActionEvent e){
					setBerechnungsTyp(1);
				}
			});
			jRBJahr = new JMABRadioButton(launcher, dict.translate("jahresbezogen"));
			jRBJahr.setToolTipText(dict.translate("<html>"
											+ "Die Anzahl der Urlaubstage ermittelt sich jahressbezogen <br>" 
											+ "prozentual anhand des Geburtstags einer Person" 
											+ "</html>"));
			jRBJahr.addActionListener(new ActionListener(){
				@Override
                public void actionPerformed(ActionEvent e){
					setBerechnungsTyp(2);
				}
			});
			
			// The group keeps at most one of the three calculation types selected.
			bg = new ButtonGroup(); 
			bg.add(jRBTag);
			bg.add(jRBMonat);
			bg.add(jRBJahr);

			jBADD =new JMABButton(launcher,graphic.getIconsForNavigation().getAdd());
			jBADD.setToolTipText(dict.translate("Hinzufügen einer Regelung"));
			jBADD.addActionListener(new ActionListener(){
				@Override
                public void actionPerformed(ActionEvent e){
					// The dialog gets no existing entry here; its result is appended to the table
					// only when it was not cancelled and returned a non-null object.
					DialogUrlaubstagregelung sw = new DialogUrlaubstagregelung(gui, launcher,urlaubsregelung);
					sw.setVisible(true);
					if(!sw.isCancel()){
						Urlaubstagregelung swTMP=sw.getUrlaubstagregelung();
						if(swTMP!=null){
							model.addObject(swTMP);
						}
					}
				}
			});

			jBDelete =new JMABButton(launcher,graphic.getIconsForNavigation().getDelete());
			jBDelete.setEnabled(false);
			jBDelete.setToolTipText(dict.translate("Löschen einer Regelung"));
			jBDelete.addActionListener(new ActionListener(){
				@Override
                public void actionPerformed(ActionEvent e){
					// Calls removeFromSystem on every non-null selected object; this handler does
					// not touch the table model itself.
					List list = jTable.getSelectedObjects();
					for (Iterator iterator = list.iterator(); iterator.hasNext();) {
		    			Urlaubstagregelung ur = (Urlaubstagregelung)iterator.next();
						if(ur!=null){	
							ur.removeFromSystem();
						}
					}
					// Delete and edit are switched off only when no row is selected after the
					// removal.
					if(jTable.getSelectedRow()<0){
						jBDelete.setEnabled(false);
						jBBearbeiten.setEnabled(false);
					}
				}
			});

			jBBearbeiten =new JMABButton(launcher,graphic.getIconsForNavigation().getEdit());
			jBBearbeiten.setEnabled(false);
			jBBearbeiten.setToolTipText(dict.translate("Bearbeiten einer Regelung"));
			jBBearbeiten.addActionListener(new ActionListener(){
				@Override
                public void actionPerformed(ActionEvent e){
					bearbeiteUrlaubstagregelung();
				}
			});
			
			vector  = new ArrayList();
			
			model = new TableModelUrlaubsregelung(vector,launcher);
			// The last argument is the module name with a fixed suffix appended.
			this.jTable = new JxTable<Urlaubstagregelung>(launcher,model,true,moduleInterface.getModuleName() + "Urlaubstagsregelung");
			
			this.jTable.automaticTableColumnWidth();
			this.jTable.setRowSelectionAllowed(true);
			// Multiple selection lets delete act on several rows at once, while edit still uses
			// only the first selected row.
			this.jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			
			// The same renderer class serves plain objects, TimeUtil, Duration and Integer
			// columns.
			jTable.setDefaultRenderer(Object.class, new JxTableRenderer(launcher));
			jTable.setDefaultRenderer(TimeUtil.class,new JxTableRenderer(launcher));
			jTable.setDefaultRenderer(Duration.class,new JxTableRenderer(launcher));
			jTable.setDefaultRenderer(Integer.class,new JxTableRenderer(launcher));
			jTable.addMouseListener( new MouseAdapter() {
				@Override
                public void mouseClicked(MouseEvent e){
					// Delete and edit are enabled only from this mouse listener, so a selection
					// made with the keyboard alone leaves them disabled.
					if(jTable.getSelectedRow()>-1){
						jBDelete.setEnabled(true);
						jBBearbeiten.setEnabled(true);
					}
					// A left double-click opens the edit dialog for the selected row.
					if (e.getClickCount() > 1 && SwingUtilities.isLeftMouseButton(e)) {
						bearbeiteUrlaubstagregelung();
					}
				}
			});
			
			jSPwochen = new JMABScrollPane(launcher);
			jSPwochen.setViewportView(jTable);

			// Three 30px button columns with 3px gaps, then a preferred-width and a fill column;
			// rows are the radio row, gap, 150px table, gap and a 23px button row, so Tag spans
			// the three button columns, Monat sits in column 6 and Jahr in column 8.
			final double[][] size = {{30, 3, 30, 3, 30, 3,p, 3, f}, {p, 3, 150, 3, 23}};
			jPWocheAll.setLayout(new TableLayout(size));

			jPWocheAll.add(jRBTag,"0,0, 4,0");
			jPWocheAll.add(jRBMonat,"6,0");
			jPWocheAll.add(jRBJahr,"8,0");

			jPWocheAll.add(jSPwochen,"0,2, 8,2");
			jPWocheAll.add(jBADD,"0,4");
			jPWocheAll.add(jBDelete,"2,4");
			jPWocheAll.add(jBBearbeiten,"4,4");
			
		}
		return jPWocheAll;
	}

	/**
	 * Uebernimmt den Berechnungstyp des ausgewaehlten Radiobuttons in die Urlaubsregelung
	 * @param value wird nicht ausgewertet
	 */
	private void setBerechnungsTyp(int value) {
		// Maps the selection to the stored type: Tag gives 0, Monat 1 and Jahr 2; the button group
		// lets at most one branch apply.
		if(this.jRBTag.isSelected()){
			urlaubsregelung.setBerechnungsTyp(0);
		}
		if(this.jRBMonat.isSelected()){
			urlaubsregelung.setBerechnungsTyp(1);
		}
		if(this.jRBJahr.isSelected()){
			urlaubsregelung.setBerechnungsTyp(2);
		}
	}

	/**
	 * Baut die Oberflaeche auf und setzt die Modulabbild-IDs
	 */
	private void initialize() {
		// getJContentPane must run first, because it creates every component addressed in the
		// lines below.
		this.setViewportView(getJContentPane());
		this.setEMPSModulAbbildId("M_SOM.D_Standort.D_Urlaubsmodell");
		this.jP0.setEMPSModulAbbildId("M_SOM.D_Standort.D_Urlaubsmodell.D_Allgemein");
		this.jxTToken.setEMPSModulAbbildId("M_SOM.D_Standort.D_Urlaubsmodell.D_Allgemein.D_Kurzz");
		this.jxBGen.setEMPSModulAbbildId("M_SOM.D_Standort.D_Urlaubsmodell.D_Allgemein.A_Generierung");
		this.jxName.setEMPSModulAbbildId("M_SOM.D_Standort.D_Urlaubsmodell.D_Allgemein.D_Name");
		this.jxTDescription.setEMPSModulAbbildId("M_SOM.D_Standort.D_Urlaubsmodell.D_Allgemein.D_Beschreibung");
		
		this.jSPwochen.setEMPSModulAbbildId("M_SOM.D_Standort.D_Urlaubsmodell.D_TabelleRegeln");
		this.jBADD.setEMPSModulAbbildId("M_SOM.D_Standort.D_Urlaubsmodell.A_Hinzufuegen");
		this.jBDelete.setEMPSModulAbbildId("M_SOM.D_Standort.D_Urlaubsmodell.A_Loeschen");
		this.jBBearbeiten.setEMPSModulAbbildId("M_SOM.D_Standort.D_Urlaubsmodell.A_Bearbeiten");
		// Inputs stay disabled until setModel receives a regulation.
		fieldsEnabled(false);
	}
	
	/**
	 * Zeigt die uebergebene Urlaubsregelung an
	 * @param regelung
	 */
	public void setModel(Urlaubsregelung regelung) {
		// setEmpty runs before the new rows are added, so rows from a previously shown regulation
		// do not pile up; a null argument leaves everything cleared and disabled.
		this.urlaubsregelung = regelung;
		setEmpty();
		if (urlaubsregelung != null) {
			fieldsEnabled(true);
		}else{
			fieldsEnabled(false);
			return;
		}
		
		this.jxTToken.setText(urlaubsregelung.getToken());
		this.jxName.setText(urlaubsregelung.getName());
		this.jxTDescription.setText(urlaubsregelung.getBeschreibung());
		this.model.addElements(regelung.getRegelungen());

		this.jTable.setModel(model);
		
		// setSelected fires no ActionListener, so showing the type does not write it back; for
		// example, a stored type of 5 shows Tag selected, but the regulation keeps 5 until the
		// user clicks a button.
		int type = this.urlaubsregelung.getBerechnungsTyp();
		switch(type){
		case 0: this.jRBTag.setSelected(true); break;
		case 1: this.jRBMonat.setSelected(true); break;
		case 2: this.jRBJahr.setSelected(true); break;
		default: this.jRBTag.setSelected(true); 
		}
	}

	/**
	 * Covers only the text fields, radio buttons and table; the add, delete, edit and generate
	 * buttons keep their own enabled state.
	 */
	private void fieldsEnabled(boolean enabled) {
		this.jxTToken.setEnabled(enabled);
		this.jxName.setEnabled(enabled);
		this.jxTDescription.setEnabled(enabled);
		this.jRBTag.setEnabled(enabled);
		this.jRBMonat.setEnabled(enabled);
		this.jRBJahr.setEnabled(enabled);
		this.jTable.setEnabled(enabled);
	}

	/**
	 * Leert alle Felder
	 */
	public void setEmptyFields() {
		// Clears the regulation first, so nothing stays attached to the cleared form.
		this.urlaubsregelung=null;
		fieldsEnabled(false);
		setEmpty();
	}

	/**
	 * Resets texts, radio state, delete and edit buttons and table rows, but leaves
	 * urlaubsregelung as it is; setModel and setEmptyFields set that field themselves.
	 */
	private void setEmpty() {
		this.jxTToken.setText(null);
		this.jxName.setText(null);
		this.jxTDescription.setText(null);
		this.jRBTag.setSelected(false);
		this.jRBMonat.setSelected(false);
		this.jRBJahr.setSelected(false);
		this.jBDelete.setEnabled(false);
		this.jBBearbeiten.setEnabled(false);
		this.model.removeElements();
	}


}
