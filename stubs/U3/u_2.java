// Stand-in for the component library's version extractor holder (f picks the device attribute).
package U3;

public final class u_2 {
    public final int f;

    public u_2(int f) {
        this.f = f;
    }
}
