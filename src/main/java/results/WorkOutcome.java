package results;

/** The outcome of work whose constraints were unmet: it is to be tried again. */
public final class WorkOutcome {
}
