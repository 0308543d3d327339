package app.text;

/**
 * Interface for an algorithm to guess the directionality of a text.
 */
public interface TextDirectionHeuristic {
}
