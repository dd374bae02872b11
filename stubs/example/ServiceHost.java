// Stand-in for the platform that loads the service classes: fills the data, calls each service, prints the result.
package example;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ServiceHost {

    /** By field; dates as 2026-01-05 or 2026-01-05T18:00:00, local time. */
    public static final ObjectMapper MAPPER = new ObjectMapper().setTimeZone(TimeZone.getDefault())
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

    public static void main(String[] args) throws Exception {
        JsonNode root = MAPPER.readTree(new File(args[0]));
        load(root);
        for (JsonNode call : root.get("calls")) {
            String name = call.get("service").asText() + "." + call.get("method").asText();
            try {
                System.out.println(name + " -> " + MAPPER.writeValueAsString(call(call)));
            } catch (Exception e) {
                System.out.println(name + " -> error: " + (e.getCause() == null ? e : e.getCause()));
            }
        }
    }

    public static void load(JsonNode root) {
        RequestContext.get().setCurrUserId(root.get("user").asLong());
        HRBaseServiceHelper.setDatabase((DynamicObject) toValue(root.get("data")));
    }

    /** Creates the service class and invokes the method on the converted args. */
    public static Object call(JsonNode call) throws Exception {
        Class<?> type = Class.forName("kd.wtc.wtom.mservice." + call.get("service").asText());
        for (Method method : type.getMethods()) {
            if (method.getName().equals(call.get("method").asText())) {
                Object[] args = new Object[method.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    Type argType = method.getGenericParameterTypes()[i];
                    JsonNode arg = call.get("args").get(i);
                    args[i] = argType.getTypeName().contains("DynamicObject") ? toValue(arg)
                            : MAPPER.convertValue(arg, MAPPER.constructType(argType));
                }
                return method.invoke(type.newInstance(), args);
            }
        }
        throw new NoSuchMethodException(call.toString());
    }

    /** JSON as the data holds it: DynamicObject, DynamicObjectCollection, Long, Date. */
    @SuppressWarnings("unchecked")
    public static Object toValue(JsonNode node) {
        if (node.isObject()) {
            DynamicObject row = new DynamicObject();
            node.fields().forEachRemaining(field -> row.set(field.getKey(), toValue(field.getValue())));
            return row;
        }
        if (node.isArray()) {
            List<Object> list = node.size() == 0 || node.get(0).isObject()
                    ? (List<Object>) (List<?>) new DynamicObjectCollection() : new ArrayList<>();
            node.forEach(item -> list.add(toValue(item)));
            return list;
        }
        if (node.isIntegralNumber()) {
            return node.asLong();
        }
        boolean isDate = node.asText().matches("\\d{4}-\\d\\d-\\d\\d(T\\d\\d:\\d\\d:\\d\\d)?");
        return MAPPER.convertValue(node, (Class<?>) (isDate ? Date.class : Object.class));
    }
}
