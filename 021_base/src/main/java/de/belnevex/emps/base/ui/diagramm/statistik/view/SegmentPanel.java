/*
 * Lets the user choose which series a statistics diagram shows by moving series descriptions
 * between an available list and a selected list. The selected list is capped at one less than the
 * model's maximum series count. The available list is filled once from the owning dialog's working
 * series list, and that list is kept in tmpSerie. The arrow buttons and double-clicks only move
 * description strings between the two list models. Applying maps the selected descriptions back to
 * series objects, optionally adds a summed "Rest" series built from the unselected ones, stores
 * the result in the dialog and hands it to the diagram; cancelling empties the selection and asks
 * the diagram to rebuild its default series.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxList;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WerteTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.XYPaar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel, welches die Konfiguration der anzuzeigenden Serien enthält.
 */
public class SegmentPanel extends JMABPanel {
	private static final Logger log = LoggerFactory.getLogger(SegmentPanel.class);

	final private Translator dict;
	// Liste mit den zuwählenden Serien
	final private JxList listeVor;
	// Liste mit den ausgewählten Serien
	final private JxList listeNach;
	// Button zum Annnehmen der Seriekonfiguration
	final private JxButton positivButton;
	// Button zum Abbrechen der Konfiguration -->Default
	final private JxButton negativButton;
	// Button zum Hinzufügen einer Serie zur Diagrammanzeige
	final private JMABButton addButton;
	// Button zum Entfernen einer Serie für die Diagrammanzeige
	final private JMABButton removeButton;
	// Button zum hinzufügen aller existierenden Serien zur Diagrammanzeige
	final private JMABButton addAllButton;
	// Button zum Entfernen aller zur Darstellung vorgesehenen Serien
	final private JMABButton removeAllButton;
	// Checkbox zum zusammenfassen aller noch nicht verwendeten Serien zur
	// Anzeige
	final private JxCheckBox andereDatenZusammen;
	// Model für die nicht darzustellenden Werte
	private DefaultListModel modelVor;
	// Model für die darzustellenden Werte
	private DefaultListModel modelNach;
	// eine neue leere Liste
	final private List<String> daten;
	// Liste der mit den Stringbezeichnungen belegten Daten
	private List<Serie> tmpSerie;
	// Referenz auf die Entsprechende Instanz der Statistikklasse.
	final private StatistikGui myStatisticGui;
	// Boolean für Anfordern der Zusammenfassungen aller unbenutzen Daten
	private boolean summiereSerie;
	// referenz auf den Serienkonfigurationsdialog
	final private SerieKonfDialog serienKonfDialog;
	/**
	 * Upper bound for series; the selected list may hold at most this value minus one entries. The
	 * 16 is replaced in the constructor by the diagram model's value.
	 */
	private int MAXSERIECOUNT = 16;

	public SegmentPanel(final StatistikGui diag, final LauncherInterface launcher,
			SerieKonfDialog dialog) {
		super(launcher);
		this.dict = launcher.getTranslator();

		this.myStatisticGui = diag;
		// Taken from the diagram model so every cap in this panel matches the model's limit.
		this.MAXSERIECOUNT=diag.getModel().getMAXSERIECOUNT();
		this.summiereSerie = false; // false, weil standartmäßig nicht
									// zusammengefasst wird.
		this.serienKonfDialog = dialog;
		// Both lists start on this shared empty vector; init() replaces their models with modelVor
		// and modelNach.
		this.daten = new Vector<String>();
		this.listeVor = new JxList(launcher, "Verfügbar", dict, daten, true);
		this.listeNach = new JxList(launcher, "Ausgewählt", dict, daten, true);
		this.positivButton = new JxButton(launcher, "Anwenden", dict, true);
		this.negativButton = new JxButton(launcher, "Abbrechen", dict, true);
		this.addButton = new JMABButton(launcher, ">");
		this.removeButton = new JMABButton(launcher, "<");
		this.addAllButton = new JMABButton(launcher, ">>");
		this.removeAllButton = new JMABButton(launcher, "<<");
		this.andereDatenZusammen = new JxCheckBox(launcher,
				"Übrige Daten pro Serie zusammenfassen", dict);
		// Must run last: it reads the dialog's working series, so serienKonfDialog has to be
		// assigned first, and it wires listeners to the components created above.
		init();
	}

	/**
	 * Moves the selected entries of the selected list to the end of the available list. Each
	 * removal shifts later positions down by one, so the saved indices above the removed one are
	 * decremented; e.g. selection [1, 3] removes position 1, turns 3 into 2, then removes position
	 * 2.
	 */
	private void removeButtonAction() {
		int[] index = listeNach.getSelectedIndices();
		for (int i : index) {
			if (i != -1) modelVor.addElement(modelNach.get(i));
		}
		int length = index.length;
		for (int i = 0; i < length; i++) {
			int indexI = index[i];
			modelNach.removeElementAt(indexI);
			for (int k = 0; k < length; k++) {
				if (index[k] > indexI) index[k]--;
				// Die Indezes werden neu gesetzt
			}
		}

	}

	/**
	 * Moves the selected available entries to the end of the selected list, but only if all of
	 * them fit; otherwise nothing moves. With MAXSERIECOUNT 16 (max 15) and 10 entries already
	 * selected, picking 5 moves them (total 15), while picking 6 moves none; once 15 are selected,
	 * size < max rejects every pick.
	 */
	private void addButtonAction() {
		int[] index = listeVor.getSelectedIndices();
		int size = modelNach.getSize();
		int length = index.length;
		int max = MAXSERIECOUNT - 1;
		// The second condition amounts to length + size <= max.
		if (size < max && (length + size < max || length + size == max)) {
			for (int i : index) {
				if (i != -1) modelNach.addElement(modelVor.get(i));
			}
			// Removal uses the same index correction as removeButtonAction, so entries leave
			// modelVor at their shifted positions.
			for (int i = 0; i < length; i++) {
				if (i != -1) {
					int indexI = index[i];
					modelVor.removeElementAt(indexI);
					for (int k = 0; k < length; k++) {
						if (index[k] > indexI) index[k]--;
						// Die Indezes werden neu gesetzt
					}
				}
			}
		}
	}

	/**
	 * Builds the models and layout and wires all handlers; returns false after logging any
	 * exception raised while doing so, leaving the panel partly built.
	 */
	private boolean init() {

		try {
			this.setLayout(new BorderLayout());

			// One filling column. The rows are a 50-pixel top gap, then four preferred-height rows
			// for the arrow buttons separated by 3-pixel spacers, addressed below as rows 1, 3, 5
			// and 7.
			double[][] table = { { TableLayout.FILL }, { 50, TableLayout.PREFERRED, 3,
					TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3,
					TableLayout.PREFERRED } };
			JPanel panel = new JPanel();
			panel.setLayout(new TableLayout(table));

			// Panel, welches die beiden Listen vor und Nach enthält
			JPanel panel1 = new JPanel();
			panel1.setLayout(new BorderLayout(10, 5));

			// im Panel2 werden Anwenden und Abbrechen Button untergebracht
			JPanel panel2 = new JPanel();
			panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

			this.modelNach = new DefaultListModel();
			this.modelVor = new DefaultListModel();
			this.tmpSerie = new ArrayList<Serie>();
			// Einfügen der Datenreihen in Modelle.
			tmpSerie.addAll(serienKonfDialog.getWorkedSerie());
			// tmpSerie is filled only here, so its order matches the initial modelVor order, and
			// every later apply maps descriptions against this first snapshot, not against lists
			// the dialog stores later.
			int size = tmpSerie.size();
			for (int i = 0; i < size; i++) {
				modelVor.addElement(tmpSerie.get(i).getBeschreibung());
			}
			this.listeNach.setModel(modelNach);
			this.listeVor.setModel(modelVor);
			this.listeNach.setPreferredSize(new Dimension(150, 200));
			this.listeVor.setPreferredSize(new Dimension(150, 200));
			// A double-click on an entry acts like the arrow button and moves the current
			// selection.
			listeVor.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						if (listeVor.locationToIndex(e.getPoint()) != -1) {
							addButtonAction();
						}
					}
				}
			});
			listeNach.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						if (listeNach.locationToIndex(e.getPoint()) != -1) {
							removeButtonAction();
						}
					}
				}
			});

			positivButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					List<Serie> tmpList = new ArrayList<Serie>();
					// With nothing selected, the first MAXSERIECOUNT-1 series of the snapshot are
					// shown; e.g. 20 series with a limit of 16 gives series 0 to 14, and 5 series
					// gives all 5. In this branch modelVor holds every entry, so bounding by its
					// size keeps i inside tmpSerie.
					if (modelNach.size() == 0) { // es sollen die ersten
													// MAXSERIECOUNT-1 Elemente
													// genommen werden
						int j = MAXSERIECOUNT - 1;
						int size2 = modelVor.size();
						for (int i = 0; i < j && i < size2; i++) {
							tmpList.add(tmpSerie.get(i));
						}
						myStatisticGui.setSerie(tmpList); // Zu Diagrammanzeigende Serie
											// wird gesetzt
					} else {
						// Die ausgewählten Elemente werden in den Dialog
						// übernommen
						serienKonfDialog.setWorkedSerie(changeSerie(tmpSerie));
						// The dialog's list is replaced first, so the diagram and any later
						// getWorkedSerie() call see the same mapped list.
						myStatisticGui.setSerie(serienKonfDialog.getWorkedSerie());
					}

					myStatisticGui.setDiagrammTyp(myStatisticGui.getDiagrammTyp());
					// The diagram is made visible only when it is not in configuration mode, not
					// built as a panel without frame, and its frame flag is set.
					if (!myStatisticGui.getZeigeKonfiguration()
							&& !myStatisticGui.getErstellePanelOhneFrame()
							&& myStatisticGui.getFrameVisible()) {
						myStatisticGui.setVisible(true);
					}
					serienKonfDialog.setVisible(false);

				}
			});

			// die zu übergebende Serie wird nicht geändert, es werden nur die
			// MAXSERIECOUNT-1 ersten Elemente verwendet
			negativButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					String eintrag = "";
					// Empties the selected list by always taking position 0, so the entries return
					// to the end of the available list in their selected order.
					int size2 = modelNach.getSize();
					for (int i = 0; i < size2; i++) {
						if (i != -1) {

							eintrag = (String) modelNach.get(0);
							modelNach.removeElementAt(0);
							modelVor.addElement(eintrag);

						}
					}
					// The diagram rebuilds its series from a count of MAXSERIECOUNT-1 instead of a
					// list; the dialog's working list is left unchanged.
					myStatisticGui.setSerieNeu(MAXSERIECOUNT-1);
					myStatisticGui.setDiagrammTyp(myStatisticGui.getDiagrammTyp());
					if (!myStatisticGui.getZeigeKonfiguration()
							&& !myStatisticGui.getErstellePanelOhneFrame()
							&& myStatisticGui.getFrameVisible()) {
						myStatisticGui.setVisible(true);
					}
					serienKonfDialog.setVisible(false);
				}
			});

			addButton.setPreferredSize(new Dimension(50, 23));
			addButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					addButtonAction();
				}
			});

			removeButton.setPreferredSize(new Dimension(50, 23));
			removeButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					removeButtonAction();
				}
			});

			addAllButton.setPreferredSize(new Dimension(50, 23));
			addAllButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					String eintrag = "";
					int serieCount = 0;
					// Moves as many entries from the front of the available list as fit under the
					// cap of MAXSERIECOUNT-1 selected entries. With a limit of 16: 20 available
					// and none selected moves 15; 10 and none moves 10; 20 available and 5
					// selected moves 10; 3 available and 5 selected moves 3. A count of 0 or below
					// moves nothing.
					int sizeVor = modelVor.getSize();
					int sizeNach = modelNach.getSize();
					if (sizeVor >= MAXSERIECOUNT && sizeNach == 0){
						serieCount = MAXSERIECOUNT-1;
					}
					
					else
						if (sizeVor < MAXSERIECOUNT && sizeNach == 0){
							serieCount = sizeVor;
						}
							else
								if (sizeVor > MAXSERIECOUNT -1 - sizeNach){
									serieCount = MAXSERIECOUNT-1-sizeNach;
								}
								else
									if (sizeVor <= MAXSERIECOUNT -1 - sizeNach){
										serieCount = sizeVor;
									}
					for (int i = 0; i < serieCount; i++) {
						if (i != -1) {

							// Always index 0 because each removal shifts the rest forward, which
							// keeps the original order.
							eintrag = (String) modelVor.get(0);
							modelVor.removeElementAt(0);
							modelNach.addElement(eintrag);

						}
					}

				}
			});

			removeAllButton.setPreferredSize(new Dimension(50, 23));
			removeAllButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					String eintrag = "";
					// Same drain as the cancel handler, but without touching the diagram or
					// closing the dialog.
					int size2 = modelNach.getSize();
					for (int i = 0; i < size2; i++) {
						if (i != -1) {

							eintrag = (String) modelNach.get(0);
							modelNach.removeElementAt(0);
							modelVor.addElement(eintrag);

						}
					}

				}
			});

			andereDatenZusammen.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					// Only stored here; it takes effect when the next apply calls changeSerie.
					summiereSerie = value;
				}
			});
			// Constraints are "column,row" in the table defined above.
			panel.add(addButton, "0,1");
			panel.add(addAllButton, "0,3");
			panel.add(removeButton, "0,5");
			panel.add(removeAllButton, "0,7");

			panel1.add(listeVor, BorderLayout.WEST);
			panel1.add(panel, BorderLayout.CENTER);
			panel1.add(listeNach, BorderLayout.EAST);
			panel1.add(andereDatenZusammen, BorderLayout.SOUTH);

			panel2.add(positivButton);
			panel2.add(negativButton);

			this.add(panel1, BorderLayout.CENTER);
			this.add(panel2, BorderLayout.SOUTH);
			return true;
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
			return false;
		}

	}

	/**
	 * Builds the list to show from the snapshot. Each selected description is taken in
	 * selected-list order, and every series whose description equals it is added; series never
	 * matched stay in summSerie. If the checkbox is set and some remain, their points are
	 * concatenated into one "Rest" series on the y-axis of the first remaining series, merged by
	 * summWertePaar and appended last.
	 */
	private List<Serie> changeSerie(List<Serie> alteSerie) {
		List<Serie> neueSerie = new ArrayList<Serie>();
		List<Serie> summSerie = new ArrayList<Serie>();
		List<Serie> tempSerie = new ArrayList<Serie>();
		tempSerie.addAll(alteSerie);
		summSerie.addAll(alteSerie);
		Serie serie = null;
		int size = modelNach.size();

		for (int i = 0; i < size; i++) {

			int size2 = tempSerie.size();
			for (int j = 0; j < size2; j++) {
				Serie serie2 = tempSerie.get(j);
				Object elementAt = modelNach.getElementAt(i);
				// Matching is by description text only; if two series share a description, each
				// matching list entry adds both of them.
				if (serie2.getBeschreibung().equals(elementAt)) {
					neueSerie.add(serie2); // differenz alte Liste -
											// neueSerie=Summserie
					summSerie.remove(serie2); // aktualisieren der Differenz
												// Liste
				}
			}
		}

		if (summiereSerie) {
			int sizeSummSerie = summSerie.size();
			if (sizeSummSerie != 0) {
				serie = new Serie(dict.translate("Rest"), 0,
						summSerie.get(0).getIdYAchseZugehoerig());
				for (int i = 0; i < sizeSummSerie; i++) {
					Serie serie2 = summSerie.get(i);
					int size2 = serie2.size();
					for (int j = 0; j < size2; j++) {
						serie.add(serie2.get(j));
					}
				}
				// The merged result replaces the concatenated series; its value type decides how
				// points are merged.
				serie = summWertePaar(serie, serie.getWerteTyp());

				neueSerie.add(serie);
			}
		}
		return neueSerie;
	}

	/**
	 * Returns a new "Rest" series in which points with the same key are merged by adding their y
	 * values. The key is the category text for StringYPaar, dates comparing to 0 for TYPaar and
	 * Objects.equals on x for XYPaar; e.g. (A, 2), (B, 1), (A, 3) gives (A, 5.0), (B, 1). Keys
	 * keep first-seen order, any other value type falls to default and yields an empty series, and
	 * each point scans the merged list linearly.
	 */
	private Serie summWertePaar(final Serie serie, final WerteTyp werteTyp) {
		Serie changeSerie = new Serie(dict.translate("Rest"), 0, serie.getIdYAchseZugehoerig());
		int size = serie.size();
		switch (werteTyp) {
			case StringYPaar:
				for (int i = 0; i < size; i++) {
					StringYPaar stringYPaar = (StringYPaar) serie.get(i);
					boolean exist = false;
					int size2 = changeSerie.size();
					String kategorieString = stringYPaar.getKategorieString();
					Number y2 = stringYPaar.getY();
					double doubleValue = y2.doubleValue();
					for (int j = 0; j < size2; j++) {
						StringYPaar changePaar = (StringYPaar) changeSerie.get(j);
						if (kategorieString.equals(changePaar.getKategorieString())) {
							// The sum is written back as a double into the pair already in
							// changeSerie, so a merged y becomes a double while an unmerged one
							// keeps its original Number.
							changePaar.setY(changePaar.getY().doubleValue() + doubleValue);
							exist = true;
							break;
						}
					}
					if (!exist) changeSerie.add(new StringYPaar(kategorieString, y2));

				}
				break;
			case TYPaar:
				for (int i = 0; i < size; i++) {
					TYPaar tYPaar = (TYPaar) serie.get(i);
					boolean exist = false;
					int size2 = changeSerie.size();
					DateUtil date = tYPaar.getDate();
					Number y2 = tYPaar.getY();
					double doubleValue = y2.doubleValue();
					for (int j = 0; j < size2; j++) {
						TYPaar changePaar = (TYPaar) changeSerie.get(j);
						if (date.compareTo(changePaar.getDate()) == 0) {
							changePaar.setY(changePaar.getY().doubleValue() + doubleValue);
							exist = true;
							break;
						}
					}
					if (!exist) changeSerie.add(new TYPaar(date, y2));

				}
				break;
			case XYPaar:
				for (int i = 0; i < size; i++) {
					XYPaar xYPaar = (XYPaar) serie.get(i);
					boolean exist = false;
					int size2 = changeSerie.size();
					Number number = xYPaar.getX();
					Number y2 = xYPaar.getY();
					double doubleValue = y2.doubleValue();
					for (int j = 0; j < size2; j++) {
						XYPaar changePaar = (XYPaar) changeSerie.get(j);
						// Objects.equals on Number also compares the type, so an Integer 1 and a
						// Double 1.0 stay separate points.
						if (Objects.equals(number, changePaar.getX())) {
							changePaar.setY(changePaar.getY().doubleValue() + doubleValue);
							exist = true;
							break;
						}
					}
					if (!exist) changeSerie.add(new XYPaar(number, y2));
				}
				break;

			default:
				break;
		}

		return changeSerie;

	}

	/**
	 * Called through the dialog; shows or hides the Rest checkbox without changing summiereSerie.
	 */
	public void setUebrigeDatenCheckboxVisible(boolean b) {
		this.andereDatenZusammen.setVisible(b);
	}
}
