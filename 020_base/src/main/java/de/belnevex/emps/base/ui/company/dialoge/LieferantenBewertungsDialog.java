/*
 * Shows a dialog in which the logged-in user rates a supplier company against the characteristics
 * listed by an LMTableModel, either creating a new rating or editing an existing one. The private
 * constructor builds the layout once. For an existing rating it also registers the dialog as a
 * listener, so the table refreshes when the rating changes. Once the window is shown, the first
 * editable rating cell is put into edit mode. On OK, doActionAndDispose checks completeness and
 * bewertungSpeichern creates or updates the rating, settles the supplier class through a
 * KO-criterion question and closes the dialog.
 */
package de.belnevex.emps.base.ui.company.dialoge;

import de.belnevex.base.ui.editor.listener.EditorListener;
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

/**
 *
 * Bewertung eines Lieferanten nach MERKMALEN
 *
 */
public class LieferantenBewertungsDialog extends AdmileoDialog implements EMPSObjectListener, DoActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Built lazily by getLMTable from the table model.
	 */
	private AscTable<LieferantenMerkmal> lmTable;

	private final Company company;

	private final LauncherInterface launcher;

	private LMTableModel lmTableModel;

	/**
	 * Null while a new rating is being entered; set by bewertungSpeichern on creation, so
	 * getBewertung returns the saved rating afterwards.
	 */
	private LieferantenBewertung bewertung;

	private JMABPanel mainPanel;

	private AdmileoBeschreibungsPanel beschreibungsPanel;

	/**
	 * Row index that editCellInRow last put into edit mode.
	 */
	protected int mnemonicedRow = 0;

	/**
	 * Optional preset text for the description panel; only the Frame constructor passes a non-null
	 * value.
	 */
	private final String bewertungsKommentar;

	/**
	 * Konstruktor zum Erstellen eines neuen Bewertungsdialogs für einen neuen Lieferanten/Bewertung
	 *
	 * @param launcher
	 *            Launcher
	 * @param moduleInterface
	 *            Modul
	 * @param company
	 *            Lieferant
	 */
	public LieferantenBewertungsDialog(LauncherInterface launcher, ModuleInterface moduleInterface, Company company) {
		// No rating and no preset comment, so the dialog opens in "add" mode.
		this(moduleInterface, launcher, moduleInterface.getFrame(), company, null, null);
	}

	/**
	 * Konstruktor zum Bearbeiten einer bestehenden Bewertung
	 *
	 * @param launcher
	 *            Launcher
	 * @param moduleInterface
	 *            Modul
	 * @param company
	 *            Lieferant
	 * @param bewertung
	 *            Bewertung
	 */
	public LieferantenBewertungsDialog(LauncherInterface launcher, ModuleInterface moduleInterface, Company company, LieferantenBewertung bewertung) {
		this(moduleInterface, launcher, moduleInterface.getFrame(), company, bewertung, null);
	}

	/**
	 * Konstruktor zum Erstellen einer neuen Bewertung
	 *
	 * @param launcher
	 *            Launcher
	 * @param parent
	 *            Parent für diesen Dialog
	 * @param company
	 *            Lieferant, der mit diesem Dialog bewertet werden soll
	 * @param kommentar
	 *            Vorbelegung der Beschreibung, kann null sein
	 */
	public LieferantenBewertungsDialog(LauncherInterface launcher, Frame parent, Company company, String kommentar) {
		// The parent frame is given directly and the module interface stays null.
		this(null, launcher, parent, company, null, kommentar);
	}

	private LieferantenBewertungsDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Frame parent, Company company, LieferantenBewertung bewertung, String bewertungsKommentar) {
		super(parent, moduleInterface, launcher);
		this.launcher = launcher;
		this.bewertung = bewertung;
		this.company = company;
		this.bewertungsKommentar = bewertungsKommentar;
		// When editing, the title shows date and company, and the listener registration lets the
		// three listener callbacks refresh the table.
		if (bewertung != null) {
			this.setTitle(translate("Bewertung bearbeiten"), String.format(translate("vom %s für %s"), FormatUtils.DATE_FORMAT_DMY.format(bewertung.getDate()), bewertung.getCompany()));
			bewertung.addEMPSObjectListener(this);
		} else {
			this.setTitle(translate("Bewertung hinzufügen"), translate("zu ") + company.getName());
		}
		this.setIcon(launcher.getGraphic().getIconsForPerson().getSkillClass());

		this.setSize(new Dimension(500, 650));
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		removeDefaultButton();
		addDoActionListenerList(this);

		// Calling getLMTable here creates the table and its model before getPanelContent reads the
		// rating schema from that model.
		getLMTable().requestFocusInWindow();

		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				// Deferring the call lets the show event finish first, so the editor component
				// exists and can take focus.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						editCellInRow(0);
					}
				});
			}
		});

		getMainPanel().add(getPanelContent());
	}

	/**
	 * Creates a new panel on each call. Layout: one fill column, rows of 130 px for the schema
	 * description, the table filling the rest, and 150 px for the comment.
	 */
	public JMABPanel getPanelContent() {
		mainPanel = new JMABPanel(launcher, new JxTableLayout(new double[][]{
				{0, JxTableLayout.FILL, 0},
				{0, 130, JxTableLayout.FILL, 150, 0}
		}));

		final AdmileoBeschreibungsPanel schemaBeschreibung = new AdmileoBeschreibungsPanel(this, getModuleInterface(), launcher);
		// Read-only display of the rating schema's description.
		schemaBeschreibung.setEnabled(false);
		final String beschreibung = getLMTableModel().getBewertungsSchema().getBeschreibung();
		schemaBeschreibung.setText(beschreibung);
		final JxScrollPane tableScrollPane = new JxScrollPane(launcher, getLMTable());
		tableScrollPane.setOpaque(true);
		tableScrollPane.getViewport().setBackground(Color.white);

		mainPanel.add(schemaBeschreibung, "1, 1");
		mainPanel.add(tableScrollPane, "1, 2");
		mainPanel.add(getBeschreibungspanel(), "1, 3");

		// Overwrites any text getBeschreibungspanel took from an existing rating; the constructor
		// that sets a preset always passes a null rating.
		if (bewertungsKommentar != null) {
			getBeschreibungspanel().setText(bewertungsKommentar);
		}

		return mainPanel;
	}

	/**
	 * Lazy; for an existing rating each edit is written straight into it, so bewertungSpeichern
	 * does not pass the text again when updating.
	 */
	private AdmileoBeschreibungsPanel getBeschreibungspanel() {
		if (beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoBeschreibungsPanel(this, getModuleInterface(), launcher);
			beschreibungsPanel.setCaptionTranslated(translate("Beschreibung"));
			if (bewertung != null) {
				beschreibungsPanel.setText(bewertung.getBeschreibung());
			}
			beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {

				@Override
				public void textChanged(String text) {
					// For a new rating the text stays only in the panel until bewertungSpeichern
					// hands it to createLieferantenBewertung.
					if (bewertung != null) {
						bewertung.setBeschreibung(text);
					}
				}
			});
		}
		return beschreibungsPanel;
	}

	/**
	 * Creation passes the login person, the comment text and the characteristic-to-value map; an
	 * update passes only the map.
	 */
	private void bewertungSpeichern() {
		if (bewertung == null) {
			bewertung = company.createLieferantenBewertung((Person) launcher.getLoginPerson(), beschreibungsPanel.getText(), getLMTableModel().getLm2BewertungMap());
		} else {
			bewertung.updateBewertung(getLMTableModel().getLm2BewertungMap());
		}

		// The returned list is read by position: 0 is the class that would be set, 1 the highest
		// class allowed without breaking a KO criterion, 2 the violated KO characteristics.
		List<Object> retList = bewertung.setLieferantenKlasse();
		LieferantenKlasse zuSetzendeKlasse = (LieferantenKlasse)retList.get(0);
		LieferantenKlasse hoechsteSetzbareKlasse = (LieferantenKlasse)retList.get(1);
		List<LieferantenMerkmal> koList =  (List<LieferantenMerkmal>)retList.get(2);
		// With an empty KO list no class is set here beyond what the call above did.
		if (!koList.isEmpty()) {	//Falls KO-Kriterien verletzt werden!
			String verletzt = "<ul>";
			for (LieferantenMerkmal koMerkmal: koList) {
				verletzt += "<li>" + koMerkmal.getName() + "</li>";
			}
			verletzt+= "</ul>";

			String message = String.format(translate("<html>Die Lieferantenklasse <b>%1s</b> kann nicht gesetzt werden, weil dadurch" +
					"<br>die folgenden KO-Kriterien verletzt würden:"+
					"<br>%2sStattdessen würde die Lieferantenklasse <b>%3s</b> gesetzt werden."+
					"<br><br>Wenn Sie <i>Ja</i> wählen, werden die KO-Kriterien berücksichtigt, bei " +
					"<br><i>Nein</i> werden für diese Bewertung die KO-Kriterien missachtet.</html>"),
					zuSetzendeKlasse,
					verletzt,
					hoechsteSetzbareKlasse);
			// Yes keeps the KO criteria by setting the highest allowed class; any other answer,
			// including closing the question, keeps the computed class and flags the KO criteria
			// as ignored.
			int antwort = UiUtils.showMessageDialog(this, message, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getTranslator());
			if (antwort == JOptionPane.YES_OPTION) {
				bewertung.setLieferantenKlasse(hoechsteSetzbareKlasse);
				bewertung.setKOKriteriumMissachtet(false);
			} else {
				bewertung.setLieferantenKlasse(zuSetzendeKlasse);
				bewertung.setKOKriteriumMissachtet(true);
			}
		}
		// Reached on every path, so the dialog closes once the rating exists.
		dispose();
	}

	public LieferantenBewertung getBewertung() {
		return bewertung;
	}

	/**
	 * Complete means at least one characteristic exists and none has a null value; an empty map
	 * therefore counts as incomplete.
	 */
	private boolean isBewertungVollstaendig() {
		return !lmTableModel.getLm2BewertungMap().values().isEmpty()
				&& !lmTableModel.getLm2BewertungMap().values().contains(null);
	}

	private AscTable<LieferantenMerkmal> getLMTable() {
		if (lmTable == null) {
			lmTable = new GenericTableBuilder<LieferantenMerkmal>(launcher, getTranslator()).model(getLMTableModel()).automaticColumnWidth().get();
			lmTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lmTable.setAutoscrolls(true);
		}
		return lmTable;
	}

	/**
	 * The last column is treated as the rating column. A row past the end wraps to 0, then the
	 * scan moves forward to the first editable row; with none, nothing is edited. Example: 3 rows
	 * and rowNumber 5 gives 0, and if rows 0 and 1 are read-only, row 2 is edited.
	 */
	private void editCellInRow(int rowNumber) {
		int column = getLMTable().getColumnCount() - 1;
		if (rowNumber > getLMTable().getRowCount() - 1) {
			rowNumber = 0;
		}
		while (rowNumber < getLMTable().getRowCount() && !getLMTable().isCellEditable(rowNumber, column)) {
			rowNumber++;
		}
		if (rowNumber >= getLMTable().getRowCount()) {
			return;
		}
		mnemonicedRow = rowNumber;
		int row = rowNumber;
		getLMTable().changeSelection(row, column, false, false);
		getLMTable().editCellAt(row, column);
		getLMTable().getEditorComponent().requestFocusInWindow();
	}

	/**
	 * Built with the rating given at construction; it is not rebuilt when bewertungSpeichern later
	 * creates one.
	 */
	private LMTableModel getLMTableModel() {
		if (lmTableModel == null) {
			lmTableModel = new LMTableModel(launcher, company, bewertung);
		}
		return lmTableModel;
	}

	/**
	 * Each of the three listener callbacks refreshes the whole table, whatever object or attribute
	 * changed.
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

	/**
	 * A complete rating is saved at once. Otherwise the unrated characteristics go into an HTML
	 * list. If at least one is rated, the user is asked and Yes saves. If none is rated, an error
	 * is shown and the dialog stays open. Example: four characteristics with one null triggers the
	 * warning listing that one.
	 */
	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if (commandAction.equals(CommandActions.OK)) {
			if (isBewertungVollstaendig()) {
				bewertungSpeichern();
			} else {
				boolean atLeastOneValue = false;
				StringBuffer nmb = new StringBuffer("<ul>");
				for (Map.Entry<LieferantenMerkmal, Integer> entry : lmTableModel.getLm2BewertungMap().entrySet()) {
					if (entry.getValue() == null) {
						nmb.append("<li>" + entry.getKey() + "</li>");
					} else {
						atLeastOneValue = true;
					}
				}
				nmb.append("</ul>");

				String message = String.format(translate("<html>Die Bewertung ist nicht vollständig.<br><br> Die folgenden Merkmale werden nicht berücksichtigt: %1s"
						+" Soll die Bewertung gespeichert werden?</html>"), nmb);
				if (atLeastOneValue) {
					int antwort = UiUtils.showMessageDialog(this, message, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, getTranslator());
					if (antwort == JOptionPane.YES_OPTION) {
						bewertungSpeichern();
					}
				} else {
					UiUtils.showMessageDialog(this, translate("<html>Es muss mindestens ein Merkmal bewertet werden,"
							+"<br>damit die Bewertung gespeichert werden kann.</html>"), JOptionPane.ERROR_MESSAGE, getTranslator());
				}
			}
		} else {
			// Any command other than OK closes the dialog without saving.
			dispose();
		}
	}

}
