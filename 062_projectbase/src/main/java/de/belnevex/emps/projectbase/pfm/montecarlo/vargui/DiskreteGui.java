/*
 * Builds the detail panel for a variable with discrete values: an editable name, a read-only type,
 * and a table of values with a label, amount, probability and fix flag, wrapped in a scroll pane
 * with add and delete buttons. Probabilities are percentages. Fixed values keep what the user
 * enters, and the values that are not fixed evenly share whatever is left of 100. Every edit to a
 * probability, and every create or delete event from the variable, recomputes that share and
 * rebuilds the table. makeDetailPanel must run first because it creates the components and stores
 * the method object that the callbacks use.
 */
package de.belnevex.emps.projectbase.pfm.montecarlo.vargui;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.pfm.montecarlo.MonteCarloMethode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.MontecarloVariable;
import de.belnevex.emps.server.dataModel.MontecarloVariableValue;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DiskreteGui implements EMPSObjectListener {
	/**
	 * The variable being edited; its value list is re-read on every computation, so nothing here
	 * caches the values.
	 */
	private final MontecarloVariable dV;
	private AscTextField<String> tFName;
	private AscTextField<String> tFType;
	private AscTable<MontecarloVariableValue> fillTable;
	private ScrollpaneWithButtons valueList;
	private ListTableModel<MontecarloVariableValue> fillTableModel;
	/**
	 * Stored by makeDetailPanel because the listener callbacks receive no method object but still
	 * need it to rebuild the table.
	 */
	private MonteCarloMethode mc;
	/**
	 * The dialog whose OK button updateTable re-validates; it is only used when non-null.
	 */
	AdmileoDialog adf;

	public DiskreteGui(MontecarloVariable v) {
		this.dV = v;
	}

	public void makeDetailPanel(MonteCarloMethode mc, JPanel pane) {
		this.mc = mc;
		// layout (-2.0 = preferred)
		final double p = -2.0;
		// Three columns (two of 200 and one that fills) and six rows at preferred height.
		double size[][] = { { 200, 200, JxTableLayout.FILL }, { p, p, p, p, p, p } };
		pane.setLayout(new JxTableLayout(size));
		// Nameelement
		final TextFieldBuilderText namTFBT = new TextFieldBuilderText(mc.getLauncher(), mc.getLauncher().getTranslator());
		namTFBT.caption(mc.getLauncher().getTranslator().translate("Name:"));
		tFName = namTFBT.get();
		// A null commit is rejected: the required-fields message is shown and the field is reset
		// to the stored name, so the variable keeps its old name.
		tFName.addCommitListener(new CommitListener<java.lang.String>() {
			public void valueCommited(final AscTextField<String> textField) {
				if (textField.getValue() != null) {
					dV.setName(textField.getValue());
				}
				else {
					final String message = "Alle Pflichtfelder müssen ausgefüllt sein!";
					UiUtils.showMessageDialog(mc.getModul().getFrame(), message, JOptionPane.ERROR_MESSAGE, mc.getLauncher().getTranslator());
					textField.setValue(dV.getName());
				}
			}
		});
		tFName.setValue(dV.getName());
		// Typ
		final TextFieldBuilderText typTFBT = new TextFieldBuilderText(mc.getLauncher(), mc.getLauncher().getTranslator());
		typTFBT.caption(mc.getLauncher().getTranslator().translate("Typ:"));
		tFType = typTFBT.get();
		tFType.setEditable(false);
		tFType.setValue(dV.getType().toString());

		pane.add(tFName, "0,0");
		pane.add(tFType, "1,0");
		// The table must exist before initValueList, because the scroll pane is built around
		// fillTable.
		initFillTable(mc);
		initValueList(mc);
		// From here on, create and delete events on the variable call back into objectCreated and
		// objectDeleted.
		dV.addEMPSObjectListener(DiskreteGui.this);
		valueList.setPreferredSize(new Dimension(250, 200));
		// The value list takes the cell range from 0,1 to 1,5, below the name and type fields.
		pane.add(valueList, "0,1,1,5");
	}

	/**
	 * Each call builds a new model and a new table and fills them from the variable's current
	 * values. Callers must then pass fillTable to valueList.setComponent, because the scroll pane
	 * still shows the previous table.
	 */
	private void initFillTable(final MonteCarloMethode mc) {
		fillTableModel = new ListTableModel<MontecarloVariableValue>();
		// Bezeichnung der Werte
		fillTableModel.addColumn(new ColumnDelegate(FormattedString.class, mc
				.getLauncher().getTranslator().translate("Bezeichnung"), mc.getLauncher().getTranslator()
				.translate("Bezeichnung"), new ColumnValue<MontecarloVariableValue>() {
			@Override
			public FormattedString getValue(final MontecarloVariableValue e) {
				return new FormattedString(e.getName(), null, mc.getLauncher().getColors().getIsUserEditable());
			}
		}, new ColumnValueSetter<MontecarloVariableValue>() {
			@Override
			public void setValue(final MontecarloVariableValue e, final Object newValue) {
				// Input that is not a String is ignored and the name stays unchanged.
				if (newValue instanceof java.lang.String) {
					e.setName(newValue.toString());
				}
			}
			@Override
			public boolean isEditable(final MontecarloVariableValue e) {
				return true;
			}
		}));
		// Wert
		fillTableModel.addColumn(new ColumnDelegate(FormattedDouble.class, mc
				.getLauncher().getTranslator().translate("Wert"), mc.getLauncher().getTranslator()
				.translate("Kosten in €"), new ColumnValue<MontecarloVariableValue>() {
			@Override
			public FormattedDouble getValue(final MontecarloVariableValue e) {
				return new FormattedDouble(e.getWert(), Integer.valueOf(2), null, mc.getLauncher().getColors()
						.getIsUserEditable());
			}
		}, new ColumnValueSetter<MontecarloVariableValue>() {
			@Override
			public void setValue(final MontecarloVariableValue e, final Object newValue) {
				if (newValue instanceof java.lang.Double) {
					e.setWert((Double) newValue);
				}
			}
			@Override
			public boolean isEditable(final MontecarloVariableValue e) {
				return true;
			}
		}));
		// Eintrittswahrscheinlichkeit
		fillTableModel.addColumn(new ColumnDelegate(FormattedDouble.class, "%", mc
				.getLauncher().getTranslator().translate("Eintrittswahrscheinlichkeit"),
				new ColumnValue<MontecarloVariableValue>() {
					// Shows the stored probability to two decimals, for example 33.33 for a third.
					@Override
					public FormattedDouble getValue(final MontecarloVariableValue e) {
						return new FormattedDouble(e.getP(), Integer.valueOf(2), null, mc.getLauncher().getColors()
								.getIsUserEditable());
					}
				}, new ColumnValueSetter<MontecarloVariableValue>() {
					@Override
					public void setValue(final MontecarloVariableValue e, final Object newValue) {
						if (newValue instanceof java.lang.Double) {
							final Double d = (Double) newValue;
							// The new probability may be at most the old one plus the unassigned
							// rest. With fixed values at 30 and 20, the rest is 50, so the 20 may
							// rise to 70. Setting it to 60 leaves a rest of 10, which two
							// non-fixed values then share at 5 each. A value that does not fit is
							// dropped and the table is not rebuilt.
							if (checkIfFit(d, e.getP())) {
								e.setP(d);
								updateWahrscheinlichkeiten();
								initFillTable(mc);
								valueList.setComponent(fillTable);
							}
						}
						else {
							// Non-Double input triggers a rebuild so the table redraws from the
							// stored values.
							initFillTable(mc);
							valueList.setComponent(fillTable);
						}
					}
					@Override
					public boolean isEditable(final MontecarloVariableValue e) {
						// Only fixed values can be typed in; the others are always derived from
						// the rest.
						return e.getFix();
					}
				}));
		// Wert eintragbar/ fix
		fillTableModel.addColumn(new ColumnDelegate(FormattedBoolean.class, mc
				.getLauncher().getTranslator().translate("fix"), mc.getLauncher().getTranslator()
				.translate("wenn Sie diese Checkboxen wählen hat der Wert eine feste Eintrittswahrscheinlichkeit, "
						+ "die sich nicht ändert wenn neue Werte der Liste hinzugefügt werden"),
				new ColumnValue<MontecarloVariableValue>() {
					@Override
					public FormattedBoolean getValue(final MontecarloVariableValue e) {
						// Writes false into the value object when the flag is null, so later
						// unboxing of getFix does not meet null.
						if (e.getFix() == null) {
							e.setFix(false);
						}
						return new FormattedBoolean(e.getFix(), null, mc.getLauncher().getColors().getIsUserEditable());
					}
				}, new ColumnValueSetter<MontecarloVariableValue>() {
					@Override
					public void setValue(final MontecarloVariableValue e, final Object newValue) {
						if (newValue instanceof java.lang.Boolean) {
							e.setFix((Boolean) newValue);
						}
					}
					@Override
					public boolean isEditable(final MontecarloVariableValue e) {
						return true;
					}
				}));
		// Tabelle
		fillTable = new GenericTableBuilder<MontecarloVariableValue>(mc.getLauncher(), mc.getLauncher().getTranslator()).model(
				fillTableModel).sorted(false).editorClickCountToStart(1).get();
		// Daten in Table eintragen
		final List<MontecarloVariableValue> dl = dV.getAllMontecarloVariablenValues();
		for (final MontecarloVariableValue a : dl) {
			fillTableModel.add(a);
		}

	}

	private void initValueList(final MonteCarloMethode mc) {
		// Liste erstellen
		valueList = new ScrollpaneWithButtons(mc.getLauncher(), 1, mc.getLauncher().getTranslator(),
				mc.getLauncher().getGraphic(), null, fillTable);
		valueList.setAction(ScrollpaneWithButtons.Button.ADD, new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				openWerteEditorNewValue(mc);
			}
		});
		valueList.setEnabled(ScrollpaneWithButtons.Button.ADD, true);
		// Only add and delete are offered; edits happen in place in the table.
		valueList.remove(ScrollpaneWithButtons.Button.EDIT);

		valueList.setAction(ScrollpaneWithButtons.Button.DELETE, new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Without a selection, nothing happens. Otherwise the value is removed through the
				// data server by its id and the table is rebuilt.
				final MontecarloVariableValue selected = fillTable.getSelectedObject();
				if (selected != null) {
					mc.getLauncher().getDataserver()
					.deleteFromSystem(Collections.singletonList(selected.getId()));
					initFillTable(mc);
					valueList.setComponent(fillTable);
				}
			}
		});
		valueList.setEnabled(ScrollpaneWithButtons.Button.DELETE, true);
	}

	/**
	 * Rebuilds the table and, when a dialog is attached, re-evaluates whether OK may be pressed.
	 */
	public void updateTable(final MonteCarloMethode mc) {
		initFillTable(mc);
		valueList.setComponent(fillTable);
		if (adf != null) {
			checkIfValid(adf);
		}
	}

	public void checkIfValid(final AdmileoDialog adf2) {

		// OK is enabled only while a name is set and the table has at least one value.
		if ((tFName.getValue() != null) && (fillTable.getRowCount() > 0)) {
			adf2.setEnabledByCommand(CommandActions.OK, true);
		}
		else {
			adf2.setEnabledByCommand(CommandActions.OK, false);
		}
	}

	private void openWerteEditorNewValue(final MonteCarloMethode mc) {
		// Opens the separate editor for adding a value to this variable.
		final WerteEditor v = new WerteEditor(mc.getModul().getFrame(), mc.getModul(), mc.getLauncher(), this.dV, mc);
		v.setVisible(true);
	}

	/**
	 * Gibt den Rest der W'keit zurück, den die Fix eingetragenen schon lassen
	 *
	 * @return Wert im Intervall 0 - 100
	 */
	public Double getRest() {
		// Sums the probabilities of the fixed values and also replaces any null fix flag with
		// false. Fixed values of 30 and 25 give 100 - 55 = 45. An empty list gives 100.
		Double rest = 0.0;
		final List<MontecarloVariableValue> values = dV.getAllMontecarloVariablenValues();
		for (final MontecarloVariableValue v : values) {
			if (v.getFix() == null) {
				v.setFix(false);
			}
			if (v.getFix()) {
				rest = rest + v.getP();
			}
		}

		if (values.isEmpty()) {
			return 100.0;
		}
		else {
			return 100.0 - rest;

		}
	}

	/**
	 * getRest is evaluated before getAutoFitCount, and it sets null fix flags to false first, so
	 * the unboxing of getFix in getAutoFitCount and in the loop below sees no null for those
	 * values. With a rest of 45 and three non-fixed values, each gets 15.
	 */
	public void updateWahrscheinlichkeiten() {
		// Neue Wahrscheinlichkeit ermittlen
		final Double newWar = getRest() / getAutoFitCount();
		// Wahrscheinlichkeit updaten
		final List<MontecarloVariableValue> values = dV.getAllMontecarloVariablenValues();
		for (final MontecarloVariableValue v : values) {
			if (!v.getFix()) {
				v.setP(newWar);
			}
		}
	}

	public boolean checkIfFit(final Double newValue, final Double oldValue) {
		// oldValue is added back because the value being edited is still counted inside getRest.
		if (newValue <= (oldValue + getRest())) {
			return true;
		}
		return false;
	}

	/**
	 * Counts the values whose probability is derived rather than fixed; this is the divisor for
	 * the shared rest.
	 */
	private int getAutoFitCount() {
		int i = 0;
		final List<MontecarloVariableValue> values = dV.getAllMontecarloVariablenValues();
		for (final MontecarloVariableValue v : values) {
			if (!v.getFix()) {
				i++;
			}
		}
		return i;
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {

	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		updateWahrscheinlichkeiten();
		initFillTable(mc);
		valueList.setComponent(fillTable);
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		// The remaining non-fix values share the remainder again after a delete.
		updateWahrscheinlichkeiten();
		initFillTable(mc);
		valueList.setComponent(fillTable);
	}


}
