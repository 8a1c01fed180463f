package tracking;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/** The playlist at one uri, as last loaded. */
public final class PlaylistBundle {

    public final Uri uri;
    public volatile String playlist;

    public PlaylistBundle(Uri uri) {
        this.uri = uri;
    }

    /** Loads the playlist again; with force, no cached copy is used. */
    public void reload(boolean force) {
        try {
            URLConnection connection = new URL(uri.toString()).openConnection();
            connection.setUseCaches(!force);
            try (InputStream in = connection.getInputStream()) {
                playlist = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
