// Stand-in for the support library's media session class, under the shrunk name the code uses;
// no registry reached here serves it. It wraps a framework MediaSession.
package android.support.v4.media.session;

import android.media.session.MediaSession;

public class t_2 {

    public final MediaSession session;

    public t_2(MediaSession session) {
        this.session = session;
    }

    public void d() {
        session.release();
    }
}
