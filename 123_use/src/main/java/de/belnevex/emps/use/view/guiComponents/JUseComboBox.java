/*
 * Combo box whose String items are kept as translator keys and shown translated, either all of
 * them or only the one at a fixed position. addItem records each key, or the raw text, in items
 * and counts it in anzahleElemente. updateUI swaps the shown entries for fresh translations of
 * those stored values.
 */
package de.belnevex.emps.use.view.guiComponents;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;

import java.util.Vector;

public class JUseComboBox extends JMABComboBox {

	private String toolTipText;

	private static final int ALLE_ITEM_UEBERSETZEN = 1;
	private static final int NUR_EIN_ITEM_UEBERSETZEN = 0;
	private int modus = NUR_EIN_ITEM_UEBERSETZEN;

	/**
	 * Position i holds the key or raw text of the i-th String item added, and updateUI reads it by
	 * that position.
	 */
	private final Vector<String> items = new Vector<String>();

	private final int index;
	private int anzahleElemente;

	public JUseComboBox(RRMHandler rrmHandler) {
		this(rrmHandler, -1); // Index -1, da nict vorhanden
		modus = ALLE_ITEM_UEBERSETZEN;
	}

	public JUseComboBox(RRMHandler rrmHandler, int index) {
		super(rrmHandler);
		this.index = index;
		anzahleElemente = 0;
	}

	@Override
	public void addItem(Object item) {
		if (item instanceof String) {
			String theItem = String.valueOf(item);
			String key = TranslatorTexteUse.getTranslatorKey(theItem);
			if (key != null)
				items.addElement(key); // Inhalt wird niemals geloescht
			else
				items.addElement(theItem); // Inhalt wird niemals geloescht

			super.setToolTipText(TranslatorTexteUse.translate(toolTipText));
			// In ALLE mode every item is translated; otherwise only the item arriving at position
			// index is. For example, with index 2 only the third String added is translated and
			// the others are shown as given.
			if (((anzahleElemente == index) && (modus == NUR_EIN_ITEM_UEBERSETZEN)) || (modus == ALLE_ITEM_UEBERSETZEN)) {
				anzahleElemente++;
				super.addItem(TranslatorTexteUse.translate(theItem));
			}
			else {
				anzahleElemente++;
				super.addItem(theItem);
			}
		}
	}

	@Override
	public void setToolTipText(String toolTipText) {
		String key = TranslatorTexteUse.getTranslatorKey(toolTipText);
		if (key != null)
			this.toolTipText = key;
		else
			this.toolTipText = toolTipText;

		super.setToolTipText(TranslatorTexteUse.translate(this.toolTipText));
	}

	@Override
	public void updateUI() {
		if (modus == ALLE_ITEM_UEBERSETZEN) {
			// items is still null if updateUI is called during the superclass constructor, because
			// field initializers run after it.
			if (items != null) {
				for (int i = 0; i < anzahleElemente; i++) {
					// Inserting the translation at i pushes the old entry to i+1, and that entry
					// is then removed, so each entry is replaced in place.
					insertItemAt(TranslatorTexteUse.translate(items.elementAt(i)), i);
					removeItemAt(i + 1);
				}
			}
		}
		else if ((modus == NUR_EIN_ITEM_UEBERSETZEN) && (items != null) && (index >= 0) && (index < anzahleElemente)) {
			insertItemAt(TranslatorTexteUse.translate(items.elementAt(index)), index);
			removeItemAt(index + 1);
		}

		if ((toolTipText != null) && !(toolTipText.equals("")))
			setToolTipText(TranslatorTexteUse.translate(toolTipText));

		super.updateUI();
	}
}
