/*
 * A command's result code, with an extras Bundle created empty for each instance.
 */
package session;

import android.os.Bundle;

public final class CommandResult {

    public final int resultCode;
    public final Bundle extras = new Bundle();

    public CommandResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
