/*
 * Modal dialog that adds conditions to an existing contact filter, each made of a field, an
 * operator and a value. Selecting a table row refills the operator combo with the operators of
 * that field's data type. The Ok handler checks that the table model's selected set is not empty
 * and that an operator is chosen. It then creates one link object per field in that set, all with
 * the same operator and value. The constructor shows the modal dialog and returns only after it
 * closes, so getXCrmbereichfilterZusatzfelder is read afterwards.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.ogm.model.TableModelKontaktZusatzfelder;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class NeuerCrmBereichSubKontaktFilterDialog extends JDialog implements
		UIKonstanten {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private final Translator dict;
	private final MeisGraphic graphic;

	private JxTable<IFelder> kontaktZusatzfelderTable;
	private TableModelKontaktZusatzfelder tableModelKontaktZusatzfelder;
	private JxComboBoxPanel<KontaktZusatzfelderVerwaltung.OPERATOR> jCBOperator;
	private JxTextField jTFValue;
	private JButton jBOk;
	private JButton jBCancel;

	private JPanel jContentPane;
	private JPanel jPNorth;
	private JPanel jPCenter;
	private JPanel jPSouth;

	/**
	 * Target of every link created by Ok; its name also goes into the window title, so it must not
	 * be null.
	 */
	private final ICrmbereichFilter crmbereichFilter;

	/**
	 * Overwritten once per created link, so after Ok it holds only the one made in the last loop
	 * pass; null if nothing was created.
	 */
	private IXCrmbereichfilterZusatzfelder xCrmbereichfilterZusatzfelder;

	/**
	 * Column and row entries for the TableLayout size arrays in getJPCenter and getJPSouth.
	 */
	protected double P = -2.0;
	protected double F = -1.0;

	public NeuerCrmBereichSubKontaktFilterDialog(
			ModuleInterface moduleInterface, LauncherInterface launcher,
			ICrmbereichFilter crmbereichFilter) {
		super(moduleInterface.getFrame(), true);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		dataServer = launcher.getDataserver();
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();
		this.crmbereichFilter = crmbereichFilter;
		// Blocks until the dialog is hidden, because initialize ends by showing this modal dialog.
		initialize();
	}

	private void initialize() {

		@SuppressWarnings("serial")
		AbstractAction action = new AbstractAction() {
			public void actionPerformed(ActionEvent actionEvent) {
				setVisible(false);
				dispose();
			}
		};

		// Escape anywhere in the window closes the dialog like Cancel, without creating anything.
		this.getRootPane().registerKeyboardAction(action,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Example: for a filter named Kunden the translated pattern gets Kunden in place of %1$s.
		this.setTitle(String.format(
				dict.translate("Neuer Sub-Kontaktfilter f\u00fcr %1$s"),
				crmbereichFilter.getName()));
		this.setIconImage(launcher.getIconsForModul(
				moduleInterface.getModuleName()).getImage());
		this.setSize(850, 380);
		this.setContentPane(getJContentPane());
		this.setAlwaysOnTop(true);
		this.setLocationRelativeTo(moduleInterface.getFrame());
		this.setVisible(true);
	}

	private JPanel getJContentPane() {

		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPNorth(), BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
		}

		return jContentPane;
	}

	private JPanel getJPNorth() {
		if (jPNorth == null) {
			jPNorth = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForNavigation().getAdd(),
					new Dimension(350, 70),
					dict.translate("Sub-Kontaktfilter"),
					JxHintergrundPanel.PICTURE_GREEN);
		}
		return jPNorth;
	}

	/**
	 * Needed because the raw Collections.EMPTY_LIST is passed where a typed list is expected.
	 */
	@SuppressWarnings("unchecked")
	private JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();

			// Starts with no operators; real choices appear only once a table row is selected.
			jCBOperator = new JxComboBoxPanel<KontaktZusatzfelderVerwaltung.OPERATOR>(launcher,
					dict.translate("Operatoren"),
					Collections.EMPTY_LIST, null);
			jCBOperator.setToolTipText("Legt den Operator fest");

			jTFValue = new JxTextField(launcher, dict.translate("Wert"), dict,
					60, 0);
			jTFValue.setColumns(20);

			jCBOperator.addNullItem(true);

			tableModelKontaktZusatzfelder = new TableModelKontaktZusatzfelder(
					dict, dataServer);
			kontaktZusatzfelderTable = new JxTable<IFelder>(launcher,
					tableModelKontaktZusatzfelder, false,
					NeuerCrmBereichSubKontaktFilterDialog.class
							.getCanonicalName());
			// Registers JxTableRenderer for cells of class ZusatzfeldImpl.
			kontaktZusatzfelderTable.setDefaultRenderer(
					ZusatzfeldImpl.class,
					new JxTableRenderer(launcher));
			// Single selection, because the operator list follows the data type of one field only.
			kontaktZusatzfelderTable
					.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Operators come from the row selected here, while Ok saves the fields in the model's
			// selected set; with several fields in that set, all of them get an operator taken
			// from this one row's data type.
			kontaktZusatzfelderTable
					.addListSelectionListener(new ListSelectionListener() {

						@Override
						public void valueChanged(ListSelectionEvent e) {
							// The operator list is rebuilt on every selection event; operators are
							// added only for the selected field, so without a selection or for a
							// field without a data type the list stays empty and Ok stays blocked.
							jCBOperator.removeAllItems();
							IFelder tmpKontaktZusatzfelder = kontaktZusatzfelderTable
									.getSelectedObject();
							if (tmpKontaktZusatzfelder != null) {
								KontaktZusatzfelderVerwaltung.DATENTYP tmpDatentyp = tmpKontaktZusatzfelder
										.getDatentyp();
								if (tmpDatentyp != null) {
									jCBOperator.addNullItem(true);
									// These operator values are later stored by Ok as the text of
									// their name().
									jCBOperator.addAllItems(tmpDatentyp.getOperators());
								}
							}
						}
					});

			JScrollPane scrollPane = new JScrollPane(kontaktZusatzfelderTable);
			scrollPane.setPreferredSize(new Dimension(500, 200));

			// Six columns and three rows: the field list fills column 0, the operator combo sits
			// in column 2 and the value field in column 4, with gaps of 20 in columns 1 and 3 and
			// a margin of 5 last; only row 0 holds components.
			double[][] size = { { F, 20, P, 20, P, 5 }, { P, P, P } };

			TableLayout gridBagLayout = new TableLayout(size);
			gridBagLayout.setVGap(5);
			gridBagLayout.setHGap(5);

			jPCenter.setLayout(gridBagLayout);

			JPanel tmpPanel1 = new JPanel();
			tmpPanel1.setLayout(new BorderLayout());
			tmpPanel1.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Felder")));
			tmpPanel1.add(scrollPane, BorderLayout.CENTER);

			// Cell strings are column,row.
			jPCenter.add(tmpPanel1, "0,0");
			jPCenter.add(jCBOperator, "2,0");
			jPCenter.add(jTFValue, "4,0");
		}
		return jPCenter;
	}

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();

			final double[][] size2 = { { P, P }, { P } };
			TableLayout tableLayout = new TableLayout(size2);
			tableLayout.setVGap(5);
			tableLayout.setHGap(5);
			JPanel tmpPanel = new JPanel();
			tmpPanel.setLayout(tableLayout);

			jBCancel = new JButton(dict.translate("Abbrechen"));
			jBCancel.setPreferredSize(new Dimension(100, 21));
			jBCancel.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});
			// The Ok button is created here, on the first call of getJBOk.
			tmpPanel.add(getJBOk(), "0,0");
			tmpPanel.add(jBCancel, "1,0");

			jPSouth.add(tmpPanel);
		}
		return jPSouth;
	}

	private JButton getJBOk() {

		if (jBOk == null) {
			jBOk = new JButton(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(100, 21));
			jBOk.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Collects both errors so one message can show them together.
					String errorMessage = "";
					// Checks the model's selected set, not the table's row selection.
					if (tableModelKontaktZusatzfelder
							.getKontaktZusatzfelderSelectedSet().isEmpty()) {
						errorMessage = dict
								.translate("Es wurde kein Feld ausgesucht")
								+ "\n";
					}
					if (jCBOperator.getSelectedItem() == null) {
						errorMessage = errorMessage
								+ dict.translate("Es muss ein Operator ausgew\u00e4hlt werden");
					}
					// Example: with no field but an operator, the text is the first message plus a
					// trailing line break, which trim drops while text remains, so the error
					// shows; with both missing, the two messages appear on separate lines.
					if (!errorMessage.trim().isEmpty()) {
						JOptionPane
								.showMessageDialog(
										NeuerCrmBereichSubKontaktFilterDialog.this,
										errorMessage,
										dict.translate("Angaben fehlerhaft oder unvollst\u00e4ndig"),
										JOptionPane.ERROR_MESSAGE);
					} else {
						// Stored as the enum constant's name() string, not the constant itself.
						String operator = jCBOperator.getSelectedItem()
								.name();
						// Each field in the set gets its own link with the same operator and the
						// value text, which is not checked and may be empty; the set's iteration
						// order decides which link is kept in the field.
						for (IFelder tmpKontaktZusatzfelder : tableModelKontaktZusatzfelder
								.getKontaktZusatzfelderSelectedSet()) {
							xCrmbereichfilterZusatzfelder = crmbereichFilter
									.createAndGetXCrmbereichfilterZusatzfelder(
											tmpKontaktZusatzfelder, operator,
											jTFValue.getText());
						}
						// Reached only after every create call returned; an exception from the
						// loop skips these lines, so the dialog stays open.
						setVisible(false);
						dispose();
					}
				}
			});
		}
		return jBOk;
	}

	/**
	 * Null after Cancel, Escape or closing the window; after Ok, only the link from the last loop
	 * pass, cast to PersistentEMPSObject.
	 */
	public PersistentEMPSObject getXCrmbereichfilterZusatzfelder() {
		return (PersistentEMPSObject) xCrmbereichfilterZusatzfelder;
	}
}
