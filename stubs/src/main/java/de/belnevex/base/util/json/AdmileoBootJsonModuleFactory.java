// Replacement for the maker's utility library class de.belnevex.base.util.json.AdmileoBootJsonModuleFactory (not available): the Jackson module for the value types of the maker's library (DateUtil, Duration as milliseconds) in the JSON of the web services.
package de.belnevex.base.util.json;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

public final class AdmileoBootJsonModuleFactory {

	private AdmileoBootJsonModuleFactory() {
	}

	public static Module createAdmileoBootJsonModule() {
		SimpleModule module = new SimpleModule("AdmileoBootJsonModule");
		module.addSerializer(DateUtil.class, new JsonSerializer<DateUtil>() {
			@Override
			public void serialize(DateUtil value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
				gen.writeNumber(value.getTime());
			}
		});
		module.addDeserializer(DateUtil.class, new JsonDeserializer<DateUtil>() {
			@Override
			public DateUtil deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
				return new DateUtil(p.getLongValue());
			}
		});
		module.addSerializer(Duration.class, new JsonSerializer<Duration>() {
			@Override
			public void serialize(Duration value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
				gen.writeNumber(value.getMilliSekundenAbsolut());
			}
		});
		module.addDeserializer(Duration.class, new JsonDeserializer<Duration>() {
			@Override
			public Duration deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
				return new Duration(p.getLongValue(), true);
			}
		});
		return module;
	}
}
