package versions;

/** A library name and its version, as sent in the user-agent string. */
public class LibraryVersion {
    /**
     * Joined as "name/version" in the user-agent string.
     */
    public final String name;
    public final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
