/*
 * Shows formula parameters in a table, one row per AdmileoFormelparameterInterface, with eight
 * columns that the constructor registers as ColumnDelegate instances in display order. Each column
 * builds a FormattedString or FormattedBoolean from the row's parameter, using the colour hooks
 * getForeground and getBackground. Column headers and the type and attribute names pass through
 * the launcher's Translator. Only the name column gets a ColumnValueSetter, and it reports real
 * renames to the supplied listener. The isAlreadyContained methods find duplicates, treating a
 * template and a parameter built from that template as the same entry.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter;

import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormelparameterInterface;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormelparameterObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.awt.Color;
import java.util.Collection;
import java.util.List;

/**
 * Tabellenmodell zur Darstellung der Eigenschaften von Formelparametern.
 */
public class AdmileoFormelparameterTableModel extends ListTableModel<AdmileoFormelparameterInterface> {

	private static final long serialVersionUID = 1L;

	/**
	 * Source of the Translator behind every header and translated cell text.
	 */
	private final LauncherInterface launcherInterface;

	/**
	 * Called by the name column's setter only when the stored name actually differs from the
	 * previous one.
	 */
	public interface FormelparameterNameChangedListener {
		void nameChangedFormelparameter(FormelparameterInterface formelparameter, String oldValue, String newValue);
	}

	public AdmileoFormelparameterTableModel(final LauncherInterface launcherInterface, final FormelparameterNameChangedListener formelparameterNameChangedListener) {
		// Must be assigned before the addColumn calls below, because each header goes through
		// translate, which reaches the translator through this field.
		this.launcherInterface = launcherInterface;

		super.addColumn(new ColumnDelegate(FormattedString.class, translate("Name"), new ColumnValue<AdmileoFormelparameterInterface>() {
			@Override
			public Object getValue(final AdmileoFormelparameterInterface formelparameter) {
				return new FormattedString(formelparameter.getNameUnique(),
						AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
						AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
			}
		}, new ColumnValueSetter<AdmileoFormelparameterInterface>() {
			@Override
			public void setValue(final AdmileoFormelparameterInterface formelparameter, final Object newValue) {
				// Both names start as the current name, so newName changes only when the checks
				// below accept the input.
				String oldName = formelparameter.getNameUnique();
				String newName = formelparameter.getNameUnique();

				// Templates keep their name, and null or empty input is ignored; editing "a" to ""
				// leaves "a" and fires no listener call.
				if (!formelparameter.isTemplate() && newValue != null) {
					final String newValueString = newValue.toString();
					if (!newValueString.isEmpty()) {
						newName = newValueString;
					}
				}
				// Runs on every edit, even when newName still equals the old name.
				formelparameter.setNameUnique(newName);

				// Renaming "x" to "y" fires the listener with ("x", "y"), while re-entering "x"
				// fires nothing.
				if (!ObjectUtils.equals(oldName, newName)) {
					formelparameterNameChangedListener.nameChangedFormelparameter(formelparameter, oldName, newName);
				}
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, translate("Wert"), new ColumnValue<AdmileoFormelparameterInterface>() {
			@Override
			public Object getValue(final AdmileoFormelparameterInterface formelparameter) {
				// A value is shown only for constants; other parameters get an empty-text cell
				// that still carries the row colours.
				if (formelparameter.getValue() != null && formelparameter.isConstant()) {
					return new FormattedString(formelparameter.getValue().toString(),
							AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
							AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
				} else {
					return new FormattedString(null,
							AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
							AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
				}
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, translate("Standard-Wert"), new ColumnValue<AdmileoFormelparameterInterface>() {
			@Override
			public Object getValue(final AdmileoFormelparameterInterface formelparameter) {
				// Unlike the value column, the default value is shown whether or not the parameter
				// is a constant.
				if (formelparameter.getValueDefault() != null) {
					return new FormattedString(formelparameter.getValueDefault().toString(),
							AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
							AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
				} else {
					return new FormattedString(null,
							AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
							AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
				}
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, translate("Objekttyp"), new ColumnValue<AdmileoFormelparameterInterface>() {
			@Override
			public Object getValue(final AdmileoFormelparameterInterface formelparameter) {
				// Objekttyp
				if (formelparameter.isConstant()) {
					return new FormattedString(
							translate("Konstante"),
							AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
							AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
				} else {
					// Non-constants show their reference type's translated name, or the translated
					// "Nicht gesetzt" when no type is set.
					final ReferenzFormelparameterTypeInterface typeByIdentifier = formelparameter.getReferenzFormelparameterType();
					if (typeByIdentifier != null) {
						return new FormattedString(
								translate(typeByIdentifier.getName()),
								AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
								AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
					} else {
						return new FormattedString(
								translate("Nicht gesetzt"),
								AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
								AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
					}
				}
			}

			@Override
			public String getTooltipText(final AdmileoFormelparameterInterface formelparameter) {
				// No tooltip for constants or for parameters without a type; otherwise the type's
				// description is translated.
				if (formelparameter.isConstant() || formelparameter.getReferenzFormelparameterType() == null) {
					return null;
				} else {
					return translate(formelparameter.getReferenzFormelparameterType().getBeschreibung());
				}
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, translate("Name des Objekts"), new ColumnValue<AdmileoFormelparameterInterface>() {
			@Override
			public Object getValue(final AdmileoFormelparameterInterface formelparameter) {
				return new FormattedString(
						formelparameter.getNameOfObject(),
						AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
						AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, translate("Attribut"), new ColumnValue<AdmileoFormelparameterInterface>() {
			@Override
			public Object getValue(final AdmileoFormelparameterInterface formelparameter) {
				if (formelparameter.isConstant()) {
					return new FormattedString(
							null,
							AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
							AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
				} else {
					// Constants and parameters without a reference attribute both show empty text;
					// otherwise the attribute name is translated.
					final ReferenzFormelparameterAttributeInterface attributeByIdentifier = formelparameter.getReferenzFormelparameterAttribute();
					if (attributeByIdentifier != null) {
						return new FormattedString(
								translate(formelparameter.getReferenzFormelparameterAttribute().getName()),
								AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
								AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
					} else {
						return new FormattedString(null,
								AdmileoFormelparameterTableModel.this.getForeground(formelparameter),
								AdmileoFormelparameterTableModel.this.getBackground(formelparameter));
					}
				}
			}

			@Override
			public String getTooltipText(final AdmileoFormelparameterInterface formelparameter) {
				// Follows the same rule as the type column's tooltip, but uses the attribute's
				// description.
				if (formelparameter.isConstant() || formelparameter.getReferenzFormelparameterAttribute() == null) {
					return null;
				} else {
					return translate(formelparameter.getReferenzFormelparameterAttribute().getBeschreibung());
				}
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedBoolean.class, translate("Referenz auf sich selbst"), new ColumnValue<AdmileoFormelparameterInterface>() {
			@Override
			public Object getValue(final AdmileoFormelparameterInterface t) {
				// Boolean flag columns use FormattedBoolean, so the header list passes that class
				// as the column type.
				return new FormattedBoolean(t.isReferenceToItself(), getForeground(t), getBackground(t));
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedBoolean.class, translate("Referenz auf ein Attribut"), new ColumnValue<AdmileoFormelparameterInterface>() {
			@Override
			public Object getValue(final AdmileoFormelparameterInterface t) {
				return new FormattedBoolean(t.isReferenceToAttribute(), getForeground(t), getBackground(t));
			}
		}));
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public Translator getTranslator() {
		return getLauncherInterface().getTranslator();
	}

	public String translate(final String text) {
		return getTranslator().translate(text);
	}

	/**
	 * Returns null for every parameter, so no cell is given an explicit background.
	 */
	private Color getBackground(final AdmileoFormelparameterInterface formelparameter) {
		return null;
	}

	/**
	 * Returns null for every parameter, so no cell is given an explicit foreground.
	 */
	private Color getForeground(final AdmileoFormelparameterInterface formelparameter) {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	@Deprecated
	public boolean contains(final Object o) {
		// Casts o, so callers must pass an AdmileoFormelparameterInterface; a null reaches the
		// NullPointerException in the single-parameter check.
		return this.isAlreadyContained((AdmileoFormelparameterInterface)o);
	}

	@Override
	@Deprecated
	public boolean containsAll(final Collection<?> c) {
		// Casts c to a List and returns true only when every element matches some row.
		return this.isAlreadyContained((List<AdmileoFormelparameterInterface>)c);
	}

	/**
	 * Stops at the first element with no matching row; an empty list gives true.
	 */
	public boolean isAlreadyContained(final List<AdmileoFormelparameterInterface> formelparameter) {
		for (final AdmileoFormelparameterInterface object : formelparameter) {
			final boolean isAlreadyContained = this.isAlreadyContained(object);
			if (!isAlreadyContained) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Scans the model's rows in order and returns true at the first row that the pairwise rule
	 * matches.
	 */
	public boolean isAlreadyContained(final AdmileoFormelparameterInterface formelparameter) {
		if (formelparameter == null) {
			throw new NullPointerException("Der \u00fcbergebene Formelparameter ist null");
		}

		for (final AdmileoFormelparameterInterface object : this) {
			final boolean isAlreadyContained = this.isAlreadyContained(object, formelparameter);
			if (isAlreadyContained) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Pairwise matching rule; the order of the branches decides which type pairs can ever match.
	 */
	private boolean isAlreadyContained(final AdmileoFormelparameterInterface o1, final AdmileoFormelparameterInterface o2) {
		if (o1 == null || o2 == null) {
			throw new NullPointerException("Einer der \u00fcbergebenen Formelparameter ist null");
		}

		// Two Formelparameter instances are compared through their templates. A template T matches
		// T itself and any parameter whose template is T. Two parameters that are neither of these
		// fall back to equals.
		if (o1 instanceof Formelparameter && o2 instanceof Formelparameter) {
			if (o1.isTemplate() && o2.isTemplate()) {
				return o1.equals(o2);
			} else if (o1.isTemplate() && o2.hasTemplateFormelparameter()) {
				return o1.equals(o2.getTemplateFormelparameter());
			} else if (o1.hasTemplateFormelparameter() && o2.isTemplate()) {
				return o2.equals(o1.getTemplateFormelparameter());
			} else {
				return o1.equals(o2);
			}

		} else if (o1 instanceof AdmileoFormelparameterObject && o2 instanceof Formelparameter) {
			// A parameter object never matches a Formelparameter.
			return false;
		} else if (o1 instanceof Formelparameter && o2 instanceof AdmileoFormelparameterInterface) {
			// Reached only when o2 is not a Formelparameter, so a Formelparameter never matches a
			// parameter object.
			return false;
		} else if (o1 instanceof AdmileoFormelparameterObject && o2 instanceof AdmileoFormelparameterInterface) {
			// Two parameter objects match when equals says so.
			return o1.equals(o2);
		} else {
			// Any other pair of implementations never matches.
			return false;
		}
	}
}
