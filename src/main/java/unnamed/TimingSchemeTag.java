package unnamed;

/** The tag a scheme factory's public constructor takes; it carries nothing. */
public final class TimingSchemeTag {
}
