package u.aly;

/** Stand-in for the analytics library's struct bd: the same struct as Timing, read and written by its schemes. */
public class bd extends Timing {
}
