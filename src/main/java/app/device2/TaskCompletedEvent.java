/*
 * Immutable value pairing a task future with an integer id, with value-based equality, hashing and
 * text form.
 */
package app.device2;

import java.util.Objects;
import java.util.concurrent.Future;

import records.RecordBase;

public final class TaskCompletedEvent extends RecordBase {
    public final Future task;
    public final int id;

    public TaskCompletedEvent(final Future task, final int id) {
        this.task = task;
        this.id = id;
    }

    @Override
    public boolean equals(final Object other) {
        // A null argument fails instanceof and returns false; tasks compare with Objects.equals,
        // so two null tasks match.
        if (!(other instanceof TaskCompletedEvent)) {
            return false;
        }
        final TaskCompletedEvent that = (TaskCompletedEvent) other;

        // Compare the values.
        return this.id == that.id && Objects.equals(this.task, that.task);
    }

    @Override
    public int hashCode() {
        // Example: id 2 and a null task give 2 * 31 + 0 = 62.
        int h$ = id * 31;
        return Objects.hashCode(task) + h$;
    }

    @Override
    public String toString() {
        // Values are paired by index with the names split from "d;e", giving d=<task>, e=<id>
        // after the type prefix, then a closing bracket.
        final Object[] values = {task, id};
        final String[] names;
        if ("d;e".length() == 0) {
            names = new String[0];
        } else {
            names = "d;e".split(";");
        }
        final StringBuilder builder = new StringBuilder();
        RecordBase.appendTypeName(TaskCompletedEvent.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
