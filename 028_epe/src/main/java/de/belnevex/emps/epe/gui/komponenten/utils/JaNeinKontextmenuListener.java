/*
 * Callback passed to every context-menu action, with two change methods taking object, new value
 * and an inheritance flag, plus queries that decide which submenus are enabled.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.emps.epe.gui.komponenten.listener.NoSaWithSaExportListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

public interface JaNeinKontextmenuListener extends NoSaWithSaExportListener{
	public void changeZuweisung(PersistentAdmileoObject object, boolean neu, boolean vererbt);
	public void changeRekursion(PersistentAdmileoObject object, boolean neu, boolean vererbt);
	public boolean isRekursiverExporttyp();
	public boolean isObjektspezifischKonfigurieren();
}
