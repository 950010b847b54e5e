package fi.lorvonix.ete;

import java.io.Serializable;

/**
 * The exercise plan handed to the native analyzer (ETE.SetExercise). Nothing sets a plan, so its
 * fields, which the native code would read by name, are not known here.
 */
public class FBTexercise implements Serializable {
}
