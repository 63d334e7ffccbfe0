/*
 * Edits the global percentage thresholds for supplier classes A and B and shows the resulting
 * bound for class C. The two class objects are loaded once from the data server by Java constants
 * 1 and 2. Typing in the A or B field parses the number, stores it on the class object as a
 * factor, and calls fill, which rewrites all three fields from the stored values on the Swing
 * event thread and recomputes the limits that keep A's threshold at or above B's.
 */
package de.belnevex.emps.klm.bewertung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.LieferantenKlasse;

import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JPanel für Lieferantenklassen.
 */
public class LieferantenklassenPanel extends JMABPanel {
	private static final Logger log = LoggerFactory.getLogger(LieferantenklassenPanel.class);
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Translator translator;

	private JLabel lC;
	private JLabel lB;
	private JLabel lA;

	private JxTextField fMaxA;
	private JxTextField fMaxB;
	private JxTextField fMaxC;

	/**
	 * Loaded once in the constructor; edits are written directly onto these objects.
	 */
	private final LieferantenKlasse klasseA;
	private final LieferantenKlasse klasseB;

	private JLabel lpa;
	private JLabel lpb;
	private JLabel lpc;


	public LieferantenklassenPanel(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher);

		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		klasseA = launcher.getDataserver()
				.getObjectsByJavaConstant(LieferantenKlasse.class, 1);
		klasseB = launcher.getDataserver()
				.getObjectsByJavaConstant(LieferantenKlasse.class, 2);

		// Components must exist before the layout adds them and before fill writes into them.
		initComponents();
		initLayout();

		fill();
	}

	private void initComponents() {
		lA = new JLabel(tr("Lieferantenklasse A  >= "));
		lB = new JLabel(tr("Lieferantenklasse B  >= "));
		lC = new JLabel(tr("Lieferantenklasse C   < "));

		lpa = new JLabel("%");
		lpb = new JLabel("%");
		lpc = new JLabel("%");

		fMaxA = new JxTextField(launcher, null, translator, 5, 6);
        fMaxA.setToolTipText(tr("<html>Der hier eingegebene Wert in Prozent muss für<br>das Erreichen der nebenstehenden Lieferantenklasse<br>minimal erreicht werden.<br>Der Wert gilt global für alle Lieferantentypen<br>und alle Bewertungsschemata.</html>"));
		fMaxA.setMaxValue(100.0);
		fMaxA.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				if (klasseA != null) {
					try {
						// A text that does not parse is logged and nothing is stored, so the class
						// keeps its previous threshold.
						double tempDouble = FormatUtils.DECIMAL_MIT_NKS.parse(str).doubleValue();
						klasseA.setMinProzent(DoubleUtils.getFaktorFromProzent(tempDouble));

						// Redisplays the stored value and updates the bounds of the other field.
						fill();
					} catch (ParseException e) {
						log.error("Caught Exception", e);
					}
				}
			}
		});

		fMaxB = new JxTextField(launcher, null, translator, 5, 6);
        fMaxB.setToolTipText(tr("<html>Der hier eingegebene Wert in Prozent muss für<br>das Erreichen der nebenstehenden Lieferantenklasse<br>minimal erreicht werden.<br>Der Wert gilt global für alle Lieferantentypen<br>und alle Bewertungsschemata.</html>"));
		fMaxB.setMaxValue(100.0);
		fMaxB.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				if (klasseB != null) {
					try {
						double tempDouble = FormatUtils.DECIMAL_MIT_NKS.parse(str).doubleValue();
						klasseB.setMinProzent(DoubleUtils.getFaktorFromProzent(tempDouble));

						fill();
					} catch (ParseException e) {
						log.error("Caught Exception", e);
					}
				}
			}
		});

		// Read-only; fill mirrors class B's threshold here, since class C is everything below B.
		fMaxC = new JxTextField(launcher, null, translator, 5, 6);
		fMaxC.setEditable(false);
	}


	/**
	 * Runs later on the event thread. Example: if B's stored threshold shows as 50 and A's as 80,
	 * the A and B fields get 80 and 50, C shows 50, A's minimum becomes 50 and B's maximum becomes
	 * 80.
	 */
	void fill() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				fMaxA.setText(FormatUtils.DECIMAL_MIT_NKS.format(DoubleUtils.getProzentFromFaktor(klasseA
						.getMinProzent())));

				Double minB = klasseB.getMinProzent();
				fMaxB.setText(FormatUtils.DECIMAL_MIT_NKS.format(DoubleUtils.getProzentFromFaktor(minB)));
				fMaxC.setText(FormatUtils.DECIMAL_MIT_NKS.format(DoubleUtils.getProzentFromFaktor(minB)));

				// Clamped to 0..100 so A cannot drop below B and B cannot exceed A.
				fMaxA.setMinValue(Math.max(0.0, DoubleUtils.getProzentFromFaktor(minB)));
				fMaxB.setMaxValue(Math.min(100.0,
						DoubleUtils.getProzentFromFaktor(klasseA.getMinProzent())));
			}
		});
	}

	private void initLayout() {
		// Columns: edge, labels, 50-pixel text fields, percent signs, edge; rows: edge, then one
		// row each for classes A, B and C.
		setLayout(new JxTableLayout(new double[][] { /* DW */{ 0, JxTableLayout.PREFERRED, 50, JxTableLayout.PREFERRED, 0 }, /* DH */{ 0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0 } }));

		add(lA, "1,1");
		add(lB, "1,2");
		add(lC, "1,3");

		add(fMaxA, "2,1");
		add(fMaxB, "2,2");
		add(fMaxC, "2,3");

		add(lpa, "3,1");
		add(lpb, "3,2");
		add(lpc, "3,3");
	}

	private String tr(String str) {
		return translator.translate(str);
	}
}
