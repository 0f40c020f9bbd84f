package unnamed;

/**
 * Hands out a struct's scheme of one kind.
 */
public interface SchemeFactory {
  IScheme getScheme();
}
