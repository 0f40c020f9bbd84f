package u.aly;

/** Stand-in for the analytics library's struct BundleItem: the same struct as at, read and written by its schemes. */
public class BundleItem extends at {
}
