// Stands in for Glide's RequestOptions: a plain, instantiable set of request options.
package L0;

public class e_2 extends a_2 {
}
