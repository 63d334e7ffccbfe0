package de.belnevex.emps.berichtswesen;

/**
 * Die Konstanten der Berichtsdatenbank unter ihrem alten Paketnamen; sie stehen in
 * {@link de.belnevex.emps.server.dataModel.berichtswesen.hibernate.HibernateUtilConstants}.
 */
public interface HibernateUtilConstants extends de.belnevex.emps.server.dataModel.berichtswesen.hibernate.HibernateUtilConstants {
}
