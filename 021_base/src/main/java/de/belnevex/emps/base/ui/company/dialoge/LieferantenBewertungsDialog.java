/*
 * Lets the user rate a company as a supplier. A table from LMTableModel collects one score per
 * supplier criterion, shown together with the rating schema's read-only description, an editable
 * comment and a mandatory date. An existing LieferantenBewertung is edited in place, while a new
 * one is created through the company when OK is pressed. OK checks the mandatory fields first,
 * then whether the scores are complete. Saving then lets the rating compute a supplier class and,
 * when knock-out criteria block that class, asks the user which class to keep. While an existing
 * rating is open, the dialog listens to it and reloads the table on any change.
 */
package de.belnevex.emps.base.ui.company.dialoge;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.company.lmtable.LMTableModel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenBewertung;
import de.belnevex.emps.server.dataModel.LieferantenKlasse;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class LieferantenBewertungsDialog extends AdmileoDialog implements EMPSObjectListener, DoActionListener {

	private static final long serialVersionUID = 1L;

	private AscTable<LieferantenMerkmal> lmTable;
	private final Company company;
	private final LauncherInterface launcher;
	private LMTableModel lmTableModel;
	/**
	 * Null when the dialog was opened for adding, until bewertungSpeichern creates the rating;
	 * getBewertung returns whatever is held here.
	 */
	private LieferantenBewertung bewertung;
	private JMABPanel mainPanel;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	/**
	 * Row of the cell most recently put into edit mode by editCellInRow.
	 */
	protected int mnemonicedRow = 0;
	/**
	 * Preset comment, passed in only by the Frame-based constructor; when non-null it replaces the
	 * comment panel's text after layout.
	 */
	private final String bewertungsKommentar;
	private AscSingleDatePanel dateField;

	public LieferantenBewertungsDialog(LauncherInterface launcher, ModuleInterface moduleInterface, Company company) {
		this(moduleInterface, launcher, moduleInterface.getFrame(), company, null, null);
	}

	public LieferantenBewertungsDialog(LauncherInterface launcher, ModuleInterface moduleInterface, Company company, LieferantenBewertung bewertung) {
		this(moduleInterface, launcher, moduleInterface.getFrame(), company, bewertung, null);
	}


	public LieferantenBewertungsDialog(LauncherInterface launcher, Frame parent, Company company, String kommentar) {
		this(null, launcher, parent, company, null, kommentar);
	}

	/**
	 * All public constructors end here; the Frame-based one passes no module interface and no
	 * rating, while the others take the frame from the module interface.
	 */
	private LieferantenBewertungsDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Frame parent, Company company, LieferantenBewertung bewertung, String bewertungsKommentar) {
		super(parent, moduleInterface, launcher);
		this.launcher = launcher;
		this.bewertung = bewertung;
		this.company = company;
		this.bewertungsKommentar = bewertungsKommentar;

		if(bewertung != null) {
			setTitle(translate("Bewertung bearbeiten"), String.format(translate("vom %s für %s"), FormatUtils.DATE_FORMAT_DMY.format(bewertung.getDate()), bewertung.getCompany()));
			// Only an existing rating is observed; the listener methods below refresh the table
			// whenever it changes.
			bewertung.addEMPSObjectListener(this);
		} else {
			setTitle(translate("Bewertung hinzufügen"), translate("zu ") + company.getName());
		}
		setIcon(launcher.getGraphic().getIconsForPerson().getSkillClass());
		setSize(new Dimension(500, 650));

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK and Cancel both go through doActionAndDispose, which decides whether the dialog
		// closes.
		removeDefaultButton();
		addDoActionListenerList(this);

		getLMTable().requestFocusInWindow();

		addComponentListener(new ComponentAdapter() {
			@Override public void componentShown(ComponentEvent e) {
				// Deferred so the table is laid out and visible before the first editable cell
				// from row 0 down is opened for editing.
				SwingUtilities.invokeLater(() -> editCellInRow(0));
			}
		});

		getMainPanel().add(getPanelContent());
	}

	public JMABPanel getPanelContent() {
		// One fill column between zero-width margins; the rows hold the schema description (130),
		// the table (fill), the comment panel (150) and the date field (preferred height).
		mainPanel = new JMABPanel(launcher, new JxTableLayout(new double[][]{{0, JxTableLayout.FILL, 0}, {0, 130, JxTableLayout.FILL, 150, JxTableLayout.PREFERRED, 0}}));

		AdmileoBeschreibungsPanel schemaBeschreibung = new AdmileoBeschreibungsPanel(this, getModuleInterface(), launcher);
		schemaBeschreibung.setEnabled(false);


		// This call creates the table model lazily from company and bewertung, so both must
		// already be assigned in the constructor.
		String beschreibung = getLMTableModel().getBewertungsSchema().getBeschreibung();
		schemaBeschreibung.setText(beschreibung);


		JxScrollPane tableScrollPane = new JxScrollPane(launcher, getLMTable());
		tableScrollPane.setOpaque(true);
		tableScrollPane.getViewport().setBackground(Color.white);

		dateField = new AscSingleDatePanel(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getColors());
		dateField.setCaption(translate("Bewertung durchgeführt am"));
		dateField.setIsPflichtFeld(true);

		// An edited rating keeps its date, while a new one defaults to the server's date.
		if(bewertung != null) {
			dateField.setDate(bewertung.getDate());
		} else {
			dateField.setDate(getDataServer().getServerDate());
		}


		mainPanel.add(schemaBeschreibung, "1, 1");
		mainPanel.add(tableScrollPane, "1, 2");
		mainPanel.add(getBeschreibungspanel(), "1, 3");
		mainPanel.add(dateField, "1, 4");
		// Runs after getBeschreibungspanel may have loaded the rating's own text, so a preset
		// comment takes precedence.
		if(bewertungsKommentar != null) {
			getBeschreibungspanel().setText(bewertungsKommentar);
		}

		return mainPanel;
	}

	private AdmileoBeschreibungsPanel getBeschreibungspanel() {
		if(beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoBeschreibungsPanel(this, getModuleInterface(), launcher);
			beschreibungsPanel.setCaptionTranslated(translate("Beschreibung"));
			if(bewertung != null) {
				beschreibungsPanel.setText(bewertung.getBeschreibung());
			}

			// Edits go straight into an existing rating; for a new rating the panel's text is read
			// only when it is saved.
			beschreibungsPanel.addBeschreibungsEditorListener(str -> {
				if(bewertung != null) {
					bewertung.setBeschreibung(str);
				}
			});
		}
		return beschreibungsPanel;
	}

	private void bewertungSpeichern() {
		if(bewertung == null) {
			// A new rating gets the logged-in person, the comment text, the criterion-to-score map
			// and the chosen date.
			bewertung = company.createLieferantenBewertung((Person) launcher.getLoginPerson(), beschreibungsPanel.getText(), getLMTableModel().getLm2BewertungMap(), dateField.getDate());
		} else {
			bewertung.updateBewertung(getLMTableModel().getLm2BewertungMap(), dateField.getDate());
		}

		@SuppressWarnings("unchecked")
		List<Object> retList = bewertung.setLieferantenKlasse();
		LieferantenKlasse zuSetzendeKlasse = (LieferantenKlasse) retList.get(0);
		LieferantenKlasse hoechsteSetzbareKlasse = (LieferantenKlasse) retList.get(1);
		List<LieferantenMerkmal> koList = (List<LieferantenMerkmal>) retList.get(2);

		// The user is asked only when knock-out criteria are hit; with an empty list no class is
		// set here.
		if(!koList.isEmpty()) {
			String verletzt = "<ul>";
			for(LieferantenMerkmal koMerkmal : koList) {
				verletzt += "<li>" + koMerkmal.getName() + "</li>";
			}
			verletzt += "</ul>";

			String message = String.format(
					translate("<html>Die Lieferantenklasse <b>%1s</b> kann nicht gesetzt werden, weil dadurch<br>" +
							"die folgenden KO-Kriterien verletzt würden:<br>" +
							"%2s" +
							"Stattdessen würde die Lieferantenklasse <b>%3s</b> gesetzt werden.<br>" +
							"<br>Wenn Sie <i>Ja</i> wählen, werden die KO-Kriterien berücksichtigt, bei <br>" +
							"<i>Nein</i> werden für diese Bewertung die KO-Kriterien missachtet.</html>"), zuSetzendeKlasse, verletzt, hoechsteSetzbareKlasse);

			int auswahl = UiUtils.showMessageDialog(this, message, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getTranslator());
			// Yes honours the knock-out criteria and takes the substitute class; No keeps the
			// computed class and flags the rating as ignoring them.
			if(auswahl == JOptionPane.YES_OPTION) {
				bewertung.setLieferantenKlasse(hoechsteSetzbareKlasse);
				bewertung.setKOKriteriumMissachtet(false);
			} else {
				bewertung.setLieferantenKlasse(zuSetzendeKlasse);
				bewertung.setKOKriteriumMissachtet(true);
			}
		}
		// Reached after either answer, and also when no question was asked, so a save always
		// closes the dialog.
		dispose();
	}

	public LieferantenBewertung getBewertung() {
		return bewertung;
	}

	private boolean isBewertungVollstaendig() {
		// Complete means at least one criterion and none without a score; for example, scores {3,
		// null} are incomplete and an empty map is incomplete too.
		return !lmTableModel.getLm2BewertungMap().values().isEmpty() && !lmTableModel.getLm2BewertungMap().values().contains(null);
	}

	private AscTable<LieferantenMerkmal> getLMTable() {
		if(lmTable == null) {
			lmTable = new GenericTableBuilder<LieferantenMerkmal>(launcher, getTranslator())
					.model(getLMTableModel())
					.automaticColumnWidth()
					.get();
			lmTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lmTable.setAutoscrolls(true);
		}
		return lmTable;
	}

	/**
	 * Edits the last column, starting at rowNumber. The start falls back to row 0 when it lies
	 * past the last row, then moves down to the first editable cell. Without an editable cell at
	 * or below the start row nothing is edited.
	 */
	private void editCellInRow(int rowNumber) {
		// Example: with 4 rows where only rows 2 and 3 are editable, editCellInRow(7) resets to 0
		// and then edits row 2; with no editable row it returns without selecting.
		int column = getLMTable().getColumnCount() - 1;
		if(rowNumber > getLMTable().getRowCount() - 1) {
			rowNumber = 0;
		}
		while(rowNumber < getLMTable().getRowCount() && !getLMTable().isCellEditable(rowNumber, column)) {
			rowNumber++;
		}
		if(rowNumber >= getLMTable().getRowCount()) {
			return;
		}
		mnemonicedRow = rowNumber;
		int row = rowNumber;
		getLMTable().changeSelection(row, column, false, false);
		getLMTable().editCellAt(row, column);
		// Focus moves into the editor so typing goes straight into the cell.
		getLMTable().getEditorComponent().requestFocusInWindow();
	}

	private LMTableModel getLMTableModel() {
		if(lmTableModel == null) {
			// Built once from the company and the rating given at construction; a rating created
			// later by bewertungSpeichern is not handed to it.
			lmTableModel = new LMTableModel(launcher, company, bewertung);
		}
		return lmTableModel;
	}

	/**
	 * Each listener callback reloads the whole table, whatever object or attribute changed.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		getLMTableModel().fireTableDataChanged();
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		getLMTableModel().fireTableDataChanged();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		getLMTableModel().fireTableDataChanged();
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if(commandAction.equals(CommandActions.OK)) {
			// Mandatory fields such as the date are checked first; if one is empty, the dialog
			// stays open.
			if(!UiUtils.haveAllPflichtfelderAValue(this)) {
				UiUtils.showMessageDialog(this, translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()), JOptionPane.ERROR_MESSAGE, getTranslator());
				return;
			}

			if(isBewertungVollstaendig()) {
				bewertungSpeichern();
			} else {
				// For an incomplete map, this collects the unscored criteria as an HTML list and
				// notes whether any criterion has a score.
				boolean atLeastOneValue = false;
				StringBuffer nmb = new StringBuffer("<ul>");
				for(Map.Entry<LieferantenMerkmal, Integer> entry : lmTableModel.getLm2BewertungMap().entrySet()) {
					if(entry.getValue() == null) {
						nmb.append("<li>" + entry.getKey() + "</li>");
					} else {
						atLeastOneValue = true;
					}
				}
				nmb.append("</ul>");

				String message = String.format(
						translate("<html>Die Bewertung ist nicht vollständig.<br><br> Die folgenden Merkmale werden nicht berücksichtigt: %1s Soll die Bewertung gespeichert werden?</html>"), nmb);

				// A partial rating can be saved after confirmation; one with no score at all is
				// refused and the dialog stays open.
				if(atLeastOneValue) {
					int antwort = UiUtils.showMessageDialog(this, message, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, getTranslator());
					if(antwort == JOptionPane.YES_OPTION) {
						bewertungSpeichern();
					}
				} else {
					UiUtils.showMessageDialog(this, translate("<html>Es muss mindestens ein Merkmal bewertet werden,<br>damit die Bewertung gespeichert werden kann.</html>"), JOptionPane.ERROR_MESSAGE, getTranslator());
				}
			}
		} else {
			// Any command other than OK closes the dialog without saving.
			dispose();
		}
	}

}
