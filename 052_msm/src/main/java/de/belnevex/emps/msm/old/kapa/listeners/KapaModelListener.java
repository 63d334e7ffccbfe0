package de.belnevex.emps.msm.old.kapa.listeners;

/**
 * Wird von einem {@link de.belnevex.emps.msm.old.kapa.model.KapaModel} benachrichtigt, sobald
 * dessen Daten neu aufgebaut wurden.
 */
public interface KapaModelListener {
	/**
	 * The model's rebuilt data can already be read inside this call.
	 */
	public void kapaModelChanged();
}
