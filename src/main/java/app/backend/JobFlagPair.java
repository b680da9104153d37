package app.backend;

import java.util.Objects;

import kotlinx.coroutines.Job;
import records.RecordBase;

/**
 * Pairs a {@link Job} object with a boolean flag.
 */
public final class JobFlagPair extends RecordBase {

    /**
     * The KT coroutine object.
     */
    public final Job job;

    /**
     * Flag attached to the {@link Job} object.
     */
    public final boolean flag;

    /**
     * Constructor sets both instances.
     *
     * @param job  The KT job (coroutine).
     * @param flag The flag attached to the job.
     */
    public JobFlagPair(Job job, boolean flag) {
        this.job = job;
        this.flag = flag;
    }

    /**
     * Two pairs are equal when the flags match and the jobs are equal or both null, which keeps
     * equals consistent with hashCode.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof JobFlagPair) {
            JobFlagPair other = (JobFlagPair) o;
            if (flag == other.flag && Objects.equals(job, other.job)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a true flag contributes
        // 38161; a null job hashes as 0.
        int result = Boolean.hashCode(flag) * 31;
        return Objects.hashCode(job) + result;
    }

    /**
     * Record-style string form: the component names are listed in "a;b".
     */
    @Override
    public final String toString() {
        Object[] values = {job, flag};
        String[] names;
        // "a;b" splits into two names matching the two entries of values, giving output such as
        // "j6[a=<job>, b=true]".
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder("j6[");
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
