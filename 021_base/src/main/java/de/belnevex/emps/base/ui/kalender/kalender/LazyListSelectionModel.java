package de.belnevex.emps.base.ui.kalender.kalender;

import javax.swing.DefaultListSelectionModel;

/**
 * Ein ListSelectionModel, das keine Status Aenderungen an die ListSelectionListener weitergibt.
 */
public class LazyListSelectionModel extends DefaultListSelectionModel {
	
	/**
	 * {@inheritDoc}
	 * Hier wird absichtlich nichts getan.
	 */
    protected void fireValueChanged(boolean isAdjusting) {}

	/**
	 * {@inheritDoc}
	 * Hier wird absichtlich nichts getan.
	 */
    protected void fireValueChanged(int firstIndex, int lastIndex) {}
    
	/**
	 * {@inheritDoc}
	 * Hier wird absichtlich nichts getan.
	 */
    protected void fireValueChanged (int firstIndex, int lastIndex, boolean isAdjusting){}
   
}
