/*
 * Lets the user choose how a Rechenkonto's plan value is obtained, with three radio buttons mapped
 * to the element's PlanBerechnung values 0, 1 and 2. setKontoElement moves the listener to the new
 * element, shows the panel only for a Rechenkonto and calls setValue, which selects the matching
 * button and records the value in oldVal. Each button's click handler writes its value back to the
 * element. Leaving value 2 for 0 or 1 first asks for confirmation and, on OK, has the data server
 * remove the account's Xprojekt Konten. Any attribute change on a watched element rereads
 * everything through setKontoElement.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

public class KontoBerechnungPlanwertPanel extends JMABPanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Translator translator;

	private KontoElement kto;

	private JxRadioButton bKeineBerechnung;
	private JxRadioButton bBerechnungAusAnderenKonten;
	private JxRadioButton bEigenePlanvorgabe;
	/**
	 * False while setValue selects a button, so click handlers run during that selection write
	 * nothing back.
	 */
	private boolean fireAllowed;
	/**
	 * The value last read from the element, updated only in setValue; after a click it keeps the
	 * old value until the element reports a change and setKontoElement runs again.
	 */
	private Integer oldVal;

	public KontoBerechnungPlanwertPanel(final LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		translator = launcher.getTranslator();
		initComponents();
	}


	@Override
	public Dimension getPreferredSize() {
		if (isVisible()) {
			return super.getPreferredSize();
		}
		// A hidden panel asks for zero height so the surrounding layout leaves no gap for it.
		return new Dimension(super.getPreferredSize().width, 0);
	}

	public void setKontoElement(final KontoElement kto) {
		if (this.kto != null) {
			this.kto.removeEMPSObjectListener(this);
		}
		this.kto = kto;
		// A null element only drops the old listener registration; visibility and button selection
		// stay as they were.
		if (kto != null) {
			kto.addEMPSObjectListener(this);
			if (kto.getIsRechenKonto()) {
				setVisible(true);
			}
			else {
				setVisible(false);
			}
			setValue();
		}
	}


	// 0 = keine Berechnung, 1 = aus zugewiesenen Konten, sonst eigene Planvorgabe
	private void setValue() {
		fireAllowed = false;
		oldVal = kto.getPlanBerechnung();
		if (oldVal == 0) {
			bKeineBerechnung.setSelected(true);
		}
		else if (oldVal == 1) {
			bBerechnungAusAnderenKonten.setSelected(true);
		}
		else {
			bEigenePlanvorgabe.setSelected(true);
		}
		fireAllowed = true;
	}

	private void initComponents() {

		bKeineBerechnung = new JxRadioButton(launcher, tr("Keine Berechnung"), translator, false, true);
		bKeineBerechnung.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				if (fireAllowed && bKeineBerechnung.isSelected()) {
					// Example: the value is 2 and the user clicks this button; OK removes the
					// Xprojekt Konten and stores 0, while Cancel runs setValue, which reselects
					// Eigene Planvorgabe with fireAllowed false so 2 is not written again.
					if (oldVal == 2) {
						if (askMessage()) {
							launcher.getDataserver().removeAllXprojektKonten(kto);
							kto.setPlanBerechnung(new Integer(0));
						}
						else {
							setValue();
						}
					}
					else {
						kto.setPlanBerechnung(new Integer(0));
					}
				}
			}
		});
		bBerechnungAusAnderenKonten = new JxRadioButton(launcher, tr("Berechnung aus zugewiesenen Konten"), translator, false, true);
		bBerechnungAusAnderenKonten.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				if (fireAllowed && bBerechnungAusAnderenKonten.isSelected()) {
					if (oldVal == 2) {
						if (askMessage()) {
							launcher.getDataserver().removeAllXprojektKonten(kto);
							kto.setPlanBerechnung(new Integer(1));
						}
						else {
							setValue();
						}
					}
					else {
						kto.setPlanBerechnung(new Integer(1));
					}
				}
			}
		});
		bEigenePlanvorgabe = new JxRadioButton(launcher, tr("Eigene Planvorgabe"), translator, false, true);
		bEigenePlanvorgabe.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				if (fireAllowed && bEigenePlanvorgabe.isSelected()) {
					// Switching to 2 deletes nothing, so no confirmation is asked.
					kto.setPlanBerechnung(new Integer(2));
				}
			}
		});

		final ButtonGroup bg = new ButtonGroup();
		bg.add(bKeineBerechnung.getRadioButton());
		bg.add(bBerechnungAusAnderenKonten.getRadioButton());
		bg.add(bEigenePlanvorgabe.getRadioButton());

		setBorder(new TitledBorder(translator.translate("Vorgabe Planwert")));

		setLayout(new TableLayout(new double[][] { { 5, TableLayout.FILL, 5 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }));
		add(bKeineBerechnung, "1,0");
		add(bBerechnungAusAnderenKonten, "1,1");
		add(bEigenePlanvorgabe, "1,2");
	}


	protected boolean askMessage() {
		final String message = tr("<html>Eigene vergebene Pläne werden für dieses<br>Konto systemweit gelöscht.<br>Fortfahren?</html>");
		// Only OK confirms; Cancel or closing the dialog counts as refusal.
		return JOptionPane.showConfirmDialog(this, message, tr("Sicherheitsabfrage"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION;
	}

	public String tr(final String str) {
		return translator.translate(str);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// Neither the object nor the attribute is checked; every notification rereads the element
		// and re-registers the listener.
		setKontoElement(kto);
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {}


	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {}
}
