// Stand-in for the event store's metadata pair (a = name, b = value).
package b1;

public final class g {
    public final String a;
    public final String b;

    public g(String name, String value) {
        a = name;
        b = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g && a.equals(((g) o).a) && b.equals(((g) o).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + b.hashCode();
    }
}
