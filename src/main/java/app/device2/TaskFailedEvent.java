/*
 * Immutable value for a failed task, holding its future and an integer id, compared and hashed by
 * both.
 */
package app.device2;

import java.util.Objects;
import java.util.concurrent.Future;

import records.RecordBase;

public final class TaskFailedEvent extends RecordBase {
    public final Future task;
    public final int id;

    public TaskFailedEvent(final Future task, final int id) {
        this.task = task;
        this.id = id;
    }

    @Override
    public boolean equals(final Object other) {
        // Returns false for null or any other type; a null task equals only another null task.
        if (!(other instanceof TaskFailedEvent)) {
            return false;
        }
        final TaskFailedEvent that = (TaskFailedEvent) other;

        // Compare the values.
        return this.id == that.id && Objects.equals(this.task, that.task);
    }

    @Override
    public int hashCode() {
        // The id times 31 plus the task's hash, which is 0 for a null task; id 1 with no task
        // hashes to 31.
        int h$ = id * 31;
        return Objects.hashCode(task) + h$;
    }

    @Override
    public String toString() {
        // The split yields two names, so the output lists d= the task and e= the id, comma
        // separated.
        final Object[] values = {task, id};
        final String[] names;
        if ("d;e".length() == 0) {
            names = new String[0];
        } else {
            names = "d;e".split(";");
        }
        final StringBuilder builder = new StringBuilder();
        RecordBase.appendTypeName(TaskFailedEvent.class, builder, "[");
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
