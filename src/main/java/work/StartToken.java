/*
 * Refers to the WorkRunner started for one piece of work.
 */
package work;

public final class StartToken {

    public final WorkRunner runner;

    public StartToken(WorkRunner runner) {
        this.runner = runner;
    }
}
