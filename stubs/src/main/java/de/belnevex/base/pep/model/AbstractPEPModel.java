// Replacement for the maker's staffing-plan library class de.belnevex.base.pep.model.AbstractPEPModel (not available): listeners and defaults of staffing plan models.
package de.belnevex.base.pep.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractPEPModel implements PEPModel {
	/** Not serialized with a model: a model arrives without listeners. */
	protected transient List<PEPModelListener> listeners = new CopyOnWriteArrayList<>();

	public AbstractPEPModel() {
	}

	@Override
	public void addPEPModelListener(PEPModelListener listener) {
		if (listeners == null) {
			listeners = new CopyOnWriteArrayList<>();
		}
		listeners.add(listener);
	}

	@Override
	public void removePEPModelListener(PEPModelListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	protected void fireUpdate() {
		if (listeners != null) {
			for (PEPModelListener listener : listeners) {
				listener.modelChanged(this);
			}
		}
	}

	@Override
	public void release() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	/** The first letters of the words (up to 4), or the first 3 letters of a one-word name. */
	@Override
	public String getActivityShortName(String activity) {
		if (activity == null) {
			return "";
		}
		String[] words = activity.trim().split("\\s+");
		if (words.length == 1) {
			return words[0].length() <= 3 ? words[0] : words[0].substring(0, 3);
		}
		StringBuilder sb = new StringBuilder();
		for (String word : words) {
			if (!word.isEmpty() && sb.length() < 4) {
				sb.append(Character.toUpperCase(word.charAt(0)));
			}
		}
		return sb.toString();
	}

	@Override
	public String getCategoryIconKey(String category) {
		return null;
	}

	@Override
	public Long getIDForActivity(String activity) {
		return null;
	}

	@Override
	public Long getIDForPerson(String person) {
		return null;
	}
}
