/*
 * Immutable holder for one balance month's old and new durations plus a delta, which is stored as
 * passed in and not computed here.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceMonth;

class SaldoFehler {
	public final BalanceMonth balanceMonth;
	public final Duration delta;
	public final Duration alt;
	public final Duration neu;

	public SaldoFehler(BalanceMonth balanceMonth, Duration alt, Duration neu, Duration delta) {
		super();
		this.balanceMonth = balanceMonth;
		this.alt = alt;
		this.neu = neu;
		this.delta = delta;
	}
}
