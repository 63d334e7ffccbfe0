/*
 * Holds a fixed table of service connection parameters, each pairing a property key with a
 * default, and fills them from a lookup function that the caller supplies. The constructor
 * registers twelve entries under the symbolic constants declared here. createConfig then passes
 * each entry's property key to the lookup and stores the answer. Callers read values back only
 * through getValue, keyed by those same constants.
 */
package de.belnevex.emps.server.base.services;

import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

public class AdmileoServiceConfiguration {

	public static final String ZEITDATEN_HOST = "ZEITDATEN_HOST";
	public static final String ZEITDATEN_PORT = "ZEITDATEN_PORT";

	public static final String MESSAGE_QUEUE_HOST = "MESSAGE_QUEUE_HOST";
	public static final String MESSAGE_QUEUE_PORT = "MESSAGE_QUEUE_PORT";
	public static final String MESSAGE_QUEUE_USERNAME = "MESSAGE_QUEUE_USERNAME";
	public static final String MESSAGE_QUEUE_PASSWORD = "MESSAGE_QUEUE_PASSWORD";
	public static final String MESSAGE_QUEUE_VHOST = "MESSAGE_QUEUE_VHOST";

	public static final String WORKFLOW_HOST = "WORKFLOW_HOST";
	public static final String WORKFLOW_PORT = "WORKFLOW_PORT";

	public static final String ROLLEN_UND_BERECHTIGUNG_HOST = "ROLLEN_UND_BERECHTIGUNG_HOST";
	public static final String ROLLEN_UND_BERECHTIGUNG_PORT = "ROLLEN_UND_BERECHTIGUNG_PORT";

	public static final String SERVER_ID = "SERVER_ID";

	/**
	 * Keyed by the symbolic constants, not by the property keys the supplier receives. Because
	 * this is a HashMap, the order in which the supplier is queried is unspecified.
	 */
	private final Map<String, AdmileoServiceParameter> serviceParams = new HashMap<>();

	/**
	 * The constructor must run first, because only entries it has already registered are read. The
	 * supplier therefore sees exactly the property keys set up in initServiceParams.
	 */
	public static AdmileoServiceConfiguration createConfig(final UnaryOperator<String> paramSupplier) {
		final AdmileoServiceConfiguration admileoServiceConfiguration = new AdmileoServiceConfiguration();
		admileoServiceConfiguration.readServiceParams(paramSupplier);
		return admileoServiceConfiguration;
	}

	public AdmileoServiceConfiguration() {
		initServiceParams();
	}

	private void initServiceParams() {
		serviceParams.put(ZEITDATEN_HOST, new AdmileoServiceParameter("admileo.auslastung.service.hostname", "localhost"));
		serviceParams.put(ZEITDATEN_PORT, new AdmileoServiceParameter("admileo.auslastung.service.port", "8086"));
		serviceParams.put(MESSAGE_QUEUE_HOST, new AdmileoServiceParameter("spring.rabbitmq.host", "localhost"));
		serviceParams.put(MESSAGE_QUEUE_PORT, new AdmileoServiceParameter("spring.rabbitmq.port", "5672"));
		serviceParams.put(MESSAGE_QUEUE_USERNAME, new AdmileoServiceParameter("spring.rabbitmq.username", "rabbit"));
		serviceParams.put(MESSAGE_QUEUE_PASSWORD, new AdmileoServiceParameter("spring.rabbitmq.password", "rabbit"));
		serviceParams.put(MESSAGE_QUEUE_VHOST, new AdmileoServiceParameter("spring.rabbitmq.virtual-host", "/"));
		serviceParams.put(WORKFLOW_HOST, new AdmileoServiceParameter("admileo.workflow.service.hostname", "localhost"));
		serviceParams.put(WORKFLOW_PORT, new AdmileoServiceParameter("admileo.workflow.service.port", "8087"));
		serviceParams.put(ROLLEN_UND_BERECHTIGUNG_HOST, new AdmileoServiceParameter("admileo.rbm.service.hostname", "localhost"));
		serviceParams.put(ROLLEN_UND_BERECHTIGUNG_PORT, new AdmileoServiceParameter("admileo.rbm.service.port", "8088"));
		serviceParams.put(SERVER_ID, new AdmileoServiceParameter("admileo.server.id", ""));
	}

	/**
	 * Whatever the supplier returns, null included, goes to setValue unchanged. What getValue then
	 * yields in that case is decided by AdmileoServiceParameter.
	 */
	private void readServiceParams(final UnaryOperator<String> paramSupplier) {
		for (final AdmileoServiceParameter element : serviceParams.values()) {
			final String result = paramSupplier.apply(element.getKey());
			element.setValue(result);
		}
	}

	/**
	 * Expects a symbolic constant such as WORKFLOW_PORT. Passing its property key instead, or
	 * null, finds no entry and throws IllegalArgumentException rather than returning null.
	 */
	public String getValue(final String key) {
		if (!serviceParams.containsKey(key)) {
			throw new IllegalArgumentException("Key <<" + key + ">> not found in params map!");
		}
		return serviceParams.get(key).getValue();
	}
}
