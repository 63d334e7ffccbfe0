/*
 * A dialog for changing an overhead surcharge as a whole percentage from -10 to 30. A slider and a
 * text field are kept in step with each other, and the value is written back as a factor, percent
 * / 100 + 1. The target is either the delivery/service-type object or the project element,
 * depending on which constructor was used. The factor is stored as soon as the slider settles, not
 * when OK is pressed.
 */
package de.belnevex.emps.projectbase.kosten.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.projectbase.kosten.table.KostenTableModelZukunft;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChangeHerstellkostenMaxDialog extends ProjektDialog implements FormatUtils {

	private static final Logger log = LoggerFactory.getLogger(ChangeHerstellkostenMaxDialog.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Slider range in percent. The starting value is clamped into this range, so a stored factor
	 * of 1.5 (50%) is shown as 30.
	 */
	static final int minGk = -10;
	static final int maxGk = 30;
	// initialer Wert
	private final double hkMax;

	private JSlider sGk;
	private JxTextField fGk;
	private XProjektLieferLeistungsart xprollt;
	private String error;
	/**
	 * Each constructor sets only one of xprollt and elem. The slider listener writes to xprollt
	 * when it is not null, and to elem otherwise.
	 */
	private ProjektElement elem;

	private JPanel mainPanel;

	public ChangeHerstellkostenMaxDialog(LauncherInterface launcher, ModuleInterface modInterface, XProjektLieferLeistungsart xprollt, KostenTableModelZukunft kostenTableModel) {
		super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Ändere Maximale Herstellkosten"), new Dimension(500, 800), true, true);
		this.xprollt = xprollt;
		// ein Gemeinkostenfaktor von 1,2 entspricht 20% Aufschlag
		this.hkMax = xprollt.getGemeinkostenFaktor();
		// getMainPanel adds sGk and fGk without creating them, so they must be built before
		// initLayout.
		initComponents();
		initLayout();
		addOKButtonListener(new OKButtonListener());

	}

	public ChangeHerstellkostenMaxDialog(LauncherInterface launcher, ModuleInterface modInterface, ProjektElement elem, KostenTableModelZukunft kostenTableModel) {
		super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Ändere Maximale Herstellkosten"), new Dimension(500, 800), true, true);
		this.elem = elem;
		// ein Gemeinkostenfaktor von 1,2 entspricht 20% Aufschlag, deshalb
		// 1.0; kein Aufschlag
		this.hkMax = elem.getHerstellkostenMax() != null ? elem.getHerstellkostenMax() : 1.0;
		initComponents();
		initLayout();
		addOKButtonListener(new OKButtonListener());

	}

	@Override
	protected JPanel getMainPanel() {
		if (this.mainPanel == null) {
			final double p = TableLayout.PREFERRED;
			final double f = TableLayout.FILL;
			this.mainPanel = new JPanel();
			// Three columns with 5-pixel margins. Only rows 1 and 3 hold components; the other
			// preferred-size rows stay empty.
			this.mainPanel.setLayout(new TableLayout(new double[][] { { 5, f, 5 }, { 5, p, 5, p, 5, p, 5, p, 5, p, 5 } }));
			this.mainPanel.setBorder(BorderFactory.createTitledBorder(null, tr("")));
			this.mainPanel.setPreferredSize(new Dimension(300, 400));
			this.mainPanel.add(sGk, "1,1");
			this.mainPanel.add(fGk, "1,3");
		}
		return mainPanel;
	}

	private void initComponents() {
		// Auf-/Abschlag in Prozent aus dem Faktor
		int gkProzent = Math.max(minGk, Math.min(maxGk, (int) Math.round((hkMax - 1.0) * 100.0)));
		sGk = new JSlider(JSlider.HORIZONTAL, minGk, maxGk, gkProzent);
		sGk.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider) e.getSource();
				// The text field follows every slider movement, including intermediate values
				// while dragging.
				fGk.setText("" + sGk.getValue());
				
				// The model is updated only once dragging ends, so one gesture gives one write.
				// The value is parsed back from the text just set; for example 20 becomes 20 / 100
				// + 1 = 1.2.
				if (!source.getValueIsAdjusting()) {
					try {
						Double d = FormatUtils.DECIMAL_OHNE_NKS.parse(fGk.getText()).doubleValue();
						d = (d / 100) + 1.0;
						
						if(xprollt != null) {
							xprollt.setGemeinkostenFaktor(d);
						}
						else
							elem.setHerstellkostenMax(d);

					} catch (ParseException e1) {
						log.error("Caught Exception", e1);
					}
				}
			}
		});
		sGk.setMajorTickSpacing(10);
		sGk.setMinorTickSpacing(1);
		// Snapping with a minor spacing of 1 keeps the slider on whole percent values.
		sGk.setSnapToTicks(true);
		sGk.setPaintTicks(true);
		sGk.setPaintLabels(true);
		
		fGk = new JxTextField(launcher, "Auf- /Abschläge", translator, 6, 8);
		fGk.setText("" + gkProzent);
		fGk.addTextChangedListener(new TextChangedListener() {
			public void textChanged(String text) {

				if (checkFieldContents(new Component[] { fGk }).equals("")) {
					try {
						// A valid entry is rounded and passed to the slider. The slider's default
						// range model clamps it into -10..30, and the slider's change listener
						// then writes the factor.
						sGk.setValue((int) Math.round(FormatUtils.DECIMAL_OHNE_NKS.parse(fGk.getText()).doubleValue()));
					}
					catch (java.text.ParseException e) {
					}
				}
				else
					showErrorMessage();
			}
		});
	}

	/**
	 * Resets and rebuilds the shared error text, checking only fGk among the given components.
	 * Returns an empty string when everything parses; showErrorMessage later reads the same field.
	 */
	private String checkFieldContents(Component[] comps) {
		error = "";
		for (Component component : comps) {
			if (component == fGk) {
				try {
					DECIMAL_OHNE_NKS.parse(fGk.getText());
				}
				catch (java.text.ParseException e) {
					error += tr("Fehler bei der Eingabe des Gemeinkostenfaktors.\n");
				}
			}
		}
		return error;
	}

	/**
	 * Shows the error left by the last checkFieldContents call and then clears it.
	 */
	public void showErrorMessage() {
		if (error != "") {
			JOptionPane.showMessageDialog(this, error, tr("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
			error = "";
		}
	}

	/**
	 * OK only closes the dialog, because the slider listener has already written the value.
	 */
	class OKButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	}
}
