// Stand-in for the platform's data service: an in-memory database of rows per entity.
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private static DynamicObject database = new DynamicObject();

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    /** Replaces the whole database: entity name to its rows. */
    public static void setDatabase(DynamicObject rowsByEntity) {
        database = rowsByEntity;
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return database.getDynamicObjectCollection(entityName).stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .toArray(DynamicObject[]::new);
    }

    /** Copies holding id and the top-level fields of the properties. */
    public DynamicObject[] query(String properties, QFilter[] filters) {
        DynamicObject[] rows = loadDynamicObjectArray(filters);
        for (int i = 0; i < rows.length; i++) {
            DynamicObject copy = new DynamicObject();
            copy.set("id", rows[i].get("id"));
            for (String property : properties.split(",")) {
                String field = property.trim().split("\\.")[0];
                copy.set(field, rows[i].get(field));
            }
            rows[i] = copy;
        }
        return rows;
    }

    public DynamicObject[] queryOriginalArray(String properties, QFilter[] filters) {
        return query(properties, filters);
    }
}
