// Stand-in for the HTTP protocol enum; names match OkHttp's Protocol.
package x3;

public enum u_2 {
    HTTP_1_0,
    HTTP_1_1,
    SPDY_3,
    HTTP_2,
    H2_PRIOR_KNOWLEDGE
}
