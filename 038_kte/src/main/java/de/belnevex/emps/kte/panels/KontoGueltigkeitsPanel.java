/*
 * Edits the validity period of a KontoElement that is virtual or a Rechenkonto. A checkbox turns
 * the period on, two month/year combo pairs set the start and the end, and a second checkbox
 * leaves the end open. setKontoElement copies the account's values into the controls and registers
 * this panel as a listener. Each control's listener writes straight back to the account, and
 * attributeChanged re-runs setKontoElement so the controls follow the stored state. A choice that
 * would put the end before the start is refused with a dialog, and setKontoElement then restores
 * the stored values.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.MonateJahreHelper;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Objects;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

public class KontoGueltigkeitsPanel extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 5753864997145947409L;
	private final LauncherInterface launcher;
	private final Translator translator;
	/**
	 * Account being edited; it is null until setKontoElement is first called, and the combo and
	 * activation listeners skip their work while it is null.
	 */
	private KontoElement kto;

	private JxComboBoxPanel<Integer> cbGueltigAbMonat;
	private final DataServer server;
	private JxComboBoxPanel<Integer> cbGueltigBisMonat;
	private JxComboBoxPanel<Integer> cbGueltigAbJahr;
	private JxComboBoxPanel<Integer> cbGueltigBisJahr;
	private JxCheckBoxPanel cbIsGueltigkeitsZeitraum;
	private JxCheckBoxPanel cbEndeOffen;

	public KontoGueltigkeitsPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.server = launcher.getDataserver();
		initComponents();
	}

	/**
	 * Moves the listener registration from the previous account to the new one, then refreshes
	 * every control from it; showErrorMessage and attributeChanged also call it to reset the
	 * controls.
	 */
	public void setKontoElement(KontoElement kto) {
		if (this.kto != null) {
			this.kto.removeEMPSObjectListener(this);
		}
		this.kto = kto;
		kto.addEMPSObjectListener(this);
		if (kto != null && (kto.getIsVirtual() || kto.getIsRechenKonto())) {
			Boolean hasGueltigkeitsZeitraum = kto.getHasGueltigkeitsZeitraum();
			cbIsGueltigkeitsZeitraum.setValue(hasGueltigkeitsZeitraum);
			// The four combos and the open-end box are shown only while the account has a period
			// switched on.
			cbGueltigAbJahr.setVisible(hasGueltigkeitsZeitraum);
			cbGueltigAbMonat.setVisible(hasGueltigkeitsZeitraum);
			cbGueltigBisJahr.setVisible(hasGueltigkeitsZeitraum);
			cbGueltigBisMonat.setVisible(hasGueltigkeitsZeitraum);
			cbEndeOffen.setVisible(hasGueltigkeitsZeitraum);
			// A missing start falls back to the first entry of each list, while a missing end
			// leaves that end combo empty and disabled.
			if (kto.getGueltigVonMonat() != null) {
				cbGueltigAbMonat.setSelectedItem(kto.getGueltigVonMonat());
			} else {
				cbGueltigAbMonat.setSelectedIndex(0);
			}
			if (kto.getGueltigVonJahr() != null) {
				cbGueltigAbJahr.setSelectedItem(kto.getGueltigVonJahr());
			} else {
				cbGueltigAbJahr.setSelectedIndex(0);
			}
			if (kto.getGueltigBisMonat() != null) {
				cbGueltigBisMonat.setSelectedItem(kto.getGueltigBisMonat());
				cbGueltigBisMonat.setEnabled(true);
			} else {
				cbGueltigBisMonat.setSelectedItem(null);
				cbGueltigBisMonat.setEnabled(false);
			}
			if (kto.getGueltigBisJahr() != null) {
				cbGueltigBisJahr.setSelectedItem(kto.getGueltigBisJahr());
				cbGueltigBisJahr.setEnabled(true);
			} else {
				cbGueltigBisJahr.setSelectedItem(null);
				cbGueltigBisJahr.setEnabled(false);
			}
			// Open end is shown checked only when both end month and end year are null; one null
			// alone leaves it unchecked.
			cbEndeOffen.setValue(kto.getGueltigBisJahr() == null && kto.getGueltigBisMonat() == null);
		}
		// The whole panel is hidden for accounts that are neither virtual nor a Rechenkonto;
		// getPreferredSize also reports zero height for them.
		setVisible(this.kto.getIsVirtual() || this.kto.getIsRechenKonto());
		revalidate();
	}

	private void initComponents() {
		cbIsGueltigkeitsZeitraum = new JxCheckBoxPanel(launcher, translator.translate("aktivieren"), translator, false);
		cbIsGueltigkeitsZeitraum.setToolTipText(translator.translate("<html>Ist kein Gültigkeitszeitraum vorgegeben, <br>ist dieses Konto immer sichtbar.</html>"));
		cbIsGueltigkeitsZeitraum.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				if (kto != null) {
					// When the period is switched on and any of the four bounds is missing, all
					// four are overwritten with a one-year span from the helper's current month
					// and year: month 4 of 2024 gives 4/2024 to 4/2025.
					if (value && (kto.getGueltigVonMonat() == null || kto.getGueltigVonJahr() == null || kto.getGueltigBisMonat() == null || kto.getGueltigBisJahr() == null)) {
						kto.setGueltigVonMonat(MonateJahreHelper.getCurrentMonat(server));
						kto.setGueltigVonJahr(MonateJahreHelper.getCurrentJahr(server));
						kto.setGueltigBisMonat(MonateJahreHelper.getCurrentMonat(server));
						kto.setGueltigBisJahr(MonateJahreHelper.getCurrentJahr(server) + 1);
					}
					// The stored flag is inverted from its current value rather than set from
					// value; setKontoElement writes the flag back into the box, which keeps the
					// two in step.
					kto.setHasGueltigkeitsZeitraum(!kto.getHasGueltigkeitsZeitraum());
				}
			}
		});

		cbGueltigAbMonat = new JxComboBoxPanel<Integer>(launcher, translator.translate("von"), MonateJahreHelper.getMonate(server), null);
		cbGueltigAbMonat.setRenderer(new MyRenderer());
		cbGueltigAbMonat.setEditable(false);
		cbGueltigAbMonat.addSelectionListener(new SelectionListener<Integer>() {

			@Override
			public void itemGotSelected(Integer o) {
				if (KontoGueltigkeitsPanel.this.kto != null) {
					Integer gueltigBisMonat = kto.getGueltigBisMonat();
					Integer gueltigBisJahr = kto.getGueltigBisJahr();
					// With no end set, any start month is accepted. Otherwise the month must be no
					// later than the end month in a start year no later than the end year, or
					// later than the end month in an earlier year. With end 3/2025, month 5 is
					// refused for start year 2025 but accepted for 2024.
					Boolean doIt = false;
					if (gueltigBisMonat == null && gueltigBisJahr == null) {
						doIt = true;
					} else if ((o <= gueltigBisMonat && kto.getGueltigVonJahr() <= gueltigBisJahr) || (o > gueltigBisMonat && kto.getGueltigVonJahr() < gueltigBisJahr)) {
						doIt = true;
					}
					if (doIt) {
						kto.setGueltigVonMonat(o);
					} else {
						showErrorMessage();
					}
				}
			}

		});

		cbGueltigAbJahr = new JxComboBoxPanel<Integer>(launcher, translator.translate(" "), MonateJahreHelper.getJahre(server), null);
		cbGueltigAbJahr.setEditable(false);
		cbGueltigAbJahr.addSelectionListener(new SelectionListener<Integer>() {

			@Override
			public void itemGotSelected(Integer o) {
				if (KontoGueltigkeitsPanel.this.kto != null) {
					// Same rule as for the start month, with the new year checked against the
					// stored months: start month 6 and end 6/2025 accept 2025 but refuse 2026.
					if ((kto.getGueltigBisMonat() == null && kto.getGueltigBisJahr() == null) || (kto.getGueltigVonMonat() <= kto.getGueltigBisMonat() && o <= kto.getGueltigBisJahr()) || (kto.getGueltigVonMonat() > kto.getGueltigBisMonat() && o < kto.getGueltigBisJahr())) {
						kto.setGueltigVonJahr(o);
					} else {
						showErrorMessage();
					}
				}
			}

		});

		cbGueltigBisMonat = new JxComboBoxPanel<Integer>(launcher, translator.translate("bis"), MonateJahreHelper.getMonate(server), null);
		cbGueltigBisMonat.setRenderer(new MyRenderer());
		cbGueltigBisMonat.setEditable(false);
		cbGueltigBisMonat.addSelectionListener(new SelectionListener<Integer>() {

			@Override
			public void itemGotSelected(Integer o) {
				if (KontoGueltigkeitsPanel.this.kto != null) {
					// The end month follows the same start-before-end rule; there is no open-end
					// branch here, and the end combos are disabled while their value is null.
					if ((kto.getGueltigVonMonat() <= o && kto.getGueltigVonJahr() <= kto.getGueltigBisJahr()) || (kto.getGueltigVonMonat() > o && kto.getGueltigVonJahr() < kto.getGueltigBisJahr())) {
						kto.setGueltigBisMonat(o);
					} else {
						showErrorMessage();
					}
				}
			}

		});

		cbGueltigBisJahr = new JxComboBoxPanel<Integer>(launcher, translator.translate(" "), MonateJahreHelper.getJahre(server), null);
		cbGueltigBisJahr.setEditable(false);
		cbGueltigBisJahr.addSelectionListener(new SelectionListener<Integer>() {

			@Override
			public void itemGotSelected(Integer o) {
				if (KontoGueltigkeitsPanel.this.kto != null) {
					// Example: start 10/2024 with end month 2 accepts end year 2025 but refuses
					// 2024, because an end month before the start month needs a later year.
					if ((kto.getGueltigVonMonat() <= kto.getGueltigBisMonat() && kto.getGueltigVonJahr() <= o) || (kto.getGueltigVonMonat() > kto.getGueltigBisMonat() && kto.getGueltigVonJahr() < o)) {
						kto.setGueltigBisJahr(o);
					} else {
						showErrorMessage();
					}
				}
			}

		});

		cbEndeOffen = new JxCheckBoxPanel(launcher, translator.translate("offen"), translator, false);
		cbEndeOffen.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				// Checking open end clears both end fields; unchecking sets the end to the start
				// month and year, so the period ends where it begins.
				if (value) {
					kto.setGueltigBisMonat(null);
					kto.setGueltigBisJahr(null);
				} else {
					kto.setGueltigBisMonat(kto.getGueltigVonMonat());
					kto.setGueltigBisJahr(kto.getGueltigVonJahr());
				}
			}
		});

		setBorder(new TitledBorder(translator.translate("Gültigkeitszeitraum")));
		// Columns alternate 5-pixel gaps with 0.2 fractions of the width; rows are a 5-pixel gap,
		// the activation box, another gap and the date row.
		setLayout(new TableLayout(new double[][] { { 5, 0.2, 0.2, 5, 0.2, 0.2, 5, 0.2, 5 }, { 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED } }));
		// The activation box spans columns 1 to 5; the open-end box sits in column 7, aligned left
		// and bottom.
		add(cbIsGueltigkeitsZeitraum, "1,1, 5,1");
		add(cbGueltigAbMonat, "1,3");
		add(cbGueltigAbJahr, "2,3");
		add(cbGueltigBisMonat, "4,3");
		add(cbGueltigBisJahr, "5,3");
		add(cbEndeOffen, "7,3, l, b");
	}

	public void showErrorMessage() {
		String err = translator.translate("Die Startzeit muss vor der Endzeit liegen");
		JOptionPane.showMessageDialog(this, err, err, JOptionPane.ERROR_MESSAGE);
		// Re-reading the account puts the combos back to the stored values after a refused choice.
		setKontoElement(kto);
	}

	@Override
	public Dimension getPreferredSize() {
		// Zero height keeps the layout from reserving room for the panel when no account applies.
		if (kto != null && (kto.getIsVirtual() || kto.getIsRechenKonto())) {
			return super.getPreferredSize();
		} else {
			return new Dimension(super.getPreferredSize().width, 0);
		}
	}

	/**
	 * Renders month entries; any Integer above 12 gets a light gray background. The super call
	 * resets the colors for each cell first, so the gray does not carry over to later cells.
	 */
	private class MyRenderer extends DefaultListCellRenderer {

		public MyRenderer() {
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value instanceof Integer && ((Integer) value) > 12) {
				setBackground(Color.lightGray);
			}
			return this;
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Any attribute change of the shown account refreshes all controls through
		// setKontoElement.
		if (Objects.equals(theObject, kto)) {
			setKontoElement(kto);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
