/*
 * Wraps each of the three simple-order types in its matching wrapper, one overload per type. Every
 * overload rejects a null argument with the given message through Guava's
 * Preconditions.checkNotNull.
 */
package de.belnevex.emps.server.dataModel.auftraege.einfach;

import com.google.common.base.Preconditions;

public class EinfacheAuftraegeObjektWrapperFactory {
	
	public static AuftragWrapper createWrapper(AuftragImpl auftrag) {
		Preconditions.checkNotNull(auftrag, "Auftrag is null");
		return new AuftragWrapper(auftrag);
	}
	
	public static AuftragTaetigkeitWrapper createWrapper(AuftragTaetigkeit taetigkeit) {
		Preconditions.checkNotNull(taetigkeit, "Tätigkeit is null");
		return new AuftragTaetigkeitWrapper(taetigkeit);
	}
	
	public static BearbeiterWrapper createWrapper(BearbeiterImpl bearbeiter) {
		Preconditions.checkNotNull(bearbeiter, "Bearbeiter is null");
		return new BearbeiterWrapper(bearbeiter);
	}
}
