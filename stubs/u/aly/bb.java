package u.aly;

/** Stand-in for the analytics library's struct bb: the same struct as Record, read and written by its schemes. */
public class bb extends Record {
}
