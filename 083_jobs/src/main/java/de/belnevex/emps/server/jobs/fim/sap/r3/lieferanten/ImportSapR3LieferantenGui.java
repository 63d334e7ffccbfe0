/*
 * Builds a Swing panel for configuring the supplier import job: the import file's path and name,
 * one of three date modes with an optional fixed date, and a debug flag. Every edit calls
 * updateListeners, which writes the whole form into Properties text and passes it to each
 * registered StmListener. setEinstellungenAsString does the reverse, loading such text back into
 * the controls while change notification is switched off. getKonfigurationsGUI must run before the
 * other methods, because it sets the launcher, the job and all the controls they use.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.lieferanten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3LieferantenGui extends JPanel implements StmJobGuiInterface {

	private static final Logger log = LoggerFactory.getLogger(ImportSapR3LieferantenGui.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Each listener receives the full settings text on every change; addChangeListener keeps this
	 * list free of duplicates.
	 */
	List<StmListener> listeners = new ArrayList<StmListener>();

	private JxTextField fImportDateiPfad;
	private JxTextField fImportDateiName;
	private JxPanelSingleDate singleDate;

	private JMABRadioButton cbDateAll;
	private JxCheckBoxPanel cbDebug;
	private JMABRadioButton cbDateLastSuccess;
	private JMABRadioButton cbDateFix;

	/**
	 * Cleared while setEinstellungenAsString fills the controls, so that each setText or
	 * setSelected does not trigger updateListeners and send out half-loaded settings.
	 */
	private boolean fireChange = true;

	/**
	 * Read only by pathExists, to check the entered path on the server.
	 */
	private StmJob job = null;

	private LauncherInterface launcher = null;

	@Override
	public String getKonfigurationsJobName() {
		return ImportSapR3LieferantenStart.class.getCanonicalName();
	}

	@Override
	public Component getKonfigurationsGUI(ModuleInterface m,
			LauncherInterface launcher,
			StmJob job) {

		// Stored first because every tr call below reads the translator from launcher.
		this.launcher = launcher;
		this.job = job;

		JMABPanel pImportFile = new JMABPanel(launcher, new BorderLayout(5, 5));
		pImportFile.setBorder(BorderFactory.createTitledBorder(tr("Angaben zur Import-Datei")));
		fImportDateiPfad = new JxTextField(launcher, tr("Pfad"), launcher.getTranslator(), 255, new Character[] { ';' });
		fImportDateiPfad.setToolTipText(tr("Pfad zu der einzulesenden Datei, mit oder ohne / am Ende."));
		fImportDateiPfad.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String text) {
				// The path is checked with a trailing slash, the same form
				// getEinstellungenAsString stores; for example, "/data/in" is checked as
				// "/data/in/".
				if (!text.endsWith("/")) {
					text = text + "/";
				}
				// A missing path only shows a warning and refocuses the field; listeners are
				// notified in both branches, so the unverified path still reaches the settings.
				if (!pathExists(text)) {
					JOptionPane.showMessageDialog(ImportSapR3LieferantenGui.this, tr("Pfad existiert nicht"),
							tr("Warnung"), JOptionPane.WARNING_MESSAGE);
					fImportDateiPfad.setFocusOnTextField();
					updateListeners();
				} else {
					updateListeners();
				}
			}
		});
		fImportDateiName = new JxTextField(launcher, tr("Dateiname"), launcher.getTranslator(), 255,
				new Character[] { ';' });
		fImportDateiName
				.setToolTipText(tr("Dateiname der einzulesenden Datei, Groß-, Kleinschreibung beachten."));
		fImportDateiName.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String text) {
				updateListeners();
			}
		});

		pImportFile.add(fImportDateiPfad, BorderLayout.NORTH);
		pImportFile.add(fImportDateiName, BorderLayout.CENTER);

		// Four preferred-width columns hold the three radio buttons and the date panel; row 0 is a
		// 10-pixel spacer and row 1 holds the controls, addressed below as "column,row".
		TableLayout tl = new TableLayout(new double[][] {
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED },
				{ 10, TableLayout.PREFERRED } });
		tl.setHGap(10);
		JMABPanel pImportDate = new JMABPanel(launcher, tl);
		pImportDate.setBorder(BorderFactory.createTitledBorder(tr("Lieferanten nach Änderungsdatum importieren")));

		cbDateAll = new JMABRadioButton(launcher, tr("Alle"), false);
		cbDateAll.setToolTipText(tr("<html>Alle Lieferanten aus der angegebenen Datei <br>"
				+ "werden eingelesen, unabhängig von deren <br>" + "Änderungsdatum</html>"));
		cbDateAll.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				updateListeners();
			}
		});

		cbDateLastSuccess = new JMABRadioButton(launcher,
				tr("<html>Ab dem letzten er-<br>folgreichen Import</html>"), true);
		cbDateLastSuccess.setToolTipText(tr("<html>Alle Lieferanten, deren Änderungsdatum gleich <br>"
				+ "oder neuer als das Datum des letzten erfolgreichen <br>"
						+ "Imports ist, werden eingelesen.<html>"));
		cbDateLastSuccess.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				updateListeners();
			}
		});

		cbDateFix = new JMABRadioButton(launcher, tr("Ab ->"), false);
		cbDateFix.setToolTipText(tr("<html>Alle Lieferanten werden eingelesen, deren <br>" + "Änderungsdatum gleich oder jünger als das<br>" +
				"angegebene Datum ist.</html>"));
		cbDateFix.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {

				updateListeners();
			}
		});

		// The group makes the three date modes exclusive; a click deselects one button and selects
		// another, so both item listeners can fire and updateListeners can run twice.
		ButtonGroup bg = new ButtonGroup();
		bg.add(cbDateAll);
		bg.add(cbDateLastSuccess);
		bg.add(cbDateFix);

		singleDate = new JxPanelSingleDate(tr("<html>importiere ab (einschließlich)"
				+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
				+ "&nbsp;&nbsp;&nbsp;<html>"), launcher);
		singleDate.addChangeListener(new DateListener() {

			@Override
			public void itemDateSelected(de.belnevex.base.util.DateUtil selectedDate) {
				updateListeners();
			}

			// Range selections are ignored, because only a single start date is configured.
			@Override
			public void itemDateSelected(de.belnevex.base.util.DateUtil startDate,
					de.belnevex.base.util.DateUtil endDate) {
			}
		});

		pImportDate.add(cbDateAll, "0,1");
		pImportDate.add(cbDateLastSuccess, "1,1");
		pImportDate.add(cbDateFix, "2,1");
		pImportDate.add(singleDate, "3,1");

		TableLayout tlPOi = new TableLayout(new double[][] {
				{ TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.FILL } });
		JMABPanel pDebug = new JMABPanel(launcher, tlPOi);
		pDebug.setBorder(BorderFactory.createTitledBorder(tr("Sonstiges")));
		cbDebug = new JxCheckBoxPanel(launcher, tr("Debug"), launcher.getTranslator(), false);
		cbDebug.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean newValue) {
				updateListeners();
			}
		});
		pDebug.add(cbDebug, "0,0");

		// One 450-pixel column stacks the file, date and debug panels in rows 0 to 2.
		TableLayout tlMain = new TableLayout(new double[][] { { 450 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } });
		tlMain.setHGap(10);
		tlMain.setVGap(10);
		setLayout(tlMain);
		setBorder(BorderFactory.createTitledBorder(tr("Einstellungen Lieferanten Import")));
		add(pImportFile, "0,0");
		add(pImportDate, "0,1");
		add(pDebug, "0,2");

		return this;
	}

	/**
	 * The date panel is enabled only in fixed-date mode. This step is skipped while fireChange is
	 * false, so setEinstellungenAsString sets the enabled state itself.
	 */
	private void updateListeners() {
		if(fireChange) {
			singleDate.setEnabled(cbDateFix.isSelected());

			for(StmListener l: listeners) {
				l.fireEinstellungChanged(getEinstellungenAsString());
			}
		}
	}

	private String getEinstellungenAsString() {
		// Null text counts as empty, and the path always gets a trailing slash, so an empty path
		// is stored as "/".
		String fImportDateiPfadText = fImportDateiPfad.getText() != null ? fImportDateiPfad.getText() : "";
		if(!fImportDateiPfadText.endsWith("/")) {
			fImportDateiPfadText = fImportDateiPfadText + "/";
		}
		String fImportDateiNameText = fImportDateiName.getText() != null? fImportDateiName.getText() : "";
		// Formatted with DATE_FORMAT_YYYYMMDD, the same format setEinstellungenAsString parses
		// with; a missing date is stored as empty text.
		String singleDateValue = singleDate.getDate() != null ?
				FormatUtils.DATE_FORMAT_YYYYMMDD.format(singleDate.getDate()) : "";

		Properties props = new Properties();
		props.setProperty(ImportSapR3Lieferanten.KONFIG.PATH.toString(), fImportDateiPfadText);
		props.setProperty(ImportSapR3Lieferanten.KONFIG.FILENAME.toString(), fImportDateiNameText);
		props.setProperty(ImportSapR3Lieferanten.KONFIG.DATE.toString(), singleDateValue);
		// Each of the three modes is stored as its own boolean, and loading sets each button from
		// its own key.
		props.setProperty(ImportSapR3Lieferanten.KONFIG.DATEFIX.toString(), String.valueOf(cbDateFix.isSelected()));
		props.setProperty(ImportSapR3Lieferanten.KONFIG.DATEALL.toString(), String.valueOf(cbDateAll.isSelected()));
		props.setProperty(ImportSapR3Lieferanten.KONFIG.LASTSUCCESS.toString(), String.valueOf(cbDateLastSuccess.isSelected()));
		props.setProperty(ImportSapR3Lieferanten.KONFIG.DEBUG.toString(), String.valueOf(cbDebug.getValue()));

		StringWriter s = new StringWriter();
		try {
			// Properties.store writes a header with a timestamp before the key=value lines; if it
			// throws an IOException, the error is logged and null is returned.
			props.store(s, "");
			s.flush();
			return s.toString();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {

		// From here until the end of the method, updateListeners does nothing, so no StmListener
		// is told about the loaded values.
		fireChange = false;
		if(einstellungen != null) {

			Properties props = new Properties();
			try {
				// If loading fails, the keys that were not read come back as null: the text fields
				// get null, and parseBoolean turns each flag to false.
				props.load(new StringReader(einstellungen));
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}

			fImportDateiPfad.setText(props.getProperty(ImportSapR3Lieferanten.KONFIG.PATH.toString()));
			fImportDateiName.setText(props.getProperty(ImportSapR3Lieferanten.KONFIG.FILENAME.toString()));
			cbDateAll.setSelected(Boolean.parseBoolean(props.getProperty(ImportSapR3Lieferanten.KONFIG.DATEALL.toString())));
			cbDateFix.setSelected(Boolean.parseBoolean(props.getProperty(ImportSapR3Lieferanten.KONFIG.DATEFIX.toString())));
			cbDateLastSuccess.setSelected(Boolean.parseBoolean(props.getProperty(ImportSapR3Lieferanten.KONFIG.LASTSUCCESS.toString())));
			cbDebug.setValue(Boolean.parseBoolean(props.getProperty(ImportSapR3Lieferanten.KONFIG.DEBUG.toString())));
			try {
				// A missing DATE key is read as empty text, so parse fails with a ParseException
				// like an empty stored date.
				singleDate.setDate(new DateUtil(FormatUtils.DATE_FORMAT_YYYYMMDD.parse(props.getProperty(ImportSapR3Lieferanten.KONFIG.DATE.toString(), ""))));
			} catch (ParseException e) {
				// A date that is missing or cannot be parsed falls back to new DateUtil(0L), and
				// the ParseException is logged.
				singleDate.setDate(new DateUtil(0L));
				log.error("Caught Exception", e);
			}
			// Done here because updateListeners, which normally sets this, is suppressed while
			// loading.
			singleDate.setEnabled(cbDateFix.isSelected());
		}
		else {
			// Without settings, both text fields show "---" and every other control keeps its
			// current state.
			fImportDateiPfad.setText("---");
			fImportDateiName.setText("---");
		}
		fireChange = true;
	}

	private boolean pathExists(String fileServerPath) {
		return job.pathExistsOnServer(fileServerPath);
	}

	@Override
	public Object[] createJobs() {
		// This panel is returned as the only job GUI.
		StmJobGuiInterface[] job = { this };
		return job;
	}

	@Override
	public void addChangeListener(StmListener stmListener) {
		if(!listeners.contains(stmListener)) {
			listeners.add(stmListener);
		}
	}

	@Override
	public void removeAllListeners() {
		listeners.clear();
	}

	/**
	 * Depends on launcher, which getKonfigurationsGUI sets; before that call, this throws a
	 * NullPointerException.
	 */
	private String tr(String s) {
		return launcher.getTranslator().translate(s);
	}
}
