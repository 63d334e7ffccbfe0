/*
 * A read-only cell that renders its value in a scrollable HTML text pane of fixed preferred size.
 * The value is fetched from the GetValue callback afresh on every getValue() call. The text pane
 * and its scroll pane are built on the first getRenderingComponent() call and reused afterwards,
 * so what they show reflects the value and tooltip at that moment.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class KalkulationsTableEntryMultilineText extends KalkulationsTableEntry {


	private String text;
	private Object context;
	private AscTextPaneHtml textPane;
	private final GetValue getter;
	private JScrollPane scrollPane;
	private final int prefferedWidth;
	private final int prefferedHeight;
	private ReadWriteState state;

	public KalkulationsTableEntryMultilineText(LauncherInterface launcher, JComponent rootComponent, GetValue getter) {
		this(launcher, rootComponent, getter, 50, 50);
	}
	
	/**
	 * Null sizes fall back to 50 pixels each, the same default the shorter constructor passes.
	 */
	public KalkulationsTableEntryMultilineText(LauncherInterface launcher, JComponent rootComponent, GetValue getter, Integer prefWidth, Integer prefHeight) {
		super(launcher, rootComponent);
		this.getter = getter;
		this.prefferedWidth = prefWidth != null? prefWidth : 50;
		this.prefferedHeight = prefHeight != null? prefHeight : 50;
	}
	
	/**
	 * Not cached: each call asks the callback again, which also happens once when the text pane is
	 * first built.
	 */
	public Object getValue() {
		if (this.getter != null)
			return getter.getValue();
		else 
			return this.text;
	}
	
	@Override
	public void setValue(Object value) {
		// kann nicht editiert werden
	}
	
	@Override
	public boolean isStatic() {
		return false;
	}
	
	@Override
	public void setContext(Object context) {
		this.context = context;
	}
	
	@Override
	public boolean isEditable() {
		return true;
	}
	
	@Override
	public Object getContext() {
		return this.context;
	}
	
	/**
	 * Readable and writable both just show the entry, since this entry has no editable flag to
	 * toggle.
	 */
	@Override
	public void setReadWriteState(ReadWriteState state) {
		this.state = state;
		if(state.isReadable() || state.isWriteable()) {
			setVisible(true);
		}else {
			setVisible(false);
		}
		
	}
	
	/**
	 * Built lazily and once: later value or tooltip changes do not reach an existing pane, and a
	 * null value is shown as empty text.
	 */
	private AscTextPaneHtml getTextPane() {
		if (this.textPane == null) {
			// The launcher's translator is passed on to the pane.
			this.textPane = new AscTextPaneHtml(super.launcher, super.launcher.getTranslator());
			Object value = this.getValue();
			this.textPane.setText(value != null ? value.toString() : "");
			this.textPane.setPreferredSize(new Dimension(this.prefferedWidth, this.prefferedHeight));
			this.textPane.setEditable(false);
			this.textPane.setToolTipText(this.getToolTipText());
			// Putting the caret at the start keeps long text scrolled to its top rather than its
			// end.
			textPane.setCaretPosition(0);
		}
		return this.textPane;
	}
	
	private JScrollPane getScrollPane() {
		if (this.scrollPane == null) {
			// getPreferredSize is overridden so the scroll pane keeps the configured size, 50 by
			// 50 by default, whatever its content would need.
			this.scrollPane = new JScrollPane(this.getTextPane()) {
				@Override
				public Dimension getPreferredSize() {
					return new Dimension(KalkulationsTableEntryMultilineText.this.prefferedWidth, KalkulationsTableEntryMultilineText.this.prefferedHeight);
				}
			};
			// Copied once at creation, like the text pane's tooltip.
			this.scrollPane.setToolTipText(this.getToolTipText());
		}
		
		return this.scrollPane;
	}

	@Override
	public JComponent getRenderingComponent() {
		return this.getScrollPane();
	}
	
	public ReadWriteState getReadWriteState() {
		return this.state;
	}

	public RRMHandler getRRMHandler() {
		return launcher;
	}

}
