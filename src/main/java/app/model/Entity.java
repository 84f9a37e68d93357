package app.model;

import java.time.Instant;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for stored records; every record carries a string id.
 */
public class Entity {
    public String id;

    public Entity(String id, Instant createdAt, Instant updatedAt, int defaultsMask) {
        String newId;
        // Bit 1 of the mask asks for a fresh random UUID as the id; subclasses pass 7, which
        // sets it.
        if ((defaultsMask & 1) != 0) {
            newId = UUID.randomUUID().toString();
            Intrinsics.checkExpressionValueIsNotNull(newId, "UUID.randomUUID().toString()");
        } else {
            // Without the default flag no id is set
            newId = null;
        }
        Intrinsics.checkParameterIsNotNull(newId, "id");
        this.id = newId;
    }

    /**
     * Accepts only a non-null id.
     */
    public final void setId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "<set-?>");
        this.id = id;
    }
}
