package u.aly;

/** Stand-in for a struct of the analytics library that the project has no scheme for: it goes on the wire as an empty struct. */
public class bg extends SerializableStruct {
}
