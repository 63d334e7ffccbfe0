// Replacement for the maker's formula library class de.belnevex.base.formel.ui.datentypPanel.AbstractDatatypeValuePanel (not available): the common part of the value panels of the formula datatypes.
package de.belnevex.base.formel.ui.datentypPanel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.images.ui.MeisGraphic;

public abstract class AbstractDatatypeValuePanel<T> extends JMABPanel implements DatatypeValuePanelInterface<T> {
	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final List<ValueChangedListener<T>> valueChangeListenerList = new CopyOnWriteArrayList<>();
	private boolean isPflichtFeld;

	public AbstractDatatypeValuePanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler);
		this.translator = translator;
		this.graphic = graphic;
	}

	public Translator getTranslator() {
		return translator;
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	@Override
	public JMABPanel getPanel() {
		return this;
	}

	@Override
	public void addValueChangedListener(ValueChangedListener<T> listener) {
		valueChangeListenerList.add(listener);
	}

	public List<ValueChangedListener<T>> getValueChangeListenerList() {
		return valueChangeListenerList;
	}

	protected void fireValueChanged(T value) {
		for (ValueChangedListener<T> listener : valueChangeListenerList) {
			listener.valueChanged(value);
		}
	}

	protected String translate(String text) {
		return translator == null ? text : translator.translate(text);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return isPflichtFeld;
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;
	}

	@Override
	public boolean hasValue() {
		return getValue() != null;
	}
}
