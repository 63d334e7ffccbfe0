/*
 * Pairs a radio button with a separate label in a TableLayout, where the two flags choose between
 * one row and two rows and decide where the label goes. Action events on the button are turned
 * into calls on registered ClickListeners. Tooltips, enabled state and read/write state are pushed
 * to both the button and the label.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JRadioButton;

public class JxRadioButton extends JMABPanel {
	/**
	 * Column and row size values passed to TableLayout in the size arrays built in initialize.
	 */
	private static final double P = -2.0;
	private static final double F = -1.0;
	private final JMABRadioButton myJRadiobutton;
	private final String text;
	private final Translator dict;
	private final boolean headText;
	private final boolean einfacheHoehe;
	private final JMABLabel jlabel;

	public JxRadioButton(final RRMHandler rrmHandler, String label, final Translator t, boolean headText, boolean einfacheHoehe) {
		super(rrmHandler);
		this.text = label;
		this.dict = t;
		this.headText = headText;
		this.einfacheHoehe = einfacheHoehe;
		this.myJRadiobutton = new JMABRadioButton(rrmHandler);
		this.jlabel = new JMABLabel(rrmHandler, " ");
		this.initialize();
	}

	private void initialize() {
		this.jlabel.setText(this.text);

		myJRadiobutton.setName(text);
		// Single height gives one row with columns {P, F}; double height adds an F row above the P
		// row that holds the button.
		final double[][] sizeEinfacheHoehe = { { P, F }, { P } };
		final double[][] sizeDoppelteHoehe = { { P, F }, { F, P } };
		if (einfacheHoehe) {
			setLayout(new TableLayout(sizeEinfacheHoehe));
		} else {
			setLayout(new TableLayout(sizeDoppelteHoehe));
		}

		// Worked cases: single height with headText adds only the button, so the label is never
		// shown; double height with headText puts the label at 0,0 above the button at 0,1;
		// without headText the label sits at 1,1, to the right.
		if (einfacheHoehe) {
			this.add(this.myJRadiobutton, "0,0");
			if (!headText) {
				this.add(this.jlabel, "1,0");
			}
		} else {
			this.add(this.myJRadiobutton, "0,1");
			if (headText) {
				this.add(this.jlabel, "0,0");
			} else {
				this.add(this.jlabel, "1,1");
			}
		}

		// Each action event on the button, whether from a mouse click or the keyboard, notifies
		// the click listeners.
		this.myJRadiobutton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				updateListeners();
			}
		});
	}

	public boolean isSelected() {
		return this.myJRadiobutton.isSelected();
	}

	public void setSelected(boolean b) {
		this.myJRadiobutton.setSelected(b);
	}

	private final Vector<ClickListener> listeners = new Vector<ClickListener>();
	private boolean editable = true;

	public void addClickListener(final ClickListener l) {
		this.listeners.add(l);
	}

	public void removeClickListener(final ClickListener l) {
		this.listeners.remove(l);
	}

	/**
	 * Package-private; calls the listeners in insertion order, and a listener registered twice is
	 * called twice.
	 */
	void updateListeners() {
		for (final ClickListener l : this.listeners) {
			l.itemClick();
		}
	}

	public JRadioButton getRadioButton() {
		return this.myJRadiobutton;
	}

	@Override
	public void setEnabled(boolean b) {
		this.myJRadiobutton.setEnabled(editable);
		this.jlabel.setEnabled(b);
		super.setEnabled(b);
	}

	/**
	 * The flag is kept so that later setEnabled calls reuse it for the button itself.
	 */
	public void setEditable(boolean b) {
		myJRadiobutton.setEnabled(b);
		editable = b;
	}

	public void setTextForRadioButton(String string) {
		this.myJRadiobutton.setText(string);
	}

	@Override
	public void setToolTipText(String text) {
		this.myJRadiobutton.setToolTipText(text);
		this.jlabel.setToolTipText(text);
		super.setToolTipText(text);
	}

	/**
	 * Changes only the separate label; setTextForRadioButton sets the button's own text instead.
	 */
	public void setText(String string) {
		this.jlabel.setText(string);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
	    super.setEMPSModulAbbildId(id, args);
	}

	/**
	 * Read/write state is passed to this panel, the button and the label; in READABLE state the
	 * label is disabled afterwards, on top of whatever its own state handling did.
	 */
	@Override
	public void setReadWriteState(ReadWriteState state) {
		super.setReadWriteState(state);
		this.myJRadiobutton.setReadWriteState(state);
		this.jlabel.setReadWriteState(state);
		
		if (state == ReadWriteState.READABLE) {
			this.jlabel.setEnabled(false);
		}
	}
}
