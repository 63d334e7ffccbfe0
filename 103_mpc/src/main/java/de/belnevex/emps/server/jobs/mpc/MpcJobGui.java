/*
 * Swing panel that configures the MpcJobStart job. It has five checkboxes and a PE id field, whose
 * settings are stored as Properties text under the KONFIG names. getKonfigurationsGUI must run
 * first because it creates the controls that the settings methods read and write. Each control
 * change sends the rebuilt settings string to every registered StmListener, except while
 * setEinstellungenAsString is loading values.
 */
package de.belnevex.emps.server.jobs.mpc;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Properties;

import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MpcJobGui extends JPanel implements StmJobGuiInterface {
	private static final Logger log = LoggerFactory.getLogger(MpcJobGui.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Property keys; each constant's name, such as IST, serves as the key both when storing and
	 * when loading.
	 */
	enum KONFIG {
		ARCHIV, AKTIV, IST, PLAN, ADMINISTRATIONDATA, PEID
	}

	/**
	 * Cleared while settings are loaded, so that setting the controls does not notify listeners.
	 */
	private boolean fireChange = true;
	/**
	 * Holds the last parsed settings; getEinstellungenAsString builds its own local instance
	 * instead.
	 */
	private Properties props;
	/**
	 * Created lazily by the first addChangeListener call.
	 */
	private Collection<StmListener> listeners;
	private JxCheckBoxPanel archiv;
	private JxCheckBoxPanel aktiv;
	private LauncherInterface launcher;
	private JxCheckBoxPanel ist;
	private JxCheckBoxPanel plan;
	private JxCheckBoxPanel admin;
	private JxTextField pe;

	@Override
	public String getKonfigurationsJobName() {
		return MpcJobStart.class.getCanonicalName();
	}

	@Override
	public Component getKonfigurationsGUI(ModuleInterface moduleInterface,
			LauncherInterface launcher, StmJob job) {
		// All controls are built here, so the settings methods depend on this call having
		// happened.
		this.launcher = launcher;

		archiv = new JxCheckBoxPanel(launcher, launcher.getTranslator()
				.translate("Archivierte Projektdaten generieren"),
				launcher.getTranslator(), false, true);
		archiv.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				updateListeners();
			}
		});
		aktiv = new JxCheckBoxPanel(launcher, launcher.getTranslator()
				.translate("Aktive Projektdaten generieren"),
				launcher.getTranslator(), false, true);
		aktiv.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				updateListeners();
			}
		});

		ist = new JxCheckBoxPanel(launcher, launcher.getTranslator()
				.translate("Ist-Daten/Erl\u00f6s-Daten"),
				launcher.getTranslator(), false, true);
		ist.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				updateListeners();
			}
		});
		plan = new JxCheckBoxPanel(launcher, launcher.getTranslator()
				.translate("Plan-Daten"),
				launcher.getTranslator(), false, true);
		plan.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				updateListeners();
			}
		});

		admin = new JxCheckBoxPanel(launcher, launcher.getTranslator()
				.translate("Administrative Daten"),
				launcher.getTranslator(), false, true);
		admin.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				updateListeners();
			}
		});
		
		pe = new JxTextField(launcher, launcher.getTranslator().translate(
				"PE-Id (for testing purposes only)"), launcher.getTranslator(), 40, 3);
		pe.addTextChangedListener(new TextChangedListener() {
			
			@Override
			public void textChanged(String text) {
				updateListeners();
			}
		});

		// One column 450 pixels wide with ten rows of preferred height. Row 2 stays empty between
		// the scope boxes and the data-type boxes, and rows 7 to 9 hold nothing.
		double[][] cl = {
				{ 450 },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED } };
		TableLayout tlMain = new TableLayout(cl);

		tlMain.setHGap(5);
		tlMain.setVGap(5);
		this.setLayout(tlMain);
		this.add(aktiv, "0,0");
		this.add(archiv, "0,1");
		this.add(ist, "0,3");
		this.add(plan, "0,4");
		this.add(admin, "0,5");
		this.add(pe, "0,6");

		// A job without parameters receives the current control values, so a new job stores a
		// complete settings string at once.
		if (job.getParameter() == null) {
			job.setParameter(getEinstellungenAsString());
		}
		return this;
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		// Suppresses the notifications that each setValue and setText below would otherwise
		// trigger.
		fireChange = false;
		if (einstellungen != null) {
			props = new Properties();
			try {
				props.load(new StringReader(einstellungen));
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
			// A flag is set only when its property is exactly "true"; "TRUE" or "yes" clear it.
			archiv.setValue(props.getProperty(KONFIG.ARCHIV.toString()).equals(
					"true"));
			aktiv.setValue(props.getProperty(KONFIG.AKTIV.toString()).equals(
					"true"));
			ist.setValue(props.getProperty(KONFIG.IST.toString()).equals("true"));
			plan.setValue(props.getProperty(KONFIG.PLAN.toString()).equals("true"));
			admin.setValue(props.getProperty(
					KONFIG.ADMINISTRATIONDATA.toString()).equals(
					"true"));
			pe.setText(props.getProperty(KONFIG.PEID.toString()));
		}
		fireChange = true;
	}

	@Override
	public Object[] createJobs() {
		// The panel itself is the single job entry returned.
		StmJobGuiInterface[] jobs = { this };
		return jobs;
	}

	@Override
	public void addChangeListener(StmListener stmListener) {
		if (listeners == null) {
			listeners = new LinkedList<StmListener>();
		}
		listeners.add(stmListener);
	}

	@Override
	public void removeAllListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	private String tr(String key) {
		return launcher.getTranslator().translate(key);
	}

	private void updateListeners() {
		if (fireChange) {
			// Each listener gets a freshly built settings string that reflects all the controls.
			for (StmListener listener : listeners) {
				listener.fireEinstellungChanged(getEinstellungenAsString());
			}
		}
	}

	private String getEinstellungenAsString() {
		Properties props = new Properties();
		// Boolean values become "true" or "false", which matches what setEinstellungenAsString
		// checks for.
		props.setProperty(KONFIG.ARCHIV.toString(), archiv.getValue()
				.toString());
		props.setProperty(KONFIG.AKTIV.toString(), aktiv.getValue()
				.toString());
		props.setProperty(KONFIG.IST.toString(), ist.getValue().toString());
		props.setProperty(KONFIG.PLAN.toString(), plan.getValue().toString());
		props.setProperty(KONFIG.ADMINISTRATIONDATA.toString(), admin
				.getValue().toString());
		// An empty PE field is stored as an empty string, so the key is always present.
		props.setProperty(KONFIG.PEID.toString(), pe.getText() != null ? pe.getText() : "");

		StringWriter stringWriter = new StringWriter();
		try {
			// store writes a comment line and a timestamp line before the keys; load skips both,
			// so a round trip restores the same values.
			props.store(stringWriter, "");
			stringWriter.flush();
			return stringWriter.toString();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		// Reached only when writing fails, and callers then receive null.
		return null;
	}
}
