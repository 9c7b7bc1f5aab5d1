// Stand-in for the rating bar library's rating-change listener.
package L3;

public interface a_2 {
    void a(float rating, boolean fromUser);
}
