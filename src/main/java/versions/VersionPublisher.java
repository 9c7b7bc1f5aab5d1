/*
 * Joins two sets of LibraryVersion entries into one space-separated string, sorting each half
 * separately.
 */
package versions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/** Builds the user-agent string: "name/version" pairs sorted by name, then the registry's pairs. */
public final class VersionPublisher {
    private final Set versions;
    private final VersionRegistry registry;

    public VersionPublisher(Set versions, VersionRegistry registry) {
        this.versions = versions;
        this.registry = registry;
    }

    public String getUserAgent() {
        String own = join(versions);
        String global = join(registry.versions);
        // With an empty registry the result is only the own half, with no trailing space; an empty
        // own half with a nonempty registry leaves a leading space.
        return global.isEmpty() ? own : own + " " + global;
    }

    private static String join(Collection set) {
        List<String> pairs = new ArrayList<>();
        for (Object o : set) {
            LibraryVersion v = (LibraryVersion) o;
            pairs.add(v.name + "/" + v.version);
        }
        // Sorts the whole "name/version" strings in natural String order, so "a/2" comes before
        // "b/1".
        pairs.sort(null);
        return String.join(" ", pairs);
    }
}
