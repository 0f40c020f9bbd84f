package u.aly;

/** Stand-in for the analytics library's struct BundleEntry: the same struct as av, read and written by its schemes. */
public class BundleEntry extends av {
}
