/*
 * Modal dialog that asks for a new personnel number and checks it before closing. Because it is
 * modal and the constructor ends with setVisible(true), the constructor returns only after the
 * dialog is disposed. The caller then reads the result with getPersonalnummer. The generate button
 * fills the field with the next number, and that value is still checked only when Ok is pressed.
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
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

public class DialogPersonalnummerEingeben extends ParentModalDialog implements
		UIKonstanten {
	private static final double P = TableLayout.PREFERRED;
	private static final double F = TableLayout.FILL;

	private final static int GUI_SPACE = 3;

	private JxTextField textPersonalnummer;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private JxButton buttonOk;
	private boolean valid = false;
	private JxButton jBPNgen;
	private long newPersonalnummer;

	public DialogPersonalnummerEingeben(ModuleInterface moduleInterface,
			LauncherInterface launcher) {
		super(moduleInterface.getFrame(), true);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		JPanel panelCenter = new JPanel();
		// Columns are a 3-pixel gap, the 200-wide text field, a gap, the 23-wide generate button
		// and a closing gap. The single row takes its preferred height.
		double[][] sizePanelCenter = { { GUI_SPACE, 200, GUI_SPACE, 23, GUI_SPACE }, { P } };
		TableLayout tableLayoutPanelCenter = new TableLayout(sizePanelCenter);
		tableLayoutPanelCenter.setVGap(GUI_SPACE);
		tableLayoutPanelCenter.setHGap(GUI_SPACE);
		panelCenter.setLayout(tableLayoutPanelCenter);

		panelCenter.add(getTextPersonalnummer(), "1,0");
		panelCenter.add(getButtonGenerierePersonalnummer(), "3,0");

		JPanel panelSouth = new JPanel();
		panelSouth.setLayout(new FlowLayout());
		panelSouth.add(getButtonOk());

		this.setTitle("Personallnummer");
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
					String personalnummerText = textPersonalnummer.getText();
					// Three checks run in order: the text must not be blank after trimming, must
					// parse as a long, and must not already be stored. Each failure shows an error
					// and leaves the dialog open. The parse uses the untrimmed text, so " 42" with
					// a leading space fails as not a number.
					if (personalnummerText != null && personalnummerText.trim().length() != 0) {
						try {
							Long.parseLong(personalnummerText);
						} catch (Exception e) {
							UiUtils.showMessage(moduleInterface.getFrame(),
									dict.translate("Die Personalnummer ist keine gültige Personalnummer!"), dict,
									graphic, UiUtils.TYPE_FEHLER);
							return;
						}
						ArrayList<String> personalnrliste = new ArrayList<>(
								launcher.getDataserver().getAllPersonelNumbers());
						// This is an exact string comparison, so "042" is not found when "42" is
						// stored.
						boolean existPersonalNumber = personalnrliste.contains(personalnummerText);
						if (existPersonalNumber) {
							UiUtils.showMessage(moduleInterface.getFrame(),
									dict.translate("Die Personalnummer ist im System schon vorhanden!"), dict, graphic,
									UiUtils.TYPE_FEHLER);
							return;
						}
						valid = true;
						dispose();
					} else {
						UiUtils.showMessage(moduleInterface.getFrame(),
								dict.translate("Eine eingestellte Person muss eine Personalnummer haben."), dict,
								graphic, UiUtils.TYPE_FEHLER);
					}
				}
			});
		}
		return buttonOk;
	}

	private JxTextField getTextPersonalnummer() {
		if (textPersonalnummer == null) {
			textPersonalnummer = new JxTextField(launcher, dict.translate("Personalnummer"), dict, 20, 3);
			textPersonalnummer.setToolTipText(dict.translate("Kommentar"));
		}
		return textPersonalnummer;
	}

	/**
	 * A new button is built on each call, and the constructor calls this once.
	 */
	private JxButton getButtonGenerierePersonalnummer() {
		jBPNgen = new JxButton(launcher, graphic.getIconsForAnything().getGenPNumber(), true);
		jBPNgen.setToolTipText(dict.translate("Personalnummer generieren"));
		jBPNgen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getJBPNgen();
			}
		});
		return jBPNgen;
	}

	/**
	 * Keeps only stored numbers that parse as a long above zero, so text, zero and negatives do
	 * not count. For stored "7", "12", "abc" and "-3" the list is 7 and 12, sorting puts 12 last,
	 * and 13 goes into the field. With one usable number n the result is n + 1, and with none it
	 * is 1.
	 */
	private void getJBPNgen() {

		DataServer dataserver = launcher.getDataserver();

		List<String> personalnrliste = new ArrayList<String>();
		for (String nummer : dataserver.getAllPersonelNumbers()) {
			try {
				long l = Long.parseLong(nummer);
				if (l > 0) {
					personalnrliste.add(nummer);
				}
			} catch (Exception e) {
				// nicht numerische Personalnummern werden ignoriert
			}
		}

		if (personalnrliste.size() > 1) {
			List<String> tmp = new LinkedList<>();
			for (String string : personalnrliste) {
				if (string != null)
					tmp.add(string);
			}
			personalnrliste = tmp;
			Long[] nummern = new Long[personalnrliste.size()];
			for (int i = 0; i < personalnrliste.size(); i++) {
				if (personalnrliste.get(i) != null) {
					nummern[i] = Long.parseLong(personalnrliste.get(i));
				}
			}
			// Sorting the Long values compares them as numbers, so 100 ranks above 99, unlike a
			// string sort.
			Arrays.sort(nummern);
			newPersonalnummer = (nummern[nummern.length - 1]) + 1;
		} else if (personalnrliste.size() == 1) {
			newPersonalnummer = 1 + Long.parseLong(personalnrliste.get(0));
		} else {
			newPersonalnummer = 1;
		}
		getTextPersonalnummer().setText(newPersonalnummer + "");
	}
	
	
	/**
	 * Returns the field text only after Ok passed all checks, because valid is set nowhere else.
	 * Closing the dialog any other way gives null.
	 */
	public String getPersonalnummer() {
		if (valid) {
			return getTextPersonalnummer().getText();
		}
		return null;
	}
}
