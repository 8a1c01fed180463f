package session;

public class SessionHost {

    /** Once true, the host takes no more tasks. */
    public volatile boolean released;

    public void handle(SessionClient client, SessionTask task) {
        task.run(client);
    }

    public Boolean checkAvailability() {
        return !released;
    }
}
