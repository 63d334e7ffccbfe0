/*
 * Non-modal dialog for editing the date held in the configuration entry
 * orga.zeitkonto.aendern.verbotenVorDatum. The constructor loads that entry once, shows its time
 * in a date panel and opens the dialog. Ok copies the panel's date back onto the same
 * configuration object and closes the dialog, while closing any other way leaves the entry
 * untouched. A log button opens a Logbuch for the entry.
 */
package de.belnevex.emps.psm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.dialog.Logbuch;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

public class DialogZeitenSperren extends ParentModalDialog implements UIKonstanten {
	private static final double P = TableLayout.PREFERRED;
	private static final double F = TableLayout.FILL;
	private final static int GUI_SPACE = 3;

	private final Translator dict;
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private JxButton buttonOk;
	private final Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum;
	private final JxPanelSingleDate panelDateAendernVerbotenVorDatum;

	public DialogZeitenSperren(ModuleInterface moduleInterface, LauncherInterface launcher) {
		// false makes the dialog non-modal, so setVisible(true) at the end of the constructor
		// returns at once and the caller keeps running.
		super(moduleInterface.getFrame(), false);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		// The entry is read once and kept in a final field, so Ok writes to the same object that
		// supplied the date shown.
		this.konfigOrgaZeitkontoAendernVerbotenVorDatum = launcher.getDataserver().getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);

		JPanel panelCenter = new JPanel();

		this.panelDateAendernVerbotenVorDatum = new JxPanelSingleDate(dict.translate("Ändern verboten vor Datum"), launcher);
		panelDateAendernVerbotenVorDatum.setDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());

		// Columns are a gap, the 250-wide date panel, a gap, and the log button column at
		// preferred width. There is one row at preferred height.
		double[][] sizePanelCenter = { { GUI_SPACE, 250, GUI_SPACE, P }, { P } };
		TableLayout tableLayoutPanelCenter = new TableLayout(sizePanelCenter);
		tableLayoutPanelCenter.setVGap(GUI_SPACE);
		tableLayoutPanelCenter.setHGap(GUI_SPACE);
		panelCenter.setLayout(tableLayoutPanelCenter);

		panelCenter.add(panelDateAendernVerbotenVorDatum, "1,0");

		JButton buttonLog = new JButton(
				new AbstractAction("", launcher.getGraphic().getIconsForNavigation().getLogbook()) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The entry is fetched again from the data server each time the button is
						// pressed, rather than reusing the field.
						Logbuch logbuch = new Logbuch(moduleInterface, launcher, DialogZeitenSperren.this,
								launcher.getDataserver().getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null));
						logbuch.setVisible(true);
					}
				});
		buttonLog.setPreferredSize(new Dimension(23, 23));

		JPanel logPanel = new JPanel(new BorderLayout());
		// At the bottom of a BorderLayout panel the button keeps its preferred 23-pixel height
		// instead of stretching over the whole row.
		logPanel.add(buttonLog, BorderLayout.SOUTH);
		panelCenter.add(logPanel, "3,0");

		JPanel panelSouth = new JPanel();
		panelSouth.setLayout(new FlowLayout());
		panelSouth.add(getButtonOk());

		this.setLayout(new BorderLayout());
		this.add(panelCenter, BorderLayout.CENTER);
		this.add(panelSouth, BorderLayout.SOUTH);
		// Pressing Enter triggers Ok.
		this.getRootPane().setDefaultButton(getButtonOk().getButton());
		this.pack();
		this.setLocationRelativeTo(moduleInterface.getComponent());
		this.setVisible(true);
	}

	private JxButton getButtonOk() {
		if (buttonOk == null) {
			buttonOk = new JxButton(launcher, dict.translate("Ok"));
			buttonOk.addClickListener(new ClickListener() {
				public void itemClick() {
					// The panel's date is stored as it is, with no check, and then the dialog
					// closes.
					konfigOrgaZeitkontoAendernVerbotenVorDatum.setZeit(panelDateAendernVerbotenVorDatum.getDate());
					dispose();
				}
			});
		}
		return buttonOk;
	}
}
