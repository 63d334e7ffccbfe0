package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XBelegTextbausteinBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Text of a template text block as used in one specific document.
 */
public class BelegTextbaustein extends XBelegTextbausteinBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Textbaustein eines Belegs", new Object[0]);

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getBeleg());
	}

	public Beleg getBeleg() {
		return (Beleg) super.getBelegId();
	}

	public void setBeleg(Beleg newObj) {
		super.setBelegId(newObj);
	}
	
	public Textbaustein getTextbaustein() {
		return (Textbaustein) super.getTextbausteinId();
	}

	public void setTextbaustein(Textbaustein newObj) {
		super.setTextbausteinId(newObj);
	}

	/**
	 * Fügt den Text an der gegebenen Stelle hinzu. Den vorhandenen Text an der Stelle position (0 basierend) verschiebt. 
	 * 
	 * @param appendText
	 *            Der einzufügende Text.
	 * @param position
	 *            Die (0 basierende) Position ab der der Text eingefügt werden soll.
	 * @return true, wenn der Text hinzugefügt wurde. Dementsprechend ist die Methode ohne Wirkung, wenn false zurückgegeben wird.
	 */
	public boolean appendText(String appendText, int position) {
		// Example: text "<html><body>ab</body></html>" has length 28; position 28 inserts at 19,
		// before "</body>", and position 29 returns false.
		String text = getText();
		
		// Existiert die Stelle an der eingesetzt werden soll?
		if (text != null && text.length() < position) {
			return false;
		}
		
		// Empty text, or text with only HTML markup, is replaced whole and position is ignored.
		if (text == null || text.length() == 0 || StringUtils.entferneHTML(text).isEmpty()) {
			setText(appendText);
		}
		else {
			// Appending at the very end goes inside the body, before the closing tag, when one
			// exists.
			if (position == text.length()) {
				int lengthWithoutBodyEndTag = text.indexOf("</body>");
				position = lengthWithoutBodyEndTag < 0 ? text.length() : lengthWithoutBodyEndTag;
			}
			
			String beforeText = text.substring(0, position);
			String afterText = text.substring(position, text.length());
		
			String newText = beforeText + appendText + afterText;
			
			setText(newText);
		}
		
		return true;
	}

	@Override
	public String toString() {
		// Shows at most 50 characters of text; throws when the text, document or text block is
		// null.
		return "Beleg: " + getBeleg().getId() + " - Textbaustein: " + getTextbaustein().getId() + " | Text: " + getText().substring(0, Math.min(50, getText().length()));
	}

	@Override
	public String getName() {
		return toString();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTextbausteinId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBelegId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
