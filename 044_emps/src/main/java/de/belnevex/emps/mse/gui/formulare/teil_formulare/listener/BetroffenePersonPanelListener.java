/*
 * Callback that passes one new boolean status to changeMeldungAnBetroffenePersonSenden.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare.listener;

public interface BetroffenePersonPanelListener {
    public void changeMeldungAnBetroffenePersonSenden(boolean neuer_status);
}
