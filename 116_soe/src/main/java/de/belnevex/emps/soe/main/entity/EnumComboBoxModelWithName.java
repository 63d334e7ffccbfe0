package de.belnevex.emps.soe.main.entity;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.model.EnumComboBoxModel;

/**
 * Combo box model with the constants of an enum whose constants carry a name. The combo box shows a
 * constant by its toString, which these enums give as their translated name.
 */
public class EnumComboBoxModelWithName<E extends Enum<E> & EnumComboBoxModelWithName.Named> extends EnumComboBoxModel<E> {
	private static final long serialVersionUID = 1L;

	/** A constant with a name: the untranslated text stored for it and shown for it. */
	public interface Named {
		String getName();

		/** Sets the translator through which the constants of the enum show their names. */
		void setTranslator(Translator translator);
	}

	/** withNullEntry: an empty entry comes first, so that no constant need be chosen. */
	public EnumComboBoxModelWithName(Class<E> enumClass, boolean withNullEntry, Translator translator) {
		super(enumClass, withNullEntry);
		// The constants are shared by every user of the enum, so all combo boxes over this enum
		// show their names through the translator passed last.
		for (E constant : enumClass.getEnumConstants()) {
			constant.setTranslator(translator);
		}
	}
}
