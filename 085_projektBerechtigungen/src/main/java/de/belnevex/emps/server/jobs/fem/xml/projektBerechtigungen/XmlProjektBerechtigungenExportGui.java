/*
 * Builds the configuration panel for the project-permission XML job and turns its inputs into the
 * job's settings string. getKonfigurationsGUI must run first, because it creates the translator
 * and the four input controls that the other methods read and write. Every edit calls
 * geheListenerDurch, which sends the string from getEinstellungenString to each registered
 * StmListener, and setEinstellungenAsString loads a stored string back into the controls. The
 * string holds the export path, business areas, order types and ignore flag, each followed by ';',
 * in the same order that XmlProjektBerechtigungenExportStart.start reads them.
 */
package de.belnevex.emps.server.jobs.fem.xml.projektBerechtigungen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlProjektBerechtigungenExportGui implements StmJobGuiInterface{
	private static final Logger log = LoggerFactory.getLogger(XmlProjektBerechtigungenExportGui.class);
	private LauncherInterface launcherInterface;
	private Translator translator;

	private JxTextField tfExportPath;
	private JxTextField tfGeschaeftsbereich;
	/**
	 * Created by the first addChangeListener call and null until then.
	 */
	private LinkedList<StmListener> listeners;
	private JxTextField tfAuftragsArt;
	private JMABCheckBox cbIgnoreRechteAutomatischExportieren;

	public void addChangeListener(final StmListener stmListener) {
		if (listeners  == null) {
			listeners  = new LinkedList<>();
		}
		listeners.add(stmListener);
	}

	private String translate(final String string) {
		return translator.translate(string);
	}


	@Override
	public Component getKonfigurationsGUI(final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final StmJob aStmJob) {
		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();
		final StmJob stmJob = aStmJob;
		// One column fills the width; the four controls sit in rows 0, 2, 4 and 6, with gaps of 3
		// in rows 1, 3 and 5.
		double[][] sizes = {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED }
		};
		final JMABPanel thePanel = new JMABPanel(launcherInterface);
		thePanel.setBorder(BorderFactory.createTitledBorder(translate("XML-Export Projektberechtigungen")));

		// 255 is the length limit; ';' is handed to each field because it is the character that
		// separates the settings.
		tfExportPath = new JxTextField(launcherInterface, translate("Exportverzeichnis"), translator, 255, new Character[]{';'});
		tfExportPath.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(final String str) {
				// An unknown path only raises a warning and refocuses the field, so listeners are
				// not told at this point; the next change in another control still sends the
				// current text, including this path.
				if(!stmJob.isPathExistant(str)){
					JOptionPane.showMessageDialog(null, translate("Pfad existiert nicht"), translate("Warnung"),JOptionPane.WARNING_MESSAGE);
					tfExportPath.setFocusOnTextField();
				} else {
					geheListenerDurch();
				}
			}

		});

		tfGeschaeftsbereich = new JxTextField(launcherInterface, translate("Geschäftsbereich (Durch Komma getrennt. Wenn leer, dann alle)"),
				translator, JxTextField.MAX_CHARACTER_ENDLESS, new Character[] {';'});
		tfGeschaeftsbereich.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(final String str) {
				geheListenerDurch();
			}
		});

		tfAuftragsArt = new JxTextField(launcherInterface, translate("Auftragsart (Durch Komma getrennt. Wenn leer, dann alle)"),
				translator, JxTextField.MAX_CHARACTER_ENDLESS, new Character[] {';'});
		tfAuftragsArt.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(final String str) {
				geheListenerDurch();
			}
		});

		// Maps to ignoreRechteAutomatischExportieren: when ticked, projects are exported whatever
		// their auto-export flag says.
		cbIgnoreRechteAutomatischExportieren = new JMABCheckBox(launcherInterface, translate("Alle Projekte exportieren"), false);
		cbIgnoreRechteAutomatischExportieren.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				geheListenerDurch();
			}
		});


		thePanel.setLayout(new TableLayout(sizes));
		thePanel.add(tfExportPath, "0,0");
		thePanel.add(tfGeschaeftsbereich, "0,2");
		thePanel.add(tfAuftragsArt, "0,4");
		thePanel.add(cbIgnoreRechteAutomatischExportieren, "0,6");


		return thePanel;
	}


	@Override
	public String getKonfigurationsJobName() {
		// The job is identified by the start class's canonical name, which links this panel to
		// XmlProjektBerechtigungenExportStart.
		return XmlProjektBerechtigungenExportStart.class.getCanonicalName();
	}


	@Override
	public void removeAllListeners() {
		if (listeners  != null) {
			listeners.clear();
		}
	}


	@Override
	public void setEinstellungenAsString(final String einstellungen) {
		try {
			if (einstellungen!= null) {
				// split drops trailing empty entries, so "p;;;false;" gives four entries but
				// "p;;;" gives only ["p"]; each missing position clears its control, and the
				// checkbox is ticked only when the fourth entry is "true" in any letter case.
				final String[] array = einstellungen.split(";");
				if (array != null) {
					if (array.length >= 1 && array[0] != null) {
						tfExportPath.setText(array[0]);
					} else {
						tfExportPath.setText("");
					}
					if (array.length >= 2 && array[1]!= null) {
						tfGeschaeftsbereich.setText(array[1]);
					} else {
						tfGeschaeftsbereich.setText("");
					}
					if (array.length >= 3 && array[2]!= null) {
						tfAuftragsArt.setText(array[2]);
					} else {
						tfAuftragsArt.setText("");
					}
					if (array.length >= 4 && array[3]!= null && array[3].equalsIgnoreCase("true")) {
						cbIgnoreRechteAutomatischExportieren.setSelected(true);
					} else {
						cbIgnoreRechteAutomatischExportieren.setSelected(false);
					}
				}
			}
		} catch (final Exception e) {
			log.error("Caught Exception", e);
		}

	}


	@Override
	public Object[] createJobs() {
		// The panel itself is returned as the only job.
		final StmJobGuiInterface [] jobs = { this };
		return jobs;
	}

	private void geheListenerDurch() {
		for (final StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenString());
		}
	}

	private String getEinstellungenString() {
		String zeile = null;
		if (tfExportPath.getText()!= null) {
			zeile = tfExportPath.getText() + ";";
		}else {
			zeile = ";";
		}

		if (tfGeschaeftsbereich.getText()!= null) {
			zeile = zeile + tfGeschaeftsbereich.getText() + ";";
		}else {
			zeile = zeile + ";";
		}
		if (tfAuftragsArt.getText()!= null) {
			zeile = zeile + tfAuftragsArt.getText() + ";";
		}else {
			zeile = zeile + ";";
		}
		// The flag is written as "true" or "false", which both readers compare case-insensitively
		// with "true"; a null field text still adds its own ';', so the positions never shift.
		zeile = zeile + String.valueOf(cbIgnoreRechteAutomatischExportieren.isSelected()) + ";";
		return zeile;
	}


}
