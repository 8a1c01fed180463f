package logging;

public final class WorkerLog {

    public static final String tag = "WorkerLog";
}
