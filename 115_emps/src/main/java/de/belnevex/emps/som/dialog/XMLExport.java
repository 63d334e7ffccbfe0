/*
 * Modal Swing dialog that exports one country's states, school holidays and public holidays to an
 * XML file the user picks. The constructor builds the panels through lazy getters. It then either
 * fixes the country passed in or lets the combo box choose one; both paths store it in the shared
 * country field and load its states into a one-column table. The Ok button checks that a file and
 * a country are set. Only then does schreibeXMLDatei build a DOM tree, shaped by the three
 * checkboxes, and write it with an identity transform while a progress view lists each exported
 * item.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JMABFileOrt;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.dialog.ImportView;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.XBankholidayState;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLExport extends JDialog {
	private static final Logger log = LoggerFactory.getLogger(XMLExport.class);
	/**
	 * Read-only table model for the state list; only column 0, the state name, is declared, and
	 * getValue returns an empty string for any other index.
	 */
	class TableModelState extends JxEmpsTableModel<State>{

		private List<State> list;
		public TableModelState(LauncherInterface launcher) {
			super(State.class, launcher.getDataserver(), launcher);
			addSpalte("Name", null, String.class);
		}

		protected List<State> getData() {
			return list;
		}

		@Override
		protected Object getValue(State state, int col) {
			switch(col){
			case(0):
				return state.getName();
			default:
				return "";
			}
		}
		/**
		 * Keeps the reference it is given and fires a full data change so the JTable redraws all
		 * rows.
		 */
		public void setData(List<State> list) {
			this.list = list;
			fireTableDataChanged();
		}
	}

	/**
	 * Shared by the constructor, the combo listener, the Ok check and the export; it stays null
	 * until the constructor or the combo listener sets it.
	 */
	private Country country =  null;
	private final Translator dict;
	/**
	 * minusOne and minusTwo are used as size entries in every TableLayout grid below.
	 */
	private final double minusOne = -1;
	private MeisGraphic graphic = null;
	private JButton jBCancel = null;
	private JButton jBOk;
	private JxComboBoxPanel<Country> jCBCountry;
	private JCheckBox jCBFeiertageBundesland;
	private JCheckBox jCBFerien;
	private JPanel jContentPane = null;
	private JScrollPane jP2;
	private JPanel jPFerienFeiertage;
	private JMABFileOrt jPFilePlace;
	private JPanel jPMainCenter;
	private JPanel jPNorth;
	private JPanel jPSouth = null;
	private JTable jTable;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final double minusTwo = -2;
	/**
	 * Used only to centre the dialog over the module frame.
	 */
	private JFrame parent = null;
	private TableModelState tablemodel;
	private JCheckBox jCBFeiertageLand;

	public XMLExport(ModuleInterface mod, LauncherInterface lau , Country country) {

		super(mod.getFrame(), true);
		this.moduleInterface = mod;
		this.parent = mod.getFrame();
		this.country = country;
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.launcher = lau;

		int h = 600;
		int w = 360;

		// Must run before the lines below, because getJContentPane creates jCBCountry, tablemodel
		// and jP2 through the nested getters; before it, those fields are still null.
		setContentPane(getJContentPane());
		// A given country is fixed: the combo is disabled so its listener cannot replace the
		// country, and its states fill the table at once.
		if(country!=null){
			jCBCountry.setSelectedItem(country);
			jCBCountry.setEnabled(false);

			tablemodel.setData(country.getStates());
		}

		jP2.setBorder((BorderFactory.createTitledBorder(dict.translate("Bundesl\u00e4nder"))));
		setTitle(dict.translate("XML Export"));
		setSize(w, h);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		setLocationRelativeTo(parent);
		// Because the dialog is modal, this call blocks until the dialog is hidden, so the
		// constructor returns only after the user closes it.
		this.setVisible(true);
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			JPanel jpanel  = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation()
			              .getDelete(), new Dimension(260, 70), dict.translate("XML Export"),
			              JxHintergrundPanel.PICTURE_GREEN);
			          jContentPane = new JPanel();
			          jContentPane.setLayout(new BorderLayout());
			jContentPane.add(jpanel, BorderLayout.NORTH);
			// getJPMainCenter also builds the north panel and the state table, so every field the
			// constructor reads next is set once this returns.
			jContentPane.add(getJPMainCenter(), java.awt.BorderLayout.CENTER);
			jContentPane.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JScrollPane getJPCenter() {
		if (jP2 == null) {
			jP2 = new JScrollPane();
			// The model is created after getJPNorth has already registered the combo listener;
			// that listener reads tablemodel only when it runs, not when it is registered.
			tablemodel = new TableModelState(launcher);
			jTable = new JTable( tablemodel);
			// With the header removed, the titled border set on jP2 in the constructor is the only
			// label for the single column.
			jTable.setTableHeader(null);
			jP2.setViewportView(jTable);

		}
		return jP2;
	}

	private JPanel getJPMainCenter() {
		if (jPMainCenter == null) {
			jPMainCenter = new JPanel();
			jPMainCenter.setLayout(new BorderLayout());
			jPFerienFeiertage = new JPanel();

			// Two columns, the first 20 wide, and three rows. The country-holiday and
			// school-holiday checkboxes span both columns, while the state-holiday checkbox sits
			// only in column 1, so it appears indented under the country checkbox.
			double[][] size=	 {
					{20,minusOne},
					{minusTwo, minusTwo, minusTwo}
			};
			jPFerienFeiertage.setLayout(new TableLayout(size));
			jPFerienFeiertage.setBorder((BorderFactory.createTitledBorder(dict.translate("Export inklusive"))));
			jCBFeiertageLand = new JCheckBox(dict.translate("Feiertage f\u00fcr Land"));
			jCBFeiertageLand.setSelected(true);
			jCBFeiertageLand.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Makes the state-holiday option depend on the country option: unchecking
					// clears and disables it, and rechecking only re-enables it, leaving it
					// unselected.
					if(jCBFeiertageLand.isSelected())
						jCBFeiertageBundesland.setEnabled(true);
					else{
						jCBFeiertageBundesland.setEnabled(false);
						jCBFeiertageBundesland.setSelected(false);
					}
				}
			});
			jCBFeiertageBundesland = new JCheckBox(dict.translate("Feiertage f\u00fcr Bundesland"));
			jCBFeiertageBundesland.setSelected(true);
			jCBFerien = new JCheckBox(dict.translate("Ferien f\u00fcr Bundesl\u00e4nder"));
			jCBFerien.setSelected(true);
			jPFerienFeiertage.add(jCBFeiertageLand,"0,0, 1,0");
			jPFerienFeiertage.add(jCBFeiertageBundesland,"1,1");
			jPFerienFeiertage.add(jCBFerien,"0,2, 1,2");
			// One column and three rows: the north panel on top, the state table in the middle row
			// and the checkbox panel at the bottom.
			double[][] size2=	 {
					{minusOne},
					{minusTwo, minusOne, minusTwo}
			};
			jPMainCenter.setLayout(new TableLayout(size2));
			jPMainCenter.add(getJPNorth(), "0,0");
			jPMainCenter.add(getJPCenter(), "0,1");
			jPMainCenter.add(jPFerienFeiertage,"0,2");

		}
		return jPMainCenter;
	}

	private JPanel getJPNorth() {
		if (jPNorth == null) {
			jPNorth = new JPanel();
			jCBCountry = new JxComboBoxPanel<Country>(launcher,
					"Land", Country.class, null, "name", false, null);
			// Choosing a country stores it in the shared field and reloads the table with that
			// country's states.
			jCBCountry.addSelectionListener(new SelectionListener(){
				public void itemGotSelected(Object o) {
					country  = ((Country)o);
					tablemodel.setData(country.getStates());
				}

			});
			jPFilePlace = new JMABFileOrt(dict.translate("XML-Datei"), launcher.getGraphic(),
			              launcher.getTranslator(), moduleInterface, launcher,  0);
			// The second row has a fixed height of 46 for the file chooser.
			double[][] size=	 {
					{minusOne},
					{minusTwo, 46}
			};
			jPNorth.setLayout(new TableLayout(size));
			jPNorth.add(jCBCountry,"0,0");
			jPNorth.add(jPFilePlace,"0,1");
		}
		return jPNorth;
	}


	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 40));
			jBOk = new JButton();
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.setText(dict.translate("Ok"));
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Checks run in order: a missing file is reported first, then a missing
					// country. The message strings go to showMessage as given; only the title
					// there is translated.
					File file = jPFilePlace.getFile();
					if(file == null)
						showMessage("Der Speicherort ist nicht angegeben");
					else if(country == null)
						showMessage("Das Land ist nicht angegeben");
					else
						schreibeXMLDatei();
				}
			});

			jBCancel = new JButton();
			jBCancel.setPreferredSize(new Dimension(100, 23));
			jBCancel.setText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					XMLExport.this.setVisible(false);
					XMLExport.this.dispose();
				}
			});
			jPSouth.add(jBOk, null);
			jPSouth.add(jBCancel, null);

		}
		return jPSouth;
	}

	private void schreibeXMLDatei(){
		// The progress view is shown before any work starts, and each exported item appends a line
		// to it as the tree is built.
		ImportView ibhv = new ImportView(this, dict);//Import-Bankholiday-view
		ibhv.setTitle(dict.translate("XML-Datei erzeugen"));
		ibhv.setVisible(true);
		ibhv.addTextAreaText(dict.translate("XML-Datei wird vorbereitet")+"\n");
		boolean erzeugt = false;

		try {
			DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();

			DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			// The source wraps the document itself, so the elements appended later are part of
			// what the transform writes.
			DOMSource source = new DOMSource(doc);

			Element land = doc.createElement("Land");
			// The Ok button only calls this method once a country is set, either passed in or
			// chosen in the combo.
			land.setAttribute("name", country.getName()); 
			land.setAttribute("iso2", country.getToken2());
			doc.appendChild(land);

			ibhv.addTextAreaText(dict.translate("Land: ")+country.getName());
			Element bundeslaender = doc.createElement("Bundeslaender");
			land.appendChild(bundeslaender);
			// The state list is written whatever the checkboxes say; a country with no states
			// gives an empty Bundeslaender element.
			for(State state : country.getStates()){
				Element bundesland = doc.createElement("Bundesland");
				bundesland.setAttribute("name", state.getName());
				bundeslaender.appendChild(bundesland);
			}

			if(jCBFerien.isSelected()){

			Element nodeFerien = doc.createElement("Ferien");
				land.appendChild(nodeFerien);
				for(State state : country.getStates()){
					// All school holidays are grouped under one Ferien node, and each entry names
					// its state; von and bis hold the decimal string of getTime() for the start
					// and end.
					for(Holiday holidayState : state.getHolidays()){
						ibhv.addTextAreaText(dict.translate("Ferien: ")+holidayState.getName());
						Element bundeslandFerien = doc.createElement("FerienBundesland");
							bundeslandFerien.setAttribute("bundesland", state.getName());
							bundeslandFerien.setAttribute("name", holidayState.getName());
							bundeslandFerien.setAttribute("von", ""+holidayState.getVon().getTime());
							bundeslandFerien.setAttribute("bis", ""+holidayState.getBis().getTime());
						nodeFerien.appendChild(bundeslandFerien);
					}
				}
			}
			// The per-state children of each FeiertagLand are written only when the Bundesland
			// checkbox is selected as well.
			if(jCBFeiertageLand.isSelected()){

				Element nodeFeiertage = doc.createElement("Feiertage");
				land.appendChild(nodeFeiertage);
				for(Bankholiday bankholiday : country.getAllBankHolidays()){
					ibhv.addTextAreaText(dict.translate("Feiertag: ")+bankholiday.getName());
					Element feiertagLand = doc.createElement("FeiertagLand");
						feiertagLand.setAttribute("name",bankholiday.getName());
						// The date is written the same way, as the string form of getTime().
						feiertagLand.setAttribute("datum",""+bankholiday.getDate().getTime());
					nodeFeiertage.appendChild(feiertagLand);
					if(jCBFeiertageBundesland.isSelected())
						for(XBankholidayState xbs : bankholiday.getXBankholidayState()){
							Element bundesland =  doc.createElement("Bundesland");
							String stateName = xbs.getState().getName();
							bundesland.setAttribute("name", stateName);
							feiertagLand.appendChild(bundesland);
						}

				}


			}
			// The Ok handler only calls this method after checking that this file is not null.
			File file = jPFilePlace.getFile();
			// If creation fails, the IOException is only logged and execution goes on to open the
			// stream. Opening the stream then either creates the file or throws
			// FileNotFoundException.
			if(!file.exists())
				try {
					file.createNewFile();
				}
				catch (IOException e) {
					log.error("Caught Exception", e);
				}
			// The stream is never closed here, so the file handle stays open after the transform;
			// an exception from any of the caught types skips the write, and the dialog reports
			// the failure below.
			OutputStream os = new FileOutputStream(file);
			StreamResult result = new StreamResult( os );
			TransformerFactory tFactory = TransformerFactory.newInstance();
			// newTransformer() without a stylesheet copies the tree unchanged, so the file holds
			// the DOM exactly as built.
			Transformer transformer = tFactory.newTransformer();
			transformer.transform(source, result);
			erzeugt = true;

		} catch (ParserConfigurationException e) {
			log.error("Caught Exception", e);
		} catch (TransformerConfigurationException e) {
			log.error("Caught Exception", e);
		} catch (TransformerFactoryConfigurationError e) {
			log.error("Caught Exception", e);
		} catch (TransformerException e) {
			log.error("Caught Exception", e);
		} catch (FileNotFoundException e) {
			log.error("Caught Exception", e);
		}

		// This runs after every path through the try, including caught failures; "XML wurde
		// erzeugt" is shown only when the transform completed.
		if(erzeugt)
			ibhv.addTextAreaText("\n"+dict.translate("XML wurde erzeugt"));
		else
			ibhv.addTextAreaText("\n"+dict.translate("XML konnte nicht erzeugt werden"));
		// These two calls run last, after the outcome line has been appended to the view.
		ibhv.setParentMitSchliessen(this);
		ibhv.setJBOKEnabled(true);
	}

	/**
	 * Shows a modal error box over the module frame, with the translated title Fehler.
	 */
	private void showMessage(String text) {
		String title = dict.translate("Fehler");
		JOptionPane.showMessageDialog(moduleInterface.getFrame(),
				text, title, JOptionPane.ERROR_MESSAGE);
	}



}
