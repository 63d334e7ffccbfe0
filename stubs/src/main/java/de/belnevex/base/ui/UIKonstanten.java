// Replacement for the maker's UI library interface de.belnevex.base.ui.UIKonstanten (not available): sizes, colours and borders shared by the screens.
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public interface UIKonstanten {
	/** Size of the small square icon buttons. */
	Dimension BUTTON_DIMENSION = new Dimension(23, 23);
	Insets SPACE_INSETS = new Insets(3, 3, 3, 3);
	/** Inner margin of the text fields. */
	Insets EDITOR_INSETS = new Insets(2, 2, 2, 2);
	Border SPACE_BORDER = BorderFactory.createEmptyBorder(3, 3, 3, 3);
	int COLUMNS_FOR_TEXTFIELD = 20;
	Color DISABLED_COLOR = new Color(0x808080);
	Color DISABLED_COLOR_ONLY_FOREGROUND_TABLE = new Color(0x8C8C8C);
	/** Background of required fields. */
	Color MANDATORY_COLOR = new Color(0xFFFFE1);
	Color COLOR_FOR_SELECTED_CELL_TABLE_TREE = new Color(0xB8CFE5);
	Border BORDER_FOR_SELECTED_CELL_TABLE = BorderFactory.createLineBorder(new Color(0x3875D7));
	Border BORDER_FOR_UNSELECTED_CELL_TABLE = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	/** Foreground of menu entries only for administrators / developers. */
	Color ADMIN_FOREGROUNG = new Color(0xC00000);
	Color DEVELOPER_FOREGROUNG = new Color(0x0070C0);
}
