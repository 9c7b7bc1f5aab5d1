// Stand-in for the component library's LibraryVersion value; one role with versions.LibraryVersion.
package y2;

import versions.LibraryVersion;

public final class a_2 extends LibraryVersion {
    public a_2(String name, String version) {
        super(name, version);
    }
}
