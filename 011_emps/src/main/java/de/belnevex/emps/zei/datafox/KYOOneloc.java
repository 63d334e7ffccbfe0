/*
 * Terminal variant that only passes the ZEI process and control-unit proxy to Datafox, adding
 * nothing else.
 */
package de.belnevex.emps.zei.datafox;

import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.proxies.SteuereinheitProxy;

public class KYOOneloc extends Datafox {
   
	public KYOOneloc(ZeiKonnektorProzess zei, SteuereinheitProxy prozessSteuereinheit) {
		super(zei, prozessSteuereinheit);
	}
}
