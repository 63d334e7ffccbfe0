/*
 * A check box bound to a persistent object: it takes its text from the object's name and keeps its
 * id, or shows a plain label when built from text alone. Each action event on the box is forwarded
 * to every ClickListener in the listeners list, if that list exists.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class JxEmpsCb<T extends PersistentEMPSObject> extends JMABCheckBox {
	private long id;
	private String label;
	private T object;
	private List<ClickListener> listeners;

	public JxEmpsCb(T object, RRMHandler rrmHandler, Translator t) {
		super(rrmHandler);
		
		this.object = object;
		// With a null object the id stays 0 and the label null, so the box is given null text.
		if (object != null) {
			this.id = object.getId();
			this.label = object.getName();
		}

		super.setText(label);

		// The listener field is initialised after the super call and before this body runs, so it
		// is non-null here despite being declared further down.
		this.addActionListener(actionListener);
	}

	public JxEmpsCb(String label, RRMHandler rrmhHandler, Translator t) {
		super(rrmhHandler);

		this.setText(label);
		this.addActionListener(actionListener);
	}
	
	private final ActionListener actionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			updateListeners();
		}
	};


	public long getId() {
		return id;
	}
	

	/**
	 * The object must be non-null; id, label and visible text are all replaced from it together.
	 */
	public void setEmpsObject(T object) {
		this.object = object;
		this.id = this.object.getId();
		this.label = this.object.getName();
		super.setText(label);
	}
	
	public T getEmpsObject() {
		return object;
	}
	
	public void updateListeners() {
		// A null list makes the call a no-op.
		if (listeners != null) {
			for (ClickListener l : listeners) {
				l.itemClick();
			}
		}
	}

}
