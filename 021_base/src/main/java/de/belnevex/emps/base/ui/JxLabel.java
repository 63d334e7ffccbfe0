/*
 * Label whose text passes through an optional translator and whose preferred height is fixed at
 * 23. It also has an info icon that switches between two icons depending on whether tooltip
 * content is set.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;

import java.awt.Dimension;

import javax.swing.Icon;

public class JxLabel extends JMABLabel implements ShowsExternInfo {
	Icon source1;
	Icon source2;
	private Translator dict;
	
	public JxLabel(RRMHandler rrmHandler) {
		super(rrmHandler);
	}	
	
	public JxLabel(RRMHandler rrmHandler, Translator dict) {
		super(rrmHandler);
		this.dict=dict;
	}
	
	
	/**
	 * The text is translated once and handed to the text-only constructor, which sets it through
	 * the inherited setText, so it is not translated twice. dict is stored afterwards for later
	 * setText calls.
	 */
	public JxLabel(RRMHandler rrmHandler, Translator dict, String text) {
		this(rrmHandler, dict.translate(text));
		this.dict=dict;
	}
	
	
	public JxLabel(RRMHandler rrmHandler, String text) {
		super(rrmHandler);
		super.setText(text);
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(super.getPreferredSize().width,23);
		
	}

	
	public void enableInfoIcon(Icon source1, Icon source2) {
		this.source1=source1;
		this.source2=source2;
	}

	@Override
	public void setToolTipContent(Object TTextObject) {
		// Does nothing until enableInfoIcon has supplied both icons.
		if (source1==null || source2==null){
			return;
		}
		if (TTextObject==null){
			setIcon(source1);
			setToolTipText(null);
		}
		else {
			setIcon(source2);
			setToolTipText(TTextObject.toString());
		}
	}

	/**
	 * The two icons are kept, so a later setToolTipContent shows one again.
	 */
	public void disableInfoIcon() {
		setIcon(null);
	}

	/**
	 * Setzt den Label-Text und übersetzt ihn, falls ein Translator gesetzt ist
	 */
	public void setText(String text){
		if(dict != null)
			super.setText(dict.translate(text));
		else
			super.setText(text);
	}
	
}
