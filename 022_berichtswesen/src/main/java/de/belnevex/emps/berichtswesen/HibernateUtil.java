package de.belnevex.emps.berichtswesen;

import java.util.List;

/**
 * Zugang zur Berichtsdatenbank unter seinem alten Paketnamen; die Arbeit macht
 * {@link de.belnevex.emps.server.dataModel.berichtswesen.hibernate.HibernateUtil}.
 */
public class HibernateUtil extends de.belnevex.emps.server.dataModel.berichtswesen.hibernate.HibernateUtil implements HibernateUtilConstants {

	public HibernateUtil(final List<Class<?>> entityClasses) {
		super(entityClasses);
	}

	/**
	 * isServer is passed through unchanged. Its effect is decided by the superclass.
	 */
	public HibernateUtil(final List<Class<?>> entityClasses, final boolean isServer) {
		super(entityClasses, isServer);
	}
}
