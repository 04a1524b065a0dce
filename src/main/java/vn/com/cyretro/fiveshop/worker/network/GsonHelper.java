/*
 * Supplies one lazily built Gson, shared by the API clients' converter factories, with a custom
 * adapter for java.util.Date. Dates are written through AppUtils.formatDate and read with Joda's
 * ISO parser. A date field that is empty or unparseable becomes null instead of failing the whole
 * response.
 */
package vn.com.cyretro.fiveshop.worker.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class GsonHelper {

    public static class WcfCalendarDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(AppUtils.formatDate(src));
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                String val = json.getAsString();
                // An empty string returns null without attempting to parse.
                if (val != null && val.length() > 0) {
                    DateTimeFormatter fmt =
                            ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.getDefault());
                    DateTime dateTime = fmt.parseDateTime(val);
                    return dateTime.toDate();
                }
            } catch (Exception e) {
                // unparseable dates are deserialized as null
            }
            return null;

        }
    }

    private static Gson gson;

    public static Gson getGson() {
        // Built on first use and then reused, so every converter created from it shares the same
        // Date adapter.
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new WcfCalendarDeserializer());
            gson = builder.create();
        }
        return gson;
    }
}
