package session;

public interface SessionTask {
    /** Runs for client, or for none when it is null. */
    void run(SessionClient client);
}
