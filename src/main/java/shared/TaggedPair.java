package shared;

/** The connect parameters: g = visitor token, h = custom visitor token (either may be null). */
public final class TaggedPair extends C0.b_2 {
    public TaggedPair(String visitorToken, int tag, String customToken) {
        // The parent takes the custom token second and the tag third.
        super(visitorToken, customToken, tag, false);
    }
}
