package versions;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Library versions registered for the whole process, added to every user-agent string. */
public final class VersionRegistry {
    public static volatile VersionRegistry instance;

    public final int kind;
    /**
     * A copy-on-write set, so the user-agent builder can iterate while other threads register
     * versions.
     */
    public final Set<LibraryVersion> versions = new CopyOnWriteArraySet<>();

    public VersionRegistry(int kind) {
        this.kind = kind;
    }
}
