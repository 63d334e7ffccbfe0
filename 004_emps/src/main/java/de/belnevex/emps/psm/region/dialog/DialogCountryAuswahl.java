/*
 * Shows a modal dialog for choosing which countries belong to a country region, with a searchable
 * country tree on the left and a table of chosen countries on the right. The table starts with the
 * region's current countries; the arrow button copies countries selected in the tree into it, and
 * the delete button drops the selected rows. The constructor blocks until the dialog closes, so
 * the caller reads getCountries and getRemovedXCountryRegionCountry only after it returns. Cancel
 * empties the table and marks the dialog as aborted, which makes the removal list empty.
 */
package de.belnevex.emps.psm.region.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.SearchCountryPanel;
import de.belnevex.emps.psm.model.TableModelCountry;
import de.belnevex.emps.psm.region.JTreeCountry;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.CountryRegion;
import de.belnevex.emps.server.dataModel.XCountryRegionCountry;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class DialogCountryAuswahl extends JDialog implements UIKonstanten{

	private final MeisGraphic graphic;
	private final CountryRegion countryRegion;
	private final LauncherInterface launcher;


	/**
	 * The region's links as they were when the dialog closed; compared with the table to find the
	 * links to delete.
	 */
	private final Collection<XCountryRegionCountry> vorhandeneCountries;

	private final JFrame gui;


	/**
	 * The dialog is modal, so setVisible(true) returns only after OK, Cancel or the window close
	 * button has disposed it.
	 */
	public DialogCountryAuswahl(JFrame gui, LauncherInterface lau, CountryRegion cr){
		super(gui, lau.getTranslator().translate("Länder hinzufügen"), true);

		this.gui = gui;
		this.launcher = lau;
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();

		this.countryRegion = cr;

		initialize();
		this.setSize(700, 400);
		// Because parent is null, Swing centres the dialog on the screen.
		this.setLocationRelativeTo(parent);
		// Closing through the window frame leaves abgebrochen false and keeps the table, so the
		// caller gets the same result as with OK.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		this.setVisible(true);

		// Runs only after the user has finished, because setVisible blocked; nothing shown in the
		// dialog reads this field.
		this.vorhandeneCountries = cr.getVerbindungen();
	}

	private JPanel jContentPane = null;

	private void initialize(){
		this.setContentPane(getJContentPane());
	}

	private JButton jBOk = null;
	private JButton jBCancel = null;
	/**
	 * Set only by Cancel; getRemovedXCountryRegionCountry then returns an empty list.
	 */
	private boolean abgebrochen = false;
	private final Translator dict;
	private final Frame parent = null;

	private JPanel jPSouth = null;
	private JPanel jPCenter = null;
	private JTreeCountry tree;



	/**
	 * Built once and cached: a 700x70 header picture at the top, the chooser panel in the centre
	 * and the OK/Cancel bar at the bottom.
	 */
	private JPanel getJContentPane(){
		if(jContentPane == null){
			jContentPane = new JPanel();

			JPanel  jpanel  =
		graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForLocation().getCountry(),
				new Dimension(700, 70), dict.translate("Kontinente und Länder"), JxHintergrundPanel.PICTURE_GREY);


			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(jpanel, BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);
		    jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JPanel getJPSouth(){
		if(jPSouth == null){
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 33));

			jBOk = new JButton(graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.setSize(new Dimension(100, 23));
			jBOk.setLocation(new Point(330, 105));
			jBOk.setToolTipText(dict.translate("Ok"));
			// OK only closes; the chosen countries stay in the table model for getCountries to
			// return.
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});

			jBCancel = new JButton(graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbrechen"));
			jBCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					abgebrochen = true;
					// Emptying the model here means getCountries reflects whatever setEmpty
					// leaves, not the user's picks.
					tableModel.setEmpty();
					setVisible(false);
					dispose();
				}
			});

			jPSouth.add(jBOk, null);
			jPSouth.add(jBCancel, null);
		}
		return jPSouth;
	}

	private final double f = -1.0;
	private final double p = -2.0;


	private JMABButton jBRemove;
	private JMABButton jBAdd;
	private JxTable<Country> jtable;
	private TableModelCountry tableModel;
	private SearchCountryPanel sucheCountry;

	/**
	 * Built once and cached; the buttons, tree and search panel all work on tableModel and tree,
	 * which exist only after this method has run.
	 */
	private JPanel getJPCenter(){
		if(jPCenter == null){
			jPCenter = new JPanel();
			jPCenter.setBorder(BorderFactory.createTitledBorder(dict.translate("")));


			tree = new JTreeCountry(launcher);
			JScrollPane scrollPane = new JScrollPane(tree);
			scrollPane.setBorder(BorderFactory.createTitledBorder(dict.translate("vorhandene Länder")));


			jBAdd = new JMABButton(launcher, graphic.getIconsForNavigation().getArrowRight());
			jBAdd.setToolTipText(dict.translate("Selektierte Länder in die ausgewählten Länder hinzufügen"));
			jBAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Copies whatever countries are selected in the tree into the chosen-countries
					// table.
					List<Country> list = tree.getSelectedCountries();
					tableModel.addCountries(list);
				}
			});

			jBRemove = new JMABButton(launcher, graphic.getIconsForNavigation().getDelete());
			jBRemove.setToolTipText(dict.translate("Länder aus der Auswahl entfernen"));
			jBRemove.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Removes the rows selected in the table from the model.
					List<Country> list = jtable.getSelectedObjects();
					tableModel.removeCountries(list);
				}
			});


			// Seeds the table with the region's current countries, so an unchanged OK yields no
			// removed links.
			tableModel = new TableModelCountry(launcher, countryRegion.getAllCountries());
			jtable = new JxTable<Country>(launcher,tableModel, true, "RegionenEditor.AuswahlTabelle");
			jtable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			JScrollPane scrollPane2 = new JScrollPane(jtable);
			scrollPane2.setBorder(BorderFactory.createTitledBorder(dict.translate("ausgewählte Länder")));
			jtable.automaticTableColumnWidth();



			sucheCountry = new SearchCountryPanel(gui, launcher);

			// Picking a search hit only moves the tree to that country; it still has to be added
			// with the arrow button.
			sucheCountry.addSearchListener(new SearchAdapter(){
				public void itemSelected(Country theCountry) {
					tree.gotoElement(theCountry);
				}
			});


			// Column 2 is 30 wide and rows 3 and 5 are 23 high for the two buttons; the tree spans
			// rows 2 to 6 of column 0, and the table spans all rows of column 4.
			double[][] size = { { f, 3, 30, 3, f }, { p, 3, f, 23, 3, 23, f } };
			jPCenter.setLayout(new TableLayout(size));
			jPCenter.add(sucheCountry, "0,0");
			jPCenter.add(scrollPane,   "0,2, 0,6");
			jPCenter.add(jBAdd, "2,3");
			jPCenter.add(jBRemove, "2,5");
			jPCenter.add(scrollPane2,  "4,0, 4,6");
		}
		return jPCenter;
	}

	public List<Country> getCountries(){
		return tableModel.getData();
	}

	/**
	 * Returns each existing link whose country is no longer in the table, i.e. the links the
	 * caller should delete; after Cancel none. With links for A, B and C and a table holding A
	 * and D, only the link for C is returned.
	 */
	public List<XCountryRegionCountry> getRemovedXCountryRegionCountry(){
		List<XCountryRegionCountry> list = new ArrayList<XCountryRegionCountry>();
		if(abgebrochen){
			return list;
		}
		for(XCountryRegionCountry verbindung:vorhandeneCountries){
			if(!tableModel.getData().contains(verbindung.getCountry())){
				list.add(verbindung);
			}
		}
		return list;
	}
}
