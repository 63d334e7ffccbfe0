// Replacement for the maker's generated REST client class de.belnevex.admileo.classic.JSON (not available): the Jackson mapper of the client of the classic admileo server.
package de.belnevex.admileo.classic;

import javax.ws.rs.ext.ContextResolver;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JSON implements ContextResolver<ObjectMapper> {
	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	@Override
	public ObjectMapper getContext(Class<?> type) {
		return mapper;
	}
}
