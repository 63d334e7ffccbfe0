/*
 * Shows a non-modal dialog that recalculates the balance of every person returned by
 * getCompanyEigeneErsteRoot().getAllPersonen() for the given date, writing each person's name into
 * a text area. The constructor builds the layout first and then runs berechnungStarten directly.
 * This order matters because that method appends to jTextArea and enables jBOk, and both are
 * created only inside getJContentPane. Closing through the window frame does nothing, and the OK
 * button stays disabled until the loop over all persons has finished, so OK is the only way out.
 */
package de.belnevex.emps.psm.utils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Berechnet für eine Periode das Saldo.
 *
 *
 */

public class SaldoBerechnen extends JDialog implements UIKonstanten {


	private final LauncherInterface launcher;
	private final ModuleInterface moduleinterface;
	private JButton jBOk = null;
	private final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private JPanel jContentPane = null;
	private JPanel jPSouth = null;
	private TextArea jTextArea;
	private final DateUtil date;
	private final Translator dict;

	/**
	 * The same date is used for the "started" log line in getJContentPane and for each updateSaldo
	 * call.
	 */
	public SaldoBerechnen(ModuleInterface mod, LauncherInterface lau,
			DateUtil date) {
		super(mod.getFrame(),
				lau.getTranslator().translate("Saldenberechnung"), false);
		moduleinterface = mod;
		launcher = lau;
		this.date = date;
		this.dict = launcher.getTranslator();
		int h = 250;
		int w = 350;
		this.setSize(w, h);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setLocationRelativeTo(moduleinterface.getFrame());

		// Must run before berechnungStarten; otherwise jTextArea and jBOk would still be null
		// there.
		setContentPane(getJContentPane());

		Calendar ersterTagImMonat = new GregorianCalendar();
		ersterTagImMonat.setTime(date);
		ersterTagImMonat.add(Calendar.MONTH, 0);
		ersterTagImMonat.set(Calendar.HOUR_OF_DAY, 0);
		ersterTagImMonat.set(Calendar.MINUTE, 0);
		ersterTagImMonat.set(Calendar.DAY_OF_MONTH, 1);

		
		berechnungStarten();
	}
	
	/**
	 * Each call adds one line; it only works once getJContentPane has created jTextArea.
	 */
	public void addTextAreaText(String text){
		jTextArea.append(text + "\n");
	}

	/**
	 * Berechnet das Saldo.
	 */
	public void berechnungStarten() {
		setVisible(true);

		// Bemerkung
		String bemerkung = dict.translate("Manueller Monatsabschluss Saldo"); 
		List<Person> list = launcher.getDataserver()
				.getCompanyEigeneErsteRoot().getAllPersonen();
		for (Person person : list) {
			addTextAreaText(person.getName());
			// Each person gets the same date and the same translated remark.
			person.updateSaldo(date, bemerkung, null);
		}

		// Reached only after every person has been processed, so the user cannot close the dialog
		// mid-run.
		jBOk.setEnabled(true);
	}

	private JButton getJBOK() {

		if (jBOk == null) {
			jBOk = new JButton();
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.setText(dict.translate("Ok"));
			jBOk.setEnabled(false);
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});
		}
		return jBOk;
	}

	private JPanel getJContentPane() {

		if (jContentPane == null) {

			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());

			// getJPSouth creates jBOk as a side effect through getJBOK.
			jContentPane.add(getJPSouth(), java.awt.BorderLayout.SOUTH);

			jTextArea = new TextArea();
			jContentPane.add(jTextArea, java.awt.BorderLayout.CENTER);
			// The first log line is written while the pane is built. The translated pattern's %1$s
			// is replaced by the date in DateFormat.MEDIUM style for the default locale.
			addTextAreaText(String.format(dict.translate("Saldenberechnung (%1$s) gestartet..."), df.format(date)));
		}
		return jContentPane;
	}

	private JPanel getJPSouth() {

		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 33));
			jPSouth.add(getJBOK(), null);
		}
		return jPSouth;
	}

}
