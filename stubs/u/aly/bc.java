package u.aly;

/** Stand-in for the analytics library's struct bc: the same struct as Bundle, read and written by its schemes. */
public class bc extends Bundle {
}
