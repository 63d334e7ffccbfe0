package de.belnevex.emps.server.exec.communication;

import java.util.List;

/**
 * Gives the load figures of the server that a client asks for.
 */
public interface StatisticsProvider {

	List<double[]> getStatistics();
}
