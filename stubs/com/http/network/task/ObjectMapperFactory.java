/** Stand-in for the network library: holds the one shared Jackson mapper. */
package com.http.network.task;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class ObjectMapperFactory {
    private static final JsonMapper sMapper = new JsonMapper();

    public static JsonMapper getObjectMapper() { return sMapper; }

    /** Maps fields (not accessors) and ignores unknown properties. */
    public static class JsonMapper extends ObjectMapper {
        JsonMapper() {
            setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
            setVisibility(PropertyAccessor.GETTER, Visibility.NONE);
            setVisibility(PropertyAccessor.IS_GETTER, Visibility.NONE);
            setVisibility(PropertyAccessor.SETTER, Visibility.NONE);
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }

        public String model2JsonStr(Object model) {
            try {
                return writeValueAsString(model);
            } catch (JsonProcessingException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public <T> T json2Model(String json, Class<T> type) {
            try {
                return readValue(json, type);
            } catch (JsonProcessingException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
